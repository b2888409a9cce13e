/*
 * Outcome variant of the select page: on submit it passes both the chosen item's id and its
 * selection value to the navigator.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.MultiChoiceBase;
import com.zenvinor.legacy.player.PlayerHost;

public class AssessOutcomePage extends AssessSelectPage {
	public void submitChoices() {
		int value = -1;
		int id = -1;
		for( int i=0; i<items.length; i++ ) {
			if( ((ChoiceItem) items[i]).isSelected()) {
				if( hasBranching() ) { 
					currentChild = 0;
				}
				// The first selected item wins. With nothing selected, onNavigate receives -1 for
				// both id and value.
				value = ((ChoiceItem) items[i]).getSelectionId(); 
				id   = ((ChoiceItem) items[i]).getItemId(); 
				break;
			}
		}
		navigator.onNavigate( id, value );
	}



	public AssessOutcomePage( PlayerHost pager, MultiChoiceBase cq ) {
		super( pager, cq );
	}
}
