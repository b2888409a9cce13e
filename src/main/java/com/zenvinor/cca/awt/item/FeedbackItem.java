/*
 * Holds the feedback message shown for an assessment answer category. init takes explicit text
 * from the value attribute. Failing that, it looks up a default translated message through a
 * per-item, per-category property and marks the item as using default text. Only default text
 * accepts extra wording through appendFeedback, and resetVisibility restores the stored text,
 * discarding anything appended.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.shared.player.PlayerContext;

public class FeedbackItem extends FeedbackItemAwt implements XmlSerializable {

    String feedbackText=null;

    boolean usingDefaultText = false;
    int     associatedAttempt = 1;

    /**
     * True only for the category "feedback_mostlycorrect"; a null category gives false.
     */
    public boolean isMostlyCorrect() {
        String category=getCategory();
        if(category!=null&&category.equals("feedback_mostlycorrect"))
            return true;
        else
            return false;
    }

    public int getAssociatedAttempt()
    {
        return associatedAttempt;
    }

    public void appendFeedback(String txt)
    {
        // Explicit feedback text is never extended, and appended pieces are joined with one space,
        // e.g. "Correct." plus "Well done" gives "Correct. Well done".
        if ( isUsingDefaultText() && txt != null ) {
            setText(getText() + " " + txt);
        }
    }

    public boolean isUsingDefaultText()
    {
        return usingDefaultText;
    }

    public boolean isAssessmentFeedbackItem()
    {
        return true;
    }

    public void resetVisibility() {
        super.resetVisibility();
        // Undoes appendFeedback, since appending changes only the displayed text and never
        // feedbackText itself.
        setText(feedbackText);
    }

    /**
     *
     * @param  feedbackText String
     */
    public void setFeedbackText(String feedbackText) { this.feedbackText = feedbackText; }

    /**
     *
     * @return The feedbackText value
     */
    public String getFeedbackText() { return feedbackText; }

    public void init(CourseInterface ci) {
        super.init(ci);
        String feedbackExtra = null;
        if (attributes!=null) {
            feedbackText=attributes.getString("value");
            if (feedbackText==null) {
                // look up the default feedback message
                String feedbackKey="text."+getID()+"."+getCategory();
                String messageKey=attributes.getProperty(feedbackKey);
                if ( messageKey != null && messageKey.length() > 0) {
                    feedbackText = PlayerContext.translate(messageKey);

                    // Clickin correct/incorrect feedback also has a _singular wording
                    if ( messageKey.equals("M_Assessment_Clickin_Correct_Feedback") ||
                         messageKey.equals("M_Assessment_Clickin_Incorrect_Feedback") ) {
                        feedbackExtra = PlayerContext.translate( messageKey + "_singular" );
                    }
                }
                // Set even when no message key is found, in which case the text stays null.
                usingDefaultText = true;
                associatedAttempt = 1;
            }
            else {
              // There is a value attribute, so populate associated Attempt
              associatedAttempt = attributes.getInt("associatedAttempt");
            }

            setText(feedbackText);
            if ( feedbackExtra != null ) {
                setAlternateText(feedbackExtra);
            }
        }
    }

    public void freePageResources() {
        super.freePageResources();
        feedbackText=null;
    }
}
