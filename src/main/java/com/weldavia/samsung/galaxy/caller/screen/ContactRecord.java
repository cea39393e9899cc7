package com.weldavia.samsung.galaxy.caller.screen;

/**
 * Name and number holder. displayName is package-visible, so it can also be set without the setter.
 */
public class ContactRecord {
	String displayName;
	private String phoneNumber;

	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
}
