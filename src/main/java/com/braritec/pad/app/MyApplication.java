/*
 * Holds process-wide state shared by the screens. At start-up it sets Config's base URLs and the
 * large-screen flag. It builds single instances of the engine wrappers, the HTTP client and the
 * image loader on first use. It keeps the login answer, the EPG list and a key-value map that one
 * screen fills before starting the next. loadURL is the common blocking GET used from background
 * tasks, and all preferences live in one private file.
 */
package com.braritec.pad.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.braritec.deshtv.R;
import com.cyviria.CCore;
import com.cyviria.model.EPGInfo;
import com.cyviria.ppcore.PPCore;
import com.cyviria.utils.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MyApplication extends Application {

	/**
	 * Every getShared and setShared call uses this one preferences file.
	 */
	private static final String SHARED_NAME = "iptv";

	// Large screen
	public boolean isPad = false;

	private PPCore mPPCore;
	private CCore mCCore;
	private HttpClient mHttpClient;
	private AsyncImageLoader mAsyncImageLoader;
	// Answer of the validity check (LoginInfoParser)
	private Map<String, Object> mLoginInfoMap;
	// Values handed from one screen to the next
	private Map<String, Object> mParams = new HashMap<String, Object>();
	// The EPG that LiveActivity loads
	private List<EPGInfo> mEPGInfoList;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so Config.webUrl and LOGIN_URL
		// are set by the time screens build request URLs.
		Config.webUrl = getResources().getString(R.string.weburl);
		Config.LOGIN_URL = Config.webUrl + Config.LOGIN_PATH;
		// The mask keeps the size class, whose values rise from small through normal and large to
		// xlarge. A large or xlarge tablet makes isPad true; a normal phone leaves it false.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		isPad = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		Log.i("MyApplication", "webUrl=" + Config.webUrl + " isPad=" + isPad);
	}

	/**
	 * synchronized so that threads racing on the first call still share one instance; getCCore and
	 * getAsyncImageLoader work the same way.
	 */
	public synchronized PPCore getPPCore() {
		if (mPPCore == null) {
			mPPCore = new PPCore();
		}
		return mPPCore;
	}

	public synchronized CCore getCCore() {
		if (mCCore == null) {
			mCCore = new CCore();
		}
		return mCCore;
	}

	// Starts the engine's click thread
	public void startThread() {
		PPCore.startThread();
	}

	// ===============================================SharedPreferences===============================================
	public String getShared(String key) {
		return getShared(key, null);
	}

	public String getShared(String key, String def) {
		SharedPreferences sp = getSharedPreferences(SHARED_NAME, MODE_PRIVATE);
		return sp.getString(key, def);
	}

	public void setShared(String key, String value) {
		SharedPreferences sp = getSharedPreferences(SHARED_NAME, MODE_PRIVATE);
		// commit writes synchronously and returns only once the value is stored.
		sp.edit().putString(key, value).commit();
	}

	// ===============================================HTTP===============================================
	// One client for every thread of the app
	public synchronized HttpClient getHttpClient() {
		if (mHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// The thread-safe connection manager lets several background tasks run requests on
			// this one client at once. http and https are registered on their default ports.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			mHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return mHttpClient;
	}

	// GET; the body, or null when it fails
	public String loadURL(String url) {
		String con = null;
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = getHttpClient().execute(get);
			int status = response.getStatusLine().getStatusCode();
			// The body is read even for a non-OK status, which consumes the entity so the
			// connection goes back to the pool. Only a 200 answer is returned; any other status
			// gives null.
			String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			if (status == HttpStatus.SC_OK) {
				con = body;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}

	// ===============================================Login info===============================================
	public Map<String, Object> getLoginInfoMap() {
		return mLoginInfoMap;
	}

	public void setLoginInfoMap(Map<String, Object> map) {
		mLoginInfoMap = map;
	}

	/**
	 * Gives null both when no login answer is stored yet and when the key is absent.
	 */
	public Object getLoginInfo(String key) {
		if (mLoginInfoMap == null) {
			return null;
		}
		return mLoginInfoMap.get(key);
	}

	/**
	 * The first set creates the map, so single values can be stored before setLoginInfoMap, or
	 * after it was given null.
	 */
	public void setLoginInfo(String key, Object value) {
		if (mLoginInfoMap == null) {
			mLoginInfoMap = new HashMap<String, Object>();
		}
		mLoginInfoMap.put(key, value);
	}

	// ===============================================Params===============================================
	public void addParam(String key, Object value) {
		mParams.put(key, value);
	}

	public Object getParam(String key) {
		return mParams.get(key);
	}

	public synchronized AsyncImageLoader getAsyncImageLoader() {
		if (mAsyncImageLoader == null) {
			mAsyncImageLoader = new AsyncImageLoader();
		}
		return mAsyncImageLoader;
	}

	// ===============================================EPG===============================================
	public void setEPGInfoList(List<EPGInfo> list) {
		mEPGInfoList = list;
	}

	// The EPG of one channel, or null
	public EPGInfo getEPGInfo(int channelId) {
		if (mEPGInfoList == null) {
			return null;
		}
		// A linear scan that returns the first match, so when two entries share a channel id, the
		// earlier one wins.
		for (EPGInfo epgInfo : mEPGInfoList) {
			if (epgInfo.getChannelId() == channelId) {
				return epgInfo;
			}
		}
		return null;
	}

}
