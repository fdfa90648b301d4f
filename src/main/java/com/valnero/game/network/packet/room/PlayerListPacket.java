/*
 * Room packet with id 7 that carries a list of players. Each entry is a complete UserInfoPacket
 * string with its own header. build(List) fills the entries from packets, get() parses them back,
 * and the wire form is a count followed by entries each terminated by "[]".
 */
package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.UserInfoPacket;
import com.valnero.game.network.packet.util.TokenUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PlayerListPacket extends RoomPacket {
	
	public String[] playerInfos;
	public int size;
	
	public PlayerListPacket() {
		super(7);
	}
	
	/**
	 * A null or empty list sets size to 0 and leaves playerInfos as it was. Both the loops and the
	 * wire form rely on size alone, so nothing from the stale array leaks into the output.
	 */
	public void build(List<UserInfoPacket> players) {
		if(players==null) size = 0;
		else size = players.size();
		if(size != 0) {
			playerInfos = new String[size];
			for(int i=0; i<size; i++) {
				UserInfoPacket userInfo = players.get(i);
				playerInfos[i] = userInfo.toString();
			}
		}
	}
	
	public List<UserInfoPacket> get(){
		List<UserInfoPacket> results = new LinkedList<UserInfoPacket>();
		for(int i=0; i<size; i++) {
			// Each entry carries a full header, so the general parser is reused; entries that fail
			// or turn out to be another packet type are skipped.
			Packet p = Packet.parsePacket(playerInfos[i]);
			if(p instanceof UserInfoPacket) 
				results.add((UserInfoPacket) p);
		}
		return results;
	}
	
	@Override
	protected void parse(TokenUtils token) {
		size = token.getNextInt();
		String remain = token.getRemain();
		// StringTokenizer treats '[' and ']' each as a delimiter and drops empty tokens. "a[]b[]"
		// therefore yields the two tokens a and b.
		StringTokenizer tokenizer = new StringTokenizer(remain, "[]");
		int available = tokenizer.countTokens();
		if(size < 0) size = 0;
		// The count is clamped to the tokens actually present, from 0 up. For example, size 3 with
		// only two bracket-separated entries becomes 2, and -1 becomes 0.
		if(size > available) size = available;
		playerInfos = new String[size];
		for(int i=0; i<size; i++) {
			if(tokenizer.hasMoreTokens()) playerInfos[i] = tokenizer.nextToken();
		}
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		token.append(size);
		for(int i=0; i<size; i++) {
			// Appending the "[]" terminator is what lets parse split the entries apart again.
			token.append(playerInfos[i]+"[]");
		}
		return token;
	}
	
}
