package com.valnero.game.component;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.SVUtils;

/**
 * A menu entry: its icon with the text under it, clickable as a whole and sized to both.
 */
public class MenuItem extends Table {

	public MenuItem(Image icon, String text) {
		super(SVUtils.getDefaultSkin());
		add(icon).row();
		add(new Label(text, getSkin()));
		setTouchable(Touchable.enabled);
		pack();
	}
}
