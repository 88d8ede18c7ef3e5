/*
 * Fetches this box's live channel list and programme guide on a background thread, stores them in
 * the shared MyApplication, and opens LivePlay. onCreate starts LiveTask. doInBackground downloads
 * and parses both bodies. onPostExecute runs back on the main thread and either shows an error
 * toast or publishes the lists under fixed keys and replaces this screen with LivePlay.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyviria.model.Channel;
import com.cyviria.model.ChannelType;
import com.cyviria.model.EPGInfo;
import com.cyviria.parser.EPGInfoParser;
import com.cyviria.parser.LiveParser;
import com.cyviria.ppcore.PPCore;
import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

import java.util.List;

import org.json.JSONException;

/**
 * Loads the live list and the EPG of this box, then opens LivePlay.
 */
public class LiveActivity extends Activity {

	private static final String LIVE_LIST_URL = "/channel/stb/getLiveList.htm";
	private static final String EPG_LIST_URL = "/channel/stb/getEpgList.htm";

	MyApplication mApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);
		mApp = (MyApplication) getApplication();

		LiveTask task = new LiveTask();
		task.execute("");
	}

	/**
	 * Its fields are written in doInBackground and read in onPostExecute, and AsyncTask always
	 * runs the two in that order, so the lists are complete when they are read.
	 */
	class LiveTask extends AsyncTask<String, Integer, String> {

		List<ChannelType> gTypeList;
		List<Channel> gChannelList;
		List<EPGInfo> epgInfoList;

		@Override
		protected String doInBackground(String... params) {
			// The serial number from PPCore identifies the box to the server.
			String url = Config.getWebUrl() + LIVE_LIST_URL + "?sn=" + PPCore.getSN();
			Log.i("LiveList", "url = " + url);
			String con = mApp.loadURL(url);
			if (con == null) {
				return null;
			}
			// A body that fails to parse ends the task like a failed download: null reaches
			// onPostExecute and shows the error toast.
			try {
				gTypeList = LiveParser.parserType(con);
				gChannelList = LiveParser.parserChannel(con);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			// The EPG: without it the channels still play, with no programmes shown
			String epg = mApp.loadURL(Config.getWebUrl() + EPG_LIST_URL);
			if (epg != null) {
				try {
					epgInfoList = EPGInfoParser.parser(epg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The raw list body is returned only as a success flag; onPostExecute uses the parsed
			// fields instead.
			return con;
		}

		@Override
		protected void onPostExecute(String result) {
			// LivePlay plays item 0 of the first type, so it needs at least one channel.
			if (result == null || gChannelList.isEmpty()) {
				Toast.makeText(LiveActivity.this, R.string.channel_error, Toast.LENGTH_LONG).show();
				return;
			}
			// epgInfoList may still be null here, and MyApplication.getEPGInfo then answers null
			// for every channel.
			mApp.setEPGInfoList(epgInfoList);
			mApp.addParam("gTypeList", gTypeList);
			mApp.addParam("gChannelList", gChannelList);
			// Both keys point at the same list object, so a change made through one is seen
			// through the other.
			mApp.addParam("channelList", gChannelList);
			mApp.addParam("curTypeId", 0);
			mApp.addParam("curItemId", 0);

			Intent intent = new Intent();
			intent.setClass(LiveActivity.this, LivePlay.class);
			startActivity(intent);
			// finish removes this loading screen, so going back from LivePlay does not return to
			// it.
			finish();
		}
	}
}
