/*
 * Shows a list of plans fetched from the server and lets the user order one. onCreate shows a
 * spinner and starts myThread, which downloads and parses the plan list into packageList and posts
 * MESSAGE_PACKAGE so mHandler refreshes the adapter on the UI thread. Tapping a row stores the
 * chosen plan in mPackage and starts orderThread; clickListener, handed to PackageAdapter, does
 * the same using the clicked view's tag. orderThread sends the order request and posts
 * MESSAGE_ORDER with the reply, and mHandler then hides the spinner and toasts a message chosen by
 * the reply's result code.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyviria.adapter.PackageAdapter;
import com.cyviria.model.Package;
import com.cyviria.parser.PackageParser;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SettingPackageActivity extends Activity{
	
	ListView listView;
	LayoutInflater inflater;
	
	ProgressDialog proDialog;
	MyApplication mApp;
	
	Activity mContext;
	List<Package> packageList;
	
	/**
	 * Codes that mHandler dispatches on: MESSAGE_PACKAGE after the list download, MESSAGE_ORDER
	 * after an order request.
	 */
	private static final int MESSAGE_PACKAGE = 1;
	private static final int MESSAGE_ORDER   = 2;
	
	PackageAdapter adapter;
	/**
	 * Built with the no-argument constructor during field initialisation on the main thread, so it
	 * is bound to the main looper and handleMessage runs on the UI thread, where updating the
	 * adapter and showing toasts is allowed.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message mes)
		{
			if(mes.what == MESSAGE_PACKAGE){
				adapter.update(packageList);
			}
			else if(mes.what == MESSAGE_ORDER){
				proDialog.dismiss();
				String msg;
				Bundle data = mes.getData();
				// orderThread puts a null "con" whenever the request or the JSON parsing threw, so
				// a null here means failure whatever "result" holds.
				String con = data.getString("con");
				
				if(con != null){
					int result = data.getInt("result");
					// Result -2 picks the had_order text and -1 picks order_result1. Any other
					// value, including the default 0, picks order_result2.
					if(result == -2){
						msg = mContext.getResources().getString(R.string.had_order);
					}
					else if(result == -1){
						msg = mContext.getResources().getString(R.string.order_result1);
					}
					else {
						msg = mContext.getResources().getString(R.string.order_result2);
					}
				}
				else {
					msg = mContext.getResources().getString(R.string.order_fail);
				}				
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		}
	};
	
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
        	// the list has a header view, so positions are shifted by one
        	Package p = packageList.get(position - 1);
        	
        	// Going through the tag leaves mPackage holding the same Package as p. orderThread
        	// reads mPackage, so it must be set before the thread starts.
        	view.setTag(p);
        	mPackage = (Package) view.getTag();
    		proDialog.show();
    		Thread thread = new Thread(orderThread);
    		thread.start();
        }
       
    };
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_package);
		mContext = this;
		
		mApp = (MyApplication) getApplication();
		listView = (ListView) findViewById(R.id.listView);
		
		inflater = getLayoutInflater();
		
		LinearLayout linearHead = (LinearLayout) inflater.inflate(R.layout.setting_package_head, null);
		// The header is added before setAdapter and made non-selectable with false, which is why
		// data rows start at position 1.
		listView.addHeaderView(linearHead, null, false);     
		
		// The adapter starts with no data. The list is supplied later through update when
		// MESSAGE_PACKAGE arrives.
		adapter = new PackageAdapter(this, null, clickListener, mApp);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		// The same dialog instance serves the initial load and every later order request.
		proDialog = CreateDialog();
		proDialog.show();
		
		Thread thread = new Thread(myThread);
		thread.start();
	}
	
    public void gotoInfo(){
    }
    
    public ProgressDialog CreateDialog(){
    	ProgressDialog proDialog = new ProgressDialog(this);
    	proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	proDialog.setCancelable(true);
    	proDialog.setMessage(getResources().getString(R.string.package_order));
    	return proDialog;
    }
	
	Runnable myThread = new Runnable(){
		public void run(){
			String url;
			try 
			{        					
				HttpClient hc = mApp.getHttpClient();
				url = Config.getWebUrl() + Config.PLAN_LIST;
				HttpGet hg = new HttpGet(url);
				
				Log.i("URL", url);
				
				HttpResponse response = hc.execute(hg);
	 	        String con = EntityUtils.toString(response.getEntity(), "UTF-8");
	        	packageList = PackageParser.parser(con);
	 		} 
			catch(Exception e)
	 		{
				e.printStackTrace();
	 		}
			// The dialog is dismissed and the message posted whether or not the download
			// succeeded, so the adapter update always runs with whatever packageList holds at that
			// moment.
			proDialog.dismiss();
			
	        Message msg = mHandler.obtainMessage(MESSAGE_PACKAGE);
	        mHandler.sendMessage(msg);	   
		}
	 };
	 
 	Package mPackage = null;
 	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) 
		{
        	// Relies on the clicked view already carrying its Package as its tag; here the tag is
        	// only read.
        	mPackage = (Package) v.getTag();

    		proDialog.show();
    		Thread thread = new Thread(orderThread);
    		thread.start();
		}
	};
	
	Runnable orderThread = new Runnable(){
		public void run(){
			String con = null;
			String url;
			int result = 0;
			try 
			{        					
				HttpClient hc = mApp.getHttpClient();
				// For example, with plan id 7 the query ends in "?sn=" followed by the getSN
				// value, then "&planId=7".
				url = Config.getWebUrl() + Config.ORDER_PLAY + "?sn=" + mApp.getPPCore().getSN() + "&planId=" + mPackage.getId();
				HttpGet hg = new HttpGet(url);
				
				Log.i("URL", url);
				HttpResponse response = hc.execute(hg);
	 	        con = EntityUtils.toString(response.getEntity(), "UTF-8");
	
	 	        JSONObject jsonObject = new JSONObject(con);
	 	        
	 	        // getInt throws if "result" is missing or not numeric, which sends control to the
	 	        // catch block.
	 	        result = jsonObject.getInt("result");
	 		} 
			catch(Exception e)
	 		{
				// Reset so that a body that arrived but failed to parse is still reported as a
				// failed order.
				con = null;
				e.printStackTrace();
	 		}
			
	        Message msg = mHandler.obtainMessage(MESSAGE_ORDER);
	        Bundle data = new Bundle();
	        data.putString("con", con);
	        data.putInt("result", result);
	        msg.setData(data);
	        mHandler.sendMessage(msg);	   
		}
	 };
}
