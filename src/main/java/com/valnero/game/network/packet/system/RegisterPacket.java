/*
 * System packet with id 2 that carries a registration. It holds the account credentials, contact
 * details, a provider id and the resulting user id. The result-code constants for failed
 * registrations continue from 4 upward, and parse and build share one field order.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class RegisterPacket extends SystemPacket {
	

	/** username da trung lap */
	public final static int USERNAME_ALREADY_EXISTS = 4;
	/** gmail khong hop le */
	public final static int EMAIL_IS_NOT_VALID = USERNAME_ALREADY_EXISTS + 1;
	/** password qua yeu */
	public final static int PASSWORD_TOO_WEAK = EMAIL_IS_NOT_VALID + 1;
	/** so dien thoai khong hop le */
	public final static int PHONE_NUMBER_IS_NOT_VALID = PASSWORD_TOO_WEAK + 1;
	/** Ten that khong ton tai */
	public final static int REAL_NAME_DOESNT_EXIST = PHONE_NUMBER_IS_NOT_VALID + 1;
	
	
	public String username;
	public String password;
	public String phone;
	public String email;
	public String realname;
	public int providerId;
	public long userId;
	
	public RegisterPacket() {
		super(REGISTER_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		username = token.next(true);
		password = token.next(true);
		phone = token.next(true);
		email = token.next(true);
		realname = token.next(true);
		// The two numeric fields come after all five strings, as build writes them.
		providerId = token.getNextInt();
		userId = token.getNextLong();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(username).append(password).append(phone).append(email)
		.append(realname).append(providerId).append(userId);
	}

}
