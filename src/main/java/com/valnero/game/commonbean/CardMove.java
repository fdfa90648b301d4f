/*
 * Classifies a set of cards into one move type (skip, single, double, treble, streak, four of a
 * kind, double streak) on construction and throws InvalidCardMoveException for any set matching
 * none. Both constructors apply the same rules, one to Card objects and one to card ids, after
 * sorting by id so rank order follows. checkValid then decides whether a move may be played over
 * the previous one by comparing types, lengths and highest card ids.
 */
package com.valnero.game.commonbean;

public class CardMove {

	private Card[] cards;
	public static final int MOVE_TYPE_SKIP = 0;
	public static final int MOVE_TYPE_SINGLE = 1;
	public static final int MOVE_TYPE_DOUBLE = 2;
	public static final int MOVE_TYPE_TREBLE = 3;
	public static final int MOVE_TYPE_STREAK = 4;
	public static final int MOVE_TYPE_4KINDS = 5;
	public static final int MOVE_TYPE_DOUBLE_STREAK = 6;
	private int moveType;
	/**
	 * Taken from the ends of the sorted cards, so highestCard has the largest id; null for a skip.
	 */
	private Card highestCard;
	private Card lowestCard;

	public CardMove(Card[] cards) {
		// A skip leaves cards and both end cards null; checkValid returns before touching them for
		// either argument.
		if (cards == null || cards.length == 0) {
			moveType = MOVE_TYPE_SKIP;
			return;
		}
		if (cards.length == 1) {
			moveType = MOVE_TYPE_SINGLE;
			// A single card is copied into a new array and needs no sorting.
			this.cards = (new Card[] { cards[0] });
			highestCard = cards[0];
			lowestCard = highestCard;
		} else {
			// sortCard reorders the caller's array in place and returns it, so this.cards below is
			// that same array.
			cards = sortCard(cards);
			if (cards.length == 2) {
				// Two cards can only form a double; differing ranks throw.
				if (cards[0].getValue() != cards[1].getValue())
					throw new InvalidCardMoveException(cards);
				moveType = MOVE_TYPE_DOUBLE;
			} else if (cards.length == 3) {
				// After the sort, equal first and last ranks mean all three match; otherwise three
				// consecutive ranks with no TWO (rank 12) form a streak.
				if (cards[0].getValue() == cards[1].getValue()) {
					if (cards[0].getValue() != cards[2].getValue())
						throw new InvalidCardMoveException(cards);
					moveType = MOVE_TYPE_TREBLE;
				} else if (cards[2].getValue() != Card.TWO && cards[0].getValue() + 2 == cards[2].getValue()
						&& cards[0].getValue() + 1 == cards[1].getValue())
					moveType = MOVE_TYPE_STREAK;
				else
					throw new InvalidCardMoveException(cards);
			} else if (cards.length == 4) {
				// With four cards an equal first pair demands all four equal, so a pair plus two
				// others throws; otherwise they must be four consecutive ranks ending below TWO,
				// e.g. ranks 4, 5, 6, 7.
				if (cards[0].getValue() == cards[1].getValue()) {
					if (cards[0].getValue() != cards[3].getValue())
						throw new InvalidCardMoveException(cards);
					moveType = MOVE_TYPE_4KINDS;
				} else if (cards[3].getValue() == Card.TWO)
					throw new InvalidCardMoveException(cards);
				else if (cards[0].getValue() + 1 == cards[1].getValue()
						&& cards[0].getValue() + 2 == cards[2].getValue()
						&& cards[0].getValue() + 3 == cards[3].getValue())
					moveType = MOVE_TYPE_STREAK;
				else
					throw new InvalidCardMoveException(cards);
			} else if (cards[0].getValue() == cards[1].getValue()) {
				// Five or more cards with an equal first pair form a double streak: even length,
				// matching pairs, no TWO, and each pair one rank above the previous, e.g. ranks
				// 0,0,1,1,2,2.
				if (cards.length % 2 != 0)
					throw new InvalidCardMoveException(cards);
				for (int i = 0; i < cards.length; i += 2) {
					if (cards[i].getValue() == Card.TWO)
						throw new InvalidCardMoveException(cards);
					if (cards[i].getValue() != cards[i + 1].getValue())
						throw new InvalidCardMoveException(cards);
					if (i < cards.length - 2
							&& cards[i].getValue() + 1 != cards[i + 2]
									.getValue())
						throw new InvalidCardMoveException();
				}

				moveType = MOVE_TYPE_DOUBLE_STREAK;
			} else {
				// Otherwise a streak: card i must have the first rank plus i and none may be TWO,
				// e.g. ranks 3,4,5,6,7 pass while 3,4,6,7,8 throw at i = 2.
				for (int i = 0; i < cards.length; i++) {
					Card card = cards[i];
					if (card.getValue() == Card.TWO)
						throw new InvalidCardMoveException(cards);
					if (cards[0].getValue() + i != card.getValue())
						throw new InvalidCardMoveException(cards);
				}

				moveType = MOVE_TYPE_STREAK;
			}
			this.cards = cards;
			// Sorting by id makes the first card the lowest by rank and suit and the last the
			// highest.
			lowestCard = cards[0];
			highestCard = cards[cards.length - 1];
		}
	}

	/**
	 * Same rules as the Card[] constructor, applied to card ids; ids map to the shared
	 * Card.getCard instances and must lie in 0 to 51.
	 */
	public CardMove(Integer[] cardList) {
		if (cardList == null || cardList.length == 0) {
			moveType = MOVE_TYPE_SKIP;
			return;
		}
		if (cardList.length == 1) {
			moveType = MOVE_TYPE_SINGLE;
			cards = (new Card[] { Card.getCard(cardList[0].intValue()) });
			highestCard = Card.getCard(cardList[0].intValue());
			lowestCard = highestCard;
		} else {
			// sortCard(Integer[]) also reorders the caller's id array in place before mapping ids
			// to cards.
			Card[] cards = sortCard(cardList);
			if (cardList.length == 2) {
				if (cards[0].getValue() != cards[1].getValue())
					throw new InvalidCardMoveException(cards);
				moveType = MOVE_TYPE_DOUBLE;
			} else if (cardList.length == 3) {
				if (cards[0].getValue() == cards[1].getValue()) {
					if (cards[0].getValue() != cards[2].getValue())
						throw new InvalidCardMoveException(cards);
					moveType = MOVE_TYPE_TREBLE;
				} else if (cards[2].getValue() != Card.TWO && cards[0].getValue() + 2 == cards[2].getValue()
						&& cards[0].getValue() + 1 == cards[1].getValue())
					moveType = MOVE_TYPE_STREAK;
				else
					throw new InvalidCardMoveException(cards);
			} else if (cardList.length == 4) {
				if (cards[0].getValue() == cards[1].getValue()) {
					if (cards[0].getValue() != cards[3].getValue())
						throw new InvalidCardMoveException(cards);
					moveType = MOVE_TYPE_4KINDS;
				} else if (cards[3].getValue() == Card.TWO)
					throw new InvalidCardMoveException(cards);
				else if (cards[0].getValue() + 1 == cards[1].getValue()
						&& cards[0].getValue() + 2 == cards[2].getValue()
						&& cards[0].getValue() + 3 == cards[3].getValue())
					moveType = MOVE_TYPE_STREAK;
				else
					throw new InvalidCardMoveException(cards);
			} else if (cards[0].getValue() == cards[1].getValue()) {
				if (cardList.length % 2 != 0)
					throw new InvalidCardMoveException(cards);
				for (int i = 0; i < cards.length; i += 2) {
					if (cards[i].getValue() == Card.TWO)
						throw new InvalidCardMoveException(cards);
					if (cards[i].getValue() != cards[i + 1].getValue())
						throw new InvalidCardMoveException(cards);
					if (i < cards.length - 2
							&& cards[i].getValue() + 1 != cards[i + 2]
									.getValue())
						throw new InvalidCardMoveException(cards);
				}

				moveType = MOVE_TYPE_DOUBLE_STREAK;
			} else {
				for (int i = 0; i < cards.length; i++) {
					Card card = cards[i];
					if (card.getValue() == Card.TWO)
						throw new InvalidCardMoveException(cards);
					if (cards[0].getValue() + i != card.getValue())
						throw new InvalidCardMoveException(cards);
				}

				moveType = MOVE_TYPE_STREAK;
			}
			this.cards = cards;
			lowestCard = cards[0];
			highestCard = cards[cards.length - 1];
		}
	}

	public Card getHighestCard() {
		return highestCard;
	}

	public Card getLowestCard() {
		return lowestCard;
	}

	public int getMoveType() {
		return moveType;
	}

	public Card[] getCards() {
		return cards;
	}

	public String toString() {
		return getMoveTypeName() + " " + getCardsName();
	}

	/**
	 * Each card label is wrapped in brackets and followed by a comma, the last comma included.
	 */
	private String getCardsName() {
		String result = "";
		if (cards != null) {
			for (Card card : cards) {
				result += (new StringBuilder("[")).append(getCardName(card))
						.append("],").toString();
			}

		}
		return result;
	}

	private String getCardName(Card card) {
		return card.toString();
	}

	private String getMoveTypeName() {
		String moveTypeName = "";
		switch (moveType) {
		case MOVE_TYPE_SINGLE:
			moveTypeName = "Cốc";
			break;

		case MOVE_TYPE_DOUBLE:
			moveTypeName = "Đôi";
			break;

		case MOVE_TYPE_TREBLE:
			moveTypeName = "Ba lá";
			break;

		case MOVE_TYPE_STREAK:
			moveTypeName = "Sảnh";
			break;

		case MOVE_TYPE_4KINDS:
			moveTypeName = "Tứ quý";
			break;

		case MOVE_TYPE_DOUBLE_STREAK:
			moveTypeName = "Đôi thông";
			break;

		case MOVE_TYPE_SKIP:
			moveTypeName = "Bỏ";
			break;
		}
		return moveTypeName;
	}

	/**
	 * An inner non-static class, so each instance belongs to the CardMove being built, and its
	 * private constructors mean only CardMove creates it. toString lists the offending cards, or
	 * falls back to the default text when none were given.
	 */
	public class InvalidCardMoveException extends RuntimeException {

		private Card[] cards;

		public String toString() {
			if (cards != null) {
				StringBuilder builder = new StringBuilder();
				for (Card card : cards) {
					builder.append(card.toString()).append(" .");
				}
				return builder.toString();
			}
			else
				return super.toString();
		}

		private static final long serialVersionUID = 676217807449886570L;

		private InvalidCardMoveException(Card cards[]) {
			super();
			this.cards = cards;
		}

		private InvalidCardMoveException() {
			super();
		}

	}

	public static Card[] sortCard(Integer[] cards) {
		Card[] sortedCard = new Card[cards.length];
		// Each element is swapped with every larger element before it, which keeps the prefix
		// sorted, e.g. [1,3,5,2] becomes [1,2,5,3] then [1,2,3,5].
		for (int i = 0; i < cards.length; i++) {
			for (int j = 0; j < i; j++)
				if (cards[i].intValue() < cards[j].intValue()) {
					int temp = cards[i].intValue();
					cards[i] = cards[j];
					cards[j] = Integer.valueOf(temp);
				}

		}

		for (int i = 0; i < sortedCard.length; i++)
			sortedCard[i] = Card.getCard(cards[i].intValue());

		return sortedCard;
	}

	public static Card[] sortCard(Card[] cards) {
		for (int i = 0; i < cards.length; i++) {
			for (int j = 0; j < i; j++)
				if (cards[i].getId() < cards[j].getId()) {
					Card temp = cards[i];
					cards[i] = cards[j];
					cards[j] = temp;
				}

		}

		return cards;
	}

	public static boolean checkValid(CardMove lastMove, CardMove move) {
		boolean canMove = true;
		if (move.getMoveType() == MOVE_TYPE_SKIP)
			return true;
		// Same type: four of a kind needs a higher top card id; a double streak of equal length
		// needs a higher top id, while a longer one always wins, e.g. 8 cards over 6; every other
		// type needs equal length and a higher top id.
		if (lastMove.getMoveType() == move.getMoveType()) {
			if (move.getMoveType() == MOVE_TYPE_4KINDS || move.getMoveType() == MOVE_TYPE_DOUBLE_STREAK) {
				if (move.getMoveType() == MOVE_TYPE_4KINDS
						|| move.getCards().length == lastMove.getCards().length) {
					if (move.getHighestCard().getId() > lastMove
							.getHighestCard().getId())
						canMove = true;
					else
						canMove = false;
				} else if (move.getCards().length > lastMove.getCards().length)
					canMove = true;
				else
					canMove = false;
			} else if (move.getHighestCard().getId() > lastMove
					.getHighestCard().getId()
					&& move.getCards().length == lastMove.getCards().length)
				canMove = true;
			else
				canMove = false;
		} else if (lastMove.getMoveType() == MOVE_TYPE_SINGLE || lastMove.getMoveType() == MOVE_TYPE_DOUBLE) {
			// A single or double can be beaten by a different type only when its lowest card is a
			// TWO: a single TWO by any four of a kind or double streak, a pair of TWOs by four of
			// a kind or an 8-card double streak.
			if (move.getMoveType() == MOVE_TYPE_4KINDS || move.getMoveType() == MOVE_TYPE_DOUBLE_STREAK) {
				if (lastMove.getLowestCard().getValue() != Card.TWO
						|| lastMove.getCards().length != 1
						&& (lastMove.getCards().length != 2 || move
								.getMoveType() != MOVE_TYPE_4KINDS && move.getCards().length != 8))
					canMove = false;
				else
					canMove = true;
			} else {
				canMove = false;
			}
		} else if (lastMove.getMoveType() == MOVE_TYPE_DOUBLE_STREAK || lastMove.getMoveType() == MOVE_TYPE_4KINDS) {
			// Types differ here, so canMove stays true only for four of a kind over a double
			// streak shorter than 8 cards, or an 8-card double streak over four of a kind.
			if (lastMove.getMoveType() == MOVE_TYPE_DOUBLE_STREAK) {
				if (lastMove.getCards().length == 8) {
					if (move.getMoveType() != MOVE_TYPE_DOUBLE_STREAK
							|| move.getCards().length != 8
							|| move.getHighestCard().getId() <= lastMove
									.getHighestCard().getId())
						canMove = false;
				} else if (move.getMoveType() != MOVE_TYPE_4KINDS
						&& (move.getMoveType() != MOVE_TYPE_DOUBLE_STREAK || move.getCards().length != 8
								&& move.getHighestCard().getId() <= lastMove
										.getHighestCard().getId()))
					canMove = false;
			} else if (lastMove.getMoveType() == MOVE_TYPE_4KINDS
					&& (move.getMoveType() != MOVE_TYPE_4KINDS || move.getHighestCard().getId() <= lastMove
							.getHighestCard().getId())
					&& (move.getMoveType() != MOVE_TYPE_DOUBLE_STREAK || move.getCards().length != 8))
				canMove = false;
		} else {
			// Any other pairing of different types, including a non-skip move after a skip
			// lastMove, is refused.
			canMove = false;
		}
		return canMove;
	}
}
