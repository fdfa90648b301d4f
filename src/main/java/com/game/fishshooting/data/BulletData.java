package com.game.fishshooting.data;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * What a bullet type looks like and does: its sprite, the web it opens on a hit, its type (1 to 9,
 * the web outline), its speed in units per second and its damage.
 */
public class BulletData {
	private int bulletType;
	private Sprite bulletSprite;
	private Sprite web;
	private float bulletSpeed;
	private float damage;
	
	public BulletData(int bulletType, Sprite bulletSprite, Sprite web, float bulletSpeed, float damage) {
		this.bulletType = bulletType;
		this.bulletSprite = bulletSprite;
		this.web = web;
		this.bulletSpeed = bulletSpeed;
		this.damage = damage;
	}
	public int getBulletType() {
		return bulletType;
	}
	public Sprite getBulletSprite() {
		return bulletSprite;
	}
	public Sprite getWeb() {
		return web;
	}
	public float getBulletSpeed() {
		return bulletSpeed;
	}
	public float getDamage() {
		return damage;
	}
}
