/*
 * Describes one button: a string id, a title, a new-notification count and a boolean flag. All are
 * exposed through getters and setters.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class Buttonbeans implements Serializable {

	/**
	 * These fields are package-private, so classes in the same package can read or change them
	 * without going through the accessors.
	 */
	String button_ID;
	String button_titile;
	int New_Not_Count;
	/**
	 * Explicitly starts as false, which matches the boolean default. It changes only through
	 * setI_All or direct package access.
	 */
	boolean i_All = false ; 

	
	public boolean isI_All() {
		return i_All;
	}

	public void setI_All(boolean i_All) {
		this.i_All = i_All;
	}

	public int getNew_Not_Count() {
		return New_Not_Count;
	}

	public void setNew_Not_Count(int new_Not_Count) {
		New_Not_Count = new_Not_Count;
	}

	public String getButton_ID() {
		return button_ID;
	}

	public void setButton_ID(String button_ID) {
		this.button_ID = button_ID;
	}

	public String getButton_titile() {
		return button_titile;
	}

	public void setButton_titile(String button_titile) {
		this.button_titile = button_titile;
	}

}
