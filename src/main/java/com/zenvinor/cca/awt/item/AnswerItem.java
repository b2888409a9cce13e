/*
 * Represents one answer choice on a page. init reads its value, preferred and correct flags, and
 * an optional marker image from the course attributes. paint draws that marker before the
 * inherited painting, but only after submission on an assessment page the learner has not passed.
 * freeAllResources releases the marker image, while freePageResources only drops the references.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlPersistable;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Graphics;

public class AnswerItem extends FeedbackItemAwt implements XmlPersistable,ShortAnswerItem {

    public boolean correct             = false;   // True if an answer is correct
    public boolean preferredAnswer     = false;

    protected ImageHolder correctImage      = null;// Image icon drawn for the correct answer after submit
    protected int         imageHeight       = 0;
    protected int         padX              = 0;

    private String            answerValue;

    /**
     * Vertical offset for the marker image: the font descent while shown, and 0 while hidden, so a
     * hidden answer's marker sits exactly at y.
     */
    protected int getDescent2(){
        if ( !isHidden() ) {
            return getFontMetrics(getFont()).getDescent();
        } else {
            return 0;
        }
    }

    public void paint(Graphics g,int x,int y) {
        // On an assessment page after submit, render an image marking this answer.
        if ( g != null ) {
            if ( isVisible() ) {
                PageAwt page = getParentPage();
                if ( page != null && page.isAssessmentPage() ) {
                    // Assumes the running player is a CoursePlayer; the cast fails otherwise.
                    CoursePlayer ls = (CoursePlayer) PlayerContext.getInstance();
                    if ( ls.isAfterSubmit() ) {
                        if ( !((AssessmentPage)page).isPassed() && correctImage != null ) {
                            g.drawImage(correctImage.getImage(), x, y + getDescent2(), null, this);
                        }
                    }
                }
            }
        }

        // Runs after the marker is drawn, so the inherited rendering lands on top of it.
        super.paint(g,x,y);
    }

    public void freeAllResources()
    {
        super.freeAllResources();
        if ( correctImage != null ) {
           correctImage.release();
           correctImage = null;
       }
    }

    public void freePageResources() {
        super.freePageResources();
        answerValue=null;
        // Unlike freeAllResources, the image reference is dropped without calling release().
        correctImage = null;
    }

    /**
     *
     * @return The correct value
     */
    public boolean isCorrect() { return correct; }

    /**
     *
     * @return The value of preferredAnswer
     */
    public boolean isPreferredAnswer() { return preferredAnswer; }

    /**
     * Get the answerValue for this answer.
     */
    public String getAnswerValue() { return answerValue; }

    public void init(CourseInterface ci) {
        super.init(ci);
        if(ci!=null) {
            attributes=ci.getAttributes();
            if(attributes!=null) {
                answerValue=attributes.getString("value");
                // remove excess white space from start/end of message
                answerValue = PathUtil.normalize(answerValue).trim();
                preferredAnswer=attributes.getBoolean("preferred_answer");
                correct=attributes.getBoolean("isCorrect");

                // image marking the correct answer
                String correctImageFilePath = attributes.getProperty("answerItem.correctImagefile");
                // The literal text "null" counts as no image, the same as a missing property.
                if (correctImageFilePath != null && !correctImageFilePath.equals("null")) {
                    correctImage = ImageLoader.loadImage(correctImageFilePath,false);
                    // imageHeight stays 0 when the image fails to load.
                    if ( correctImage != null )
                        imageHeight = correctImage.getImageHeight();
                }
                // Read whether or not a marker image was configured.
                padX = attributes.getIntProperty("answerItem.padX");
            }
        }
    }
}
