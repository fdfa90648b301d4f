/*
 * Receives text lines from a MINA session, turns each into a Packet and routes it by its system,
 * game or room type to one of three handlers. The handlers update shared static state in
 * GameManager, UserManager and FishDataManager before, or instead of, passing the packet to the
 * active SVScreen, and some replace the screen outright. Order of arrival matters: a
 * RoomInfoPacket must set the current room before a JoinRoomPacket, PlayerListPacket or
 * ReadyInfoPacket is handled, since those read it. A UserInfoPacket triggers a time sync request,
 * and the reply is consumed here to set the clock offset.
 */
package com.valnero.game.network;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.FishDataManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.bean.User;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.GamePacket;
import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;
import com.valnero.game.network.packet.room.InviteRoomPacket;
import com.valnero.game.network.packet.room.JoinRoomPacket;
import com.valnero.game.network.packet.room.LeaveRoomPacket;
import com.valnero.game.network.packet.room.PlayerListPacket;
import com.valnero.game.network.packet.room.ReadyInfoPacket;
import com.valnero.game.network.packet.room.RoomChangedPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.room.RoomListInfoPacket;
import com.valnero.game.network.packet.room.RoomPacket;
import com.valnero.game.network.packet.room.SearchRoomPacket;
import com.valnero.game.network.packet.system.ConfigurationPacket;
import com.valnero.game.network.packet.system.LoginPacket;
import com.valnero.game.network.packet.system.LogoutPacket;
import com.valnero.game.network.packet.system.MoneyChangedPacket;
import com.valnero.game.network.packet.system.RegisterPacket;
import com.valnero.game.network.packet.system.ServerMessagePacket;
import com.valnero.game.network.packet.system.SynchronizeTimePacket;
import com.valnero.game.network.packet.system.SystemPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;
import com.valnero.screen.BauCuaScreen;
import com.valnero.screen.FishShootingScreen;
import com.valnero.screen.LoginScreen;
import com.valnero.screen.MainScreen;
import com.valnero.screen.PhomScreen;
import com.valnero.screen.PurcharseScreen;
import com.valnero.screen.RoomRenderScreen;
import com.valnero.screen.SelectGameTypeScreen;
import com.valnero.screen.TaiXiuScreen;
import com.valnero.screen.ThreeCardScreen;
import com.valnero.screen.TienLenScreen;

import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class ClientHandler extends IoHandlerAdapter {
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		// Errors are only printed; no state or screen is changed.
		cause.printStackTrace();
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
	}

	/**
	 * Because this is synchronized, each handler instance handles one message at a time, and the
	 * static handlers below also lock on the class.
	 */
	@Override
	public synchronized void messageReceived(IoSession session, Object message) throws Exception {
		// Each message is one decoded text line from the text-line codec set up in Networking, and
		// parsePacket builds the typed packet from it.
		Packet p = Packet.parsePacket(message.toString());
		// Packet types other than these three are dropped without notice.
		switch (p.type) {
		case Packet.SYSTEM_TYPE:
			handleSystemPacket((SystemPacket) p);
			break;

		case Packet.GAME_TYPE:
			handleGamePacket((GamePacket) p);
			break;
			
		case Packet.ROOM_TYPE:
			handleRoomPacket((RoomPacket) p);
			break;
		}
	}
	
	/**
	 * Fish data is stored before forwarding, so the screen can read the update when it receives
	 * the packet; every game packet is forwarded.
	 */
	private static synchronized void handleGamePacket(GamePacket packet){
		if(packet instanceof FishInfoPacket){
			FishDataManager.setFishInfo((FishInfoPacket)packet);
		}
		
		SVScreen.getCurrentScreen().receivePacket(packet);
	}
	
	private static synchronized void handleRoomPacket(RoomPacket packet){
		// Each listed room is registered in GameManager before the list reaches the screen, so the
		// screen sees all of them at once.
		if(packet instanceof RoomListInfoPacket){
			RoomListInfoPacket listPacket = (RoomListInfoPacket)packet;
			List<RoomInfoPacket> rooms = listPacket.getRooms();
			for(int i = 0; i < rooms.size(); i++){
				RoomInfoPacket roomInfo = rooms.get(i);
				GameManager.addRoom(roomInfo);
			}
			
			SVScreen.getCurrentScreen().receivePacket(listPacket);
		}else if(packet instanceof RoomInfoPacket){
			RoomInfoPacket roomInfoPacket = (RoomInfoPacket)packet;
			// This only sets the current room and does not notify the screen; later join, player
			// list and ready packets depend on it.
			GameManager.setCurrentRoom(RoomInfo.getRoomInfo(roomInfoPacket));
		}else if(packet instanceof PlayerListPacket){
			PlayerListPacket playerList = (PlayerListPacket)packet;
			// Player lists that arrive with no current room are ignored.
			if(GameManager.getCurrentRoom() != null)
			GameManager.getCurrentRoom().appendPlayer(playerList);
		}else if(packet instanceof LeaveRoomPacket){
			GameManager.leaveRoom();
			// Leaving from TaiXiu or BauCua returns to game selection, and leaving any other
			// screen returns to the room list.
			if(SVScreen.getCurrentScreen() instanceof TaiXiuScreen || SVScreen.getCurrentScreen() instanceof BauCuaScreen)
			SVScreen.setScreen(new SelectGameTypeScreen());
			else
			SVScreen.setScreen(new RoomRenderScreen());
		}else if(packet instanceof JoinRoomPacket){
			final JoinRoomPacket joinRoomPacket = (JoinRoomPacket)packet;
		
			// 0 means the room was joined successfully
			if(joinRoomPacket.resultCode == 0){
				SVScreen newScreen = null;
				
				// This assumes a RoomInfoPacket has already set the current room. Game types 1 to
				// 6 pick the screen; for example, type 4 opens TaiXiuScreen, and any other type
				// leaves the screen unchanged.
				switch (GameManager.getCurrentRoom().getGameType()) {
				case 1:
					newScreen = new TienLenScreen();
					break;
					
				case 2:
					newScreen = new ThreeCardScreen();
					break;
					
				case 3:
					newScreen = new PhomScreen();
					break;
					
				case 4:
					newScreen = new TaiXiuScreen();
					break;
					
				case 5:
					newScreen = new BauCuaScreen();
					break;
					
				case 6:
					newScreen = new FishShootingScreen();
					break;
				}
				
				if(newScreen != null){
					SVScreen.setScreen(newScreen);
				}
			
			}else{
				// Each listed failure code shows an error dialog on the current screen, and any
				// unlisted code shows nothing.
				SVScreen currentScreen = SVScreen.getCurrentScreen();
				
				switch (joinRoomPacket.resultCode) {
				case 401: // wrong password
					currentScreen.showDialog("Lỗi", "Sai mật khẩu");
					break;
					
				case 400: // not enough money
					// The dialog's listener opens the purchase screen only when the user clicks
					// it.
					currentScreen.showDialog("Lỗi", "Bạn không đủ tiền, bạn có muốn nạp thêm tiền không?", new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							SVScreen.setScreen(new PurcharseScreen());
						}
					});
					break;
					
				case 404: // room does not exist
					currentScreen.showDialog("Lỗi", "Không tồn tại phòng");
					break;
					
				case 502: // room is full
					currentScreen.showDialog("Lỗi", "Phòng đã đầy");
					break;

				default:
					break;
				}
			}
		}else if(packet instanceof RoomChangedPacket){
			SVScreen.getCurrentScreen().receivePacket(packet);
		}else if(packet instanceof ReadyInfoPacket){
			// Every player whose actor id matches gets the ready flag. A current room must exist
			// here, since this branch has no null check.
			for (User user : GameManager.getCurrentRoom().getPlayers().values()) {
				if(user.getActorId() == ((ReadyInfoPacket)packet).actorId)
					user.setReady(((ReadyInfoPacket) packet).isReady);
			}
		} else if (packet instanceof SearchRoomPacket || packet instanceof InviteRoomPacket) {
			SVScreen.getCurrentScreen().receivePacket(packet);
		}
	}

	private static synchronized void handleSystemPacket(SystemPacket packet) {
		if (packet instanceof LoginPacket) {
			// only forwarded to the active screen below
		} else if (packet instanceof ConfigurationPacket) {
			// The configuration is stored for shared use and is then also forwarded by the final
			// line.
			GameManager.config = (ConfigurationPacket) packet;
		} else if (packet instanceof UserInfoPacket) {
			UserInfoPacket userInfo = (UserInfoPacket) packet;

			UserManager.getOwner().setInfo(userInfo);

			// Logging in from the login or main screen moves on to game selection; on any other
			// screen only the owner's info changes.
			if (SVScreen.getCurrentScreen() instanceof LoginScreen || SVScreen.getCurrentScreen() instanceof MainScreen) {
				SVScreen.setScreen(new SelectGameTypeScreen());
			}
			
			// This requests a time sync, and the server's SynchronizeTimePacket reply is handled
			// further down this method.
			Networking.getInstance().syncTime();
		} else if (packet instanceof MoneyChangedPacket) {
			SVScreen.getCurrentScreen().receivePacket(packet);
			// Returning here keeps money and register packets from being forwarded a second time
			// by the final line.
			return;
		} else if (packet instanceof RegisterPacket) {
			SVScreen.getCurrentScreen().receivePacket(packet);
			return;
		} else if (packet instanceof ServerMessagePacket) {
			ServerMessagePacket messagePacket = (ServerMessagePacket) packet;

			SVScreen.getCurrentScreen().displayMessage(messagePacket.message);
		} else if (packet instanceof LogoutPacket) {
			// The user is logged out before the login screen is shown, and the packet is still
			// forwarded afterwards.
			UserManager.logout();

			SVScreen.setScreen(new LoginScreen());
		} else if (packet instanceof SynchronizeTimePacket) {
			SynchronizeTimePacket synchronizeTimePacket = (SynchronizeTimePacket)packet;
			// This takes the midpoint of the request's send time and this reply's arrival. For
			// example, clientTime 1000 and now 1200 give 1100, and with serverTime 5000 the stored
			// difference is -3900.
			long averageServerTime = (System.currentTimeMillis() + synchronizeTimePacket.clientTime) / 2;

			FishDataManager.setTimeDiff(averageServerTime - synchronizeTimePacket.serverTime);
			
			// Sync replies are never forwarded to a screen.
			return;
		}

		// Forward to the screen the application is currently showing
		((SVScreen)((Game) Gdx.app.getApplicationListener()).getScreen()).receivePacket(packet);
	}
}
