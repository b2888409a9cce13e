/*
 * Text item whose text comes from translated attribute keys or, in the "prompt_std" group, from
 * the parent PromptPage's prompt text. The needsLoad flag gates that prompt copy. init, resetState
 * and resetVisibility set the flag to false. setVisible(true) copies the prompt and then sets it
 * back to true, so the copy happens once per reset.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.PromptPage;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.xml.XmlSerializable;
import com.zenvinor.shared.player.PlayerContext;

public class CannedTextItem extends TextItemAwt implements XmlSerializable{
    private boolean needsLoad = true;
    static final String  multiSuffix = ".multi.";
    static final String  singleSuffix = ".single.";

    public CannedTextItem(){
        super();
    }

	public void setValueText(String value) {
		super.setValueText(value);
        // Both setters re-apply the current text after the superclass has stored the new value.
        applyText(getCurrentText());
	}

    public void setTextAndParam(String text){
		super.setTextAndParam(text);
        applyText(getCurrentText());
    }

    public void setVisible(boolean val){

        // The copy needs needsLoad to be false. Setting it to true afterwards blocks further
        // copies until resetState or resetVisibility clears it.
        if (val && !needsLoad && getGroupId().equalsIgnoreCase("prompt_std") && this.getParentPage() instanceof PromptPage)
        {
            setText(((PromptPage)this.getParentPage()).getPromptText());
            needsLoad = true;
        }
        super.setVisible(val);

    }

    public boolean isCannedTextItem() {
        return(true);
    }
    public void resetState(){
        needsLoad = false;
    }
	public void resetVisibility(){
        super.resetVisibility();
        needsLoad = false;
    }




    public void init(CourseInterface courseInterface){
        super.init(courseInterface);
        if (attributes!=null){
            if (getGroupId().equalsIgnoreCase("prompt_std"))
            {
                needsLoad = false;
            }
            else{
                // If the attribute is present but empty, translated stays "", so setText clears
                // the text instead of keeping the old one.
                String translated = "";
                String text = attributes.getValue("text."+getGroupId());
                if (text!=null){
                    if (text.length() > 0){
                        translated = PlayerContext.translate(text);
                    }
                    if (text.equals("M_Assessment_Nasba_Prompt") ){
                        this.setCaption(PlayerContext.translate(text + "_singular"));
                    }
                    setText(translated);
                }
            }
        }
    }
}
