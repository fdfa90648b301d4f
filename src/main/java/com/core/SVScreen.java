package com.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.valnero.game.component.DefaultOnscreenKeyboard;
import com.valnero.game.network.packet.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. Screens are built on any thread, packets arrive on network threads, so a
 * constructor touches no GL and everything that touches the stage runs on the render thread.
 * show() builds the stage in this order: the background, init(), every actor getComponents
 * returns, then the on-screen keyboard.
 */
public abstract class SVScreen implements Screen {
	private static final String PREFERENCES_NAME = "casinovn";
	private static final float PADDING = 10;

	private static volatile SVScreen currentScreen;
	private static Preferences prefs;
	private static SpriteBatch batch;

	protected Stage stage;
	protected Skin defaultSkin;
	private DefaultOnscreenKeyboard keyboard;
	private Dialog dialog;

	public static SVScreen getCurrentScreen() {
		return currentScreen;
	}

	public static Stage getCurrentStage() {
		return currentScreen.stage;
	}

	/**
	 * Callable from any thread: the screen counts as current at once and is shown on the render
	 * thread.
	 */
	public static void setScreen(final SVScreen screen) {
		currentScreen = screen;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				((Game) Gdx.app.getApplicationListener()).setScreen(screen);
			}
		});
	}

	/** The stages' world width: every stage's world is the window (ScreenViewport). */
	public static float getWidth() {
		return Gdx.graphics.getWidth();
	}

	public static float getHeight() {
		return Gdx.graphics.getHeight();
	}

	public static Preferences getPrefs() {
		if (prefs == null) {
			prefs = Gdx.app.getPreferences(PREFERENCES_NAME);
		}
		return prefs;
	}

	protected abstract List<Actor> getComponents(List<Actor> actors);

	protected abstract void init();

	protected abstract void handlePacket(Packet packet);

	@Override
	public void show() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		stage = new Stage(new ScreenViewport(), batch);
		defaultSkin = SVUtils.getDefaultSkin();
		Image background = getBackground();
		if (background != null) {
			stage.addActor(background);
		}
		init();
		for (Actor actor : getComponents(new ArrayList<Actor>())) {
			// A screen may list a part it never built (LoginScreen's field labels).
			if (actor != null) {
				stage.addActor(actor);
			}
		}
		if (keyboard != null) {
			stage.addActor(keyboard);
		}
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * The shared background stretched to the screen; a screen returns null to have none.
	 */
	protected Image getBackground() {
		Image background = new Image(getTextureAtlas("thanbai.atlas").createSprite("back-Ground"));
		background.setSize(getWidth(), getHeight());
		return background;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.getViewport().apply();
		Batch batch = stage.getBatch();
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		paintBackground(batch);
		batch.end();
		stage.draw();
		batch.begin();
		paintComponents(batch);
		paintGUI(batch);
		batch.end();
	}

	public void paintBackground(Batch batch) {
	}

	public void paintComponents(Batch batch) {
	}

	public void paintGUI(Batch batch) {
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	public void showDialog(String title, String text) {
		showDialog(title, text, null);
	}

	/**
	 * Callable from any thread. OK runs the listener, if any, and "Hủy" then only closes.
	 */
	public void showDialog(final String title, final String text, final ClickListener listener) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Dialog shown = new Dialog(title, defaultSkin);
				shown.text(text);
				TextButton ok = new TextButton("OK", defaultSkin);
				if (listener != null) {
					ok.addListener(listener);
				}
				shown.button(ok);
				if (listener != null) {
					shown.button("Hủy");
				}
				shown.show(stage);
				dialog = shown;
			}
		});
	}

	/** Closes the last dialog shown; callable from any thread. */
	public void hideDialog() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.hide();
				}
			}
		});
	}

	/** Hands the packet to handlePacket on the render thread. */
	public void receivePacket(final Packet packet) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				handlePacket(packet);
			}
		});
	}

	public void displayMessage(String message) {
		showDialog("Thông báo", message);
	}

	public TextureAtlas getTextureAtlas(String name) {
		return SVUtils.getTextureAtlas(name);
	}

	public DefaultOnscreenKeyboard getDefaultOnScreenKeyboard() {
		if (keyboard == null) {
			keyboard = new DefaultOnscreenKeyboard();
		}
		return keyboard;
	}

	public Camera getCamera() {
		return stage.getCamera();
	}

	/**
	 * The keyboard is coming up with its top at the camera's centre: lowers the camera so the
	 * field stands above it.
	 */
	public void focus(TextField field) {
		Vector2 position = field.localToStageCoordinates(new Vector2(0, 0));
		Camera camera = getCamera();
		camera.position.y = Math.min(getHeight() / 2, position.y - PADDING);
		camera.update();
	}

	/** Puts the camera back where focus found it. */
	public void reset() {
		getCamera().position.set(getWidth() / 2, getHeight() / 2, 0);
		getCamera().update();
	}

	/** Centres actor under above, padding apart. */
	public void setActorBelowActor(Actor actor, Actor above, float padding) {
		actor.setPosition(above.getX() + (above.getWidth() - actor.getWidth()) / 2,
				above.getY() - padding - actor.getHeight());
	}

	public void setSize(Actor actor, Vector2 size) {
		actor.setSize(size.x, size.y);
	}
}
