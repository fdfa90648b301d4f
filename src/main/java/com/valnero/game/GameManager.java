package com.valnero.game;

import com.core.SVScreen;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.room.JoinRoomPacket;
import com.valnero.game.network.packet.room.LeaveRoomPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.ConfigurationPacket;
import com.valnero.game.network.packet.system.LogoutPacket;
import com.valnero.screen.RoomRenderScreen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game the player chose, the rooms the server listed and the room the player is in. The room
 * map is touched by network, timer and render threads.
 */
public class GameManager {
	/** The server's configuration, sent after login. */
	public static ConfigurationPacket config;

	private static int currentGameType;
	private static int currentMode;
	private static final Map<Integer, RoomInfo> roomList = new ConcurrentHashMap<Integer, RoomInfo>();
	private static RoomInfo currentRoom;

	/** Remembers the game type and mode, and opens its room list. */
	public static void setCurrentGameType(int gameType, int mode) {
		currentGameType = gameType;
		currentMode = mode;
		SVScreen.setScreen(new RoomRenderScreen());
	}

	public static int getCurrentGameType() {
		return currentGameType;
	}

	public static int getCurrentMode() {
		return currentMode;
	}

	/** Rooms by room id. */
	public static Map<Integer, RoomInfo> getRoomList() {
		return roomList;
	}

	public static void addRoom(RoomInfoPacket packet) {
		roomList.put(packet.roomId, RoomInfo.getRoomInfo(packet));
	}

	public static RoomInfo getCurrentRoom() {
		return currentRoom;
	}

	public static void setCurrentRoom(RoomInfo room) {
		currentRoom = room;
	}

	/** Asks to join a room that has no password. */
	public static void joinRoom(int roomId) {
		JoinRoomPacket packet = new JoinRoomPacket();
		packet.roomId = roomId;
		Networking.getInstance().send(packet);
	}

	/**
	 * In a room: tells the server and forgets the room. Out of one, as when the server's
	 * LeaveRoomPacket comes back, nothing.
	 */
	public static void leaveRoom() {
		if (currentRoom != null) {
			currentRoom = null;
			Networking.getInstance().send(new LeaveRoomPacket());
		}
	}

	/** The server's LogoutPacket ends the session. */
	public static void logout() {
		Networking.getInstance().send(new LogoutPacket());
	}
}
