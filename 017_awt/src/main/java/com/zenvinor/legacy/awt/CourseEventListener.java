package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseEvent;
import com.zenvinor.shared.awt.PlayerListener;

/**
 * Listener for course events.
 */
public interface CourseEventListener extends PlayerListener {
    /**
     * Handles a course event.
     *
     * @param courseEvent the CourseEvent that occurred
     */
	void handleEvent(CourseEvent courseEvent);
}
