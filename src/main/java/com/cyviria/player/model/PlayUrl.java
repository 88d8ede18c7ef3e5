/*
 * A plain holder for one source of a channel: its URL and the type number kept with it.
 */
package com.cyviria.player.model;

/**
 * One source of a channel for MultiPlayer: its URL and the rate/type number passed to the engine.
 */
public class PlayUrl {

	private String url;
	private int type;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
