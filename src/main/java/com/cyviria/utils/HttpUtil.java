/*
 * Runs every GET on one static AsyncHttpClient shared by all callers; results reach the handler
 * each caller passes.
 */
package com.cyviria.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Asynchronous GETs through one shared client.
 */
public class HttpUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}
}
