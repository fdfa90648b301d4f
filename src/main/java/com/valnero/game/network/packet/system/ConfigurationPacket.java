/*
 * System packet with two exchange ratios; GameManager.config holds the one the server sends.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ConfigurationPacket extends SystemPacket {
	
	public double cardToGoldRatio;
	public double xuToGoldRatio;
	
	public ConfigurationPacket() {
		super(CONFIGURATION_PACKET_ID);
	}

	/**
	 * TokenUtils has no decimal form, so both ratios travel as strings.
	 */
	@Override
	protected void parse(TokenUtils token) {
		// Double.parseDouble throws NumberFormatException on a token that isn't a number; build's
		// String.valueOf writes forms it reads back, such as 0.5.
		cardToGoldRatio = Double.parseDouble(token.getNext());
		xuToGoldRatio = Double.parseDouble(token.getNext());
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(String.valueOf(cardToGoldRatio)).append(String.valueOf(xuToGoldRatio));
	}

}
