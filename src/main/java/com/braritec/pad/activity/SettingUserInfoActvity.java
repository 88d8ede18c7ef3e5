/*
 * Shows the account balance and the user's current plans with their expiry dates. Each onResume
 * starts myThread, which requests the plan view for this device's serial, parses it with
 * MyPackageParser into the shared field myMap, and then sends an empty message. mHandler, on the
 * UI thread, reads myMap to fill in the balance text. It then shows either the plan list or, when
 * there is none, a tip.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyviria.parser.MyPackageParser;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class SettingUserInfoActvity extends Activity{
	
	MyApplication mApp;
	Activity mContext;
	TextView txtSN, txtName, txtTip;
	LinearLayout layoutList;
	ListView listView;
	
	/**
	 * Written by the worker thread and read by mHandler. It stays null until a request succeeds,
	 * and a later failed request leaves the previous result in place.
	 */
	Map myMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_info);
		mContext = this;
		
		mApp = (MyApplication) getApplication();
		txtSN = (TextView) findViewById(R.id.txtSN);
		txtSN.setText(getResources().getString(R.string.sn) + ":" + mApp.getPPCore().getSN());
		
		txtName = (TextView) findViewById(R.id.txtName);
		txtTip = (TextView) findViewById(R.id.txtTip);
		
		layoutList = (LinearLayout) findViewById(R.id.layoutList);
		listView = (ListView) findViewById(R.id.listView);
		
		LayoutInflater inflater = getLayoutInflater();
		
		LinearLayout linearHead = (LinearLayout) inflater.inflate(R.layout.my_package_head, null);
		
		TextView name = (TextView) linearHead.findViewById(R.id.planName);
		name.setText(getResources().getString(R.string.plan_name));
		TextView date = (TextView) linearHead.findViewById(R.id.dateOfExpiry);
		date.setText(getResources().getString(R.string.expired_date));
		// Header row with the column labels, added as non-selectable so it cannot be clicked.
		listView.addHeaderView(linearHead, null, false);     
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because the fetch runs on every resume, the data is refreshed each time the screen
		// returns to the foreground, not only on first creation.
		Thread thread = new Thread(myThread);
		thread.start();
	}
	
	private Handler mHandler = new Handler(){
		// The message's what is ignored, so any message triggers a redraw from myMap. A null myMap
		// leaves the views unchanged.
		public void handleMessage(Message mes){
			if(myMap != null){
				String balance = (String) myMap.get("balance");
				
				if(balance != null){
					txtName.setText(mContext.getResources().getString(R.string.balance) + ":" + balance);
				}
		        
				// The value under "planList" is cast to a list of string maps. A missing entry
				// selects the tip view instead of the list.
				ArrayList<HashMap<String, String>> planList = (ArrayList<HashMap<String, String>>)myMap.get("planList");
				
		        if(planList != null){
		        	layoutList.setVisibility(View.VISIBLE);
		        	txtTip.setVisibility(View.GONE);

			        // In each map, the "planName" and "dateOfExpiry" values fill the matching
			        // TextViews of a my_package row.
			        SimpleAdapter sa = new SimpleAdapter(mContext, 
	                    planList, 
	                    R.layout.my_package, 
	                    new String[]{"planName", "dateOfExpiry"},
	                    new int[]{R.id.planName, R.id.dateOfExpiry});
			        listView.setAdapter(sa);
		        }
		        else {
		        	layoutList.setVisibility(View.GONE);
		        	txtTip.setVisibility(View.VISIBLE);
		        }
		        
			}
		}
	};
	
	Runnable myThread = new Runnable(){
		public void run(){
			String url;
			String con = null;
			try 
			{        					
				HttpClient hc = mApp.getHttpClient();
				url = Config.getWebUrl() + Config.VIEW_PLAN + "?sn=" + mApp.getPPCore().getSN();
				HttpGet hg = new HttpGet(url);
				
				Log.i("URL", url);
				
				HttpResponse response = hc.execute(hg);
	 	        con = EntityUtils.toString(response.getEntity(), "UTF-8");
	 	        
	        	myMap = MyPackageParser.parser(con);
	 		} 
			catch(Exception e)
	 		{
				e.printStackTrace();
	 		}
			
	        // Sent whether or not the request succeeded, so the handler always runs and decides
	        // what to show from myMap.
	        Message msg = new Message();
	        mHandler.sendMessage(msg);	

	        // String.valueOf prints "null" when the request failed before a body was read.
	        Log.i("con:", String.valueOf(con));
		}
	 };
}
