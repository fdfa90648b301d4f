package com.valnero.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.game.fishshooting.component.GunBullet;
import com.game.fishshooting.data.BulletData;
import com.game.fishshooting.data.FishData;
import com.game.fishshooting.data.FishFrame;
import com.game.fishshooting.data.RouteData;
import com.game.fishshooting.util.MathUtils;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.fishshooting.FishInfoPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CardScreen's table view over the fish pond: the fish of each FishInfoPacket swim their routes,
 * and a touch anywhere but on a button or dialog fires a bullet from the gun at the bottom centre
 * toward the touched point. A flying bullet that meets a fish opens its web; the fish swims on.
 */
public class FishShootingScreen extends CardScreen {
	private static final float PADDING = 20;
	private static final int BULLET_TYPE = 1;
	private static final float BULLET_SPEED = 600;
	private static final float BULLET_DAMAGE = 1;

	private TextureAtlas atlas;
	private Map<String, FishData> fishTypes;
	private BulletData bulletData;
	private List<GunBullet> flyingBullets;
	private Group fishes;
	private Group bullets;
	private Image gun;

	@Override
	protected void init() {
		super.init();
		atlas = getTextureAtlas("fish.atlas");
		fishTypes = new HashMap<String, FishData>();
		flyingBullets = new ArrayList<GunBullet>();
		bulletData = new BulletData(BULLET_TYPE, atlas.createSprite("bullet"), atlas.createSprite("web"), BULLET_SPEED, BULLET_DAMAGE);

		// Fish and bullets lie under the table's labels and buttons and let touches through.
		fishes = new Group();
		fishes.setTouchable(Touchable.disabled);
		bullets = new Group();
		bullets.setTouchable(Touchable.disabled);
		bullets.addAction(Actions.forever(Actions.run(new Runnable() {
			@Override
			public void run() {
				checkHits();
			}
		})));

		gun = new Image(atlas.findRegion("gun"));
		gun.setTouchable(Touchable.disabled);
		gun.setOrigin(gun.getWidth() / 2, gun.getHeight() / 2);
		gun.setPosition((getWidth() - gun.getWidth()) / 2, 0);
		// The gun takes the bottom centre, so the ready button moves to the right.
		ready.setPosition(getWidth() - ready.getWidth() - PADDING, PADDING);

		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Buttons and modal dialogs have handled their touches by the time they reach the root.
				if (!event.isHandled()) {
					shot(event.getStageX(), event.getStageY());
				}
				return false;
			}
		});
	}

	@Override
	protected List<Actor> getComponents(List<Actor> actors) {
		actors.add(fishes);
		actors.add(bullets);
		super.getComponents(actors);
		actors.add(gun);
		return actors;
	}

	@Override
	protected void handlePacket(Packet packet) {
		super.handlePacket(packet);
		if (packet instanceof FishInfoPacket) {
			addFishes((FishInfoPacket) packet);
		}
	}

	private void shot(float toX, float toY) {
		float gunX = gun.getX() + gun.getOriginX();
		float gunY = gun.getY() + gun.getOriginY();
		gun.setRotation(MathUtils.getAngleBetweenTwoPoints(gunX, gunY, toX, toY) - 90);
		GunBullet bullet = new GunBullet(bulletData);
		bullet.shot(gunX, gunY, toX, toY);
		bullets.addActor(bullet);
		flyingBullets.add(bullet);
	}

	private void addFishes(FishInfoPacket packet) {
		for (int i = 0; i < packet.size; i++) {
			com.valnero.game.network.packet.game.fishshooting.FishData info = packet.fishes[i];
			FishData data = getFishData(info.type);
			// A type without art has nothing to draw.
			if (data.getAliveImages().length == 0) continue;
			RouteData route = new RouteData(new Vector2(info.fromX, info.fromY), new Vector2(info.toX, info.toY));
			fishes.addActor(new Fish(data, route, info.speed));
		}
	}

	/** The client fish type, built once per id from its atlas frames. */
	private FishData getFishData(String type) {
		FishData data = fishTypes.get(type);
		if (data == null) {
			data = new FishData(type, getFrames(type), getFrames(type + "_dead"));
			fishTypes.put(type, data);
		}
		return data;
	}

	private FishFrame[] getFrames(String name) {
		Array<AtlasRegion> regions = atlas.findRegions(name);
		FishFrame[] frames = new FishFrame[regions.size];
		for (int i = 0; i < regions.size; i++) {
			frames[i] = new FishFrame(regions.get(i));
		}
		return frames;
	}

	/** Runs on the render thread each frame: a flying bullet meeting a fish is hit. */
	private void checkHits() {
		Iterator<GunBullet> iterator = flyingBullets.iterator();
		while (iterator.hasNext()) {
			GunBullet bullet = iterator.next();
			// It flew its whole way and removed itself.
			if (bullet.getParent() == null) {
				iterator.remove();
				continue;
			}
			for (int i = 0; i < fishes.getChildren().size; i++) {
				if (((Fish) fishes.getChildren().get(i)).isHitBy(bullet)) {
					bullet.hit();
					iterator.remove();
					break;
				}
			}
		}
	}

	/**
	 * A fish swimming its route with its type's alive frames, turned toward where it goes; the
	 * route's points are its lower left corner. It removes itself at the end of the route.
	 */
	private static class Fish extends Actor {
		private FishData data;
		private Polygon polygon;
		private float stateTime;

		public Fish(FishData data, RouteData route, float speed) {
			this.data = data;
			FishFrame first = data.getAliveImages()[0];
			setSize(first.getRegion().getRegionWidth(), first.getRegion().getRegionHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
			setTouchable(Touchable.disabled);
			if (data.getPolygon() != null) {
				polygon = new Polygon(data.getPolygon().getVertices());
				polygon.setOrigin(getOriginX(), getOriginY());
			}
			Vector2 from = route.getFrom();
			Vector2 dest = route.getDest();
			setPosition(from.x, from.y);
			setRotation(MathUtils.getAngleBetweenTwoPoints(from.x, from.y, dest.x, dest.y));
			addAction(Actions.sequence(
					Actions.moveTo(dest.x, dest.y, MathUtils.getTimeBetweenTwoPoints(from.x, from.y, dest.x, dest.y, speed)),
					Actions.removeActor()));
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			stateTime += delta;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			FishFrame[] frames = data.getAliveImages();
			FishFrame frame = frames[(int) (stateTime * 1000 / data.getMilliSecondPerSprite()) % frames.length];
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(frame.getRegion(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}

		/** The type's outline, moved and turned as the fish is drawn, against the bullet's. */
		public boolean isHitBy(GunBullet bullet) {
			if (polygon == null) return false;
			polygon.setPosition(getX(), getY());
			polygon.setRotation(getRotation());
			return Intersector.overlapConvexPolygons(bullet.getPolygon(), polygon);
		}
	}
}
