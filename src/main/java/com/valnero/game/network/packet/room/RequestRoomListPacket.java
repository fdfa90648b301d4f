/*
 * Room packet id 2 asking for the rooms of one game type, which it sends as its single int field.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class RequestRoomListPacket extends RoomPacket {
	
	public int gameType;
	
	public RequestRoomListPacket() {
		super(2);
	}

	@Override
	protected void parse(TokenUtils token) {
		gameType = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(gameType);
	}
}
