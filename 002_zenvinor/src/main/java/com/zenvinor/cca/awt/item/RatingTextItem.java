/*
 * Caption item that shows a numeric rating after a label prefix and derives a score level and a
 * default feedback message from the course item's score attribute. init reads the attribute and
 * must run before the score getters return meaningful values; setRating rewrites the caption on
 * each call.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.BranchListener;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Rectangle;

public class RatingTextItem extends CaptionTextItem implements PageItemInfo,
		BranchListener {

	public boolean isMaxScore() {
		if (score == 3)
			return true;
		return false;
	}

	public int getScore() {
		return score;
	}

	public int getScoreLevel() {
		return scoreLevel;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
		setCaption(labelPrefix + " " + String.valueOf(rating), textRenderer.getAlignment());
		setBaseOffset(10);
	}

	private int scoreLevel;

	private int score;

	private int rating = -1;

	protected Rectangle getCaptionBounds() {
		return new Rectangle(insetX, insetY, baseOffset,
				getItemHeight());
	}

	public void init(CourseItem p_ci) {
		super.init(p_ci);
		score = attributes.getInt("score");
		// Score 0 gives level 0, 1 gives 1, 2 gives 3, and any other score gives -1.
		switch (score) {
		case 0:
			scoreLevel = 0;
			break;
		case 1:
			scoreLevel = 1;
			break;
		case 2:
			scoreLevel = 3;
			break;
		default:
			scoreLevel = -1;
			break;
		}
		// get feedback message
		if (getFeedbackMessage() == null || getFeedbackMessage().equals("")) {
			// Filled only when no message was supplied, from a per-score key; for example score 2
			// reads M_RolePlay_Rating_2.
			setFeedbackMessage(
					PlayerContext
							.getString("M_RolePlay_Rating_" + Integer.toString(score)));
		}
	}
}
