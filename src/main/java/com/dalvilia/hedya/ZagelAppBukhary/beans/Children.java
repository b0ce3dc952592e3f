/*
 * Gathers everything shown for one child: ids linking it to a nursery and a user, Arabic and
 * English name and group strings, a photo, an address, a gender flag and many counters. The
 * counters cover seven categories (mat, homework, tables, results, inquiries, complaints, ads),
 * each tracked four ways: new items, comments, replies and comments without a reply. Every counter
 * starts at zero, and no method derives one counter from another; each simply holds what was last
 * set. New_D_Report_Count is reached through two accessor pairs, so both pairs read and write one
 * value.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class Children implements Serializable {

	private int ID;
	private int Nursery_ID;
	/**
	 * Users_ID and UserId are separate fields with separate accessors. Setting one leaves the
	 * other unchanged.
	 */
	private int Users_ID;
	/**
	 * Stored as an int rather than a boolean, and no range is enforced, so any int value is kept
	 * as set.
	 */
	private int IsActive;
	private String Name_Ar;
	private String Name_En;
	private String Photo;
	private String Address;
	private String GroupName_Ar;
	private String GroupName_En;
	/**
	 * Defaults to false when never set. Nothing in this class gives meaning to true or false.
	 */
	private boolean Gender;
	private int New_Images_Count;
	private int New_Report_Count;
	/**
	 * Shared by getNew_D_Report_Count/setNew_D_Report_Count and
	 * getNew_Digital_Report_Count/setNew_Digtial_Report_Count.
	 */
	private int New_D_Report_Count;
	/**
	 * Has no initializer, but an int field defaults to 0, so it starts at the same value as the
	 * explicitly zeroed counts.
	 */
	private int new_mat_count;
	/**
	 * Package-private per-category comment counts, each starting at 0. Same-package code may
	 * change them directly, without the setters.
	 */
	int new_mat_cmnt=0, new_homework_cmnt=0, new_tables_cmnt=0, 
			new_results_cmnt=0, new_inquiries_cmnt=0, new_complaints_cmnt=0, new_ads_cmnt=0;
	/**
	 * Per-category reply counts, also package-private and starting at 0. They move independently
	 * of the comment counts above.
	 */
	int new_mat_replys=0, new_homework_replys=0, new_tables_replys=0, 
			new_results_replys=0, new_inquiries_replys=0, new_complaints_replys=0, new_ads_replys=0;
	/**
	 * No code ties these to the comment or reply counts. For example, setNew_mat_cmnt(5) leaves
	 * new_mat_cmnts_no_reply at 0 until it is set on its own.
	 */
	int new_mat_cmnts_no_reply=0,new_homework_cmnts_no_reply=0,new_tables_cmnts_no_reply=0,
			new_results_cmnts_no_reply=0,new_inquiries_cmnts_no_reply=0,
			new_complaints_cmnts_no_reply=0,new_ads_cmnts_no_reply=0;
	/**
	 * Per-category counts of new items, paired with new_mat_count above to cover all seven
	 * categories.
	 */
	private int new_homework_count = 0, new_tables_count = 0, new_results_count = 0,  
			new_inquiries_count = 0, new_complaints_count = 0, new_ads_count = 0;
	/**
	 * Both flags default to false and are read through isEduMat and isDreport.
	 */
	private boolean EduMat,Dreport;
	/**
	 * Defaults to 0 and is distinct from Users_ID. UserName beside it defaults to null.
	 */
	private int UserId;
	private String UserName;
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	
	public int getNew_D_Report_Count() {
		return New_D_Report_Count;
	}
	public void setNew_D_Report_Count(int new_D_Report_Count) {
		New_D_Report_Count = new_D_Report_Count;
	}

	/**
	 * Returns the raw int as set, 0 if never assigned.
	 */
	public int getIsActive() {
		return IsActive;
	}

	public void setIsActive(int isActive) {
		IsActive = isActive;
	}
	
	/**
	 * Accessors for the per-category comment counts, one getter and setter per category, each
	 * touching only its own field.
	 */
	public int getNew_mat_cmnt() {
		return new_mat_cmnt;
	}
	public void setNew_mat_cmnt(int new_mat_cmnt) {
		this.new_mat_cmnt = new_mat_cmnt;
	}
	public int getNew_homework_cmnt() {
		return new_homework_cmnt;
	}
	public void setNew_homework_cmnt(int new_homework_cmnt) {
		this.new_homework_cmnt = new_homework_cmnt;
	}
	public int getNew_tables_cmnt() {
		return new_tables_cmnt;
	}
	public void setNew_tables_cmnt(int new_tables_cmnt) {
		this.new_tables_cmnt = new_tables_cmnt;
	}
	public int getNew_results_cmnt() {
		return new_results_cmnt;
	}
	public void setNew_results_cmnt(int new_results_cmnt) {
		this.new_results_cmnt = new_results_cmnt;
	}
	public int getNew_inquiries_cmnt() {
		return new_inquiries_cmnt;
	}
	public void setNew_inquiries_cmnt(int new_inquiries_cmnt) {
		this.new_inquiries_cmnt = new_inquiries_cmnt;
	}
	public int getNew_complaints_cmnt() {
		return new_complaints_cmnt;
	}
	public void setNew_complaints_cmnt(int new_complaints_cmnt) {
		this.new_complaints_cmnt = new_complaints_cmnt;
	}
	public int getNew_ads_cmnt() {
		return new_ads_cmnt;
	}
	public void setNew_ads_cmnt(int new_ads_cmnt) {
		this.new_ads_cmnt = new_ads_cmnt;
	}
	/**
	 * Accessors for the per-category reply counts. A setter overwrites the value rather than
	 * adding to it.
	 */
	public int getNew_mat_replys() {
		return new_mat_replys;
	}
	public void setNew_mat_replys(int new_mat_replys) {
		this.new_mat_replys = new_mat_replys;
	}
	public int getNew_homework_replys() {
		return new_homework_replys;
	}
	public void setNew_homework_replys(int new_homework_replys) {
		this.new_homework_replys = new_homework_replys;
	}
	public int getNew_tables_replys() {
		return new_tables_replys;
	}
	public void setNew_tables_replys(int new_tables_replys) {
		this.new_tables_replys = new_tables_replys;
	}
	public int getNew_results_replys() {
		return new_results_replys;
	}
	public void setNew_results_replys(int new_results_replys) {
		this.new_results_replys = new_results_replys;
	}
	public int getNew_inquiries_replys() {
		return new_inquiries_replys;
	}
	public void setNew_inquiries_replys(int new_inquiries_replys) {
		this.new_inquiries_replys = new_inquiries_replys;
	}
	public int getNew_complaints_replys() {
		return new_complaints_replys;
	}
	public void setNew_complaints_replys(int new_complaints_replys) {
		this.new_complaints_replys = new_complaints_replys;
	}
	public int getNew_ads_replys() {
		return new_ads_replys;
	}
	public void setNew_ads_replys(int new_ads_replys) {
		this.new_ads_replys = new_ads_replys;
	}
	/**
	 * Accessors for the comments-without-reply counts. Each stores exactly the number passed in.
	 */
	public int getNew_mat_cmnts_no_reply() {
		return new_mat_cmnts_no_reply;
	}
	public void setNew_mat_cmnts_no_reply(int new_mat_cmnts_no_reply) {
		this.new_mat_cmnts_no_reply = new_mat_cmnts_no_reply;
	}
	public int getNew_homework_cmnts_no_reply() {
		return new_homework_cmnts_no_reply;
	}
	public void setNew_homework_cmnts_no_reply(int new_homework_cmnts_no_reply) {
		this.new_homework_cmnts_no_reply = new_homework_cmnts_no_reply;
	}
	public int getNew_tables_cmnts_no_reply() {
		return new_tables_cmnts_no_reply;
	}
	public void setNew_tables_cmnts_no_reply(int new_tables_cmnts_no_reply) {
		this.new_tables_cmnts_no_reply = new_tables_cmnts_no_reply;
	}
	public int getNew_results_cmnts_no_reply() {
		return new_results_cmnts_no_reply;
	}
	public void setNew_results_cmnts_no_reply(int new_results_cmnts_no_reply) {
		this.new_results_cmnts_no_reply = new_results_cmnts_no_reply;
	}
	public int getNew_inquiries_cmnts_no_reply() {
		return new_inquiries_cmnts_no_reply;
	}
	public void setNew_inquiries_cmnts_no_reply(int new_inquiries_cmnts_no_reply) {
		this.new_inquiries_cmnts_no_reply = new_inquiries_cmnts_no_reply;
	}
	public int getNew_complaints_cmnts_no_reply() {
		return new_complaints_cmnts_no_reply;
	}
	public void setNew_complaints_cmnts_no_reply(int new_complaints_cmnts_no_reply) {
		this.new_complaints_cmnts_no_reply = new_complaints_cmnts_no_reply;
	}
	public int getNew_ads_cmnts_no_reply() {
		return new_ads_cmnts_no_reply;
	}
	public void setNew_ads_cmnts_no_reply(int new_ads_cmnts_no_reply) {
		this.new_ads_cmnts_no_reply = new_ads_cmnts_no_reply;
	}
	/**
	 * Accessors for the seven new-item counts, one pair per category.
	 */
	public int getNew_mat_count() {
		return new_mat_count;
	}
	public void setNew_mat_count(int new_mat_count) {
		this.new_mat_count = new_mat_count;
	}
	public int getNew_homework_count() {
		return new_homework_count;
	}
	public void setNew_homework_count(int new_homework_count) {
		this.new_homework_count = new_homework_count;
	}
	public int getNew_tables_count() {
		return new_tables_count;
	}
	public void setNew_tables_count(int new_tables_count) {
		this.new_tables_count = new_tables_count;
	}
	public int getNew_results_count() {
		return new_results_count;
	}
	public void setNew_results_count(int new_results_count) {
		this.new_results_count = new_results_count;
	}
	public int getNew_inquiries_count() {
		return new_inquiries_count;
	}
	public void setNew_inquiries_count(int new_inquiries_count) {
		this.new_inquiries_count = new_inquiries_count;
	}
	public int getNew_complaints_count() {
		return new_complaints_count;
	}
	public void setNew_complaints_count(int new_complaints_count) {
		this.new_complaints_count = new_complaints_count;
	}
	public int getNew_ads_count() {
		return new_ads_count;
	}
	public void setNew_ads_count(int new_ads_count) {
		this.new_ads_count = new_ads_count;
	}
	public boolean isEduMat() {
		return EduMat;
	}
	public void setEduMat(boolean eduMat) {
		EduMat = eduMat;
	}
	public boolean isDreport() {
		return Dreport;
	}
	public void setDreport(boolean dreport) {
		Dreport = dreport;
	}
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getNursery_ID() {
		return Nursery_ID;
	}

	public void setNursery_ID(int nursery_ID) {
		Nursery_ID = nursery_ID;
	}

	public int getUsers_ID() {
		return Users_ID;
	}

	public void setUsers_ID(int users_ID) {
		Users_ID = users_ID;
	}

	/**
	 * Each String getter below returns null if its setter was never called, since String fields
	 * default to null.
	 */
	public String getName_Ar() {
		return Name_Ar;
	}

	public void setName_Ar(String name_Ar) {
		Name_Ar = name_Ar;
	}

	public String getName_En() {
		return Name_En;
	}

	public void setName_En(String name_En) {
		Name_En = name_En;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getGroupName_Ar() {
		return GroupName_Ar;
	}

	public void setGroupName_Ar(String groupName_Ar) {
		GroupName_Ar = groupName_Ar;
	}

	public String getGroupName_En() {
		return GroupName_En;
	}

	public void setGroupName_En(String groupName_En) {
		GroupName_En = groupName_En;
	}

	public boolean isGender() {
		return Gender;
	}

	public void setGender(boolean gender) {
		Gender = gender;
	}

	public int getNew_Images_Count() {
		return New_Images_Count;
	}

	public void setNew_Images_Count(int new_Images_Count) {
		New_Images_Count = new_Images_Count;
	}

	public int getNew_Report_Count() {
		return New_Report_Count;
	}

	public void setNew_Report_Count(int new_Report_Count) {
		New_Report_Count = new_Report_Count;
	}
	/**
	 * Returns the same field as getNew_D_Report_Count. After setNew_D_Report_Count(3), this method
	 * also returns 3.
	 */
	public int getNew_Digital_Report_Count() {
		return New_D_Report_Count;
	}

	/**
	 * Writes the shared New_D_Report_Count, so whichever of the two setters runs last decides the
	 * value.
	 */
	public void setNew_Digtial_Report_Count(int new_D_Report_Count) {
		New_D_Report_Count = new_D_Report_Count;
	}

	
}
