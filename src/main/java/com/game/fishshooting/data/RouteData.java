/*
 * Pairs a start vector with a destination vector, keeping the references it is given, so later
 * changes to those vectors show through the getters.
 */
package com.game.fishshooting.data;

import com.badlogic.gdx.math.Vector2;

public class RouteData {
	private Vector2 from;
	private Vector2 dest;
	public Vector2 getFrom() {
		return from;
	}
	public void setFrom(Vector2 from) {
		this.from = from;
	}
	public Vector2 getDest() {
		return dest;
	}
	public void setDest(Vector2 dest) {
		this.dest = dest;
	}
	public RouteData(Vector2 from, Vector2 dest) {
		this.from = from;
		this.dest = dest;
	}
	
}
