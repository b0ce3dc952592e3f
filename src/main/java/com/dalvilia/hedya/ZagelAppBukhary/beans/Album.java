/*
 * Stores one album entry: its id, owning nursery id, name, a count of new images and a favourite
 * flag. All are plain fields with paired accessors and no validation.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class Album implements Serializable{

	private int ID;
	private int Nursery_ID;
	private String Name;
	private int NewImagesCount;
	/**
	 * Defaults to false. Its accessors are isInvaforite and setInvaforite, which drop the field's
	 * "Is" prefix.
	 */
	private boolean IsInvaforite;
	public boolean isInvaforite() {
		return IsInvaforite;
	}
	public void setInvaforite(boolean invaforite) {
		IsInvaforite = invaforite;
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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getNewImagesCount() {
		return NewImagesCount;
	}
	public void setNewImagesCount(int newImagesCount) {
		NewImagesCount = newImagesCount;
	}
	
}
