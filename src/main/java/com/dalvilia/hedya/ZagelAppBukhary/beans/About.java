/*
 * Holds one text value that can be read and replaced through a getter and setter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

public class About {
	String About ;

	public String getAbout() {
		return About;
	}

	public void setAbout(String about) {
		About = about;
	}
	
	

}
