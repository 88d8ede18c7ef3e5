/*
 * Holds one channel id and its program entries. The list is created on the first addEPG, so
 * getEpgList returns null until an entry is added or a list is set.
 */
package com.cyviria.model;

import java.util.ArrayList;
import java.util.List;

public class EPGInfo {
	
	private int channelId;
	private List<EPG> epgList;
	
	public int getChannelId() {
	    return channelId;
    }
	public void setChannelId(int channelId) {
	    this.channelId = channelId;
    }
	public List<EPG> getEpgList() {
	    return epgList;
    }
	public void setEpgList(List<EPG> epgList) {
	    this.epgList = epgList;
    }
    
	public void addEPG(EPG epg) {
		if (epgList == null) {
	        epgList = new ArrayList<EPG>();
        }
		epgList.add(epg);
	}
	
}
