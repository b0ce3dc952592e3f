package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * The server's reply to a device registration: its code and message.
 */
public class RegisterationResponse {

	private String Message;
	private int No;

	public void setMessage(String value) {
		Message = value;
	}
	public int getNo() {
		return No;
	}
	public void setNo(int value) {
		No = value;
	}
}
