/*
 * Popup text panel built from a course item's text, format and visibility flag, which here decides
 * whether the popup is interactive. On attach it registers with the static default popup host.
 * setVisible manages the enabled state, the parent's active popup, focus and host notification. A
 * separate bordered TextItem label shares the rectangle. Dismissible popups get a
 * DraggableItemMouseHandler for mouse, motion and key events.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.event.DraggableItemMouseHandler;
import com.zenvinor.legacy.io.course.CheckItem;
import com.zenvinor.legacy.io.courseinterface.CourseItemInterface;
import com.zenvinor.shared.awt.PopupHost;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;

public class PopupTextItem extends ItemPanel
{
    private boolean fixed;
    private boolean dismissible = true;
    private boolean interactive;
    private TextItem label;
    private DraggableItemMouseHandler listener;
    
    public boolean isFixed() {
        return this.fixed;
    }
    
    public boolean isDismissible() {
        return this.dismissible;
    }
    
    public DraggableItemMouseHandler getListener() {
        return this.listener;
    }
    
    public TextItem getLabel() {
        return this.label;
    }
    
    /**
     * If the default host is null, the popup is not registered and later hides notify no host.
     */
    @Override
    protected void attachToParent() {
        super.popupHost = ItemPanel.defaultPopupHost;
        if (super.popupHost != null) {
            super.popupHost.addPopup(this);
        }
    }
    
    /**
     * Half the line height plus 3. With the line height of 18 set in the constructor this gives
     * 12.
     */
    @Override
    public int getPopupHeight() {
        return ((ItemBase)this).lineHeight / 2 + 3;
    }
    
    @Override
    public boolean isTransparent() {
        return false;
    }
    
    @Override
    public boolean isFixedState() {
        return this.fixed;
    }
    
    @Override
    public boolean acceptsFocus() {
        return true;
    }
    
    /**
     * Showing enables an interactive popup and makes it the parent's active popup, while other
     * popups are disabled. Focus is then requested. Hiding undoes this. The parent must be an
     * ItemContainer.
     */
    @Override
    public void setVisible(final boolean b) {
        if (b) {
            if (this.interactive) {
                this.setEnabled(true);
                ((ItemContainer)this.getParent()).setActivePopup(this);
            }
            else {
                this.setEnabled(false);
            }
            super.setVisible(true);
            this.requestFocus();
        }
        else {
            super.setVisible(false);
            if (this.interactive) {
                this.setEnabled(false);
                ((ItemContainer)this.getParent()).setActivePopup(null);
            }
            if (super.popupHost != null) {
                super.popupHost.popupHidden();
            }
        }
    }
    
    /**
     * Uses the inherited setVisible, so the enable, active-popup and focus steps are skipped. It
     * also shows the label.
     */
    public void showContent() {
        super.setVisible(true);
        this.label.setDisplayed(true);
    }
    
    public void hideContent() {
        super.setVisible(false);
        this.label.setDisplayed(false);
    }
    
    /**
     * courseItemInterface must be a CheckItem, or the cast that reads visible throws
     * ClassCastException. The fixed value set first is overwritten by the argument.
     */
    public PopupTextItem(final Rectangle rectangle, final CourseItemInterface courseItemInterface, final boolean dismissible, final boolean fixed) throws IOException {
        super(rectangle, (String)courseItemInterface.getContent(), courseItemInterface.getFormat(), true);
        this.fixed = true;
        this.interactive = false;
        this.interactive = ((CheckItem)courseItemInterface).visible;
        this.dismissible = dismissible;
        this.fixed = fixed;
        this.loadItemData(courseItemInterface);
        // An empty or missing style falls back to a body text style from resources.
        if (((TextItem)this).styleName == null || ((TextItem)this).styleName.length() == 0) {
            ((TextItem)this).styleName = PlayerContext.getInstance().resources.getString("M_8x6BodyText");
        }
        ((TextItem)this).styleName = ((TextItem)this).styleName;
        this.setBackgroundStyle("PopupBG");
        this.setFillColor(new Color(230, 241, 247));
        this.setDisplayed(true);
        ((ItemBase)this).drawBorder = true;
        ((ItemBase)this).borderStyle = "border.color||" + ColorUtil.toColorString(Color.lightGray);
        this.setHorizontalMargin(5);
        this.setVerticalMargin(5);
        ((ItemBase)this).lineHeight = 18;
        // Reapplies the text after the margins and line height are set, so the layout uses them.
        this.updateText(this.getText());
        (this.label = new TextItem(rectangle, "", true, true)).setDisplayed(true);
        this.label.borderStyle = "border.color||" + ColorUtil.toColorString(Color.lightGray);
        this.label.drawBorder = true;
        // The handler is always created, so getListener never returns null here. It is attached
        // only when the popup is dismissible.
        this.listener = new DraggableItemMouseHandler(this);
        if (dismissible) {
            this.addMouseListener(this.listener);
            this.addMouseMotionListener(this.listener);
            this.addKeyListener(this.listener);
        }
    }
    
    public boolean isInteractive() {
        return this.interactive;
    }
    
    /**
     * Leaves label and listener null, so showContent and hideContent need the full constructor.
     */
    public PopupTextItem() {
        this.fixed = true;
        this.interactive = false;
    }
}
