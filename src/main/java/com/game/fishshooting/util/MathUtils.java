package com.game.fishshooting.util;

import com.badlogic.gdx.math.Vector2;

public class MathUtils {
	/**
	 * Direction from the first point to the second in degrees, counterclockwise from the x axis
	 * (-180 to 180).
	 */
	public static float getAngleBetweenTwoPoints(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
	
	/**
	 * The point len away from (fromX, fromY) toward (toX, toY), which may lie past the target.
	 * Equal points give the start point.
	 */
	public static Vector2 getMaxDistance(float fromX, float fromY, float toX, float toY, float len) {
		Vector2 direction = new Vector2(toX - fromX, toY - fromY).nor();
		return new Vector2(fromX + direction.x * len, fromY + direction.y * len);
	}
	
	/**
	 * Time to go from one point to the other at the given speed: distance / speed.
	 */
	public static float getTimeBetweenTwoPoints(float x1, float y1, float x2, float y2, float speed) {
		return Vector2.dst(x1, y1, x2, y2) / speed;
	}
}
