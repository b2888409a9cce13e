package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.shared.player.PlayerContext;

/**
 * A FeedbackItemAwt that shows canned text taken from the group data, or the
 * prompt text of an AssessmentPage for the "prompt_std" group.
 * 
 * @see FeedbackItemAwt
 */
public class CannedTextItem extends FeedbackItemAwt implements
        XmlSerializable {

    /**
     * False while the prompt text still has to be taken from the
     * AssessmentPage the next time the item is made visible.
     */
    private boolean pendingRefresh = true;

    /**
     * @see FeedbackItemAwt
     */
    public void setLabel(String s) {
        super.setLabel(s);
        applyText(getText());
    }

    /**
     * @see FeedbackItemAwt
     */
    public void setLabelKey(String s) {
        super.setLabelKey(s);
        applyText(getText());
    }

    /**
     * Takes the current prompt text from the page when setVisible(true) is called,
     * the prompt text is not yet set and the page is an AssessmentPage.
     * @see FeedbackItemAwt
     */
    public void setVisible(boolean visible) {
        // The refresh runs once per reset. It sets pendingRefresh to true, and only resetState,
        // resetVisibility or init for "prompt_std" set it back to false. getGroupId() must not
        // return null here.
        if(visible &&
                !pendingRefresh &&
                getGroupId().equalsIgnoreCase("prompt_std") &&
                getParentPage() instanceof AssessmentPage) {
            setText(
                    ((AssessmentPage)(getParentPage())).getPromptText());
            pendingRefresh = true;
        }
        super.setVisible(visible);
    }

    public boolean isCannedTextItem() {
        return true;
    }

    /**
     * Set the pendingRefresh boolean to false.
     */
    public void resetState() {
        pendingRefresh = false;
    }

    /**
     * Call the super-implementation and set the pendingRefresh boolean to false.
     */
    public void resetVisibility() {
        super.resetVisibility();
        pendingRefresh = false;
    }

    /**
     * Init our text with the value set in the GroupData descriptor based on our
     * Id.
     */
    public void init(CourseInterface data) {
        super.init(data);
        if(attributes != null){
            // The "prompt_std" group gets no text from the attributes. It only arms the refresh,
            // which copies the page's prompt text on the next setVisible(true).
            if(getGroupId().equalsIgnoreCase("prompt_std")){
                pendingRefresh = false;
            } else {
                String text = "";
                // For group id "intro" the key looked up is "text.intro".
                String promptProp = attributes.getProperty(
                        "text." + getGroupId());
                // A missing property leaves the current text unchanged. An empty one sets the text
                // to "".
                if(promptProp != null){
                    if(promptProp.length() > 0){
                        text = PlayerContext.localize(
                                promptProp);
                    }
                    // Map this particular label for
                    // the Assessment Page.
                    if(promptProp.equals(
                            "M_Assessment_Nasba_Prompt")){
                        // For this key the singular label comes from
                        // "M_Assessment_Nasba_Prompt_singular".
                        setSingularLabel(
                                PlayerContext.localize(
                                        promptProp + "_singular"));
                    }
                    setText(text);
                }
            }
        }
    }

    // --------------------------------------------------------------------
    // Constants
    // --------------------------------------------------------------------
    static final String MULTI_SUFFIX = ".multi.";

    static final String SINGLE_SUFFIX = ".single.";

}
