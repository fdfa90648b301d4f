/*
 * Room packet that describes one room for listings: its settings, occupancy and status, plus the
 * owner's avatar and name. It is built with ROOM_INFO_ID, and parse reads the fields in the same
 * order build appends them.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.util.TokenUtils;

public class RoomInfoPacket extends RoomPacket {
	
	/**
	 * These are the values expected in status: 0 while the room waits and 1 while it plays.
	 */
	public final static int WAITING_STATUS = 0;
	public final static int PLAYING_STATUS = 1;
	/**
	 * These are the values expected in betType, 0 for xu and 1 for gold.
	 */
	public final static int BET_TYPE_XU = 0;
	public final static int BET_TYPE_GOLD = 1;
	
	public int roomId;
	public String roomName;
	public int bet;
	public int betType;
	public int gameType;
	public int currentPlayers;
	public int maxPlayers;
	public int status;
	public String password;

	public int ownerAvatar;
	public String ownerName;
	
	public RoomInfoPacket() {
		super(Packet.ROOM_INFO_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		roomId = token.getNextInt();
		roomName = token.getNext();
		bet = token.getNextInt();
		betType = token.getNextInt();
		gameType = token.getNextInt();
		currentPlayers = token.getNextInt();
		maxPlayers = token.getNextInt();
		status = token.getNextInt();
		password = token.next(true);

		// Owner fields follow the password in both parse and build. New fields must be added at
		// the same position on both sides.
		ownerAvatar = token.getNextInt();
		ownerName = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(roomId).append(roomName).append(bet).append(betType)
		.append(gameType).append(currentPlayers).append(maxPlayers).append(status)
		.append(password)
		.append(ownerAvatar).append(ownerName);
	}
}
