package com.weldavia.samsung.galaxy.caller.screen;

/**
 * Name and number holder. number is package-visible, so it can also be set without the setter.
 */
public class ContactRecord {
	String number;
	private String name;

	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
