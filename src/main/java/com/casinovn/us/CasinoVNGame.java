package com.casinovn.us;

import com.badlogic.gdx.Game;
import com.core.SVScreen;
import com.valnero.screen.MainScreen;

public class CasinoVNGame extends Game {
	/** MainScreen checks the client version with the web API while this is true. */
	public static boolean CHECK_VERION = true;

	private static PlatformListener listener;

	public CasinoVNGame(PlatformListener listener) {
		CasinoVNGame.listener = listener;
	}

	public static PlatformListener getListener() {
		return listener;
	}

	@Override
	public void create() {
		SVScreen.setScreen(new MainScreen());
	}
}
