/*
 * Shows where the learner is in the course as label text, either a page number with an optional
 * sub-page letter and the page total, or a page name. updateForState decides from the navigation
 * mode, settings and test status whether the item shows and what it says, passing numbers to
 * showPageNumber, which also sets accessibleText. sizeToText and layoutPage share the inherited
 * measured and laidOut flags. sizeToText fixes the width once per measure and clears laidOut, so
 * the next layoutPage recomputes the height and may switch to multi-line, growing the parent.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.io.MarkupText;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PageIndicatorItem extends TextItem {
  public PageIndicatorItem() {
    super("PageLocation", "");
    
    // When only the OFFSET key is set it is used for both axes; the OFFSETY key, checked
    // afterwards, overrides just the vertical offset.
    if (PlayerContext.getString("M_8x6PageLocation_OFFSET") != null) {
      setHorizontalOffset(PlayerContext.getInt("M_8x6PageLocation_OFFSET"));
      setVerticalOffset(PlayerContext.getInt("M_8x6PageLocation_OFFSET"));
    }
    if (PlayerContext.getString("M_8x6PageLocation_OFFSETY") != null) {
      setVerticalOffset(PlayerContext.getInt("M_8x6PageLocation_OFFSETY"));
    }

  }

  /**
   * With RECT_DEBUG enabled the bounds are outlined after the text; subtracting 1 keeps the right
   * and bottom edges inside the component.
   */
  public void paintText(Graphics g, int xPad, int yPad) {
    super.paintText(g, xPad, yPad);
    if (AppSettings.getInstance().isEnabled("RECT_DEBUG")) {
      Rectangle myBounds = getBounds();
      g.setColor(Color.black);
      g.drawRect(0, 0, myBounds.width-1, myBounds.height-1);
    }
  }
  
  /** 
   * override layoutPage() so that the text item will resize
   * if the text is too long.
   */
  protected void layoutPage(Graphics g) {
    // Runs once per layout pass: laidOut is set at the end and is cleared again only by sizeToText
    // after a new measurement.
    if (!super.laidOut) {
      // reset the position and height of the control
      setBounds(getBounds().x, super.top, getBounds().width, super.pageHeight);

      int numLines = countLines(g, MarkupText.getPlainText(super.text));
      int newHeight = getTextHeight(g, getFont()) + paddingY * 2;
      // Wraps only when the text needs more than one line and the measured height exceeds the
      // current one, unless the item is fixed or noWrap; isWrapForced bypasses all of these
      // checks.
      if ((numLines > 1 && newHeight > getBounds().height && !fixed && !super.noWrap) || isWrapForced()) {
        super.multiLine = true;
        // Kept so an auto-resizing parent grows by exactly the added height, e.g. from 20 to a
        // newHeight of 50 grows the parent by 30.
        int origHeight = getBounds().height;

        // center the panel vertically within the parent
        int newY = (getParent().getBounds().height - newHeight) / 2;

        // set to just the right height for wrapping labels (+ padding)
        setBounds(getBounds().x, newY, getBounds().width, newHeight + getInset()*2);
        // A parent now shorter than this item is stretched to the item height plus one inset;
        // otherwise only a ResizablePanel with auto-resize enabled grows.
        if (null != getParent() && getParent().getBounds().height < getBounds().height) {
          Rectangle parentBounds = getParent().getBounds(); 
          getParent().setBounds( parentBounds.x, parentBounds.y, parentBounds.width, getBounds().height + getInset() );
        } else if (null != getParent() && getParent() instanceof ResizablePanel) {
          // grow the parent by the added height
          ResizablePanel parent = (ResizablePanel) getParent();
          if (parent.isAutoResize()) {
            Rectangle parentBounds = getParent().getBounds(); 
            getParent().setBounds(parentBounds.x, parentBounds.y, parentBounds.width, parentBounds.height + (newHeight-origHeight));
          }
        }
      }

      super.laidOut = true;
    } 
  }

  public void sizeToText(Graphics g) {
    // Measures once per pending text; updateForState clears measured to force a fresh measurement
    // after a name change.
    if (!super.measured && super.pending) {
      // Width is the plain-text width plus padding on both sides plus 6, capped at maxWidth; e.g.
      // text 100 and paddingX 4 give 114.
      int fullWidth = getTextWidth(MarkupText
          .getPlainText(super.text), g, MarkupText.getStyle(
          super.text));
      // add some padding
      fullWidth += paddingX * 2 + 6;

      if (fullWidth > super.maxWidth) {
        fullWidth = super.maxWidth;
      }
      // Centered items stay centred on centerX with the left edge clamped at 0; e.g. centerX 50
      // and width 140 give x 0 rather than -20.
      if (super.centered) {
        setBounds(Math.max(0, super.centerX - fullWidth / 2), getLocation().y,
            fullWidth, getSize().height);
      } else {
        setSize(fullWidth, getSize().height);
      }
      super.measured = true;
      // Clearing laidOut makes the next layoutPage recompute the height for the new width.
      super.laidOut = false;
    }
  }
  
  public String getPageText() {
    return text;
  }
  
  /**
   * displays the page numbers
   */
  private void showPageNumber(int pageNumber, int lastPage, int letter) {
    String suffix = "";
    StringBuffer text = new StringBuffer(PlayerContext.getString("M_8x6PageIndicator"));
    text.append(" " + pageNumber);
    // letter is a zero-based sub-page index shown as a lowercase letter, so 0 gives a and 2 gives
    // c; a negative value, as passed by showPage, adds none.
    if (letter >= 0) { 
      char letterChar = (char) ('a' + (char) letter);
      suffix = String.valueOf(letterChar);
      text.append(suffix);
    }
    // The result reads label, number with any letter, last-page label, " / ", total, e.g. "<label>
    // 3b <label> / 10".
    text.append(" " + PlayerContext.getString("M_8x6LastPageIndicator") + " / "
        + lastPage);
    this.setText(text.toString());
    
    // the accessible text uses the raw page and last-page numbers
    // without the labels
    accessibleText = pageNumber + suffix + " " + lastPage;
  }

  private void showPage(int pageNumber, int lastPage) {
    this.showPageNumber(pageNumber, lastPage, -1);
  }

  /**
   * Returns early when the requested visibility matches the current one, so super.setVisible runs
   * only on a real change.
   */
  public void setVisible(boolean show) {
    // skip if the visibility doesn't change
    if (show == isVisible())
      return;
    super.setVisible(show);
  }

  /**
   * determine what's showing on screen
   */
  public void updateForState(NavigationState _nav, int updateMode) {

    // The item can show only outside presentation mode, with navigation enabled, in modes other
    // than 3 to 6; every other path ends by hiding it.
    int _courseType = NavigationState.getMode();
    PlayerController pc = PlayerController.getInstance();
    if (!AppSettings.getInstance().isPresentationMode() && !AppSettings.getInstance().isNavigationDisabled()
        && _courseType != 4 && _courseType != 3 && _courseType != 5 && _courseType != 6) {
      pc.refresh();
      // hide during test
      if (!_nav.getBoolean("Test Status", false)) {
        // With updateMode below 1 or no current page the method returns without touching
        // visibility or text, unlike the hide path at the end.
        if (updateMode >= 1 &&
        // always require a page to be up before allowing the display of item info
            _nav.getPage() != null) {
          if (!isVisible()) {
            setVisible(true);
          }
          
          // In sub-page mode arbitrary and supplementary pages show their name instead of a
          // number; other pages get a number plus sub-page letter.
          if (_nav.isSubPageMode()) {
            if (   _nav.getPage().isArbitrary()
                || _nav.getPage().isSupplementary() ) {
              String pageName = _nav.getPage().getName();
              StringBuffer text = new StringBuffer().append(PlayerContext.getString("M_8x6ArbitraryPageIndicator"));
              text.append(" " + pageName);
              this.setText(text.toString());
              
              // needed to force relayout
              super.measured = false;
              // Painting straight away with measured cleared lets the sizing and layout code fit
              // the item to the new name; the null check covers getGraphics returning no context.
              Graphics pageGraphics = this.getGraphics();
              try {
                paint(pageGraphics);
              } finally {
                if (pageGraphics != null) {
                  pageGraphics.dispose();
                }
              }
              accessibleText = pageName;
            } else {
              // Indices are zero-based, so 1 is added: index 2 of 10 with sub-page 1 shows 3b and
              // 10.
              showPageNumber(_nav.getPageIndex() + 1, _nav.getPageCount(), _nav.getSubPageIndex());
            }
          } else { 
            showPage(_nav.getPageIndex() + 1, _nav.getPageCount());
          } // if _nav.isSubPageMode()
        }
        return;
      }
    }

    // Reached when the mode, settings or a running test rule out showing the item.
    if (isVisible()) {
      setVisible(false);
    }
  }
}
