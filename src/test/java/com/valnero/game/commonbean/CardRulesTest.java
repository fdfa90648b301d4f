/*
 * Checks how CardMove sorts a group of card ids into a move type and which groups it refuses with
 * InvalidCardMoveException. It also checks how checkValid decides whether a new move beats the
 * last one, and the point values and name of single cards.
 */
package com.valnero.game.commonbean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Card ids are rank * 4 + suit, ranks counting from THREE (0) up to TWO (12). */
class CardRulesTest {

	private static CardMove move(Integer... ids) {
		return new CardMove(ids);
	}

	@Test
	void classifiesMoves() {
		// A null id array is read as a skip.
		assertEquals(CardMove.MOVE_TYPE_SKIP, new CardMove((Integer[]) null).getMoveType());
		assertEquals(CardMove.MOVE_TYPE_SINGLE, move(7).getMoveType());
		assertEquals(CardMove.MOVE_TYPE_DOUBLE, move(1, 0).getMoveType());
		assertEquals(CardMove.MOVE_TYPE_TREBLE, move(2, 0, 1).getMoveType());
		// Ids 8, 0 and 4 are ranks 2, 0 and 1, so a streak is found from cards given out of order.
		assertEquals(CardMove.MOVE_TYPE_STREAK, move(8, 0, 4).getMoveType());
		assertEquals(CardMove.MOVE_TYPE_4KINDS, move(0, 1, 2, 3).getMoveType());
		assertEquals(CardMove.MOVE_TYPE_STREAK, move(16, 12, 8, 4, 0).getMoveType());
		// Ids 9, 0, 5, 1, 4 and 8 are pairs of ranks 0, 1 and 2 given out of order. The lowest and
		// highest cards are still ids 0 and 9.
		CardMove doubleStreak = new CardMove(new Card[] { Card.getCard(9), Card.getCard(0), Card.getCard(5),
				Card.getCard(1), Card.getCard(4), Card.getCard(8) });
		assertEquals(CardMove.MOVE_TYPE_DOUBLE_STREAK, doubleStreak.getMoveType());
		assertEquals(0, doubleStreak.getLowestCard().getId());
		assertEquals(9, doubleStreak.getHighestCard().getId());
	}

	@Test
	void rejectsCardsThatMakeNoMove() {
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(0, 4));
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(0, 1, 2, 4));
		// Ids 36 to 48 are ranks 9 to 12, a run reaching TWO. The set 48, 40, 44 (ranks 12, 10,
		// 11) is refused in both input forms.
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(36, 40, 44, 48));
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(48, 40, 44));
		assertThrows(CardMove.InvalidCardMoveException.class,
				() -> new CardMove(new Card[] { Card.getCard(48), Card.getCard(40), Card.getCard(44) }));
		// Two pairs and a single make no move, and neither do ranks 0, 1, 2, 4, 5, which have a
		// gap.
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(0, 1, 4, 5, 8));
		assertThrows(CardMove.InvalidCardMoveException.class, () -> move(0, 4, 8, 16, 20));
	}

	@Test
	void decidesWhichMoveBeatsTheLast() {
		// The first argument is the last move and the second the new one. Ids 4 and 5 share rank
		// 1, so the higher suit wins.
		assertTrue(CardMove.checkValid(move(4), move(5)));
		assertFalse(CardMove.checkValid(move(5), move(4)));
		// In these two cases a new move of another length or type than the last one fails: a
		// three-card streak against four pairs of cards, and a single against a pair.
		assertFalse(CardMove.checkValid(move(0, 4, 8), move(1, 5, 9, 13)));
		assertFalse(CardMove.checkValid(move(4), move(8, 9)));
		// Four of a kind beats a single TWO (id 48) and a pair of TWOs. It does not beat a single
		// of rank 11 (id 44).
		assertTrue(CardMove.checkValid(move(48), move(0, 1, 2, 3)));
		assertFalse(CardMove.checkValid(move(44), move(0, 1, 2, 3)));
		assertTrue(CardMove.checkValid(move(48, 49), move(0, 1, 2, 3)));
		// Four pairs in a row, ranks 0 to 3, beat four of a kind of rank 10.
		assertTrue(CardMove.checkValid(move(40, 41, 42, 43), move(0, 1, 4, 5, 8, 9, 12, 13)));
		// A skip is accepted after a move.
		assertTrue(CardMove.checkValid(move(40), new CardMove((Integer[]) null)));
	}

	@Test
	void threeCardCountsTenAndFacesAsZeroAndTen() {
		// By id / 4, rank 0 counts 3, rank 7 counts 0, rank 10 counts 10, rank 11 counts 1 and
		// rank 12 counts 2.
		assertEquals(3, new ThreeCard(0).getValue());
		assertEquals(0, new ThreeCard(28).getValue());
		assertEquals(10, new ThreeCard(40).getValue());
		assertEquals(1, new ThreeCard(45).getValue());
		assertEquals(2, new ThreeCard(48).getValue());
		assertEquals("Xì Chuồn", Card.getCard(45).toString());
	}
}
