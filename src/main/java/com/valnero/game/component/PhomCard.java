package com.valnero.game.component;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.core.SVComponent;
import com.core.SVUtils;

/**
 * Class mô tả 1 lá bài Phỏm.
 * Lá 10 gọi là TEN
 */
public class PhomCard extends SVComponent implements Comparable<PhomCard>{
	/**
	 * Suit codes are id % 4.
	 */
	public static final byte CLUB     = 1;
	public static final byte SPADE    = 0;
	public static final byte DIAMOND  = 2;
	public static final byte HEART    = 3;
	
	/**
	 * Rank codes are id / 4 with ACE lowest at 0, so id 22 gives rank 5 (SIX) and suit 2
	 * (DIAMOND).
	 */
	public static final byte ACE   = 0;
	public static final byte TWO   = 1;
	public static final byte THREE = 2;
	public static final byte FOUR  = 3;
	public static final byte FIVE  = 4;
	public static final byte SIX   = 5;
	public static final byte SEVEN = 6;
	public static final byte EIGHT = 7;
	public static final byte NINE  = 8;
	public static final byte TEN   = 9;
	public static final byte JACK  = 10;
	public static final byte QUEEN = 11;
	public static final byte KING  = 12;
	
	/** id giả định của bộ bài khi cần ẩn bài */
	protected static final byte HIDDEN_ID = -1;
	
	/** Bộ bài mặc định */
	private static TextureAtlas atlas = SVUtils.getTextureAtlas("CardTiled.atlas");
	/** Chất là cơ, bích, rô, chuồn */
	private int type;
	/** ace, 2, 3, 4, 5, 6, ..., jack, queen, king */
	private int value;
	/** level để sort */
	private int level;
	/** Sprite of the card face */
	private Sprite background;
	/** Whether this card is selected */
	private boolean isSelected;
	
	private Color color;
	
	public int getType() {
		return type;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Tạo mới 1 lá bài Phỏm.
	 * @param id chất = id % 4, giá trị = id / 4, -1 : ẩn bài
	 */
	public PhomCard(int id){
		if(id != HIDDEN_ID){
			type = id % 4;
			value = id / 4;
			// Level equals id, which is rank * 4 + suit, so sorting by level orders by rank first
			// and suit second.
			level = id;
			// vị trí của lá bài trong atlas lệch 8 so với level
			int baiZoomID;
			// Ids 0–7 (aces and twos) map to frames 44–51, and higher ids shift down by 8: id 3
			// gives frame 47, id 10 gives frame 2.
			if(level < 8){
				baiZoomID = level + 44;
			}else{
				baiZoomID = level - 8;
			}
			background = atlas.createSprite("casino_labai", baiZoomID);
			// createSprite returns null when no region with that name and index exists, so this
			// fails here rather than at the first draw.
			if(background == null){
				throw new RuntimeException("cant load sprite");
			}
			isSelected = false;
			
			// The scale must be set before positionChanged and the size below, since both read it.
			// At 0.55, a 100-wide face gives a width of 55.
			background.setScale(0.55f);
			positionChanged();
			setWidth(background.getWidth() * background.getScaleX());
			setHeight(background.getHeight() * background.getScaleY());
			// This copies the colour so that changing its alpha leaves the shared Color.GRAY
			// constant untouched.
			color = new Color(Color.GRAY);
			color.a = 0.7f;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A hidden card (id -1) has no face sprite and draws nothing.
		if(background != null)
			background.draw(batch);
	}
	
	@Override
	public void drawDebug(ShapeRenderer shapes) {
		if(color == null)
			return;
		shapes.set(ShapeRenderer.ShapeType.Filled);
		// This overwrites the 0.7 alpha set in the constructor.
		color.a = 0.5f;
		shapes.setColor(color);
		shapes.rect(getX(), getY(), getWidth(), getHeight());
	}
	
	/**
	 * @see com.core.SVComponent#positionChanged()
	 * 
	 * Xử lý khi vi trí lá bài thay đổi: bù phần lệch do scale của background
	 */
	protected void positionChanged(){
		if(background == null)
			return;
		float x, y;
		x = getX();
		y = getY();
		// The sprite scales about its centre, so the visible face is inset by half the lost width.
		// For width 100 at scale 0.55, d1 = 50 − 27.5 = 22.5, and shifting left by that puts the
		// visible edge at the actor's x.
		float d1 = background.getWidth() / 2 - background.getWidth() * background.getScaleX()/2;
		
		background.setX(x - d1);
		background.setY(y - (background.getHeight() / 2 - background.getHeight() * background.getScaleY()/2));
	}
	
	/**
	 * @param father
	 * @param child
	 */
	public void setCenter(Sprite father, Sprite child){
		// This centres child horizontally over father's scaled area and lowers it by an eighth of
		// its own height. For a father of width 100 at scale 0.5 and a child of width 30, x =
		// fatherX + 25 + 10.
		float x, y;
		x = father.getX();
		y = father.getY();
		float w2 = father.getWidth() * father.getScaleX();
		float h2 = father.getHeight() * father.getScaleY();
		float d2 = (father.getWidth() - w2); //d=0 nếu chưa scale
		x += d2/ 2;
		y += (father.getHeight() - h2)/2;
		
		float d1 = (w2 - child.getWidth());
		x += d1 / 2;
		y -= (child.getHeight() / 8) ;
		child.setPosition(x, y);
	}
	
	public int getLevel() {
		return level;
	}
	
	public int compareTo(PhomCard o){
		// A null argument compares as smaller. Levels stay within 0–51, so the subtraction cannot
		// overflow.
		return o == null ? 1 : getLevel() - o.getLevel();
	}
	
	@Override
	public void setScale(float scaleXY) {
		super.setScale(scaleXY);
		if(background != null)
			background.setScale(scaleXY);
		// The sprite offset depends on its scale, so it is recomputed after every scale change.
		positionChanged();
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void select(boolean selected) {
		isSelected = selected;
		// A selected card sits 10 units above a resting one, and the sprite is moved to match.
		if(selected)
			setY(70);
		else
			setY(60);
		positionChanged();
	}
	
	public void take(){
		debug();
	}
	
	@Override
	public String toString() {
		return getValueString() + ":" + getTypeString();
	}
	
	private String getTypeString() {
		String result;
		switch (getType()) {
		case SPADE:	result = "spade"; break;
		case CLUB:	result = "club"; break;
		case DIAMOND:	result = "diamond"; break;
		case HEART: result = "heart"; break;
		// Out-of-range suits print as "zero".
		default: result = "zero"; break;
		}
		return result;
	}
	
	private String getValueString(){
		String result;
		switch (getValue()) {
		case ACE: result = "ace"; break;
		case TWO: result = "two"; break;
		case THREE: result = "three"; break;
		case FOUR: result = "four"; break;
		case FIVE: result = "five"; break;
		case SIX: result = "six"; break;
		case SEVEN: result = "seven"; break;
		case EIGHT: result = "eight"; break;
		case NINE: result = "nine"; break;
		case TEN: result = "ten"; break;
		case JACK: result = "jack"; break;
		case QUEEN: result = "queen"; break;
		case KING: result = "king"; break;
		default: result = "zero"; break;
		}
		return result;
	}
	
}
