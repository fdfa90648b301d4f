/*
 * Game packet id 3 carrying a single int, amount, which is parsed and built as its only token.
 */
package com.valnero.game.network.packet.game.taixiu;

import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.util.TokenUtils;

public class EndBettingPacket extends GamePacket {
	
	/**
	 * The gold won.
	 */
	public int amount;
	
	public EndBettingPacket() {
		super(3);
	}

	@Override
	protected void parse(TokenUtils token) {
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(amount);
	}
}
