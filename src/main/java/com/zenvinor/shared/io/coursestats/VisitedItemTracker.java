package com.zenvinor.shared.io.coursestats;

import java.util.Hashtable;

/**
 * Tracker class to manage the item visited by user.
 */
public class VisitedItemTracker implements CourseStatsConstants {
	private int count = 0;
	private int threshold = 0;
	private Hashtable seenItems;
	
	/**
	 * 
	 * @param itemId
	 * @return whether the item has been recorded
	 */
	public boolean containsItem(String itemId) {
		// Hashtable does not accept a null key, so a null itemId throws NullPointerException.
		if (seenItems.containsKey(itemId)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * Record item is visited by user.
	 * @param itemId
	 * @return 4 once the threshold is reached, otherwise 2
	 */
	public int recordItem(String itemId) {
		// A repeated id is stored only once, so count grows only for new ids.
		if (!seenItems.containsKey(itemId)) {
			seenItems.put(itemId, itemId);
			count++;
		}
		
		// With a threshold of 0 or less, the first call already returns 4.
		if (count >= threshold)
			return 4;
		else
			return 2;
	}
	
	
	/**
	 * Gets the table of visited items.
	 * @return seenItems
	 */
	public Hashtable getSeenItems() {
		return this.seenItems;
	}
	/**
	 * Sets count. 
	 * @param count
	 */
	public void setCount(int count) {
		// Only the counter changes; seenItems keeps its entries, so count and the table size can
		// differ afterwards.
		this.count = count;
	}
	
	/**
	 * Gets count of visited items.
	 * @return count
	 */
	public int getCount() {
		return this.count;
	}
	
	/**
	 * Initializes seenItems as a Hashtable and sets the completion threshold; count is zeroed.
	 *
	 * @param threshold
	 */
	public VisitedItemTracker(int threshold) {
		count = 0;
		this.threshold = threshold;
		seenItems = new Hashtable();
	}
}
