package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.io.Serializable;

/**
 * The logged-in parent, kept in internal storage as "resposeObj" for the next start. A new instance has ID 0, which
 * means nobody is logged in.
 */
public class LoginResponse implements Serializable {

	private int ID;
	private int Nursery_ID;
	private int Users_ID;
	private String Name_Ar;
	private String Name_En;
	// Kept in memory only, so the saved login holds no password.
	private transient String Password;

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
	public void setUsers_ID(int users_ID) {
		Users_ID = users_ID;
	}
	public void setName_Ar(String name_Ar) {
		Name_Ar = name_Ar;
	}
	public void setName_En(String name_En) {
		Name_En = name_En;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
