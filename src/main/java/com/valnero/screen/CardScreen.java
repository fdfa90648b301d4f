/*
 * Base table screen: init builds the exit item, the room and player labels, and the ready button,
 * and getComponents hands all four on in that order. showRoom rebuilds both labels from
 * GameManager's current room. It runs once in init and then every frame through an action on the
 * players label. The exit asks for confirmation and calls GameManager.leaveRoom only when
 * confirmed; ready sends a ReadyPacket with isReady true. handlePacket does nothing here, and
 * FishShootingScreen calls it before its own handling.
 */
package com.valnero.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.bean.User;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;

import java.util.List;

/**
 * Base of the table screens: the current room with its name, id and bet, each player with the
 * ready state, a ready button and an exit that asks first. TaiXiuScreen builds its own view.
 */
public abstract class CardScreen extends SVScreen {
	/**
	 * Gap between the labels, the exit item and the screen top, and the ready button's distance
	 * from the bottom.
	 */
	private static final float PADDING = 20;

	protected MenuItem back;
	protected Label roomInfo;
	protected Label players;
	protected TextButton ready;

	@Override
	protected void init() {
		back = new MenuItem(new Image(getTextureAtlas("gamescreen.atlas").createSprite("game-common/menu_exit")), "Thoát");
		back.setPosition(0, getHeight() - back.getHeight());
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showDialog("Xác nhận", "Bạn có muốn thoát khỏi phòng?", new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameManager.leaveRoom();
					}
				});
			}
		});

		roomInfo = new Label("", defaultSkin);
		players = new Label("", defaultSkin);
		// ReadyInfoPacket only updates the room's players, so the list follows them every frame.
		players.addAction(Actions.forever(Actions.run(new Runnable() {
			@Override
			public void run() {
				showRoom();
			}
		})));
		// Fills the labels before the first frame, so they are already laid out when the screen
		// first shows.
		showRoom();

		ready = new TextButton("Sẵn sàng", defaultSkin);
		ready.setPosition((getWidth() - ready.getWidth()) / 2, PADDING);
		ready.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ReadyPacket packet = new ReadyPacket();
				packet.isReady = true;
				Networking.getInstance().send(packet);
			}
		});
	}

	private void showRoom() {
		RoomInfo room = GameManager.getCurrentRoom();
		// With no current room, the labels keep their last text and position.
		if (room == null) return;
		roomInfo.setText("Phòng " + room.getRoomId() + " - " + room.getRoomName() + " - Cược "
				+ room.getBetMoney() + (room.getBetType() == RoomInfoPacket.BET_TYPE_GOLD ? " gold" : " xu"));
		StringBuilder text = new StringBuilder();
		if (room.getPlayers() != null) {
			for (User user : room.getPlayers().values()) {
				text.append(user.getDisplayName()).append(user.isReady() ? ": Sẵn sàng" : ": Chưa sẵn sàng").append('\n');
			}
		}
		// pack after setText sizes each label to its new text, so the positions below follow its
		// height: the room line's top sits PADDING below the screen top, and the player list sits
		// PADDING below the room line.
		players.setText(text);
		roomInfo.pack();
		players.pack();
		roomInfo.setPosition(back.getX() + back.getWidth() + PADDING, getHeight() - roomInfo.getHeight() - PADDING);
		players.setPosition(roomInfo.getX(), roomInfo.getY() - players.getHeight() - PADDING);
	}

	@Override
	protected List<Actor> getComponents(List<Actor> actors) {
		actors.add(back);
		actors.add(roomInfo);
		actors.add(players);
		actors.add(ready);
		return actors;
	}

	@Override
	protected void handlePacket(Packet packet) {
	}
}
