package com.valnero.game.network.packet.game;

import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;
import com.valnero.game.network.packet.game.taixiu.BetPacket;
import com.valnero.game.network.packet.game.taixiu.EndBettingPacket;
import com.valnero.game.network.packet.game.taixiu.ResultPacket;

public abstract class GamePacket extends Packet {
	
	/**
	 * Contructor.
	 * @param id the id of packet
	 */
	public GamePacket(int id) {
		super(GAME_TYPE, id);
	}
	
	/**
	 * Returns an empty packet for the id, whose fields parse fills later. Unlisted ids return
	 * null, and parsePacket then returns null too.
	 */
	public static GamePacket marshallPacket(int id) {
		GamePacket packet;
		switch (id) {
		case 1:
			packet = new ReadyPacket();
			break;
		case 2:
			packet = new BetPacket();
			break;
		case 3:
			packet = new EndBettingPacket();
			break;
		case 4:
			packet = new ResultPacket();
			break;
		case 5:
			packet = new FishInfoPacket();
			break;
			
		default:
			packet = null;
		}
		return packet;
	}

}
