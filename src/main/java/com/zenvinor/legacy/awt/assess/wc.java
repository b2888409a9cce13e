package com.zenvinor.legacy.awt.assess;

import java.awt.event.KeyListener;

/**
 * An entry of the test's question index, as 004 AssessmentIndexContainer loads it by name (vc is
 * its Section 508 form): the AssessmentQuestionItem of a question page (qc, the built
 * AssessPlayerFrame), or a blank entry of a style.
 */
public class wc extends AssessmentQuestionItem
{
    public wc( String key )
    {
        super( key );
    }

    public wc( AssessPlayerFrame page, int questionNumber, String key, KeyListener parent )
    {
        super( page, questionNumber, key, parent );
    }

    public wc( AssessPlayerFrame page, int questionNumber, int subIndex, String key, KeyListener parent )
    {
        super( page, questionNumber, subIndex, key, parent );
    }
}
