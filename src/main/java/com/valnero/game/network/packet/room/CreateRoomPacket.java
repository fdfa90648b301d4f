/*
 * Room packet with id 1 that carries the settings for a new room: id, name, game type, bet, bet
 * type, player limit and password. The parse method reads the fields back in exactly the order
 * build appends them.
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.util.TokenUtils;

public class CreateRoomPacket extends RoomPacket {
	
	public int roomId;
	public String roomName;
	public int gameType;
	public int bet;
	public int betType;
	public int maxPlayers;
	public String password;
	
	public CreateRoomPacket() {
		super(1);
	}

	@Override
	protected void parse(TokenUtils token) {
		roomId = token.getNextInt();
		roomName = token.getNext();
		gameType = token.getNextInt();
		bet = token.getNextInt();
		betType = token.getNextInt();
		maxPlayers = token.getNextInt();
		// Read last, in the same position build writes it, so both sides stay aligned.
		password = token.next(true);
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(roomId).append(roomName).append(gameType)
		.append(bet).append(betType).append(maxPlayers).append(password);
	}
}
