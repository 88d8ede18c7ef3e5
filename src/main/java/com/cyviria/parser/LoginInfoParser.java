/*
 * Reads a login response into a flat map. It holds an optional "phoneUpdate" sub-map and fixed
 * status fields.
 */
package com.cyviria.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoParser {
	
	public static Map<String, Object> parser(String con) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObject = new JSONObject(con);
		// The sub-map is built only when "phoneUpdate" exists and is not JSON null. Its "ver"
		// field is stored under the key "version".
		if (jsonObject.has("phoneUpdate") && !jsonObject.isNull("phoneUpdate")) {
			JSONObject json=(JSONObject) jsonObject.get("phoneUpdate");
			if (json!=null) {
				Map<String, Object> phoneUpdate = new HashMap<String, Object>();
				boolean isForcedUpdate= json.getBoolean("isForcedUpdate");
				String path = json.getString("path");
				int version = json.getInt("ver");
				phoneUpdate.put("isForcedUpdate", isForcedUpdate);
				phoneUpdate.put("path", path);
				phoneUpdate.put("version", version);
				map.put("phoneUpdate", phoneUpdate);
			}
		}

		// Only isTrial is optional and defaults to false. isActive, str, liveChannelIds and
		// stbInfo must all be present or JSONException is thrown.
		Boolean isTrial = false;
		if (jsonObject.has("isTrial")) {
			isTrial = jsonObject.getBoolean("isTrial");
		}
		map.put("isTrial", isTrial);
		Boolean isActive = jsonObject.getBoolean("isActive");
		map.put("isActive", isActive);
		String str = jsonObject.getString("str");
		map.put("str", str);
		String liveChannelIds = jsonObject.getString("liveChannelIds");
		map.put("liveChannelIds", liveChannelIds);
		// planChannelIds is filled with the same liveChannelIds string.
		map.put("planChannelIds", liveChannelIds);
		String stbInfo=jsonObject.getString("stbInfo");
		map.put("stbInfo", stbInfo);
		return map;
	}

}
