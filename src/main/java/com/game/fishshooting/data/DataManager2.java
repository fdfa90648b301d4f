/*
 * A lazily created single instance that holds the latest client state from network packets: the
 * user, the room info and players (kept in a RoomData), the fish info, a time difference and the
 * room list. Each setter overwrites the previous value. getRoomInfo creates the RoomData on first
 * use, so setRoomInfo and setPlayers never write into null. Fish info is handed out only once per
 * packet.
 */
package com.game.fishshooting.data;

import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;
import com.valnero.game.network.packet.room.PlayerListPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.room.RoomListInfoPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;

public class DataManager2 {
	private static DataManager2 instance;
	private RoomData roomInfo;
	private UserInfoPacket owner;
	private FishInfoPacket fishInfo;
	private long timeDiff;
	private RoomListInfoPacket roomList;
	
	/**
	 * The first call creates the instance, and later calls return that same one.
	 */
	public static DataManager2 getInstance() {
		if (instance != null) return instance;
		instance = new DataManager2();
		return instance;
	}
	
	private DataManager2() {
	}
	
	public UserInfoPacket getUser() {
		return owner;
	}
	
	public RoomData getRoomInfo() {
		if (roomInfo == null) {
			roomInfo = new RoomData();
		}
		return roomInfo;
	}

	public void setUserInfo(UserInfoPacket p) {
		System.out.println("set userinfo packet");
		this.owner = p;
	}
	
	public void setRoomInfo(RoomInfoPacket p) {
		System.out.println("set roominfo packet");
		getRoomInfo().setRoomInfo(p);
	}
	
	public void setPlayers(PlayerListPacket packet) {
		System.out.println("set player list packet");
		getRoomInfo().setPlayers(packet);
	}

	public void setFishInfo(FishInfoPacket packet) {
		System.out.println("receive fish info packet with " + packet.size + " fishes");
		this.fishInfo = packet;
	}
	/**
	 * Returns the pending packet and clears it, so a second call returns null until setFishInfo
	 * stores a new one; each fish packet is consumed once.
	 */
	public FishInfoPacket getFishInfo() {
		FishInfoPacket fishInfo2 = fishInfo;
		fishInfo = null;
		return fishInfo2;
	}

	public void setTimeDiff(long diff) {
		System.out.println("time diff: " + diff);
		this.timeDiff = diff;
	}
	
	/**
	 * Returns 0 until setTimeDiff has been called.
	 */
	public long getTimeDiff() {
		return timeDiff;
	}
	public void setRoomList(RoomListInfoPacket packet) {
		this.roomList = packet;
	}
	
	public RoomListInfoPacket getRoomList() {
		return roomList;
	}
}
