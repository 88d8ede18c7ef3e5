/*
 * Holds the server base URL and the request paths that callers append to it, plus fixed values for
 * activation and settings.
 */
package com.braritec.pad.app;

/**
 * Server addresses and fixed settings of the app.
 * webUrl comes from the string resource weburl; MyApplication sets it, and LOGIN_URL with it, when
 * the application starts.
 */
public class Config {

	// Customer id sent with the activation request
	public static final String CUSTOMER_ID = "cyviria";
	// Settings password until the user saves another one
	public static final String PASSWORD = "0000";

	/**
	 * Null until MyApplication.onCreate runs. Every path constant is appended to it, as in
	 * getWebUrl() + PLAN_LIST.
	 */
	public static String webUrl;
	// Full address of the account login; follows webUrl
	public static String LOGIN_URL;

	// Paths appended to getWebUrl()
	public static final String LOGIN_PATH = "/channel/phone/phoneLogin.htm";
	/**
	 * Each path starts with a slash, so a weburl ending in a slash would give a doubled one in the
	 * joined address.
	 */
	public static final String CHECK_VALIDITY_URL = "/channel/phone/checkValidity.htm";
	public static final String VIEW_PLAN = "/channel/phone/viewPlan.htm";
	public static final String PLAN_LIST = "/channel/stb/planList.htm";
	public static final String ORDER_PLAY = "/channel/phone/orderPlay.htm";

	public static String getWebUrl() {
		return webUrl;
	}

}
