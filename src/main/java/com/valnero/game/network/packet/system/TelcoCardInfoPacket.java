/*
 * Carries one telco card as telco, serial, PIN and amount, in the same order and form as
 * PurcharseGoldPacket; ExchangeCardScreen adds each one it receives to the owner's cards.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class TelcoCardInfoPacket extends SystemPacket {
	
	public String telCo;
	public String serial;
	public String PIN;
	public int amount;
	
	public TelcoCardInfoPacket() {
		super(TELCO_CARD_INTFO_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		telCo = token.next(true);
		serial = token.next(true);
		PIN = token.next(true);
		amount = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(telCo).append(serial).append(PIN).append(amount);
	}

}
