/*
 * Room packet id 11 with a room type, the inviter's name and a room id; on the wire the string
 * sits between the two ints.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class InviteRoomPacket extends RoomPacket {
	
	public int roomType;
	public String inviter;
	public int roomId;
	
	public InviteRoomPacket() {
		super(11);
	}

	@Override
	protected void parse(TokenUtils token) {
		roomType = token.getNextInt();
		inviter = token.next(true);
		roomId = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(roomType).append(inviter).append(roomId);
	}
}
