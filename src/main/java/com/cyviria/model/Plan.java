/*
 * A plain holder for one recharge plan: its id, name, tip and price.
 */
package com.cyviria.model;

/**
 * A plan offered for recharge; tip is the server's "explanation".
 */
public class Plan {

	private int id;
	private String name;
	private String tip;
	/**
	 * Kept as a whole number, with no fractional part.
	 */
	private int price;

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
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}

}
