/*
 * Turns the live-list JSON into ChannelType and Channel lists and regroups them. parserType and
 * parserChannel each parse the whole body again and read one array; any missing key or wrong value
 * type throws JSONException out to the caller. splitType builds the type list with a leading "all"
 * entry, and getIdsInList picks channels by a comma-separated id string.
 */
package com.cyviria.parser;

import android.content.Context;

import com.cyviria.model.Channel;
import com.cyviria.model.ChannelType;
import com.braritec.deshtv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveParser {

    /**
     * The channel types of the live list: {typeList:[{id, name}], channelList:[...]}.
     */
    public static List<ChannelType> parserType(String con) throws JSONException {
        List<ChannelType> list = new ArrayList<ChannelType>();
        JSONObject obj = new JSONObject(con);
        // getJSONArray throws when typeList is absent, so a body without it fails as a whole.
        JSONArray array = obj.getJSONArray("typeList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            int id = json.getInt("id");
            String name = json.getString("name");
            list.add(new ChannelType(id, name));
        }
        return list;
    }

    /**
     * The channels of the live list: channelList:[{id, typeId, name, logo, playUrl, isP2p, mode,
     * state}]. playUrl stays AES-encrypted; state is true for a channel this box has paid for.
     */
    public static List<Channel> parserChannel(String con) throws JSONException {
        List<Channel> list = new ArrayList<Channel>();
        JSONObject obj = new JSONObject(con);
        JSONArray array = obj.getJSONArray("channelList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Channel channel = new Channel();
            channel.setId(json.getInt("id"));
            channel.setType(json.getInt("typeId"));
            channel.setName(json.getString("name"));
            // A channel without a logo keeps null, and the player shows the default icon.
            if (json.has("logo") && !json.isNull("logo")) {
                channel.setLogo(json.getString("logo"));
            }
            // Unlike logo, the fields playUrl, isP2p, mode and state are required, so one entry
            // lacking any of them fails the whole list.
            channel.setPlayUrl(json.getString("playUrl"));
            channel.setIsP2p(json.getBoolean("isP2p"));
            channel.setMode(json.getInt("mode"));
            channel.setState(json.getBoolean("state"));
            list.add(channel);
        }
        return list;
    }

    /**
     * Entry 0 is "all" with every channel; then one entry per type, holding its channels in list
     * order.
     */
    public static List<ChannelType> splitType(Context context, List<ChannelType> gTypeList,
            List<Channel> gChannelList, String lockID, String favID) {
        List<ChannelType> typeList = new ArrayList<ChannelType>();
        // Entry 0 has id 0 and holds a copy of the full list, so changes to its list do not touch
        // gChannelList.
        ChannelType all = new ChannelType(0, context.getResources().getString(R.string.all));
        all.setChannelList(new ArrayList<Channel>(gChannelList));
        typeList.add(all);
        // For example, types 1 News and 2 Sport with channels A(1), B(2), C(1) give all[A,B,C],
        // News[A,C], Sport[B]. A type with no channels still gets an empty entry.
        for (ChannelType gType : gTypeList) {
            ChannelType type = new ChannelType(gType.getId(), gType.getName());
            List<Channel> channels = new ArrayList<Channel>();
            for (Channel channel : gChannelList) {
                if (channel.getType() == gType.getId()) {
                    channels.add(channel);
                }
            }
            type.setChannelList(channels);
            typeList.add(type);
        }
        return typeList;
    }

    /**
     * The channels whose ids are in the comma-separated ids, in the order of channels; null ids
     * give an empty list.
     */
    public static List<Channel> getIdsInList(String ids, List<Channel> channels) {
        List<Channel> list = new ArrayList<Channel>();
        if (ids == null) {
            return list;
        }
        List<String> idList = new ArrayList<String>();
        // "3, 7,12" becomes 3, 7 and 12 after trimming, and an empty string gives one empty id
        // that matches nothing.
        for (String id : ids.split(",")) {
            idList.add(id.trim());
        }
        for (Channel channel : channels) {
            // Ids compare as decimal text, so "07" does not match channel 7. The output follows
            // the order of channels, and a repeated id adds its channel only once.
            if (idList.contains(String.valueOf(channel.getId()))) {
                list.add(channel);
            }
        }
        return list;
    }

}
