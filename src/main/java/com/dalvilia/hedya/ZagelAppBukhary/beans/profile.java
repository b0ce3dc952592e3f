/*
 * Holds a child's profile as text: name, class group name, birth date, age and photo, each with a
 * getter and setter. Age is stored as received and is not computed from the birth date here.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * A child's profile: name, class, birth date, age and photo.
 */
public class profile {

	private String Name;
	private String GroupName;
	private String Birth_Date;
	private String Age;
	private String Photo;

	public String getName() {
		return Name;
	}
	public void setName(String value) {
		Name = value;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String value) {
		GroupName = value;
	}
	public String getBirth_Date() {
		return Birth_Date;
	}
	public void setBirth_Date(String value) {
		Birth_Date = value;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String value) {
		Age = value;
	}
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String value) {
		Photo = value;
	}
}
