/*
 * Finds phom melds in a hand of PhomCard. A meld is either three or more cards of one value
 * (getPhomNgang) or three or more consecutive values in one suit (getPhomDoc), and each is wrapped
 * as a PhomMove with its MoveType. getPhom tries sets first and falls back to runs, returning the
 * first match or null. Both finders sort the list they are given in place, and equals reorders the
 * stored cards through sortCards.
 */
package com.valnero.game.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PhomMove {
	public static enum MoveType{
		SameValue, //3 Kings or 3 four
		SameType   //Pik 5,6,7
	}
	
	private List<PhomCard> cards; //It should be sorted cards
	private final MoveType moveType;
	
	public MoveType getMoveType() {
		return moveType;
	}
	
	/**
	 * Copies the cards into a new LinkedList, so later changes to the caller's list don't alter
	 * the move; getCards returns this internal list itself.
	 */
	private PhomMove(List<PhomCard> cards, MoveType moveType) {
		this.cards = new LinkedList<PhomCard>(cards);
		this.moveType = moveType;
	}
	
	public List<PhomCard> getCards() {
		return cards;
	}
	
	public static PhomMove getPhom(List<PhomCard> cards){
		PhomCard[] arr = new PhomCard[cards.size()];
		return getPhom(cards.toArray(arr));
	}
	
	/**
	 * 
	 * @param cards
	 * @return a PhomMove or null if the input can't be phom
	 */
	public static PhomMove getPhom(PhomCard[] cards){
		if(cards == null || cards.length == 0){
			return null;
		}
		// Arrays.asList is backed by the array, so the sorts in the finders reorder the caller's
		// array; the List overload passes a fresh toArray copy instead.
		List<PhomCard> cardList = Arrays.asList(cards);
		
		List<PhomMove> phoms = getPhomNgang(cardList);
		PhomMove result = null;
		if(phoms.size() != 0){
			result = phoms.get(0);
		}else{
			phoms = getPhomDoc(cardList);
			if(phoms.size() != 0){
				result = phoms.get(0);
			}
		}
		return result;
	}
	
	public static List<PhomMove> getPhomNgang(List<PhomCard> cards){
		List<PhomMove> list = new LinkedList<PhomMove>();
		// Sorting by level (the card id) groups cards by value, then by suit, so equal values sit
		// next to each other. With fewer than three cards the loop never runs and the result is
		// empty. Overlapping sets are all kept: four kings starting at index i give a four-card
		// set at i and a three-card set at i+1.
		Collections.sort(cards);
		for(int i = 0; i < cards.size() -  2; i++){
			List<PhomCard> currentList = new LinkedList<PhomCard>();
			for (int j = i; j < cards.size(); j++) {
				if(cards.get(i).getValue() == cards.get(j).getValue()){
					currentList.add(cards.get(j));
				}else if(cards.get(j).getValue() > cards.get(i).getValue()){
					break;
				}
			}
			if(currentList.size() >= 3){
				list.add(new PhomMove(currentList, MoveType.SameValue));
			}
		}
		return list;
	}
	
	public static List<PhomMove> getPhomDoc(List<PhomCard> cards){
		List<PhomMove> list = new ArrayList<PhomMove>();
		//        nếu cùng loại thì bé lên trước. (B > A)
		Collections.sort(cards, new Comparator<PhomCard>() {
			public int compare(PhomCard o1, PhomCard o2) {
				return	(o1.getType() == o2.getType())
						? o1.getValue() - o2.getValue()
						: o1.getType() - o2.getType();
			}
		});
		
		for(int i = 0; i < cards.size(); i++){
			List<PhomCard> currentList = new LinkedList<PhomCard>();
			currentList.add(cards.get(i));
			for (int j = i; j < cards.size(); j++) {
				if(cards.get(i).getType() == cards.get(j).getType()){
					// A card extends the run when its value is the start value plus the current
					// run length. For spade values 4,5,6,7, the scan from 4 adds 5 and then 6 and
					// records [4,5,6]; the scan from 5 records [5,6,7].
					if(cards.get(j).getValue() == cards.get(i).getValue() + currentList.size()){
						currentList.add(cards.get(j));
						if(currentList.size() >= 3){
							list.add(new PhomMove(new LinkedList<PhomCard>(currentList), MoveType.SameType));
							
							currentList.clear();
						}
					}
					continue;
				}else{
					//Change type, i++
					break;
				}
			}
		}
		return list;
	}
	
	public void sortCards(){
		switch (getMoveType()) {
		case SameType:
			Collections.sort(cards, new Comparator<PhomCard>() {
				public int compare(PhomCard o1, PhomCard o2) {
					return	(o1.getType() == o2.getType())
							? o1.getValue() - o2.getValue()
							: o1.getType() - o2.getType();
				}
			});
			break;
		case SameValue:
		default:
			Collections.sort(cards);
			break;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof PhomMove))return false;
		if(obj == this) return true;
		PhomMove o = (PhomMove)obj;
		if(o.cards.size() != this.cards.size())return false;
		if(o.moveType != this.moveType)return false;
		//Must be sorted yet
		o.sortCards();
		// The card lists are compared by reference, position by position, so both moves are first
		// sorted in place into the same order.
		this.sortCards();
		for(int i = 0; i < this.cards.size(); i++){
			if(this.cards.get(i) != o.cards.get(i))return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// The sum doesn't depend on card order, so moves that equals accepts, which hold the same
		// card objects, get the same hash.
		int h = 0;
		for(int i = 0; i < this.cards.size(); i++){
			h += this.cards.get(i).hashCode();
		}
		return h;
	}
	
	@Override
	public String toString() {
		return cards.toString();
	}
}
