package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.bc;
import com.zenvinor.legacy.player.a;

/**
 * The short answer page in Section 508 mode (015 ShortAnswerPage loads it by this name, with the
 * constructor (a, bc)): the assessment page, whose entry field is then the accessible text area
 * (018 TextAreaAccessible); as the accessible case study page (015 AccessibleAssessmentPage), the
 * focus goes to its first item when it is shown, so that a screen reader starts on the question.
 */
public class h extends AssessmentPage
{
    public h(a player, bc page)
    {
        super(player, page);
    }

    public void setVisible(boolean b)
    {
        super.setVisible(b);
        if (b)
        {
            focusFirstItem();
        }
    }
}
