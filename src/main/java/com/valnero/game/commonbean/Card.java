/*
 * Represents the 52 cards as shared instances indexed by id, where id % 4 is the suit and id / 4
 * the rank, from THREE (0) up to TWO (12). Because ids run rank first, comparing ids orders cards
 * by rank and then by suit: spade, club, diamond, heart.
 */
package com.valnero.game.commonbean;

public class Card {
	public final static byte CLUB = 1;
	public final static byte SPADE = 0;
	public final static byte HEART = 3;
	public final static byte DIAMOND = 2;
	public final static byte THREE = 0;
	public final static byte FOUR = 1;
	public final static byte FIVE = 2;
	public final static byte SIX = 3;
	public final static byte SEVEN = 4;
	public final static byte EIGHT = 5;
	public final static byte NINE = 6;
	public final static byte TEN = 7;
	public final static byte JACK = 8;
	public final static byte QUEEN = 9;
	public final static byte KING = 10;
	public final static byte ACE = 11;
	public final static byte TWO = 12;
	protected final static Card[] DEFAULT_CARDS = new Card[52];

	/**
	 * E.g. id 13 gives suit 1 (CLUB) and rank 3 (SIX).
	 */
	protected Card(int id) {
		this.id = id;
		type = id % 4;
		value = id / 4;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getValue() {
		return value;
	}

	public static Card[] getDefaultCards() {
		return DEFAULT_CARDS;
	}

	public static Card getCard(int id) {
		// Ids outside 0 to 51 throw ArrayIndexOutOfBoundsException.
		return getDefaultCards()[id];
	}

	/**
	 * Joins a rank word and a suit word with a space; suit 0 falls to the default branch.
	 */
	public String toString() {
		String value = "";
		switch (this.value) {
		case FOUR:
			value = "Bốn";
			break;
		case FIVE:
			value = "Năm";
			break;
		case SIX:
			value = "Sáu";
			break;
		case SEVEN:
			value = "Bảy";
			break;
		case EIGHT:
			value = "Tám";
			break;
		case NINE:
			value = "Chín";
			break;
		case TEN:
			value = "Mười";
			break;
		case JACK:
			value = "Bồi";
			break;
		case QUEEN:
			value = "Đầm";
			break;
		case KING:
			value = "Già";
			break;
		case ACE:
			value = "Xì";
			break;
		case TWO:
			value = "Heo";
			break;
		case THREE:
			value = "Ba";
			break;
		}
		String type;
		switch (this.type) {
		case CLUB:
			type = "Chuồn";
			break;
		case HEART:
			type = "Cơ";
			break;
		case DIAMOND:
			type = "Rô";
			break;
		default:
			type = "Bích";
		}
		return value + " " + type;
	}

	static {
		// Runs after DEFAULT_CARDS is created, since static initializers run in text order, and
		// fills every slot before getCard can be used.
		for (int i = 0; i < DEFAULT_CARDS.length; i++) {
			DEFAULT_CARDS[i] = new Card(i);
		}
	}

	protected final int id;
	private int type;
	private int value;
}
