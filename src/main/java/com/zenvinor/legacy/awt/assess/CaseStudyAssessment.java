/*
 * Runs a case-study assessment made of child assessment pages and navigation sub-pages, all built
 * from the course data and owned by this page. Each openChild call counts a visit, remembers which
 * child is open, saves the nav level and forces level 1. On the way back, advanceToNext disables
 * the button of the child just left, records it so disableCompleted can disable it again, and
 * restores the nav level. Once the visit count reaches the child count, choices are submitted.
 * Progress is either the average child score or all-or-nothing, and counts, weights and pass
 * checks are gathered from each child that is an AssessPlayerFrame.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.NavigationAudioController;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.io.course.CaseStudy1Page;
import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.awt.AudioNavigationController;
import com.zenvinor.shared.util.FeatureFlags;

public class CaseStudyAssessment extends AssessPlayerFrame {

	/**
	 * One player page per course page, built in the constructor; null when the course data has no
	 * pages.
	 */
	private Page[] childPages;

	/**
	 * Nav level saved by openChild before it forces level 1; advanceToNext restores it unless
	 * every child has passed.
	 */
	int savedLevel = 0;
	
	/**
	 * Number of openChild calls since the last reset; isComplete and advanceToNext compare it with
	 * the child count.
	 */
	private int visitedCount;
	/**
	 * Index of the child last opened; -1 after a reset.
	 */
	private int currentIndex;

	/**
	 * Button indexes of children already left, stored in visit order by advanceToNext; -1 marks an
	 * empty slot.
	 */
	private int[] completedSlots = new int[6];
	/** The page's slots: its question buttons (ButtonSlot). */
	protected ItemContainer[] items;
	
	public CaseStudyAssessment( PlayerHost pager, CaseStudy1Page cp ) {
		super( pager, cp );
		// items refers to the inherited containers array, so the ButtonSlot casts below act on the
		// page's own slots.
		items = containers;
		doneButton.setVisible( false );

		com.zenvinor.legacy.io.course.Page [] pages = cp.getPages();
		com.zenvinor.legacy.io.course.Page [] subs  = cp.getSubPages();

		if (pages != null) { 
			childPages = new Page[pages.length];
			for( int i=0; i<pages.length; i++ ) { 
				// Each child is built, owned by this page and initialized at once; the cast
				// requires every child to be an AssessPlayerFrame.
				childPages[i] = ((CourseItem)pages[i]).createPage(pager);
				childPages[i].owner = this;
				((AssessPlayerFrame)childPages[i]).initialize();
			}
		}

		if( subs != null ) { 
			subPages = new Page[subs.length];
			for( int i=0; i<subs.length; i++ ) { 
				((CourseItem)subs[i]).setSubPage( true );
				// The last sub-page is told not to show Next, so the sub-page sequence ends there.
				if( i == subs.length - 1 ) { 
					((CourseItem)subs[i]).setShowNext( false );
				}
				subPages[i] = subs[i].createPage(pager);
				subPages[i].owner = this;
			}
		}
	}



	public void disposePages() { 
		if (childPages != null) {
			for( int i=0; i<childPages.length; i++ ) { 
				childPages[i].disposePages();
			}
		}

		if( subPages != null ) { 
			for( int i=0; i<subPages.length; i++ ) { 
				subPages[i].disposePages();
			}
		}
	}

	public void navigate(int dir, int numSections, NavigationState navState) {

		super.navigate( dir, numSections, navState);
		if ( childPages != null ) {
			for( int i=0; i<childPages.length; i++ ) {
				childPages[i].navigate( dir, numSections, navState );
			}
		}
		
	}

protected double computeProgress() {
	
	double normalizedTotal = 0;

	// Example: three children scoring 100, 50 and 0, with only the first passed, give 50 under
	// partial scoring and 0 otherwise.
	int  ca = childPages.length;
	int   p  = 0;
	
	for( int i=0; i<ca; i++ ) {
		
		normalizedTotal = normalizedTotal + ((AssessPlayerFrame)childPages[i]).score;
	
		if( ((AssessPlayerFrame)childPages[i]).passed == true ) {
			p++;
		}
				
	}

	// either the average child score, or all-or-nothing on every child passing
	double rawNormalized;
	if( FeatureFlags.getInstance().isPartialScoring() ) {
		rawNormalized = normalizedTotal / ca;
	} else {
		rawNormalized = (p==ca)?100:0;
	}

	// The parent page gets the same score, and is marked passed only when every child passed.
	if( parentPage != null ) {
		((AssessPlayerFrame)parentPage).passed = (p==ca)?true:false;
		((AssessPlayerFrame)parentPage).score = rawNormalized;
	}
	
	return rawNormalized;
}

	protected void resetProgress() {
		super.resetProgress();
		swapSavedState();
		visitedCount = 0;
		currentIndex = -1;
		for (int i = 0; i < 5; i++)
			completedSlots[i] = -1;
	}

	public boolean isComplete() {
		// Once the number of openings reaches the child count, the nav level drops to 0 and
		// choices are submitted before completion is reported.
		if (visitedCount == childPages.length) {
			navLevel = 0;
			submitChoices();
			return true;
		}
		return false;
	}

	public void disableCompleted(BaseItem source) {
		super.disableCompleted(source);
		// After the superclass handling, every recorded button is disabled again.
		for (int i = 0; i < 5; i++) {
			if (completedSlots[i] != -1)
				((ButtonSlot) items[completedSlots[i]]).setEnabled(false);
		}
	}
	
	public void advanceToNext() {
		if (visitedCount == childPages.length) {
			submitChoices();
		}
		// the button of the child just left can not be chosen again
		if (visitedCount != 0) {
			((ButtonSlot) items[currentIndex]).setEnabled(false);
			// The slot is indexed by the visit count less one, so disableCompleted can disable this
			// button later.
			completedSlots[visitedCount - 1] = currentIndex;
		}
		((AudioNavigationController) NavigationAudioController.getInstance()).setState(0);
		swapSavedState();
		super.advanceToNext();
		
		// Set after super.advanceToNext, so this value is the one left in place: 1 when every
		// child passed, otherwise the level openChild saved.
		if (allChildrenPassed())
			navLevel = 1;
		else
			navLevel = savedLevel;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * Example: opening child 2 as the first visit sets currentIndex 2 and visitedCount 1. It
	 * deactivates the host controls, shows that child, then saves the nav level and switches to 1.
	 */
	public void openChild(int index) {
		currentIndex = index;
		visitedCount++;
		pageHost.getFrame().controls.setActive(false);
		pageHost.showPage(index, this.childPages[index]);
		savedLevel  = navLevel;
		navLevel = 1;
	}

	public Page [] getChildPages() {
		 return childPages;
	}

	public Page [] getNavPages() { 
		return subPages;
	}

    public boolean allowsRating() {
    	return false;  
    }

    public boolean canRevisit() {
    	return true;
    }
    
	public boolean isNavigable() {
		return true;
	}

	/**
	 * Counts, totals and weights add up each AssessPlayerFrame child's own values, so nested
	 * assessments aggregate recursively; null or other children are skipped.
	 */
	public int countCompleted() { 
		int count = 0;
		if( childPages != null ) { 
			for( int i=0; i<childPages.length; i++ ) { 
				if( childPages[i] != null && childPages[i] instanceof AssessPlayerFrame ) { 
					count += ((AssessPlayerFrame)childPages[i]).countCompleted();
				}
			}
		}
		return count;
	}

	public int countTotal() { 
		int count = 0;
		if( childPages != null ) { 
			for( int i=0; i<childPages.length; i++ ) { 
				if( childPages[i] != null && childPages[i] instanceof AssessPlayerFrame ) { 
					count += ((AssessPlayerFrame)childPages[i]).countTotal();
				}
			}
		}
		return count;
	}

	/**
	 * Stores the sum in the inherited totalWeight field. With no children, the field's current
	 * value is returned unchanged.
	 */
	public int totalWeight() { 
		if( childPages != null ) { 
			totalWeight = 0;
			for( int i=0; i<childPages.length; i++ ) { 
				if( childPages[i] != null && childPages[i] instanceof AssessPlayerFrame ) { 
					totalWeight += ((AssessPlayerFrame)childPages[i]).totalWeight();
				}
			}
		}
		return totalWeight;
	}

	public boolean anyChildPassed() { 
		if( childPages != null ) { 
			for( int i=0; i<childPages.length; i++ ) { 
				if( childPages[i] != null && childPages[i] instanceof AssessPlayerFrame ) { 
					if( ((AssessPlayerFrame)childPages[i]).anyChildPassed() ) { 
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * With no children, or none that are frames, this gives true, whereas anyChildPassed gives
	 * false.
	 */
	public boolean allChildrenPassed() {
		if( childPages != null ) { 
			for( int i=0; i<childPages.length; i++ ) { 
				if( childPages[i] != null && childPages[i] instanceof AssessPlayerFrame ) { 
					if( ((AssessPlayerFrame)childPages[i]).allChildrenPassed() == false ) { 
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}
}
