/*
 * Carries the details of one report. It overrides the accessors inherited from
 * DigitalReportDetails so that calls made through a parent-typed reference store and return values
 * in this class's own private fields. The comment flag and the comments title are added here and
 * are not overrides.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class ReportDetails extends DigitalReportDetails implements Serializable{

	private int ID;
	private String Name;
	private int Nursery_ID;
	private String BodyOfSubject;
	private String UpdateDate;
	private int New_Comment_Count;
	private boolean Is_New;
	private int CommentCount;
	private boolean Contain_Comments;
	private String CommentsTitle;


	public String getCommentsTitle() {
		return CommentsTitle;
	}
	public void setCommentsTitle(String commentsTitle) {
		CommentsTitle = commentsTitle;
	}
	public boolean getContain_Comments() {
		return Contain_Comments;
	}
	public void setContain_Comments(boolean contain_Comments) {
		Contain_Comments = contain_Comments;
	}
	/**
	 * None of these overrides calls super, so state that DigitalReportDetails keeps for the same
	 * values is never changed by them. Only the fields declared here change.
	 */
	@Override
	public int getID() {
		return ID;
	}
	@Override
	public void setID(int iD) {
		ID = iD;
	}
	@Override
	public String getName() {
		return Name;
	}
	@Override
	public void setName(String name) {
		Name = name;
	}
	@Override
	public int getNursery_ID() {
		return Nursery_ID;
	}
	@Override
	public void setNursery_ID(int nursery_ID) {
		Nursery_ID = nursery_ID;
	}
	@Override
	public String getBodyOfSubject() {
		return BodyOfSubject;
	}
	@Override
	public void setBodyOfSubject(String bodyOfSubjects) {
		BodyOfSubject = bodyOfSubjects;
	}
	@Override
	public String getUpdateDate() {
		return UpdateDate;
	}
	@Override
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	@Override
	public int getNew_Comment_Count() {
		return New_Comment_Count;
	}
	@Override
	public void setNew_Comment_Count(int new_Comment_Count) {
		New_Comment_Count = new_Comment_Count;
	}
	@Override
	public boolean is_New() {
		return Is_New;
	}
	@Override
	public void setIs_New(boolean is_New) {
		Is_New = is_New;
	}
	@Override
	public int getCommentCount() {
		return CommentCount;
	}
	@Override
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

}
