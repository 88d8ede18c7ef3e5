/*
 * A plain holder for one orderable plan, plus a helper that turns its period code into a word.
 */
package com.cyviria.model;

/**
 * A plan that can be ordered. unit is the server's period code: 1 day, 2 month, 3 year.
 */
public class Package {

	private int id;
	private String name;
	private int price;
	private int unit;
	private String describe;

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
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * The unit in words, e.g. "month" for the price text "30/month"; an unknown code gives "".
	 */
	public String getUnitString() {
		// For example, unit 3 gives "year", and 0 or 4 gives "", which leaves the period off the
		// price text.
		switch (unit) {
		case 1:
			return "day";
		case 2:
			return "month";
		case 3:
			return "year";
		default:
			return "";
		}
	}

}
