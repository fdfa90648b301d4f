/*
 * Drives the main, login, play-now, server-message and test screens of the one game GameHarness
 * starts. It clicks through the stage, checks the packets the client sends to the harness server,
 * and checks how the game reacts to packets sent back. All tests share that game and connection,
 * so each opens the screen it needs first. One test switches the version the harness web answer
 * gives, then sets it back to 6.
 */
package com.valnero;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.dialogText;
import static com.valnero.GameHarness.find;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.open;
import static com.valnero.GameHarness.received;
import static com.valnero.GameHarness.screen;
import static com.valnero.GameHarness.send;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.FishDataManager;
import com.valnero.game.component.PhomCard;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.system.ConfigurationPacket;
import com.valnero.game.network.packet.system.LoginPacket;
import com.valnero.game.network.packet.system.LogoutPacket;
import com.valnero.game.network.packet.system.ServerMessagePacket;
import com.valnero.game.network.packet.system.SynchronizeTimePacket;
import com.valnero.game.network.packet.system.TokenPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;
import com.valnero.screen.LoginScreen;
import com.valnero.screen.MainScreen;
import com.valnero.screen.SelectGameTypeScreen;
import com.valnero.screen.TestScreen;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameTest {

	@BeforeAll
	static void start() throws Exception {
		GameHarness.start();
	}

	/** Clicks a MainScreen button until the version check has let it through. */
	private static boolean clickWhenChecked(ImageButton button, GameHarness.Condition through) throws Exception {
		for (int i = 0; i < 50 && !through.holds(); i++) {
			click(button);
			Thread.sleep(100);
			GameHarness.closeAllDialogs();
		}
		return through.holds();
	}

	@Test
	void startShowsThreeButtonsBlockedUntilTheVersionPasses() throws Exception {
		// The first screen after start offers three image buttons.
		assertEquals(3, findAll(ImageButton.class).size());
		// With a web version of 7 against the client's 6, MainScreen reports version 7, and its
		// first button asks for an update instead of going on.
		GameHarness.version = "7";
		open(new MainScreen());
		assertTrue(dialogText().contains("phiên bản 7"));
		click(findAll(ImageButton.class).get(0));
		assertTrue(dialogText().startsWith("Vui lòng cập nhật phiên bản mới"));
		// Back at 6, the first button leads to LoginScreen once the check has passed.
		GameHarness.version = "6";
		open(new MainScreen());
		assertTrue(clickWhenChecked(findAll(ImageButton.class).get(0), () -> screen() instanceof LoginScreen));
	}

	@Test
	void loginOpensTheLobbyAndRemembersTheUsername() throws Exception {
		open(new LoginScreen());
		// The first field takes the username and the second the password; the first image button
		// submits them.
		List<TextField> fields = findAll(TextField.class);
		onRender(() -> {
			fields.get(0).setText("an");
			fields.get(1).setText("mật khẩu");
			return null;
		});
		click(findAll(ImageButton.class).get(0));
		LoginPacket login = received(LoginPacket.class);
		assertEquals("an", login.username);
		assertEquals("mật khẩu", login.password);

		LoginPacket answer = new LoginPacket();
		// Result code 4 is answered with the wrong-password dialog.
		answer.resultCode = 4;
		send(answer);
		assertEquals("Mật khẩu không đúng", dialogText());

		// Code 0 with a user id, followed by that user's info, opens SelectGameTypeScreen and sets
		// the owner's gold to 500.
		answer.resultCode = 0;
		answer.userId = 42;
		send(answer);
		UserInfoPacket info = new UserInfoPacket();
		info.userId = 42;
		info.username = "an";
		info.gold = 500;
		send(info);
		waitFor(() -> screen() instanceof SelectGameTypeScreen);
		assertEquals(500, UserManager.getOwner().getGold());

		// After login the client sends a time sync. Answering with a server time 1000000 behind
		// its own client time makes the stored difference at least 1000000, and the check leaves
		// 5000 of slack above that.
		SynchronizeTimePacket sync = received(SynchronizeTimePacket.class);
		sync.serverTime = sync.clientTime - 1000000;
		send(sync);
		waitFor(() -> FishDataManager.getTimeDiff() != 0);
		assertTrue(FishDataManager.getTimeDiff() >= 1000000 && FishDataManager.getTimeDiff() < 1005000);

		// A fresh LoginScreen fills in the last username. A LogoutPacket then returns to
		// LoginScreen and sets the owner's id to 0.
		open(new LoginScreen());
		assertEquals("an", findAll(TextField.class).get(0).getText());
		send(new LogoutPacket());
		waitFor(() -> screen() instanceof LoginScreen && UserManager.getOwner().getUserId() == 0);
	}

	@Test
	void playNowSendsTheSavedTokenAndSavesTheNewOne() throws Exception {
		GameHarness.version = "6";
		open(new MainScreen());
		onRender(() -> {
			// The token is saved under MainScreen.TOKEN_KEY before the play-now click, so it is
			// the one sent.
			SVScreen.getPrefs().putString(MainScreen.TOKEN_KEY, "saved token");
			return null;
		});
		// A lambda cannot assign a local, so the one-element array lets the condition keep the
		// first TokenPacket it polls; each poll waits 10 ms.
		TokenPacket[] sent = new TokenPacket[1];
		assertTrue(clickWhenChecked(findAll(ImageButton.class).get(1),
				() -> sent[0] != null || (sent[0] = GameHarness.poll(TokenPacket.class, 10)) != null));
		assertEquals("saved token", sent[0].token);
		TokenPacket token = new TokenPacket();
		token.token = "new token";
		// The server's new token replaces the saved one in the preferences.
		send(token);
		waitFor(() -> "new token".equals(SVScreen.getPrefs().getString(MainScreen.TOKEN_KEY)));
	}

	@Test
	void serverMessagesAndConfigurationReachThePlayer() throws Exception {
		open(new MainScreen());
		// A server message shows as a dialog holding just its text, and a configuration packet is
		// stored as GameManager.config.
		ServerMessagePacket message = new ServerMessagePacket();
		message.message = "Bảo trì lúc 22 giờ";
		send(message);
		assertEquals("Bảo trì lúc 22 giờ", dialogText());
		ConfigurationPacket config = new ConfigurationPacket();
		config.cardToGoldRatio = 0.8;
		config.xuToGoldRatio = 10;
		send(config);
		waitFor(() -> GameManager.config != null && GameManager.config.cardToGoldRatio == 0.8);

		// The server drops the connection: the next send asks to reconnect, and OK reconnects.
		GameHarness.dropConnection();
		// Each round asks for a time sync over the dropped connection and waits 200 ms, until the
		// reconnect dialog's OK button shows.
		waitFor(() -> {
			Networking.getInstance().syncTime();
			Thread.sleep(200);
			return find("OK") != null;
		});
		// OK reconnects. send waits until the harness server has a new connection, and the same
		// message reaching the player again shows it goes through.
		click(find("OK"));
		GameHarness.closeAllDialogs();
		send(message);
		assertEquals("Bảo trì lúc 22 giờ", dialogText());
	}

	@Test
	void testScreenShowsTheWholeDeck() throws Exception {
		// TestScreen lays out the whole deck as 52 PhomCard actors.
		open(new TestScreen());
		assertEquals(52, findAll(PhomCard.class).size());
	}
}
