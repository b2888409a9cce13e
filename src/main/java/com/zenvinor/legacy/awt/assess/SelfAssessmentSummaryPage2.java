/*
 * Self-assessment summary that adds each outcome value to a per-category total and lists the
 * totals by name. onNavigate adds values into results unless the page is locked. beginSummary
 * clears the old summary and writes one line per named category into the page's text item.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.MultiPathSummaryPage;
import com.zenvinor.legacy.io.course.QuestionBase;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class SelfAssessmentSummaryPage2 extends SelfAssessmentSummaryPage {
	
	protected void resetCounts() {
		// Only column 0 of the first 10 rows is cleared.
		for( int i=0; i<10; i++ ) {
			results[i][0] = 0;
		}
	}

	
	public SelfAssessmentSummaryPage2( PlayerHost pager, QuestionBase qd ) {
		super( pager, qd );
	}

	public void beginSummary() { 
			
		flushSummary();
		
		StringBuffer sb = 
			new StringBuffer( PlayerContext.current().getString("M_SelfAssessmentScore") + " |n |n ");
		
		String [] names = ((MultiPathSummaryPage)data).getNames();
		for( int i=0; i<names.length; i++) { 
			// Null names are skipped, but the index still matches the same results row.
			if( names[i] == null ) { 
				continue;
			}
			sb.append( ((new StringBuffer(" |n - ")).append( names[i] )).append( ":  " ).append( results[i][0] ).toString() );
		}
		
		
		// With itemIndex -1, the text is built but not shown.
		if( itemIndex != -1 ) { 
			((TextItem)textItems[itemIndex]).setContent(sb.toString());
		}
	}

	public void onNavigate( int id, int outcomeValue ) {
		if( !locked ) {
			// Example: outcomes 2 and then 3 for id 1 leave results[1][0] at 5.
			results[id][0] += outcomeValue;
		}
	}

}
