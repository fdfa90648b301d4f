package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class RoomChangedPacket extends RoomPacket {
	
	public RoomChangedPacket() {
		super(8);
	}

	/**
	 * No fields: the RoomInfoPacket sent before it carries the change.
	 */
	@Override
	protected void parse(TokenUtils token) {
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token;
	}
}
