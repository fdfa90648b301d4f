/*
 * Static holder for the latest FishInfoPacket and a time difference; setters overwrite and getters
 * return them unchanged, null and zero until first set.
 */
package com.valnero.game.bean;

import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;

public class FishDataManager {
	public static void setFishInfo(FishInfoPacket fishInfo) {
		FishDataManager.fishInfo = fishInfo;
	}

	public static void setTimeDiff(long timeDiff) {
		FishDataManager.timeDiff = timeDiff;
	}

	public static FishInfoPacket getFishInfo() {
		return fishInfo;
	}

	public static long getTimeDiff() {
		return timeDiff;
	}

	private static FishInfoPacket fishInfo;
	 private static long timeDiff;
}
