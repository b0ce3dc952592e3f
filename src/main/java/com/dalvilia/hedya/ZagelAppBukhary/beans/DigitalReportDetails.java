/*
 * Holds the details of one digital report: id, name, nursery id, body text, an update-date string,
 * two comment counts and a new flag. All values are stored as given, with no checks or derived
 * values.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class DigitalReportDetails implements Serializable{
	private int ID;
	private String Name;
	private int Nursery_ID;
	/**
	 * Returned exactly as set, or null if setBodyOfSubject was never called.
	 */
	private String BodyOfSubject;
	private String UpdateDate;
	/**
	 * Independent of CommentCount. For example, setCommentCount(4) leaves New_Comment_Count at 0
	 * until it is set separately.
	 */
	private int New_Comment_Count;
	private int CommentCount ;
	/**
	 * Read through is_New and written through setIs_New. It defaults to false.
	 */
	private boolean Is_New ; 
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getNursery_ID() {
		return Nursery_ID;
	}
	public void setNursery_ID(int nursery_ID) {
		Nursery_ID = nursery_ID;
	}
	public String getBodyOfSubject() {
		return BodyOfSubject;
	}
	public void setBodyOfSubject(String bodyOfSubject) {
		BodyOfSubject = bodyOfSubject;
	}
	public String getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	public int getNew_Comment_Count() {
		return New_Comment_Count;
	}
	public void setNew_Comment_Count(int new_Comment_Count) {
		New_Comment_Count = new_Comment_Count;
	}
	public boolean is_New() {
		return Is_New;
	}
	public void setIs_New(boolean is_New) {
		Is_New = is_New;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	
}
