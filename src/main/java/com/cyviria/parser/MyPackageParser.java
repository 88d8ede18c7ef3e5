/*
 * Reads an account's balance and its plans into a raw map. "balance" holds a string, and
 * "planList" holds one HashMap per plan.
 */
package com.cyviria.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPackageParser {

    public static Map parser(String con) throws JSONException {
        Map map=new HashMap();
        JSONObject obj = new JSONObject(con);
        String balance="";
        // Without a "balance" key, an empty map is returned and planList is not read. A JSON null
        // balance is stored as the empty string.
        if (obj.has("balance")) {
            if (!obj.isNull("balance")) {
                balance = obj.getString("balance");
            }
        }else{
            return map;
        }
        map.put("balance", balance);
        
        // Once balance is present, "planList" is required. A missing array or any missing plan
        // field throws JSONException.
        JSONArray array = obj.getJSONArray("planList");
        if (array != null) {
            List<HashMap<String,Object>> planList=new ArrayList<HashMap<String,Object>>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                int id = json.getInt("id");
                String dateOfExpiry = json.getString("dateOfExpiry");
                String planName = json.getString("planName");
                int price = json.getInt("price");
                int planId = json.getInt("planId");
                int unit = json.getInt("unit");
                // Longer values are cut to their first 10 characters. A 19-character value keeps
                // characters 0 to 9, and values of 10 or fewer are kept whole.
                if (dateOfExpiry!=null&&dateOfExpiry.length()>10) {
                    dateOfExpiry=dateOfExpiry.substring(0, 10);
                }
                HashMap<String,Object> subMap=new HashMap<String, Object>();
                subMap.put("id", id);
                subMap.put("dateOfExpiry", dateOfExpiry);
                subMap.put("planName", planName);
                subMap.put("price", price);
                subMap.put("planId", planId);
                subMap.put("unit", unit);
                planList.add(subMap);
            }
            map.put("planList", planList);
        }
        return map;
    }

}
