/*
 * Carries a client and a server timestamp as two longs, written and read in that same order; a
 * non-numeric token makes Long.parseLong throw.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class SynchronizeTimePacket extends SystemPacket {
	
	public long clientTime;
	public long serverTime;
	
	public SynchronizeTimePacket() {
		super(SYNCHRONIZE_TIME_PACKET_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		clientTime = token.getNextLong();
		serverTime = token.getNextLong();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(clientTime).append(serverTime);
	}

}
