package com.casinovn.us.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.casinovn.us.CasinoVNGame;
import com.core.SVScreen;
import com.valnero.game.network.packet.NetworkSettings;
import com.valnero.screen.TestScreen;

/**
 * Opens the game in a 960x640 window. The game server is the one the settings game.host and
 * game.port name (system properties); the argument test opens TestScreen instead of MainScreen.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		NetworkSettings.HOST = System.getProperty("game.host", NetworkSettings.HOST);
		NetworkSettings.PORT = Integer.getInteger("game.port", NetworkSettings.PORT);
		final boolean test = args.length > 0 && "test".equals(args[0]);

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("CasinoVN");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(new CasinoVNGame(new DesktopPlatformListener()) {
			@Override
			public void create() {
				if (test) {
					SVScreen.setScreen(new TestScreen());
				} else {
					super.create();
				}
			}
		}, config);
	}
}
