package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.event.ButtonInputListener;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.KeyHandlerRegistry;
import com.zenvinor.shared.awt.event.BaseMouseListener;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.item.FocusableItem;
import com.zenvinor.shared.io.StringUtils;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Very simple button that either pops up a caption or runs some code
 * when it is clicked
 *
 */
public class ShortcutItemAwt extends PageItemAwt
   implements FocusableItem
{
   protected String nameKey = "";

   protected BackgroundImage[] images;
   protected int buttonState;

   /**
    * Shared by every instance. Each key is a registered item and its value is the ActionListener
    * that runs for that item's shortcut. Hashtable enumeration order is not registration order, so
    * when two items share a key combination, which one is tried first is not fixed.
    */
   protected static Hashtable itemRegistry = null;

   protected Rectangle bounds = null;
   protected ActionListener actionListener2;

   protected ButtonInputListener inputListener;
   protected boolean altKey;
   protected boolean shiftKey;
   protected boolean ctrlKey;
   protected int keyCode;
   protected TextItemAwt popupItem;

   /**
    * Returns the name from the name key, the popup item's label key or the item id.
    *
    * @return the item's name, or "NO_NAME"
    */
   public String getName(){
      // Precedence is the resolved name key, then the popup's resolved label key, then the id.
      // "NO_NAME" is returned only when all three lack text.
      String result = "NO_NAME";
      if(TextUtil.hasText(nameKey)){
         result = StringUtils.resolveText( nameKey );
      }else if(null != popupItem && TextUtil.hasText(popupItem.getLabelKey())){
         result = StringUtils.resolveText( popupItem.getLabelKey() );
      }else if(TextUtil.hasText(getID())){
         result = getID();
      }
      return result;
   }

   protected boolean overrideFocus = false;

   /**
    * Appends "Opens new window" to the name of an external link
    * @param currentName
    * @return String
    */
   protected String newWindowLabel(String currentName){
      // Returned only when currentName has no text.
      String result = "No Name"; // Should never see this.
      if (TextUtil.hasText(currentName)) {
         if (isNewWindowLink()) {
            result = new String(currentName +
                                PlayerContext.translate("M_OpensNewWindow"));
         }
         else {
            result = currentName;
         }
      }
      return result;
   }

   /**
    * Marks the button as an external link and updates its accessible name.
    */
   public void markNewWindowLink() {
      // Without an accessible context the item is not flagged as a new-window link at all.
      if (null != getAccessibleContext()) {
         setIsNewWindowLink(true);
         if (TextUtil.hasText(getAccessibleContext().getAccessibleName())) {
            getAccessibleContext().setAccessibleName(newWindowLabel(getAccessibleContext().getAccessibleName()));
         }
         else {
            // With no accessible name yet, the accessible text is used as the base for the label.
            getAccessibleContext().setAccessibleName(newWindowLabel(getAccessibleText()));
         }
      }
   }

   /**
    * gets the overrideFocus value.
    *
    * @return a boolean to indicate if the item is overriding focus.
    */
   public boolean getOverrideFocus() {
      return overrideFocus;
   }

   /**
    * sets the overrideFocus value.
    *
    * @param overrideFocus a boolean to indicate if the item is overriding focus.
    */
   public void setOverrideFocus(boolean overrideFocus) {
      this.overrideFocus = overrideFocus;
   }

   private String highlightColorName;
   public void setHighlightColorName(String name) {
      highlightColorName = name;
   }
   public String getHighlightColorName() {
      return highlightColorName;
   }
   private String shadowColorName;
   public void setShadowColorName(String name) {
      shadowColorName = name;
   }
   public String getShadowColorName() {
     return shadowColorName;
   }

  /**
   * returns true if the button is allowed to get focus.
   */
  public boolean isFocusAllowed(){
    boolean allowed = true;

    return allowed;
  }

   /**
    * Sets the text of the popup item, if there is one.
    */
   public void setPopupText(String nowText){
      if (popupItem != null){ popupItem.setText (nowText); }
   }


   /**
    * Sets the popup item shown while this item has focus.
    */
   public void setPopupItem(TextItemAwt p)
   {
      popupItem = p;
      if (p instanceof TooltipItem){ ((TooltipItem)p).setTarget(this); }
   }

   /**
    * Shows the popupItem when ShortcutItem gets focus and hides it when focus is lost
    */
   public void processFocusEvent(FocusEvent e){

      // Returning here also skips super.processFocusEvent, so registered focus listeners do not
      // see the event.
      if (AwtFlags.ignoreFocusEvents)
         return;
      switch (e.getID()){
      case FocusEvent.FOCUS_GAINED:{
         // The popup is shown only while this item is visible and no modal dialog is open. It is
         // hidden on any focus loss.
         if (popupItem != null && isVisible() && !popupItem.isVisible() &&
             !AwtFlags.modalDialogActive){
        	 popupItem.setVisible(true);
         }
         break;
      }
      case FocusEvent.FOCUS_LOST:{
         if (popupItem != null){ popupItem.setVisible(false); }
         break;
      }
      default: break;
      }
      super.processFocusEvent(e);
   }

   /**
    * Gets the popup item attached to this object
    */
   public TextItemAwt getPopupItem()
   {
      return popupItem;
   }

   public void keyTyped(KeyEvent arg1) {
   }
   public void keyReleased(KeyEvent arg1) {
   }
   public void keyPressed(KeyEvent arg1) {
   }

   /**
    * determine if item should receive drag and drop
    */
   public boolean isDragEnabled()
   {
      boolean result = false;

      return result;
   }

   /**
    * Reads the item attributes and the border color, and creates the input listener.
    */
   public void init(CourseInterface item){
      super.init(item);
      if ( item != null ){
         attributes = item.getAttributes();
         if(attributes != null){
            // Only the highlight color comes from the attributes. The border is painted only once
            // a shadow color is also set.
            setHighlightColorName(attributes.getString("border.color"));
         }
      }
      createInputListener();
      if (hasRolloverBehavior() ){
         setAllowContentFocus(false);
      }
   }

   public void freePageResources(){
      super.freePageResources();
      if ( popupItem != null ){
         popupItem.freePageResources();
         popupItem = null;
      }
      nameKey = null;
      bounds = null;
      removeInputListener();

      // Only items that have actionListener2 are taken out of the shared registry here.
      if(actionListener2 != null && itemRegistry != null)
      {
         itemRegistry.remove(this);
      }

      actionListener2 = null;

      images = null;
   }

  /**
   * Frees all registered shortcut items and drops the registry
   */
  public static void freeAllItems(){
    if (itemRegistry != null) {
      // Every registered item is freed, not just items on one page. The next register call creates
      // a fresh registry.
      for (Enumeration keys = itemRegistry.keys(); keys.hasMoreElements(); ) {
        ((ShortcutItemAwt)keys.nextElement()).freeAllResources();
      }
      itemRegistry.clear();
      itemRegistry = null;
    }
  }

   /**
    * paints the background and, if both colors are set, the border
    */
   public void paintFocusBorder(Graphics g){
      // The background goes first so the one-pixel edges are drawn over it.
      paintBackground(g, 0, 0);
      
      if(getShadowColorName() != null && getHighlightColorName() != null) {
         // state 2 is the clicked state
         if ( buttonState == 2 ) {
          g.setColor( PlayerContext.getPlayer().getColor( getShadowColorName() ) );
         }
         else {
          g.setColor( PlayerContext.getPlayer().getColor( getHighlightColorName() ) );
         }
         g.fillRect(0, 0, getBounds().width, 1);
         g.fillRect(0, 0, 1, getBounds().height);

         if ( buttonState == 2 ) {
          g.setColor( PlayerContext.getPlayer().getColor( getHighlightColorName() ) );
         }
         else {
          g.setColor( PlayerContext.getPlayer().getColor( getShadowColorName() ) );
         }
         // The bottom edge starts at x=1 so it does not overwrite the left edge's corner pixel.
         if(!hasBottomBorder()) {
            g.fillRect(1, getBounds().height - 1, getBounds().width , 1);
         }
         g.fillRect(getBounds().width - 1, 0, 1, getBounds().height);
      }
   }

   /**
    * paints the image for the current button state, or the border if there are no images
    */
   public void paint (Graphics g){
      if ( isVisible() ){
         if(images != null) {
            // buttonState indexes images directly. The array therefore needs an entry for every
            // state used (0 to 3), and any other state throws ArrayIndexOutOfBoundsException.
            images[buttonState].draw(g, new Rectangle(0,0,getBounds().width,getBounds().height));
         }else{
            paintFocusBorder(g);
         }
      }
   }

   /**
    * enables/disables the button and updates its state
    */
   public void setEnabled(boolean e){
      // An unchanged value returns early, which keeps the current state, such as 2, and avoids a
      // repaint.
      if (isEnabled() == e){ return; }

      super.setEnabled(e);

      // state 0 is normal, state 3 is disabled
      if ( e == true ){
         setButtonState( 0 );
      } else {
         setButtonState( 3 );
         if(popupItem!=null){
            popupItem.setVisible(false);
         }
      }


      clippedPaint();
   }


   /**
    * routine to be called when a button is successfully clicked
    * this will be called in addition to whatever action action may exist
    * as well as when a key shortcut for the button is detected and successfully
    * responded to.
    */
   public void buttonClicked(){

   }

   /**
    * routine to determine if a button is pressable (really just needs
    * to know if it is currently enabled).
    */
   public boolean isPressable(){
      // Only state 3 counts as not pressable, whatever isEnabled returns.
      return ( buttonState != 3 );
   }

   /**
    * updates the state of the button image to indicate new state
    */
   public void updateButtonState(int nowState){
      // Repainting happens only on a real change. The parent is repainted as well as this item.
      if (nowState != buttonState){
         setButtonState (nowState);
         clippedPaint();

         if ( getParent() != null ){
            getParent().repaint();
         }
      }
   }

   /**
    * returns the current button state.
    */
   public int getButtonState(){
      return buttonState;
   }

   /**
    * changes the button state -- will not cause the button to be repainted.
    */
   public void setButtonState(int newState){
      // Callers that need the new look must repaint themselves, as updateButtonState does.
      buttonState = newState;
   }

   /**
    * An item with no parent page needs only to be enabled and visible. An item on a page also
    * needs that page to be visible.
    */
   private boolean isShortcutActive(ShortcutItemAwt shortcut)
   {
      // first, verify that the item is enabled, visible, and (if on a page)
      // the page is visible.
      if (shortcut != null && shortcut.isEnabled()     &&
          shortcut.isVisible() &&
          (shortcut.getParentPage() == null ||
          (shortcut.getParentPage() != null &&
          ((ContainerAwt)shortcut.getParentPage()).isVisible()))) {
         return true;
      }
      // the session's page navigation items stay reachable by shortcut
      // even when they are disabled or hidden
      PlayerState session = ((CoursePlayer)PlayerContext.getPlayer()).getSession();
      // The next and previous buttons count as active even when disabled or hidden, so their
      // shortcuts keep working.
      if (session.getPageNavigation().getNextButton() == shortcut ||
               session.getPageNavigation().getPrevButton() == shortcut) {
        return true;
      }

      return false;
    }

    private boolean isContentFocusable() {
      // Here "content focusable" means the item overrides the modal dialog. dispatchKeyEvent uses
      // this to let such items respond while a dialog is open.
      return super.overrideModalDialog;
    }

    /**
     * indicates whether this ShortcutItem has a bottom edge.
     */
    protected boolean hasBottomBorder(){
       return false;
    }
    /**
     * Dispatches the key event to the first active registered item bound to it.
     * @return true if the event was handled here.
     */
    public boolean dispatchKeyEvent(KeyEvent e, int state){
       // No registry means no shortcut has been registered, so nothing is handled.
       if(itemRegistry == null){
          return false;
       }

       // Every registered item is searched, not just this one. Modifiers must match exactly, so
       // Ctrl+Shift+S does not trigger a Ctrl+S shortcut.
       for(Enumeration keys = itemRegistry.keys(); keys.hasMoreElements();){
        ShortcutItemAwt item = (ShortcutItemAwt)keys.nextElement();
        if ((item.keyCode == e.getKeyCode()) &&
            (item.ctrlKey == e.isControlDown()) &&
            (item.altKey == e.isAltDown()) &&
            (item.shiftKey == e.isShiftDown())){
           // an inactive item is skipped, another item may be bound to the same keys
           if (!isShortcutActive(item)) { continue; }

           // while a modal dialog is open only items that override it respond
           if (AwtFlags.modalDialogActive) {
             if (!item.isContentFocusable()) {
              continue;
             }
           }

           try {
            // Every state changes the button's look. Only state 0 runs the action and consumes the
            // event.
            item.updateButtonState(state);
            if (state == 0) {
               
               AwtFlags.shortcutActivated();
               item.buttonClicked();
               // The listener is called with a null event, so registered listeners must not read
               // the event. A non-ActionListener value throws ClassCastException, which the catch
               // below swallows.
               ActionListener listener = (ActionListener) itemRegistry.get(item);
               listener.actionPerformed(null);
               e.consume();
            }
           }
           catch (Exception e1) {
            // failures while running the action are ignored
           }

           // true is returned for the first eligible match even if its action threw. No further
           // item is tried.
           return true;
        }
       }
       return false;
    }

    /**
     * returns a string listing of registered shortcut items
     */
    public static String getShortcutList() {

      // Without a registry the result is an empty string.
      String result = "";

      if (itemRegistry != null) {

        StringBuffer sb = new StringBuffer();

        for (Enumeration keys = itemRegistry.keys(); keys.hasMoreElements(); ) {

          ShortcutItemAwt shortcutItem = (ShortcutItemAwt)keys.nextElement();

          int keyCode          = shortcutItem.keyCode;
          boolean withCtrl     = shortcutItem.ctrlKey;
          boolean withAlt      = shortcutItem.altKey;
          boolean withShift    = shortcutItem.shiftKey;

          String winrunnerTag = shortcutItem.getWinRunnerTag();

          int keyCount = 0;

          // The label falls back in order: WinRunner tag, popup text, ButtonItem value, secondary
          // label key, then "unknown".
          if (winrunnerTag == null) {

            // no tag, so we have to get a label of some kind to use instead

            if (shortcutItem.getPopupItem() != null) {

              winrunnerTag = shortcutItem.getPopupItem().getCurrentText();
            }

            if (winrunnerTag == null &&
                shortcutItem instanceof ButtonItem){

              winrunnerTag = ((ButtonItem)shortcutItem).getValue();

              if (winrunnerTag == null) {

                TextItemAwt label = ((ButtonItem)shortcutItem).getSecondaryLabel();

                if (label != null) {

                  winrunnerTag = label.getLabelKey();
                }
              }
            }

            if (winrunnerTag == null) {

              winrunnerTag = "unknown";
            }
          }

          // One line per item in the form "[tag] : Ctrl + Alt + F1". Only the held modifiers
          // appear, always in Ctrl, Alt, Shift order.
          sb.append("[" + winrunnerTag + "] : ");

          if (withCtrl) {

            sb.append("Ctrl");
            keyCount++;
          }

          if (withAlt) {

            if (keyCount > 0)
              sb.append(" + ");
            sb.append("Alt");
            keyCount++;
          }

          if (withShift) {

            if (keyCount > 0)
              sb.append(" + ");
            sb.append("Shift");
            keyCount++;
          }

          if (keyCount > 0)
            sb.append(" + ");

          // getKeyText is locale dependent, so the key name may differ between machines.
          sb.append(KeyEvent.getKeyText(keyCode) + "\n");
        }

        result = sb.toString();
      }

      return result;
    }

    /**
     * returns true is the specified key event matches the shortcut key
     * combination for this item.
     */
    public boolean matchesKeyEvent(KeyEvent e){

      boolean result = false;

      if (keyCode == e.getKeyCode()        &&
          ctrlKey == e.isControlDown()     &&
          altKey == e.isAltDown()          &&
          shiftKey == e.isShiftDown()){
        result = true;
      }
      return result;
    }

    public boolean hasKeyCode(){
      // A key code of 0, the default, means no shortcut has been assigned.
      if(keyCode > 0){
        return true;
      }
      return false;
    }

  /**
   * assigns a keyboard shortcut to the item.
   */
  public void setShortcut(int nowKey,
                          boolean nowCtrl,
                          boolean nowShift,
                          boolean nowAlt){
    KeyHandlerRegistry.getInstance().add(this);

    keyCode = nowKey;
    ctrlKey = nowCtrl;
    shiftKey = nowShift;
    altKey = nowAlt;

    //Reregister this Accessor
    if (actionListener2 != null) {
      // put replaces the existing entry for this item, so changing the keys does not leave a stale
      // registration.
      register(ShortcutItemAwt.this, actionListener2);
    }
  }

  /**
   * sets a shortcut, specifying that ALT should not be considered part of the
   * particular key combination.
   */
  public void setShortcutNoAlt(int nowKey,
                               boolean nowCtrl,
                               boolean nowShift){
    // setShortcut takes shift before alt, unlike the Ctrl, Alt, Shift order used in listings.
    setShortcut(nowKey, nowCtrl, nowShift, false/*alt*/);
  }

  /**
   * sets a shortcut, specifying that SHIFT and ALT should not be considered part of the
   * particular key combination.
   */
  public void setShortcutCtrl(int nowKey,
                              boolean nowCtrl){
    setShortcutNoAlt(nowKey, nowCtrl, false/*shift*/);
  }

  /**
   * Adds the listener as mouse, mouse motion and key listener, and as focus
   * listener if it is one.
   */
  public void addInputListener(BaseMouseListener listener) {

    this.addMouseListener(listener);
    this.addMouseMotionListener(listener);
    this.addKeyListener(listener);
    // The listener is added for focus events only when it implements FocusListener.
    if (listener instanceof FocusListener){
    	this.addFocusListener((FocusListener)listener);
    }
    // A listener that carries the item's action (the Next button's) takes its action events too.
    if (listener instanceof ActionListener){
    	this.addActionListener((ActionListener)listener);
    }
  }

  /**
   * Override the setOverrideModalDialog method to push the value down to
   * the input listener..
   */
  public void setOverrideModalDialog(boolean nowOverride) {
    super.setOverrideModalDialog(nowOverride);

    if (inputListener != null) {
      // Keeps the listener's modal-dialog override in step with the item's own.
      inputListener.setOverrideModalDialog(nowOverride);
    }
  }

   /**
    * creates the input listener for this item.
    */
   protected void createInputListener(){
      inputListener = new ButtonInputListener(this);
      addInputListener(inputListener);
   }

   /**
    * Removes the input listener and frees the images
    */
   public void freeAllResources(){
      super.freeAllResources();
      removeInputListener();
      if (images != null) for(int i=0;i<images.length;i++)
      if (images[i] != null){
         images[i].dispose();
      }
      images = null;
   }

   private void removeInputListener(){
      if(inputListener != null){
        this.removeMouseListener(inputListener);
        this.removeMouseMotionListener(inputListener);
        this.removeKeyListener(inputListener);
        inputListener = null;
      }
   }

   public ButtonInputListener getInputListener(){
      return inputListener;
   }

   /**
    * creates a new set of images for each button state that is
    * equal to anImage.
    */
   public void setUniformImage(BackgroundImage anImage){
      // One entry per state: 0 normal, 2 clicked, 3 disabled. All four entries refer to the same
      // image object.
      images = new BackgroundImage[4];
      for(int i=0;i<images.length;i++){
         images[i] = anImage;
      }
   }

   public ShortcutItemAwt(){
      bounds = null;
      // Item can't override focus by default
      overrideFocus = false;
   }

    /**
     * Returns images.
     */
    public BackgroundImage[] getImages() {
      return images;
    }

   /**
    * sets the images.
    *
    * @param images the array of BackgroundImages for this ShortcutItem.
    */
   public void setImages(BackgroundImage[] images) {
      this.images = images;
   }


  /**
   * Registers the item with its action listener, creating the registry if needed
   */
  public static void register(Object item, Object listener)
  {
    if(itemRegistry == null)
    {
      createRegistry();
    }

    if(itemRegistry != null)
    {
      // Hashtable.put throws NullPointerException for a null item or listener, and replaces any
      // earlier listener for the same item.
      itemRegistry.put(item,listener);
    }
  }

  /**
   * Removes the item from the registry
   */
  public static void unregister(Object item)
  {
    if(itemRegistry != null)
    {
      itemRegistry.remove(item);
    }
  }

  /**
   * Creates an empty registry
   */
  public static void createRegistry()
  {
    // Replaces any existing registry, so earlier registrations are dropped.
    itemRegistry = new Hashtable();
  }

}
