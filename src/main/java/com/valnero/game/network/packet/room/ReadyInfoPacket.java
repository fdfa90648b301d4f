/*
 * Room packet id 9 reporting one actor's ready flag, sent as an int actor id followed by a
 * boolean.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class ReadyInfoPacket extends RoomPacket {
	
	public int actorId;
	public boolean isReady;
	
	public ReadyInfoPacket() {
		super(9);
	}

	@Override
	protected void parse(TokenUtils token) {
		actorId = token.getNextInt();
		isReady = token.getNextBoolean();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(actorId).append(isReady);
	}
}
