/*
 * Base of a text packet protocol in which every packet is a header of type, id and result code
 * followed by a body. Sending goes through toString, which writes the header and then lets the
 * subclass append its body through build. Receiving goes through parsePacket: it reads the header,
 * gets an empty instance from the installed Marshaller or the per-type factories, copies the
 * result code, and has the subclass read the body through parse. The static marshaller is shared
 * by every packet created in the process.
 */
package com.valnero.game.network.packet;

import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.room.RoomPacket;
import com.valnero.game.network.packet.system.SystemPacket;
import com.valnero.game.network.packet.util.TokenUtils;

public abstract class Packet {
	public static final int SYSTEM_TYPE = 1;
	/**
	 * Type codes run 1, 2, 3 for system, game and room packets, and parsePacket switches on them.
	 */
	public static final int GAME_TYPE = SYSTEM_TYPE + 1;
	public static final int ROOM_TYPE = GAME_TYPE + 1;
	
	public static final int JOIN_ROOM_ID = 3;
	/**
	 * Gives ROOM_INFO_ID = 4 and LEAVE_ROOM_ID = 5, which RoomInfoPacket uses as its id within the
	 * room type.
	 */
	public static final int ROOM_INFO_ID = JOIN_ROOM_ID + 1;
	public static final int LEAVE_ROOM_ID = ROOM_INFO_ID + 1;
	
	public final int type;
	public final int id;
	/**
	 * Written into the header and restored by parsePacket before the body is parsed, so it
	 * survives a round trip.
	 */
	public int resultCode = 0;
	
	public Packet(int type, int id) {
		this.type = type;
		this.id = id;
	}
	
	@Override
	public final String toString() {
		TokenUtils token = new TokenUtils();
		token.append(type).append(id).append(resultCode);
		// The header goes in first, so every body is read back only after parsePacket has used up
		// exactly three header tokens.
		build(token);
		return token.toString();
	}
	
	protected abstract TokenUtils build(TokenUtils token);
	protected abstract void parse(TokenUtils token);
	
	public static Packet parsePacket(String receivedString) {
		TokenUtils util = new TokenUtils(receivedString);
		int type = util.getNextInt();
		int id = util.getNextInt();
		int resultCode = util.getNextInt();
		
		Packet packet = null;
		// An installed marshaller is asked first and can override any built-in mapping; the switch
		// below runs only when it returns null.
		Marshaller marshaller = getMarshaller();
		if(marshaller != null) {
			 packet = marshaller.marshall(type, id);
		}
		
		if(packet == null) {
			switch (type) {
			case SYSTEM_TYPE:
				packet = SystemPacket.marshallPacket(id);
				break;
			case GAME_TYPE:
				packet = GamePacket.marshallPacket(id);
				break;
			case ROOM_TYPE:
				packet = RoomPacket.marshallPacket(id);
				break;
			}
		}
		// An unknown type or an id with no factory case ends here with null rather than an
		// exception, so callers must check the result.
		if(packet == null) return null;
		packet.resultCode = resultCode;
		// The subclass reads its fields in the same order its build appended them.
		packet.parse(util);
		return packet;
	}
	
	private static Marshaller marshaller;

	public static Marshaller getMarshaller() {
		return marshaller;
	}

	public static void setMarshaller(Marshaller marshaller) {
		Packet.marshaller = marshaller;
	}
}
