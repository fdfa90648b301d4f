/*
 * System packet holding an old and a new password, both read with next(true) and written in that
 * same order.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ChangePasswordPacket extends SystemPacket {
	
	public String oldPassword;
	public String newPassword;
	
	public ChangePasswordPacket() {
		super(CHANGE_PASSWORD_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		oldPassword = token.next(true);
		newPassword = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(oldPassword).append(newPassword);
	}

}
