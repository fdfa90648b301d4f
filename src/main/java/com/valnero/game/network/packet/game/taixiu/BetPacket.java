/*
 * Game packet id 2 with a bet target and an amount, both ints, read and written in that order.
 */
package com.valnero.game.network.packet.game.taixiu;

import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.util.TokenUtils;

public class BetPacket extends GamePacket {
	
	public int target;
	public int amount;
	
	public BetPacket() {
		super(2);
	}

	@Override
	protected void parse(TokenUtils token) {
		target = token.getNextInt();
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(target).append(amount);
	}
}
