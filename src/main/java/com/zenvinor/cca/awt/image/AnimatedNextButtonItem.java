/*
 * Shows an animated image over the next button, or over the bookmark button when next is not
 * active, and shows or hides it as navigation dialog events arrive. init registers the item as an
 * observer of the navigation audio controller. That controller's DialogUpdateEvent notifications
 * reach update, which weighs page audio and estimated duration before mapping the event type onto
 * visibility through updateForState and setButtonVisible. setButtonVisible records the request in
 * visibleRequested, which the focus and mouse listeners on each button read to restore the
 * animation after hiding it. freeAllResources undoes the observer registration and the button
 * listeners.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.ImageRequest;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.CourseTiming;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.awt.DialogUpdateEvent;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class AnimatedNextButtonItem extends AnimatedImageItem implements Observer {
  /**
   * The two buttons the animation can cover; next takes precedence whenever it is visible and
   * pressable, and setters ignore null.
   */
  zb bookmarkButton = null;
  zb nextButton = null;
  /**
   * Last visibility asked for through setButtonVisible, kept even when no button was active to
   * show over; the button listeners restore it.
   */
  boolean visibleRequested = false;
  /**
   * Set by event type 1 and cleared by most other types; while set, nextButtonEnabled will not
   * show the animation, and a deferred update applies its own type instead of suppressing again.
   */
  boolean nextSuppressed = false;

  /**
   * Event types 0 and 10 follow isNextShownByDefault, and 1 hides and suppresses. Types 2 and 4
   * follow isNextShownOnReturn. Types 3 and 5 only clear the suppression and leave visibility as
   * it is, and other types change nothing.
   */
  private void updateForState(int state) {

    switch (state) {
    case 0:
    case 10:
      if (((BaseAudioController) NavigationAudioController.getInstance()).isNextShownByDefault())
          setButtonVisible(true);
      else
        setButtonVisible(false);

      nextSuppressed = false;
      break;
    case 1:
      setButtonVisible(false);
      nextSuppressed = true;
      break;
    case 2:
    case 4:
      if (((BaseAudioController) NavigationAudioController.getInstance()).isNextShownOnReturn())
        setButtonVisible(true);
      else
        setButtonVisible(false);
      nextSuppressed = false;
      break;
    case 3:
    case 5:
      nextSuppressed = false;
      break;
    default:
      break;
    }

  }


  /**
   * Only a DialogUpdateEvent counts, and only while the item has a parent that is enabled.
   */
  public void update(Observable o, Object arg) {
    if(arg instanceof DialogUpdateEvent && this.getParent() != null && this.getParent().isEnabled()) {
      // Check whether next can be shown without waiting for the page audio
      if( ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().getCurrentPage() == null ||
          !((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().getCurrentPage().hasAudio() ||
          (BaseAudioController.isAudioOn() == false && AppSettings.getInstance().isNoAudio() == false)) {

        // Reached only with no current page, a page without audio, or audio off without the
        // no-audio setting; then estimated duration or missing embedded audio can settle
        // visibility without the event type. A page with embedded audio falls through.
        PageAwt page = ((CoursePlayer)PlayerContext.getPlayer()).getPlayerState().getCurrentPage();

        // Hold next back while the estimated page duration has not elapsed
        if(page != null && page.useEstimatedDuration() &&
           page.getEstimatedPageDuration() > 0 && !CourseTiming.getInstance().isEstimatedDurationElapsed()) {
          setButtonVisible(false);
          return;
        }

        if(page == null || !page.pageHasEmbeddedAudio()) {
          nextSuppressed = false;
          setButtonVisible(true);
          return;
        }
      }

      int state = ((DialogUpdateEvent) arg).getEventType();

      // Deferral applies only without a modal dialog and without the no-audio setting, and for
      // type 0 only when next is shown by default. The first qualifying event hides and suppresses
      // as type 1, and the next applies its own type. For example, types 2 then 4 hide first, then
      // show when next is shown on return.
      if (((BaseAudioController) NavigationAudioController.getInstance()).isNextDeferred() &&
          !AwtFlags.modalDialogActive &&
          (((BaseAudioController) NavigationAudioController.getInstance()).isNextShownByDefault()
              || state != 0)
          && !AppSettings.getInstance().isNoAudio()) {
        if(!nextSuppressed)
          updateForState(1);
        else
          updateForState(state);
      } else {
        updateForState(state);
      }
    }
  }


  /**
   * Draws only while the animation runs.
   */
  public void paint(Graphics g, int mapX, int mapY) {
    if (isAnimating())
      super.paint(g, mapX, mapY);
  }


  /**
   * When asked to show, it moves over the next button if that is visible and pressable, else over
   * the bookmark button under the same test; with neither it stays hidden although
   * visibleRequested stays true.
   */
  private synchronized void setButtonVisible(boolean state) {
    visibleRequested = state;
    if (state) {
      if ( (nextButton != null) &&
          (nextButton.isVisible()) &&
          (nextButton.isPressable())) {
        setBoundsForActiveButton(nextButton);
        this.setVisible(true);
      } else if ( (bookmarkButton != null) &&
                 (bookmarkButton.isVisible()) &&
                 (bookmarkButton.isPressable())) {
        setBoundsForActiveButton(bookmarkButton);
        this.setVisible(true);
      } else
        this.setVisible(false);
    } else
      this.setVisible(state);
  }


  /**
   * Moves the animation over the next button, or the bookmark button if next is not active.
   */
  public void updateBounds() {
    if ( (nextButton != null) &&
        (nextButton.isVisible()) &&
        (nextButton.isPressable())) {
      setBoundsForActiveButton(nextButton);
    } else if ( (bookmarkButton != null) &&
               (bookmarkButton.isVisible()) &&
               (bookmarkButton.isPressable())) {
      setBoundsForActiveButton(bookmarkButton);
    }
  }

  /**
   * Factory Method.  Builds the AnimatedNextButtonItem.
   * @return a ready to use AnimatedNextButtonItem.
   */
  private static AnimatedNextButtonItem buildItem() {

    // Builds the request for the factory: an autostarting asset animation whose static file is the
    // empty image, placed by the M_8x6GotoNextButton_ position and size strings.
    ImageRequest anim = new ImageRequest();
    anim.setItemType("animated_next_item");
    anim.setName("next");
    anim.setAttribute("anim_gif",
                   PlayerContext.getString("M_GotoNextButton_Anim_IMAGEON"));
    anim.setAttribute("autostart", "true");
    anim.setAttribute("isAsset", "true");
    anim.setAttribute("file", PlayerContext.getString("M_EmptyImage"));
    ItemAttributes animAttrs = anim.getAttributes();
    animAttrs.setAttribute("x", PlayerContext.getString("M_8x6GotoNextButton_X"));
    animAttrs.setAttribute("y", PlayerContext.getString("M_8x6GotoNextButton_Y"));
    animAttrs.setAttribute("width", PlayerContext.getString("M_8x6GotoNextButton_WIDTH"));
    animAttrs.setAttribute("height", PlayerContext.getString("M_8x6GotoNextButton_HEIGHT"));

    return (AnimatedNextButtonItem) ComponentFactory.createItem(anim);
  }

  public static AnimatedNextButtonItem createAnimatedNextButtonItem(zb nextButton) {
    AnimatedNextButtonItem anb = buildItem();
    anb.setNextButton(nextButton);
    return anb;
  }

  public static AnimatedNextButtonItem createAnimatedNextButtonItem(zb nextButton,
                                                                    zb bookmarkButton) {
    AnimatedNextButtonItem anb = buildItem();
    anb.setButtons(nextButton, bookmarkButton);
    return anb;
  }

  /**
   * Aligns the animation's right edge with the button's. With a button at x 500, width 80, and an
   * attribute width of 40, the new x is 580 - 40 = 540. A positive attribute width wins over the
   * current width; y, width and height stay as they are.
   */
  public void setBoundsForActiveButton(zb btn) {
    Rectangle rec = btn.getBounds();
    int animAnimatedWidth = (getAttrWidth() > 0 ? (int)getAttrWidth() : getBounds().width);
    //Align the right edge with the button, keep the current y, width and height of the animation.
    setBounds( (rec.x + rec.width) - animAnimatedWidth,
              getBounds().y,
              getBounds().width,
              getBounds().height);
  }

  /**
   * Enabling shows only when next is not suppressed and the next button exists and is pressable;
   * setButtonVisible may still pick the bookmark button. Disabling always hides.
   */
  public void nextButtonEnabled(boolean enabled) {
    if (enabled) {
      if(!nextSuppressed &&
          nextButton != null &&
          nextButton.isPressable())
        setButtonVisible(true);
    } else
      setButtonVisible(false);
  }

  /**
   * Each call adds a new focus and mouse listener, so setting the same button twice doubles them
   * until leave removes them all.
   */
  public void setBookmarkButton(zb btn) {
    if (btn != null) {
      bookmarkButton = btn;
      bookmarkButton.addFocusListener(new NextButtonFocusListener(this, bookmarkButton));
      bookmarkButton.addMouseListener(new NextButtonMouseListener(this, bookmarkButton));
    }
  }

  public void setNextButton(zb btn) {
    if (btn != null) {
      nextButton = btn;
      nextButton.addFocusListener(new NextButtonFocusListener(this, nextButton));
      nextButton.addMouseListener(new NextButtonMouseListener(this, nextButton));
    }
  }

  public void setButtons(zb nextButton, zb bookmarkButton) {
    setNextButton(nextButton);
    setBookmarkButton(bookmarkButton);
  }

  /**
   * Stops observing before releasing, so later dialog updates no longer call update; the button
   * listeners come off before the references are dropped, since leave needs the buttons.
   */
  public void freeAllResources() {
    this.stopAnimation();
    ( (Observable) NavigationAudioController.getInstance()).deleteObserver(this);
    super.freeAllResources();
    leave(nextButton);
    leave(bookmarkButton);
    bookmarkButton = nextButton = null;
  }

  /** The buttons outlive the animation: its focus and mouse listeners leave them. */
  private void leave(zb btn) {
    if (btn == null)
      return;
    // Removes every NextButtonFocusListener and NextButtonMouseListener on the button by type,
    // whichever item added them; other listeners stay.
    java.util.EventListener[] all = btn.getListeners(java.awt.event.FocusListener.class);
    for (int i = 0; i < all.length; i++)
      if (all[i] instanceof NextButtonFocusListener)
        btn.removeFocusListener((NextButtonFocusListener) all[i]);
    all = btn.getListeners(java.awt.event.MouseListener.class);
    for (int i = 0; i < all.length; i++)
      if (all[i] instanceof NextButtonMouseListener)
        btn.removeMouseListener((NextButtonMouseListener) all[i]);
  }

  /**
   * The observer registration made here is undone only by freeAllResources. The click and motion
   * listeners on the item itself hide it when the pointer reaches it and pass presses on.
   */
  public void init(CourseInterface itemData) {
    super.init(itemData);

    //observe the settings for dialog updates
    ( (Observable) NavigationAudioController.getInstance()).addObserver(this);
    this.addMouseListener(new NextButtonClickListener(this));
    this.addMouseMotionListener(new NextButtonMotionListener(this));
  }

  public AnimatedNextButtonItem() throws IOException {
    super();
  }
}
