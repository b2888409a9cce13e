package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.util.GraphicsPaintUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Graphics;

/**
 * <p>Title: GraphicLabelItem</p>
 */
public class GraphicLabelItem
    extends BaseItemAwt
    implements HotspotListener
{

/**
 * Flag indicating if this item is currently selected.
 */
    protected boolean selected;


/**
 * The property name used to look up the foreground color to use when
 * this item is selected.
 */
    private String selectedForegroundColorPropName;

/**
 * The property name used to look up the background color to use when
 * this item is selected.
 */
    private String selectedBackgroundColorPropName;

/**
 * The property name used to look up the border highlight color to use when
 * this item is selected with a simple border.
 */
    private String selectedBorderColorHilightPropName;

/**
 * The property name used to look up the border color to use when
 * this item is selected with a simple border.
 */
    private String selectedBorderColorPropName;

/**
 * The property name used to look up the second gradient color to use when
 * this item is selected.
 */
    private String selectedGradient2ColorPropName;

/**
 * The property name used to look up the first gradient color to use when
 * this item is selected.
 */
    private String selectedGradient1ColorPropName;

/**
 * The property name used to look up the border highlight color to use when
 * this item is in the rollover state with a simple border.
 */
    private String rolloverBorderColorHilightPropName;

/**
 * The property name used to look up the border color to use when
 * this item is in the rollover state with a simple border.
 */
    private String rolloverBorderColorPropName;

/**
 * The property name used to look up the second gradient color to use when
 * this item is in the rollover state.
 */
    private String rolloverGradient2ColorPropName;

/**
 * The property name used to look up the first gradient color to use when
 * this item is in the rollover state.
 */
    private String rolloverGradient1ColorPropName;

/**
* Used to set this action item to be active or not.
*/
    private boolean active;

    int pendingIndex = 0;

      /**
         * Enables or disables this item.
         */
        public void setEnabled(boolean enabled)
        {
            // Only enabling is gated, and disabling always goes through. While the parent page is
            // in return or review mode, a request to enable is ignored and the current state is
            // kept.
            if (enabled)
            {
                /*
                 * The item is not enabled while its page is in return
                 * or review mode.
                 */
                PageAwt     parentPage      = getParentPage();
                if (parentPage != null)
                {
                    //------------------------------------------------------
                    //          In return mode (or during pretest)
                    //          then we don't do any clickon navigation
                    // --------------------------------------------------------
                    if (parentPage.getReturnMode() || parentPage.getReviewMode()) {
                    } else {
                        super.setEnabled(enabled);
                    }
                }
                else
                {
                    super.setEnabled(enabled);
                }
            }
            else
            {
                super.setEnabled(enabled);
            }
        }

        /**
         * Reset visibility on this item and make sure if it was selected that it is no longer.
         * @see BaseItemAwt#resetVisibility()
         */
        @Override
        public void resetVisibility() {
          // The selected flag is cleared before the foreground is read, because
          // getNormalForeground returns the selected color name while selected.
          super.resetVisibility();
          setSelected(false); 
          setCurrentForeground(getNormalForeground());
      }

		/**
		* Sets the selected state for this item.
		*/
		public void setSelected(boolean state)
		{
			selected = state;
		}

		/**
		* Indicates if this item is currently selected.
		*/
		public boolean isSelected()
		{
			return selected;
		}

        /**
        *  Check if this item is a Graphic Label
        *@return boolean
        */
        public boolean isGraphicLabelItem()
        {
            return true;
        }

        /**
         * Returns true if the hotspot is provide by an AWTItem that expects mouse clicks to
         * be used for the activation event.
         */
        public boolean isClickinHotspot()
        {
            return true;
        }

      /**
      * Returns the state of the active flag for action items.
      */
      public boolean isActive() {
          return active;
      }

      /**
      * Set the state of the active flag for action items.
      */
      public void setActive(boolean state)
      {
          active = state;
      }

      public void freePageResources()
      {
          // After this the rollover and selected property names stay null until loadBorder and
          // loadBackground run again, so the getters below can return null for those states.
          super.freePageResources();

          //
          // Null all the string property values that're not long term.
          //
          rolloverGradient1ColorPropName = null;
          rolloverGradient2ColorPropName = null;
          rolloverBorderColorPropName = null;
          rolloverBorderColorHilightPropName = null;
          selectedGradient1ColorPropName = null;
          selectedGradient2ColorPropName = null;
          selectedBorderColorPropName = null;
          selectedBorderColorHilightPropName = null;
          selectedBackgroundColorPropName = null;
          selectedForegroundColorPropName = null;

          //
          // Null out the primitives.
          //
          selected = false;


      }

/**
 * Loads the border properties, including the rollover and selected colors,
 * for the given prefix.
 */
    protected void loadBorder(String graphicLabelPrefix)
    {
        // When the border is off, the rollover and selected border names are not read and keep
        // whatever value they had.
        paintBorder = attributes.getBoolean(graphicLabelPrefix + ".border");
        if (paintBorder == true)
        {
            setBorderColorPropName(attributes.getString(graphicLabelPrefix + ".border.color"));
            setInnerBorderColorPropName(attributes.getString(graphicLabelPrefix + ".border.innercolor"));
            rolloverBorderColorPropName = attributes.getString(graphicLabelPrefix + ".rollover.border.color");
            selectedBorderColorPropName = attributes.getString(graphicLabelPrefix + ".selected.border.color");
            borderWidth = attributes.getInt(graphicLabelPrefix + ".border.width");
            borderHilight = attributes.getBoolean(graphicLabelPrefix + ".border.hilight");
            // Highlight names for the normal, rollover and selected states are read only when
            // highlighting is on.
            if (borderHilight)
            {
                setBorderColorHilightPropName(attributes.getString(graphicLabelPrefix + ".border.color.hilight"));
                rolloverBorderColorHilightPropName = attributes.getString(graphicLabelPrefix + ".rollover.border.color.hilight");
                selectedBorderColorHilightPropName = attributes.getString(graphicLabelPrefix + ".selected.border.color.hilight");
            }
            borderCornerRadius = attributes.getInt(graphicLabelPrefix + ".border.cornerRadius");
        }
        else
        {
            setBorderWidth(0);
        }
    }

    protected void loadBackground(String graphicLabelPrefix)
    {
        super.loadBackground(graphicLabelPrefix);

        // State-specific colors load only when the superclass turned on background painting.
        if (paintBackground)
        {
            switch (getBgFill())
            {
                case 1:
                    // flat fill
                    if (attributes.getBoolean(graphicLabelPrefix + ".background.default"))
                    {
                        backgroundNormal = attributes.getString(graphicLabelPrefix + ".background.default.color");
                    }
                    else
                    {
                        backgroundNormal = attributes.getString(graphicLabelPrefix + ".background.color");
                    }
                    backgroundRollover = attributes.getString(graphicLabelPrefix + ".rollover.background.color");
                    // The click-on background reuses the rollover color, since there is no
                    // separate key for it.
                    backgroundClickOn = backgroundRollover;
                    selectedBackgroundColorPropName = attributes.getString(graphicLabelPrefix + ".selected.background.color");

                    break;
                case 2:
                    // gradient fill
                    rolloverGradient1ColorPropName = attributes.getString(graphicLabelPrefix + ".rollover.background.gradColor.1");
                    rolloverGradient2ColorPropName = attributes.getString(graphicLabelPrefix + ".rollover.background.gradColor.2");
                    selectedGradient1ColorPropName = attributes.getString(graphicLabelPrefix + ".selected.background.gradColor.1");
                    selectedGradient2ColorPropName = attributes.getString(graphicLabelPrefix + ".selected.background.gradColor.2");
                    break;
                // Any other fill value loads no state colors.
                default:
            }
        }
    }

        /**
             * Initializes this item from the graphic label attributes and behaviors.
             */
            public void init(CourseInterface info)
            {
                super.init(info);
                if (info != null)
                {
                    attributes = info.getAttributes();
                    if (attributes != null)
                    {
                        // *** FONT ATTRIBUTES ***
                        normalFont = attributes.getFont("graphicLabelItem.font");
                        rolloverFont = attributes.getFont("graphicLabelItem.rolloverFont");
                        // The click-on and disabled fonts read the same key as the normal font.
                        clickOnFont = attributes.getFont("graphicLabelItem.font");
                        disabledFont = attributes.getFont("graphicLabelItem.font");
                        applyFont(normalFont, centered);
                        currentFont = normalFont;
                        if (labelItem != null)
                        {
                            labelItem.setFont (currentFont);
                        }

                        setNormalForeground(attributes.getString("graphicLabelItem.foreground.normal"));
                        setRolloverForeground(attributes.getString("graphicLabelItem.foreground.rollover"));
                        selectedForegroundColorPropName = attributes.getString("graphicLabelItem.selected.foreground.color");
                    }

                loadBackground("graphicLabelItem");
                loadBorder("graphicLabelItem");

                loadDropShadow ("graphicLabelItem");

                    // The item starts disabled. It is enabled only if a behavior is named
                    // clickOnShow or clickOnStart, and even then setEnabled still applies the
                    // return and review mode check.
                    ItemBehavior[] behaviors = info.getBehaviors();
                    //Initially disable button state, wait for behavior to check if clickOn is defined
                    setEnabled(false);
                    if (behaviors != null)
                    {
                        for (int i = 0; i < behaviors.length; i++)
                        {
                            if(behaviors[i].getName() != null)
                            {
                                if(behaviors[i].getName().equals("clickOnShow")||
                                behaviors[i].getName().equals("clickOnStart"))
                                {
                                    setEnabled(true);
                                    // Stops at the first match, so later behaviors are not
                                    // examined.
                                    return;
                                }
                            }
                        }
                    }
                }
            }

    private void drawBorder(Graphics g, int offsetX, int offsetY)
    {
        //draw drop shadow
        if (paintShadow)
        {
            // The shadow spans the full bounds and uses the border corner radius. paint calls this
            // only outside button state 2.
            GraphicsPaintUtil.paintShadowBox (g,dropShadowWidth, borderCornerRadius,offsetX,offsetY,
            dropShadowOffsetX,dropShadowOffsetY, PlayerContext.getInstance().getColor(getTopShadowColorPropName()), dropShadowTransparency,
            PlayerContext.getInstance().getColor(getBottomShadowColorPropName()), dropShadowTransparency2, getBounds().width, getBounds().height);
        }
    }    // end drawBorder

        protected void paintBackground (Graphics g, int offsetX, int offsetY)
        {
            // After the superclass fill, the label's own background is filled inside the border
            // with a 3 pixel gap. For example, with width 100, borderWidth 2 and dropShadowWidth
            // 4, the fill starts 5 pixels in and is 100 - 4 - 4 - 6 = 86 wide. The shadow width is
            // taken off only once, on the right and bottom.
            super.paintBackground (g,offsetX,offsetY);
                //fill the label item's background inside the border
                if (labelItem != null && ((PageItemAwt)labelItem).paintBackground && g != null)
                {
                    ((PageItemAwt)labelItem).paintBackgroundFill(g, offsetX+borderWidth+3, offsetY+borderWidth+3,
                        getBounds().width - (borderWidth*2) - dropShadowWidth - 6, getBounds().height - (borderWidth*2) - dropShadowWidth - 6);
                }
        }

    /**
     * Return the normal foreground color property name, or the selected one
     * when this item is selected.
     */
    public String getNormalForeground()
    {
        // Returns null if no selected foreground name was loaded or after freePageResources.
        if (isSelected())
        {
            return selectedForegroundColorPropName;
        }
        return super.getNormalForeground();
    }

    /**
     * Return the color property name to use for the border highlight color.
     */
    public String getBorderColorHilightPropName()
    {
        // Button states 1 and 2 always use the rollover name, even when selected. Otherwise the
        // selected name takes precedence over the normal one.
        if (buttonState != 2 && buttonState != 1)
        {
            if (isSelected())
            {
                return selectedBorderColorHilightPropName;
            }
            else
                return super.getBorderColorHilightPropName();
        }
        return rolloverBorderColorHilightPropName;
    }

    /**
     * Return the color property name to use for the border color.
     */
    public String getBorderColorPropName()
    {
        // Same precedence as getBorderColorHilightPropName.
        if (buttonState != 2 && buttonState != 1)
        {
            if (isSelected())
            {
                return selectedBorderColorPropName;
            }
            else
                return super.getBorderColorPropName();
        }
        return rolloverBorderColorPropName;
    }

    /**
     * Return the color property name to use for the background fill color.
     */
    public String getBackgroundColorPropName()
    {
        // Unlike the other getters, button states 1 and 2 fall back to the superclass name, not a
        // rollover name.
        if (isSelected() && buttonState != 2 && buttonState != 1)
        {
            return selectedBackgroundColorPropName;
        }
        return super.getBackgroundColorPropName();
    }

    /**
     * Return the color property name to use for the second background gradient color.
     */
    public String getBackgroundGradient2ColorPropName()
    {
        // Same precedence as the border getters, with the normal name taken from the superclass
        // gradient setting.
        if (buttonState != 2 && buttonState != 1)
        {
            if (isSelected())
            {
                return selectedGradient2ColorPropName;
            }
            else
                return getBgGradientColor2PropName();
        }
        return rolloverGradient2ColorPropName;
    }

    /**
     * Return the color property name to use for the first background gradient color.
     */
    public String getBackgroundGradient1ColorPropName()
    {
        // Same precedence as getBackgroundGradient2ColorPropName.
        if (buttonState != 2 && buttonState != 1)
        {
            if (isSelected())
            {
                return selectedGradient1ColorPropName;
            }
            else
                return getBgGradientColor1PropName();
        }
        return rolloverGradient1ColorPropName;
    }

    /**
     * Paint this object
     * @param g graphics object
     * @param offsetX offset representing position on page
     * @param offsetY offset representing position on page
     */
    public void paint(Graphics g, int offsetX, int offsetY)
    {
        if (isVisible())
        {

            if (labelItem != null)
            {
                //update colors
                if (isSelected())
                {
                    // While selected, the current foreground is overwritten with the selected
                    // color on every paint.
                    setCurrentForeground(getNormalForeground());
                }
                labelItem.updatePainterColor(getCurrentForeground());
            }
            // In button state 2 everything is shifted down and right by the shadow width, and no
            // drop shadow is drawn.
            if (buttonState == 2)
            {
                paintBackground(g, offsetX+dropShadowWidth, offsetY+dropShadowWidth);
                //call paintBorder to draw a regular border
                paintBorder(g, offsetX+dropShadowWidth, offsetY+dropShadowWidth);
                if (labelItem != null)
                {
                    labelItem.paint(g, offsetX+dropShadowWidth, offsetY+dropShadowWidth);
                }
            }
            else
            {
                // The label paints last in both branches, so it stays on top of the background,
                // border and shadow.
                paintBackground(g, offsetX, offsetY);
                //call paintBorder to draw a regular border
                paintBorder(g, offsetX, offsetY);
                //draw drop shadow
                drawBorder(g, offsetX, offsetY);
                if (labelItem != null)
                {
                    labelItem.paint(g, offsetX, offsetY);
                }
            }
        }
    }    // end paint


        /**
         * Retrieves the text for the Label item child of this item.
         * @return the label's text or null if no label exists.
         */
        public String getLabelText()
  {
    String  text    = null;
        if (labelItem != null)
        {
            text = labelItem.getAccessibleText();
        }
        return text;
  }



        /**
         * Implementation of the HotspotListener interface; this item does
         * nothing on the event.
         */
        public void onEvent(ScrollableItem item)
    {
    }


            /*  Add this item to its container component.
             * @param aContainer The container of this component.
             */
            public void addToParent(Container aContainer, Object aConstraint)
            {
                // With no layout manager the item is placed absolutely from its attribute position
                // and preferred size. Index 0 puts it first in the container's list, which AWT
                // paints on top.
                if (aContainer.getLayout() == null)
                {
                    setBounds(getAttrX(),
                             getAttrY(),
                             getPreferredSize().width,
                             getPreferredSize().height);
                    aContainer.add(this,0);
                }
                else {
                    // With a layout manager the constraint decides placement, and the bounds are
                    // left to the layout.
                    aContainer.add(this, aConstraint);
                }
            }

    /**
     * Constructs this item with no state properties loaded.
     */
    public GraphicLabelItem()
    {
        active = false;
        rolloverGradient1ColorPropName = null;
        rolloverGradient2ColorPropName = null;
        rolloverBorderColorPropName = null;
        rolloverBorderColorHilightPropName = null;
        selectedGradient1ColorPropName = null;
        selectedGradient2ColorPropName = null;
        selectedBorderColorPropName = null;
        selectedBorderColorHilightPropName = null;
        selectedBackgroundColorPropName = null;
        selectedForegroundColorPropName = null;
        selected = false;
    }

}
