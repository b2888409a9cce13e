/*
 * Swing text area for a text entry item. When wrapping is on, it keeps a SizeSequence of the pixel
 * height of each logical line and reports their sum as its preferred height. Wrapping mode alone
 * installs a LayoutListener for document, component and caret events. markDirty flags the sizes
 * stale and asks for layout and repaint, and paintComponent rebuilds the sizes before painting, so
 * the preferred size follows the most recent wrapped paint. Without wrapping, the preferred height
 * is 0 and the document may be width-limited.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * A text area for text entry items. When line wrapping is on, it tracks the
 * height of each line so that its preferred height follows its content.
 */

public class AutoHeightTextArea
        extends JTextArea
	implements CaretListener, PlayerTextComponent
{
    protected Runnable pendingTask;
    /**
     * Height of each logical line, indexed by line number; null until the first rebuild and again
     * after release.
     */
    protected javax.swing.SizeSequence lineSizes;
    
    /**
     * Added to a line's start position in lineSizes before it is compared with view y coordinates
     * in lineHeight; the constructor sets it to 5.
     */
    int baseOffset;
    int extraHeight = 5;
    boolean lineWrap;
    boolean visibleFlag;
    /**
     * Y of the caret's view rectangle, refreshed after each size rebuild.
     */
    int caretY;
    String lineSeparator;
    int bottomPadding, sidePadding, topPadding;
    
    /**
     * Whether updateBorder puts a line border in the tooltip colour around the padding; the
     * constructor turns it on only for non-wrapping areas.
     */
    boolean tooltipBorder = true;
    /**
     * Makes updateBorder build the border once, on the first paint.
     */
    boolean borderApplied = false;

    LayoutListener listener;
    /**
     * True when lineSizes must be rebuilt on the next wrapped paint.
     */
    private boolean sizesStale;
    
    TextEntryItem owner;
    
    /**
     * Package-level entry to the private markDirty.
     */
    static void markDirtyFor(AutoHeightTextArea area)
    { area.markDirty(); }
    
    public void caretUpdate(CaretEvent e)
    {
        int offset = e.getDot();
        try { modelToView(offset); } catch (javax.swing.text.BadLocationException ex) {}
    } // caretUpdate()
    
    protected void updateCaretY()
    {
        int offset = getCaret().getDot();
        Rectangle r = null;
        try { r = modelToView(offset); } catch (javax.swing.text.BadLocationException ex) {}
        if (r != null)
            caretY = r.y;
    } // updateCaretY()
    
    private int lineHeight(int line)
    {
        int offset = lineSizes.getPosition(line) + baseOffset;
        int lineHeight = getRowHeight();
        
        try
        {
            Rectangle r = null;
            
            // The last character of a logical line lies on that line's last wrapped row, so its
            // rectangle marks the bottom of the whole line.
            r = modelToView(getDocument().getDefaultRootElement().getElement(line).getEndOffset() - 1);
            if (r != null)
                lineHeight = (r.y - offset) + r.height; // includes leading
        } // try
        catch (javax.swing.text.BadLocationException ex)
        { }
        
        return(lineHeight);
    } // lineHeight()
    
    public void onVisibilityChange(boolean flag)
    { }
    
    public void onEditableChange(boolean flag)
    { }
    
    public String getAccessibleText() { return(null); }
    public boolean isAutoSized() { return(false); }
    public boolean isResizable() { return(true); } 
    public void onNavigate(int itemIndex, int pageIndex, NavigationState navFlags) 
    { }
    public boolean isScrollingEnabled() 
    { return(false); }
    
    public boolean isFocusableState() 
    { return(false); }
    
    public boolean isCapturing() 
    { return(false); }
    
    /**
     * Reads the owning item's enabled field, so it needs owner to be set.
     */
    public boolean isEnabledState() 
    { return(this.owner.enabled); }
    
    /**
     * Mirrors installListeners: the listeners exist only in wrapping mode, so only then are they
     * removed. Marking the sizes stale makes any later rebuild start a new sequence.
     */
    public void release()
    {
        if (this.lineWrap)
        {
            this.getDocument().removeDocumentListener(this.listener);
            this.removeComponentListener(this.listener);
            this.removeCaretListener(this);
            this.listener = null;
        } // if()
        this.lineSizes = null;
        this.sizesStale = true;
        this.owner = null;
    } // release()
    
    
    public void clearReferences() { this.owner = null; }
    public void syncVisibility() { this.visibleFlag = this.owner.visible; }
    
    public String getDescription()
    { return(this.getAccessibleContext().getAccessibleDescription()); }
    
    public void setDescription(String sDescription)
    { this.getAccessibleContext().setAccessibleDescription(sDescription); }
    
    /**
     * Clearing the cached sizes alone would not be enough; revalidate and repaint make the next
     * paint rebuild them and the layout ask for the new height.
     */
    private void markDirty()
    {
        this.sizesStale = true;
        this.revalidate();
        this.repaint();
    } // markDirty()
    
    /**
     * Sums every entry of the sequence; a null sequence, as before the first wrapped paint, gives
     * 0.
     */
    protected int totalHeight(javax.swing.SizeSequence lineSizes)
    { 
        int[] sizesArray = null;
        
        if (lineSizes != null)
        {
            sizesArray = lineSizes.getSizes();
            int h = 0;
            for (int i = 0; i < sizesArray.length; i++)
                h += sizesArray[i];
            return(h);
        } // if()
        return(0); 
    } // totalHeight()
    
    /**
     * Rebuilds only when stale. Sizes are stored in line order because lineHeight calls
     * getPosition(i), which is the sum of the heights already stored for the lines before i.
     */
    protected void recalculateSizes()
    {
        if (this.sizesStale)
        {
            int lc = this.getLineCount();
            this.lineSizes = new javax.swing.SizeSequence(lc);

            for (int i = 0; i < lc; i++)
                this.lineSizes.setSize(i, lineHeight(i));
            
            updateCaretY();

            this.sizesStale = false;
        } // if()
    } // recalculateSizes()


    /**
     * The border is set first because its insets change where text is laid out, and the sizes are
     * rebuilt next so that the measured layout matches what is painted.
     */
    public void paintComponent(Graphics g)
    {
        updateBorder(g);
        
        if (this.lineWrap)
            recalculateSizes();
        
        super.paintComponent(g);
        super.paintBorder(g);
    } // paintComponent()
    
    
    /**
     * Walks up the parents until it reaches a ClippingContainer, translating r by the location of
     * each ancestor it passes so that r ends in that container's coordinates. Returns null when no
     * ancestor is one.
     */
    protected ClippingContainer findClipContainer(Rectangle r)
    {
        Component c = this.getParent();
        while ((c != null) && !(c instanceof ClippingContainer))
        {
            Point position = c.getLocation();
            r.translate(position.x, position.y);
            c = c.getParent();
        } // while()
        return((ClippingContainer)c);
    } // findClipContainer()
    
    /**
     * Asks the nearest clipping container to repaint the area this component covers; does nothing
     * when there is none.
     */
    public void paintClipped()
    {
        Rectangle r = this.getBounds();
        ClippingContainer c = this.findClipContainer(r);
        
        if (c != null)
            c.clippedPaint(r);
    } // paintClipped()
    
    /**
     * A Helvetica font is replaced by a sansserif font with the same style and size from
     * TextPainter; other fonts and null pass straight to the superclass.
     */
    public void setFont(Font font)
    {
        if (font != null)
        {
            if (font.getName().equals("Helvetica"))
            {
                font = TextPainter.createFont("sansserif",
                font.getStyle(),
                font.getSize());
            } // if()
            super.setFont(font);
        } // if()
        else
            super.setFont(font);
    } // setFont()


    /**
     * The top inset is negative, ascent minus leading plus topPadding, which pulls the text
     * upward. For example, ascent 12, leading 2 and topPadding 3 give a top of -13, sides of 5 and
     * a bottom of 5. In the compound border the tooltip line border is outside and the empty
     * padding inside.
     */
    protected void updateBorder(Graphics g)
    {
        if (!this.borderApplied)
        {
            Border b, b2;
            b2 = null;
            b = null;
            int leadingPad = new FontMetricsHelper(this, this.getFont()).getLeading();
            int availableSpace = (g.getFontMetrics(this.getFont()).getAscent() - leadingPad);
            
            b = BorderFactory.createEmptyBorder(0 - availableSpace - this.topPadding, this.sidePadding, this.bottomPadding, this.sidePadding);
            if (this.tooltipBorder)
            {
                b2 = BorderFactory.createLineBorder(PlayerContext.getInstance().getSystemColor("TOOLTIPBORDER"));
                if (b != null)
                    b = BorderFactory.createCompoundBorder(b2, b);
                else
                    b = b2;
            } // if()

            this.setBorder(b);

            borderApplied = true;
        } // if()
    } // updateBorder()
    

    protected void installListeners()
    {
        if (this.lineWrap)
        {
            this.listener = new LayoutListener(this);
            this.getDocument().addDocumentListener(this.listener);
            this.addComponentListener(this.listener);
            this.addCaretListener(this);
        } // if()
    } // installListeners()

    /**
     * Sum of the line heights plus 10 pixels. It uses whatever lineSizes last held, so it lags the
     * content until the next wrapped paint rebuilds them.
     */
    public int computeContentHeight()
    {
        int height = totalHeight(this.lineSizes);

        // Return the size of the content, plus a little bit of breathing room
        return(height + 10);
    } // computeContentHeight()
    
    
    /**
     * Non-wrapping areas report height 0 and leave the height to the bounds that
     * TextEntryItem.attach sets.
     */
    public int preferredHeight()
    {
        int height = 0;
        
        if (this.lineWrap)
            height = computeContentHeight();
        // else just return 0
        return(height);
    } // preferredHeight()

    public int getParentWidth()
    { return(this.getParent().getSize().width); }
    
    /**
     * Parent width minus the parent's left and right insets, for example 300 - 5 - 5 = 290; 0 when
     * there is no parent, which also keeps getParentWidth from running without one.
     */
    public int availableWidth()
    {
        int width = 0;
        if (this.getParent() != null)
        {
            int left=0, right=0;
            if (this.getParent().getInsets() != null)
            {
                left = this.getParent().getInsets().left;
                right = this.getParent().getInsets().right;
            } // if()
            width = this.getParentWidth() - left - right;
        } // if()
        
        return(width);
    } // availableWidth
    
        
    public Dimension getPreferredSize()
    {
        Dimension dim = null;
        
        dim = new Dimension(this.availableWidth(), this.preferredHeight());
        return(dim);
    } // getPreferredSize()
    
    public void clearText()
    { this.setText(""); }

    public void replaceText(String s)
    { this.setText(s); }
    
    public String getContent()
    { return(this.getText()); }
    
    /**
     * Applies the flag stored by setVisibleFlag or syncVisibility; TextEntryItem calls this from
     * paint.
     */
    public void applyVisibility()
    { this.setVisible(this.visibleFlag); }
    
    public void setVisibleFlag(boolean flag) { this.visibleFlag = flag; }

    /**
     * Fields are reset before the wrap choice, because installListeners and the choice of document
     * both depend on lineWrap.
     */
    public AutoHeightTextArea(TextEntryItem o, boolean lw)
    {
        super("", 0, 0);
        this.baseOffset = 5;
        this.topPadding = 3;
        this.sidePadding = 5;
        this.bottomPadding = 5;
        this.lineSeparator = "\n";
        this.lineWrap = false;
        this.sizesStale = true;
        this.listener = null;
        this.caretY = 0;
       
        this.lineWrap = lw;
        // Non-wrapping areas get a WidthLimitedDocument unless TextPainter allows unlimited entry.
        if (!(this.lineWrap || TextPainter.allowsUnlimitedEntry()))
            this.setDocument(new WidthLimitedDocument(this));

        installListeners();
        
        super.setLineWrap(this.lineWrap);
        super.setWrapStyleWord(this.lineWrap);
        
        // Only single-line areas get the tooltip-coloured outline.
        this.tooltipBorder = !this.lineWrap;
        this.owner = o;
        
    } // AutoHeightTextArea()
    
    public AutoHeightTextArea(TextEntryItem o, Boolean lw)
    { this(o, lw.booleanValue()); }
    
    public AutoHeightTextArea(TextEntryItem o)
    { this(o, false); }
    
} // class AutoHeightTextArea
