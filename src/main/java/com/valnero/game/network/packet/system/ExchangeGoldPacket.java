/*
 * System packet pairing a telCo string with an int amount, which parse reads and build writes in
 * that order.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ExchangeGoldPacket extends SystemPacket {
	
	public String telCo;
	public int amount;
	
	public ExchangeGoldPacket() {
		super(EXCHANGE_GOLD_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		telCo = token.next(true);
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(telCo).append(amount);
	}

}
