/*
 * Holds one poll entry with fields for a question (id, title, end date, multi-check flag) and for
 * a choice (choiceId, choice, Selected), plus a list of nested Vote objects in votes. The
 * accessors only store and return values. The class is Serializable, and every field, including
 * the ArrayList of Votes, is of a serializable type, so a whole tree of votes serializes together.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Vote implements Serializable{
	
	private int Question_Id;
	private int Chanel_BookID;
	private int choiceId;
	/**
	 * QuestionsSize and ChoicesSize are stored values. They are not computed from votes and can
	 * differ from that list's size.
	 */
	private int QuestionsSize;
	private int ChoicesSize;
	private String Question_Title;
	/**
	 * EndDate and Comment_DateTime are raw strings. Nothing here parses them or compares them with
	 * the current time, so IsActive is not derived from EndDate.
	 */
	private String EndDate;
	private boolean ismulticheck;
	private boolean IsActive;
	private String Comment_DateTime;
	private String Cmnt_Type;
	private boolean Selected;
	private String choice;
	/**
	 * This list is reached through getVote and setVote. The getter returns the stored list itself,
	 * and it returns null until setVote is called.
	 */
	private ArrayList<Vote> votes;
	private String Content;
	private String Secret;

	
	public ArrayList<Vote> getVote() {
		return votes;
	}
	public void setVote(ArrayList<Vote> votes) {
		this.votes = votes;
	}
	public int getChoiceId() {
		return choiceId;
	}
	public void setChoiceId(int choiceId) {
		this.choiceId = choiceId;
	}
	public String getChoice() {
		return choice;
	}
	public void setChoice(String choice) {
		this.choice = choice;
	}
	public boolean isSelected() {
		return Selected;
	}
	public void setSelected(boolean selected) {
		Selected = selected;
	}
	
	public int getChoicesSize() {
		return ChoicesSize;
	}
	public void setChoicesSize(int choicesSize) {
		ChoicesSize = choicesSize;
	}
	public int getQuestionsSize() {
		return QuestionsSize;
	}
	public void setQuestionsSize(int questionsSize) {
		QuestionsSize = questionsSize;
	}
	public boolean isActive() {
		return IsActive;
	}
	public void setActive(boolean isActive) {
		IsActive = isActive;
	}
	public int getQuestion_Id() {
		return Question_Id;
	}
	public void setQuestion_Id(int question_Id) {
		Question_Id = question_Id;
	}
	public String getQuestion_Title() {
		return Question_Title;
	}
	public void setQuestion_Title(String question_Title) {
		Question_Title = question_Title;
	}
	public boolean ismulticheck() {
		return ismulticheck;
	}
	public void setIsmulticheck(boolean ismulticheck) {
		this.ismulticheck = ismulticheck;
	}
	public String getCmnt_Type() {
		return Cmnt_Type;
	}
	public void setCmnt_Type(String cmnt_Type) {
		Cmnt_Type = cmnt_Type;
	}
	/**
	 * @return the chanel_BookID
	 */
	public int getChanel_BookID() {
		return Chanel_BookID;
	}
	/**
	 * @param chanel_BookID the chanel_BookID to set
	 */
	public void setChanel_BookID(int chanel_BookID) {
		Chanel_BookID = chanel_BookID;
	}
	/**
	 * @return the comment_DateTime
	 */
	public String getComment_DateTime() {
		return Comment_DateTime;
	}
	/**
	 * @param comment_DateTime the comment_DateTime to set
	 */
	public void setComment_DateTime(String comment_DateTime) {
		Comment_DateTime = comment_DateTime;
	}
	
	
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
	public String getSecret() {
		return Secret;
	}

	public void setSecret(String secret) {
		Secret = secret;
	}








}
