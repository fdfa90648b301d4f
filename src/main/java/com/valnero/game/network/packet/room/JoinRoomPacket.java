/*
 * Room packet with a room id and a password. GameManager.joinRoom sends it with only roomId set,
 * so password is left null.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.util.TokenUtils;

public class JoinRoomPacket extends RoomPacket {
	
	public int roomId;
	public String password;
	
	public JoinRoomPacket() {
		super(Packet.JOIN_ROOM_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		roomId = token.getNextInt();
		password = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(roomId).append(password);
	}
}
