/*
 * A course-map entry for a course, lesson, pretest, posttest or topic, built on BaseMapItem.
 * load() fills it with course and lesson data and sets its hidden and skip-first flags.
 * setHidden() then shows or hides the entry's child panels, and pretest and posttest rows hide
 * themselves as well. updateState() works out the visited, completed and selected state from
 * whichever data source applies.
 */
package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.MapItemFactory;
import com.zenvinor.cca.io.courseinterface.CourseDetails;
import com.zenvinor.cca.io.courseinterface.CourseLesson;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.TopicInfo;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerFlags;
import com.zenvinor.shared.util.TextUtil;

public class LessonMapPage extends BaseMapItem {

    /**
     * Starts true and is overwritten by load(). While it is true, updateState leaves the visited
     * state as it is.
     */
    boolean hidden = true;
	/**
	 * Kept in step with the value passed to setSkipFirst. While it is true, getVisibleCount
	 * reports one entry fewer.
	 */
	private boolean skipFirst = true;
	
	// one entry less is counted while the first one is skipped
	protected int getVisibleCount() {
	    // For example, if the superclass counts 5 entries and skipFirst is true, this returns 4.
	    int count = super.getVisibleCount();
	    if (skipFirst) {
	        count = count - 1;
	    }
	    return count;
	}

	public boolean isAvailable()
    {
        return true;
    }

    /**
     * Runs after the superclass refresh, so state and labels reflect the refreshed data.
     */
    public void refresh() {
        super.refresh();
        updateState();
        updateLabels();
    }
    /**
     * Called to update whether or not the page has been completed yet.
     * For a topic page the passed state of the topic is checked.
     */
    public void updateState() {
        // Pretest is checked first, then posttest, then topic. If none of these applies, only the
        // selection is updated.
        if (isPretest()) {
            if (!hidden) {
                setVisited(lesson.getPretestState());
            }
            // The row counts as completed when either the score or the flag reports it complete.
            setCompleted(LessonStatus.isComplete(lesson.getPretestScore())
                    || LessonStatus.isComplete(lesson.getPretestFlag()));
        } else if (isPosttest()) {
            if (!hidden) {
                setVisited(lesson.getPosttestState());
            }
            setCompleted(LessonStatus.isComplete(lesson.getPosttestScore())
                    || LessonStatus.isComplete(lesson.getPosttestFlag()));
        } else if (topicInfo != null) {
            if (!hidden) {
                setVisited(topicInfo.getTopicState());
            }
            // A topic counts as complete only when its score passed and the lesson-status settings
            // are disabled.
            setCompleted(LessonStatus.isPassed(topicInfo.getTopicScore())
                    && !LessonStatus.getSettings().isEnabled());
        }
        mapItem.setSelected(isCurrent());
    }

    /**
     * Sets the visibiliy state for any child elements contained within this page.
     * Does not set the visibity for this page.
     * 
     * @param newVisible The new visibility.
     */
    private void setChildrenVisible(boolean newVisible) {
        // When the children are being shown, the entry is reset and rebuilt before any panel
        // becomes visible.
        if (newVisible) {
            resetState();
            createWrapper();
            createHeader();
            onRefresh();
        }

        // Each panel may be null and is skipped if so. invalidate marks it for layout again at the
        // validate() that ends setHidden.
        if (mapPanel != null) {
            mapPanel.setVisible(newVisible);
            mapPanel.invalidate();
        }
        if (lessonPanel != null) {
            lessonPanel.setVisible(newVisible);
            lessonPanel.invalidate();
        }
        if (navPanel != null) {
            navPanel.setVisible(newVisible);
            navPanel.invalidate();
        }
        if (pageInterface != null) {
            pageInterface.setVisible(newVisible);
            pageInterface.invalidate();
        }
    }
    
    public void setHidden(boolean newHidden) {       

        // Flag and editability changes happen only on course pages that have a lesson and a page
        // interface, with flags enabled and at least one visit recorded.
        if(isCoursePage())
        {
            if(lesson != null && pageInterface != null && PlayerFlags.isEnabled()){
                if(CoursePlayer.getInstance().getCourseStatsRecorder().getVisitedCount() > 0){
                    pageInterface.setFlagged(lesson.isRequired());
                    pageInterface.setEditable(!isAttempted());
                    // When navigation is locked, the player is not unlocked and the interface is
                    // not ready, editability is decided by whether the lesson is required. This
                    // replaces the attempted-based value set just above.
                    if(CoursePlayer.getInstance().isNavigationLocked() && !PlayerFlags.isUnlocked() && !pageInterface.isReady()){
                        boolean lockLesson = lesson.isRequired();
                        pageInterface.setEditable(!lockLesson);
                    }
                }
            }
        }

        hidden = newHidden;
        // Only pretest and posttest rows hide themselves. Other rows stay visible and only their
        // children are hidden.
        if (hidden) {
            if (isPretest() || isPosttest()) {
                setVisible(false);
            }
            setChildrenVisible(false);
            updateState();
        } else {
            setChildrenVisible(true);
            if (isPretest() || isPosttest()) {
                setVisible(true);
                // A required posttest is locked when the player is not unlocked. skipFirst is
                // cleared both in the superclass and here, so the count no longer drops an entry,
                // and the item is collapsed.
                if (isPosttest() && lesson != null && !PlayerFlags.isUnlocked()) {
                    boolean lockLesson = lesson.isRequired();
                    setLocked(lockLesson);
                    if (lockLesson) {
                        setSkipFirst(false);
                        skipFirst = false;
                        mapItem.setExpanded(false);
                    }
                }
            }
            refresh();
        }
        validate();
    }

    protected void createLessonItem() {
        String label;
        String style;
        if (isCoursePage()) {
            label = lesson.getTitle();
            style = "CCACourseMapLesson";
        } else {
            if (isPretest()) {
                label = PlayerContext.getString("M_LessonPretest");
            } else if (isPosttest()) {
                // The "|1" placeholder becomes the next attempt number, for example 3 after 2
                // attempts.
                label = TextUtil.replace(PlayerContext.getString("M_LessonPosttest"), "|1", String.valueOf(lesson.getAttempts() + 1));
            } else {
                label = topicInfo.getName();
            }
            style = "CCACourseMapTopic";
        }
        mapItem = MapItemFactory.create(label, style, this, itemBuilder);
        // The icon setting is applied only to unlocked items, and course pages never get an icon.
        // Locked items are disabled.
        if (!isLocked()) {
            mapItem.setShowIcon(!isCoursePage());
        }
        mapItem.setEnabled(!isLocked());
        mapItem.setSelected(isCurrent());
    }

    protected void activate() {
        super.activate();
        // The entry is rebuilt on activation only while it is shown.
        if (!hidden) {
            resetState();
            createWrapper();
            createHeader();
            onRefresh();
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void load(CourseDetails courseDetails, CourseLesson courseLesson, boolean isRequired, boolean isVisited, PageAwt courseMapPage, TopicInfo topicInfo, String badge, boolean hidden) {

        this.hidden = hidden;
        super.initPage(courseMapPage, topicInfo);

        setCourseDetails(courseDetails);
        setLesson(courseLesson);
        setRequired(isRequired);
        setVisited(isVisited);
        setBadge(badge);

        // skipFirst becomes true when the course, or the lesson, is not required. Without a course
        // page or a lesson, it keeps its current value.
        if (isCoursePage()) {
            setSkipFirst(! courseDetails.isRequired());
            skipFirst = ! courseDetails.isRequired();
        } else if (courseLesson != null) {
            setSkipFirst(! courseLesson.isRequired());
            skipFirst = ! courseLesson.isRequired();
        }

        updateVisibility(isCoursePage());
    }
}
