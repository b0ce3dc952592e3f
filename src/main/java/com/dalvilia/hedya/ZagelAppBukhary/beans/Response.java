package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * The server's reply to an action: its status code (200 on success) and its message.
 */
public class Response {

	private int success;
	private String message;

	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
