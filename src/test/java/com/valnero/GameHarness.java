package com.valnero;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.casinovn.us.CasinoVNGame;
import com.casinovn.us.PlatformListener;
import com.core.SVScreen;
import com.sun.net.httpserver.HttpServer;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.NetworkSettings;
import com.valnero.game.network.packet.Packet;
import com.valnero.screen.MainScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game once per test JVM in a real window (Xvfb in CI), with NetworkSettings pointed at a
 * server socket of the tests' own on this machine, already connected, and the version API answered
 * on port 80.
 */
public class GameHarness {
	/** The version the web API answers; the client is version 6. */
	public static volatile String version = "6";
	public static final List<String> purchases = new CopyOnWriteArrayList<String>();
	public static final List<String> sms = new CopyOnWriteArrayList<String>();

	private static final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	private static volatile PrintWriter client;
	private static volatile Socket connection;
	private static boolean started;
	private static Game game;

	public static synchronized void start() throws Exception {
		if (started) return;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/SmsApi.asmx/version", exchange -> {
			byte[] body = version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		NetworkSettings.HOST = "127.0.0.1";
		NetworkSettings.PORT = server.getLocalPort();
		daemon(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					connection = socket;
					client = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					for (String line; (line = in.readLine()) != null;) lines.add(line);
				} catch (java.net.SocketException dropped) {
					// dropConnection closed it; the next connection is accepted
				}
			}
		});
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(960, 640);
		config.disableAudio(true);
		game = new CasinoVNGame(new PlatformListener() {
			public String getDeviceId() {
				return "test-device";
			}

			public void sendSms(String content, String number) {
				sms.add(number + " " + content);
			}

			public void purchase(String token, String sku) {
				purchases.add(token + " " + sku);
			}
		});
		daemon(() -> new Lwjgl3Application(game, config));
		waitFor(() -> game.getScreen() instanceof MainScreen);
		onRender(Networking::getInstance);
		waitFor(() -> client != null);
		closeAllDialogs();
		started = true;
	}

	private static void daemon(Callable<?> body) {
		Thread thread = new Thread(() -> {
			try {
				body.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void waitFor(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Runs on the render thread, after what is already queued there, and returns its value. */
	public static <T> T onRender(Callable<T> body) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(body.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(15, TimeUnit.SECONDS);
	}

	/** Shows the screen as the game does and waits until it is on screen. */
	public static <T extends SVScreen> T open(T screen) throws Exception {
		SVScreen.setScreen(screen);
		settle();
		lines.clear();
		return screen;
	}

	/** Waits until the current screen is the one on screen. */
	public static void settle() throws Exception {
		waitFor(() -> game.getScreen() == SVScreen.getCurrentScreen());
		onRender(() -> null);
	}

	public static SVScreen screen() {
		return SVScreen.getCurrentScreen();
	}

	/** A touch down and up on the actor's centre, through the stage. */
	public static void click(Actor actor) throws Exception {
		touch(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** A touch down and up at a point of the actor, through the stage. */
	public static void touch(Actor actor, float x, float y) throws Exception {
		touch(actor, x, y, true);
		touch(actor, x, y, false);
	}

	/** A touch down, or a touch up, alone at a point of the actor, through the stage. */
	public static void touch(Actor actor, float x, float y, boolean down) throws Exception {
		onRender(() -> {
			Stage stage = actor.getStage();
			Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
			stage.stageToScreenCoordinates(point);
			if (down) stage.touchDown((int) point.x, (int) point.y, 0, 0);
			else stage.touchUp((int) point.x, (int) point.y, 0, 0);
			return null;
		});
		onRender(() -> null);
	}

	/** A private field's value, for parts that are drawn but not on the stage. */
	public static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The tests' server closes the game connection, and waits for the next one. */
	public static void dropConnection() throws Exception {
		client = null;
		connection.close();
	}

	/** Types the text into every text field of the current stage with this message text (or none). */
	public static void type(String messageText, String text) throws Exception {
		for (TextField field : findAll(TextField.class)) {
			if (java.util.Objects.equals(messageText, field.getMessageText())) onRender(() -> {
				field.setText(text);
				return null;
			});
		}
	}

	/** The topmost TextButton or Label showing this text on the current stage. */
	public static Actor find(String text) throws Exception {
		return find(actor -> actor instanceof TextButton && text.equals(((TextButton) actor).getText().toString())
				|| actor instanceof Label && text.equals(((Label) actor).getText().toString()));
	}

	public static <T extends Actor> T find(Class<T> type) throws Exception {
		return type.cast(find(type::isInstance));
	}

	/** Every actor of this class on the current stage, bottom first. */
	public static <T extends Actor> List<T> findAll(Class<T> type) throws Exception {
		return onRender(() -> {
			List<T> found = new java.util.ArrayList<T>();
			findAll(SVScreen.getCurrentStage().getRoot(), type, found);
			return found;
		});
	}

	private static <T extends Actor> void findAll(Group group, Class<T> type, List<T> found) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Group) findAll((Group) child, type, found);
		}
	}

	private static Actor find(java.util.function.Predicate<Actor> test) throws Exception {
		return onRender(() -> find(SVScreen.getCurrentStage().getRoot(), test));
	}

	private static Actor find(Group group, java.util.function.Predicate<Actor> test) {
		for (int i = group.getChildren().size - 1; i >= 0; i--) {
			Actor child = group.getChildren().get(i);
			if (child instanceof Group) {
				Actor found = find((Group) child, test);
				if (found != null) return found;
			}
			if (test.test(child)) return child;
		}
		return null;
	}

	/** The text of the topmost dialog, waiting for one to show; that dialog is closed. */
	public static String dialogText() throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Dialog dialog = find(Dialog.class);
			if (dialog != null) {
				return onRender(() -> {
					StringBuilder text = new StringBuilder();
					for (Actor actor : dialog.getContentTable().getChildren()) {
						if (actor instanceof Label) text.append(((Label) actor).getText());
					}
					dialog.remove();
					return text.toString();
				});
			}
			Thread.sleep(20);
		}
		return null;
	}

	public static void closeAllDialogs() throws Exception {
		for (Dialog dialog : findAll(Dialog.class)) onRender(dialog::remove);
	}

	/** The next packet of this class the client sent; packets of other classes are passed over. */
	public static <T extends Packet> T received(Class<T> type) throws Exception {
		T packet = poll(type, 10000);
		if (packet == null) throw new AssertionError("the client sent no " + type.getSimpleName());
		return packet;
	}

	/** As received, but null when none comes within the time. */
	public static <T extends Packet> T poll(Class<T> type, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			String line = lines.poll(10, TimeUnit.MILLISECONDS);
			if (line != null) {
				Packet packet = Packet.parsePacket(line);
				if (type.isInstance(packet)) return type.cast(packet);
			}
		}
		return null;
	}

	/** The server sends the packet; it goes through ClientHandler. */
	public static void send(Packet packet) throws Exception {
		waitFor(() -> client != null);
		client.println(packet.toString());
	}
}
