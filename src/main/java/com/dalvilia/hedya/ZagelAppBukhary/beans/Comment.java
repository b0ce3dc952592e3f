/*
 * Represents one comment in a thread keyed by Chanel_BookID: text, a date-time string, flags for
 * whether it came from a parent and whether it was read, a type string, a link, and optional file,
 * thumbnail and image data. Values are stored as given and returned unchanged by their accessors.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Comment implements Serializable{

	private int ID;
	private int Chanel_BookID;
	private String Comment_Text;
	private boolean Is_From_Parent;
	private String Comment_DateTime;
	private boolean Is_Read;
	/**
	 * A free-form string. This class checks no allowed set of values.
	 */
	private String Cmnt_Type ;
	private String Link ;
	/**
	 * Package-private, holding a decoded Bitmap in memory beside the string-based image fields.
	 */
	Bitmap new_img ;
	/**
	 * Defaults to false until setSpinr_stat is called.
	 */
	private boolean spinr_stat ;
	private String smallimage ; 
	private String file ; 
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	/**
	 * Writes orgnialFileName, whose declaration comes after these accessors. Java lets methods use
	 * a field declared later in the class.
	 */
	public void setOrgnialFileName(String orgnialFileName) {
		this.orgnialFileName= orgnialFileName;
	}
	public String getOrgnialFileName() {
		return orgnialFileName;
	}
	private String orgnialFileName; 
	
	public boolean isSpinr_stat() {
		return spinr_stat;
	}
	public void setSpinr_stat(boolean spinr_stat) {
		this.spinr_stat = spinr_stat;
	}
	public String getCmnt_Type() {
		return Cmnt_Type;
	}
	public void setCmnt_Type(String cmnt_Type) {
		Cmnt_Type = cmnt_Type;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public Bitmap getNew_img() {
		return new_img;
	}
	public void setNew_img(Bitmap new_img) {
		this.new_img = new_img;
	}
	public String getSmallimage() {
		return smallimage;
	}
	public void setSmallimage(String smallimage) {
		this.smallimage = smallimage;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getChanel_BookID() {
		return Chanel_BookID;
	}
	public void setChanel_BookID(int chanel_BookID) {
		Chanel_BookID = chanel_BookID;
	}
	public String getComment_Text() {
		return Comment_Text;
	}
	public void setComment_Text(String comment_Text) {
		Comment_Text = comment_Text;
	}
	/**
	 * Named is_From_Parent rather than isIs_From_Parent. It returns false when the flag was never
	 * set.
	 */
	public boolean is_From_Parent() {
		return Is_From_Parent;
	}
	public void setIs_From_Parent(boolean is_From_Parent) {
		Is_From_Parent = is_From_Parent;
	}
	public String getComment_DateTime() {
		return Comment_DateTime;
	}
	public void setComment_DateTime(String comment_DateTime) {
		Comment_DateTime = comment_DateTime;
	}
	public boolean is_Read() {
		return Is_Read;
	}
	public void setIs_Read(boolean is_Read) {
		Is_Read = is_Read;
	}
	
	
}
