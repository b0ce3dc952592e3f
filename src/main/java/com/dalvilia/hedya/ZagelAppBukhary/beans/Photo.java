/*
 * Holds one album photo: its id, the large image's address, Arabic and English descriptions, and
 * new and favorite flags. The flags can be set but have no getters here, so only the id, image and
 * descriptions are read back.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * One photo of an album.
 */
public class Photo {

	private int ID;
	private String BigPhoto;
	private boolean IsNew;
	private boolean Favorite;
	private String DescriptionAr;
	private String DescriptionEn;

	public int getID() {
		return ID;
	}
	public void setID(int value) {
		ID = value;
	}
	public String getBigPhoto() {
		return BigPhoto;
	}
	public void setBigPhoto(String value) {
		BigPhoto = value;
	}
	public void setIsNew(boolean value) {
		IsNew = value;
	}
	public void setFavorite(boolean value) {
		Favorite = value;
	}
	public String getDescriptionAr() {
		return DescriptionAr;
	}
	public void setDescriptionAr(String value) {
		DescriptionAr = value;
	}
	public String getDescriptionEn() {
		return DescriptionEn;
	}
	public void setDescriptionEn(String value) {
		DescriptionEn = value;
	}
}
