/*
 * A select page that always enables Next and turns off rating. Advancing submits the first
 * selected choice to the navigator, then shows the chosen child page and hides itself. With no
 * child pages, it shows the navigator instead.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.MultiChoiceBase;
import com.zenvinor.legacy.player.PlayerHost;

public class AssessSelectPage extends ScoredPage { 

	public boolean allowsRating() {
		return false;
	}

	public void showPageItems() {
		setNextEnabled(true);
		super.showPageItems();
	}


	
	public AssessSelectPage( PlayerHost host, MultiChoiceBase cq ) {
		super( host, cq );
	}
	/**
	 * submitChoices runs before loadSelectedChild, and ScoredPage's loadSelectedChild sets
	 * currentChild back to 0, so here the first child is always the one shown.
	 */
	public void advance() {

		if( this.childPages != null ) {
			submitChoices();
			loadSelectedChild();
			navigator.loadChildPage( childPages[currentChild] );
			pageHost.showPage(0,childPages[currentChild]);
			
			setVisible( false );
			childPages[currentChild].setVisible( true );
		} else {
			pageHost.showPage(0, navigator);
		}
	}

	public void submitChoices() {
		int   id = -1;
		for( int i=0; i<items.length; i++ ) {
			if( ((ChoiceItem) items[i]).isSelected()) {
				if( hasBranching() ) { 
					currentChild = 0;
				}
				id = ((ChoiceItem) items[i]).getSelectionId();
				break;
			}
		}
		// With nothing selected, the section id passed on is -1.
		navigator.onSectionChanged( id );
	}
}
