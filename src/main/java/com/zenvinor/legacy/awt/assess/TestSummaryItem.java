/*
 * A course-map row for the assessment summary tree. It reports itself as a summary item, keeps its
 * panel, and reads its indent and the rectangles for the first, best and current score columns and
 * the retake button from player settings. The score-taking constructor, the one all three
 * AssessmentSummaryPanel factory methods call, moves each rectangle left by
 * DrawableTreeItem.scoreOffset; the other constructor keeps the configured positions.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.cmap.CourseMapItem;
import com.zenvinor.legacy.awt.tree.DrawableTreeItem;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.CourseInterfaceItem;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.shared.player.PlayerContext;

public class TestSummaryItem extends CourseMapItem
{
	public boolean isSummaryItem()
	{
		return true;
	}

	/*
	 *  Cleanup
	 *
	 */
	public void cleanup()
	{
		// Superclass cleanup is skipped while no handle exists.
		if(super.handle != null)
		{
			super.cleanup();
		}
	}

	/*
	 * Constructor.
	 */
	public TestSummaryItem(String title, int itemIndex, CourseInfo course, LessonInfo lesson, CourseInterfaceItem item, AssessmentSummaryPanel panel, int mode)
	{
		super(title, itemIndex, course, lesson, item, mode);

		this.panel = panel;

		// Every row takes the same TestSummaryTopicIndent value, whatever its level in the tree.
		int off = PlayerContext.getSettings().getInt("TestSummaryTopicIndent");
		this.indent = off;

		this.firstScoreBounds = PlayerContext.getSettings().getRect("ItemFirstScore");

		this.bestScoreBounds = PlayerContext.getSettings().getRect("ItemBestScore");
		this.currentScoreBounds = PlayerContext.getSettings().getRect("ItemCurrentScoreTS");
		this.retakeButtonBounds = PlayerContext.getSettings().getRect("RetakeTestButton");
	}

	public TestSummaryItem(String title, int itemIndex, CourseInfo course, LessonInfo lesson, CourseInterfaceItem item, AssessmentSummaryPanel panel, double preTestScore, double bestScore,
						   double currentScore, int mode)
	{
		super(title, itemIndex, course, lesson, item, mode, preTestScore, bestScore, currentScore);

		this.panel = panel;

		int off = PlayerContext.getSettings().getInt("TestSummaryTopicIndent");
		this.indent = off;

		this.firstScoreBounds = PlayerContext.getSettings().getRect("ItemFirstScore");
		// E.g. a configured x of 300 with a scoreOffset of 20 places the first-score column at
		// 280; the other three rectangles shift by the same amount.
		this.firstScoreBounds.x -= DrawableTreeItem.scoreOffset;
		this.bestScoreBounds = PlayerContext.getSettings().getRect("ItemBestScore");
		this.bestScoreBounds.x -= DrawableTreeItem.scoreOffset;
		this.currentScoreBounds = PlayerContext.getSettings().getRect("ItemCurrentScoreTS");
		this.currentScoreBounds.x -= DrawableTreeItem.scoreOffset;
		this.retakeButtonBounds = PlayerContext.getSettings().getRect("RetakeTestButton");
		this.retakeButtonBounds.x -= DrawableTreeItem.scoreOffset;
	}

	AssessmentSummaryPanel panel;
}
