/*
 * Room packet id 10 carrying one int, roomType, which it reads and writes as its only field.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class SearchRoomPacket extends RoomPacket {
	
	public int roomType;
	
	public SearchRoomPacket() {
		super(10);
	}

	@Override
	protected void parse(TokenUtils token) {
		roomType = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(roomType);
	}
}
