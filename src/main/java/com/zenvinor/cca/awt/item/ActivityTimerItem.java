/*
 * Shows a countdown as a round badge: a gradient outer disc, a solid inner disc, and the remaining
 * seconds drawn as centred text. init reads the diameters and colours, creates an
 * ActivityTimerTask, runs it on its own "activityTimer" thread and starts the timer.
 * onTick(seconds) shows the new value and, at zero, clears running and fires an action event with
 * the command TIMER_EXPIRED. pause, resume and freePageResources drive the same task; running
 * starts false and only resume sets it to true.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.geom.Ellipse2D;

public class ActivityTimerItem extends TextItemAwt
{
    protected Thread timerThread;
    protected ActivityTimerTask timerTask;
    public static final String TIMER_EXPIRED = "timer expired";
    protected boolean running = false;
    /**
     * Inner disc diameter in pixels; the ring width is half its difference from attrWidth.
     */
    protected int innerDiameter;
    protected String innerBackgroundColor = null;
    public ActivityTimerItem()
    {
    }
    /**
     * Saves the antialiasing hint and puts it back afterwards, so later drawing with the same
     * Graphics is unaffected.
     */
    public void paint(Graphics graphics, int offsetX, int offsetY)
    {
        if (isVisible())
        {
            Graphics2D g2D = (Graphics2D) graphics;
            Object hint = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Color color1 = PlayerContext.getInstance().getColor(getBackgroundGradient1ColorPropName());
            Color color2 = PlayerContext.getInstance().getColor(getBackgroundGradient2ColorPropName());
            // The gradient runs left to right across the preferred width at a fixed y.
            GradientPaint gradient = new GradientPaint(offsetX, offsetY, color1, offsetX + getPreferredWidth(), offsetY, color2);
            Ellipse2D.Float circle = new Ellipse2D.Float(offsetX, offsetY, attrHeight, attrHeight);
            g2D.setPaint(gradient);
            g2D.fill(circle);
            // Shrink the circle to the inner diameter for the inner fill
            float thickness = (float) (attrWidth - innerDiameter) / 2.0F;
            circle.x += thickness;
            circle.y += thickness;
            circle.width -= (thickness * 2F);
            circle.height -= (thickness * 2F);
            graphics.setColor(PlayerContext.getInstance().getColor(innerBackgroundColor));
            g2D.fill(circle);
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
            // Moves the text down by half the spare height: a height of 60 with text 20 high
            // starts it 20 pixels lower.
            super.paint(graphics, offsetX, offsetY + ((attrHeight - getTextHeight()) / 2));
        }
    }
    /**
     * Repaints only this item's area; a value of 0 marks the timer expired and notifies action
     * listeners with event id 1001.
     */
    public void onTick(int seconds)
    {
        setText(Integer.toString(seconds));
        clippedPaint();
        if (seconds == 0)
        {
            running = false;
            fireActionEvent(new ActionEvent(this, 1001, "timer expired"));
        }
    }
    /**
     * Relies on the shown text being the integer set by onTick; any other text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getSecondsLeft()
    {
        return Integer.parseInt(getCurrentText());
    }
    public void resetVisibility()
    {
        refreshDisplay();
        super.resetVisibility();
    }
    public boolean isRunning()
    {
        return this.running;
    }
    public void refreshDisplay()
    {
        setText(getPendingText());
    }
    /**
     * Needs init to have created timerTask; called earlier it throws NullPointerException.
     */
    public void pause()
    {
        this.timerTask.pauseTimer();
        running = false;
    }
    public void resume()
    {
        this.timerTask.resumeTimer();
        running = true;
    }
    public boolean isFocusTraversable()
    {
        return false;
    }
    public Dimension getPreferredSize()
    {
        return new Dimension(getPreferredWidth(), attrHeight);
    }
    public int getPreferredWidth()
    {
        return (int) attrWidth;
    }
    /**
     * Pauses the task before terminating it, then drops both references so the item can be
     * re-initialised.
     */
    public void freePageResources()
    {
        super.freePageResources();
        this.innerBackgroundColor = null;
        if (this.timerTask != null)
        {
            timerTask.pauseTimer();
            timerTask.terminate();
        }
        this.timerTask = null;
        this.timerThread = null;
    }
    /**
     * The outer diameter becomes both width and height, keeping the badge round. The thread is
     * started before startTimer is called on the task it runs.
     */
    public void init(CourseInterface courseInterface)
    {
        super.init(courseInterface);
        if (attributes != null)
        {
            attrWidth = (attributes.getInt("outerDiameter"));
            attrHeight = (int) attrWidth;
            this.innerDiameter = attributes.getInt("innerDiameter");
            setBgGradientColor1PropName(attributes.getColorName("outer.gradColor.1"));
            setBgGradientColor2PropName(attributes.getColorName("outer.gradColor.2"));
            this.innerBackgroundColor = attributes.getColorName("inner.background.color");
        }
        this.timerTask = new ActivityTimerTask(this);
        this.timerThread = new Thread(this.timerTask, "activityTimer");
        this.timerThread.start();
        this.timerTask.startTimer();
    }
}
