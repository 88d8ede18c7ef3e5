/*
 * Converts the "plan" array of a JSON object into Package models, keeping the array order. A
 * missing array or any missing field throws JSONException.
 */
package com.cyviria.parser;

import com.cyviria.model.Package;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageParser {

    public static List<Package> parser(String con) throws JSONException {
        List<Package> list = new ArrayList<Package>();
        JSONObject obj = new JSONObject(con);
        
        JSONArray array = obj.getJSONArray("plan");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                int id = json.getInt("id");
                String name = json.getString("name");
                int price = json.getInt("price");
                int unit = json.getInt("unit");
                // The JSON "explanation" text becomes the package's describe value.
                String describe = json.getString("explanation");

                Package p = new Package();
                p.setId(id);
                p.setDescribe(describe);
                p.setName(name);
                p.setPrice(price);
                p.setUnit(unit);
                list.add(p);
            }
        }
        
        return list;
    }

}
