/*
 * Checks the room list for game type 1 in mode 2: which rooms show under each tab, how a row shows
 * fresh data, joining with its refusals and a password, creating a room, play-now search and
 * invitations. Each test starts the shared game, gives the owner 500 gold, empties the room list,
 * and selects the type and mode. It then waits for the resulting screen to show. Rooms come from
 * the harness server as a RoomListInfoPacket.
 */
package com.valnero;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.dialogText;
import static com.valnero.GameHarness.field;
import static com.valnero.GameHarness.find;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.open;
import static com.valnero.GameHarness.poll;
import static com.valnero.GameHarness.received;
import static com.valnero.GameHarness.send;
import static com.valnero.GameHarness.type;
import static com.valnero.GameHarness.settle;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.component.Room;
import com.valnero.game.network.packet.room.CreateRoomPacket;
import com.valnero.game.network.packet.room.InviteRoomPacket;
import com.valnero.game.network.packet.room.JoinRoomPacket;
import com.valnero.game.network.packet.room.RequestRoomListPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.room.RoomListInfoPacket;
import com.valnero.game.network.packet.room.SearchRoomPacket;
import com.valnero.screen.SelectGameTypeScreen;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The room list of tiến lên in its four-player mode. */
class RoomTest {

	/**
	 * Builds a room with a bet of 100 and one player seated; the id, game type, bet type, seat
	 * count and password vary.
	 */
	static RoomInfoPacket room(int id, int gameType, int betType, int maxPlayers, String password) {
		RoomInfoPacket room = new RoomInfoPacket();
		room.roomId = id;
		room.roomName = "Phòng " + id;
		room.gameType = gameType;
		room.betType = betType;
		room.bet = 100;
		room.maxPlayers = maxPlayers;
		room.currentPlayers = 1;
		room.password = password;
		return room;
	}

	@BeforeEach
	void openRoomList() throws Exception {
		GameHarness.start();
		UserManager.getOwner().setGold(500);
		// The list is emptied so rooms from an earlier test do not show; settle waits until the
		// current screen is the one drawn.
		GameManager.getRoomList().clear();
		GameManager.setCurrentGameType(1, 2);
		settle();
	}

	/** Sends the list until the expected rows show: the screens' polling timers clear the room map. */
	private static void showRooms(int rows, RoomInfoPacket... rooms) throws Exception {
		RoomListInfoPacket list = new RoomListInfoPacket();
		list.build(Arrays.asList(rooms));
		for (int i = 0; i < 20 && rows() != rows; i++) {
			send(list);
			Thread.sleep(300);
		}
		assertEquals(rows, rows());
	}

	/**
	 * Rethrows the checked exception as an AssertionError so the count reads as a plain int.
	 */
	private static int rows() {
		try {
			return findAll(Room.class).size();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void listShowsTheGameTypeOfTheTabAndMode() throws Exception {
		// Of the five rooms, only 1 and 2 show: 3 has bet type 1, 4 seats two players, and 5 is
		// game type 3. After the second image button, one row shows, matching room 3's bet type 1.
		showRooms(2, room(1, 1, 0, 4, null), room(2, 1, 0, 4, null), room(3, 1, 1, 4, null), room(4, 1, 0, 2, null),
				room(5, 3, 0, 4, null));
		click(findAll(ImageButton.class).get(1));
		assertEquals(1, rows());

		// Fresh data for a row: three players, a new bet and a password.
		Room row = findAll(Room.class).get(0);
		RoomInfoPacket fresh = room(3, 1, 1, 4, "abc");
		fresh.currentPlayers = 3;
		fresh.bet = 300;
		onRender(() -> {
			row.setInfo(RoomInfo.getRoomInfo(fresh));
			return null;
		});
		// The bet label, and the numbers label nested in the current field, read back the new bet
		// and 3 of 4 seats.
		assertEquals("300 gold", ((Label) field(row, "bet")).getText().toString());
		assertEquals("3/4", ((Label) field(field(row, "current"), "numbers")).getText().toString());

		// Leaving the list stops its polling.
		open(new SelectGameTypeScreen());
		assertNull(poll(RequestRoomListPacket.class, 6000));
	}

	@Test
	void joiningARoomReportsEachRefusal() throws Exception {
		showRooms(2, room(7, 1, 0, 4, null), room(8, 1, 0, 4, "abc"));
		// The open room sends a join with its id. Each refusal code then shows its own dialog: 401
		// wrong password, 400 not enough money with an offer to top up, 404 no such room, and 502
		// full.
		click(findAll(Room.class).get(0));
		assertEquals(7, received(JoinRoomPacket.class).roomId);
		String[] messages = { "Sai mật khẩu", "Bạn không đủ tiền, bạn có muốn nạp thêm tiền không?",
				"Không tồn tại phòng", "Phòng đã đầy" };
		int[] codes = { 401, 400, 404, 502 };
		for (int i = 0; i < codes.length; i++) {
			JoinRoomPacket answer = new JoinRoomPacket();
			answer.resultCode = codes[i];
			send(answer);
			assertEquals(messages[i], dialogText());
		}

		// The password room asks first: the field with the mật khẩu hint takes abc, and Ok sends
		// it with room id 8.
		click(findAll(Room.class).get(1));
		type("mật khẩu", "abc");
		click(find("Ok"));
		JoinRoomPacket join = received(JoinRoomPacket.class);
		assertEquals(8, join.roomId);
		assertEquals("abc", join.password);
	}

	@Test
	void createRoomChecksTheBetBeforeSending() throws Exception {
		// The bet is checked before sending: abc is not a number, 0 is not above 0, and 600 is
		// more than the 500 gold held.
		click(find("Tạo bàn"));
		type("Tên phòng", "Bàn vui");
		String[] bets = { "abc", "0", "600" };
		String[] errors = { "Vui lòng nhập mức cược đúng", "Mức cược phải lớn hơn 0", "Bạn không đủ tiền" };
		for (int i = 0; i < bets.length; i++) {
			type("Mức cược", bets[i]);
			click(find("OK"));
			assertEquals(errors[i], dialogText());
		}
		// 200 passes, and the packet carries the name, the bet, game type 1, 4 seats and bet type
		// 1, with a null password since none was typed.
		type("Mức cược", "200");
		click(find("OK"));
		CreateRoomPacket create = received(CreateRoomPacket.class);
		assertEquals("Bàn vui 200 1 4 1", create.roomName + " " + create.bet + " " + create.gameType + " "
				+ create.maxPlayers + " " + create.betType);
		assertNull(create.password);
	}

	@Test
	void playNowSearchesAndInvitationsJoin() throws Exception {
		// Opening the list has already sent an invite request for room type 1. Chơi ngay then
		// searches the same type, and an empty answer reports no room found.
		assertEquals(1, received(InviteRoomPacket.class).roomType);
		click(find("Chơi ngay"));
		assertEquals(1, received(SearchRoomPacket.class).roomType);
		send(new SearchRoomPacket());
		assertEquals("Không tìm thấy phòng phù hợp", dialogText());

		InviteRoomPacket invite = new InviteRoomPacket();
		invite.inviter = "Bình";
		invite.roomId = 12;
		send(invite);
		// An invitation from Bình to room 12 shows a dialog. A failed lookup counts as not yet, so
		// waitFor keeps trying, and the dialog's OK then joins room 12.
		waitFor(() -> {
			try {
				return find("OK") != null;
			} catch (Exception e) {
				return false;
			}
		});
		click(find("OK"));
		assertEquals(12, received(JoinRoomPacket.class).roomId);
	}
}
