/*
 * Caches the UI skin, the bitmap fonts and the texture atlases, so repeat lookups return the same
 * object. Fonts and atlases are kept in HashMaps keyed by the name the caller passes, and the skin
 * is a single static field.
 */
package com.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.Map;

/**
 * The skin, fonts and texture atlases, each loaded once from the resources on first use and shared.
 * They touch GL, so only the render thread calls these.
 */
public class SVUtils {
	/**
	 * Atlas names resolve under this folder, so getTextureAtlas("thanbai.atlas") loads
	 * atlas/640960/thanbai.atlas.
	 */
	private static final String ATLAS_FOLDER = "atlas/640960/";
	private static final String FONT_FOLDER = "font/";

	private static final Map<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
	private static final Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private static Skin defaultSkin;

	public static Skin getDefaultSkin() {
		if (defaultSkin == null) {
			defaultSkin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		}
		return defaultSkin;
	}

	public static BitmapFont getDefaultFont() {
		// Takes the skin's font named default-font, so the first call also loads the skin.
		return getDefaultSkin().getFont("default-font");
	}

	public static TextureAtlas getTextureAtlas(String name) {
		TextureAtlas atlas = atlases.get(name);
		if (atlas == null) {
			atlas = new TextureAtlas(Gdx.files.internal(ATLAS_FOLDER + name));
			// Cached under the bare name, not the full path, so asking for the same name again
			// returns this atlas.
			atlases.put(name, atlas);
		}
		return atlas;
	}

	public static BitmapFont getFont(String name) {
		BitmapFont font = fonts.get(name);
		if (font == null) {
			font = new BitmapFont(Gdx.files.internal(FONT_FOLDER + name));
			fonts.put(name, font);
		}
		return font;
	}
}
