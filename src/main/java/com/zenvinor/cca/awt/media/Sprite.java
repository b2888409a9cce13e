/*
 * Holds one frame of an animation: its image, position and bounds, the spin, alpha, scale and wipe
 * settings taken from filters, and a list of any other filters. initialize sets the start position
 * and neutral values (scale 1, angle 0, alpha 100); applyFilter stores each known filter's value,
 * and setImage sizes the bounds from the image, scaling them once and, when rotated, letting the
 * spin filter adjust them and shift the position. reset drops the image and bounds and returns to
 * the start position, so the sprite can take an image again.
 */
package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.image.ScaleFilter;
import com.zenvinor.cca.awt.image.SpinImageFilter;
import com.zenvinor.cca.awt.image.WipeEffect;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class Sprite implements SpriteFrame {
    private Image image;
    private Rectangle bounds;
    private Point initialPosition;
    private Point position;
    private double angle;
    private double scale;
    private double alpha;
    protected Vector filters;
    private Rectangle clipRect = null;
    /**
     * Only an owned image is flushed by reset.
     */
    protected boolean ownsImage;
    private Point rotationCenter;
    /**
     * Keeps initBounds from scaling the same bounds twice.
     */
    private boolean scaled;

    /**
     * Alpha, scale and angle are listed only when they differ from 100, 1 and 0.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(" Sprite at: ");
        buffer.append(this.getPosition());
        buffer.append("\n");
        buffer.append("   Using filters: ");
        buffer.append("\n");
        Enumeration enumeration = this.getFilters();
        while (enumeration.hasMoreElements()) {
            Filter obj = (Filter) enumeration.nextElement();
            buffer.append(new StringBuffer().append("    Filter: ").append(obj.toString()).toString());
            buffer.append("\n");
        }
        if (this.alpha != 100.0d) {
            buffer.append("Alpha: ");
            buffer.append(this.alpha);
            buffer.append("\n");
        }
        if (this.scale != 1.0d) {
            buffer.append("Scale: ");
            buffer.append(this.scale);
            buffer.append("\n");
        }
        if (this.angle != 0.0d) {
            buffer.append("Angle: ");
            buffer.append(this.angle);
            buffer.append(" around point: ");
            buffer.append(this.rotationCenter);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void dispose() {
        reset();
        this.position = null;
        this.clipRect = null;
        if (this.filters != null) {
            this.filters.removeAllElements();
            this.filters = null;
        }
    }

    @Override
    public void reset() {
        if (this.image != null && this.ownsImage) {
            this.image.flush();
        }
        this.image = null;
        // Position returns to the start point given to initialize.
        this.position = this.initialPosition;
        this.bounds = null;
        this.scaled = false;
    }

    public Point getRotationCenter() {
        return this.rotationCenter;
    }

    @Override
    public double getAngle() {
        return this.angle;
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    @Override
    public double getAlpha() {
        return this.alpha;
    }

    public void setClipRect(Rectangle clip) {
        this.clipRect = clip;
    }

    public Rectangle getClipRect() {
        return this.clipRect;
    }

    @Override
    public Point getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(Point newPosition) {
        this.position = newPosition;
    }

    @Override
    public Image getImage() {
        return this.image;
    }

    protected Rectangle getBounds() {
        return this.bounds;
    }

    private void initBounds(int width, int height) {
        // Bounds start at the origin with the image size and are made only once; a 200 by 100
        // image at scale 0.5 gives 100 by 50, and scaled stays set until reset so a second
        // setImage does not halve them again.
        if (this.bounds == null) {
            this.bounds = new Rectangle(0, 0, width, height);
        }
        if (this.scale != 1.0d && !this.scaled) {
            this.bounds.width = (int) (this.bounds.width * this.scale);
            this.bounds.height = (int) (this.bounds.height * this.scale);
            this.scaled = true;
        }
        if (this.angle != 0.0d && getImage() != null) {
            // angle is kept in radians; the spin filter expects degrees
            new SpinImageFilter(this.angle * 180.0d / Math.PI, getRotationCenter()).computeBounds(this.bounds);
            // The bounds' x and y from the spin filter are added to the position, so the rotated
            // frame keeps its place.
            setPosition(new Point(getPosition().x + this.bounds.x, getPosition().y + this.bounds.y));
        }
    }

    @Override
    public void setImage(Image newImage, boolean owned) {
        // The owned flag decides whether reset flushes this image.
        this.image = newImage;
        this.ownsImage = owned;
        if (newImage != null) {
            initBounds(newImage.getWidth(null), newImage.getHeight(null));
        }
    }

    @Override
    public Filter findSpinFilter(String sr) {
        // Only the last filter in the list is checked, by name.
        if (!this.filters.isEmpty() && ((Filter) this.filters.lastElement()).getName().equalsIgnoreCase("spin")) {
            return (Filter) this.filters.lastElement();
        }
        return null;
    }

    @Override
    public Enumeration getFilters() {
        return this.filters.elements();
    }

    public void setFilters(Vector filters) {
        this.filters = filters;
    }

    @Override
    public void applyFilter(Filter filter) {
        // Spin, alpha, scale and wipe become fields; spin updates rotationCenter in place, and any
        // other filter is appended to the list.
        if (filter.getName().equalsIgnoreCase("spin")) {
            this.angle = filter.getValue();
            this.rotationCenter.setLocation(((SpinImageFilter) filter).getOriginX(), ((SpinImageFilter) filter).getOriginY());
        } else if (filter.getName().equalsIgnoreCase("alpha")) {
            this.alpha = filter.getValue();
        } else if (filter.getName().equalsIgnoreCase("scale")) {
            this.scale = ((ScaleFilter) filter).getScaleFactor();
        } else if (filter.getName().equalsIgnoreCase("wipe")) {
            setClipRect(((WipeEffect) filter).getWipeRect());
        } else {
            this.filters.addElement(filter);
        }
    }

    @Override
    public void initialize(Point start) {
        this.position = start;
        this.initialPosition = start;
        // Each initialize gives a new filter list and rotation centre.
        this.filters = new Vector(3);
        this.clipRect = null;
        this.scale = 1.0d;
        this.angle = 0.0d;
        this.alpha = 100.0d;
        this.rotationCenter = new Point(0, 0);
        this.scaled = false;
    }

    public Sprite(Point point) {
        this.alpha = 100.0d;
        this.scale = 1.0d;
        this.angle = 0.0d;
        this.ownsImage = false;
        // Sets the start position and neutral settings, with the image not owned.
        initialize(point);
    }

    public Sprite() {
        this.alpha = 100.0d;
        this.scale = 1.0d;
        this.angle = 0.0d;
        this.ownsImage = false;
        initialize((Point) null);
    }
}
