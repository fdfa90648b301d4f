/*
 * Models one game room: getRoomInfo builds it from a RoomInfoPacket, appendPlayer fills the player
 * map from a PlayerListPacket, and buildPacket turns it back into a smaller RoomInfoPacket. The
 * player count comes from the packet until a player map exists, after which the map size is used.
 */
package com.valnero.game.bean;

import com.valnero.game.network.packet.room.PlayerListPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomInfo {
	private int roomId;
	private String roomName;
	private int betMoney;
	private int betType;
	private int maxPlayer;
	private int status;
	/**
	 * Null until appendPlayer or setPlayers runs; getCurrentPlayer and getHost both check for
	 * that.
	 */
	private Map<Integer,User> players;	// keyed by actor id
	private String password;
	private int gameType;
	private int currentPlayers;
	
	public int getRoomId() {
		return roomId;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public int getBetMoney() {
		return betMoney;
	}
	public void setBetMoney(int betMoney) {
		this.betMoney = betMoney;
	}
	
	public int getMaxPlayer() {
		return maxPlayer;
	}
	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCurrentPlayer() {
		return getPlayers()==null?currentPlayers:getPlayers().size();	
	}
	
	
	public Map<Integer, User> getPlayers() {
		return players;
	}
	
	/**
	 * Only id, name, current count, bet and game type are copied; max players, password, status
	 * and bet type are not set here.
	 */
	public RoomInfoPacket buildPacket() {
		
		RoomInfoPacket roomInfo = new RoomInfoPacket();
		roomInfo.roomId = getRoomId();
		roomInfo.roomName = getRoomName();
		roomInfo.currentPlayers = getCurrentPlayer();
		roomInfo.bet = getBetMoney();
		roomInfo.gameType = getGameType();
		
		return roomInfo;
	}
	
	/**
	 * Copies every packet field except the player list, so players stays null and getCurrentPlayer
	 * reports packet.currentPlayers.
	 */
	public static RoomInfo getRoomInfo(RoomInfoPacket packet){
		RoomInfo roomInfo = new RoomInfo();
		
		roomInfo.setRoomId(packet.roomId);
		roomInfo.setGameType(packet.gameType);
		roomInfo.setRoomName(packet.roomName);
		roomInfo.setBetMoney(packet.bet);
		roomInfo.setMaxPlayer(packet.maxPlayers);
		roomInfo.currentPlayers = packet.currentPlayers;
		roomInfo.setPassword(packet.password);
		roomInfo.setStatus(packet.status);
		roomInfo.setBetType(packet.betType);
		return roomInfo;
	}
	private void setBetType(int betType) {
		this.betType = betType;
	}
	/**
	 * Replaces rather than adds to any previous map; players sharing an actor id overwrite one
	 * another, the last in list order kept. Each User.getUser call may also make the new User the
	 * global owner when its user id matches the owner's.
	 */
	public void appendPlayer(PlayerListPacket players) {
		setPlayers(new HashMap<Integer, User>());
		
		List<UserInfoPacket> listPacket = players.get();
		for (UserInfoPacket packet: listPacket) {
			  User user = User.getUser(packet);
			  getPlayers().put(user.getActorId(), user);
		}
	}
	
	public void setPlayers(Map<Integer, User> players) {
		this.players = players;
	}
	public int getGameType() {
		return gameType;
	}
	public void setGameType(int gameType) {
		this.gameType = gameType;
	}
	
	public User getHost() {
		// Before any player list arrives there is no host.
		if(players == null) {
			return null;
		}
		
		// the player with the lowest actor id is the host
		List<User> users = new ArrayList<User>(players.values());
		// Sorts a copy of the values, leaving the map untouched; e.g. actor ids 3, 1, 2 put 1 at
		// index 0. The map must be non-empty, since get(0) on an empty list throws.
		Collections.sort(users, new Comparator<User>() {

		    public int compare(User o1, User o2) {
		        return o1.getActorId() - o2.getActorId();
		    }

		});
		return users.get(0);
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getBetType() {
		return betType;
	}
}
