/*
 * Plain holder of a card's amount, PIN, serial and telCo, each with a getter and setter and no
 * checks; unset strings stay null and amount stays 0.
 */
package com.valnero.game.bean;

public class TelCoCard {
	private int amount;
	private String PIN;
	private String serial;
	private String telCo;
	
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getPIN() {
		return PIN;
	}
	public void setPIN(String PIN) {
		this.PIN = PIN;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getTelCo() {
		return telCo;
	}
	public void setTelCo(String telCo) {
		this.telCo = telCo;
	}
}
