/*
 * Holds the school's contact details as strings besides the int ID: Arabic and English names,
 * address, email, phone, website, social pages, logo, and Latit and Longit. It is a simple holder
 * filled through its setters. ID, Logo, Latit and Longit have setters only, so they can be set but
 * not read back through this class.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * The school's contact details.
 */
public class Contact {

	private int ID;
	private String Name_Ar;
	private String Name_En;
	private String Address;
	private String Email;
	private String Phone;
	private String WebSite;
	private String FaceBook;
	private String Twitter;
	private String GooglePlus;
	private String Youtube;
	private String Logo;
	/**
	 * Latit and Longit stay strings as received; nothing here parses or checks them.
	 */
	private String Latit;
	private String Longit;

	public void setID(int value) {
		ID = value;
	}
	public String getName_Ar() {
		return Name_Ar;
	}
	public void setName_Ar(String value) {
		Name_Ar = value;
	}
	public String getName_En() {
		return Name_En;
	}
	public void setName_En(String value) {
		Name_En = value;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String value) {
		Address = value;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String value) {
		Email = value;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String value) {
		Phone = value;
	}
	public String getWebSite() {
		return WebSite;
	}
	public void setWebSite(String value) {
		WebSite = value;
	}
	public String getFaceBook() {
		return FaceBook;
	}
	public void setFaceBook(String value) {
		FaceBook = value;
	}
	public String getTwitter() {
		return Twitter;
	}
	public void setTwitter(String value) {
		Twitter = value;
	}
	public String getGooglePlus() {
		return GooglePlus;
	}
	public void setGooglePlus(String value) {
		GooglePlus = value;
	}
	public String getYoutube() {
		return Youtube;
	}
	public void setYoutube(String value) {
		Youtube = value;
	}
	public void setLogo(String value) {
		Logo = value;
	}
	public void setLatit(String value) {
		Latit = value;
	}
	public void setLongit(String value) {
		Longit = value;
	}
}
