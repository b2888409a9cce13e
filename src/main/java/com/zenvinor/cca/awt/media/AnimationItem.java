/*
 * Shows an image that moves through a chain of stages on a course page as an AWT component, set up
 * either from course attributes in init or from a still image in initFromFade. init reads the
 * picture and the stage and path tables, and builds one MediaConnector per path, stored at the
 * slot given by its sequence number. It computes each connector's frames, merges them into one
 * track when mergeTracks applies, and registers the item with EffectManager. startAnimatedItem
 * hands the item and a delay to a task object; updateFrame takes the next sprite from the track at
 * frameIndex through nextFrame, and paint draws it. The flags playing, rendering and animationDone
 * are shared by these methods and decide whether frames advance and whether paint draws anything.
 */
package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.image.WipeEffect;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.LinkItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ObjectFactory;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AnimationItem extends PageItemAwt implements Animatable {
    protected Image currentImage;
    protected Point location;
    /**
     * Half the container's width and height, set by centerIn and added to every sprite position,
     * so positions are measured from the container's centre; a container 800 wide gives 400,
     * placing a sprite at x -50 at x 350.
     */
    protected int halfWidth;
    protected int halfHeight;
    /**
     * Index into tracks of the connector now playing; resetState sets it to playMode, so a forward
     * run starts at track 0 and a reverse run at track 1.
     */
    protected int frameIndex = 0;
    /**
     * Connectors indexed by path sequence number; slots can hold null because init sizes the
     * vector with nulls and fills only paths that name both stages.
     */
    protected Vector tracks;
    protected Sprite currentSprite;
    protected boolean animationDone;
    protected boolean playing;
    protected double alphaLimit;
    protected Image cachedFrame;
    /**
     * Rectangle restored into currentBounds by resetState; set from the first path's wipe filter,
     * or from the last sprite's clip rectangle when animation is disabled.
     */
    protected Rectangle baseBounds;
    protected Rectangle currentBounds;
    /**
     * Set by initFromFade; a static item is never merged and stops instead of switching tracks in
     * nextFrame.
     */
    protected boolean staticImage;
    protected double startTime;
    private Point previousLocation;
    private long delay;
    private long reverseDelay;
    private boolean rendering;
    /**
     * Shared by every instance and created on the first init.
     */
    protected static ObjectFactory objectFactory;
    private BackgroundImage imageSource;
    protected Dimension preferredSize;
    private String parentPageId;
    /**
     * 0 for forward and 1 for reverse, as set by setForward.
     */
    private int playMode;
    private j animationTask;
    /**
     * Page screen position cached by composeImage and cleared by resetState, so it is read again
     * after each reset.
     */
    private Point pageScreenLocation;
    private boolean reversing;
    /**
     * While set, resetState leaves visibility alone; resetVisibility sets it and startPlaying
     * clears it.
     */
    private boolean resetVisible;
    private boolean showBorder;
    private boolean loadedFromCourse;
    private Image backgroundImage;
    private Image composedImage;
    protected int offsetY;
    /**
     * Offset at which backgroundImage was last drawn into composedImage; composeImage rebuilds
     * when the new offset differs.
     */
    protected int offsetX;
    private Image frameBuffer;
    private boolean showMe;
    /**
     * Makes getBounds take the sprite's size only once.
     */
    private boolean boundsApplied;

    public boolean isShowBorder() {
        return this.showBorder;
    }

    @Override
    public void freePageResources() {
        super.freePageResources();
        if (this.tracks != null) {
            Enumeration enumeration = this.tracks.elements();
            while (enumeration.hasMoreElements()) {
                MediaConnector mc = (MediaConnector) enumeration.nextElement();
                if (mc != null) {
                    mc.release();
                }
            }
            this.tracks.removeAllElements();
            this.tracks = null;
        }
        if (this.currentImage != null) {
            this.currentImage.flush();
            this.currentImage = null;
        }
        if (this.imageSource != null) {
            this.imageSource.dispose();
            this.imageSource = null;
        }
        if (this.backgroundImage != null) {
            this.backgroundImage.flush();
            this.backgroundImage = null;
        }
        this.animationTask = null;
        this.preferredSize = null;
        this.location = null;
        this.parentPageId = null;
    }

    @Override
    public void flushReference() {
        // Flushes the source's pixel data, but disposes it only when init loaded it from the
        // course URL; images found through ImageLoader.getImage are only flushed.
        if (this.imageSource != null) {
            this.imageSource.flush();
            if (this.loadedFromCourse) {
                this.imageSource.dispose();
            }
        }
        if (this.backgroundImage != null) {
            this.backgroundImage.flush();
            this.backgroundImage = null;
        }
        // Dropping the composed image and buffer makes the next composeImage build them again.
        if (this.composedImage != null) {
            this.composedImage.flush();
            this.composedImage = null;
        }
        if (this.frameBuffer != null) {
            this.frameBuffer.flush();
            this.frameBuffer = null;
        }
    }

    // Joins the frames of all tracks into the first one, skipping a repeated start position.
    private void mergeTracks() {
        // Needs at least two tracks and a first track; static fade images and items flagged
        // animationItem.showMe keep their tracks separate.
        if (this.tracks.size() >= 2 && !this.staticImage && !this.showMe && this.tracks.elementAt(0) != null) {
            MediaConnector firstTrack = (MediaConnector) this.tracks.elementAt(0);
            Vector spriteEvents = firstTrack.getFrames();
            SpriteFrame lastFrame = (SpriteFrame) spriteEvents.lastElement();
            for (int index = 1; index < this.tracks.size(); index++) {
                MediaConnector element = (MediaConnector) this.tracks.elementAt(index);
                if (element == null) {
                    continue;
                }
                Vector elementFrames = element.getFrames();
                // If track 0 ends at (10,20) and track 1 starts at (10,20), track 1's first frame
                // is dropped so the position is not shown twice; the rest are appended.
                if (elementFrames.size() > 0 && !((SpriteFrame) elementFrames.firstElement()).getPosition().equals(lastFrame.getPosition())) {
                    spriteEvents.addElement(elementFrames.elementAt(0));
                }
                for (int fi = 1; fi < elementFrames.size(); fi++) {
                    spriteEvents.addElement(elementFrames.elementAt(fi));
                }
                lastFrame = (SpriteFrame) elementFrames.lastElement();
                // Emptying the merged track's frame vector leaves its frames referenced only by
                // track 0.
                elementFrames.removeAllElements();
            }
            MediaConnector firstTrack2 = (MediaConnector) this.tracks.elementAt(0);
            // Only track 0 stays, so tracks has size one and setForward(false) afterwards just
            // hides the item.
            this.tracks.removeAllElements();
            this.tracks.addElement(firstTrack2);
        }
    }

    public int getMode() {
        return this.playMode;
    }

    public void setMode(int mode) {
        this.playMode = mode;
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }

    @Override
    public void resetState() {
        this.pageScreenLocation = null;
        // With animation disabled, the bounds jump to the clip rectangle of the last sprite of the
        // last track.
        if (AppSettings.getInstance().isSet("DISABLE_ANIMATION")) {
            if (this.tracks != null) {
                MediaConnector mc = (MediaConnector) this.tracks.lastElement();
                if (mc != null) {
                    Sprite sprite = (Sprite) mc.getFrames().lastElement();
                    if (sprite != null) {
                        this.currentBounds = sprite.getClipRect();
                        this.baseBounds = this.currentBounds;
                    }
                }
            }
        } else {
            this.currentBounds = this.baseBounds;
        }
        this.frameIndex = this.playMode;
        if (this.rendering && this.playing) {
            this.rendering = false;
        }
        // Repaints if the item had been playing or had finished, before both flags are cleared.
        if (this.animationDone || this.playing) {
            clippedPaint();
        }
        this.animationDone = false;
        this.playing = false;
        if (this.tracks != null) {
            Enumeration enumeration = this.tracks.elements();
            while (enumeration.hasMoreElements()) {
                MediaConnector mc2 = (MediaConnector) enumeration.nextElement();
                if (mc2 != null) {
                    mc2.reset();
                }
            }
        }
        this.offsetX = 0;
        this.offsetY = 0;
        // The composed image is dropped and the offsets zeroed so composeImage builds afresh after
        // a reset.
        if (this.composedImage != null) {
            this.composedImage.flush();
        }
        this.composedImage = null;
        this.previousLocation = this.location;
        // Visibility returns to its initial value only when not reversing and not after
        // resetVisibility.
        if (!this.reversing && !this.resetVisible) {
            setVisible(isInitiallyVisible());
        }
    }

    @Override
    public void resetVisibility() {
        super.resetVisibility();
        this.resetVisible = true;
    }

    @Override
    public void startPlaying() {
        if (!isVisible()) {
            setVisible(true);
        }
        this.resetVisible = false;
        this.playing = true;
        this.rendering = true;
    }

    public void goToEnd() {
        // seekFrame(false) seeks on the last track; frameIndex 0 with animationDone true marks a
        // finished run.
        this.currentImage = seekFrame(false);
        syncBoundsToLast();
        this.frameIndex = 0;
        if (this.animationTask != null) {
            this.animationTask.stopTask();
        }
        this.animationDone = true;
        this.rendering = true;
        this.playing = false;
        // super.setVisible avoids this class's setVisible, which would seek again with animation
        // enabled and so move the item off the frame just chosen.
        super.setVisible(true);
    }

    @Override
    public void startAnimatedItem() {
        // With animation disabled the item is only shown; no task is started.
        if (AppSettings.getInstance().isSet("DISABLE_ANIMATION")) {
            if (!isVisible()) {
                setVisible(true);
            }
        } else {
            // A finished, visible moving item is hidden and shown again, and showing runs
            // seekFrame(true) through setVisible, so the replay starts from the first track.
            if (this.animationDone && isVisible() && !this.staticImage) {
                this.animationDone = false;
                setVisible(false);
                clippedPaint();
                setVisible(true);
            }
            // A new task is made through the shared factory on each call, given this item and the
            // reverse delay when reversing or else the forward delay, then reset and started.
            this.animationTask = (j) objectFactory.create("com.zenvinor.cca.awt.media.j", "AnimationEvent", 5);
            this.animationTask.setEffect(this);
            long delay = this.reversing ? getReverseDelay() : getDelay();
            this.animationTask.setStartDelay(delay);
            this.animationTask.resetTask();
            this.animationTask.startTask();
        }
    }

    @Override
    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    @Override // java.awt.Component
    public void paint(Graphics g) {
        // Draws only after a frame is seeked and rendering has been set by startPlaying, goToEnd
        // or setVisible(true).
        if (this.currentImage != null && isRendering()) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                Composite oldComposite = g2.getComposite();
                AffineTransform oldTransform = g2.getTransform();
                // Sprite alpha is a percentage, so 50 gives an opacity of 0.5f.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ((float) this.currentSprite.getAlpha()) / 100.0f));
                if (this.currentSprite.getClipRect() != null) {
                    // Drawing is limited to the part of the existing clip inside the sprite's clip
                    // rectangle.
                    g2.setClip(g.getClipBounds().intersection(this.currentSprite.getClipRect()));
                }
                if (AppSettings.getInstance().getBoolean("ANIMATION_DEBUG", false)) {
                    g2.setColor(Color.gray);
                    g2.fillRect(0, 0, getWidth(), getHeight());
                }
                // The three steps act on image points in reverse order: scale first, then rotate
                // about the rotation centre, then shift by minus the bounds' x and y, so bounds at
                // x -10 move the image 10 pixels right.
                AffineTransform flipAtt = new AffineTransform();
                flipAtt.translate(-this.currentSprite.getBounds().x, -this.currentSprite.getBounds().y);
                flipAtt.rotate(this.currentSprite.getAngle(), this.currentSprite.getRotationCenter().x, this.currentSprite.getRotationCenter().y);
                flipAtt.scale(this.currentSprite.getScale(), this.currentSprite.getScale());
                g2.drawImage(this.currentImage, flipAtt, null);
                if (isShowBorder()) {
                    g2.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, false);
                }
                // The composite and transform are restored so later painting with the same
                // Graphics is not affected.
                g2.setComposite(oldComposite);
                g2.setTransform(oldTransform);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateFrame() {
        // Frames advance only while playing and while the global AnimationFlags.suspended flag is
        // clear.
        if (!AnimationFlags.suspended && this.playing) {
            this.previousLocation = this.location;
            this.currentImage = nextFrame();
            // an unchanged position does not move the component, so repaint explicitly
            if (this.previousLocation == null || this.previousLocation.x != this.location.x || this.previousLocation.y != this.location.y) {
                return;
            }
            clippedPaint();
        }
    }

    /**
     * Takes the clip rectangle of the last sprite of the last track as currentBounds.
     */
    private void syncBoundsToLast() {
        if (this.tracks != null) {
            MediaConnector mc = (MediaConnector) this.tracks.lastElement();
            if (mc != null) {
                Sprite sprite = (Sprite) mc.getFrames().lastElement();
                if (sprite != null) {
                    this.currentBounds = sprite.getClipRect();
                }
            }
        }
    }

    @Override // java.awt.Component
    public void setVisible(boolean visible) {
        // Showing seeks with seekFrame, passing true unless DISABLE_ANIMATION is set, so with
        // animation on the first track is used and with it off the last.
        if (visible) {
            this.currentImage = seekFrame(!AppSettings.getInstance().isSet("DISABLE_ANIMATION"));
        }
        super.setVisible(visible);
        if (visible) {
            this.rendering = true;
        }
        clippedPaint();
    }

    public Dimension getPreferredSize() {
        // Sprite bounds win when present; otherwise the image size found in init or initFromFade,
        // else 0 by 0.
        if (this.currentSprite != null && this.currentSprite.getBounds() != null) {
            return new Dimension(this.currentSprite.getBounds().width, this.currentSprite.getBounds().height);
        }
        return this.preferredSize != null ? this.preferredSize : new Dimension(0, 0);
    }

    @Override
    public boolean isAnimationDone() {
        return this.animationDone;
    }

    @Override
    public boolean isRendering() {
        return this.rendering;
    }

    @Override
    public void setForward(boolean forward) {
        // Forward replays from track 0 only when the item is hidden or not yet finished; a
        // finished, visible item is left as it is.
        if (forward) {
            if (!isVisible() || !this.animationDone) {
                this.playMode = 0;
                this.reversing = false;
                startAnimatedItem();
                clippedPaint();
                return;
            }
            return;
        }
        // Backward with fewer than two tracks just hides the item, since forward is false here;
        // otherwise reverse starts once and a repeated call while playMode is already 1 does
        // nothing.
        if (this.tracks.size() < 2) {
            setVisible(forward);
        } else if (this.playMode != 1) {
            this.playMode = 1;
            isRendering();
            this.reversing = true;
            startAnimatedItem();
        }
    }

    @Override // java.awt.Component
    public Rectangle getBounds() {
        Rectangle r = super.getBounds();
        // Only the first call after a sprite has bounds replaces width and height with the
        // sprite's; later calls return the plain component bounds.
        if (this.currentSprite != null && !this.boundsApplied && this.currentSprite.getBounds() != null) {
            this.boundsApplied = true;
            r.height = this.currentSprite.getBounds().height;
            r.width = this.currentSprite.getBounds().width;
        }
        return r;
    }

    protected Image nextFrame() {
        // No tracks, or frameIndex past the end, returns the current image unchanged.
        if (this.tracks == null || this.frameIndex >= this.tracks.size()) {
            return this.currentImage;
        }
        MediaConnector mc2 = (MediaConnector) this.tracks.elementAt(this.frameIndex);
        // While the current track has frames left, its next sprite becomes current and the
        // component is moved and sized to it, offset by the half container size; a null sprite
        // keeps the previous one.
        if (mc2 != null && !mc2.isFinished()) {
            Sprite sprite = (Sprite) mc2.advance();
            if (sprite != null) {
                this.currentSprite = sprite;
                this.location = this.currentSprite.getPosition();
            }
            this.currentImage = this.currentSprite.getImage();
            if (this.location != null && this.currentImage != null) {
                setBounds(this.location.x + this.halfWidth, this.location.y + this.halfHeight, this.currentSprite.getBounds().width, this.currentSprite.getBounds().height);
            }
        } else if (this.staticImage) {
            if (this.frameIndex == 1) {
                this.animationDone = true;
                setVisible(false);
            }
            this.frameIndex = 0;
            this.playing = false;
        } else if (this.frameIndex < this.tracks.size() - 1) {
            this.frameIndex++;
        } else {
            // startTime is in milliseconds, so 2500 elapsed prints 2.5 seconds.
            if (AppSettings.getInstance().isSet("ANIMATION_DEBUG") && this.startTime > 0.0d) {
                double etime = System.currentTimeMillis() - this.startTime;
                System.out.println(new StringBuffer().append("Elapsed time for animation: ").append(etime / 1000.0d).toString());
            }
            this.frameIndex = 0;
            this.playing = false;
            this.animationDone = true;
        }
        return this.currentImage;
    }

    protected Image seekFrame(boolean autoJumpToEnd) {
        // true uses the first track and clears animationDone, false the last; the connector is
        // reset before its frame is taken, and a null connector leaves the current image in place.
        MediaConnector mc = null;
        if (this.tracks != null && !this.tracks.isEmpty()) {
            if (autoJumpToEnd) {
                this.animationDone = false;
                mc = (MediaConnector) this.tracks.elementAt(0);
            } else {
                mc = (MediaConnector) this.tracks.lastElement();
            }
            if (mc != null) {
                mc.reset();
                this.currentSprite = (Sprite) mc.getFrame(autoJumpToEnd);
                this.currentImage = this.currentSprite.getImage();
                this.location = mc.getPosition(autoJumpToEnd);
                if (this.location != null) {
                    setLocation(this.location.x + this.halfWidth, this.location.y + this.halfHeight);
                }
            }
            return this.currentImage;
        }
        return null;
    }

    public void addTrack(MediaConnector mc) {
        // tracks must already exist, made by init or initFromFade.
        this.tracks.addElement(mc);
    }

    public void centerIn(Container container) {
        // Integer halving, so a container 801 wide gives 400.
        this.halfWidth = container.getSize().width / 2;
        this.halfHeight = container.getSize().height / 2;
        // A finished item is moved by minus the new half sizes and sized to getPreferredSize.
        if (this.animationDone) {
            Dimension size = getPreferredSize();
            Point loc = getLocation();
            setBounds(loc.x - this.halfWidth, loc.y - this.halfHeight, size.width, size.height);
        }
        if (AppSettings.getInstance().isSet("ANIMATION_DEBUG")) {
            System.out.println(new StringBuffer().append("translated coords offsets: ").append(this.halfWidth).append(", ").append(this.halfHeight).toString());
        }
    }

    @Override
    public void translateCoordinates() {
        // Prefers getParentContainer and falls back to the AWT parent.
        Container pageContainer = getParentContainer();
        if (pageContainer == null) {
            pageContainer = getParent();
        }
        centerIn(pageContainer);
    }

    @Override
    public long getReverseDelay() {
        return this.reverseDelay;
    }

    public void setReverseDelay(long reverseDelay) {
        this.reverseDelay = reverseDelay;
    }

    @Override
    public long getDelay() {
        return this.delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void addToContainer(Container container, Object constraints, int index) {
        // With no layout manager the stored location places the item; with one, the constraints
        // decide.
        if (container.getLayout() == null) {
            setLocation(this.location);
            container.add(this, index);
        } else {
            container.add(this, constraints, index);
        }
    }

    public void addToParent(Container superVsl, Object con) {
        // Index 0 puts the item first among the container's children, which AWT paints last, on
        // top.
        addToContainer(superVsl, con, 0);
    }

    // Builds an image of the page content lying beneath this item, reusing it while the offset is unchanged.
    protected Image composeImage(int width, int height) {
        int xoffset = getBounds().x;
        int yoffset = getBounds().y;
        Point pageLocScreen = getParent().getLocationOnScreen();
        PageAwt page = AudioTypeChecker.getPage(this);
        if (this.pageScreenLocation == null) {
            this.pageScreenLocation = page.getLocationOnScreen();
        }
        Image newImage = this.composedImage;
        // Page at screen (100,50), parent at (100,80) and item at (30,40) give offsetX 100-100-30
        // = -30 and offsetY 50-80-40 = -70, so the part of the page beneath the item lands at the
        // buffer's origin.
        if (this.offsetX != (this.pageScreenLocation.x - pageLocScreen.x) - xoffset || this.offsetY != (this.pageScreenLocation.y - pageLocScreen.y) - yoffset || this.composedImage == null) {
            if (this.composedImage != null) {
                this.composedImage.flush();
            }
            // The frame buffer is reallocated only when the requested size differs.
            if (this.frameBuffer == null || this.frameBuffer.getWidth(null) != width || this.frameBuffer.getHeight(null) != height) {
                this.frameBuffer = getParent().createImage(width, height);
            }
            this.frameBuffer.flush();
            newImage = this.frameBuffer;
            Graphics g = newImage.getGraphics();
            if (this.backgroundImage == null) {
                // The background covers the whole page and is painted once, with the page
                // background first.
                this.backgroundImage = getParent().createImage(page.getBounds().width, page.getBounds().height);
                Graphics backg = this.backgroundImage.getGraphics();
                if (page.getPageBackgroundImageObj() != null) {
                    page.getPageBackgroundImageObj().draw(backg, 0, 0);
                }
                boolean isVisible = isVisible();
                // The item is hidden while the page is painted and its earlier visibility is
                // restored afterwards.
                super.setVisible(false);
                // Walks from the last component, painted lowest, toward this one and stops there,
                // so only visible LinkItems beneath this item that are not displayed on top are
                // painted, each at its own bounds.
                for (int k = ((Container) page).getComponentCount() - 1; k >= 0; k--) {
                    Component comp = ((Container) page).getComponent(k);
                    if (comp == this) {
                        break;
                    }
                    if ((comp instanceof LinkItem) && !((LinkItem) comp).isDisplayedOnTop() && comp.isVisible()) {
                        Graphics compG = backg.create(comp.getBounds().x, comp.getBounds().y, comp.getBounds().width, comp.getBounds().height);
                        comp.paint(compG);
                        compG.dispose();
                    }
                }
                super.setVisible(isVisible);
                backg.dispose();
            }
            // Later builds reuse the cached image, which already holds the page background and
            // the components beneath this item.
            if (this.pageScreenLocation != null) {
                this.offsetX = (this.pageScreenLocation.x - pageLocScreen.x) - xoffset;
                this.offsetY = (this.pageScreenLocation.y - pageLocScreen.y) - yoffset;
                g.drawImage(this.backgroundImage, this.offsetX, this.offsetY, null);
            }
            g.dispose();
            this.composedImage = newImage;
        }
        return newImage;
    }

    public void setCurrentBounds(Rectangle bounds) {
        // Setting both fields makes resetState restore this rectangle.
        this.currentBounds = bounds;
        this.baseBounds = this.currentBounds;
    }

    public void setImageSource(BackgroundImage src) {
        this.imageSource = src;
    }

    public Vector getTracks() {
        return this.tracks;
    }

    @Override
    public void init(CourseInterface item) {
        super.init(item);
        this.location = new Point(0, 0);
        this.previousLocation = new Point(0, 0);
        Hashtable path = null;
        Hashtable stages = null;
        this.imageSource = null;
        this.halfWidth = 0;
        this.halfHeight = 0;
        if (objectFactory == null) {
            objectFactory = new ObjectFactory();
        }
        // Reads the page id, which is passed to each connector and to EffectManager, and the
        // showMe flag, which stops mergeTracks.
        if (getAttributes() != null) {
            this.parentPageId = (String) getAttributes().getValue("parentPageId");
            this.showMe = getAttributes().getBoolean("animationItem.showMe");
        }
        Enumeration attrIds = getAttributes().getTable().keys();
        while (attrIds.hasMoreElements()) {
            String attrName = (String) attrIds.nextElement();
            if (attrName.equalsIgnoreCase("delay")) {
                // The delay attribute counts frames and is turned into time by
                // EffectManager.getFrameDuration().
                this.delay = EffectManager.getFrameDuration() * getAttributes().getInt("delay");
            }
            if (attrName.equalsIgnoreCase("filename") || attrName.equalsIgnoreCase("file")) {
                // The filename attribute wins; file is used when filename is missing or empty.
                String filename = getAttributes().getString("filename");
                if (filename == null || filename.equals("")) {
                    filename = getAttributes().getString("file");
                }
                String courseDir = (String) getAttributes().getValue("topicPath");
                // The picture is resolved under topicPath followed by media/graphics/ against the
                // player's base URL, unless the isAsset flag makes ImageLoader.getImage find it by
                // file name alone.
                String dir = new StringBuffer().append(courseDir).append("media/graphics/").toString();
                if (!getAttributes().hasFlag("isAsset")) {
                    try {
                        URL url = new URL(PlayerContext.getInstance().getBaseUrl(), new StringBuffer().append(dir).append(filename).toString());
                        this.imageSource = ImageLoader.loadImage(url, true);
                        // Recorded so flushReference disposes this source.
                        this.loadedFromCourse = true;
                    } catch (Exception e) {
                        System.out.println(new StringBuffer().append("Unable to load image from course for animation: ").append(filename).toString());
                        e.printStackTrace();
                    }
                } else {
                    this.imageSource = ImageLoader.getImage(filename, true);
                }
                // A picture that cannot be had leaves the item without an image and without a size.
                if (this.imageSource != null) {
                    // Waits for loading so the width and height are known.
                    this.imageSource.waitForLoad();
                    this.preferredSize = new Dimension(this.imageSource.getWidth(), this.imageSource.getHeight());
                }
            }
            if (attrName.equalsIgnoreCase("path")) {
                path = (Hashtable) getAttributes().getTable().get(attrName);
            }
            if (attrName.equalsIgnoreCase("stage")) {
                stages = (Hashtable) getAttributes().getTable().get(attrName);
            }
        }
        // One slot per path entry, all null at first; each connector goes to the slot of its
        // sequence number, so sequence values must lie between 0 and the path count minus 1.
        this.tracks = new Vector();
        this.tracks.setSize(path.size());
        Hashtable endpoints = new Hashtable();
        // One endpoint per stage id, each sharing the image source and this item.
        Enumeration stageIds = stages.keys();
        while (stageIds.hasMoreElements()) {
            String id = (String) stageIds.nextElement();
            MediaEndpoint mep = new MediaEndpoint();
            mep.setImageSource(this.imageSource);
            mep.setPageHost(this);
            mep.setPageContext(PlayerContext.getInstance());
            mep.setStageData((Hashtable) stages.get(id));
            endpoints.put(id, mep);
        }
        Enumeration pathIds = path.keys();
        while (pathIds.hasMoreElements()) {
            Hashtable table = (Hashtable) path.get((String) pathIds.nextElement());
            String startId = (String) table.get("start_stage");
            String endId = (String) table.get("end_stage");
            // A path without both stage ids is skipped, leaving its slot null.
            if (startId != null && !startId.equals("") && endId != null && !endId.equals("")) {
                MediaConnector mc = new MediaConnector((MediaEndpoint) endpoints.get(startId), (MediaEndpoint) endpoints.get(endId));
                mc.setPageId(this.parentPageId);
                String coord = (String) table.get("curve_point");
                if (coord != null && !coord.equals("")) {
                    // curve_point holds "x,y", so "120,-40" gives Point(120,-40); a value without
                    // a comma is ignored.
                    int idx = coord.indexOf(",");
                    if (idx > -1) {
                        mc.setCurvePoint(new Point(Integer.parseInt(coord.substring(0, idx)), Integer.parseInt(coord.substring(idx + 1))));
                    }
                }
                String dur = (String) table.get("duration");
                if (dur != null) {
                    mc.setDuration(Integer.parseInt(dur));
                }
                String accel = (String) table.get("acceleration");
                if (accel != null && !accel.equals("")) {
                    mc.setAcceleration(Integer.parseInt(accel));
                }
                String seq = (String) table.get("sequence");
                int intseq = 0;
                if (seq != null && !seq.equals("")) {
                    intseq = Integer.parseInt(seq);
                }
                // The path with sequence 0 supplies the starting bounds from its start stage's
                // wipe filter, if it has one.
                if (intseq == 0) {
                    Filter filter = ((MediaEndpoint) endpoints.get(startId)).getFilter("wipe");
                    if (filter != null) {
                        setCurrentBounds(((WipeEffect) filter).getWipeRect());
                    }
                }
                // Frames are computed before storing, as mergeTracks reads them right after the
                // loop.
                mc.computeFrames();
                this.tracks.setElementAt(mc, intseq);
            }
        }
        mergeTracks();
        EffectManager.getInstance().register(this, this.parentPageId);
        // The image source's reference is cleared only after every endpoint has been given it.
        if (this.imageSource != null)
            this.imageSource.clearReference();
    }

    public void initFromFade(ImageItem graphic) {
        // Sets up a still image with an empty track list; staticImage stops nextFrame rather than
        // switching tracks and keeps mergeTracks out.
        this.location = new Point(0, 0);
        this.previousLocation = new Point(0, 0);
        this.tracks = new Vector();
        this.imageSource = graphic.getImageHolder();
        if (this.imageSource != null) {
            this.imageSource.waitForLoad();
            this.preferredSize = new Dimension(this.imageSource.getWidth(), this.imageSource.getHeight());
        }
        this.staticImage = true;
        // The border drawn by paint follows the image's showBorder flag.
        this.showBorder = graphic.getAttributes().hasFlag("showBorder");
        this.boundsApplied = false;
    }

    public AnimationItem() {
        this.location = null;
        this.halfWidth = 0;
        this.halfHeight = 0;
        this.playing = false;
        this.animationDone = false;
        this.currentImage = null;
        this.currentSprite = null;
        this.alphaLimit = 100.0d;
        this.baseBounds = null;
        this.currentBounds = null;
        this.staticImage = false;
        this.startTime = 0.0d;
        this.previousLocation = null;
        this.delay = 0L;
        this.reverseDelay = 0L;
        this.rendering = false;
        this.preferredSize = null;
        this.parentPageId = "";
        this.playMode = 0;
        this.animationTask = null;
        this.pageScreenLocation = null;
        // Starting true makes resetState leave visibility alone until startPlaying clears it.
        this.resetVisible = true;
        this.loadedFromCourse = false;
        this.frameBuffer = null;
        this.showMe = false;
        this.showBorder = false;
    }
}
