/*
 * Holds one reply in a thread keyed by Chanel_BookID: id, text, a date-time string and a
 * from-parent flag. Unlike the comment records, it has no read flag.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

public class Reply {

	private int ID;
	private int Chanel_BookID;
	private String Comment_Text;
	private boolean Is_From_Parent;
	/**
	 * A plain string that is never parsed. It is null until setComment_DateTime is called.
	 */
	private String Comment_DateTime;
	
	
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
	
	
	
}
