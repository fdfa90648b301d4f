/*
 * Draws one row of a room list and joins that room when the row is clicked. A Room keeps its
 * RoomInfo and draws a striped background, the room id, the bet and an inner RoomStatus by itself,
 * placing them relative to its own position on every draw. RoomStatus shows occupancy as a partly
 * filled bar with a count, plus a lock icon for rooms that have a password. setInfo swaps in new
 * info and rebuilds the status part.
 */
package com.valnero.game.component;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.SVComponent;
import com.core.SVScreen;
import com.core.SVUtils;
import com.valnero.game.GameManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.screen.RoomRenderScreen;

public class Room extends SVComponent{

	private RoomInfo info;
	private Image background;
	private Label roomName;
	private RoomStatus current;
	private Label bet;


	public Room(RoomInfo info, int index) {
		this.info = info;

		TextureAtlas atlas = getTextureAtlas("thanbai.atlas");


		// Rows alternate backgrounds by even or odd index, and the background is stretched
		// horizontally to the full screen width.
		background = new Image(atlas.createSprite(index % 2 == 0 ? "bgChan" : "bgLe"));
		background.setScaleX( SVScreen.getWidth() / background.getWidth());
		setWidth(SVScreen.getWidth());
		// The row is three lines of the default font tall.
		setHeight(defaultFont.getLineHeight() * 3);

		roomName = new Label(String.valueOf(info.getRoomId()), SVUtils.getDefaultSkin());
		current = new RoomStatus(info);

		String betString;
		// A bet of zero shows no amount, only the currency word.
		if(info.getBetMoney() == 0){
			betString = "";
		}else{
			betString = String.valueOf(info.getBetMoney());
		}

		// bet type 1 is gold, otherwise xu
		if(info.getBetType() == RoomInfoPacket.BET_TYPE_GOLD){
			bet = new Label(betString+" gold", SVUtils.getDefaultSkin());
		}else{
			bet = new Label(betString+" xu", SVUtils.getDefaultSkin());
		}

		roomName.setAlignment(Align.center);
		addListener(new ClickListener(){
			public void clicked(InputEvent event , float x ,float y) {
				// A room with no password (null or empty) is joined at once. Otherwise the
				// password prompt is shown, which needs the current screen to be a
				// RoomRenderScreen, or the cast throws.
				if(Room.this.info.getPassword() == null || Room.this.info.getPassword().length() == 0){
					GameManager.joinRoom(Room.this.info.getRoomId());
				}else{
					((RoomRenderScreen)SVScreen.getCurrentScreen()).showJoinPrivateRoom(Room.this.info.getRoomId());
				}
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The parts are drawn directly instead of being added as children, so they follow the row
		// only through this call on each frame.
		positionChanged();
		background.draw(batch, parentAlpha);
		current.draw(batch, parentAlpha);
		bet.draw(batch, parentAlpha);
		roomName.draw(batch, parentAlpha);
	}

	@Override
	protected void positionChanged() {
		int verticalPadding = 13;
		background.setPosition(getX(), getY());
		roomName.setPosition(getX()+100, getY() + verticalPadding );
		current.setPosition(getX()+ getWidth() * 0.52f, getY() + verticalPadding );
		bet.setPosition(getX()+ getWidth() / 4 + 50, getY() + verticalPadding );
	}

	public void setInfo(RoomInfo info){
		if(info != null){
			this.info = info;
			// The occupancy bar, count and lock are rebuilt from the new info, and the bet shown
			// again as the constructor shows it.
			current = new RoomStatus(info);
			bet.setText((info.getBetMoney() == 0 ? "" : String.valueOf(info.getBetMoney()))
					+ (info.getBetType() == RoomInfoPacket.BET_TYPE_GOLD ? " gold" : " xu"));
		}
	}

	public class RoomStatus extends SVComponent{

		private RoomInfo info;
		private Image background;
		private Image foreground;
		private Label numbers;
		private Image lock;

		public RoomStatus(RoomInfo roomInfo) {
			this.info = roomInfo;

			TextureAtlas atlas = getTextureAtlas("thanbai.atlas");
			background = new Image(atlas.createSprite("Ratio_xam"));
			background.setScaleX(0.5f);
			foreground = new Image(atlas.createSprite("thanhcam_canhan"));
			// The fill is the player ratio times the bar's 0.5 scale, so 2 of 4 players gives 0.5
			// * 0.5 = 0.25. The 1f factor keeps the division from being integer division.
			foreground.setScaleX(roomInfo.getCurrentPlayer() * 1f/roomInfo.getMaxPlayer() * background.getScaleX());
			numbers = new Label(""+roomInfo.getCurrentPlayer()+"/" + roomInfo.getMaxPlayer(), SVUtils.getDefaultSkin());
			numbers.setAlignment(Align.center);
			lock = new Image(atlas.createSprite("lock"));
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			background.draw(batch, parentAlpha);
			foreground.draw(batch, parentAlpha);
			numbers.draw(batch, parentAlpha);
			if(info.getPassword() != null && !"".equals(info.getPassword()))
				lock.draw(batch, parentAlpha);
		}

		@Override
		protected void positionChanged() {
			background.setPosition(getX(), getY());
			foreground.setPosition(background.getX() + (background.getWidth()  - foreground.getWidth()) / 2 * background.getScaleX(), background.getY() + (background.getHeight() - foreground.getHeight()) / 2);
			// The bar is drawn at half width from its left edge, so width / 4 is its middle, and
			// the count is centered there. The lock, at six eighths of the unscaled width, sits
			// past the bar's end at four eighths.
			numbers.setPosition(background.getX() + background.getWidth() / 4 - numbers.getWidth() / 2 , getY());
			lock.setPosition(getX()+ background.getWidth() / 8 * 6, getY());
		}

	}

}
