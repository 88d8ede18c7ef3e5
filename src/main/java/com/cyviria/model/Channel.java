/*
 * A plain data holder for one live channel, filled by LiveParser from the entries of the live
 * list's channelList.
 */
package com.cyviria.model;

/**
 * A live channel. playUrl is kept as it arrives (AES-encrypted); type is the id of the
 * ChannelType it belongs to.
 */
public class Channel {

	private int id;
	private String name;
	/**
	 * Stays null when the entry has no logo, because LiveParser then never sets it.
	 */
	private String logo;
	private String playUrl;
	private boolean isP2p;
	private int mode;
	private boolean state;
	/**
	 * LiveParser.splitType matches this value against ChannelType ids; a value no type carries
	 * leaves the channel only in the "all" entry.
	 */
	private int type;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public boolean getIsP2p() {
		return isP2p;
	}
	public void setIsP2p(boolean isP2p) {
		this.isP2p = isP2p;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * true when the channel is paid for (free to watch for this box).
	 */
	public boolean getState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
