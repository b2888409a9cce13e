/*
 * Paints a hotspot frame made of nested one-pixel rectangles when the current course's hotspot
 * frame style is "fadeout". The outer rectangles fade from one transparency to another, and the
 * inner ones form a solid border. Style, fill and border settings come from the CourseInfo of the
 * player's course session, with player properties as defaults. Frame sizes and alphas come from
 * the item's attributes. getFadeoutInset tells layout code how much room the fade takes.
 */
package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * This class paints fadeout hotspot frame effect.
 */
public class HotspotFadeoutPainter {

	/**
	 * Paints the effect on graph.
	 * 
	 * @param g
	 * @param item
	 * @param borderInset
	 * @param borderHalfWidth
	 */
	public static void paintFadeoutHotspot(Graphics g, PageItemAwt item, int borderInset, int borderHalfWidth) {
		// Nothing is drawn for non-fadeout styles or for items without attributes.
		if (!isFadeout() || item == null || item.getAttributes() == null) {
			return;
		}
		ItemAttributes attributes = item.getAttributes();
		int itemWidth = ((Component) item).getBounds().width;
		int itemHeight = ((Component) item).getBounds().height;

		int i;
		int frameWidth = attributes.getInt("hotspotItem.fadeout.frame.width");
		int thickness = attributes.getInt("hotspotItem.fadeout.border.width");
		Color fillColor = PlayerContext.getPlayer().parseColor(attributes.getString("hotspotItem.fadeout.frame.color"));
		Color borderColor;
		// A non-empty course border color overrides the item's own border color attribute.
		String color = getBorderColor();
		if (color != null && color.length() > 0) {
			borderColor = PlayerContext.getPlayer().parseColor(color);
		} else {
			borderColor = PlayerContext.getPlayer().parseColor(attributes.getString("hotspotItem.border.frame.color"));
		}
		int alphaFrom = attributes.getInt("hotspotItem.fadeout.frame.outertransparency1");
		int alphaTo = attributes.getInt("hotspotItem.fadeout.frame.outertransparency2");

		// The alpha step is spread evenly across the fade rectangles, using integer division. For
		// example, from 20 to 80 over 4 rectangles gives a step of 60/3 = 20, so the alphas are
		// 20, 40, 60 and 80. From 0 to 100 over 4 gives a step of 33, ending at 99. A frame width
		// of 1 or less keeps the step at 0.
		int alpha = alphaFrom;
		int step = 0;
		if (frameWidth > 1) {
			step = (alphaTo - alphaFrom) / (frameWidth - 1);
		}

		// drawRect covers width+1 pixels, so the item's width and height are reduced by 1 to keep
		// the outermost rectangle inside the bounds.
		int startX = borderInset;
		int startY = borderHalfWidth;
		int rectWidth = itemWidth - 1;
		int rectHeight = itemHeight - 1;
		// The changes to color are made on a copy, so the caller's Graphics keeps its own
		// settings.
		Graphics componentGraphics = g.create();
		componentGraphics.setColor(fillColor);
		if (null != componentGraphics) {
			// Each pass moves in by one pixel on every side. For a 50-wide item, the widths are
			// 49, 47, 45 and so on.
			for (i = 0; i < frameWidth; i++) {
				drawFadeFrame(componentGraphics, startX, startY, rectWidth, rectHeight, alpha);
				alpha += step;
				startX++;
				startY++;
				rectWidth -= 2;
				rectHeight -= 2;
			}

			componentGraphics.setColor(borderColor);
			// The loop continues from frameWidth and draws thickness more rectangles in the border
			// color at full opacity, because no composite is set on this copy.
			for (; i < frameWidth + thickness; i++) {
				componentGraphics.drawRect(startX, startY, rectWidth, rectHeight);
				startX++;
				startY++;
				rectWidth -= 2;
				rectHeight -= 2;
				alpha += step;
			}
		}
		componentGraphics.dispose();
	}

	/**
	 * Paints fadeout frame on graphics.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param alpha
	 */
	public static void drawFadeFrame(Graphics g, int x, int y, int width, int height, int alpha) {
		// The composite is set on a separate copy, so its alpha does not carry over to the next
		// rectangle or the border.
		Graphics2D g2d = (Graphics2D) g.create();
		if (null != g2d) {
			// The alpha is treated as a percentage. AlphaComposite accepts only 0.0 to 1.0, so
			// values outside 0..100 throw IllegalArgumentException.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha / 100f));
			g2d.drawRect(x, y, width, height);
			g2d.dispose();
		}
	}

	/**
	 * Gets the inset of the hotspot frame.
	 * 
	 * @return <code>int</code>
	 */
	public static int getFadeoutInset() {
		if (isFadeout()) {
			// Returns the fade width minus one from the player property, or 0 when the style is
			// not fadeout.
			return PlayerContext.getIntProperty("hotspotItem.fadeout.frame.width") - 1;
		}
		return 0;
	}

	/**
	 * Checks if self is set with frame style in <code>fadeout</code> style.
	 * 
	 * @return boolean
	 */
	public static boolean isFadeout() {
		// The comparison ignores case, and a course with no style set counts as "plain".
		return getFrameStyle().equalsIgnoreCase("fadeout");
	}

	/**
	 * Checks if self is set with frame style in <code>plain</code> style.
	 * 
	 * @return boolean
	 */
	public static boolean isPlain() {
		return getFrameStyle().equalsIgnoreCase("plain");
	}

	/**
	 * Gets frame style.
	 * 
	 * @return String
	 */
	public static String getFrameStyle() {
		CourseInfo courseInfo = ((CoursePlayer) PlayerContext.getPlayer()).getCourseSession().getCourse().getCourseInfo();
		String style = "plain";
		if (courseInfo.getHotspotFrameStyle() != null) {
			style = courseInfo.getHotspotFrameStyle();
		}
		return style;
	}

	public static int getFillAlpha() {
		CourseInfo courseInfo = ((CoursePlayer) PlayerContext.getPlayer()).getCourseSession().getCourse().getCourseInfo();
		// The player property gives the default, and a value set on the course takes priority over
		// it.
		int alpha = PlayerContext.getIntProperty("hotspotItem.fill.alpha");
		if (courseInfo.getHotspotFillAlpha() != null) {
			alpha = courseInfo.getHotspotFillAlpha().intValue();
		}
		return alpha;
	}

	public static String getFillColor() {
		CourseInfo courseInfo = ((CoursePlayer) PlayerContext.getPlayer()).getCourseSession().getCourse().getCourseInfo();
		// Returns an empty string when the course has no fill color, so callers test the length,
		// as paintFadeoutHotspot does for the border color.
		String name = "";
		if (courseInfo.getHotspotFillColor() != null) {
			name = courseInfo.getHotspotFillColor();
		}
		return name;
	}

	public static String getBorderColor() {
		CourseInfo courseInfo = ((CoursePlayer) PlayerContext.getPlayer()).getCourseSession().getCourse().getCourseInfo();
		String name = "";
		if (courseInfo.getHotspotBorderColor() != null) {
			name = courseInfo.getHotspotBorderColor();
		}
		return name;
	}
}
