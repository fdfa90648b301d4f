/*
 * Carries one server text; TokenUtils escapes spaces and line breaks, so a multi-line message
 * travels as a single token, and a null message reads back as null.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ServerMessagePacket extends SystemPacket {
	
	public String message;
	
	public ServerMessagePacket() {
		super(SERVER_MESSAGE_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		message = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(message);
	}

}
