/*
 * A packet with only its SESSION_ID and no body: build adds nothing to the token line and parse
 * reads nothing from it.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class SessionPacket extends SystemPacket {
	
	public SessionPacket() {
		super(SESSION_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token;
	}

}
