package com.valnero.game.network.packet.game.fishshooting;

/**
 * One fish as sent by the server: its type id (such as "fish1"), its speed and its route.
 */
public class FishData {
	
	public String type;
	public int speed;
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	
	public FishData() {
	}
}
