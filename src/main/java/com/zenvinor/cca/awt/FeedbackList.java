package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.PageItemAwt;

import java.util.Vector;

/**
 * The items of a question page that the screen reader reads after an answer, in order: the
 * visible feedback and prompts, then the answers (AssessmentPage.updateFeedbackList). build()
 * joins their texts into the page's readable text.
 */
public class FeedbackList extends Vector
{
    private String text = "";

    /** Joins the readable texts of the items. */
    public void build()
    {
        StringBuffer buffer = new StringBuffer();
        for( int i = 0; i < size(); i++ )
        {
            String itemText = ( (PageItemAwt)elementAt( i ) ).getAccessibleText();
            if( itemText != null && itemText.length() > 0 )
            {
                buffer.append( buffer.length() > 0 ? " " : "" ).append( itemText );
            }
        }
        text = buffer.toString();
    }

    /** The text build() made. */
    public String getText()
    {
        return text;
    }
}
