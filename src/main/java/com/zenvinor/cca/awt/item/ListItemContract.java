/*
 * Public operations a list row offers: font size toggling, selection, numbering, labels, enabled
 * and dimmed state, painting, hit testing, sizing, resource release and adding itself to a
 * container. ListItem implements it, so callers can handle rows through this type.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public interface ListItemContract {
   public void toggleFontSize();

   public void setSelected(boolean selected);

   public void setNumber(int number);

   public void setLabel(String label, boolean flag);

   public void setEnabled(boolean enabled);

   public void setDimmedColorProp(String colorProp);

   public void setDimmed(boolean dimmed);

   public void setButtonState(int state);

   public void resetVisibility();

   public void resetState();

   /**
    * Paints the row at the given origin; ListItem's one-argument form starts at its insets.
    */
   public void paint(Graphics graphics, int x, int y);

   public void paint(Graphics graphics);

   public boolean isInside(Point point);

   public boolean isBuildable();

   public void init(CourseInterface itemdefinition);

   public String getText();

   public boolean isInCaptionContainer();

   public int getAvailableWidth();

   public Dimension getPreferredSize();

   public TextItemAwt getNumberItem();

   public Font getItemFont();

   public int getNumber();

   public Dimension getMinimumSize();

   public String getDimmedColorProp();

   public String getDimmedColorName();

   public void freePageResources();

   public void freeAllResources();

   public void ensureHaveActionBehavior();

   public boolean isVisible();

   /**
    * ListItem places itself by absolute bounds when the container has no layout manager, and
    * otherwise passes the constraint on.
    */
   public void addToParent(Container parent, Object constraint);
}
