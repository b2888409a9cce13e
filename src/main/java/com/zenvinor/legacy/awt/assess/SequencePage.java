package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

public class SequencePage extends MatchingScreen {

	protected String getScreenHint() {
		return PlayerContext.current().getText("M_SequencePageScreenHint");
	}

	public SequencePage( PlayerHost pager, CourseData qd ) {
		super( pager, qd );

		// Set after the base constructor, so this page counts as complete from construction.
		complete = true;

		// The steps (the answer buttons) can be dragged onto the numbered boxes, or moved by keys:
		// Shift+N on a step, then Shift+D on a box. Step n (from 0) is choice A + n.
		int index = 0;
		for( int i = 0; i < pageItems.length; i++ ) {
			if( pageItems[i] instanceof com.zenvinor.legacy.awt.FeedbackButtonItem ) {
				makeDraggable( (com.zenvinor.legacy.awt.FeedbackButtonItem)pageItems[i], index++ );
			}
		}
	}

	private void makeDraggable( com.zenvinor.legacy.awt.FeedbackButtonItem step, final int index ) {
		step.owner = this;
		step.setItemData( new com.zenvinor.legacy.io.courseinterface.CourseItemInterface() {
			public Object getContent() {
				return Integer.valueOf( index );
			}

			public String getFormat() {
				return "index";
			}
		} );
		try {
			step.loadImages();
		} catch( java.io.IOException e ) {
			System.out.println( "SequencePage: step " + index + " not draggable: " + e );
		}
	}


}
