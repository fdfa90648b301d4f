/*
 * Room packet with no fields: parse reads nothing and build returns the token as given, so only
 * the header identifies it.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.util.TokenUtils;

public class LeaveRoomPacket extends RoomPacket {
	
	public LeaveRoomPacket() {
		super(Packet.LEAVE_ROOM_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token;
	}
}
