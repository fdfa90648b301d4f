/*
 * Carries a money change as two ints, the type then the amount; parse reads them in the same order
 * build writes them, so the two methods must stay aligned.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class MoneyChangedPacket extends SystemPacket {
	
	/**
	 * 0 for xu, 1 for gold.
	 */
	public int moneyType;
	public int amount;
	
	public MoneyChangedPacket() {
		super(MONEY_CHANGED_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		moneyType = token.getNextInt();
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(moneyType).append(amount);
	}

}
