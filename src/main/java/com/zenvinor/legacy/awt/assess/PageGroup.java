package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.Page;

/**
 * A page that shows a group of question pages side by side (a parallel-pages page): the test's
 * index gives each of its pages an entry (004 AssessmentIndexContainer).
 */
public interface PageGroup
{
    Page[] getPages();
}
