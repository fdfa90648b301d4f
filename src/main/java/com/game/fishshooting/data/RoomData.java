/*
 * Holds the current room's info packet and player list as set through DataManager2; both stay null
 * until their first packet arrives.
 */
package com.game.fishshooting.data;

import com.valnero.game.network.packet.room.PlayerListPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;

public class RoomData {
	private RoomInfoPacket roomInfo;
	private PlayerListPacket players;

	public PlayerListPacket getPlayers() {
		return players;
	}
	public RoomInfoPacket getRoomInfo() {
		return roomInfo;
	}
	public void setPlayers(PlayerListPacket players) {
		this.players = players;
	}
	public void setRoomInfo(RoomInfoPacket roomInfo) {
		this.roomInfo = roomInfo;
	}
}
