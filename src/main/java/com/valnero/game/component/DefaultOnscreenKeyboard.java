/*
 * Draws a two-page onscreen keyboard in the lower half of the view and turns touches on it into
 * characters typed into the actor holding the stage's keyboard focus. The constructor lays out 64
 * keys in local coordinates, split between a letter page and a number and symbol page. draw and
 * the touch listener look only at keys whose page matches the isAlt flag. touchDown finds the key
 * under the finger, marks it pressed and runs handleKey, which either flips Shift or Alt, slides
 * the keyboard away, or calls appendText. draw repeats a held key until touchUp clears the hold,
 * and show(boolean) focuses the text field and slides the keyboard in or out.
 */
package com.valnero.game.component;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.core.SVComponent;
import com.core.SVScreen;
import com.core.SVUtils;

public class DefaultOnscreenKeyboard extends SVComponent implements TextField.OnscreenKeyboard {
	/**
	 * Values of Key.page; isAlt selects which of the two pages is drawn and hit-tested.
	 */
	private static final int DEFAULT_PAGE = 0;

	private static final int NUMBER_PAGE = 1;

	/**
	 * Sent through appendText like any other character, so the focused actor's listeners receive
	 * the backspace as a typed character.
	 */
	private static final char BACKSPACE_CHAR = '\b';

	/**
	 * Labels double as key identities: Key, getIconUp, getIconDown and generateKeys compare them
	 * with ==, which matches only because the row arrays hold these same constant references.
	 */
	private static final String SPACE = "Space";
	private static final String HIDE = "Hide";
	private static final String SHIFT = "Shift";
	private static final String ENTER = "Enter";
	private static final String ALT = "Alt";
	private static final String DELETE = "Delete";

	/**
	 * Kind of a special key; character keys keep keyType null and send their label instead.
	 */
	public enum SpecialKeys {
		Shift, Alt, Enter, Delete, Hide,Space
	}

	/**
	 * Field initializers run before the constructor body, so these sprites already exist when
	 * generateKeys hands them to the keys. normal and pressed are single instances shared by every
	 * key, and drawKey passes position and size on each draw.
	 */
	private TextureAtlas atlas = this.getTextureAtlas("image.atlas");
	private Sprite normal = atlas
			.createSprite("default_btn_keyboard_key_normal");
	private Sprite pressed = atlas
			.createSprite("default_btn_keyboard_key_pressed");
	private Sprite background;

	/**
	 * Holds 64 slots: the 32 letter-page keys first, then the 32 number-page keys, each page in
	 * row order from the top.
	 */
	private Key[] keys;

	/**
	 * isShift uppercases typed characters and drawn labels; isAlt switches to the number page.
	 * Each flips on every press of its key.
	 */
	private boolean isShift;
	private boolean isAlt;

	/**
	 * Set by touchDown and cleared by touchUp; draw compares downTime with TIME_TO_WAIT to decide
	 * when to start repeating the held key.
	 */
	private boolean isDown;

	private long downTime;

	private static final long TIME_TO_WAIT = 500;

	/**
	 * Key found by the last touchDown, or null when that touch hit a gap; the repeat in draw and
	 * the release in touchUp both use it.
	 */
	private Key pressingKey;

	private BitmapFont font;

	/**
	 * The font is loaded before generateKeys because Key.setKeyChar measures labels with it, and
	 * width and height are set first because the whole layout is computed from them.
	 */
	public DefaultOnscreenKeyboard() {
		font = SVUtils.getFont("keyboard.fnt");
		font.setColor(Color.BLACK);

		this.setWidth(SVScreen.getWidth());
		this.setHeight(SVScreen.getHeight() / 2.0f);

		generateKeys();
		// Starts one full height below the origin, out of view, until show slides it up.
		this.setPosition(0, -getHeight());
		this.addListener(new ClickListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				isDown = false;
				// The key pressed at touch down is released, even if the finger has left it or Alt
				// has switched the page under it.
				Key key = pressingKey;
				if (key != null) {
					if (key.keyType != SpecialKeys.Shift) {
						key.release();
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("down");
				isDown = true;
				downTime = System.currentTimeMillis();
				Key key = detectClickedKey(x, y);
				pressingKey = key;
				if (key != null) {
					key.press();
				}

				// A Shift press is released again when Shift is already on, so after handleKey
				// flips isShift the pressed look matches it; touchUp never releases Shift.
				if (key != null) {
					if (key.keyType == SpecialKeys.Shift && isShift) {
						key.release();
					}
					handleKey(pressingKey);
				}
				// The stage delivers touchUp only to a listener whose touchDown returned true, and
				// ClickListener returns true for an accepted press, so this result is what lets
				// touchUp end a hold.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		this.background = atlas.createSprite("background");
	}

	protected void delete() {
		appendText(BACKSPACE_CHAR);
	}

	/**
	 * Slides to twice the keyboard's height below the origin over half a second, then sends it
	 * behind its siblings; the screen reset runs at once, as the slide begins.
	 */
	public void hide() {
		SequenceAction action = Actions.sequence();
		Action moveDown = Actions.moveTo(0, -this.getHeight() * 2,
				0.5f, Interpolation.fade);
		SVScreen.getCurrentScreen().reset();
		action.addAction(moveDown);
		// Returning true finishes this action after a single act call, so toBack runs once, after
		// the slide completes.
		action.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				toBack();
				return true;
			}
		});
		this.addAction(action);
	}

	/**
	 * Moves the top edge to the camera's centre y; toFront keeps the keyboard drawn above other
	 * actors while it slides in.
	 */
	public void show() {
		Camera camera = SVScreen.getCurrentScreen().getCamera();
		float y = camera.position.y;
		Action moveUp = Actions.moveTo(0, y - this.getHeight(),
				0.5f, Interpolation.fade);
		this.addAction(moveUp);
		this.toFront();
	}

	/**
	 * Calls keyTyped directly on every InputListener of the focused actor instead of firing the
	 * event through the stage. With Shift on the character is uppercased first, which leaves
	 * digits and symbols unchanged.
	 */
	protected void appendText(char c) {
		if (isShift) {
			c = Character.toUpperCase(c);
		}
		Array<EventListener> listeners = SVScreen.getCurrentStage()
				.getKeyboardFocus().getListeners();
		InputEvent event = new InputEvent();
		event.setKeyCode(c);
		for (EventListener listener : listeners) {
			if (listener instanceof InputListener) {
				InputListener input = (InputListener) listener;
				input.keyTyped(event, c);
			}
		}
	}

	/**
	 * Sends only the first character; every label passed here is one character long, and an empty
	 * string would throw.
	 */
	protected void appendText(String c) {
		appendText(c.charAt(0));
	}

	/**
	 * Hit-tests in the listener's local coordinates, the same space the keys are laid out in. The
	 * first key on the current page that contains the point wins; null means a gap or border.
	 */
	protected Key detectClickedKey(float x, float y) {
		int currentPage;

		if (isAlt) {
			currentPage = NUMBER_PAGE;
		} else {
			currentPage = DEFAULT_PAGE;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != null && keys[i].page == currentPage) {
				if (keys[i].handle(x, y)) {
					return keys[i];
				}
			}
		}
		return null;
	}

	/**
	 * Lays out both pages top row first, with a 5-unit gap between keys and rows.
	 */
	private void generateKeys() {
		String first_keys[] = new String[] { "q", "w", "e", "r", "t", "y", "u",
				"i", "o", "p" };
		String second_keys[] = new String[] { "a", "s", "d", "f", "g", "h", "j",
				"k", "l" };
		String third_keys[] = new String[] { SHIFT, "z", "x", "c", "v", "b",
				"n", "m", DELETE };
		String four_keys[] = new String[] { ALT, HIDE, SPACE, ENTER };

		String first_number_keys[] = new String[] { "1", "2", "3", "4", "5",
				"6", "7", "8", "9", "0" };
		String second_number_keys[] = new String[] { "-", "_", "@", ".", ",",
				":", "(", ")", "&" };
		String third_number_keys[] = new String[] { "<", ">", "$", "%", "~",
				"`", "=", "?", DELETE };
		String four_number[] = new String[] { ALT, HIDE, SPACE, ENTER };

		int number = first_keys.length + second_keys.length
				+ third_keys.length + four_keys.length
				+ first_number_keys.length + second_number_keys.length
				+ third_number_keys.length + four_number.length;
		keys = new Key[number];

		int key = 0;
		float offset = 5;

		// Generate default keys

		// ============= first keys ===================
		float w = (getWidth() - (first_keys.length - 1) * offset)
				/ first_keys.length;
		// Ten keys plus nine gaps fill the width, four rows plus three gaps fill the height.
		// Example: 800 by 480 gives w = (800 - 45) / 10 = 75.5 and h = (480 - 15) / 4 = 116.25, so
		// rows start at y = 363.75, 242.5, 121.25 and 0.
		float h = (getHeight() - 3 * offset) / 4;

		float x = offset / 2;

		float y = getHeight() - h;

		for (int i = 0; i < first_keys.length; i++) {
			Key k = new Key(first_keys[i], null, null, normal, pressed, x, y, w,
					h, DEFAULT_PAGE, font);
			x += k.getWidth() + offset;
			keys[key++] = k;
		}
		// The nine-key row is indented by a third of the width left over: (800 - 9 * 75.5) / 3 is
		// about 40.2 in the example above.
		x = (getWidth() - second_keys.length * w) / 3;
		y -= h + offset;
		// ============= second keys ===================
		for (int i = 0; i < second_keys.length; i++) {
			Key k = new Key(second_keys[i], null, null, normal, pressed, x, y,
					w, h, DEFAULT_PAGE, font);
			x += k.getWidth() + offset;
			keys[key++] = k;
		}
		x = offset / 2;
		y -= h + offset;

		// ============== third key ===================
		for (int i = 0; i < third_keys.length; i++) {
			Key k;
			// Shift and Delete are one and a half keys wide. After one of them x is set from that
			// width alone rather than advanced, which places the next key just past a Shift that
			// starts the row: 1.5 * 75.5 + 10 = 123.25.
			if(third_keys[i] == SHIFT || third_keys[i] == DELETE) {
				k = new Key(third_keys[i], getIconUp(third_keys[i]), getIconDown(third_keys[i]),
						normal, pressed, x, y, w * 1.5f, h, DEFAULT_PAGE, font);
				x = k.getWidth() + 2 * offset;
			} else {
				k = new Key(third_keys[i], null, null, normal,
						pressed, x, y, w, h, DEFAULT_PAGE, font);
				x += k.getWidth() + offset;
			}
			keys[key++] = k;
		}

		x = offset / 2;
		y -= h + offset;

		// ============= four keys ===================
		for (int i = 0; i < four_keys.length; i++) {
			Key k;
			// Alt gets no icon from getIconUp and is labelled with text below; Hide and Enter get
			// icons.
			if(four_keys[i] == ALT || four_keys[i] == HIDE || four_keys[i] == ENTER) {
				k = new Key(four_keys[i], getIconUp(four_keys[i]), getIconDown(four_keys[i]), normal,pressed, x, y, w, h, DEFAULT_PAGE, font);
				if(four_keys[i] == ALT) {
					k.setKeyChar("123");
				}
				x += k.getWidth() + offset * 3;
			} else {
				// Space is 6.8 keys wide and shifted right by two gaps, with neither label nor
				// icon. With w = 75.5 the row ends at about 792.4, inside an 800 width.
				k = new Key(SPACE, null, null, normal, pressed, x + 2 * offset, y, w * 6.8f, h, DEFAULT_PAGE, font);
				x += k.getWidth() + offset * 4;
			}
			keys[key++] = k;
		}
		
		// ============= first number keys ===================
		x = offset / 2;
		// The number page reuses the same row positions from the top; it overlaps the letter page
		// and is told apart only by page.
		y = getHeight() - h;
		for (int i = 0; i < first_number_keys.length; i++) {
			Key k = new Key(first_number_keys[i], null, null, normal, pressed,
					x, y, w, h, NUMBER_PAGE, font);
			x += k.getWidth() + offset;
			keys[key++] = k;
		}

		y -= h + offset;

		// ============= second number keys ===================
		x = (getWidth() - second_number_keys.length * w) / 3;
		for (int i = 0; i < second_number_keys.length; i++) {
			Key k = new Key(second_number_keys[i], null, null, normal, pressed,
					x, y, w, h, NUMBER_PAGE, font);
			x += k.getWidth() + offset;
			keys[key++] = k;
		}

		y -= h + offset;

		// This row starts 20 units in, since it has no Shift at its left end.
		x = offset * 4;

		// ============= third key number ===================
		for (int i = 0; i < third_number_keys.length; i++) {
			Key k;
			if(third_number_keys[i] == SHIFT || third_number_keys[i] == DELETE) {
				k = new Key(third_number_keys[i], getIconUp(third_number_keys[i]), getIconDown(third_number_keys[i]), normal, pressed, x, y, w * 1.5f, h, NUMBER_PAGE, font);
				x = k.getWidth() + 2 * offset;
			}
			else {
				k = new Key(third_number_keys[i], null, null, normal, pressed, x, y, w, h, NUMBER_PAGE, font);
				x += k.getWidth() + offset;
			}
			keys[key++] = k;
		}

		y -= h + offset;

		x = offset / 2;

		// ============= four key number ===================
		for (int i = 0; i < four_number.length; i++) {
			Key k;
			if(four_number[i] == ALT || four_number[i] == HIDE || four_number[i] == ENTER) {
				k = new Key(four_number[i], getIconUp(four_number[i]), getIconDown(four_number[i]), normal, pressed, x, y, w, h, NUMBER_PAGE, font);
				if(four_number[i] == ALT) {
					k.setKeyChar("ABC");
				}
				x += k.getWidth() + offset * 3;
			} else {
				k = new Key(SPACE, null, null, normal, pressed, x + 2 * offset, y, w * 6.8f, h, NUMBER_PAGE, font);
				x += k.getWidth() + offset * 4;
			}
			keys[key++] = k;
		}

	}

	/**
	 * Each call creates a new sprite, so every key owns its icon and the Key constructor can
	 * position it without moving another key's icon. Alt, Space and character keys get null.
	 */
	private Sprite getIconUp(String keyChar) {
		if(keyChar == SHIFT) {
			return atlas.createSprite("default_icon_shift_inactive");
		} else if(keyChar == DELETE) {
			return atlas.createSprite("default_icon_delete");
		} else if(keyChar == ENTER) {
			return atlas.createSprite("default_icon_enter");
		} else if(keyChar == HIDE) {
			return atlas.createSprite("default_icon_arrow_down");
		} 
		return null;
	}
	
	/**
	 * Differs from getIconUp only for Shift, which shows its active icon while pressed.
	 */
	private Sprite getIconDown(String keyChar) {
		if(keyChar == SHIFT) {
			return atlas.createSprite("default_icon_shift_active");
		} else if(keyChar == DELETE) {
			return atlas.createSprite("default_icon_delete");
		} else if(keyChar == ENTER) {
			return atlas.createSprite("default_icon_enter");
		} else if(keyChar == HIDE) {
			return atlas.createSprite("default_icon_arrow_down");
		} 
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw background
		batch.draw(background, this.getX(), this.getY(), this.getWidth(),
				this.getHeight());

		// holding a key repeats it after a short delay
		if (isDown) {
			// After 500 ms of holding, a character, Space or Delete repeats once per drawn frame, not
			// at a fixed rate, until touchUp clears isDown. Shift, Alt, Enter and Hide act once.
			if(System.currentTimeMillis() - downTime > TIME_TO_WAIT) {
				if(pressingKey != null && (pressingKey.keyType == null
						|| pressingKey.keyType == SpecialKeys.Space || pressingKey.keyType == SpecialKeys.Delete)) {
					handleKey(pressingKey);
				}
			}
		}
		// Same page choice as detectClickedKey, so only the keys that can be hit are drawn.
		int currentPage;

		if (isAlt) {
			currentPage = NUMBER_PAGE;
		} else {
			currentPage = DEFAULT_PAGE;
		}
		// draw keys
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != null && keys[i].page == currentPage) {
				drawKey(keys[i], batch);
			}
		}
	}

	/**
	 * Shift and Alt only flip state that appendText, detectClickedKey and draw read later.
	 * Character keys send pressingKey's label, and both callers pass pressingKey as k.
	 */
	private void handleKey(Key k) {
		if (k.keyType != null) {
			switch (k.keyType) {
			case Shift:
				isShift = !isShift;
				break;
			case Alt:
				isAlt = !isAlt;
				break;
			// The newline goes out before hide starts, while the focused actor still holds
			// keyboard focus.
			case Enter:
				done();
				this.hide();
				break;
			case Delete:
				delete();
				break;
			case Hide:
				hide();
				break;
			case Space:
				appendText(' ');
				break;
			default:
				break;
			}
		} else {
			appendText(pressingKey.getKeyChar());
		}
	}

	private void done() {
		appendText('\n');
	}

	/**
	 * Key coordinates are local, so the keyboard's position is added; the pressed flag picks both
	 * the background and which icon is drawn.
	 */
	private void drawKey(Key k, Batch batch) {
		if (k.isPressed()) {
			batch.draw(
					k.getBackgroundActive(),
					getX() + k.getX(),
					getY() + k.getY(), 
					k.getWidth(),
					k.getHeight());
		} else {
			batch.draw(
					k.getBackgroundInactive(),
					getX() + k.getX(),
					getY() + k.getY(), 
					k.getWidth(),
					k.getHeight());
		}

		String c = k.getKeyChar();
		
		float x = k.getX();
		float y = k.getY();
		float width = k.getWidth();
		float height = k.getHeight();

		if (c != null && !"".equals(c)) {
			if (this.isShift) {
				c = c.toUpperCase();
			}
			// charWidth, measured when the label was set, centres the text horizontally;
			// BitmapFont draws downward from y, so adding half the line height centres it
			// vertically.
			font.draw(batch, c, getX() + x + width / 2 - k.charWidth / 2,
					getY() + y + height / 2 + font.getLineHeight() / 2);
		}
		if (k.getKeyIconUp() != null && !k.isPressed()) {
			batch.draw(k.getKeyIconUp(), getX() + k.getKeyIconUp().getX(), getY() + k.getKeyIconUp().getY());
		}
		if(k.getKeyIconDown() != null && k.isPressed()) {
			batch.draw(k.getKeyIconDown(), getX() + k.getKeyIconDown().getX(), getY() + k.getKeyIconDown().getY());
		}
	}

	/**
	 * One key's rectangle in the keyboard's local space, its page, its pressed flag, and either a
	 * label, icons or a special kind.
	 */
	private class Key {
		private TextureRegion backgroundActive;
		private TextureRegion backgroundInactive;
		private float x;
		private float y;
		private float width;
		private float height;
		private float charWidth;
		private int  page;
		private boolean isPressed = false;
		private Sprite keyIconUp;
		private Sprite keyIconDown;
		private String keyChar;
		/**
		 * Null for character keys; Alt has both this and a keyChar, the label only being drawn.
		 */
		private SpecialKeys keyType;

		public float getX() {
			return x;
		}

		public void release() {
			isPressed = false;
		}

		/**
		 * Inclusive on every edge; the gaps between keys keep neighbours from sharing a point.
		 */
		public boolean handle(float x, float y) {
			return x >= this.getX()
					&& x <= this.getX() + this.getWidth() && y >= this.getY() && y <= this
							.getY() + this.getHeight();
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public float getWidth() {
			return width;
		}

		public void setWidth(float width) {
			this.width = width;
		}

		public float getHeight() {
			return height;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public boolean isPressed() {
			return isPressed;
		}

		/**
		 * The inactive background comes before the active one, so normal is drawn at rest and
		 * pressed while held.
		 */
		public Key(String keyChar, Sprite keyIconUp,Sprite keyIconDown,
				TextureRegion backgroupInactive,
				TextureRegion backgrounActive, float x, float y, float width,
				float height, int page, BitmapFont font) {
			// One of the six constants makes a special key with no label; any other string becomes
			// the label.
			if(keyChar == SHIFT || keyChar == ENTER || keyChar == ALT || keyChar == DELETE || keyChar == HIDE || keyChar == SPACE) {
				if(keyChar == SHIFT) {
					this.keyType = SpecialKeys.Shift;
				} else if(keyChar == ENTER) {
					this.keyType = SpecialKeys.Enter;
				} else if(keyChar == ALT) {
					this.keyType = SpecialKeys.Alt;
				} else if(keyChar == DELETE) {
					this.keyType = SpecialKeys.Delete;
				} else if(keyChar == HIDE) {
					this.keyType = SpecialKeys.Hide;
				} else if(keyChar == SPACE) {
					this.keyType = SpecialKeys.Space;
				}
			} else {
				this.setKeyChar(keyChar);
			}
			this.setKeyIconUp(keyIconUp);
			this.setKeyIconDown(keyIconDown);
			this.setBackgroundActive(backgrounActive);
			this.setBackgroundInactive(backgroupInactive);
			this.setX(x);
			this.setY(y);
			this.setWidth(width);
			this.setHeight(height);
			this.page = page;
			// Icons are centred in the key in local coordinates; drawKey adds the keyboard
			// position.
			if(this.getKeyIconUp() != null) {
				this.getKeyIconUp().setPosition(this.getX() + this.getWidth() / 2 - this.getKeyIconUp().getWidth() / 2, this.getY() + this.getHeight() / 2 - this.getKeyIconUp().getHeight() / 2);
			}
			if(this.getKeyIconDown() != null) {
				this.getKeyIconDown().setPosition(this.getX() + this.getWidth() / 2 - this.getKeyIconDown().getWidth() / 2, this.getY() + this.getHeight() / 2 - this.getKeyIconDown().getHeight() / 2);
			}
			if(this.getKeyChar() != null && !"".equals(this.getKeyChar())) {
				GlyphLayout layout = new GlyphLayout(font,
						keyChar);
				this.charWidth = layout.width;
			}
		}

		private void setBackgroundInactive(
				TextureRegion backgroundInactive) {
			this.backgroundInactive = backgroundInactive;
		}

		private void setBackgroundActive(TextureRegion backgroundActive) {
			this.backgroundActive = backgroundActive;
		}

		public TextureRegion getBackgroundActive() {
			return backgroundActive;
		}

		public TextureRegion getBackgroundInactive() {
			return backgroundInactive;
		}

		public void press() {
			isPressed = true;
		}

		public String getKeyChar() {
			return keyChar;
		}

		/**
		 * Key is an inner class, so this measures with the keyboard's font field, which must
		 * already be loaded; a null or empty label leaves charWidth unchanged.
		 */
		public void setKeyChar(String keyChar) {
			this.keyChar = keyChar;
			if(this.getKeyChar() != null && !"".equals(this.getKeyChar())) {
				GlyphLayout layout = new GlyphLayout(font,
						keyChar);
				this.charWidth = layout.width;
			}
		}

		public Sprite getKeyIconUp() {
			return keyIconUp;
		}

		public Sprite getKeyIconDown() {
			return keyIconDown;
		}

		public void setKeyIconUp(Sprite keyIcon) {
			this.keyIconUp = keyIcon;
		}

		public void setKeyIconDown(Sprite keyIcon) {
			this.keyIconDown = keyIcon;
		}
	}

	/**
	 * The focused actor is cast to TextField, so keyboard focus must be on one; the screen's focus
	 * call runs before either animation starts.
	 */
	@Override
	public void show(boolean visible) {
		TextField textField = (TextField) getStage().getKeyboardFocus();
		SVScreen.getCurrentScreen().focus(textField);
		if(visible) show(); else hide();
	}
}
