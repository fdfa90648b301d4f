/*
 * Holds the single MINA socket connection to the game server. The first getInstance call builds a
 * connector that exchanges UTF-8 text lines, installs ClientHandler for incoming packets, and
 * connects at once, blocking while it retries. Outgoing packets go through send, which writes each
 * packet's text form as one line, or offers a reconnect dialog when there is no live session.
 * Login, token login and time sync each build a packet and pass it to send.
 */
package com.valnero.game.network;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.SVScreen;
import com.valnero.game.network.packet.NetworkSettings;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.LoginPacket;
import com.valnero.game.network.packet.system.SynchronizeTimePacket;
import com.valnero.game.network.packet.system.TokenPacket;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class Networking {
	private NioSocketConnector connector;
	/**
	 * This scales both limits in the constructor: 9000 * 80 = 720000 characters per decoded line
	 * and 9000 * 1024 = 9216000 bytes of read buffer.
	 */
	private static final int MAX_MESSAGE = 9000;

	private IoSession session;
	
	/**
	 * This is set only after a session is obtained, and sendInternal checks it together with the
	 * session's own state.
	 */
	private boolean isConnected;
	private ClientHandler handler;

	public void syncTime() {
		SynchronizeTimePacket packet = new SynchronizeTimePacket();
		// The send time is stamped here, and ClientHandler combines it with the reply's times to
		// set the clock offset.
		packet.clientTime = System.currentTimeMillis();
		
		send(packet);
	}
	
	private static Networking instance;

	private Networking() {
		connector = new NioSocketConnector();
		// Each connection attempt waits at most 10 seconds.
		connector.setConnectTimeoutMillis(10 * 1000);
		TextLineCodecFactory coderFactory = new TextLineCodecFactory(Charset.forName("UTF-8"));
		coderFactory.setDecoderMaxLineLength(MAX_MESSAGE * 80);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(coderFactory));
		// Message contents carry credentials and tokens, so they are not logged
		LoggingFilter loggingFilter = new LoggingFilter();
		loggingFilter.setMessageSentLogLevel(LogLevel.NONE);
		loggingFilter.setMessageReceivedLogLevel(LogLevel.NONE);
		connector.getFilterChain().addLast("logger", loggingFilter);
		connector.getSessionConfig().setMaxReadBufferSize(MAX_MESSAGE * 1024);
		connector.getSessionConfig().setKeepAlive(true);
		
		handler = new ClientHandler();
		connector.setHandler(handler);
		
		// The dialog is shown before connecting and hidden on success, so an SVScreen must already
		// be current at the first getInstance call.
		SVScreen.getCurrentScreen().showDialog("Thông báo", "Đang kết nối đến máy chủ");
		connect();
	}

	private void connect(){
		int tryTime = 0;
		// These are reset so that a failed reconnect leaves no stale session behind.
		session = null;
		isConnected = false;
		InetSocketAddress address = new InetSocketAddress(NetworkSettings.HOST,
				NetworkSettings.PORT);
		// Attempts repeat with no delay. tryTime is checked before it is incremented, so the
		// seventh failed attempt ends the loop with the failure dialog.
		while (true) {
			try {
				ConnectFuture future = connector.connect(address)
						.awaitUninterruptibly();
				
				// getSession throws when the connection failed, which sends control to the catch
				// block.
				session = future.getSession();

				isConnected = true;
				SVScreen.getCurrentScreen().hideDialog();
				
				break;
			} catch (Exception e) {
				if (tryTime++ > 5) {
					SVScreen.getCurrentScreen().showDialog("Lỗi", "Kết nối đến máy chủ thất bại");
					isConnected = false;
					break;
				}
				continue;
			}
		}
	}

	public static Networking getInstance() {
		if (instance == null)
			instance = new Networking();
		return instance;
	}

	private boolean sendInternal(Packet packet) {
		// The reconnect dialog calls connect only on click, and that call blocks while it retries.
		if(session == null || !isConnected || !session.isConnected()){
			SVScreen.getCurrentScreen().showDialog("Thông báo", "Không thể kết nối đến máy chủ, kết nối lại?", new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Networking.getInstance().connect();
				}
			});
			return false;
		}
		
		// Locking on the session keeps writes from different threads on this connection from
		// overlapping.
		synchronized (session) {
			WriteFuture future = session.write(packet.toString());
			
			// The write is asynchronous, so this reports only whether it had already finished at
			// this moment.
			return future.isDone();
		}
	}

	public boolean send(Packet packet) {
		return sendInternal(packet);
	}

	public void login(String username, String password) {
		LoginPacket loginPacket = new LoginPacket();
		loginPacket.username = username;
		loginPacket.password = password;

		send(loginPacket);
	}

	public void loginById(String deviceId) {
		TokenPacket token = new TokenPacket();
		// This sends the token saved under the "token" preference.
		token.token = SVScreen.getPrefs().getString("token");
		
		send(token);
	}
}
