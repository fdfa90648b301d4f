/*
 * System packet carrying one int, amount, which it reads and writes as its only field.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ExchangeXuPacket extends SystemPacket {
	
	public int amount;
	
	public ExchangeXuPacket() {
		super(EXCHANGE_XU_ID);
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
