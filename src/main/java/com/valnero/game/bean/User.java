/*
 * Holds one player's account data and balances, filled from a UserInfoPacket by getUser and
 * setInfo. Gold or xu is chosen by a room bet type, either passed in or read from GameManager's
 * current room. setUserId ties instances to UserManager: a User given the owner's user id becomes
 * the owner.
 */
package com.valnero.game.bean;

import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.TelcoCardInfoPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;

import java.util.ArrayList;
import java.util.List;

public class User {
	private long userId;
	private String username;
	private long gold;
	private long xu;
	private String email;
	private String phone;
	private String realName;
	private boolean activated;
	private int actorId;
	private int avatar;
	private List<TelCoCard> telCoCards;
	private boolean isReady;
	
	public User(){
		
	}
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		// Compares with the owner's id before assigning; getOwner creates an empty owner with id 0
		// on demand. E.g. with owner id 7, a packet user set to id 7 replaces the owner object, so
		// later owner updates go to this instance.
		if(userId == UserManager.getOwner().getUserId()){
			UserManager.setOwner(this);
		}
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getGold() {
		return gold;
	}

	
	
	public long getMoney(int betType) {
		// Any bet type other than BET_TYPE_GOLD reads xu.
		return betType == RoomInfoPacket.BET_TYPE_GOLD?getGold():getXu();
	}
	
	public long getMoney() {
		return getMoney(GameManager.getCurrentRoom().getBetType());
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}
	public void setActorId(int actorId) {
		this.actorId = actorId;
	}
	public int getActorId() {
		return this.actorId;
	}
	
	public int getAvatar() {
		return this.avatar;
	}
	
	public void setAvatar(int _avatar){
		this.avatar = _avatar;
	}
	
	public boolean isReady() {
		return isReady;
	}
	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}
	public void setInfo(UserInfoPacket packet) {
		
		setUserId(packet.userId);
		setUsername(packet.username);
		setGold(packet.gold);
		setPhone(packet.phone);
		setRealName(packet.realName);
		setEmail(packet.email);
		setActorId(packet.actorId);
		setAvatar(packet.avatar);
		this.setXu(packet.xu);
	}
	
	
	public static User getUser(UserInfoPacket packet){
		User user = new User();
		user.setInfo(packet);
		return user;
	}
	/**
	 * The int amount widens to long before adding; a negative amount lowers the balance.
	 */
	public void addGold(int gold) {
		setGold(getGold()+gold);
		
	}
	
	public void addXu(int xu) {
		setXu(getXu()+xu);
		
	}
	/**
	 * Appends to the lazily created list with no duplicate check.
	 */
	public void addNewTelCoCard(TelcoCardInfoPacket telcoCardInfoPacket) {
		TelCoCard telCoCard = new TelCoCard();
		telCoCard.setAmount(telcoCardInfoPacket.amount);
		telCoCard.setPIN(telcoCardInfoPacket.PIN);
		telCoCard.setSerial(telcoCardInfoPacket.serial);
		telCoCard.setTelCo(telcoCardInfoPacket.telCo);
		
		getTelCoCards().add(telCoCard);
	}
	public List<TelCoCard> getTelCoCards() {
		
		// Created on first access, so this getter never returns null.
		if(telCoCards == null){
			telCoCards = new ArrayList<TelCoCard>();
		}
		
		return telCoCards;
	}
	public long getXu() {
		return xu;
	}
	public void setXu(long xu) {
		this.xu = xu;
	}

	public String getDisplayName() {
		// Falls back from realName to username to "user" plus the id, e.g. both null and id 42
		// give user42.
		return realName!=null?realName:(username!=null?username:"user" + userId);
	}
	
	// betType 1 is gold, 0 is xu
	public void addMoney(int money, int betType) {
		// The two checks are independent; a bet type matching neither constant changes no balance.
		if(betType == RoomInfoPacket.BET_TYPE_GOLD){
			addGold(money);
		}
		
		if(betType == RoomInfoPacket.BET_TYPE_XU){
			addXu(money);
		}
	}
	
	public void addMoney(int money) {
		// Reads the bet type from GameManager's current room, like getMoney().
		addMoney(money, GameManager.getCurrentRoom().getBetType());
	}
}
