/*
 * Builds one EPGInfo per entry of the "releaseList" array. The entry's "id" becomes the channel
 * id, and each item in its "propMap.program" array becomes an EPG. Any missing required key throws
 * JSONException for the whole call.
 */
package com.cyviria.parser;

import com.cyviria.model.EPG;
import com.cyviria.model.EPGInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPGInfoParser {

    public static List<EPGInfo> parser(String con) throws JSONException {
        List<EPGInfo> epgInfoList = new ArrayList<EPGInfo>();
        JSONObject jsonObject = new JSONObject(con);
        JSONArray array = jsonObject.getJSONArray("releaseList");
        
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            
            EPGInfo epgInfo = new EPGInfo();
            
            int id = obj.getInt("id");
            epgInfo.setChannelId(id);
            
            JSONObject map = obj.getJSONObject("propMap");
            if (map != null) {
                JSONArray programs = map.getJSONArray("program");
                
                if (programs != null) {
                    // Each program needs an integer id and string name, beginTime and endTime. The
                    // times stay as strings without being parsed.
                    for (int j = 0; j < programs.length(); j++) {
                        JSONObject p = programs.getJSONObject(j);
                        
                        int eid = p.getInt("id");
                        String name = p.getString("name");
                        String beginTime = p.getString("beginTime");
                        String endTime = p.getString("endTime");
                        
                        EPG epg = new EPG();
                        epg.setId(eid);
                        epg.setBeginTime(beginTime);
                        epg.setName(name);
                        epg.setEndTime(endTime);
                        epgInfo.addEPG(epg);
                    }
                    // The channel is added only after its programs are read. With "program": [] it
                    // is still added, but its getEpgList() returns null because addEPG never ran.
                    epgInfoList.add(epgInfo); 
                }
                
            }
            
        }
        
        return epgInfoList;
    }

}
