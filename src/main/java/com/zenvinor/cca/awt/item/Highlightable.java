package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

/**
 * A hotspot of a click-in page (002 ClickinPage): a click on it is checked against its answer,
 * the item that its clickOnShow behavior reveals, whose key it takes as its own correctness.
 */
public interface Highlightable
{
    /** The hotspot's item data, whose behaviors name the item it reveals. */
    CourseInterface getData();

    /** Whether a click on the hotspot is a right answer. */
    boolean isCorrect();

    void setCorrect( boolean correct );

    /** The answer item that the hotspot reveals (its clickOnShow target). */
    void setAnswerItem( PageItemAwt answerItem );
}
