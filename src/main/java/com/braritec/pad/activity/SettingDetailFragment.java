/*
 * Builds one of five settings screens, chosen by the selected item's content label: profile,
 * subscription, password, recharge or system info. Network requests run on worker threads (plain
 * Runnables or AsyncTasks), which store their results in fields or message Bundles. Control then
 * passes to a main-thread Handler or onPostExecute, which fills adapters, dismisses the shared
 * progress dialog and shows toasts or alert dialogs. proDialog, mPackage, myMap and packageList
 * are shared between workers and the UI, so a worker should only start after the views it feeds
 * are bound. Successful orders and recharges send a package-change broadcast so other components
 * can reload.
 */
package com.braritec.pad.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviria.adapter.PackageAdapter;
import com.cyviria.adapter.PlanListAdapter;
import com.cyviria.model.Plan;
import com.cyviria.parser.MyPackageParser;
import com.cyviria.parser.PackageParser;
import com.cyviria.ppcore.PPCore;
import com.cyviria.utils.AESUtil;
import com.cyviria.utils.SettingContent;
import com.cyviria.utils.UrlDeal;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment showing the detail screen of a single setting item.
 */
public class SettingDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	
	/**
	 * Both codes go to mSubHandler, and the message's what value selects the branch: package list
	 * loaded versus order finished.
	 */
	private static final int MESSAGE_PACKAGE = 1;
	private static final int MESSAGE_ORDER = 2;
	/**
	 * The setting item this fragment is presenting.
	 */
	private SettingContent.SettingItem mItem;
	/**
	 * Supplies the shared HttpClient, the URL loader and shared preferences; it is set in onCreate
	 * so every view initialiser can use it.
	 */
	MyApplication mApp;
	LayoutInflater inflater;
	ViewGroup container;
	TextView tvSn;
	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public SettingDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mApp = (MyApplication) getActivity().getApplication();
		// getArguments() is dereferenced directly, so the fragment must be created with arguments;
		// if the key is absent mItem stays null and onCreateView returns null.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			// Look up the setting item named by the fragment arguments.
			mItem = SettingContent.ITEM_MAP.get(getArguments().getString(
					ARG_ITEM_ID));
		}
		// Kept for the AlertDialog builder, the PlanListAdapter and the intent built in
		// mSubHandler.
		context = getActivity();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the recharge screen creates mPlanListAdapter, so other screens skip this. Once a
		// non-empty plan list has loaded, every resume re-sends the package-change broadcast.
		if(mPlanListAdapter != null) {
			List<Plan> list = mPlanListAdapter.getList();
			if(list != null && list.size() > 0) {
				refreshPackageInfo();
			}
		}
	}
	/**
	 * The broadcast carries no extras, so receivers must reload their own state.
	 */
	private void refreshPackageInfo() {
		Intent broadcast = new Intent("com.braritec.iptv.packagechange");
		getActivity().sendBroadcast(broadcast);
	}
	/**
	 * Picks the layout by comparing mItem.content with fixed labels; a null item or an unmatched
	 * label produces no view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		if (mItem != null) {
			if ( mItem.content == "Profile" ) {
				View view = inflater.inflate(
						R.layout.setting_profile_phone, container, false);
				this.initViewProfile(view,inflater);
					// The dialog is shown before myProThread starts, so mProHandler always has a
					// dialog to dismiss; the message set next replaces the one showDialog set.
					showDialog();
					proDialog.setMessage("Waiting Please ");
				new Thread( myProThread ).start();
				return view;
			}else if( mItem.content == "Subscription" ){
				View view = inflater.inflate(
						R.layout.setting_subscription_phone, container, false);
				// mySubThread is already running when the dialog below appears; the
				// MESSAGE_PACKAGE branch of mSubHandler dismisses it.
				this.initViewSubscription(view,inflater);
				showDialog();
				proDialog.setMessage("Waiting Please");
				return view;
			}else if( mItem.content == "Password" ){
				View view = inflater.inflate(
						R.layout.setting_password_phone, container, false);
				this.initViewPassword(view);
				return view;
			}else if( mItem.content == "Recharge" ){
				View view = inflater.inflate(
						R.layout.setting_recharge_phone, container, false);
				this.initViewRecharge(view);
				return view;
			} else if(mItem.content == "System Info"){
				 View view = inflater.inflate(R.layout.setting_systeminfo_phone, container, false);
				 TextView txtVersion = (TextView) view.findViewById(R.id.txtVersion);
				 txtVersion.setText(this.versionCode());
				 // Shows at most the first 10 characters of the PPCore password, so a 14-character
				 // value is cut to 10 and shorter values pass unchanged.
				 String code = PPCore.getPwd();
				 if(code != null && code.length()>10) {
					 code = code.substring(0, 10);
				 }
				 TextView txtCode = (TextView) view.findViewById(R.id.txtCode);
				 txtCode.setText(code);
				 
				 TextView txtSN = (TextView) view.findViewById(R.id.txtSn);
				 String sn = String.valueOf(PPCore.getSN());
				 txtSN.setText(sn);
				 return view;
			}
			
		}
		return null;
	}
	/**
	 * Returns versionName rather than the numeric version code, or an empty string if the package
	 * lookup fails.
	 */
	public String versionCode() {
		String code = "";
		PackageManager pm = getActivity().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			code = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	TextView txtProfileSN,txtProfileName,txtProfileTip;
	LinearLayout layoutList;
	ListView listProfile;
	/**
	 * Only binds views and adds a header row that cannot be selected; the plan rows arrive later
	 * through mProHandler.
	 */
	public void initViewProfile( View view , LayoutInflater inflater ){
		txtProfileSN = (TextView) view.findViewById(R.id.txtProfileSN);
		txtProfileName = (TextView) view.findViewById(R.id.txtProfileName);
		layoutList = (LinearLayout) view.findViewById(R.id.layoutList);
		txtProfileTip = (TextView) view.findViewById(R.id.txtProfileTip);
		listProfile = (ListView) view.findViewById(R.id.listProfile);
		LinearLayout headPro = (LinearLayout) inflater.inflate(R.layout.setting_profile_head,null);
		txtProfileSN.setText("SN:" + String.valueOf(PPCore.getSN()));
		listProfile.addHeaderView(headPro,null,false);
	}
	ProgressDialog proDialog;
	/**
	 * Every call creates a new dialog and overwrites proDialog, so the handlers can only dismiss
	 * the most recent one. It is cancelable so the user can leave a slow request.
	 */
	public void showDialog() {
		proDialog = new ProgressDialog( getActivity() );
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setCancelable(true);
		proDialog.setMessage(getResources().getString(R.string.package_order));
		proDialog.show();
	}
	ListView listSub;
	PackageAdapter adapter;
	/**
	 * The adapter starts with a null list and gets packageList through update() once mySubThread
	 * finishes; row clicks go to clickSubListener.
	 */
	public void initViewSubscription( View view , LayoutInflater inflater ){
		listSub = (ListView) view.findViewById(R.id.listSub);
		LinearLayout head = (LinearLayout) inflater.inflate(R.layout.setting_sub_head,null);
		listSub.addHeaderView(head, null, false);
		adapter = new PackageAdapter(getActivity(),null,clickSubListener,mApp);
		listSub.setAdapter(adapter);
		new Thread( mySubThread ).start();
	}
	EditText etxtOldPassword,etxtNewPassword,etxtRepeatPassword;
	ImageButton btnPaypal;
	Button btnSave;
	private void initViewPassword(View view) {
		etxtOldPassword = (EditText) view.findViewById(R.id.etxtOldPassword);
		etxtNewPassword = (EditText) view.findViewById(R.id.etxtNewPassword);
		etxtRepeatPassword = (EditText) view.findViewById(R.id.etxtRepeatPassword);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(clickPasswordListener);
	}
	EditText etxtPIN,etxtNumber,etxtPassword;
	LinearLayout llSmsTip;
	/**
	 * The clicked row's tag must be a Package. It is stored in mPackage for orderThread to read,
	 * so a second click before an order finishes changes which package the next thread orders.
	 */
	private View.OnClickListener clickSubListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			mPackage = (com.cyviria.model.Package) v.getTag();
			showDialog();
			new Thread(orderThread).start();
		}
		
	};
	/**
	 * Holds the parsed profile response under "balance" and "planList". It stays null when the
	 * request or parsing fails, which the handler shows as the tip text.
	 */
	Map myMap;
	@SuppressLint("HandlerLeak")
	private Handler mProHandler = new Handler() {
		@Override
		public void handleMessage(Message mes) {
			// Ignores the reply once the fragment is detached, because the views and resources
			// below need an activity.
			if( getActivity() == null ) return;
			if( myMap != null ){
				String balance = (String) myMap.get("balance");
				if(balance != null ){
					txtProfileName.setText(getActivity().getResources().
							getString(R.string.balance)+":"+balance);
				}
				// Each plan entry maps "planName" and "dateOfExpiry" onto the two text views of a
				// row.
				ArrayList<HashMap<String, String>> planList = (ArrayList<HashMap<String, String>>) myMap.get("planList");
				if( planList != null ){
					proDialog.dismiss();
					layoutList.setVisibility(View.VISIBLE);
					
					SimpleAdapter listAdapter = new SimpleAdapter(getActivity(),planList,R.layout.setting_profile_item,
							new String[] { "planName", "dateOfExpiry" }, new int[] { R.id.planName,
	                    R.id.dateOfExpiry });
					listProfile.setAdapter(listAdapter);
				}else {
					proDialog.dismiss();
					txtProfileTip.setVisibility(View.VISIBLE);
				}
			}else {
				proDialog.dismiss();
				txtProfileTip.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Encrypts "sn=<serial>" with AESUtil, URL-encodes it and sends it as the str query parameter.
	 * An empty message is posted even after an exception, so the dialog is always dismissed;
	 * failure shows only through myMap being null.
	 */
	Runnable myProThread = new Runnable() {
		public void run() {
			try {
				HttpClient hc = mApp.getHttpClient();
				String encoded = AESUtil.encrypt("sn=" + PPCore.getSN(), "AES_KEY_16_CHARS");
				encoded = UrlDeal.encodeURIComponent(encoded);
				String url = Config.getWebUrl() + Config.VIEW_PLAN + "?str=" + encoded;
				HttpGet get = new HttpGet(url);
				HttpResponse response = hc.execute(get);
				String con = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				myMap = MyPackageParser.parser(con);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			mProHandler.sendMessage(msg);

		}
	};
	com.cyviria.model.Package mPackage = null;
	/**
	 * Sends the serial number and mPackage's id as plain query parameters. A response containing
	 * "balance" counts as result 1; otherwise its "result" integer is used. Any exception sets con
	 * to null and leaves result at 0.
	 */
	Runnable orderThread = new Runnable() {
		public void run() {
			String con = null;
			int result = 0;
			try {
				HttpClient hc = mApp.getHttpClient();
				String url = Config.getWebUrl() + Config.ORDER_PLAY + "?sn=";
				url += String.valueOf( PPCore.getSN() )+"&planId=" + mPackage.getId();
				HttpGet get = new HttpGet(url);
				HttpResponse response = hc.execute(get);
				con = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				JSONObject root = new JSONObject(con);
				if( root.has("balance") ) {
					result = 1;
				}else {
					result = root.getInt("result");
				}
				
			} catch (Exception e) {
				con = null;
				e.printStackTrace();
			}
			// con and result travel in the message Bundle; the handler treats a null con as
			// failure whatever result holds.
			Message msg = mSubHandler.obtainMessage(MESSAGE_ORDER);
			Bundle data = new Bundle();
			data.putString("con", con);
			data.putInt("result", result);
			msg.setData(data);
			mSubHandler.sendMessage(msg);
		}
	};
	/**
	 * On failure packageList keeps its previous value (null on first load), and MESSAGE_PACKAGE is
	 * still sent so the dialog closes.
	 */
	Runnable mySubThread = new Runnable() {
		public void run() {
			try {
				HttpClient hc = mApp.getHttpClient();
				String url = Config.getWebUrl() + Config.PLAN_LIST;
				HttpGet get = new HttpGet(url);
				Log.i("yy", url);
				
				HttpResponse response = hc.execute(get);
				String con = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				packageList = PackageParser.parser(con);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			Message msg = mSubHandler.obtainMessage(MESSAGE_PACKAGE);
			mSubHandler.sendMessage(msg);
		}
	};
	List<com.cyviria.model.Package> packageList;
	@SuppressLint("HandlerLeak")
	private Handler mSubHandler = new Handler() {
		@Override
		public void handleMessage(Message mes) {
			if( getActivity() == null ) return;
			if( mes.what == MESSAGE_PACKAGE ) {
				adapter.update(packageList);
				if(proDialog!=null){
					proDialog.dismiss();
				}
			}else if( mes.what == MESSAGE_ORDER ) {
				proDialog.dismiss();
				Bundle data = mes.getData();
				String con = data.getString("con");
				String tip;
				boolean goToDetail = false;
				if( con != null ) {
					int result = data.getInt("result");
					// Example: {"result":-2} shows had_order. -1 shows order_result1 and then
					// opens the detail screen. Any other value, including 0 and 1, counts as
					// success and broadcasts the package change.
					if(result == -2) {
						tip = getActivity().getResources().getString(R.string.had_order);
					}else if(result == -1){
						goToDetail = true;
						tip = getActivity().getResources().getString(R.string.order_result1);
					}else {
						tip = getActivity().getResources().getString(R.string.order_result2);
						Intent broadcast = new Intent("com.braritec.iptv.packagechange");
						getActivity().sendBroadcast(broadcast);
					} 
				}else{
					tip = getActivity().getResources().getString(R.string.order_fail);
				}
				Toast.makeText(getActivity(), tip, Toast.LENGTH_LONG).show();
				if(goToDetail) {
					// Starts a new detail activity for item "4" with the same extra "1" that
					// SettingListActivity passes.
					Intent intent = new Intent();
					intent.setClass(context, SettingDetailActivity.class);
					intent.putExtra("item_id", "4");
					intent.putExtra("1", "123");
					startActivity(intent);
				}
			}
		}
	};
	/**
	 * The old password is compared untrimmed with the stored value (Config.PASSWORD by default),
	 * while the new and repeated values are trimmed. Checks run in order, so only the first
	 * failing rule's message appears, and the value is saved only when all pass.
	 */
	View.OnClickListener clickPasswordListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String oldPassword = etxtOldPassword.getText().toString();
			String newPassword = etxtNewPassword.getText().toString().trim();
			String repeatPassword = etxtRepeatPassword.getText().toString().trim();
			String password = mApp.getShared("password",Config.PASSWORD);
			String tip;
			if(!password.equals(oldPassword)){
				tip = getActivity().getResources().getString(R.string.curr_password);
			}else if( newPassword.equals("")){
				tip = getActivity().getResources().getString(R.string.empty_password);
			}else if(!newPassword.equals(repeatPassword)){
				tip = getActivity().getResources().getString(R.string.repeat_password_error);
			}else {
				mApp.setShared("password", newPassword);
				tip = getActivity().getResources().getString(R.string.modify_password_success);
			}
			Toast.makeText(getActivity(), tip, Toast.LENGTH_LONG).show();
		}
		
	};
	Button btnSSLCommerz;
	String sendSmsContent = "";
	/**
	 * Binds the PIN entry, the plan list and the SMS tip panel. The panel starts whatever
	 * visibility the layout gives it, and the order callback below only opens it when it is GONE.
	 */
	private void initViewRecharge(View view) {
		etxtPIN = (EditText) view.findViewById(R.id.etxtPIN);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(clickReachargeListener);
		btnPaypal = (ImageButton) view.findViewById(R.id.btnPaypal);
		btnPaypal.setOnClickListener(clickPaypalListener);
		listViewPlan = (ListView) view.findViewById(R.id.listViewPlan);
		tvSn = (TextView) view.findViewById(R.id.tv_setting_recharge_phone_sn);
		tvSn.setText("Sn:" + String.valueOf(PPCore.getSN()));
		llSmsTip = (LinearLayout) view.findViewById(R.id.ll_setting_recharge_phone_sms_tip);
		// Opens the SMS app for the fixed number with sendSmsContent as the body, then hides the
		// panel.
		llSmsTip.findViewById(R.id.btn_setting_recharge_phone_sms_tip_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(Intent.ACTION_SENDTO);
				mIntent.setData(Uri.parse("smsto:838"));
				mIntent.putExtra("sms_body", sendSmsContent);
				startActivity(mIntent);
				if (llSmsTip.getVisibility() == View.VISIBLE)
					llSmsTip.setVisibility(View.GONE);
			}
		});
		llSmsTip.findViewById(R.id.btn_setting_recharge_phone_sms_tip_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (llSmsTip.getVisibility() == View.VISIBLE)
					llSmsTip.setVisibility(View.GONE);
			}
		});
		mPlanListAdapter = new PlanListAdapter(context);
		// A tap is ignored while the panel is visible, until OK or Cancel hides it. The body is
		// the plan value, a plus sign and the serial, so value X with serial 1234 gives "X+1234".
		mPlanListAdapter.setOnOrderListen(new PlanListAdapter.OnOrderListener() {
			@Override
			public void order(Object data) {
				if (llSmsTip.getVisibility() == View.GONE) {
					llSmsTip.setVisibility(View.VISIBLE);
					sendSmsContent = data + "+" +  PPCore.getSN();
					String tipFromat = getResources().getString(R.string.recharge_sms_tip);
					String sFinalTip = String.format(tipFromat, (data + "+" + PPCore.getSN()));
					((TextView) llSmsTip.findViewById(R.id.tv_setting_recharge_phone_sms_tip)).setText(sFinalTip);
				}
			}
		});
		listViewPlan.setAdapter(mPlanListAdapter);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// The string parameter is ignored by doInBackground.
		PlanTask pt = new PlanTask();
		pt.execute("");
		btnSSLCommerz = (Button) view.findViewById(R.id.btn_setting_recharge_phone_ssl);
	}
	View.OnClickListener clickPaypalListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
		}
		
	};

	ListView listViewPlan;
	PlanListAdapter mPlanListAdapter;
	ProgressBar progressBar;
	/**
	 * An empty PIN only shows a toast; otherwise the serial and PIN are handed to RecchageTask in
	 * that order, matching params[0] and params[1].
	 */
	View.OnClickListener clickReachargeListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			String PIN_value = etxtPIN.getText().toString();
			if( ( PIN_value.equals(""))){
				Toast.makeText(context, R.string.empty_tip, Toast.LENGTH_LONG).show();
			}else {
				RecchageTask task = new RecchageTask();
				task.execute(String.valueOf(PPCore.getSN()), PIN_value);
			}	
		}
		
	};
	Context context;
	/**
	 * Loads the plan list from a fixed path. The progress bar is hidden and the list shown even
	 * when the response is null, in which case the list stays empty.
	 */
	class PlanTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = Config.getWebUrl() + "/channel/stb/phonePlanList.htm";
			String con = mApp.loadURL(url);
			return con;
		}

		@Override
		protected void onPostExecute(String con) {
			progressBar.setVisibility(View.GONE);
			listViewPlan.setVisibility(View.VISIBLE);
			if( con != null ) {
				try {
					JSONObject object = new JSONObject(con);
					JSONArray planArray = object.getJSONArray("plan");
					List<Plan> list = new ArrayList<Plan>();
					int maxPrice = 0;
					// Each plan needs id, name, explanation and price. A missing key throws
					// JSONException, which skips update, so no plan from that response is shown.
					for(int i=0;i<planArray.length();i++) {
						JSONObject obj = planArray.getJSONObject(i);
						int id = obj.getInt("id");
						String name = obj.getString("name");
						String tip = obj.getString("explanation");
						int price = obj.getInt("price");
						if(price > maxPrice) {
							maxPrice = price;
						}
						Plan p = new Plan();
						p.setId(id);
						p.setName(name);
						p.setTip(tip);
						p.setPrice(price);
						list.add(p);
					}
					mPlanListAdapter.update(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}
	
	/**
	 * The result field is written in doInBackground and read in onPostExecute; AsyncTask makes the
	 * background write visible to the UI thread.
	 */
	class RecchageTask extends AsyncTask<String, Integer, String> {

		int result;

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {
			String con = null;
			String sn = params[0];
			String pin = params[1];
			onProgressUpdate(0);
			try {
				HttpClient hc = mApp.getHttpClient();
				String str = "";

				try {
					// If encryption throws, str stays empty and the request is still sent.
					str = UrlDeal.encodeURIComponent(AESUtil.encrypt("sn=" + sn + "&pin=" + pin));
				} catch (Exception e) {

					e.printStackTrace();
				}

				String url = Config.getWebUrl() + "/channel/phone/phoneCharge.htm?str=" + str;

				HttpGet httpget = new HttpGet(url);

				HttpResponse response = hc.execute(httpget);

				con = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

				JSONObject retJson = new JSONObject(con);

				result = retJson.getInt("result");
			} catch (Exception e1) {
				con = null;
				e1.printStackTrace();
			}
			onProgressUpdate(100);
			return con;
		}

		/**
		 * Maps response codes to dialogs. For example {"result":-3} shows tip_3; -2 and 0 share
		 * tip_2; 1 shows success and sends the package-change broadcast. Codes not listed show
		 * nothing, and a null con shows tip_12.
		 */
		protected void onPostExecute(String con) {
			if( con == null ) {
				createDialog( R.string.tip_12 );
			}else if(result == -1) {
				
				createDialog( R.string.tip_1 );
			}else if(result == -2 ) {
				
				createDialog( R.string.tip_2 );
				
			}else if(result == 0 ) {
				
				createDialog( R.string.tip_2 );
			}else if(result == -3 ) {
				
				createDialog( R.string.tip_3 );
			}else if(result == 1){
				
				createDialog( R.string.tip1 );
				refreshPackageInfo();
			}else if(result == -11){
				
				createDialog( R.string.tip_11 );
			}
			

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	/**
	 * The message is a string resource id, and the OK button only closes the dialog.
	 */
	private void createDialog(int id){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResources().getString(R.string.Prompt));
		builder.setMessage(id);
		builder.setPositiveButton(
				getResources().getString(R.string.OK), 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
					} 
				}); 
		builder.create().show(); 
	}
	
}
