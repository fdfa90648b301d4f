/*
 * A plain stand-in for the game's server, for running the client on this machine. It is not the
 * real server: accounts and rooms live in memory and are gone when it stops, and no money is real
 * (card top-ups and in-app purchases are always refused).
 *
 * Game port: one UTF-8 line per packet, the project's own packet classes. HTTP: GET
 * /SmsApi.asmx/version answers the version number. Lines typed on standard input go to every
 * connected client as a server message. Both listen on 127.0.0.1 only.
 *
 * Start (after mvn compile): java [-Dgame.port=6667] [-Dhttp.port=80] [-Dversion=6] \
 *     -cp target/classes stubs/GameServer.java
 */

import com.sun.net.httpserver.HttpServer;
import com.valnero.game.network.packet.NetworkSettings;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.game.fishshooting.FishData;
import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;
import com.valnero.game.network.packet.game.taixiu.BetPacket;
import com.valnero.game.network.packet.game.taixiu.EndBettingPacket;
import com.valnero.game.network.packet.game.taixiu.ResultPacket;
import com.valnero.game.network.packet.room.*;
import com.valnero.game.network.packet.system.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

public class GameServer {
	static final double CARD_TO_GOLD = 0.8, XU_TO_GOLD = 10;
	static final int START_GOLD = 50000, START_XU = 10000, TAI_XIU = 4, FISH = 6;
	// What a winning sum bet returns, as a multiple of the stake, by sum (4 to 17).
	static final int[] SUM_PAYS = {0, 0, 0, 0, 60, 30, 17, 12, 8, 6, 6, 6, 6, 8, 12, 17, 30, 60};

	static final Object LOCK = new Object(); // guards everything below
	static final Map<String, Account> byName = new HashMap<>(), byToken = new HashMap<>();
	static final Map<Integer, Room> rooms = new LinkedHashMap<>();
	static final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	static long nextUserId = 1;
	static int nextRoomId = 1, nextConn = 1;
	static final Random RND = new SecureRandom();

	static class Account {
		long id, gold = START_GOLD, xu = START_XU;
		String username, password, email, phone, realName, token;
		int avatar, actorId;
		boolean activated, ready;
		Conn conn;
		Room room;
	}

	static class Room {
		int id, gameType, bet, betType, maxPlayers, status, nextActor = 1;
		String name, password;
		final List<Account> players = new ArrayList<>(); // in actor order: the first is the host
		final Map<Account, List<int[]>> bets = new HashMap<>(); // {target, amount}
	}

	static class Conn {
		final int n;
		final PrintWriter out;
		Account acc;

		Conn(int n, Socket s) throws IOException {
			this.n = n;
			out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)));
		}

		synchronized void send(Packet p) {
			out.print(p + "\n");
			out.flush();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("game.port", NetworkSettings.PORT);
		int httpPort = Integer.getInteger("http.port", 80);
		String version = System.getProperty("version", "6");
		InetAddress local = InetAddress.getByName("127.0.0.1");

		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
			http.createContext("/SmsApi.asmx/version", ex -> {
				byte[] body = version.getBytes(StandardCharsets.UTF_8);
				int code = !ex.getRequestURI().getPath().equals("/SmsApi.asmx/version") ? 404
						: "GET".equals(ex.getRequestMethod()) ? 200 : 405;
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
				if (code == 200) ex.getResponseBody().write(body);
				ex.close();
			});
			http.start();
			log("HTTP on " + local.getHostAddress() + ":" + httpPort + ", version " + version);
		} catch (IOException e) {
			log("HTTP port " + httpPort + " not available (" + e.getMessage() + "); the version check will fail");
		}

		Thread console = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				for (String line; (line = in.readLine()) != null; ) {
					if (line.isBlank()) continue;
					ServerMessagePacket m = new ServerMessagePacket();
					m.message = line;
					for (Conn c : conns) c.send(m);
					log("message to " + conns.size() + " client(s)");
				}
			} catch (IOException ignored) {
			}
		});
		console.setDaemon(true);
		console.start();

		ScheduledExecutorService fish = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		fish.scheduleAtFixedRate(() -> {
			synchronized (LOCK) {
				for (Room r : rooms.values())
					if (r.gameType == FISH) toRoom(r, fishes());
			}
		}, 3, 3, TimeUnit.SECONDS);

		try (ServerSocket server = new ServerSocket(port, 50, local)) {
			log("game server on " + local.getHostAddress() + ":" + port);
			while (true) {
				Socket s = server.accept();
				new Thread(() -> serve(s)).start();
			}
		}
	}

	static void log(String s) {
		System.out.println("[stand-in] " + s);
	}

	static void serve(Socket s) {
		Conn c;
		try {
			synchronized (LOCK) {
				c = new Conn(nextConn++, s);
			}
		} catch (IOException e) {
			return;
		}
		conns.add(c);
		log("client " + c.n + " connected");
		try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				Packet p;
				try {
					p = Packet.parsePacket(line);
				} catch (RuntimeException e) {
					p = null;
				}
				if (p == null) {
					log("client " + c.n + ": unreadable line ignored");
					continue;
				}
				log("client " + c.n + " -> " + p.getClass().getSimpleName());
				synchronized (LOCK) {
					try {
						handle(c, p);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException ignored) {
		} finally {
			conns.remove(c);
			synchronized (LOCK) {
				detach(c);
			}
			log("client " + c.n + " gone");
		}
	}

	static void handle(Conn c, Packet p) {
		if (p instanceof SynchronizeTimePacket q) {
			q.serverTime = System.currentTimeMillis();
			c.send(q);
		} else if (p instanceof RegisterPacket q) {
			register(c, q);
		} else if (p instanceof LoginPacket q) {
			Account a = q.username == null ? null : byName.get(q.username);
			LoginPacket r = new LoginPacket();
			r.username = q.username;
			r.resultCode = a == null ? LoginPacket.USER_NOT_FOUND
					: !a.password.equals(q.password) ? LoginPacket.WRONG_PASSWORD
					: a.conn != null && a.conn != c ? LoginPacket.USER_ALREADY_LOGINED : 0;
			if (r.resultCode == 0) r.userId = a.id;
			c.send(r);
			if (r.resultCode == 0) loginTrio(c, a);
		} else if (p instanceof TokenPacket q) {
			Account a = q.token == null || q.token.isEmpty() ? null : byToken.get(q.token);
			if (a != null && a.conn != null && a.conn != c) {
				LoginPacket r = new LoginPacket();
				r.resultCode = LoginPacket.USER_ALREADY_LOGINED;
				c.send(r);
				return;
			}
			loginTrio(c, a != null ? a : newAccount(null));
		} else if (c.acc == null) {
			log("client " + c.n + " not logged in: ignored");
		} else {
			handleLoggedIn(c, c.acc, p);
		}
	}

	static void handleLoggedIn(Conn c, Account a, Packet p) {
		Room room = a.room;
		if (p instanceof UserInfoPacket) {
			c.send(info(a, true));
		} else if (p instanceof RequestRoomListPacket q) {
			List<RoomInfoPacket> list = new ArrayList<>();
			for (Room r : rooms.values())
				if (q.gameType == -1 || r.gameType == q.gameType) list.add(roomInfo(r));
			RoomListInfoPacket r = new RoomListInfoPacket();
			r.build(list);
			c.send(r);
		} else if (p instanceof CreateRoomPacket q) {
			int betType = q.betType == RoomInfoPacket.BET_TYPE_GOLD ? RoomInfoPacket.BET_TYPE_GOLD : RoomInfoPacket.BET_TYPE_XU;
			if (money(a, betType) < q.bet) {
				joinAnswer(c, 400, 0);
				return;
			}
			Room r = new Room();
			r.id = nextRoomId++;
			String name = q.roomName == null ? "" : q.roomName.replace('[', '(').replace(']', ')').trim();
			r.name = name.isEmpty() ? "Phòng " + r.id : name;
			r.gameType = q.gameType;
			r.bet = q.bet;
			r.betType = betType;
			r.maxPlayers = Math.max(1, q.maxPlayers);
			r.password = q.password == null || q.password.isEmpty() ? null : q.password;
			rooms.put(r.id, r);
			join(a, r);
		} else if (p instanceof JoinRoomPacket q) {
			Room r = rooms.get(q.roomId);
			int code = r == null ? 404
					: r == room ? 0
					: r.password != null && !r.password.equals(q.password) ? 401
					: money(a, r.betType) < r.bet ? 400
					: r.players.size() >= r.maxPlayers ? 502 : 0;
			if (code != 0) joinAnswer(c, code, q.roomId);
			else if (r == room) {
				sendRoom(r, a);
				joinAnswer(c, 0, r.id);
			} else join(a, r);
		} else if (p instanceof SearchRoomPacket q) {
			Room r = openRoom(a, q.roomType);
			if (r != null) join(a, r);
			else c.send(q);
		} else if (p instanceof InviteRoomPacket q) {
			Room r = openRoom(a, q.roomType);
			if (r != null) {
				InviteRoomPacket i = new InviteRoomPacket();
				i.roomType = q.roomType;
				i.inviter = displayName(r.players.get(0));
				i.roomId = r.id;
				c.send(i);
			}
		} else if (p instanceof LeaveRoomPacket) {
			leave(a);
			c.send(new LeaveRoomPacket());
		} else if (p instanceof ReadyPacket q) {
			if (room == null) return;
			a.ready = q.isReady;
			toRoom(room, readyInfo(a));
			if (room.gameType == TAI_XIU && room.status == RoomInfoPacket.WAITING_STATUS && q.isReady) {
				room.status = RoomInfoPacket.PLAYING_STATUS;
				room.bets.clear();
				roomChanged(room, null);
			}
		} else if (p instanceof BetPacket q) {
			bet(c, a, room, q);
		} else if (p instanceof EndBettingPacket) {
			if (room != null && room.gameType == TAI_XIU && room.status == RoomInfoPacket.PLAYING_STATUS) endBetting(room);
		} else if (p instanceof ExchangeXuPacket q) {
			int ratio = (int) XU_TO_GOLD;
			long cost = q.amount / ratio;
			if (q.amount <= 0 || q.amount % ratio != 0 || a.gold < cost) {
				q.resultCode = 1;
				c.send(q);
				return;
			}
			a.gold -= cost;
			a.xu += q.amount;
			c.send(info(a, true));
			c.send(moneyChanged(0, q.amount));
		} else if (p instanceof ExchangeGoldPacket q) {
			long price = (long) (q.amount * CARD_TO_GOLD);
			if (q.amount <= 0 || a.gold < price) {
				q.resultCode = 1;
				c.send(q);
				return;
			}
			a.gold -= price;
			TelcoCardInfoPacket t = new TelcoCardInfoPacket();
			t.telCo = q.telCo;
			t.serial = digits(12);
			t.PIN = digits(13);
			t.amount = q.amount;
			c.send(t);
			c.send(info(a, true));
			c.send(moneyChanged(1, -price));
		} else if (p instanceof PurcharseGoldPacket q) {
			q.resultCode = 1; // billing: no card is ever accepted here
			q.amount = 0;
			c.send(q);
		} else if (p instanceof IAPRequestPacket q) {
			IAPRequestPacket r = new IAPRequestPacket();
			r.token = token();
			r.sku = q.sku;
			c.send(r);
		} else if (p instanceof ChangePasswordPacket q) {
			boolean oldOk = a.password == null ? q.oldPassword == null || q.oldPassword.isEmpty()
					: a.password.equals(q.oldPassword);
			ChangePasswordPacket r = new ChangePasswordPacket();
			r.resultCode = !oldOk ? LoginPacket.WRONG_PASSWORD : q.newPassword == null || q.newPassword.length() < 6 ? RegisterPacket.PASSWORD_TOO_WEAK : 0;
			if (r.resultCode == 0) a.password = q.newPassword;
			c.send(r);
		} else if (p instanceof LogoutPacket) {
			detach(c);
			c.send(new LogoutPacket());
		}
	}

	static void register(Conn c, RegisterPacket q) {
		String u = q.username, rn = q.realname;
		RegisterPacket r = new RegisterPacket();
		r.username = u;
		// Brackets would cut the player and room lists, which nest whole packets between them.
		r.resultCode = u == null || u.isBlank() || byName.containsKey(u) || u.matches(".*[\\[\\]].*") ? RegisterPacket.USERNAME_ALREADY_EXISTS
				: q.email == null || !q.email.matches("[^@\\s\\[\\]]+@[^@\\s\\[\\]]+\\.[^@\\s\\[\\]]+") ? RegisterPacket.EMAIL_IS_NOT_VALID
				: q.password == null || q.password.length() < 6 ? RegisterPacket.PASSWORD_TOO_WEAK
				: q.phone == null || !q.phone.matches("\\d{9,11}") ? RegisterPacket.PHONE_NUMBER_IS_NOT_VALID
				: rn == null || rn.isBlank() || rn.matches(".*[\\[\\]].*") ? RegisterPacket.REAL_NAME_DOESNT_EXIST : 0;
		if (r.resultCode != 0) {
			c.send(r);
			return;
		}
		Account a = newAccount(u);
		a.password = q.password;
		a.email = q.email;
		a.phone = q.phone;
		a.realName = rn;
		a.activated = true;
		r.userId = a.id;
		c.send(r);
		loginTrio(c, a);
	}

	static Account newAccount(String username) {
		Account a = new Account();
		a.id = nextUserId++;
		a.username = username;
		a.token = token();
		a.avatar = RND.nextInt(10);
		byToken.put(a.token, a);
		if (username != null) byName.put(username, a);
		return a;
	}

	static void loginTrio(Conn c, Account a) {
		if (c.acc != a) detach(c);
		c.acc = a;
		a.conn = c;
		TokenPacket t = new TokenPacket();
		t.token = a.token;
		c.send(t);
		c.send(info(a, true));
		ConfigurationPacket conf = new ConfigurationPacket();
		conf.cardToGoldRatio = CARD_TO_GOLD;
		conf.xuToGoldRatio = XU_TO_GOLD;
		c.send(conf);
	}

	/** Leaves the room and logs out the connection's account, if any. */
	static void detach(Conn c) {
		Account a = c.acc;
		if (a == null) return;
		leave(a);
		if (a.conn == c) a.conn = null;
		c.acc = null;
	}

	/** The first waiting room of the type, without password, with space, that the user can afford. */
	static Room openRoom(Account a, int gameType) {
		for (Room r : rooms.values())
			if (r.gameType == gameType && r.status == RoomInfoPacket.WAITING_STATUS && r.password == null && r.players.size() < r.maxPlayers
					&& !r.players.contains(a) && money(a, r.betType) >= r.bet) return r;
		return null;
	}

	static void join(Account a, Room r) {
		leave(a);
		a.room = r;
		a.actorId = r.nextActor++;
		a.ready = false;
		r.players.add(a);
		sendRoom(r, a);
		joinAnswer(a.conn, 0, r.id);
		roomChanged(r, a);
	}

	static void leave(Account a) {
		Room r = a.room;
		if (r == null) return;
		r.players.remove(a);
		r.bets.remove(a);
		a.room = null;
		a.actorId = 0;
		a.ready = false;
		if (r.players.isEmpty()) rooms.remove(r.id);
		else roomChanged(r, null);
	}

	static void joinAnswer(Conn c, int code, int roomId) {
		JoinRoomPacket j = new JoinRoomPacket();
		j.resultCode = code;
		j.roomId = roomId;
		if (c != null) c.send(j);
	}

	/** RoomInfoPacket, PlayerListPacket and RoomChangedPacket to everyone in the room but one. */
	static void roomChanged(Room r, Account except) {
		for (Account p : r.players)
			if (p != except && p.conn != null) {
				sendRoom(r, p);
				p.conn.send(new RoomChangedPacket());
			}
	}

	/** The room, then its players (the client refills players only from PlayerListPacket). */
	static void sendRoom(Room r, Account to) {
		if (to.conn == null) return;
		to.conn.send(roomInfo(r));
		List<UserInfoPacket> list = new ArrayList<>();
		for (Account p : r.players) list.add(info(p, p == to));
		PlayerListPacket pl = new PlayerListPacket();
		pl.build(list);
		to.conn.send(pl);
		// A new player list drops the client's ready flags, so the ready ones are sent again.
		for (Account p : r.players)
			if (p.ready) to.conn.send(readyInfo(p));
	}

	static void toRoom(Room r, Packet p) {
		for (Account a : r.players)
			if (a.conn != null) a.conn.send(p);
	}

	static RoomInfoPacket roomInfo(Room r) {
		RoomInfoPacket i = new RoomInfoPacket();
		i.roomId = r.id;
		i.roomName = r.name;
		i.bet = r.bet;
		i.betType = r.betType;
		i.gameType = r.gameType;
		i.currentPlayers = r.players.size();
		i.maxPlayers = r.maxPlayers;
		i.status = r.status;
		i.password = r.password == null ? null : "*"; // the client only needs to know there is one
		Account host = r.players.isEmpty() ? null : r.players.get(0);
		if (host != null) {
			i.ownerAvatar = host.avatar;
			i.ownerName = displayName(host);
		}
		return i;
	}

	/** The account; email and phone only when it goes to its owner. */
	static UserInfoPacket info(Account a, boolean own) {
		UserInfoPacket u = new UserInfoPacket();
		u.userId = a.id;
		u.username = a.username;
		u.gold = a.gold;
		u.xu = a.xu;
		u.avatar = a.avatar;
		u.activated = a.activated;
		u.actorId = a.actorId;
		u.realName = a.realName;
		if (own) {
			u.email = a.email;
			u.phone = a.phone;
		}
		return u;
	}

	static ReadyInfoPacket readyInfo(Account a) {
		ReadyInfoPacket r = new ReadyInfoPacket();
		r.actorId = a.actorId;
		r.isReady = a.ready;
		return r;
	}

	static MoneyChangedPacket moneyChanged(int moneyType, long amount) {
		MoneyChangedPacket m = new MoneyChangedPacket();
		m.moneyType = moneyType;
		m.amount = (int) amount;
		return m;
	}

	/** The name the client shows for a user: real name, else username, else "user" and the id. */
	static String displayName(Account a) {
		return a.realName != null ? a.realName : a.username != null ? a.username : "user" + a.id;
	}

	static long money(Account a, int betType) {
		return betType == RoomInfoPacket.BET_TYPE_GOLD ? a.gold : a.xu;
	}

	static void addMoney(Account a, int betType, long amount) {
		if (betType == RoomInfoPacket.BET_TYPE_GOLD) a.gold += amount;
		else a.xu += amount;
	}

	static void bet(Conn c, Account a, Room r, BetPacket q) {
		int t = q.target;
		boolean validTarget = t == 1 || t == 2 || (t >= -6 && t <= -1) || (t >= 4 && t <= 17);
		String refusal = r == null || r.gameType != TAI_XIU || r.status != RoomInfoPacket.PLAYING_STATUS ? "Chưa đến lúc đặt cược"
				: !validTarget || q.amount <= 0 ? "Cửa cược không hợp lệ"
				: money(a, r.betType) < q.amount ? "Bạn không đủ tiền để đặt cược" : null;
		if (refusal != null) {
			ServerMessagePacket m = new ServerMessagePacket();
			m.message = refusal;
			c.send(m);
			return;
		}
		addMoney(a, r.betType, -q.amount);
		r.bets.computeIfAbsent(a, k -> new ArrayList<>()).add(new int[] {t, q.amount});
		toRoom(r, q);
	}

	static void endBetting(Room r) {
		int[] dice = {1 + RND.nextInt(6), 1 + RND.nextInt(6), 1 + RND.nextInt(6)};
		int sum = dice[0] + dice[1] + dice[2];
		ResultPacket res = new ResultPacket();
		res.res1 = dice[0];
		res.res2 = dice[1];
		res.res3 = dice[2];
		toRoom(r, res);
		for (Account p : r.players) {
			long staked = 0, won = 0;
			for (int[] b : r.bets.getOrDefault(p, List.of())) {
				int t = b[0], stake = b[1];
				staked += stake;
				if ((t == 1 && sum >= 11 && sum <= 17) || (t == 2 && sum >= 4 && sum <= 10)) won += 2L * stake;
				else if (t < 0) {
					int hits = 0;
					for (int d : dice) if (d == -t) hits++;
					if (hits > 0) won += (long) stake * (1 + hits);
				} else if (t >= 4 && t == sum) won += (long) stake * SUM_PAYS[t];
			}
			addMoney(p, r.betType, won);
			if (p.conn == null) continue;
			EndBettingPacket e = new EndBettingPacket();
			e.amount = (int) won;
			p.conn.send(e);
			p.conn.send(info(p, true));
			p.conn.send(moneyChanged(r.betType, won - staked));
		}
		r.bets.clear();
		r.status = RoomInfoPacket.WAITING_STATUS;
		for (Account p : r.players) p.ready = false;
		for (Account p : r.players) sendRoom(r, p);
	}

	static FishInfoPacket fishes() {
		FishInfoPacket f = new FishInfoPacket();
		f.size = 2 + RND.nextInt(4);
		f.fishes = new FishData[f.size];
		for (int i = 0; i < f.size; i++) {
			FishData d = new FishData();
			d.type = RND.nextInt(20) == 0 ? "shark1" : "fish" + (1 + RND.nextInt(10));
			d.speed = 40 + RND.nextInt(81);
			boolean leftToRight = RND.nextBoolean();
			d.fromX = leftToRight ? -100 : 1060;
			d.toX = leftToRight ? 1060 : -100;
			d.fromY = 40 + RND.nextInt(561);
			d.toY = 40 + RND.nextInt(561);
			f.fishes[i] = d;
		}
		return f;
	}

	static String token() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 32; i++) s.append(Character.forDigit(RND.nextInt(36), 36));
		return s.toString();
	}

	static String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) s.append(RND.nextInt(10));
		return s.toString();
	}
}
