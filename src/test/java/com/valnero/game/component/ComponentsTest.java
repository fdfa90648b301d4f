/*
 * Checks three client components on a harness started once for the class. The first is the login
 * screen's on-screen keyboard, which must come up below the clicked field and type into it. The
 * others are the two-text Slider and PhomMove's grouping of cards, together with drawing a card of
 * id -1.
 */
package com.valnero.game.component;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.field;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.open;
import static com.valnero.GameHarness.touch;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.core.SVScreen;
import com.valnero.GameHarness;
import com.valnero.screen.LoginScreen;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComponentsTest {

	@BeforeAll
	static void start() throws Exception {
		GameHarness.start();
	}

	@Test
	void onScreenKeyboardComesUpUnderTheFieldAndTypesIntoIt() throws Exception {
		open(new LoginScreen());
		// The second TextField is the password. It is emptied first so that the typed key is its
		// whole text.
		TextField password = findAll(TextField.class).get(1);
		onRender(() -> {
			password.setText("");
			return null;
		});
		DefaultOnscreenKeyboard keyboard = findAll(DefaultOnscreenKeyboard.class).get(0);
		click(password);
		// Positions are read only once the keyboard has no actions left.
		waitFor(() -> !keyboard.hasActions());
		float top = keyboard.getY() + keyboard.getHeight();
		// Its top edge is expected within 1 unit of the camera's y, with the field's bottom above
		// it.
		assertEquals(onRender(() -> SVScreen.getCurrentScreen().getCamera().position.y), top, 1);
		assertEquals(true, password.getY() > top);

		// The point 10 units in from the keyboard's left and top edges is expected to be the q
		// key.
		touch(keyboard, 10, keyboard.getHeight() - 10);
		assertEquals("q", password.getText());

		// Alt, bottom left, switches the page under the finger and is released all the same.
		touch(keyboard, keyboard.getWidth() * 0.05f, 10);
		assertFalse(anyKeyPressed(keyboard));
		touch(keyboard, keyboard.getWidth() * 0.05f, 10);
		// Hide, next to it, held past the repeat delay, hides the keyboard once.
		touch(keyboard, keyboard.getWidth() * 0.16f, 10, true);
		Thread.sleep(800);
		assertTrue(onRender(() -> keyboard.getActions().size) <= 1);
		// Releasing must leave no key marked pressed.
		touch(keyboard, keyboard.getWidth() * 0.16f, 10, false);
		assertFalse(anyKeyPressed(keyboard));
	}

	/**
	 * Reads the keyboard's keys array and each key's isPressed by name through field, so renaming
	 * either one breaks this check.
	 */
	private static boolean anyKeyPressed(DefaultOnscreenKeyboard keyboard) throws Exception {
		for (Object key : (Object[]) field(keyboard, "keys")) {
			if ((Boolean) field(key, "isPressed")) return true;
		}
		return false;
	}

	@Test
	void sliderFlipsOnAClick() throws Exception {
		open(new LoginScreen());
		Slider slider = onRender(() -> {
			Slider added = new Slider("Bật", "Tắt");
			SVScreen.getCurrentStage().addActor(added);
			return added;
		});
		// A one-element array lets the anonymous listener count the changes.
		int[] changes = new int[1];
		slider.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				changes[0]++;
			}
		});
		// The slider starts on its second text, and one click flips it to the first. Two clicks
		// are expected to give a single change event.
		assertEquals("Tắt", slider.getText());
		click(slider);
		assertEquals("Bật", slider.getText());
		click(slider);
		assertEquals(1, changes[0]);
	}

	/** Card ids are rank * 4 + suit, ranks counting from ACE (0). */
	@Test
	void phomIsASetOfOneRankOrARunOfOneSuit() throws Exception {
		// The asserts run inside the body given to onRender.
		onRender(() -> {
			// With ranks from id / 4, ids 21, 8, 20 and 23 are ranks 5, 2, 5 and 5, and the set
			// keeps only the three rank-5 cards.
			PhomMove set = PhomMove.getPhom(new PhomCard[] { new PhomCard(21), new PhomCard(8), new PhomCard(20),
					new PhomCard(23) });
			assertEquals(PhomMove.MoveType.SameValue, set.getMoveType());
			assertEquals(3, set.getCards().size());
			// Ids 24, 16 and 20 are ranks 6, 4 and 5 of suit 0, which makes a run. Ids 16, 21 and
			// 24 mix suits 0 and 1 and give null.
			PhomMove run = PhomMove.getPhom(Arrays.asList(new PhomCard(24), new PhomCard(16), new PhomCard(20)));
			assertEquals(PhomMove.MoveType.SameType, run.getMoveType());
			assertNull(PhomMove.getPhom(new PhomCard[] { new PhomCard(16), new PhomCard(21), new PhomCard(24) }));
			// The four-card run from 12 to 24, all of suit 0, is expected to give two results from
			// getPhomDoc.
			assertEquals(2, PhomMove.getPhomDoc(Arrays.asList(new PhomCard(12), new PhomCard(16), new PhomCard(20),
					new PhomCard(24))).size());

			// A card of id -1, scaled and selected, only has to draw between begin and end without
			// an exception.
			PhomCard hidden = new PhomCard(-1);
			hidden.setScale(0.5f);
			hidden.select(true);
			Batch batch = SVScreen.getCurrentStage().getBatch();
			batch.begin();
			hidden.draw(batch, 1);
			batch.end();
			return null;
		});
	}
}
