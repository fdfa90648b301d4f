package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.util.TokenUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class RoomListInfoPacket extends RoomPacket {
	
	public String[] roomInfos;
	public int size;
	
	public RoomListInfoPacket() {
		super(6);
	}
	
	/**
	 * Stores each room's full serialized packet. A null or empty list gives size 0 and leaves
	 * roomInfos as it was.
	 */
	public void build(List<RoomInfoPacket> rooms) {
		if(rooms==null) size = 0;
		else size = rooms.size();
		if(size != 0) {
			roomInfos = new String[size];
			for(int i=0; i<size; i++) {
				RoomInfoPacket roomInfo = rooms.get(i);
				roomInfos[i] = roomInfo.toString();
			}
		}
	}
	
	/**
	 * Each entry is a whole packet string and is parsed again. Entries that don't yield a
	 * RoomInfoPacket are dropped.
	 */
	public List<RoomInfoPacket> getRooms(){
		List<RoomInfoPacket> results = new LinkedList<RoomInfoPacket>();
		for(int i=0; i<size; i++) {
			Packet p = Packet.parsePacket(roomInfos[i]);
			if(p instanceof RoomInfoPacket) 
				results.add((RoomInfoPacket) p);
		}
		return results;
	}
	
	@Override
	protected void parse(TokenUtils token) {
		size = token.getNextInt();
		String remain = token.getRemain();
		StringTokenizer tokenizer = new StringTokenizer(remain, "[]");
		int available = tokenizer.countTokens();
		// Clamps the sent count to between 0 and the entries present.
		if(size < 0) size = 0;
		if(size > available) size = available;
		roomInfos = new String[size];
		for(int i=0; i<size; i++) {
			if(tokenizer.hasMoreTokens()) roomInfos[i] = tokenizer.nextToken();
		}
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		token.append(size);
		for(int i=0; i<size; i++) {
			// The brackets are the delimiters parse splits on, so an entry containing either one
			// would be cut apart.
			token.append(roomInfos[i]+"[]");
		}
		return token;
	}
	
}
