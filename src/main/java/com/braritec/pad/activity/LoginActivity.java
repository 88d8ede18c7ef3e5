/*
 * Runs the login and startup checks that must pass before the live screen opens. onCreate
 * initialises PPCore and checks the network, then either re-validates a stored auto key or asks
 * the server for a new one through KeyAsyncTask. A manually typed cdkey is sent from a worker
 * thread instead. A successful key login checks the key's remaining life, then asks the server for
 * expiry and update info. Handler messages turn that reply into an update prompt, an expiry check,
 * a plan list fetch and finally the delayed start of LiveActivity. Every UI step is posted to
 * mHandler on the main thread; the key fields, the forbidLogin flags, con and the MyApplication
 * login info map are shared across these steps.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyviria.CCore;
import com.cyviria.parser.LoginInfoParser;
import com.cyviria.ppcore.PPCore;
import com.cyviria.utils.DialogManager;
import com.cyviria.utils.HttpUtil;
import com.cyviria.utils.Util;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	//	云帐号与机器密码
	private String cdkey;
	/**
	 * Set in onCreate from PPCore.getPwd(); sent as "password" to the login URL and as
	 * "machineCode" to the validity and activation URLs.
	 */
	private String password;
	//	自动登录密钥
	private String autokey;
	
	EditText etxtAccount;
	/**
	 * Filled only by getJson from the validity reply; startLiveActivity refuses to continue when
	 * it equals "true".
	 */
	String forbidLogin;
	String forbidLoginMsg;

	MyApplication mApp;
	Context mContext;

	DialogManager mDialogManager;

	RelativeLayout layoutLoginBackground;
	LinearLayout layoutLoginBox;

	ImageButton btnSubmit;
	ImageButton btnBack;
//载入进度中
	ProgressDialog proDialog;
	
//	打卡登陆的消息识别
	private static final int MESSAGE_AFTER_LOGIN = 1;
	/**
	 * what codes routed through mHandler so dialogs and activity changes always run on the main
	 * thread, whichever thread posted them.
	 */
	private static final int MESSAGE_CHECK_AUTO = 2;
	private static final int MESSAGE_CHECK_UPDATE = 3;
	private static final int MESSAGE_CHECK_VALIDITY = 4;//检查有效性
	/**
	 * Handled in the switch below.
	 */
	private static final int MESSAGE_CHECK_VALIDITY2 = 42;
//登陆延时
	private static final int LOGIN_DELAY =  10*1000;
	/**
	 * One day in milliseconds.
	 */
	private static final int DAY = 24*60*60*1000;

//	===============================================消息处理	开始===============================================
	private Handler mHandler = new Handler(){

		// Each case ends one step of the login chain and either starts the next step or leaves the
		// screen.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				// The warning's OK button still opens LiveActivity, so a rejected auto key does
				// not block entry; the login box is shown behind the dialog.
				case MESSAGE_CHECK_AUTO:
					//自动密钥登录失败
					new AlertDialog.Builder(mContext)
					.setTitle("Warn")
					.setMessage(mContext.getResources().getString(R.string.login_cdkey_error))
					.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(LoginActivity.this,LiveActivity.class);
							startActivity(intent);
							finish();
						}
					})
					.show();
					layoutLoginBox.setVisibility(View.VISIBLE);
					break;

				// The server reply from loginThread arrives here; null means the request threw and
				// gets the generic failure text.
				case MESSAGE_AFTER_LOGIN:
					Bundle bundle = msg.getData();
					String str = bundle.getString("str");
					if(str!=null){
						//有返回数据
						//根据返回的str进行处理

						if(str.equals("noExist")){
							str = mContext.getResources().getString(R.string.login_noexist);
						}else if(str.equals("used")){
							str = mContext.getResources().getString(R.string.login_isused);
						}else if(str.equals("paramError")){
							//参数错误
							str = mContext.getResources().getString(R.string.login_parm_error);
						}else{
							//获取到了自动密钥
							checkAutoKey(str);
							break;
						}

					}else{
						//返回数据出错
						str = mContext.getResources().getString(R.string.login_fail);
					}

					new AlertDialog.Builder(mContext)
					.setTitle("Warn")
					.setMessage(str)
					.show();
					break;
				case MESSAGE_CHECK_UPDATE:
					// A null map means the validity reply was missing or could not be parsed, so
					// the update and expiry checks are skipped.
					Map map = mApp.getLoginInfoMap();
					if(map!=null){
						Map phoneUpdate = (Map)mApp.getLoginInfo("phoneUpdate");
						if(phoneUpdate != null){
							int version = ((Integer)phoneUpdate.get("version"));
							// Compares the server's build number with the installed one; with
							// server 12 and installed 10 the upgrade dialog shows, while equal
							// numbers fall through to the validity check.
							if(version > versionCode()){
								AlertDialog.Builder  builder = new AlertDialog.Builder(mContext);
								builder.setTitle(getResources().getString(R.string.warn));
								builder.setMessage(getResources().getString(R.string.upgradeTip));
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setPositiveButton(getResources().getString(R.string.upgrade), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										doUpgrade();
									}
								});

								Boolean forced = (Boolean)phoneUpdate.get("isForcedUpdate");
								// A Cancel button that continues to the live screen is added only
								// when the update is not forced, so a forced update offers just
								// Upgrade.
								if(forced==false){
									builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											startLiveActivity();
										}
									});
								}
								builder.show();
							}else {
								Message m = mHandler.obtainMessage(MESSAGE_CHECK_VALIDITY);
								mHandler.sendMessage(m);
							}
						}else{
							Message m = mHandler.obtainMessage(MESSAGE_CHECK_VALIDITY);
							mHandler.sendMessage(m);
						}
					}else{
						startLiveActivity();
					}
					break;
				// Stores the expiry result as the text "true" or "false" under IsExpired for later
				// screens. When getIsExpired returns false, the plan list is fetched first, and
				// PlanTask then opens the live screen itself.
				case MESSAGE_CHECK_VALIDITY:
					{
						String str2 = (String)mApp.getLoginInfo("str");
						CCore cCore = mApp.getCCore();
						PPCore ppCore = mApp.getPPCore();
						Boolean isExpired = cCore.getIsExpired(str2, PPCore.getSN());
						mApp.setLoginInfo("IsExpired", isExpired+"");
						if(isExpired==true){
							startLiveActivity();
						}else{
							PlanTask task = new PlanTask();
							task.execute("");
						}

						break;
					}

				// Runs the same getIsExpired test, but on a false result it explains why: not
				// activated or expired, with the SN appended. After OK it still goes to the live
				// screen.
				case MESSAGE_CHECK_VALIDITY2:
					String str2 = (String)mApp.getLoginInfo("str");
					CCore cCore = mApp.getCCore();
					PPCore ppCore = mApp.getPPCore();
					Boolean isExpired = cCore.getIsExpired(str2, PPCore.getSN());
					if(isExpired==true){
						startLiveActivity();
					}else{
						String str1 = "";
						Boolean isActive = (Boolean)mApp.getLoginInfo("isActive");
						if(isActive == false){
							str1 = mContext.getResources().getString(R.string.noActive);
						}else{
							str1 = mContext.getResources().getString(R.string.IsExpire);
						}
						str1+="\nSN:"+PPCore.getSN();
						new AlertDialog.Builder(mContext)
						.setTitle(getResources().getString(R.string.warn))
						.setMessage(str1)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startLiveActivity();
							}
						}).show();
					}
			}
		}
		
	};
//	===============================================消息处理	结束===============================================

//	===============================================界面打开	开始===============================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApp = (MyApplication)getApplication();
		mContext = this;
		mDialogManager = new DialogManager(this);
		// Both branches request portrait, so the isPad flag does not change orientation here.
		if (mApp.isPad)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.login);
		PPCore p = mApp.getPPCore();
		// If init returns -1 only the error dialog is shown; no views, listeners or login steps
		// are set up.
		if(p.init(this)==-1){
			new AlertDialog.Builder(mContext)
			.setTitle("Warn")
			.setMessage("Init Fail")
			.show();
		}else{

			layoutLoginBox = (LinearLayout)findViewById(R.id.loginBox);
			layoutLoginBackground = (RelativeLayout)findViewById(R.id.loginBackground);
//云帐号
			etxtAccount = (EditText)findViewById(R.id.account);
			btnSubmit = (ImageButton)findViewById(R.id.submit);
			btnBack = (ImageButton)findViewById(R.id.back);
			btnSubmit.setOnClickListener(clickListener);
			btnBack.setOnClickListener(clickListener);
			// Must run before any login path, because doLogin shows proDialog and afterLogin
			// dismisses it.
			getDialog();
//云帐号
			cdkey = mApp.getShared("cdkey");
//自动登陆密码
			autokey = mApp.getShared("autokey");
			password = PPCore.getPwd();

			//获取是否成功联网
			boolean isConnected = isConnected(this);
			if(isConnected==true){

				// The stored cdkey only prefills the account box when it is exactly 32 characters
				// long.
				if(cdkey!=null &&cdkey.length()==32){
					etxtAccount.setText(cdkey);
				}
				
				// A stored non-empty auto key is tried first; without one, the device is activated
				// from scratch through getAutoKey.
				if(autokey!=null&&!autokey.equals("")){
					//根据key登录，检测是否有用
					layoutLoginBackground.setVisibility(View.VISIBLE);
					checkAutoKey(autokey);
				}else{
					getAutoKey();
				}



			}else{
				AlertDialog.Builder  builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.check_network));
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage(getResources().getString(R.string.no_open));
				builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the login screen and opens system settings, so the app has to be
						// launched again once a network is up.
						finish();
						startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
					}
				});
				builder.create().show();

			}
		}


	}
//	===============================================界面打开	结束===============================================

//	===============================================检查网络	开始===============================================

	//检查网络是否成功连接
	public static boolean isConnected(Context context){
		// Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager, no
		// network info, or no connected network all give false.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return result;
	}
//	===============================================检查网络	结束===============================================



//	===============================================检查key	开始===============================================
//根据key登录，检测是否有用
//检测是否已过期
	private void checkAutoKey(String autokey){
		//根据key登录，检测是否有用
		Boolean login_ok = PPCore.login(autokey);
		// The login check runs on the calling thread, which in the shown code is always the main
		// thread.
		if(login_ok==false){
			Message msg = mHandler.obtainMessage(MESSAGE_CHECK_AUTO);
			mHandler.sendMessage(msg);
		}else{
			// On success both keys are saved to shared storage so the next launch can skip
			// activation; cdkey is whatever the field holds at that moment.
			mApp.setShared("autokey", autokey);
			mApp.setShared("cdkey", cdkey);
			mApp.startThread();
			checkExpiredTime();

		}
	}

	/**
	 * Allows only one automatic re-activation per screen. Trace: life 0 sets this flag and fetches
	 * a new key, which comes back through checkAutoKey; if life is still below 1, the lifeExpired
	 * dialog ends the activity.
	 */
	boolean hasCheckNewAutokey = false;

	/**
	 * A life of 1 or more moves on to the server validity check.
	 */
	private void checkExpiredTime(){
		PPCore ppCore = mApp.getPPCore();
		int life = ppCore.getLife();
		Log.i("yy", "check life=" + life);
		if(life < 1){
			if(hasCheckNewAutokey){
				Dialog dialog = null;
				dialog = new AlertDialog.Builder(LoginActivity.this)
				.setTitle(getResources().getString(R.string.warn))
				.setMessage(getResources().getString(R.string.lifeExpired)+"\nSN:"+ppCore.getSN())
				.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}
				).create();
				dialog.show();
			}else{
				hasCheckNewAutokey = true;
				KeyAsyncTask task = new KeyAsyncTask();
				task.execute("");
			}
		}else{
			checkValidity();
		}
	}


	/**
	 * When the server forbids login, the forbid message is shown and OK closes the screen.
	 * Otherwise LiveActivity opens after LOGIN_DELAY, which is 10,000 ms, and this activity
	 * finishes.
	 */
	private void startLiveActivity(){
		if(isTrue()){
			createDialog(forbidLoginMsg);
		}else{
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this,LiveActivity.class);
						startActivity(intent);
						finish();
					}
				}, LOGIN_DELAY);
			}
	}

	/**
	 * Dialog whose OK only finishes this activity.
	 */
	private void createDialog(String msg){
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Prompt));
		builder.setMessage(msg);
		builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	/**
	 * Same as createDialog except that OK continues to LiveActivity; it is used when activation
	 * fails.
	 */
	private void createDialog2(String msg){
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Prompt));
		builder.setMessage(msg);
		builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this,LiveActivity.class);
				startActivity(intent);
				finish();
			}
		});
		builder.create().show();
	}
//	===============================================检查key	结束===============================================



	View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Buttons are told apart by comparing view references, since both share this listener.
			if(v == btnSubmit){
				String str = etxtAccount.getText().toString();
				doLogin(str);
			}else if(v == btnBack){
				finish();
			}
		}
	};

	
	/**
	 * Runs on a plain thread because the HTTP call blocks. The cdkey is logged without the
	 * password. Any exception leaves con null, which afterLogin passes on to be shown as
	 * login_fail.
	 */
	Runnable loginThread = new Runnable(){
		@Override
		public void run() {
			String con = null;
			String url = Config.LOGIN_URL;
			url += "?cdkey=" + cdkey + "&" + "password=" + password;
			Log.i("LoginURL", Config.LOGIN_URL + "?cdkey=" + cdkey);
			try{
				HttpClient hc = mApp.getHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = hc.execute(get);
				con = EntityUtils.toString(response.getEntity(),"UTF-8");
			}catch(Exception e){
				e.printStackTrace();
			}
			Log.i("LoginResult:", (con!=null) + "");
			afterLogin(con);
		}
	};
//	===============================================监听文本输入框	开始================================================

//	开始登陆
	private void doLogin(String cdkey){
		PPCore ppCore = mApp.getPPCore();
		Boolean check_ok = ppCore.checkCdKey(cdkey);
		// The format check runs before the dialog or the network, so a malformed key never reaches
		// the server.
		if(check_ok==false){
//			如果不符合密码格式
			new AlertDialog.Builder(mContext)
			.setTitle("Warn")
			.setMessage(getResources().getString(R.string.login_account_tip))
			.show();
		}else{

			proDialog.show();
			// The field is assigned before the thread starts, because loginThread builds its URL
			// from this.cdkey rather than from a parameter.
			this.cdkey = cdkey;
			new Thread(loginThread).start();
		}
	}
	
	private ProgressDialog getDialog()
	{
		proDialog = new ProgressDialog(this);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Back can cancel the spinner, but touches outside it are ignored.
		proDialog.setCancelable(true);
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.setMessage(getResources().getString(R.string.login_logining));
		return proDialog;
	}
	
	/**
	 * Called from the worker thread; the reply is wrapped in a Bundle under "str", the same key
	 * the MESSAGE_AFTER_LOGIN case reads.
	 */
	private void afterLogin(String str){
		proDialog.dismiss();
		Message msg = mHandler.obtainMessage(MESSAGE_AFTER_LOGIN);
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
//	===============================================监听文本输入框	结束================================================




// ===============================================检查过期性	开始===============================================
	private void checkValidity(){
		checkValidityThread();
	}
	/**
	 * Builds the validity URL from a check string that CCore derives from the SN, formatted by
	 * Util.formatURL, plus the machine code. The request goes through HttpUtil with an async
	 * handler.
	 */
	public void checkValidityThread(){
		CCore cCore = mApp.getCCore();

//		开始生成url

//根据返回的SN获取URL
		PPCore ppCore = mApp.getPPCore();

		String str = cCore.getCheckExpiredInfo(PPCore.getSN());
		str = Util.formatURL(str);
		Log.i("main:", str);

//		开始组合URL
		String url = Config.getWebUrl() + Config.CHECK_VALIDITY_URL;
		url = url + "?str=" + str + "&machineCode="+ PPCore.getPwd();
		Log.i("main:", "login:"+url);

//	开始连接
		HttpUtil.get(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String str) {
				// If parsing throws, a null map is stored, which makes MESSAGE_CHECK_UPDATE go
				// straight to startLiveActivity.
				Map map = null;
				try {
					map = LoginInfoParser.parser(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mApp.setLoginInfoMap(map);
				Log.i("main:", "map = "+map);
				// The raw body is kept in the field so getJson can read forbidLogin from it before
				// the update step is posted.
				con = str;
				if(con!=null){
					getJson();
				}

				Message msg = mHandler.obtainMessage(MESSAGE_CHECK_UPDATE);
				Bundle bundle = new Bundle();
				bundle.putString("str", con);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
			@Override
			public void onFailure(Throwable error) {
			}

			@Override
			public void onFinish() {

			}
		});

	}

// ===============================================检查过期性	结束===============================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process rather than just this activity; returning false leaves other
		// keys to default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			System.exit(0);
		}

		return false;
	}


	/**
	 * Raw body of the latest validity reply, read by getJson.
	 */
	String con = null;

	public void getJson(){
		try{
			JSONObject json = new JSONObject(con);

			// Both flags are reset before parsing so values from an earlier reply cannot carry
			// over. If "forbidLogin" is absent, getString throws, forbidLogin stays "", and login
			// is allowed.
			forbidLogin ="" ;
			forbidLoginMsg = "";
			forbidLogin = json.getString("forbidLogin");

			if(json.has("forbidLoginMsg")){
				forbidLoginMsg = json.getString("forbidLoginMsg");
			}
		}catch(JSONException e){

			e.printStackTrace();
		}
	}

	/**
	 * Only the exact text "true" counts; null, "" or "TRUE" all return false.
	 */
	public Boolean isTrue(){
		Boolean istrue = false;
		if("true".equals(forbidLogin)){
			istrue = true;
		}else{
			istrue = false;
		}
		return istrue;
	}

	/**
	 * Hands the file to the system package installer in a new task.
	 */
	private void installAPK(File apk){
		Intent intent = new Intent();
		//执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void doUpgrade(){
		// Reads the download path from the same phoneUpdate map that was version-checked, passes
		// it to ProgressBarActivity under the extra "PATH", and closes the login screen.
		String path = (String)((Map)mApp.getLoginInfo("phoneUpdate")).get("path");
		Log.e("PATH",path);
		Intent intent = new Intent();
		intent.putExtra("PATH",path);
		intent.setClass(LoginActivity.this,ProgressBarActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Falls back to 0 when the package lookup fails, so any positive server version would then
	 * trigger the upgrade prompt.
	 */
	public int versionCode(){
		int version = 0;
		PackageManager pManager = mContext.getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
			//版本号
			version = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	public void getAutoKey(){
		KeyAsyncTask task = new KeyAsyncTask();
		task.execute("");
	}
//	===============================================获取自动密码	开始================================================
	class KeyAsyncTask extends AsyncTask<String, Integer, String>{
		private final String ERROR = "error";
		/**
		 * Returns the response body as UTF-8 text, or null when the request throws.
		 */
		protected String downloadHTML(String htmlUrl){
			String html = null;
			try{
				HttpClient hc = mApp.getHttpClient();
				HttpGet get = new HttpGet(htmlUrl);
				HttpResponse response = hc.execute(get);
				html = EntityUtils.toString(response.getEntity(),"UTF-8");
			}catch(Exception e){
				Log.i("IPTV", "hERE4:" + htmlUrl);
				e.printStackTrace();
			}
			Log.i("IPTV", "hERE");
			return html;
		}

		@Override
		protected String doInBackground(String... params) {
			Build build = new Build();
			String model = build.MODEL;
			// Spaces are removed from the model, so "Pixel 4" is sent as "Pixel4"; the OS release
			// and customer ID identify the device to the activation service.
			String activatio_url = Config.webUrl+"/channel/phone/getPhoneActivationCode.htm?"+
					 "customerId="+Config.CUSTOMER_ID+"&machineCode="+password+"&os="+Build.VERSION.RELEASE+"&models="+model.replaceAll(" ", "");

			Log.i("IPTV", activatio_url);

			String con = downloadHTML(activatio_url);
			Log.i("yy","ppCore activatio_url="+activatio_url);
			Log.i("yy","ppCore con="+(con != null));
			if(con == null){
				return ERROR;
			}else{

				// The whole response body is taken as the new auto key and written to the activity
				// field, which onPostExecute later passes to checkAutoKey.
				autokey = con;
				//根据key登录，检测是否有用
				Boolean login_ok = PPCore.login(autokey);
				if(login_ok==false){
					Log.i("yy", "登录失败、、、");
					return ERROR;
				}else{
					// Set only after PPCore accepts the key; an empty result string means success.
					mApp.setShared("hasRegistered","true");
					return "";
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread. Failure shows a dialog whose OK still opens the live
			// screen. Success logs in again through checkAutoKey, which saves the key and moves on
			// to the life check.
			if(result.equals(ERROR)){
				createDialog2(mContext.getResources().getString(R.string.activatio_fail));
			}else{
				checkAutoKey(autokey);
			}
		}

		
	}
//	===============================================获取自动密码	结束================================================



//	===============================================获取回看	开始================================================
	 class PlanTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			String url = Config.getWebUrl() + "/channel/stb/phonePlanList.htm";
			PPCore ppCore = mApp.getPPCore();
			url += "?sn="+PPCore.getSN();
			Log.i("PlanList", "url = "+url);

			// Loads the plan list for this SN through mApp.loadURL off the main thread.
			String con = mApp.loadURL(url);
			return con;
		}

		protected void onPostExecute(String result) {
			Log.i("PlanList", "con = "+result);

			if(result != null){
				try {
					JSONObject json = new JSONObject(result);
					JSONArray planList = json.getJSONArray("plan");
					int len = planList.length();
					String planChannelIds = "";
					// Joins the non-empty liveChannelIds values with commas. Example: "1,2", ""
					// and "5" give "1,2,5".
					for(int i = 0  ; i < len ; i++){
						JSONObject jsonObject = planList.getJSONObject(i);
						String nPlanChannelIds = jsonObject.getString("liveChannelIds");

						if(!nPlanChannelIds.equals("")){
							if(planChannelIds.equals("")){
								planChannelIds = nPlanChannelIds;
							}else{
								planChannelIds = planChannelIds+","+nPlanChannelIds;
							}
						}
					}

					Log.i("PlanList", "planChannelIds = "+planChannelIds);
					mApp.setLoginInfo("planChannelIds", planChannelIds);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs whether the result was null, failed to parse or was stored, so the plan list
			// never blocks entry to the live screen.
			startLiveActivity();
		}


	}
//	===============================================获取回看	结束================================================
}
