/*
 * Short-answer page with a show-me button that puts the expected answer into the input field. init
 * sorts the short-answer items into answers and information items, finds the widest by measured
 * width, sizes the input boxes from it and registers the showMe button with a ShowMeAction.
 * Pressing it runs hideNasbaFeedback, which disables input, writes the primary answer or else the
 * first graded one, and hides feedback_nasba items. setupPage reapplies the stored widths and
 * clears the input.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.CodeInputField;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortAnswerItem;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Enumeration;
import java.util.Vector;

public class ShowMePage extends ShortAnswerPage {

    /**
     * Answer length of the widest item and its pixel width, found in init and reused by setupPage.
     */
    int longestIndex = 0;
    int maxWidth = 0;

    protected void hideNasbaFeedback() {
        disableInput();
        if ( inputItem != null ) {
            // The primary item's answer wins; the first graded item is the fallback.
            if ( primaryItem != null ) {
                ( (CodeInputField)inputItem ).setText( primaryItem.getAnswer() );
            } else if ( gradedItems[0] != null ) {
                ( (CodeInputField)inputItem ).setText( gradedItems[0].getAnswer() );
            }
        }
        for ( Enumeration e = getPageItems().elements(); e.hasMoreElements(); ) {
            PageItemAwt pi = (PageItemAwt)e.nextElement();
            String categoryVal = pi.getCategory();
            if ( categoryVal != null && categoryVal.equals( "feedback_nasba" ) ) {
                pi.setVisible( false );
            }
        }
    }
    
    public void setupPage( boolean firstTimeSetup ) {
        super.setupPage( firstTimeSetup );
        if ( shouldSetupPage() ) {
            resetInputBoxWidths( longestIndex, maxWidth );
            if ( inputItem != null ) {
                clearInput();
            }
        }        
    }


    /**
     * Measures against the input field's box when there is one, else uses the item's own width;
     * null gives 0.
     */
    protected int calcItemWidth(TextItemAwt pi) {
        int width = 0;
        if ( pi == null ) {
            width = 0;
        } else if ( inputItem != null ) {
            width = inputItem.calcBoxWidth( pi.getText() );
        } else {
            width = pi.getWidth();
        }
        return width;
    }

    public void init( CourseInterface ci ) {
        super.init( ci );
        Vector answerItems = new Vector();
        Vector infoItems = new Vector();
        ShortAnswerItem sai = null;
        int i = 0;
        while ( i < shortAnswerItems.length ) {
            sai = (ShortAnswerItem)shortAnswerItems[i];
            if ( sai.isAnswer() ) {
                answerItems.addElement( shortAnswerItems[i] );
            } else {
                infoItems.addElement( shortAnswerItems[i] );
            }
            i++;
        }
        // The split only supplies counts: widths come from gradedItems for as many indexes as
        // there are answers and from ungradedItems for as many as there are information items. The
        // strict comparison keeps the earlier item on ties; widths 120 then 90 leave maxWidth 120.
        for ( i = 0; i < answerItems.size(); i++ ) {
            int width = calcItemWidth( (TextItemAwt)gradedItems[i] );
            if ( width > maxWidth ) {
                maxWidth = width;
                // Stores the answer's length in characters, not its position.
                longestIndex = gradedItems[i].getAnswer().length();
            }
        }
        for ( i = 0; i < infoItems.size(); i++ ) {
            int width = calcItemWidth( (TextItemAwt)ungradedItems[i] );
            if ( width > maxWidth ) {
                maxWidth = width;
                longestIndex = ungradedItems[i].getAnswer().length();
            }
        }
        retryItem = getButton( "showMe", new ShowMeAction( this ) );
        resetInputBoxWidths( longestIndex, maxWidth );
        // The input field takes maxWidth and keeps its current height.
        if ( inputItem != null ) {
            inputItem.setSize( maxWidth, inputItem.getSize().height );
        }
    }

    public void freePageResources() {
        super.freePageResources();
    }

}
