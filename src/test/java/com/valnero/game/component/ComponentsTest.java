package com.valnero.game.component;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.open;
import static com.valnero.GameHarness.touch;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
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
		TextField password = findAll(TextField.class).get(1);
		onRender(() -> {
			password.setText("");
			return null;
		});
		DefaultOnscreenKeyboard keyboard = findAll(DefaultOnscreenKeyboard.class).get(0);
		click(password);
		waitFor(() -> !keyboard.hasActions());
		float top = keyboard.getY() + keyboard.getHeight();
		assertEquals(onRender(() -> SVScreen.getCurrentScreen().getCamera().position.y), top, 1);
		assertEquals(true, password.getY() > top);

		touch(keyboard, 10, keyboard.getHeight() - 10);
		assertEquals("q", password.getText());
	}

	@Test
	void sliderFlipsOnAClick() throws Exception {
		open(new LoginScreen());
		Slider slider = onRender(() -> {
			Slider added = new Slider("Bật", "Tắt");
			SVScreen.getCurrentStage().addActor(added);
			return added;
		});
		assertEquals("Tắt", slider.getText());
		click(slider);
		assertEquals("Bật", slider.getText());
	}

	/** Card ids are rank * 4 + suit, ranks counting from ACE (0). */
	@Test
	void phomIsASetOfOneRankOrARunOfOneSuit() throws Exception {
		onRender(() -> {
			PhomMove set = PhomMove.getPhom(new PhomCard[] { new PhomCard(21), new PhomCard(8), new PhomCard(20),
					new PhomCard(23) });
			assertEquals(PhomMove.MoveType.SameValue, set.getMoveType());
			assertEquals(3, set.getCards().size());
			PhomMove run = PhomMove.getPhom(Arrays.asList(new PhomCard(24), new PhomCard(16), new PhomCard(20)));
			assertEquals(PhomMove.MoveType.SameType, run.getMoveType());
			assertNull(PhomMove.getPhom(new PhomCard[] { new PhomCard(16), new PhomCard(21), new PhomCard(24) }));
			assertEquals(2, PhomMove.getPhomDoc(Arrays.asList(new PhomCard(12), new PhomCard(16), new PhomCard(20),
					new PhomCard(24))).size());
			return null;
		});
	}
}
