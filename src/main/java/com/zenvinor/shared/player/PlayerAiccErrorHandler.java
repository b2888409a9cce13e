/*
 * Error reports of every kind go to the inherited ErrorReporter handling and then to
 * CourseStatsLogger, so each message or exception is also recorded in course statistics.
 */
package com.zenvinor.shared.player;

import com.zenvinor.shared.io.coursestats.CourseStatsLogger;
import com.zenvinor.shared.util.ErrorReporter;

public class PlayerAiccErrorHandler extends ErrorReporter {

	public PlayerAiccErrorHandler() {
	}

	public void report(String anError) {
		super.report(anError);
		CourseStatsLogger.log(anError);
	}

	/**
	 * The superclass reporting runs before the course-stats log on every path here.
	 */
	public void reportSevere(Exception anException) {
		super.reportSevere(anException);
		CourseStatsLogger.log(anException);
	}

	public void report(Exception anException) {
		super.report(anException);
		CourseStatsLogger.log(anException);
	}
	
}
