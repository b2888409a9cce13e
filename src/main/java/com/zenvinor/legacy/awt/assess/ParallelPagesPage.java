/*
 * Gathers a set of course pages into one case-study group shown side by side. Each page is marked
 * as grouped, flagged first or last, given the group title, and built into a player page whose
 * parent is this page. showFirstPage stops audio, resets the selection to the first page and shows
 * it. Completion counts, totals, weight and pass checks combine the values of those pages that are
 * AssessPlayerFrame instances, skipping the others.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.NavigationAudioController;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.io.course.bb;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerHost;

public class ParallelPagesPage extends AssessPlayerFrame {

	public ParallelPagesPage( PlayerHost pager, bb mcs ) {
		super( pager, mcs );

		com.zenvinor.legacy.io.course.Page [] pages = mcs.getPages();
		if (pages != null) { 
			parallelPages = new Page[pages.length];
			for( int i=0; i<pages.length; i++ ) {



				pages[i].grouped = true;
				pages[i].caseStudyPage = true;

				// With three pages, page 0 is first, page 2 is last and page 1 is neither; a
				// single page is both.
				if( i == 0 ) { 
					pages[i].firstInGroup = true;
				} 

				if( i == pages.length - 1 ) { 
					pages[i].lastInGroup = true;
				}
				
				pages[i].groupTitle = "Case Study";

				parallelPages[i] = pages[i].createPage(pager);
			
				// A built page that writes through parentPage, as
				// CaseStudyAssessment.computeProgress does, updates this page's score and pass
				// flag.
				parallelPages[i].parentPage = this;
			}
		}
	}

	public void disposePages() { 
		if (parallelPages != null) {
			for( int i=0; i<parallelPages.length; i++ ) { 
				parallelPages[i].disposePages();
			}
		}
	}

	/**
	 * Index of the grouped page being shown; showFirstPage resets it to 0.
	 */
	public int getSelectedIndex() { 
		return selectedIndex;
	}

	public void setSelectedIndex( int x ) {
		this.selectedIndex = x;
	}

	public void showFirstPage() {

		// Audio is stopped before the page is switched.
		NavigationAudioController.stopAll();

		selectedIndex = 0;
		
		pageHost.showPage(0,parallelPages[selectedIndex]);
	}

	public boolean isNavigable() {
		return true;
	}


	/**
	 * Only the superclass handles the move; unlike CaseStudyAssessment, the grouped pages are not
	 * passed the navigation.
	 */
	public void navigate(int dir, int numSections, NavigationState navState) {

		super.navigate( dir, numSections, navState);

	}

	public int countCompleted() { 
		int count = 0;
		if( parallelPages != null ) { 
			for( int i=0; i<parallelPages.length; i++ ) { 
				if( parallelPages[i] != null && parallelPages[i] instanceof AssessPlayerFrame ) { 
					count += ((AssessPlayerFrame)parallelPages[i]).countCompleted();
				}
			}
		}
		return count;
	}

	public int countTotal() { 
		int count = 0;
		if( parallelPages != null ) { 
			for( int i=0; i<parallelPages.length; i++ ) { 
				if( parallelPages[i] != null && parallelPages[i] instanceof AssessPlayerFrame ) { 
					count += ((AssessPlayerFrame)parallelPages[i]).countTotal();
				}
			}
		}
		return count;
	}

	/**
	 * Recomputes the inherited totalWeight from the pages. With no pages, the field's current
	 * value is returned.
	 */
	public int totalWeight() { 
		if( parallelPages != null ) { 
			totalWeight = 0;
			for( int i=0; i<parallelPages.length; i++ ) { 
				if( parallelPages[i] != null && parallelPages[i] instanceof AssessPlayerFrame ) { 
					totalWeight += ((AssessPlayerFrame)parallelPages[i]).totalWeight();
				}
			}
		}
		return totalWeight;
	}

	public boolean anyChildPassed() { 
		if( parallelPages != null ) { 
			for( int i=0; i<parallelPages.length; i++ ) { 
				if( parallelPages[i] != null && parallelPages[i] instanceof AssessPlayerFrame ) { 
					if( ((AssessPlayerFrame)parallelPages[i]).anyChildPassed() ) { 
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
	 * True when no page reports a failure, which includes having no pages at all.
	 */
	public boolean allChildrenPassed() {
		if( parallelPages != null ) { 
			for( int i=0; i<parallelPages.length; i++ ) { 
				if( parallelPages[i] != null && parallelPages[i] instanceof AssessPlayerFrame ) { 
					if( ((AssessPlayerFrame)parallelPages[i]).allChildrenPassed() == false ) { 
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
