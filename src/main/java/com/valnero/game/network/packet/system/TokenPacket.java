/*
 * System packet with id 16 that carries a single string token as its whole body.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class TokenPacket extends SystemPacket{

	public String token;
	
	public TokenPacket() {
		super(TOKEN_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		// this selects the field, because the parameter named token shadows it.
		this.token = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(this.token);
	}

}
