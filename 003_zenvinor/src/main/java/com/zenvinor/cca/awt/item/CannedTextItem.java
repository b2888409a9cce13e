package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.cca.io.xml.XmlNode;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Text item whose text is looked up from the page properties by its group ID.
 */
public class CannedTextItem extends BaseTextItem implements XmlNode {

    //  Defer refreshing the text for prompt text until the corresponding item comes into view.
    private boolean pendingRefresh = true;

    static final String MULTI_INDEX = ".multi.";
    static final String SINGLE_INDEX = ".single.";

    /**
     * Sets the text and reapplies the text attributes.
     **/
    public void setText(String text) {
        // The text attributes are reapplied after every text or title change.
        super.setText(text);
        applyTextAttributes(getTextAttributes());
    }

    /**
     * Sets the title and reapplies the text attributes.
     **/
    public void setTitle(String title) {
    	super.setTitle(title);
    	applyTextAttributes(getTextAttributes());
    }   

    /**
     * The prompt text is reloaded only when the item is shown and pendingRefresh is false. Setting
     * it true afterwards limits this to once until resetState, resetVisibility or init clears it.
     */
    public void setVisible(boolean visible) {
        //  Deferred prompt text update for assessment pages.
        if (visible && !pendingRefresh && getGroupId().equalsIgnoreCase("prompt_std") && 
                getParentPage() instanceof AssessmentPage) {
            updateText(((AssessmentPage)getParentPage()).getPromptText());
            pendingRefresh = true;
        }
        
        super.setVisible(visible);
    }

    public boolean isCannedTextItem() { return true; }

    public void resetState() {
        pendingRefresh = false;
    }

    public void resetVisibility() {
        super.resetVisibility();
        pendingRefresh = false;
    }

    /**
     * init
     */
    public void init(CourseContext courseContext) {
        super.init(courseContext);

        if ((pageProperties != null)) {
            //  Prompt text is set later, when the item becomes visible.
            if (getGroupId().equalsIgnoreCase("prompt_std")) {
                pendingRefresh = false;
            }
             else {
                // Find the text based on the groupId
                String text = "";
                // The "text.<groupId>" property holds a resource key, not the text. A missing
                // property leaves the text unchanged, while an empty key applies empty text.
                String key = pageProperties.getProperty("text." + getGroupId());

                if (key != null) {
                    if (key.length() > 0) {
                        text = PlayerContext.getString(key);
                    }

                    if (key.equals("M_Assessment_Nasba_Prompt")) {
                        // For this key a singular form is also looked up, under the key plus
                        // "_singular".
                        String singularText = PlayerContext.getString(key + "_singular");
                        setSingularText(singularText);
                    }

                    updateText(text);
                    
                }
            }

        }
    }
}
