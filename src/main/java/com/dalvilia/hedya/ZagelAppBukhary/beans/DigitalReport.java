/*
 * Describes one digital report entry: id, name, nursery id, an update-date string, a new flag and
 * a new-report count. Each value is stored exactly as passed to its setter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

public class DigitalReport implements Serializable{

	private int ID;
	private String Name;
	private int Nursery_ID;
	/**
	 * Kept as a string. Nothing here parses or checks its format.
	 */
	private String UpdateDate; 
	/**
	 * Read through isNew() and written through setIsNew. It defaults to false.
	 */
	private boolean IsNew ; 
	private int New_Rep_Count; 
	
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
	public void setNew_Rep_Count(int new_Rep_Count) {
		New_Rep_Count = new_Rep_Count;
	}
	public boolean isNew() {
		return IsNew;
	}
	public void setIsNew(boolean isNew) {
		IsNew = isNew;
	}
	
	
}
