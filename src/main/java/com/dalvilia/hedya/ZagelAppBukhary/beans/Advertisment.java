/*
 * Carries one advertisement entry: a numeric identifier and two strings, an image value and a URL
 * value. Each is stored exactly as given and read back through plain getters and setters, with no
 * checks.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * here is an int or a String.
 */
public class Advertisment implements Serializable {

	private int Adv_ID;
	private String Adv_Img; 
	private String Adv_Url; 
	
	
	public int getAdv_ID() {
		return Adv_ID;
	}
	public void setAdv_ID(int adv_ID) {
		Adv_ID = adv_ID;
	}
	public String getAdv_Img() {
		return Adv_Img;
	}
	public void setAdv_Img(String adv_Img) {
		Adv_Img = adv_Img;
	}
	public String getAdv_Url() {
		return Adv_Url;
	}
	public void setAdv_Url(String adv_Url) {
		Adv_Url = adv_Url;
	}
	
	
	
}
