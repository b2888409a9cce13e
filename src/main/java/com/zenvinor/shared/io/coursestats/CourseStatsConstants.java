/*
 * Named numeric, string and boolean values for course statistics. Classes that implement this
 * interface, such as VisitedItemTracker, can use them without qualifying the names.
 */
package com.zenvinor.shared.io.coursestats;

/**
 * Define constants for CourseStats.
 */
public interface CourseStatsConstants {
	int STATUS_3 = 3;
	int STATUS_2 = 2;
	int STATUS_1 = 1;
	/**
	 * In the STATUS, COUNT, LEVEL, RANK and WEIGHT groups, each constant's value equals the number
	 * in its name.
	 */
	int STATUS_0 = 0;

	int COUNT_3 = 3;
	int COUNT_2 = 2;
	int COUNT_1 = 1;
	int COUNT_0 = 0;
	int MAX_ITEM_COUNT = 61;
	int LEVEL_9 = 9;
	int LEVEL_8 = 8;
	int LEVEL_7 = 7;
	int LEVEL_6 = 6;
	int LEVEL_5 = 5;
	int LEVEL_4 = 4;
	int RANK_3 = 3;
	int RANK_2 = 2;

	String LESSON_SUMMARY_ITEM_ID = "lessonSummaryItem";

	int NO_VALUE_INT = -1;
	double NO_VALUE_RATIO = -1.0;
	double NO_VALUE_SCORE = -1.0;
	double MIN_OFFSET = -101.0;
	double ZERO_SCORE = 0.0;
	double FULL_SCORE = 100.0;
	double LOW_LIMIT = -300.0;

	int WEIGHT_3 = 3;
	int WEIGHT_2 = 2;
	int WEIGHT_1 = 1;

	boolean ENABLED_FLAG = true;
	boolean DISABLED_FLAG = false;

	int UNSET_CODE = -999;
	int SLOT_LIMIT = 16;
	int BATCH_SIZE = 8;
	int QUEUE_SIZE = 4;
	
	int RETRY_COUNT = 2;
	// common num
	int ONE = 1;
	int ZERO = 0;
	
}
