/*
 * System packet with no fields that GameManager.logout sends; parse and build leave the token as
 * it is.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class LogoutPacket extends SystemPacket {
	
	public LogoutPacket() {
		super(LOGOUT_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token;
	}

}
