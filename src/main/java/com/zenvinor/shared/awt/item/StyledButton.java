package com.zenvinor.shared.awt.item;

import com.zenvinor.shared.awt.event.InteractionListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 *
 *  A class that represents buttons that use styled elements
 */

public class StyledButton extends Component {
/**
 * Releases the colors, style keys, font and label held by the button.
 */
public void releaseResources()
{
    font = null;
    normalForeground = null;
    normalBackground = null;
    normalTextColor = null;
    rolloverTextColor = null;
    lightBorder = null;
    lightBorderKey = null;
    darkBorder = null;
    darkBorderKey = null;
    borderColor1 = null;
    borderColor1Key = null;
    label = null;
}
/**
 * Looks up a color for the given style key.
 * @param style java.lang.String
 */
public Color lookupColor(String style)
{
    return PlayerContext.getStyles().resolveColor(style);
}
/**
 *
 * @param e java.awt.event.KeyEvent
 */
protected void processKeyEvent(KeyEvent e) {
    switch(e.getID())
    {
        case KeyEvent.KEY_PRESSED:
        {
            if (AwtUtil.isActivationKey(e))
                this.setState(2);
            break;
        }
        case KeyEvent.KEY_RELEASED:
        {
            if (AwtUtil.isActivationKey(e))
                this.setState(0);
            break;
        }
    }
    super.processKeyEvent(e);
}
/**
 *
 * @param e java.awt.event.FocusEvent
 */
protected void processFocusEvent(FocusEvent e) {
    switch(e.getID())
    {
        case FocusEvent.FOCUS_GAINED:
        {
            this.transitionState(1);
            break;
        }
        case FocusEvent.FOCUS_LOST:
        {
            this.transitionState(0);
            break;
        }
    }
    super.processFocusEvent(e);
}
/**
 * Processes mouse events that occur on this component.
 * This method handles the state change of buttons.
 * @param e the mouse event.
 */
public void processMouseEvent(MouseEvent e) {
    switch(e.getID())
    {
    case MouseEvent.MOUSE_PRESSED:
        this.transitionState(2);
        break;
    case MouseEvent.MOUSE_RELEASED:
        // A release resets the button to normal unless it is in the focused state. Coming from
        // pressed (2), it always returns to 0.
        if (this.getState() != 1)
            this.transitionState(0);
        break;

    }
    super.processMouseEvent(e);

}
/**
 *
 * @param g the graphics context.
 */
public void paint(Graphics g)
{   paintBackground(g, 0, 0);
    paintBorder(g, 0, 0);
    paintFocusRing(g, 0, 0);
    paintText(g);
}
/**
 *
 * @return java.awt.Dimension
 */
public Dimension getMinimumSize() {
    // Matches the floor used by getPreferredSize.
    return new Dimension(110,20);
}
/**
 * Returns the preferred size of the button.
 * @return the preferred size of the button.
 */
public Dimension getPreferredSize() {

    if ( (this.getFont() != null) &&
        (this.getFontMetrics(this.getFont()) != null) && (label != null)) {
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // Width is the label width plus 20, height the font height plus 10, never below the 110 by
        // 20 minimum. For example, a 60-pixel label with a 15-pixel font height gives 110 by 25,
        // and a 120-pixel label gives 140 by 25.
        return new Dimension(Math.max(fm.stringWidth(label)+20,110),
                            Math.max(fm.getHeight() + 10,20));
    } else {

        return new Dimension(110,20);
    }
}
/**
 * Paints the text on the button.
 * @param g the graphics context.
 */
public void paintText(Graphics g) {

    if ((getState() == 2) || (getState() == 1))
    {
        g.setColor(rolloverTextColor);

        // This style lookup replaces the color set on the line above, so the text color comes from
        // the key.
        g.setColor(lookupColor(rolloverTextKey));
    } else
    {
        g.setColor(normalTextColor);

        g.setColor(lookupColor(normalTextKey));
    }

    if ( (this.getFont() != null) &&
        (this.getFontMetrics(this.getFont()) != null) && (label != null)) {
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // Centres the label horizontally and puts the baseline at mid-height plus the font's max
        // descent. For example, a 60-pixel label on a 110 by 20 button is drawn at x 25, y 10 plus
        // the descent.
        g.drawString(label, (this.getBounds().width/2) - (fm.stringWidth(label)/2),
                            this.getBounds().height/2 + fm.getMaxDescent());
    } else {
        g.drawString(label, (this.getBounds().width/2),
            (this.getBounds().height/2));
    }
}
/**
 * Paints the button's focus ring.
 * This is the dotted rectangle that is
 * displayed while the button is highlighted.
 * @param g the graphics context.
 * @param x the horizontal location.
 * @param y the vertical location.
 */

public void paintFocusRing(Graphics g, int x, int y) {

    if (g == null)
        return;

    // The ring is drawn only in the focused or pressed state, because setState sets highlighted
    // only for those.
    if (!this.highlighted) return;

    // Uses a copy of the context so the ring leaves the caller's context unchanged. The ring takes
    // whatever color the context already holds.
    g = g.create();


    int width=1, offset=1;
    int tlx = x+3;
    int tly = y+3;
    int cx,cy;
    int lrx = tlx+this.getBounds().width-7;
    int lry = tly+this.getBounds().height-7;
    // Draws the top and bottom edges as 1-pixel dots with 1-pixel gaps, inset 3 pixels. For
    // example, on a 110 by 20 button the dots run at x 3, 5, up to 105, on rows 3 and 15.
    for (cx=tlx;cx+width<=lrx;cx=offset+cx+width)
    {
        g.fillRect(cx, tly, width, offset);
        g.fillRect(cx, tly-offset+this.getBounds().height-7, width, offset);
    }
    for (cy=tly;cy+width<=lry;cy=offset+cy+width)
    {
        g.fillRect(tlx, cy, offset, width);
        g.fillRect(tlx-offset+this.getBounds().width-7, cy, offset, width);
    }
    g.dispose();
}
/**
 * Paints the button's border.
 * The border occupies the outside of the button
 * and can be left on or off.
 * @param g the graphics context.
 * @param x the horizontal location.
 * @param y the vertical location.
 */
public void paintBorder(Graphics g, int x, int y) {
    if (bordered)
    {
        g.setColor(borderColor1);

        // If defined, get the border color from the style.
        g.setColor(lookupColor(borderColor1Key));


        // The bevel is white on the top and left edges, gray just inside the bottom and right
        // edges, and black on the outermost bottom and right edges.
        g.setColor(Color.white);
        g.drawLine(x,y, x, y + this.getBounds().height-2);
        g.drawLine(x,y, x + this.getBounds().width-2,y);
        g.setColor(Color.gray);
        g.drawLine(x+1, y + this.getBounds().height-2, x+this.getBounds().width-2, y+this.getBounds().height-2);
        g.drawLine(x + this.getBounds().width-2, y+1, x + this.getBounds().width-2, y + this.getBounds().height-2);
        g.setColor(Color.black);
        g.drawLine(x, y+this.getBounds().height-1, x+this.getBounds().width-1, y+this.getBounds().height-1);
        g.drawLine(x + this.getBounds().width-1, y, x+this.getBounds().width-1, y + this.getBounds().height-1);
        // Applies the current state's foreground and background colors again during painting.
        this.setState(getState());


    }
}
/**
 * Sets whether the button should paint a border.
 * By default this property is <code>true</code>.
 * @param bordered true if the border is to be drawn.
 */
public void setBordered(boolean bordered)
{
    this.bordered = bordered;
}
/**
 * Fills the button's background using the given graphics context.
 *
 * @param g  the graphics context.
 * @param x  the horizontal location.
 * @param y  the vertical location.
 * @param w  the width of the rectangle to fill.
 * @param h  the height of the rectangle to fill.
 */
protected void fillBackground(Graphics g, int x, int y, int w, int h) {
    g.fillRect(x, y, w, h);
}
/**
 *
 * Paints the button's background.
 * @param g the graphics context.
 * @param x the horizontal location.
 * @param y the vertical location.
 */
protected void paintBackground(Graphics g, int x, int y) {


    // Each super setter is followed by a style lookup that replaces its value.
    super.setForeground(normalForeground);

    super.setForeground(lookupColor(normalForegroundKey));


    super.setBackground(normalBackground);

    // If defined, get the background color from the style.
    super.setBackground(lookupColor(normalBackgroundKey));


    g.setColor(normalBackground);

    g.setColor(lookupColor(normalBackgroundKey));

    // Fills the whole component, so the border and ring are drawn over this fill.
    fillBackground(g, x, y, this.getBounds().width, this.getBounds().height);
}
protected boolean ready = true;
protected Font font = new Font("SansSerif", Font.BOLD, 12);
protected String label = "";
protected Color normalForeground = PlayerContext.getStyles().getColor("NormButtonTextColor", Color.decode("#FFFFFF"));

protected String normalForegroundKey = "NormButtonTextColor"+"||"+AwtUtil.colorToString(Color.decode("#FFFFFF"));

protected Color normalBackground = PlayerContext.getStyles().getColor("NormButtonTextColor", Color.decode("#D4D0C8"));

protected String normalBackgroundKey = "NormButtonTextColor"+"||"+AwtUtil.colorToString(Color.decode("#D4D0C8"));
protected Color normalTextColor = PlayerContext.getStyles().getColor("NormButtonTextColor", Color.decode("#FFFFFF"));

protected String normalTextKey = "NormButtonTextColor"+"||"+AwtUtil.colorToString(Color.decode("#FFFFFF"));
protected Color rolloverTextColor = PlayerContext.getStyles().getColor("M_RolloverButtonTextColor", Color.decode("#000000"));

protected String rolloverTextKey = "M_RolloverButtonTextColor"+"||"+AwtUtil.colorToString(Color.decode("#000000"));
protected boolean opaque = true;
protected boolean bordered = true;
protected boolean active = true;
protected boolean highlighted = false;
private String caption = null;
private String tooltipText = null;
protected int borderWidth = PlayerContext.getIntProperty("border.width", 1);
protected Color lightBorder = PlayerContext.getStyles().getColor("border.color", Color.decode("#FFFFFF"));
protected String lightBorderKey = "border.color"+"||"+AwtUtil.colorToString(Color.decode("#FFFFFF"));
protected Color darkBorder = PlayerContext.getStyles().getColor("border.color", Color.decode("#000000"));
protected String darkBorderKey = "border.color"+"||"+AwtUtil.colorToString(Color.decode("#000000"));
protected Color borderColor1 = PlayerContext.getStyles().getColor("border.color1", Color.decode("#000000"));
protected String borderColor1Key = "border.color1"+"||"+AwtUtil.colorToString(Color.decode("#000000"));
// 0 = normal, 1 = focused, 2 = pressed
protected int state = 0;
/**
 * Returns an integer that corresponds to the button's state.
 * Return value can be 0 (normal), 1 (focused) or 2 (pressed).
 * @return an integer that corresponds to the button's state.
 */
public int getState() {
    return state;
}
/**
 * Causes the button to transition to the specified state.
 * @param state the new state.
 */
public void transitionState(int state) {
    // Does nothing when the state is unchanged. It repaints only once the button has a parent.
    if (state != getState())
    {
        this.setState(state);
        if (getParent() != null)
        {
            repaint();
        }
    }
}
/**
 * Sets the button's state to the specified value.
 * The value can be 0 (normal), 1 (focused) or 2 (pressed).
 * @param state the integer state.
 */
public void setState(int state) {
    // States 1 and 2 swap the normal foreground and background. Any other value is painted as
    // normal but is still stored as given.
    switch(state)
    {
        case 1:
        case 2:
        {
            highlighted = true;
            // The style lookup on the next line replaces this color.
            super.setForeground(normalBackground);

            super.setForeground(lookupColor(normalBackgroundKey));
            super.setBackground(normalForeground);

            // If defined, get the background color from the style.
            super.setBackground(lookupColor(normalForegroundKey));
            break;
        }
        default:
        {
            highlighted = false;
            super.setForeground(normalForeground);

            super.setForeground(lookupColor(normalForegroundKey));

            super.setBackground(normalBackground);

            super.setBackground(lookupColor(normalBackgroundKey));
            break;
        }
    }
    this.state = state;
}
/**
 * Returns the button's label.
 * @return the button's label.
 */
public String getLabel() {
    return label;
}
/**
 * Sets the button's label.
 * @param label the button's label.
 */
public void setLabel(String label) {
    this.label = label;
}
/**
 * Returns the button's caption.
 * @return the button's caption.
 */
public String getCaption() {
    return caption;
}

/**
 * Stores the color only, for later painting and state changes. The component's own background is
 * not changed here.
 */
public void setBackground(Color b)
{
    this.normalBackground = b;
}
/**
 * Returns the button's describing tooltip.
 * @return the button's tooltip text.
 */
public String getTooltipText() {
    return tooltipText;
}
/**
 *
 * @param k java.lang.String
 */
public void setNormalBackgroundKey(String k) {
    normalBackgroundKey = k;
}
/**
 *
 * @param k java.lang.String
 */

public void setNormalForegroundKey(String k)
{
    normalForegroundKey = k;
}
/**
 *
 * @param b java.awt.Color
 */
public void setForeground(Color b)
{
    // Stores the color only. The component's own foreground is set later through setState,
    // paintBackground or applyStyle.
    this.normalForeground = b;
}
/**
 *
 * @param k java.lang.String
 */
public void setRolloverTextKey(String k) {
    rolloverTextKey = k;
}
/**
 *
 * @param c java.awt.Color
 */

public void setRolloverTextColor(Color c) {
    rolloverTextColor = c;
}
/**
 *
 * @param k java.lang.String
 */
public void setNormalTextKey(String k)
{
    normalTextKey = k;
}

public void setNormalTextColor(Color c)
{
    normalTextColor = c;
}

protected void applyStyle()
{

    super.setForeground(normalForeground);
    this.setNormalForegroundKey(normalForegroundKey);
    super.setBackground(normalBackground);
    this.setNormalBackgroundKey(normalBackgroundKey);
    super.setFont(font);
}
public void addInputListener(InteractionListener listener)
{
    this.addMouseListener(listener);
    this.addMouseMotionListener(listener);
    this.addKeyListener(listener);

    // Focus events are forwarded only when the listener also implements FocusListener.
    if (listener instanceof FocusListener) {
        this.addFocusListener((FocusListener) listener);
    }

}
/**
 * The button is always focus traversable.
 * @return <code>true</code>
 */
public boolean isFocusTraversable() {
    // Lets keyboard focus reach the button, so focus and key events can drive its state.
    return true;
}
/**
 * Constructs a button with the specified label.
 * @param title a string label for the button.
 * @see java.awt.Component#setVisible
 * @see java.awt.Component#setEnabled
 * @see java.awt.Component#setFont
 * @see java.awt.Component#setForeground
 */
public StyledButton(String title)
{
    this.label = title;
    setEnabled(true);
    setVisible(true);
    // Runs after the label is set, so the component's font and colors come from the field values.
    applyStyle();
}

public StyledButton() {
    this("");

}
}
