/*
 * Text entry item whose text area is built by the factory's wrapping variant and whose editability
 * follows the page's BooleanPageItem flag, applied after init and at every visibility sync.
 * setEnabled is ignored, so enabling the item does not change the text area.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.BooleanPageItem;

public class ReadOnlyTextEntryItem
        extends TextEntryItem
{
    public void setEditableState(boolean flag)
    {
        this.textArea.setEditable(flag);
    }
    
    public void syncVisibility()
    {
        super.syncVisibility();
        
        this.setEditableState(((BooleanPageItem)this.page).getFlag());
    } // syncVisibility()
    
    public String getAccessibleText()
    { return(this.getText()); }
    
    public void setEnabled(boolean enabled)
    { }

    /**
     * Passes TRUE as the wrap argument, so attach puts the area in a scroll panel.
     */
    protected AutoHeightTextArea createTextArea()
    {
        Object args[] = {this, Boolean.TRUE};
        AutoHeightTextArea textArea = null;

        textArea = TextAreaFactory.getInstance().createWrapping(args);
        return(textArea);
    } // createTextArea()

    
    
    /**
     * Creates the underlying text area for the component.
     */
    public void init()
    {
        // The inherited init makes the area editable; the page flag is applied after it so that
        // the flag decides.
        super.init();
        
        this.setEditableState(((BooleanPageItem)this.page).getFlag());
    } // init()
} // class ReadOnlyTextEntryItem
