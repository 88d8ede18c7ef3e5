/*
 * Fetches an advert description over HTTP and passes its "image" and "url" values to the caller's
 * LoadLoginHandler. Success, failure and finish callbacks from the HTTP handler map one-to-one
 * onto the caller's handler.
 */
package com.cyviria.parser;

import android.util.Log;

import com.cyviria.utils.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertParser {
    /**
     * 广告图片地址
     * @param url
     */
    public void getAdvertPhoto(String url,final LoadLoginHandler handler) {
    	Log.i("main", "AdvertUrl:"+url);
    	HttpUtil.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String json) {
					Log.i("main", "json:" + json + "=");
					HashMap<String, Object> map = null;
					try {
						// If the body is not valid JSON, map stays null and the caller's onSuccess
						// still receives null.
						map = parserStr(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					handler.onSuccess(map);
				}    			
				@Override
				public void onFailure(Throwable error) {
					handler.onFailure(error);
				}
				@Override
				public void onFinish() {
					handler.onFinish();
				}
		});
    }
    
    /**
     * The map always has both keys. A key missing from the JSON maps to null, while a present
     * value is read as a string.
     */
    private HashMap<String,Object> parserStr(String str) throws JSONException{
        JSONObject object = new JSONObject(str);
        HashMap<String,Object> map = new HashMap<String, Object>();
        String image = null;
        if(object.has("image")){
        	image = object.getString("image");
        }
        String url = null;
        if(object.has("url")){
        	url = object.getString("url");
        }
        
        map.put("image", image);
        map.put("url", url);
		return map;
    }
    
    public interface LoadLoginHandler {
    	public void onSuccess(HashMap<String,Object> map);
		public void onFailure(Throwable error);
		public void onFinish();
	}
}
