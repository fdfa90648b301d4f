/*
 * System packet with id 12 that carries an in-app purchase request made of a token and a product
 * SKU. The SKU constants list the four known product identifiers.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class IAPRequestPacket extends SystemPacket {
	
	public static final int PURCHASE_COMPLETED = 10;
	
	public static final String GOLD1$= "gold28k"; 
	public static final String GOLD2$= "gold56k";
	public static final String GOLD5$= "gold140k";
	public static final String GOLD10$="gold280k";
	
	public String token;
	public String sku;
	
	public IAPRequestPacket() {
		super(IAPREQUEST_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		// The parameter named token shadows the field, so the field is qualified with this.
		// Dropping the qualifier would assign the stream to itself and leave the field unset.
		this.token = token.next(true);
		this.sku = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(this.token).append(this.sku);
	}
}
