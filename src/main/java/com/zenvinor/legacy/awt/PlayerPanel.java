package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.TestSession;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * The test's status bar, at the foot of the test summary (the styles table's AssessmentToolbar
 * height): the test's questions, how many were answered and how many answered right.
 */
public class PlayerPanel extends Panel
{
    private TestSession test;

    /** The bar shows the test given (null: no test yet, the bar is blank). */
    public void setTest( TestSession test )
    {
        this.test = test;
        repaint();
    }

    /** The bar's text: "Questions: 2   Answered: 2   Correct: 1". */
    public String getStatusText()
    {
        if( test == null )
        {
            return "";
        }
        return PlayerContext.getString( "M_TSTotalQuestions" ) + " " + test.getQuestionCount() + "   "
            + PlayerContext.getString( "M_TSTotalQuestionsAnswered" ) + " " + test.getAnsweredCount() + "   "
            + PlayerContext.getString( "M_TSTotalQuestionsCorrect" ) + " " + test.getCorrectCount();
    }

    public void paint( Graphics g )
    {
        g.setColor( Color.gray );
        g.drawLine( 0, 0, getSize().width, 0 );
        g.setColor( Color.black );
        g.drawString( getStatusText(), 10, ( getSize().height + g.getFontMetrics().getAscent() ) / 2 );
    }
}
