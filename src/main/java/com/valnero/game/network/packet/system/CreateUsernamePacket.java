/*
 * System packet with no fields; parse reads nothing and build returns the token as given.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class CreateUsernamePacket extends SystemPacket {
	
	public CreateUsernamePacket() {
		super(CREATE_USERNAME_PACKET_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token;
	}

}
