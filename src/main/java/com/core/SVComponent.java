package com.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the game's own actors: the shared default font and atlas lookup.
 */
public class SVComponent extends Actor {
	protected BitmapFont defaultFont = SVUtils.getDefaultFont();

	public TextureAtlas getTextureAtlas(String name) {
		return SVUtils.getTextureAtlas(name);
	}
}
