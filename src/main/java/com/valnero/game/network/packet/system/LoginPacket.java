package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class LoginPacket extends SystemPacket {
	
	/** Trang thai username/password khong dung */
	public final static int WRONG_PASSWORD = 4;
	/** Trang thai nguoi dung khong ton tai */
	public final static int USER_NOT_FOUND = WRONG_PASSWORD + 1;
	/** User ID da login truoc do */
	public final static int USER_ALREADY_LOGINED = USER_NOT_FOUND + 1;//5+1 = 6
	
	public String username;
	public String password;
	public long userId;
	
	public LoginPacket() {
		super(LOGIN_ID);
	}

	/**
	 * The order is username, password, userId, the same as build.
	 */
	@Override
	protected void parse(TokenUtils token) {
		username = token.next(true);
		password = token.getNext();
		userId = token.getNextLong();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(username).append(password).append(userId); 
	}

}
