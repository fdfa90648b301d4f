/*
 * An on/off switch widget drawn from atlas sprites. A click toggles its checked state, and the on
 * or off sprite, with an optional text for each state, shows that state. A touch listener follows
 * one pointer at a time and, on release, fires a pooled ChangeEvent depending on
 * calculatePositionAndValue, which here only reports the checked state.
 */
package com.valnero.game.component;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.core.SVComponent;

public class Slider extends SVComponent{
	private boolean checked;
	private boolean disabled;
	private boolean dragging;

	/** The pointer index for which dragging is in progress or -1. */
	protected int draggingPointer = -1;

	private Sprite spriteOn;
	private Sprite spriteOff;
	private Sprite background;
	private Sprite knob;

	private String textOn;
	private String textOff;



	public Slider() {
		TextureAtlas atlas = getTextureAtlas("otherscreen.atlas");
		spriteOn = atlas.createSprite("setting-screen/on");
		spriteOff = atlas.createSprite("setting-screen/off");
		background = atlas.createSprite("setting-screen/sliderbg");
		knob = atlas.createSprite("setting-screen/sliderknob");


		addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				toggle();
			}
		});

		addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x,  float y, int pointer, int button) {
				if (disabled) return false;
				// Only one pointer is followed at a time, so a second touch while one is down is
				// refused.
				if (draggingPointer != -1) return false;
				draggingPointer = pointer;
				calculatePositionAndValue(x, y);
				return true;
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != draggingPointer) return;
				draggingPointer = -1;
				// calculatePositionAndValue returns checked, so the change event fires only when
				// the switch is unchecked at release. The event comes from the pool and is freed
				// right after fire, so listeners must not keep it.
				if (!calculatePositionAndValue(x, y)) {
					ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
					fire(changeEvent);
					Pools.free(changeEvent);
				}
			}

			public void touchDragged (InputEvent event, float x, float y, int pointer) {
				calculatePositionAndValue(x, y);
			}
		});

		// The widget takes the size of the on sprite.
		setWidth(spriteOn.getWidth());
		setHeight(spriteOn.getHeight());
	}

	/**
	 * Returns the current checked state; x and y are not used.
	 */
	protected boolean calculatePositionAndValue(float x, float y) {
		return checked;
	}

	/**
	 * @param textOn text shown when checked
	 * @param textOff text shown when not checked
	 */
	public Slider(String textOn, String textOff) {
		this();
		this.textOn = textOn;
		this.textOff = textOff;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The dragging branch draws the track and the knob. Otherwise the sprite for the current
		// state is drawn with its text at the widget's origin.
		if (dragging) {
			background.setX(getX());
			background.setY(getY());
			background.draw(batch);
			knob.draw(batch);
		}
		else {
			Sprite sprite;
			if(checked){
				sprite = spriteOn;
			}else{
				sprite = spriteOff;
			}

			sprite.setPosition(getX(), getY());
			String text = getText();
			sprite.draw(batch);
			// With the no-argument constructor both texts stay null, so no text is drawn.
			if(text != null && !"".equals(text)){
				defaultFont.draw(batch, getText(), getX(), getY());
			}
		}

	}

	public void check(boolean check){
		this.checked = check;
	}

	public void toggle(){
		this.check(!this.checked);
	}

	public boolean isChecked(){
		return this.checked;
	}

	public String getText(){
		return checked ? textOn : textOff;
	}
}
