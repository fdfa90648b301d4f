/*
 * Game packet id 5 listing fishes: a count, then that many records, each a type, a speed and four
 * route coordinates. parse and build walk the fields in the same order.
 */
package com.valnero.game.network.packet.game.fishshooting;

import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.util.TokenUtils;

public class FishInfoPacket extends GamePacket {
	
	public int size;
	public FishData[] fishes;
	
	public FishInfoPacket() {
		super(5);
	}

	/**
	 * Size first, then each fish's type, speed and route. TokenUtils has no decimal form, so the
	 * coordinates travel as strings.
	 */
	@Override
	protected void parse(TokenUtils token) {
		// A negative size makes the array allocation throw; zero gives an empty array.
		size = token.getNextInt();
		fishes = new FishData[size];
		for(int i=0; i<size; i++) {
			FishData fish = new FishData();
			fish.type = token.next(true);
			fish.speed = token.getNextInt();
			// Float.parseFloat throws NumberFormatException on a token that isn't a number, which
			// ends the whole parse.
			fish.fromX = Float.parseFloat(token.getNext());
			fish.fromY = Float.parseFloat(token.getNext());
			fish.toX = Float.parseFloat(token.getNext());
			fish.toY = Float.parseFloat(token.getNext());
			fishes[i] = fish;
		}
	}

	@Override
	protected TokenUtils build(TokenUtils token) {
		token.append(size);
		// Loops on size, not fishes.length, so size must not exceed the array's length.
		for(int i=0; i<size; i++) {
			FishData fish = fishes[i];
			token.append(fish.type).append(fish.speed)
			.append(String.valueOf(fish.fromX)).append(String.valueOf(fish.fromY))
			.append(String.valueOf(fish.toX)).append(String.valueOf(fish.toY));
		}
		return token;
	}
}
