/*
 * Checks the fish-shooting pieces: the angle, end-point and flight-time helpers, each fish's frame
 * time and outline, a bullet's flight and hit, and a touch on the fish screen firing a bullet.
 * Tests that use sprites or the stage start the shared game through GameHarness. They run their
 * body on its render thread with onRender, where the atlas and the stage can be used.
 */
package com.game.fishshooting;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.core.SVScreen;
import com.core.SVUtils;
import com.game.fishshooting.component.GunBullet;
import com.game.fishshooting.data.BulletData;
import com.game.fishshooting.data.FishData;
import com.game.fishshooting.data.FishFrame;
import com.game.fishshooting.util.MathUtils;
import com.valnero.GameHarness;
import com.valnero.game.GameManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.screen.FishShootingScreen;

import org.junit.jupiter.api.Test;

class FishTest {

	@Test
	void mathUtilsGivesAngleEndPointAndTime() {
		// Angles are in degrees from the positive x axis: up and right along the diagonal gives
		// 45, and straight left gives 180.
		assertEquals(45, MathUtils.getAngleBetweenTwoPoints(1, 1, 3, 3), 1e-4);
		assertEquals(180, MathUtils.getAngleBetweenTwoPoints(0, 0, -2, 0), 1e-4);
		// This is the point 10 along the line from (1,1) toward (4,5). The offset (3,4) is 5 long,
		// so the unit step (0.6,0.8) times 10 lands on (7,9).
		Vector2 point = MathUtils.getMaxDistance(1, 1, 4, 5, 10);
		assertEquals(7, point.x, 1e-4);
		assertEquals(9, point.y, 1e-4);
		// The same 5-long stretch at speed 2.5 takes 2.
		assertEquals(2, MathUtils.getTimeBetweenTwoPoints(1, 1, 4, 5, 2.5f), 1e-4);
	}

	@Test
	void fishDataOutlineAndFrameTime() {
		FishData fish1 = new FishData("fish1", new FishFrame[0], new FishFrame[0]);
		// Both frame arrays are empty, so the results differ only by name: fish1 gets 250 and an
		// outline 55 wide, while shark2 gets 150 and an outline starting at x 15.5.
		assertEquals(250, fish1.getMilliSecondPerSprite());
		assertEquals(55, fish1.getPolygon().getBoundingRectangle().width, 1e-4);
		FishData shark = new FishData("shark2", new FishFrame[0], new FishFrame[0]);
		assertEquals(150, shark.getMilliSecondPerSprite());
		assertEquals(15.5f, shark.getPolygon().getBoundingRectangle().x, 1e-4);
	}

	/**
	 * Builds the bullet and web sprites from fish.atlas; the 500 is the speed the flight test
	 * times against. It is only called inside onRender, where the atlas textures can load.
	 */
	private static BulletData data() {
		TextureAtlas atlas = SVUtils.getTextureAtlas("fish.atlas");
		return new BulletData(1, atlas.createSprite("bullet"), atlas.createSprite("web"), 500, 1);
	}

	/**
	 * Giving the bullet a parent lets the tests see it remove itself, as getParent turning null.
	 */
	private static GunBullet bullet(Group parent, BulletData data) {
		GunBullet bullet = new GunBullet(data);
		parent.addActor(bullet);
		return bullet;
	}

	@Test
	void bulletFliesThousandTowardTargetThenRemovesItself() throws Exception {
		GameHarness.start();
		GameHarness.onRender(() -> {
			Group parent = new Group();
			GunBullet bullet = bullet(parent, data());
			bullet.shot(100, 100, 400, 500);
			// Starts 50 on toward the target, flies 1000 more at 500 a second.
			assertEquals(130, bullet.getX(), 1e-3);
			assertEquals(140, bullet.getY(), 1e-3);
			// At 1.9 seconds it is short of the 2 seconds the 1000 take, so it is still parented.
			// At 2 it sits at (130,140) plus 1000 times (0.6,0.8), which is (730,940), and one
			// more small step removes it.
			bullet.act(1.9f);
			assertSame(parent, bullet.getParent());
			bullet.act(0.1f);
			assertEquals(730, bullet.getX(), 1e-2);
			assertEquals(940, bullet.getY(), 1e-2);
			bullet.act(0.01f);
			assertNull(bullet.getParent());
			return null;
		});
	}

	@Test
	void hitStopsTheBulletShowsTheWebAndRemovesItAfterASecond() throws Exception {
		GameHarness.start();
		GameHarness.onRender(() -> {
			Group parent = new Group();
			BulletData data = data();
			GunBullet bullet = bullet(parent, data);
			// Shot straight up from (100,100) and stopped by hit half a second in; y keeps the
			// value where it stopped.
			bullet.shot(100, 100, 100, 200);
			bullet.act(0.5f);
			float y = bullet.getY();
			bullet.hit();
			// The bullet is drawn once after the hit, before the web sprite is read, so the check
			// sees the web centred on the bullet's x and on the y of the hit.
			SpriteBatch batch = new SpriteBatch();
			batch.begin();
			bullet.draw(batch, 1);
			batch.end();
			batch.dispose();
			Sprite web = data.getWeb();
			assertEquals(bullet.getX(), web.getX() + web.getWidth() / 2, 1e-3);
			assertEquals(y, web.getY() + web.getHeight() / 2, 1e-3);
			// After the hit the bullet stays put and parented for 0.9 seconds and is gone by 1.11.
			bullet.act(0.9f);
			assertEquals(y, bullet.getY(), 1e-3);
			assertSame(parent, bullet.getParent());
			bullet.act(0.2f);
			bullet.act(0.01f);
			assertNull(bullet.getParent());
			return null;
		});
	}

	@Test
	void touchFiresBulletTowardThePointButNotOnAButton() throws Exception {
		GameHarness.start();
		RoomInfoPacket room = new RoomInfoPacket();
		room.roomId = 7;
		room.roomName = "ca";
		// A room of game type 6 is made current before the fish screen opens.
		room.gameType = 6;
		GameManager.setCurrentRoom(RoomInfo.getRoomInfo(room));
		GameHarness.open(new FishShootingScreen());
		assertNull(GameHarness.find(GunBullet.class));
		GameHarness.click(GameHarness.find("Thoát"));
		assertNull(GameHarness.find(GunBullet.class));
		// Waits for the dialog that appears after the Thoát click and removes it, so it does not
		// take the later touch.
		GameHarness.dialogText();
		GameHarness.onRender(() -> {
			Stage stage = SVScreen.getCurrentStage();
			// The point is 300 right of the stage centre, turned into screen coordinates because
			// Stage.touchDown and touchUp take screen positions.
			Vector2 point = stage.stageToScreenCoordinates(new Vector2(stage.getWidth() / 2 + 300, stage.getHeight() / 2));
			stage.touchDown((int) point.x, (int) point.y, 0, 0);
			stage.touchUp((int) point.x, (int) point.y, 0, 0);
			return null;
		});
		// The bullet is looked up after the render call has returned.
		GunBullet bullet = GameHarness.find(GunBullet.class);
		assertNotNull(bullet);
		// Turned right of straight up, and already on the right of the gun.
		assertTrue(bullet.getRotation() < -10, "rotation " + bullet.getRotation());
		assertTrue(bullet.getX() > SVScreen.getWidth() / 2);
	}
}
