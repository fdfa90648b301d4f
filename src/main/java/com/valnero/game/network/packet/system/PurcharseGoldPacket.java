/*
 * Carries a card purchase as telco, serial, pin and amount; build writes them in that order and
 * parse reads them back in the same order through TokenUtils.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class PurcharseGoldPacket extends SystemPacket {
	
	public String telco;
	public String serial;
	public String pin;
	public int amount;
	
	public PurcharseGoldPacket() {
		super(PURCHASE_GOLD_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		// next(true) keeps a null that build wrote as null instead of turning it into an empty
		// string.
		telco = token.next(true);
		serial = token.next(true);
		pin = token.next(true);
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(telco).append(serial).append(pin).append(amount);
	}

}
