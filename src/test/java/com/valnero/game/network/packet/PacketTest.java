/*
 * Sends packets from the system, room and game groups through their text form, using toString and
 * Packet.parsePacket. Each test checks that the same class comes back with every set field equal.
 * The values test the hard cases: spaces and a newline inside text, unset fields that must come
 * back as null, and numbers above the int range. They also cover fractional and negative numbers
 * and lists that hold whole packets. The last test expects an unknown type or id to give null.
 */
package com.valnero.game.network.packet;

import static org.junit.jupiter.api.Assertions.*;

import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.game.fishshooting.FishData;
import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;
import com.valnero.game.network.packet.game.taixiu.BetPacket;
import com.valnero.game.network.packet.game.taixiu.ResultPacket;
import com.valnero.game.network.packet.room.*;
import com.valnero.game.network.packet.system.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PacketTest {

	/** Sends the packet through its wire form and checks the same class comes back. */
	@SuppressWarnings("unchecked")
	private static <T extends Packet> T roundTrip(T packet) {
		// The wire text is the failure message, so a line that does not parse shows up in the
		// report. The cast below holds because the class was just checked.
		Packet parsed = Packet.parsePacket(packet.toString());
		assertNotNull(parsed, packet.toString());
		assertSame(packet.getClass(), parsed.getClass());
		return (T) parsed;
	}

	@Test
	void systemPacketsKeepTextNullsNumbersAndResultCode() {
		ServerMessagePacket message = new ServerMessagePacket();
		// Two spaces and a newline must come back unchanged.
		message.message = "server  restarts\nsoon";
		message.resultCode = 404;
		ServerMessagePacket m = roundTrip(message);
		assertEquals("server  restarts\nsoon", m.message);
		assertEquals(404, m.resultCode);

		ChatPacket chat = new ChatPacket();
		chat.chatType = ChatPacket.CHAT_TYPE_PRIVATE;
		// The value is larger than an int, so the sender has to travel as a long.
		chat.sender = 1234567890123L;
		chat.chatContent = "hello there";
		ChatPacket c = roundTrip(chat);
		assertEquals(1234567890123L, c.sender);
		assertEquals("hello there", c.chatContent);
		// chatDest was never set and is expected back as null.
		assertNull(c.chatDest);

		TelcoCardInfoPacket card = new TelcoCardInfoPacket();
		card.telCo = "tel co";
		// Two values hold spaces, and serial is left null between them.
		card.PIN = "12 34";
		card.amount = 50000;
		TelcoCardInfoPacket t = roundTrip(card);
		assertEquals("tel co", t.telCo);
		assertNull(t.serial);
		assertEquals("12 34", t.PIN);
		assertEquals(50000, t.amount);

		SynchronizeTimePacket sync = new SynchronizeTimePacket();
		// Both are millisecond times above the int range.
		sync.clientTime = 1700000000000L;
		sync.serverTime = 1700000000123L;
		SynchronizeTimePacket s = roundTrip(sync);
		assertEquals(1700000000000L, s.clientTime);
		assertEquals(1700000000123L, s.serverTime);

		ConfigurationPacket config = new ConfigurationPacket();
		// The doubles are compared exactly, so both must survive the text form without rounding.
		config.cardToGoldRatio = 1.25;
		config.xuToGoldRatio = 0.001;
		ConfigurationPacket k = roundTrip(config);
		assertEquals(1.25, k.cardToGoldRatio);
		assertEquals(0.001, k.xuToGoldRatio);
	}

	@Test
	void playerListKeepsWholeNestedPlayers() {
		PlayerListPacket list = new PlayerListPacket();
		// The first player has a null realName and the second has one set, which checks nulls
		// inside nested packets.
		list.build(Arrays.asList(user(1, "first player", null), user(2, "second", "Real Name")));
		List<UserInfoPacket> players = roundTrip(list).get();
		assertEquals(2, players.size());
		assertEquals(1, players.get(0).userId);
		assertEquals("first player", players.get(0).username);
		assertNull(players.get(0).realName);
		assertEquals(2, players.get(1).actorId);
		assertEquals("Real Name", players.get(1).realName);
	}

	private static UserInfoPacket user(int id, String name, String realName) {
		UserInfoPacket user = new UserInfoPacket();
		user.userId = id;
		user.actorId = id;
		user.username = name;
		user.realName = realName;
		// Gold grows with the id, giving 1000 and 2000 here.
		user.gold = 1000L * id;
		return user;
	}

	@Test
	void roomPacketsKeepFieldsAndNestedRooms() {
		JoinRoomPacket join = new JoinRoomPacket();
		join.roomId = 42;
		JoinRoomPacket j = roundTrip(join);
		assertEquals(42, j.roomId);
		assertNull(j.password);

		InviteRoomPacket invite = new InviteRoomPacket();
		invite.roomType = 4;
		invite.inviter = "a friend";
		invite.roomId = 7;
		InviteRoomPacket i = roundTrip(invite);
		assertEquals(4, i.roomType);
		assertEquals("a friend", i.inviter);
		assertEquals(7, i.roomId);

		ReadyInfoPacket ready = new ReadyInfoPacket();
		ready.actorId = 3;
		ready.isReady = true;
		assertTrue(roundTrip(ready).isReady);

		RoomListInfoPacket list = new RoomListInfoPacket();
		// One room has no password, and the other has a password that holds a space.
		list.build(Arrays.asList(room(1, "my room", null), room(2, "second room", "p w")));
		List<RoomInfoPacket> rooms = roundTrip(list).getRooms();
		assertEquals(2, rooms.size());
		assertEquals("my room", rooms.get(0).roomName);
		assertNull(rooms.get(0).password);
		assertEquals(2, rooms.get(1).roomId);
		assertEquals("p w", rooms.get(1).password);
		// The room helper fills ownerName with "owner " plus the id.
		assertEquals("owner 2", rooms.get(1).ownerName);
	}

	private static RoomInfoPacket room(int id, String name, String password) {
		RoomInfoPacket room = new RoomInfoPacket();
		room.roomId = id;
		room.roomName = name;
		room.password = password;
		room.bet = 100 * id;
		room.ownerName = "owner " + id;
		return room;
	}

	@Test
	void gamePacketsKeepFieldsAndFish() {
		BetPacket bet = new BetPacket();
		// A negative target must keep its sign.
		bet.target = -3;
		bet.amount = 500;
		BetPacket b = roundTrip(bet);
		assertEquals(-3, b.target);
		assertEquals(500, b.amount);

		ResultPacket result = new ResultPacket();
		result.res1 = 1;
		result.res2 = 5;
		result.res3 = 6;
		ResultPacket r = roundTrip(result);
		assertArrayEquals(new int[] {1, 5, 6}, new int[] {r.res1, r.res2, r.res3});

		ReadyPacket ready = new ReadyPacket();
		ready.isReady = true;
		assertTrue(roundTrip(ready).isReady);

		FishInfoPacket info = new FishInfoPacket();
		// The fish helper sets fromY to x - 1 and toY to x + 1. So the second fish expects toY
		// 801.25, and the first expects fromX -10.5.
		info.fishes = new FishData[] {fish("fish1", 50, -10.5f), fish("shark2", 7, 800.25f)};
		info.size = 2;
		FishInfoPacket f = roundTrip(info);
		assertEquals(2, f.size);
		assertEquals("fish1", f.fishes[0].type);
		assertEquals(50, f.fishes[0].speed);
		assertEquals(-10.5f, f.fishes[0].fromX);
		assertEquals("shark2", f.fishes[1].type);
		assertEquals(800.25f, f.fishes[1].toX);
		assertEquals(801.25f, f.fishes[1].toY);
	}

	private static FishData fish(String type, int speed, float x) {
		FishData fish = new FishData();
		fish.type = type;
		fish.speed = speed;
		fish.fromX = x;
		fish.fromY = x - 1;
		fish.toX = x;
		fish.toY = x + 1;
		return fish;
	}

	@Test
	void unknownTypeOrIdGivesNull() {
		// Each line has a type or id that is expected to be unknown, and each is expected to give
		// null rather than throw.
		assertNull(Packet.parsePacket("1 5 0"));
		assertNull(Packet.parsePacket("1 99 0"));
		assertNull(Packet.parsePacket("2 99 0"));
		assertNull(Packet.parsePacket("3 99 0"));
		assertNull(Packet.parsePacket("9 1 0"));
	}
}
