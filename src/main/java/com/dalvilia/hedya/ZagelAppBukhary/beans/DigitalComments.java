/*
 * Holds one comment on a digital report thread keyed by Chanel_BookID: text, a date-time string
 * and two flags. It has the same six fields and accessor names as PhotoComments but also
 * implements Serializable.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class DigitalComments implements Serializable{
	private int ID;
	private int Chanel_BookID;
	private String Comment_Text;
	/**
	 * Defaults to false. It is read through is_From_Parent and written through setIs_From_Parent.
	 */
	private boolean Is_From_Parent;
	private String Comment_DateTime;
	/**
	 * Defaults to false. It is read through is_Read, and only setIs_Read changes it.
	 */
	private boolean Is_Read;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getChanel_BookID() {
		return Chanel_BookID;
	}
	public void setChanel_BookID(int chanel_BookID) {
		Chanel_BookID = chanel_BookID;
	}
	public String getComment_Text() {
		return Comment_Text;
	}
	public void setComment_Text(String comment_Text) {
		Comment_Text = comment_Text;
	}
	public boolean is_From_Parent() {
		return Is_From_Parent;
	}
	public void setIs_From_Parent(boolean is_From_Parent) {
		Is_From_Parent = is_From_Parent;
	}
	public String getComment_DateTime() {
		return Comment_DateTime;
	}
	public void setComment_DateTime(String comment_DateTime) {
		Comment_DateTime = comment_DateTime;
	}
	public boolean is_Read() {
		return Is_Read;
	}
	public void setIs_Read(boolean is_Read) {
		Is_Read = is_Read;
	}
	
	
}
