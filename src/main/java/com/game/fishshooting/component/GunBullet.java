/*
 * A bullet actor that flies from a shooting point toward a target and, after hit() is called,
 * shows a web sprite for one second before removing itself. It keeps two collision outlines:
 * polygon, the box around the bullet sprite, and webPolygon, an octagon picked by bullet type.
 * positionChanged and rotationChanged update both outlines, and callers read them through the
 * getters. draw chooses the bullet sprite or the web sprite from isHit, which only hit() sets.
 */
package com.game.fishshooting.component;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.core.SVComponent;
import com.game.fishshooting.data.BulletData;
import com.game.fishshooting.util.MathUtils;

public class GunBullet extends SVComponent {
	private BulletData data;
	private boolean isHit;
	private Polygon polygon;
	private Polygon webPolygon;
	private long bulletId;
	
	public GunBullet(BulletData data) {
		this.data = data;
		this.setWidth(data.getBulletSprite().getWidth());
		this.setHeight(data.getBulletSprite().getHeight());
		setTouchable(Touchable.disabled);
		// The box is built with its corner at the local origin; positionChanged then offsets it by
		// half the bullet size, so the box sits centred on the actor's X and Y.
		polygon = new Polygon(new float[]{
				0, 0,
				0, getHeight(),
				getWidth(), getHeight(),
				getWidth(), 0});
		// The web outline starts from the bullet box's vertices and keeps them for any bullet type
		// outside 1 to 9, because the switch in createWebPolygon has no default case.
		webPolygon = new Polygon(polygon.getVertices());
		createWebPolygon();
		// The origin is set after createWebPolygon so that it applies to whichever outline was
		// chosen; it sits at the centre of the web sprite's region.
		webPolygon.setOrigin(data.getWeb().getRegionWidth()/2, data.getWeb().getRegionHeight()/2);
		polygon.setOrigin(getWidth()/2, getHeight()/2);
	}
	private void createWebPolygon() {
		switch(data.getBulletType()) {
		case 1:
			webPolygon = new Polygon(new float[]{
					10, 58,
					28, 22,
					58, 12,
					90, 22,
					108, 58,
					90, 92,
					58, 105,
					28, 92});
			break;
		case 2:
			webPolygon = new Polygon(new float[]{
					12, 70,
					28, 40,
					70, 15,
					112, 40,
					125, 70,
					112, 115,
					70, 125,
					35, 110});
			break;
		case 3:
			webPolygon = new Polygon(new float[]{
					15, 90,
					32, 40,
					80, 18,
					120, 40,
					140, 85,
					120, 125,
					80, 150,
					32, 130});
			break;
		case 4:
			webPolygon = new Polygon(new float[]{
					15, 90,
					32, 35,
					85, 18,
					135, 35,
					160, 85,
					135, 135,
					90, 160,
					32, 135});
			break;
		case 5:
			webPolygon = new Polygon(new float[]{
					0, 80,
					28, 25,
					85, 0,
					135, 25,
					160, 82,
					135, 135,
					85, 160,
					28, 135});
			break;
		case 6:
			webPolygon = new Polygon(new float[]{
					0, 90,
					28, 27,
					90, 0,
					150, 27,
					178, 90,
					150, 150,
					90, 180,
					26, 155});
			break;
		case 7:
		case 8:
		case 9:
			webPolygon = new Polygon(new float[]{
					25, 120,
					50, 55,
					120, 25,
					190, 50,
					220, 120,
					190, 190,
					120, 220,
					50, 200});
			break;
		}
	}

	@Override
	protected void positionChanged() {
		// Both outlines are placed so that their own centre falls on the actor position, matching
		// where draw centres the two sprites.
		polygon.setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
		webPolygon.setPosition(getX() - data.getWeb().getWidth() / 2, getY() - data.getWeb().getHeight() / 2);
	}

	@Override
	protected void rotationChanged() {
		polygon.rotate(getRotation());
		webPolygon.rotate(getRotation());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Before a hit, the sprite's lower-left corner is placed half a size down and left, so the
		// actor's X and Y mark the bullet's centre.
		if (!isHit) {
			data.getBulletSprite().setRotation(getRotation());
			data.getBulletSprite().setPosition(getX() - getWidth()/2, getY() - getHeight()/2);
			data.getBulletSprite().draw(batch, parentAlpha);
		} else {
			// After a hit, the web is centred where the bullet stopped, because hit() cleared the
			// flight action.
			Sprite web = data.getWeb();
			web.setCenter(getX(), getY());
			web.draw(batch);
		}
	}
	
	@Override
	public void drawDebug(ShapeRenderer shapes) {
		// Only the bullet box is drawn in debug mode; the web outline is not.
		shapes.polygon(polygon.getTransformedVertices());
	}
	
	/**
	 * Sets rotation from the angle between start and target, spawns at the point getMaxDistance
	 * gives for distance 50, then moves to the point it gives for distance 1000 from there. Travel
	 * time comes from bullet speed, and the actor removes itself when the move ends unless hit()
	 * runs first.
	 */
	public void shot(float startX, float startY, float toX, float toY) {
		setRotation(MathUtils.getAngleBetweenTwoPoints(startX, startY, toX, toY) - 90);
		SequenceAction action = Actions.sequence();
		Vector2 startPoint = MathUtils.getMaxDistance(startX, startY, toX, toY, 50);
		float len = 1000;
		float startAfterX = startPoint.x;
		float startAfterY = startPoint.y;
		setPosition(startAfterX, startAfterY);
		Vector2 pointMax = MathUtils.getMaxDistance(startAfterX, startAfterY, toX, toY, len);
		action.addAction(Actions.moveTo(pointMax.x, pointMax.y, MathUtils.getTimeBetweenTwoPoints(startAfterX, startAfterY, pointMax.x, pointMax.y, data.getBulletSpeed())));
		action.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				remove();
				return true;
			}
		});
		addAction(action);
	}
	public float getDamage() {
		return data.getDamage();
	}
	/**
	 * Clearing actions first drops the pending flight and its removal step, so the bullet stops in
	 * place and stays for the one-second delay. Calling hit again restarts that delay.
	 */
	public void hit() {
		clearActions();
		isHit = true;
		SequenceAction sequence = Actions.sequence();
		sequence.addAction(Actions.delay(1));
		sequence.addAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				GunBullet.this.remove();
				return true;
			}
		});
		addAction(sequence);
	}
	public Polygon getPolygon() {
		return polygon;
	}
	
	public Polygon getWebPolygon() {
		return webPolygon;
	}
	/**
	 * The id is only stored here for callers and is not used by this class.
	 */
	public void setBulletId(long bulletId) {
		this.bulletId = bulletId;
	}
	public long getBulletId() {
		return bulletId;
	}
	
	
}
