/*
 * Wraps a native multi-URL playback engine in a singleton that is created on first use, and nearly
 * every method is a native call. The static block loads "ts_encoder" before "multi_play" when the
 * class is initialised. Events come back through two private static hooks, onJniCallback and
 * onJniOnResult. These forward to listeners held in static fields, so the listener most recently
 * set through any instance gets every event. Each Register/UnRegister pair passes true or false to
 * one private native registration method.
 */
package com.cyviria.multiplay;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaMultiPlay {
	private final static String TAG = "MultiPlay";
	private static JavaMultiPlay instance = null;

	static {
		System.loadLibrary("ts_encoder");
		System.loadLibrary("multi_play");
	}
	
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public synchronized static JavaMultiPlay getInstance() {
		if (instance == null) {
			instance = new JavaMultiPlay();
		}

		return instance;
	}

	private JavaMultiPlay() {
	}

	public static void loadLib() {
	}

	public native void init(Object ref);

	public native void delete();

	public native void Play();

	public native boolean AddUrl(String url, int rate, int cdn_num);

	public native void Start();

	public native void StopPre();

	public native int GetCurRate();

	public native int GetCurBufPer();

	public native void SetConfig(String config);

	public native void Stop();

	public native boolean IsPreStop();

	public native void SetParams(int SelectNum, int SelectTime, int SelectTimeout, int JudgeNum, int JudgeRange,
	        int JudgeTime, int NetDetect, int StartDelay);

	private native void RegisterCallback(boolean flag);

	public void RegisterCallback() {
		RegisterCallback(true);
	}

	public void UnRegisterCallback() {
		RegisterCallback(false);
	}

	/**
	 * Forwards the reason string to the current static listener, or does nothing if none is set.
	 */
	private static void onJniCallback(String reason) {
		if (onMutiPlayChangeListener != null) {
			onMutiPlayChangeListener.play(reason);
		}
	}
	
    public interface OnMultiPlayChangeListener {
        void play(String reason);
    }

    /**
     * Static and shared by every caller. Setting it again replaces the previous listener, and
     * setting null stops delivery.
     */
    private static OnMultiPlayChangeListener onMutiPlayChangeListener = null;

    public void setOnMutiPlayChangeListener(OnMultiPlayChangeListener onMutiPlayChangeListener) {
        JavaMultiPlay.onMutiPlayChangeListener = onMutiPlayChangeListener;
    }
    
    private native void RegisterOnResult(boolean onoff);
    
	public void RegisterOnResult() {
		RegisterOnResult(true);
	}

	public void UnRegisterOnResult() {
		RegisterOnResult(false);
	}

	/**
	 * Parses the JSON in results into a Results holding one Result per "TsList" entry, then hands
	 * it to the result listener together with isPlaying.
	 */
	private static void onJniOnResult(String results, boolean isPlaying) {
		boolean DEBUG = false;
		if(DEBUG) {
			Log.e(TAG, results);
			Log.e(TAG, "isPlaying:" + isPlaying);
		}
		
        if (onMultiPlayResultChangeListener != null) {
        	Results rs = null;
        	
        	// For null or empty results, rs stays null and the listener is still called with null.
        	if(results != null && !results.equals("")) {
        		rs = new Results();
        		rs.setPlaying(isPlaying);
        		try {
    				JSONObject jsonObject = new JSONObject(results);
    				if(DEBUG) {
		        		int selectTimes = 1;
		        		int roundTime = 0;
		        		int waitBufTime = 0;
		        		int urlNum = 1;
		        		// This block runs only when DEBUG is true. Missing summary keys then keep
		        		// their starting values, such as SelectTimes 1 and UrlNum 1.
		        		try {
			        		selectTimes = jsonObject.getInt("SelectTimes");
			        		roundTime = jsonObject.getInt("RoundTime");
			        		waitBufTime = jsonObject.getInt("WaitBufTime");
			        		urlNum = jsonObject.getInt("UrlNum"); 
		        		} catch (Exception e) {
	                        e.printStackTrace();
                        }
	
		        		rs.setSelectTimes(selectTimes);
		        		rs.setRoundTime(roundTime);
		        		rs.setUrlNum(urlNum);
		        		rs.setWaitBufTime(waitBufTime);
    				}
	        		
	        		JSONArray tsList = jsonObject.getJSONArray("TsList");

	        		int len = tsList.length();
	        		// Each entry needs integer Selected, Id, Percent, Time and ConnTime. A
	        		// JSONException stops the loop, and the entries already added are still
	        		// delivered.
	        		for(int i = 0; i < len; i++) {
	        			JSONObject obj = tsList.getJSONObject(i);
	        			int selected = obj.getInt("Selected");
	        			int index = obj.getInt("Id");
	        			int percent = obj.getInt("Percent");
	        			int time = obj.getInt("Time");
	        			int connTime = obj.getInt("ConnTime");
	        			
	        			Result result = new Result();
	        			result.setIndex(index);
	        			result.setPercent(percent);
	        			result.setSelected(selected);
	        			result.setTime(time);
	        			result.setConnTime(connTime);
	        			
	        			rs.addResult(result);
	        		}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
        	}
            onMultiPlayResultChangeListener.result(rs, isPlaying);
        }
        
	}
	
    public interface OnMultiPlayResultChangeListener {
        void result(Results results, boolean isPlaying);
    }

    private static OnMultiPlayResultChangeListener onMultiPlayResultChangeListener = null;

    public void setOnMultiPlayResultChangeListener(OnMultiPlayResultChangeListener onMultiPlayResultChangeListener) {
        JavaMultiPlay.onMultiPlayResultChangeListener = onMultiPlayResultChangeListener;
    }
    
    public native void Click();
    
    public native String GetResult();
    
    public native boolean RePlay();
    
    public native boolean SetReSelection();
    
    public native boolean StopReSelection();
    
    public native boolean IsReSelectionFinish();
    
    public native String GetPreResult();

}
