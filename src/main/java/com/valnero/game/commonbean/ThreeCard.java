/*
 * A Card whose getValue maps ranks to points: THREE to NINE become 3 to 9, ACE 1, TWO 2, TEN 0,
 * and JACK, QUEEN, KING 10; toString still reads the base rank field.
 */
package com.valnero.game.commonbean;

public class ThreeCard extends Card {

	private static final ThreeCard[] DEFAULT_CARDS = new ThreeCard[52];
	
	public ThreeCard(int id) {
		super(id);
	}

	public int getValue() {
		int value = super.getValue();
		if (value < TEN)
			value += 3;
		else if (value == ACE)
			value = 1;
		else if (value == TWO)
			value = 2;
		else if (value == TEN)
			value = 0;
		else
			value = 10;
		return value;
	}
	
	public static final ThreeCard[] getDefaultThreeCards(){
		return DEFAULT_CARDS;
	}

	static {
		for (int i = 0; i < DEFAULT_CARDS.length; i++) {
			DEFAULT_CARDS[i] = new ThreeCard(i);
		}
	}
	
	/**
	 * Static methods are hidden, not overridden, so Card.getCard still returns plain Cards; only
	 * calls made through ThreeCard get these instances.
	 */
	public static Card[] getDefaultCards() {
		return getDefaultThreeCards();
	}
}
