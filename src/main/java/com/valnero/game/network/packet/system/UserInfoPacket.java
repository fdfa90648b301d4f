/*
 * System packet with id 6 that describes one user: id, name, gold and xu balances, avatar,
 * activation flag, actor id and contact details. Besides travelling on its own, its toString
 * output is stored as an entry in PlayerListPacket and parsed back with Packet.parsePacket.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.util.TokenUtils;

public class UserInfoPacket extends SystemPacket {
	public final static int OWNER_PACKET = 1;
	public final static int PLAYER_PACKET = 2;
	public final static int SIMPLE_PACKET = 3;
	
	public long userId;
	public String username;
	public long gold;
	public long xu;
	public int avatar;
	/**
	 * Carried on the wire as a boolean token and read back with getNextBoolean.
	 */
	public boolean activated;
	public int actorId;
	
	public String email;
	public String phone;
	public String realName;
	
	public UserInfoPacket() {
		super(USER_INFO_ID);
	}
	
	@Override
	protected void parse(TokenUtils token) {
		userId = token.getNextLong();
		username = token.next(true);
		gold = token.getNextLong();
		xu = token.getNextLong();
		avatar = token.getNextInt();
		activated = token.getNextBoolean();
		actorId = token.getNextInt();
		email = token.next(true);
		phone = token.next(true);
		realName = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		// This order must match parse. Inside PlayerListPacket entries are split on '[' and ']',
		// so a text field containing either character would break its entry apart.
		return token.append(userId).append(username).append(gold)
				.append(xu).append(avatar).append(activated).append(actorId)
				.append(email).append(phone).append(realName);
	}

}
