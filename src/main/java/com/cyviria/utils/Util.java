package com.cyviria.utils;

/**
 * Forwards to UrlDeal.encodeURIComponent and adds nothing of its own.
 */
public class Util {

	// Makes a value safe in a query string
	public static String formatURL(String str) {
		return UrlDeal.encodeURIComponent(str);
	}
}
