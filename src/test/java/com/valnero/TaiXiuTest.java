/*
 * Plays one round of tai xiu through the client's UI, with the test playing the server's part. It
 * feeds room, player, bet, result and money packets with send, checks what the client answers with
 * received, and checks the texts it shows. The steps must keep this order, since each one waits on
 * the screen state the one before leaves: join, ready, betting, the echoed bet, the result, the
 * payout and the leave.
 */
package com.valnero;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.dialogText;
import static com.valnero.GameHarness.find;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.received;
import static com.valnero.GameHarness.screen;
import static com.valnero.GameHarness.send;
import static com.valnero.GameHarness.settle;
import static com.valnero.GameHarness.touch;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.SVScreen;
import com.valnero.game.UserManager;
import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.game.taixiu.BetPacket;
import com.valnero.game.network.packet.game.taixiu.EndBettingPacket;
import com.valnero.game.network.packet.game.taixiu.ResultPacket;
import com.valnero.game.network.packet.room.JoinRoomPacket;
import com.valnero.game.network.packet.room.LeaveRoomPacket;
import com.valnero.game.network.packet.room.PlayerListPacket;
import com.valnero.game.network.packet.room.RoomChangedPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.MoneyChangedPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;
import com.valnero.screen.SelectGameTypeScreen;
import com.valnero.screen.TaiXiuScreen;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TaiXiuTest {

	/**
	 * User id 77 matches the id given to the owner at the start of the round. The money label is
	 * expected to show the gold passed here.
	 */
	private static UserInfoPacket owner(long gold) {
		UserInfoPacket owner = new UserInfoPacket();
		owner.userId = 77;
		owner.username = "an";
		owner.actorId = 1;
		owner.gold = gold;
		return owner;
	}

	/** The server's room, then its players. */
	private static void sendRoom(RoomInfoPacket room) throws Exception {
		send(room);
		PlayerListPacket players = new PlayerListPacket();
		// The list holds just this one player with 1000 gold, also when the room is sent again to
		// open betting.
		players.build(Arrays.asList(owner(1000)));
		send(players);
	}

	/** A touch on the tài corner (top right) of the table. */
	private static void touchTai() throws Exception {
		// Both sizes are read through onRender, and the point lies 60 units in from the right and
		// top edges.
		touch(SVScreen.getCurrentStage().getRoot(), onRender(SVScreen::getWidth) - 60, onRender(SVScreen::getHeight) - 60);
	}

	private static String money() throws Exception {
		// Only the first label starting with Tiền counts. It gives null when none does, which
		// keeps waitFor polling.
		for (Label label : findAll(Label.class)) {
			if (label.getText().toString().startsWith("Tiền")) return label.getText().toString();
		}
		return null;
	}

	private static Actor firstImage(Dialog dialog) {
		// Only direct children are searched. The first Image is the chip clicked below, and the
		// bet is expected to carry amount 1.
		for (Actor child : dialog.getChildren()) {
			if (child instanceof Image) return child;
		}
		return null;
	}

	@Test
	void aRoundOfTaiXiu() throws Exception {
		GameHarness.start();
		UserManager.getOwner().setUserId(77);
		RoomInfoPacket room = RoomTest.room(9, 4, 1, 4, null);
		sendRoom(room);
		send(new JoinRoomPacket());
		waitFor(() -> screen() instanceof TaiXiuScreen);
		settle();
		assertEquals("Tiền : 1000", money());

		touchTai();
		// A touch on the table before the ready button is pressed is expected to give this prompt.
		assertEquals("Vui lòng sẵn sàng rồi đặt cược", dialogText());
		click(find("Sẵn sàng"));
		assertEquals(true, received(ReadyPacket.class).isReady);

		// The betting message is expected once status 1 arrives in the room sent again, followed
		// by RoomChangedPacket.
		room.status = 1;
		sendRoom(room);
		send(new RoomChangedPacket());
		assertEquals("Người chơi bắt đầu đặt cược", dialogText());
		touchTai();
		waitFor(() -> find(Dialog.class) != null);
		Dialog chips = find(Dialog.class);
		click(onRender(() -> firstImage(chips)));
		click(find("OK"));
		BetPacket bet = received(BetPacket.class);
		// Target 1 is the tài corner touched above, and amount 1 is the first chip.
		assertEquals("1 1", bet.target + " " + bet.amount);

		waitFor(() -> find(Dialog.class) == null);
		// Images are counted only once the chip dialog is gone, so the echoed bet must add exactly
		// one.
		int images = findAll(Image.class).size();
		send(bet);
		waitFor(() -> findAll(Image.class).size() == images + 1);
		ResultPacket result = new ResultPacket();
		// Dice 3, 4 and 6 sum to 13.
		result.res1 = 3;
		result.res2 = 4;
		result.res3 = 6;
		send(result);
		waitFor(() -> find("Sẵn sàng") != null);
		EndBettingPacket end = new EndBettingPacket();
		end.amount = 4;
		send(end);
		assertEquals("Bạn đã thắng 4 gold", dialogText());
		// Gold 1002 is 1000 plus the 2 in the money change, and the label is polled until it shows
		// it.
		send(owner(1002));
		MoneyChangedPacket changed = new MoneyChangedPacket();
		changed.moneyType = 1;
		changed.amount = 2;
		send(changed);
		waitFor(() -> "Tiền : 1002".equals(money()));

		// Leaving asks for confirmation with OK. The lobby is awaited only after the
		// LeaveRoomPacket answer is sent.
		click(find("Thoát"));
		click(find("OK"));
		assertNotNull(received(LeaveRoomPacket.class));
		send(new LeaveRoomPacket());
		waitFor(() -> screen() instanceof SelectGameTypeScreen);
	}
}
