/*
 * A named group of channels. LiveParser builds one per typeList entry with an empty list, and
 * splitType fills it in.
 */
package com.cyviria.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelType {

	private int id;
	private String name;
	/**
	 * Starts empty, so getChannelList gives null only after setChannelList(null).
	 */
	private List<Channel> channelList = new ArrayList<Channel>();

	public ChannelType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public List<Channel> getChannelList() {
		return channelList;
	}
	public void setChannelList(List<Channel> channelList) {
		this.channelList = channelList;
	}

}
