/*
 * Holds one report record as plain fields read and written through getters and setters, with no
 * logic, checks or defaults beyond Java's zero, false and null. It is Serializable and holds only
 * primitive and String fields, so Java serialization covers the whole object. No serialVersionUID
 * is declared, so the runtime derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class Report implements Serializable{
	private int ID;
	private int child_id;
	private int Nursery_ID;
	private String Name;
	private String categories;
	private boolean IsInvaforite;
	/**
	 * Commentdate, Reportdate and UpdateDate are kept as raw strings, and nothing here parses or
	 * checks their format.
	 */
	private String Commentdate;
	private String Reportdate;
	/**
	 * Unlike ID, child_id and Nursery_ID, this identifier is held as a String.
	 */
	private String Com_Chanel_BookID;
	/**
	 * The counts are stored exactly as given. Nothing here keeps one consistent with another, for
	 * example CommentsNotContainRepliesCount against comments_count or replys_count.
	 */
	private int replys_count;
	private int comments_count;
	private String NameOfChild;
	private int CommentsNotContainRepliesCount;
	private String UpdateDate;
	private int New_Rep_Count;
	private boolean IsNew;
	
	
	
	public int getChild_id() {
		return child_id;
	}
	public void setChild_id(int child_id) {
		this.child_id = child_id;
	}
	public String getCom_Chanel_BookID() {
		return Com_Chanel_BookID;
	}
	public void setCom_Chanel_BookID(String com_Chanel_BookID) {
		Com_Chanel_BookID = com_Chanel_BookID;
	}
	public String getReportdate() {
		return Reportdate;
	}
	public void setReportdate(String reportdate) {
		Reportdate = reportdate;
	}
	public String getCommentdate() {
		return Commentdate;
	}
	public void setCommentdate(String commentdate) {
		Commentdate = commentdate;
	}
	public String getNameOfChild() {
		return NameOfChild;
	}
	public void setNameOfChild(String nameOfChild) {
		NameOfChild = nameOfChild;
	}
	public int getComments_count() {
		return comments_count;
	}
	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}
	public int getReplys_count() {
		return replys_count;
	}
	public void setReplys_count(int replys_count) {
		this.replys_count = replys_count;
	}
	public int getCommentsNotContainRepliesCount() {
		return CommentsNotContainRepliesCount;
	}
	public void setCommentsNotContainRepliesCount(int commentsNotContainRepliesCount) {
		CommentsNotContainRepliesCount = commentsNotContainRepliesCount;
	}
	public boolean isInvaforite() {
		return IsInvaforite;
	}
	public void setIsInvaforite(boolean isInvaforite) {
		IsInvaforite = isInvaforite;
	}
	public String getCategories() {
		return categories;
	}
	public void setCategories(String categories) {
		this.categories = categories;
	}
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
	public String getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	public void setNew_Rep_Count(int new_Rep_Count ){
		New_Rep_Count=new_Rep_Count;
	}
	public boolean isNew() {
		return IsNew;
	}
	public void setIsNew(boolean isnew) {
		this.IsNew = isnew;
	}
	
	

}
