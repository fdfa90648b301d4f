/*
 * Game packet id 1 with one ready flag; parse reads and build appends that single boolean.
 */
package com.valnero.game.network.packet.game;

import com.valnero.game.network.packet.util.TokenUtils;

public class ReadyPacket extends GamePacket {
	
	public boolean isReady;
	
	public ReadyPacket() {
		super(1);
	}

	@Override
	protected void parse(TokenUtils token) {
		isReady = token.getNextBoolean();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(isReady);
	}
}
