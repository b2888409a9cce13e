/*
 * Makes a checkbox-style button that holds a checked flag and flips it on the Enter or Space key,
 * or through the mouse listener added in the constructor. When drawn, it paints the base button
 * and then the checked or unchecked image 100 pixels right of the item's x, centred vertically.
 * createItem builds instances by reflection and picks the class name from accessibility mode and
 * the SECTION_508_MODE setting. dispose releases both images.
 */
package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.shared.awt.image.BitmapImage;
import com.zenvinor.shared.awt.image.ImageBase;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.io.ResourceLoader;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;

public class d extends ButtonBase
  implements KeyListener
{
  /**
   * These Class fields are filled lazily by createItem through classForName and reused on later
   * calls.
   */
  static Class booleanClass;
  static Class actionListenerClass;
  static Class stringClass;
  protected BitmapImage uncheckedImage;
  protected BitmapImage checkedImage;
  protected boolean checked = false;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lookup
   * can sit inside an expression.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void keyPressed(KeyEvent event)
  {
    // Key codes 10 and 32 are KeyEvent.VK_ENTER and VK_SPACE; a disabled item ignores every key.
    if ((isEnabled()) && ((event.getKeyCode() == 10) || (event.getKeyCode() == 32)))
      toggle();
  }

  public boolean isChecked()
  {
    return this.checked;
  }

  /**
   * Only stores the flag; callers that need the change on screen must repaint, as toggle does.
   */
  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }

  public void toggle()
  {
    setChecked(!isChecked());
    repaint();
  }

  public void setButtonState(int state)
  {
    super.setButtonState(state);
    repaint();
  }

  /**
   * Example: bounds height 30 and image height 16 give imageY = y + 7, so the image is centred in
   * the row.
   */
  public void drawItem(Graphics graphics, int x, int y)
  {
    super.drawItem(graphics, x, y);
    ImageBase image = isChecked() ? this.checkedImage : this.uncheckedImage;
    int imageX = x + 100;
    int imageY = y + (getBounds().height - image.getHeight()) / 2;
    image.draw(graphics, imageX, imageY);
  }

  /**
   * Nulling each image after flushing it means a second dispose skips the flush.
   */
  public void dispose()
  {
    super.dispose();
    if (this.uncheckedImage != null)
    {
      this.uncheckedImage.flush();
      this.uncheckedImage = null;
    }
    if (this.checkedImage != null)
    {
      this.checkedImage.flush();
      this.checkedImage = null;
    }
  }

  /**
   * A failure at any step is printed and the method goes on; a null itemClass or constructor then
   * makes the next step throw, which is caught too, so a failed build returns null.
   */
  public static d createItem(String label, String command, Boolean initialState)
  {
    Object[] args = new Object[4];
    args[0] = label;
    args[1] = null;
    args[2] = command;
    args[3] = initialState;
    d item = null;
    Class itemClass = null;
    Constructor constructor = null;
    String className;
    // Section 508 mode uses the alternate implementation
    if ((PlayerContext.getInstance().isAccessibleMode()) && (AppConfig.getInstance().getBoolean("SECTION_508_MODE")))
      className = "com.zenvinor.legacy.awt.settings.b";
    else
      className = "com.zenvinor.legacy.awt.settings.d";
    try
    {
      itemClass = Class.forName(className);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("SettingsItem(): Error loading ").append(className).append(e.toString()).toString());
    }
    try
    {
      // The four types must match, in order, the (String, ActionListener, String, Boolean)
      // constructor, and args must follow the same order.
      constructor = itemClass.getConstructor(new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("SettingsItem(): Error finding constructor for ").append(className).append(e.toString()).toString());
    }
    try
    {
      // The cast needs the loaded class to be d or a subclass; a ClassCastException is caught like
      // the others and leaves item null.
      item = (d)constructor.newInstance(args);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(new StringBuffer().append("SettingsItem(): Error creating ").append(className).append(e.toString()).toString());
    }
    return item;
  }

  /**
   * The images load on every construction, and the item registers itself as its own key listener.
   */
  public d(String label, ActionListener listener, String command, Boolean initialState)
  {
    super(label, listener, command, initialState);
    this.checkedImage = ResourceLoader.loadImage("menupnl/checkbox_checked.gif", true);
    this.uncheckedImage = ResourceLoader.loadImage("menupnl/checkbox_unchecked.gif", true);
    setOverrideModalDialog(true);
    addMouseListener(new SettingsMouseListener(this));
    addKeyListener(this);
  }
}
