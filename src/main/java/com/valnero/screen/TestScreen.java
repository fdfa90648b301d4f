/*
 * Shows a scrollable debug screen. Cards built from indices 0 to 51 are stacked one per row in a
 * table, each labeled with its getLevel() value, and incoming packets are ignored.
 */
package com.valnero.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.SVScreen;
import com.core.SVUtils;
import com.valnero.game.component.PhomCard;
import com.valnero.game.network.packet.Packet;

import java.util.List;

public class TestScreen extends SVScreen {

	@Override
	protected List<Actor> getComponents(List<Actor> actors) {
		final BitmapFont font = SVUtils.getDefaultFont();
		Table table = new Table(SVUtils.getDefaultSkin());
		for (int i = 0; i < 52; i++) {
			final PhomCard phomCard = new PhomCard(i) {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					super.draw(batch, parentAlpha);
					// Draws the level after the card image so the text sits on top, at the card's
					// left edge and roughly centered vertically by subtracting half the font's
					// line height.
					font.draw(batch, getLevel() + "", getX(), getY() + getHeight() / 2 - font.getLineHeight() / 2);
				}
			};
			phomCard.debug();
			table.add(phomCard).row();
		}
		
		ScrollPane pane = new ScrollPane(table);
		// Sizing the pane to the screen lets the tall table scroll inside it.
		pane.setSize(getWidth(), getHeight());
		
		actors.add(pane);
		return actors;
	}

	@Override
	protected void init() {}

	@Override
	protected void handlePacket(Packet packet) {}

}
