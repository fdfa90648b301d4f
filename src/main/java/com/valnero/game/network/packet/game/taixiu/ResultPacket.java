/*
 * Game packet id 4 carrying three ints, res1 to res3, which parse reads and build writes in the
 * same order.
 */
package com.valnero.game.network.packet.game.taixiu;

import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.util.TokenUtils;

public class ResultPacket extends GamePacket {
	
	public int res1;
	public int res2;
	public int res3;
	
	public ResultPacket() {
		super(4);
	}

	@Override
	protected void parse(TokenUtils token) {
		res1 = token.getNextInt();
		res2 = token.getNextInt();
		res3 = token.getNextInt();
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		return token.append(res1).append(res2).append(res3);
	}
}
