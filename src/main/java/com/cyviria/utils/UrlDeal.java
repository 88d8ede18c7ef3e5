/*
 * Builds on URLEncoder's form encoding and then patches the characters where it differs from URI
 * component encoding.
 */
package com.cyviria.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlDeal {

	/**
	 * Encodes a value for a query string as JavaScript's encodeURIComponent does (UTF-8; letters,
	 * digits and - _ . ! ~ * ' ( ) stay as they are).
	 */
	public static String encodeURIComponent(String s) {
		String result = null;
		try {
			// For example, "a b!" becomes "a+b%21" from URLEncoder and then "a%20b!".
			result = URLEncoder.encode(s, "UTF-8")
					.replaceAll("\\+", "%20")
					.replaceAll("\\%21", "!")
					.replaceAll("\\%27", "'")
					.replaceAll("\\%28", "(")
					.replaceAll("\\%29", ")")
					.replaceAll("\\%7E", "~");
		} catch (UnsupportedEncodingException e) {
			result = s;
		}
		return result;
	}
}
