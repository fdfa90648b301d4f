package com.valnero.game.network.packet.room;

import com.valnero.game.network.packet.Packet;

public abstract class RoomPacket extends Packet {
	
	/**
	 * Contructor.
	 * @param id the id of packet
	 */
	public RoomPacket(int id) {
		super(ROOM_TYPE, id);
	}
	
	/**
	 * Returns an empty packet for the id, whose fields parse fills later. Unlisted ids return
	 * null, and parsePacket then returns null too.
	 */
	public static RoomPacket marshallPacket(int id) {
		RoomPacket packet;
		switch (id) {
		case 1:
			packet = new CreateRoomPacket();
			break;
		case 2:
			packet = new RequestRoomListPacket();
			break;
		case JOIN_ROOM_ID:
			packet = new JoinRoomPacket();
			break;
		case ROOM_INFO_ID:
			packet = new RoomInfoPacket();
			break;
		case LEAVE_ROOM_ID:
			packet = new LeaveRoomPacket();
			break;
		case 6:
			packet = new RoomListInfoPacket();
			break;
		case 7:
			packet = new PlayerListPacket();
			break;
		case 8:
			packet = new RoomChangedPacket();
			break;
		case 9:
			packet = new ReadyInfoPacket();
			break;
		case 10:
			packet = new SearchRoomPacket();
			break;
		case 11:
			packet = new InviteRoomPacket();
			break;
			
		default:
			packet = null;
		}
		return packet;
	}

}
