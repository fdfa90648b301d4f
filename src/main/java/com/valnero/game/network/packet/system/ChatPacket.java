/*
 * System packet with id 11 that carries one chat message. The message holds its kind, the sender's
 * numeric id, the text and a destination. Fields are read in the same order they are appended.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class ChatPacket extends SystemPacket{
	

	/** kieu chat phong */
	public final static int CHAT_TYPE_ROOM = 0;
	/** kieu chat rieng */
	public final static int CHAT_TYPE_PRIVATE = CHAT_TYPE_ROOM + 1;
	/** kieu chat server */
	public final static int CHAT_TYPE_SERVER = CHAT_TYPE_PRIVATE + 1;
	/**	 kieu chat nhom */
	public final static int CHAT_TYPE_GROUP = CHAT_TYPE_SERVER + 1;

	/**
	 * One of the CHAT_TYPE_* values 0 to 3 above.
	 */
	public int chatType;
	public long sender;
	public String chatContent;
	public String chatDest;
	
	public ChatPacket() {
		super(CHAT_ID);
	}

	@Override
	protected void parse(TokenUtils token) {
		chatType = token.getNextInt();
		sender = token.getNextLong();
		// Content and destination are both read with next(true), matching their positions in
		// build.
		chatContent = token.next(true);
		chatDest = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(chatType).append(sender).append(chatContent).append(chatDest);
	}

}
