/*
 * Entry field built around an AutoHeightTextArea. init creates the area through the overridable
 * createTextArea, makes it editable, sets its font and calls attach. attach puts a wrapping area
 * in a vertically scrolling ScrollPanel and adds the area directly otherwise; either way the
 * component goes into the item's ClippingContainer with the item's bounds. Showing is deferred to
 * paint through the stored visibility flags, while hiding takes effect at once. After release the
 * area and panel are null, which the guarded methods allow for.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.UiConstants;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Graphics;

import javax.swing.JScrollPane;

public class TextEntryItem
        extends BaseItem
        implements TextEntryField2, l
{
    // Utility fields
    ScrollPanel scrollPane = null;
    /**
     * Created in init and cleared by release; most methods check it for null.
     */
    AutoHeightTextArea textArea;
    StringBuffer textBuffer;

    // implementation of PaintableItem
    public void paint(Graphics g)
    {
        // Visibility stored by setVisible is applied here, except while printing.
        super.paint(g);
        
        if (!UiConstants.printing)
        {
            if (this.textArea != null) this.textArea.applyVisibility();
            if (this.scrollPane != null) this.scrollPane.applyVisibility();
        }
    } // paint()
    
    /**
     * Stores the new visibility on the panel and the area; hiding is applied immediately, showing
     * waits for the next paint.
     */
    public void setVisible(boolean flag)
    {
        if (this.scrollPane != null)
        {
            this.scrollPane.setShowContent(flag);
            if (!flag)
                this.scrollPane.applyVisibility();
        } // if ()
        
        if (this.textArea != null)
        {
            this.textArea.setVisibleFlag(flag);
            
            if (!flag)
                this.textArea.applyVisibility();
        } // if ()
        
        super.setVisible(flag);
    } // setVisible()
    
    /**
     * null when the text area has not been created or has been released.
     */
    public String getText()
    {
        String text = null;
        
        if (this.textArea != null)
            text = this.textArea.getText();
        
        return(text);
    } // getText()

    public void setContent(String content)
    {
        if (this.textArea != null)
            this.textArea.setText(content);
    } // setContent()

    public void setEditableState(boolean flag)
    {
        if(this.textArea != null)
            this.textArea.setEditable(flag);
    } // setEditableState()
    
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (this.textArea != null)
            this.textArea.setEnabled(enabled);
    } // setEnabled()
    
    /**
     * Only the scroll panel follows the item's visible field here.
     */
    public void syncVisibility()
    {
        if (this.scrollPane != null)
            this.scrollPane.setVisible(super.visible);
    } // syncVisibility()
    
    public void reset()
    {
        super.setEnabled(true);
        this.textArea.setText("");
    } // reset()

    public void release()
    {
        this.textArea = null;
        
        this.scrollPane = null;
    } // release()
    
    /**
     * Passes FALSE as the wrap argument, so attach adds a single-row area with no scroll panel.
     */
    protected AutoHeightTextArea createTextArea()
    {
        Object args[] = {this, Boolean.FALSE};
        AutoHeightTextArea textArea = null;

        textArea = TextAreaFactory.getInstance().createPlain(args);
        return(textArea);
    } // createTextArea()
    
    /**
     * Moves the component that attach placed in the container: the panel when there is one,
     * otherwise the bare area.
     */
    public void setLocation(int x, int y)
    {
        if (this.scrollPane != null)
	    this.scrollPane.setLocation(x, y);
        else if (this.textArea != null)
	    this.textArea.setLocation(x, y);
    } // setLocation()
    
    public void setWrap(boolean wrap)
    {
        this.textArea.setWrapStyleWord(wrap);
        this.textArea.setLineWrap(wrap);
    } // setWrap()
    
    /**
     * Attach the textArea to the player item.
     */
    public void attach()
    {
        // The panel starts hidden and appears once setVisible and paint apply the item's
        // visibility.
        if (this.textArea.lineWrap)
        {
            // We create a scrollpanel with the text area inside of it
            this.textArea.setRows(100);
            this.scrollPane = new ScrollPanel(this, this.textArea,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            this.scrollPane.setBounds(this.getBounds());
            this.scrollPane.setAutoscrolls(true);
            this.scrollPane.setVisible(false);
            ((ClippingContainer) super.container).add(this.scrollPane);
        } // if ()
        else
        {
            this.textArea.setRows(1);
            this.textArea.setBounds(this.getBounds());
            ((ClippingContainer) super.container).add(this.textArea);
        } // no scroll panel for simple lines, add the text area
    } // attach()
    
    public TextEntryItem()
    {
        super();
    } // TextEntryItem()

    /**
     * Must run before the item is shown, since attach needs the item's bounds and container.
     */
    public void init()
    {
        this.textArea = this.createTextArea();

        this.textArea.setEditable(true);
        
	    // Font name from the M_HelveticaFont resource, plain style (0) and the TextEntryFontSize
	    // property as size; AutoHeightTextArea.setFont maps Helvetica to sansserif.
	    this.textArea.setFont(TextPainter.getFont(PlayerContext.getInstance().resources.getString("M_HelveticaFont"), 0,	PlayerContext.getInstance().getIntProperty("TextEntryFontSize")));
        
        this.attach();
    } // init()

} // class TextEntryItem
