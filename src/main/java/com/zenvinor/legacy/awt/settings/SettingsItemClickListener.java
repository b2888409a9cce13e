/*
 * Mouse listener that toggles its item on every click, without the enabled check the item's key
 * handler makes.
 */
package com.zenvinor.legacy.awt.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SettingsItemClickListener extends MouseAdapter {
  private final d item;

  public void mouseClicked(MouseEvent mouseevent)
  {
    item.toggle();
  }

  public SettingsItemClickListener(d item)
  {
    this.item = item;
  }
}
