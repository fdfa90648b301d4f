package com.game.fishshooting.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One animation frame of a fish: the atlas region drawn for it.
 */
public class FishFrame {
	private TextureRegion region;
	
	public FishFrame(TextureRegion region) {
		this.region = region;
	}
	
	public TextureRegion getRegion() {
		return region;
	}
}
