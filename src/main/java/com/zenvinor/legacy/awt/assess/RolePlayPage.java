/*
 * A scored role-play question whose pass score is fixed by the first path taken: that path's
 * branch count times 3. The lock check compares the status with the pass score and the last index,
 * but only after the play has started. The count summary either marks the play passed or writes
 * how many role-play pages were completed and marks it failed.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.ParallelSummaryPage;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class RolePlayPage extends ScoredQuestionPage {

	protected void resetCounts() { 
		super.resetCounts();
		// Clearing started lets the next recordOutcome fix a new pass score.
		started = false;
	}


    public boolean isLocked() {

    	// Example: with passScore 9, lastIndex 9 and status 6, the first test fails and the second
    	// does not lock. With status 9, equal to passScore, it locks only when lastIndex is below
    	// 9.
    	if( status != 0 ) { 
    		if( status != passScore && lastIndex <= status && started ) { 
    			return true;
    		}
    		if( lastIndex < status && started ) { 
    			return true;
    		}
    	}
    	return false;
    	
    }

	private int totalPages = 0;
	
	
    private boolean started = false;
    public void recordOutcome( int p1, int p2, int p3, int path) { 
    	
    	// the pass score is taken from the first path chosen
    	if( !started ) {

    		int [] indices = ((ParallelSummaryPage)data).getBranchIndexes();
    		// Example: a branch index of 4 for the path gives a pass score of 12, lastIndex 12 and
    		// totalPages 4.
    		passScore = indices[path] * 3;
    		lastIndex = passScore;
    		setPassPercent( passScore );

    		totalPages = indices[path];
    		
    		started = true;
    	}
    	
    	super.recordOutcome(p1, p2, p3, path);
    	
    }
    
	protected int appendCountSummary( int [] indices, int itemIndex ) { 
		

		// While the play is incomplete, unlocked and not in review, it counts as passed and
		// nothing is added. Otherwise the header-extra text is filled, marked failed and placed,
		// and the returned item index moves past it.
		if( !complete && !isLocked() && !reviewMode ) { 
			passed = true;
		} else { 
			// With totalPages 0, the ended message replaces the page count.
			if( totalPages == 0 ) {
				((TextItem)textItems[indices[HEADER_EXTRA_INDEX]]).setContent(PlayerContext.current().getString("M_YouEndedThisRolePlay"));				
			} else {
 
				((TextItem)textItems[indices[HEADER_EXTRA_INDEX]]).setContent(((new StringBuffer(PlayerContext.current().getString("M_YouCompleted"))).append(" ").append(activePage.waitForLoadedPage() + " ").append(PlayerContext.current().getString("M_OfThe")).append(" ").append(totalPages + " ").append(PlayerContext.current().getString("M_RolePlayPages")).toString()));
			}
			passed = false;
			itemIndex = placeTextItem( itemIndex, ((TextItem)textItems[indices[HEADER_EXTRA_INDEX]]) );
			textItems[indices[HEADER_EXTRA_INDEX]].setVisible( true );
		}
		return itemIndex;
	}

	public int countCompleted() {
		// Counts one only at nav level 1 with passed set.
		if( navLevel == 1 ) { 
			if( passed ) { 
				return 1;
			}
		}
		return 0;
	}
	
	public RolePlayPage( PlayerHost pager, ParallelSummaryPage pdp ) {
		super(pager, pdp);
	}
}
