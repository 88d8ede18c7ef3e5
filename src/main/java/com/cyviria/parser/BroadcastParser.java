/*
 * Converts a JSON object's "broadcastList" array into Broadcast models, keeping the array order.
 */
package com.cyviria.parser;

import com.cyviria.model.Broadcast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastParser {

    public static List<Broadcast> parser(String con) throws JSONException {
        List<Broadcast> list = new ArrayList<Broadcast>();
        JSONObject obj = new JSONObject(con);
        JSONArray array = obj.getJSONArray("broadcastList");
        // Every field is required. A missing or mistyped field throws JSONException, and no
        // partial list is returned.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            String description = json.getString("description");
            String mode = json.getString("mode");
            int startTime = json.getInt("startTime");
            int lastTime = json.getInt("lastTime");
            
            Broadcast broadcast = new Broadcast();
            broadcast.setDescription(description);
            broadcast.setMode(mode);
            broadcast.setStartTime(startTime);
            // The JSON "lastTime" value is stored as the broadcast's duration.
            broadcast.setDuration(lastTime);
            list.add(broadcast);
        }
        
        return list;
    }

}
