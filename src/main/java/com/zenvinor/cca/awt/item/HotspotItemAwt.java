/*
 * Implements a page hotspot that can be clicked, dragged, dropped onto, or drawn as a highlighter
 * over an embedded text item. init copies course attributes into colour, alpha, flag and bounds
 * fields. paint then draws the hotspot's picture, or a text highlight through the parent text
 * item's painter, or a bordered translucent fill built from cached images, and last of all a
 * dashed focus box. The translucent images are built lazily, rebuilt when the width changes, and
 * flushed by freePageResources. Mouse and action events that miss this hotspot are passed to an
 * overlapping sibling highlighter in the same embedded text item.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.DragManager;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.event.HotspotActionEvent;
import com.zenvinor.cca.awt.event.HotspotMouseListener;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.HotspotFadeoutPainter;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.item.PainterProperties;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

public class HotspotItemAwt extends zb implements DropTarget, DragSource, HotspotListener, Highlightable {
    /**
     * Set from the showText attribute; when true, paint draws the label item and updateLabel
     * refreshes its text.
     */
    private boolean showText;
    /**
     * Set from isAsset; freePageResources leaves an asset's picture unflushed, while
     * flushReference flushes it either way.
     */
    private boolean asset;
    /**
     * The item dropped onto this hotspot, recorded by drop; cancelDrag, resetVisibility and
     * freePageResources clear it.
     */
    protected DragSource dragSource;
    /**
     * The target this hotspot was dropped on; another hotspot's drop sets it through
     * setDropTarget.
     */
    protected DropTarget dropTarget;
    /**
     * From isDragTarget; drop accepts a dragged item only when this is true.
     */
    protected boolean dragTarget;
    /**
     * From isDragSource; gates beginDrag, startDrag and isDragEnabled.
     */
    protected boolean dragSourceItem;
    protected Image cachedImage;
    /**
     * The width the cached translucent images were built for; if the current width differs, the
     * next paint rebuilds them.
     */
    private int lastWidth;
    private boolean staticItem;
    /**
     * Makes paint use the parent text item's painter instead of the bordered fill. It also stops
     * insetRect from shrinking the box and makes init ignore the course-wide fill colour.
     */
    boolean isTextHighlighter;
    boolean selected;
    /**
     * Set by init when neither fill nor border is enabled; the focus box then marks keyboard focus
     * rather than buttonState 1.
     */
    boolean focusOutline;
    /**
     * Colour names for the edit-mode overlay; a null name skips that part of paintEditOverlay.
     */
    private String editFillColor;
    private String editOutlineColor;
    /**
     * Colour name used by paintHotspot for the dashed focus box.
     */
    private String tabHighlighterColor;
    /**
     * When false and there is no picture, paint draws no fill or border; init also forces
     * clickable to true for such items.
     */
    protected boolean highlighter;
    /**
     * Set before a load is attempted, so a failed load is not retried on every paint.
     */
    protected boolean loaded;
    private boolean focusAllowed;
    /**
     * While true, fireActionEvent drops events, and requestFocus succeeds only if focusAllowed is
     * also true.
     */
    private boolean actionBlocked;
    /**
     * When false, isInside rejects every point; when true and checked, the fills are not drawn.
     */
    private boolean clickable;
    private boolean correct;
    /**
     * Whether the cached translucent images match the current bounds; freePageResources clears it
     * so the next paint rebuilds them.
     */
    private boolean boundsCached;
    private Image editFillImage;
    /**
     * One-pixel strips in the hilite and lolite colours, drawn by paintEdges just inside the
     * border.
     */
    private Image leftEdgeImage;
    private Image topEdgeImage;
    private Image bottomEdgeImage;
    private Image rightEdgeImage;
    private Image outlineImage;
    /**
     * In paintWithPainter, fillImage, dragImage and outlineImage hold fills for three rectangles
     * taken from the painter's point set; paintHighlightFill and paintEdges reuse fillImage for
     * the whole box fill.
     */
    private Image dragImage;
    private Image fillImage;
    /**
     * Alphas on the 0 to 255 scale: fillAlpha for the edge strips, fillAlphaHilite for the fill.
     * init scales percent attributes by 255/100, so 40 becomes 102.
     */
    protected int fillAlpha;
    protected int fillAlphaHilite;
    /**
     * A copy of fillAlphaHilite taken before any course-wide alpha override; used for the
     * edit-mode fill.
     */
    private int editAlpha;
    /**
     * Read only in init, to decide whether focusOutline is set.
     */
    private boolean fillEnabled;
    protected String fillColorLolite;
    protected String fillColorHilite;
    protected String fillColor;
    /**
     * When non-null, replaces the bounds rectangle for hit tests and the dashed border;
     * paintPolygonBorder reads points 0 to 7 by index, so the shape needs at least eight points.
     */
    protected Polygon hotspotShape;
    private PageItemAwt answerItem;
    int unusedCounter;
    
    @Override
	public PageItemAwt getPageItem() {
        // A hotspot reports no page item to the drag and drop code.
        return null;
    }
    
    @Override
	public void setDragSource(final DragSource dragSource) {
        this.dragSource = dragSource;
    }
    
    @Override
	public DragSource getDragSource() {
        return this.dragSource;
    }
    
    @Override
	public int getDropPriority() {
        // The same constant priority for every hotspot.
        return 2;
    }
    
    @Override
	public void drop(final InputEvent event) {
        // Accepts only while this is a drag target and a drag is in progress. The dragged item is
        // cast to HotspotListener, so a dragged item of another type throws ClassCastException.
        // The page repaint and the cleared dragging flag happen either way, so a rejected drop
        // still ends the drag.
        if (this.isDragTargetItem() && DragManager.getInstance().isDragging()) {
            final DragSource dragItem = DragManager.getInstance().getDragItem();
            ((HotspotListener)dragItem).setDropTarget(this);
            this.dragSource = dragItem;
        }
        ((Component)this.getParentPage()).repaint();
        DragManager.getInstance().setDragging(false);
    }
    
    @Override
	public DropTarget getDropTargetItem() {
        return this.dropTarget;
    }
    
    @Override
	public void setDropTarget(final DropTarget dropTarget) {
        this.dropTarget = dropTarget;
    }
    
    /** What is drawn under the pointer while the hotspot is dragged: its picture, if it has one. */
    @Override
	public Image getDragImage() {
        return this.getFrameImage();
    }

    public Image getFrameImage() {
        // Returns frame 0 of the picture, or null when there is none. loadImage cuts the picture
        // into quarter-height frames, so frame 0 is the top quarter.
        Image frame = null;
        if (super.image != null) {
            frame = super.image.getFrame(0);
        }
        return frame;
    }
    
    @Override
	public void cancelDrag() {
        // Unchecking through setChecked(false) does not reset the page's list items, which only
        // checking does.
        this.selected = false;
        this.dragSource = null;
        this.dropTarget = null;
        this.setChecked(false);
        DragManager.getInstance().clearDragItem();
        // The repaint goes through the container's clippedPaint and is skipped when the hotspot is
        // not on a page.
        if (this.getParentPage() != null) {
            ((ContainerAwt)this.getParentPage()).clippedPaint();
        }
    }
    
    @Override
	public void startDrag(final ContainerAwt container, final MouseEvent mouseEvent) {
        // Only drag-source hotspots pass themselves and the event to DragManager.
        if (this.isDragSourceItem()) {
            DragManager.getInstance().updateDragOverItem(container, this, mouseEvent);
        }
    }
    
    public void beginDrag(final InputEvent inputEvent) {
        if (this.isDragSourceItem()) {
            // Starts a drag that has no target yet; the input event itself is not used.
            DragManager.getInstance().beginDragWithoutTarget(this, false);
        }
    }
    
    public boolean isDragTargetItem() {
        return this.dragTarget;
    }
    
    public boolean isDragSourceItem() {
        return this.dragSourceItem;
    }
    
    public void handleMouseExit(final MouseEvent mouseEvent) {
        // For every other hotspot highlighter in the parent embedded text item that still has
        // focus while the pointer is outside its bounds, sends a mouse-exit to its input listener.
        // The event point is compared with those bounds unchanged.
        if (this.getParent() instanceof EmbeddedTextItem) {
            for (PageItemAwt pageItemAwt : ((EmbeddedTextItem)this.getParent()).getHighlighters()) {
                if (pageItemAwt.isHotspotItem() && pageItemAwt != this) {
                    if (pageItemAwt.hasFocus() && !((Component)pageItemAwt).getBounds().contains(mouseEvent.getPoint())) {
                        final ShortcutItemAwt shortcutItemAwt = (ShortcutItemAwt)(HotspotItemAwt)pageItemAwt;
                        shortcutItemAwt.inputListener.mouseExited(mouseEvent);
                    }
                }
            }
        }
    }
    
    public void handleMouseMove(final MouseEvent mouseEvent) {
        // Passes the move to the sibling highlighter under the pointer. translateEvent changes the
        // event in place, so the listener receives sibling coordinates.
        final HotspotItemAwt target = this.findHighlighterAt(mouseEvent.getPoint());
        if (target != null) {
            this.translateEvent(mouseEvent, target);
            ((ShortcutItemAwt)target).inputListener.mouseMoved(mouseEvent);
        }
    }
    
    public void handleMousePress(final MouseEvent mouseEvent) {
        // Checks the sibling under the pointer, which through setChecked also resets the page's
        // list items.
        final HotspotItemAwt target = this.findHighlighterAt(mouseEvent.getPoint());
        if (target != null) {
            target.setChecked(true);
        }
    }
    
    public void handleMouseEnter(final MouseEvent mouseEvent) {
        final HotspotItemAwt target = this.findHighlighterAt(mouseEvent.getPoint());
        if (target != null) {
            this.translateEvent(mouseEvent, target);
            ((ShortcutItemAwt)target).inputListener.mouseEntered(mouseEvent);
        }
    }
    
    private void translateEvent(final MouseEvent mouseEvent, final HotspotItemAwt hotspotItemAwt) {
        // Moves the point from this component's coordinates into the target's: add this origin,
        // then subtract the target's. Example: this at (100,50), target at (120,40), point (5,5)
        // becomes (105,55), then (-15,15).
        mouseEvent.translatePoint(((Component)this).getBounds().x, ((Component)this).getBounds().y);
        mouseEvent.translatePoint(-((Component)hotspotItemAwt).getBounds().x, -((Component)hotspotItemAwt).getBounds().y);
    }
    
    /**
     * Returns the first sibling highlighter whose bounds intersect this one and whose isInside
     * accepts the translated point. Returns null outside an embedded text item or when no sibling
     * matches. Each entry is cast to HotspotItemAwt, and non-clickable siblings never match
     * because isInside rejects every point for them.
     */
    public HotspotItemAwt findHighlighterAt(final Point point) {
        HotspotItemAwt found = null;
        if (this.getParent() instanceof EmbeddedTextItem) {
            final PageItemAwt[] highlighters = ((EmbeddedTextItem)this.getParent()).getHighlighters();
            for (int i = 0; i < highlighters.length; ++i) {
                if (!highlighters[i].equals(this)) {
                    final Rectangle bounds = ((HotspotItemAwt)highlighters[i]).getBounds();
                    if (((Component)this).getBounds().intersects(bounds)) {
                        // Same translation as translateEvent. Example: this at (10,10), sibling at
                        // (30,10), point (25,5) gives (5,5) in the sibling.
                        final Point siblingPoint = new Point(((Component)this).getBounds().x + point.x - bounds.x, ((Component)this).getBounds().y + point.y - bounds.y);
                        if (((HotspotItemAwt)highlighters[i]).isInside(siblingPoint)) {
                            found = (HotspotItemAwt)highlighters[i];
                            break;
                        }
                    }
                }
            }
        }
        return found;
    }
    
    @Override
	public void setClickable(final boolean clickable) {
        this.clickable = clickable;
    }
    
    public boolean isStaticItem() {
        return this.staticItem;
    }
    
    @Override
	public boolean isClickable() {
        return this.clickable;
    }
    
    @Override
	public boolean isClickinHotspot() {
        return true;
    }
    
    @Override
	public boolean isHotspotItem() {
        return true;
    }
    
    @Override
	public boolean isOutlineVisible() {
        // Edit mode hides this outline; it draws its own overlay instead.
        return !AppSettings.getInstance().getBoolean("SynergyEditMode", false) && this.focusOutline;
    }
    
    @Override
	public void freePageResources() {
        // Assets keep their picture; other pictures are reset and flushed. The colour names are
        // cleared and boundsCached is reset, so the next paint rebuilds its images.
        if (!this.asset && super.image != null) {
            super.image.reset();
            super.image.flush();
        }
        super.freePageResources();
        this.fillColor = null;
        this.fillColorHilite = null;
        this.fillColorLolite = null;
        this.tabHighlighterColor = null;
        this.editFillColor = null;
        this.editOutlineColor = null;
        this.hotspotShape = null;
        this.boundsCached = false;
        if (this.bottomEdgeImage != null) {
            this.bottomEdgeImage.flush();
            this.bottomEdgeImage = null;
        }
        if (this.rightEdgeImage != null) {
            this.rightEdgeImage.flush();
            this.rightEdgeImage = null;
        }
        if (this.topEdgeImage != null) {
            this.topEdgeImage.flush();
            this.topEdgeImage = null;
        }
        if (this.leftEdgeImage != null) {
            this.leftEdgeImage.flush();
            this.leftEdgeImage = null;
        }
        // These three are flushed only when present, but always set to null.
        if (this.fillImage != null) {
            this.fillImage.flush();
        }
        this.fillImage = null;
        if (this.dragImage != null) {
            this.dragImage.flush();
        }
        this.dragImage = null;
        if (this.outlineImage != null) {
            this.outlineImage.flush();
        }
        this.outlineImage = null;
        if (this.editFillImage != null) {
            this.editFillImage.flush();
        }
        this.editFillImage = null;
        if (this.cachedImage != null) {
            this.cachedImage.flush();
        }
        this.cachedImage = null;
        this.dragSource = null;
        this.dropTarget = null;
    }
    
    public void setHotspotShape(final Polygon hotspotShape) {
        this.hotspotShape = hotspotShape;
    }
    
    @Override
	public Dimension getMinimumSize() {
        // Both sizes come from the attribute width and height; the cast truncates the double
        // width, so 80.9 gives 80.
        return this.getPreferredSize();
    }
    
    @Override
	public Dimension getPreferredSize() {
        return new Dimension((int)((PageItemAwt)this).attrWidth, ((PageItemAwt)this).attrHeight);
    }
    
    public boolean isChecked() {
        return super.checked;
    }
    
    public void setCorrect(final boolean correct) {
        this.correct = correct;
    }
    
    public boolean isCorrect() {
        return this.correct;
    }

    /** The answer item that a click-in page's hotspot reveals (Highlightable). */
    @Override
	public void setAnswerItem(final PageItemAwt answerItem) {
        this.answerItem = answerItem;
    }

    public PageItemAwt getAnswerItem() {
        return this.answerItem;
    }
    
    public void setDragTarget(final boolean dragTarget) {
        this.dragTarget = dragTarget;
    }
    
    public void setDragSourceItem(final boolean dragSourceItem) {
        this.dragSourceItem = dragSourceItem;
    }
    
    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }
    
    public boolean isloaded() {
        return this.loaded;
    }
    
    @Override
	public void flushReference() {
        if (super.image != null) {
            super.image.reset();
            super.image.flush();
        }
    }
    
    public boolean isAsset() {
        return this.asset;
    }
    
    @Override
	public void loadImage() {
        // Marks the item loaded before trying, so a missing file is attempted only once. When
        // loading is disabled, loaded stays false and later paints check again.
        if (this.loaded || AppSettings.isLoadingDisabled()) {
        	return;
        }
        
        this.loaded = true;
        final String file = ((PageItemAwt)this).attributes.getString("file");
        if (file != null && file.length() > 0) {
            // The image path is the topicPath attribute followed by media/graphics/ and the file
            // name.
            final String path = (String)((PageItemAwt)this).getAttributes().getValue("topicPath") + "media/graphics/";
            try {
                super.image = ImageLoader.load(path + file, true);
            }
            catch (Exception ex) {
                System.out.println("Unable to load image from course for animation: " + file);
                ex.printStackTrace();
            }
            if (super.image != null) {
                // The picture is treated as four frames stacked vertically. When both attribute
                // sizes are non-zero it is resized to width by four times height; an 80 by 30 item
                // gives an 80 by 120 image with 80 by 30 frames.
                if (((PageItemAwt)this).attrWidth != 0.0 && ((PageItemAwt)this).attrHeight != 0) {
                    super.image.resize((int)((PageItemAwt)this).attrWidth, ((PageItemAwt)this).attrHeight * 4);
                }
                super.image.setFrameSize(super.image.getWidth(), super.image.getHeight() / 4);
                ((zb)this).addInputListener(super.image);
            }
        }
    }
    
    @Override
	public void init(final CourseInterface courseInterface) {
        // With a null course interface only the superclass init runs. Otherwise attributes are
        // replaced by the interface's attributes before anything is read from them.
        super.init(courseInterface);
        if (courseInterface != null) {
            ((PageItemAwt)this).attributes = courseInterface.getAttributes();
            if (((PageItemAwt)this).attributes != null) {
                ((PageItemAwt)this).setPaintBorder(((PageItemAwt)this).attributes.getBooleanProperty("hotspotItem.border"));
                if (((PageItemAwt)this).paintBorder) {
                    ((PageItemAwt)this).borderWidth = ((PageItemAwt)this).attributes.getIntProperty("hotspotItem.border.width");
                    ((PageItemAwt)this).setBorderColorPropName(((PageItemAwt)this).attributes.getStringProperty("hotspotItem.border.color"));
                }
                this.fillEnabled = ((PageItemAwt)this).attributes.getBooleanProperty("hotspotItem.fill");
                this.isTextHighlighter = ((PageItemAwt)this).attributes.getBooleanProperty("hotspotItem.isTextHighlighter");
                // Percent attributes become 0 to 255 by integer arithmetic: 50 gives 12750 / 100 =
                // 127.
                this.fillAlphaHilite = ((PageItemAwt)this).attributes.getIntProperty("hotspotItem.fill.alpha") * 255 / 100;
                this.fillAlpha = ((PageItemAwt)this).attributes.getIntProperty("hotspotItem.fill.border.alpha") * 255 / 100;
                this.editAlpha = this.fillAlphaHilite;
                // PlayerContext is cast to CoursePlayer here. A course-wide fill colour overrides
                // the attribute colour for non-text highlighters, and a course alpha, when
                // present, replaces fillAlphaHilite as given, without scaling.
                final CourseInfo courseInfo = ((CoursePlayer)PlayerContext.getInstance()).getCourseSession().getCourse().getCourseInfo();
                if (!this.isTextHighlighter && courseInfo.getHotspotFillColor() != null) {
                    this.fillColor = courseInfo.getHotspotFillColor();
                    this.fillAlphaHilite = (courseInfo.getHotspotFillAlpha() != null ? courseInfo.getHotspotFillAlpha().intValue() : this.fillAlphaHilite);
                }
                else {
                    this.fillColor = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.fillColor");
                }
                this.fillColorHilite = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.fillColor.hilite");
                this.fillColorLolite = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.fillColor.lolite");
                this.correct = ((PageItemAwt)this).attributes.getBoolean("isCorrect");
                // Clickable if the attribute says so or the item has a click-on behavior; it is
                // forced true again below for every non-highlighter.
                if ((this.clickable = ((PageItemAwt)this).attributes.getBoolean("clickable")) || ((PageItemAwt)this).hasClickOnBehavior()) {
                    this.clickable = true;
                }
                this.asset = ((PageItemAwt)this).attributes.getBoolean("isAsset");
                this.showText = ((PageItemAwt)this).attributes.getBoolean("showText");
                final Rectangle bounds = new Rectangle(((PageItemAwt)this).attrX, ((PageItemAwt)this).attrY, (int)((PageItemAwt)this).attrWidth, ((PageItemAwt)this).attrHeight);
                if (bounds != null) {
                    ((Component)this).setBounds(bounds);
                }
                this.highlighter = ((PageItemAwt)this).attributes.getBoolean("highlighter");
                this.staticItem = ((PageItemAwt)this).attributes.getBoolean("static");
                if (!this.highlighter) {
                    this.clickable = true;
                }
                String color;
                if ((color = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.tabHighlighterColor")) != null) {
                    this.tabHighlighterColor = color;
                }
                this.editFillColor = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.editFillColor");
                this.editOutlineColor = ((PageItemAwt)this).attributes.getStringProperty("hotspotItem.editOutlineColor");
                // With neither fill nor border, focus is shown only through the dashed outline.
                if (!this.fillEnabled && !((PageItemAwt)this).paintBorder) {
                    this.focusOutline = true;
                }
                this.setDragSourceItem(((PageItemAwt)this).attributes.getBoolean("isDragSource"));
                this.setDragTarget(((PageItemAwt)this).attributes.getBoolean("isDragTarget"));
            }
            // updateLabel builds its text property key from this default category.
            if (this.category == null || this.category.length() == 0) {
                this.category = "hotspot_default";
            }
        }
    }
    
    @Override
	public void setChecked(final boolean checked) {
        // Checking resets the page's list items even when the hotspot is already checked; the
        // superclass setter runs only when the state actually changes.
        if (this.getParentPage() != null && checked) {
            this.getParentPage().resetListItems();
        }
        if (checked != this.isChecked()) {
            super.setChecked(checked);
        }
    }
    
    @Override
	public void resetState() {
        // Clears the checked flag directly, bypassing setChecked, so no list reset and no
        // superclass setter run.
        super.checked = false;
    }
    
    @Override
	public boolean isHighlighter() {
        return this.highlighter;
    }
    
    @Override
	public void resetVisibility() {
        super.resetVisibility();
        // The label is reset to the unvisited text, and the selection and drag links are dropped.
        this.setChecked(false);
        this.updateLabel(false);
        this.selected = false;
        this.dragSource = null;
        this.dropTarget = null;
    }
    
    private void drawDashedHLine(final Graphics graphics, final int x, int y, final int end) {
        // Draws dashes down column x, each focusLineLength long and focusLineWidth wide, with gaps
        // of the same length, stopping once a dash would reach end. With length 2, y 0 and end 9,
        // dashes start at 0 and 4.
        for (int i = y; i + super.focusLineLength < end; i += 2 * super.focusLineLength) {
            graphics.fillRect(x, i, super.focusLineWidth, super.focusLineLength);
        }
    }

    private void drawDashedVLine(final Graphics graphics, int x, final int y, final int end) {
        // Same stepping along row y, with dashes drawn across instead of down.
        for (int i = x; i + super.focusLineLength < end; i += 2 * super.focusLineLength) {
            graphics.fillRect(i, y, super.focusLineLength, super.focusLineWidth);
        }
    }
    
    /**
     * Reads hotspotShape as eight points. When point 4 lies below point 0, or level with it and
     * not to its left, each edge is drawn as a dashed run; otherwise two focus boxes are drawn.
     */
    protected void paintPolygonBorder(final Graphics graphics, final int x, final int y, final Color color, final Polygon polygon) {
        if (graphics != null && polygon != null) {
            final Graphics copy = graphics.create();
            copy.setColor(color);
            final int[] xpoints = this.hotspotShape.xpoints;
            final int[] ypoints = this.hotspotShape.ypoints;
            final int dx21 = xpoints[2] - xpoints[1];
            final int dy54 = ypoints[5] - ypoints[4];
            final int dx56 = xpoints[5] - xpoints[6];
            final int dy01 = ypoints[0] - ypoints[1];
            if (ypoints[4] - ypoints[0] > 0 || (ypoints[4] == ypoints[0] && xpoints[4] >= xpoints[0])) {
                final int dy32 = ypoints[3] - ypoints[2];
                final int dx34 = xpoints[3] - xpoints[4];
                final int dy67 = ypoints[6] - ypoints[7];
                final int dx07 = xpoints[0] - xpoints[7];
                final int x1 = x + xpoints[1];
                final int y1 = y + ypoints[1];
                this.drawDashedVLine(copy, x1, y1, x1 + dx21);
                this.drawDashedHLine(copy, x1, y1, y1 + dy01);
                final int x7 = x + xpoints[7];
                final int y7 = y + ypoints[7];
                this.drawDashedVLine(copy, x7, y7, x7 + dx07);
                this.drawDashedHLine(copy, x7, y7, y7 + dy67);
                final int x4 = x + xpoints[4];
                final int y4 = y + ypoints[4];
                this.drawDashedHLine(copy, x4, y4, y4 + dy54);
                int xStart;
                int span;
                // The dash loops only count upward, so when point 3 lies left of point 4 the run
                // starts at point 3 and the span is negated.
                if (dx34 < 0) {
                    xStart = x + xpoints[3];
                    span = -dx34;
                }
                else {
                    xStart = x4;
                    span = dx34;
                }
                this.drawDashedVLine(copy, xStart, y4, xStart + span);
                final int x2 = x + xpoints[2];
                final int y2 = y + ypoints[2];
                this.drawDashedHLine(copy, x2, y2, y2 + dy32);
                this.drawDashedVLine(copy, x + xpoints[6], y + ypoints[6], x + xpoints[6] + dx56);
            }
            else {
                // This branch draws two boxes on the original graphics: one from point 1 sized
                // dx21 by dy01, and one from point 7 sized dx56 by dy54.
                super.drawFocusBox(graphics, x + xpoints[1], y + ypoints[1], color, dx21, dy01);
                super.drawFocusBox(graphics, x + xpoints[7], y + ypoints[7], color, dx56, dy54);
            }
            copy.dispose();
        }
    }
    
    public void paintHotspot(final Graphics graphics, final Rectangle rectangle, final String s) {
        // s is a colour name resolved through PlayerContext. A shaped hotspot gets the polygon
        // border; otherwise a solid white rectangle is drawn under the focus box.
        final Color color = PlayerContext.getInstance().getColor(s);
        if (graphics != null) {
            if (this.hotspotShape != null) {
                this.paintPolygonBorder(graphics, rectangle.x, rectangle.y, color, this.hotspotShape);
            }
            else {
                final Graphics copy = graphics.create();
                copy.setColor(Color.white);
                copy.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                copy.dispose();
                super.drawFocusBox(graphics, rectangle.x, rectangle.y, color, rectangle.width, rectangle.height);
            }
        }
    }
    
    protected Image createFillImage(final int width, final int height) {
        Image image = null;
        // Returns null unless width is positive and height exceeds 2, so callers get null for
        // degenerate rectangles.
        if (width > 0 && height > 2) {
            image = BorderPainter.getInstance().createTranslucentImage(width, height, PlayerContext.getInstance().getColor(this.fillColor), this.fillAlphaHilite);
        }
        return image;
    }
    
    protected void paintWithPainter(final PainterProperties properties, final TextPainter textPainter) {
        // Rebuilds the three fills only when they are uncached or the width has changed. Each
        // build is preceded by a setLocation to a corner of the painter's points, leaving the
        // component at (xPoints[6], yPoints[7]). Example: xPoints[1]=10, xPoints[2]=110,
        // yPoints[1]=0, yPoints[0]=20 gives a 100 by 20 first fill.
        if (!this.boundsCached || this.lastWidth != ((Component)this).getBounds().width) {
            this.boundsCached = true;
            this.lastWidth = ((Component)this).getBounds().width;
            ((Component)this).setLocation(properties.xPoints[1], properties.yPoints[1]);
            this.fillImage = this.createFillImage(properties.xPoints[2] - properties.xPoints[1], properties.yPoints[0] - properties.yPoints[1]);
            ((Component)this).setLocation(properties.xPoints[6], properties.yPoints[4]);
            this.dragImage = this.createFillImage(properties.xPoints[5] - properties.xPoints[6], properties.yPoints[5] - properties.yPoints[4]);
            ((Component)this).setLocation(properties.xPoints[6], properties.yPoints[7]);
            this.outlineImage = this.createFillImage(properties.xPoints[2] - properties.xPoints[7], properties.yPoints[4] - properties.yPoints[7]);
        }
        // A checked clickable hotspot leaves its highlight unpainted; all others paint it when the
        // first fill exists.
        if (!this.clickable || (this.clickable && !super.checked)) {
            if (this.fillImage != null) {
                textPainter.paintHighlightImages(this, properties, this.fillImage, this.dragImage, this.outlineImage);
            }
        }
    }
    
    /**
     * Paints through the parent text item's painter when painter properties exist whose key,
     * prefixed with the text item's ID and a comma, starts with this hotspot's ID. Returns false
     * when there is no text item, no such properties, zero length or no painter, so paint falls
     * back to its own fill.
     */
    protected boolean applyColorHighlight(final Color color) {
        boolean painted = false;
        final TextItemAwt parentTextItem = this.getParentTextItem();
        final String prefix = ((PageItemAwt)parentTextItem).getID() + ",";
        final PainterProperties matchingItem = this.findMatchingItem(parentTextItem);
        if (matchingItem != null) {
            final String key = prefix + matchingItem.getKey();
            // The key is checked again on the returned properties, because findMatchingItem
            // returns the last element it visited when nothing matches.
            if (key != null && key.startsWith(this.getID()) && matchingItem.length > 0 && parentTextItem.painter != null) {
                this.paintWithPainter(matchingItem, parentTextItem.painter);
                parentTextItem.painter.paintHighlight(color, matchingItem);
                painted = true;
            }
        }
        return painted;
    }
    
    private TextItemAwt getParentTextItem() {
        final Container parent = this.getParent();
        TextItemAwt textArea = null;
        // Only an EmbeddedTextItem parent supplies a text item; any other parent gives null.
        if (parent != null && parent instanceof EmbeddedTextItem) {
            textArea = ((EmbeddedTextItem)parent).getTextItem();
        }
        return textArea;
    }
    
    private PainterProperties findMatchingItem(final TextItemAwt textArea) {
        PainterProperties properties = null;
        if (textArea != null && textArea.getPainterProperties() != null) {
            // Stops at the first properties whose prefixed key starts with this hotspot's ID; null
            // elements are passed over.
            final Enumeration elements = textArea.getPainterProperties().elements();
            while (elements.hasMoreElements()) {
                properties = (PainterProperties)elements.nextElement();
                if (properties != null) {
                    final String key = ((PageItemAwt)textArea).getID() + "," + properties.getKey();
                    if (key != null && key.startsWith(this.getID())) {
                        break;
                    }
                    continue;
                }
            }
        }
        return properties;
    }
    
    private void paintBorder2(final Graphics graphics, final int x, final int y) {
        // In plain mode the fill, edges and border-coloured outline are drawn here; otherwise
        // HotspotFadeoutPainter draws the whole hotspot.
        if (HotspotFadeoutPainter.isPlain()) {
            this.paintDefault(graphics, x, y);
            this.paintOutline(graphics, x, y, PlayerContext.getInstance().getColor(this.getBorderColorPropName()));
        }
        else {
            HotspotFadeoutPainter.paintFadeoutHotspot(graphics, this, x, y);
        }
    }
    
    private void paintEditOverlay(final Graphics graphics, final int x, final int y) {
        if (this.editFillColor != null) {
            // paintEdges in edit mode draws editFillImage in place of the normal fill.
            this.paintEdges(graphics, x, y, true);
        }
        if (this.editOutlineColor != null) {
            this.paintOutline(graphics, x, y, PlayerContext.getInstance().getColor(this.editOutlineColor));
        }
    }
    
    private Rectangle insetRect(final int x, final int y, final int width, final int height) {
        final Rectangle rectangle = new Rectangle(x, y, width, height);
        // Only box highlighters shrink by the fadeout inset on each side; inset 3 turns
        // (0,0,99,49) into (3,3,93,43).
        if (this.isHighlighter() && !this.isTextHighlighter) {
            final int fadeoutInset = HotspotFadeoutPainter.getFadeoutInset();
            rectangle.x += fadeoutInset;
            rectangle.y += fadeoutInset;
            rectangle.width -= 2 * fadeoutInset;
            rectangle.height -= 2 * fadeoutInset;
        }
        return rectangle;
    }
    
    public void paint(Graphics graphics, final int x, final int y) {
        // With null graphics, the component's own graphics are used.
        if (graphics == null) {
            graphics = this.getGraphics();
        }
        if (((Component)this).isVisible()) {
            if (!this.loaded) {
                this.loadImage();
            }
            // A picture takes precedence: highlight drawing is skipped when one is loaded.
            if (super.image != null) {
                ((zb)this).drawImage(graphics, x, y, super.image);
            }
            else if (this.highlighter) {
                if (this.isTextHighlighter) {
                    // The label's no-high-contrast flag selects the contrast colour; without a
                    // label it is false.
                    final boolean noHiContrast = (super.labelItem != null) ? ((PageItemAwt)super.labelItem).isNoHiContrast() : false;
                    // If the text painter cannot draw the highlight, a box fill and an inner
                    // outline in the same contrast colour are drawn instead.
                    if (!this.applyColorHighlight(PlayerContext.getInstance().getContrastColor(this.getBorderColorPropName(), noHiContrast))) {
                        this.paintHighlightFill(graphics, x, y);
                        this.paintInnerOutline(graphics, x, y, PlayerContext.getInstance().getContrastColor(this.getBorderColorPropName(), noHiContrast));
                    }
                }
                else {
                    this.paintBorder2(graphics, x, y);
                }
            }
            if (this.showText && super.labelItem != null) {
                // The text offset is computed once; textPainted keeps it from being recomputed on
                // later paints.
                if (!super.textPainted) {
                    super.textPainted = true;
                    ((zb)this).adjustTextOffset(super.currentFont);
                }
                super.labelItem.updatePainterColor(((zb)this).getCurrentForeground());
                super.labelItem.paint(graphics, super.textOffset, super.textYOffset);
            }
            if (AppSettings.getInstance().getBoolean("SynergyEditMode", false)) {
                this.paintEditOverlay(graphics, x, y);
            }
        }
        // Without focusOutline, the dashed box marks buttonState 1 on clickable hotspots that have
        // no picture; with it, it marks focus on unselected hotspots. One is taken off width and
        // height so the box stays inside the bounds.
        if (!this.focusOutline && ((ShortcutItemAwt)this).buttonState == 1 && super.image == null && this.clickable) {
            this.paintHotspot(graphics, this.insetRect(x, y, ((Component)this).getBounds().width - 1, ((Component)this).getBounds().height - 1), this.tabHighlighterColor);
        }
        else if (this.focusOutline && !this.selected && ((PageItemAwt)this).hasFocus()) {
            this.paintHotspot(graphics, this.insetRect(x, y, ((Component)this).getBounds().width - 1, ((Component)this).getBounds().height - 1), this.tabHighlighterColor);
        }
    }
    
    @Override
    public boolean isInside(final Point point) {
        boolean inside;
        // Non-clickable hotspots contain no points, which also keeps them out of findHighlighterAt
        // and event forwarding.
        if (!this.clickable) {
            inside = false;
        }
        else if (this.hotspotShape != null) {
            inside = this.hotspotShape.contains(point);
        }
        else {
            inside = super.isInside(point);
        }
        return inside;
    }
    
    private void createBorderImages() {
        this.lastWidth = ((Component) this).getBounds().width;
        // Fill is bounds minus twice borderWidth minus 2 each way; horizontal strips are width
        // minus twice borderWidth by 1, vertical strips are 1 by height minus twice borderWidth
        // minus 2. With 100 by 40 and border 2 this gives a 94 by 34 fill, 96 by 1 strips and 1 by
        // 34 strips.
        this.fillImage = BorderPainter.getInstance().createTranslucentImage(((Component) this).getBounds().width - 2 * this.borderWidth - 2, ((Component) this).getBounds().height - 2 * this.borderWidth - 2, PlayerContext.getInstance().getColor(this.fillColor), this.fillAlphaHilite);
        // The edit fill is built only in edit mode, so paintEditOverlay relies on edit mode having
        // been on when the images were built.
        if (AppSettings.getInstance().getBoolean("SynergyEditMode", false)) {
            this.editFillImage = BorderPainter.getInstance().createTranslucentImage(((Component) this).getBounds().width - 2, ((Component) this).getBounds().height - 2, PlayerContext.getInstance().getColor(this.editFillColor), this.editAlpha);
        }
        this.rightEdgeImage = BorderPainter.getInstance().createTranslucentImage(((Component) this).getBounds().width - 2 * this.borderWidth, 1, PlayerContext.getInstance().getColor(this.fillColorHilite), this.fillAlpha);
        this.topEdgeImage = BorderPainter.getInstance().createTranslucentImage(1, ((Component)this).getBounds().height - 2 * this.borderWidth - 2, PlayerContext.getInstance().getColor(this.fillColorHilite), this.fillAlpha);
        this.leftEdgeImage = BorderPainter.getInstance().createTranslucentImage(1, ((Component)this).getBounds().height - 2 * this.borderWidth - 2, PlayerContext.getInstance().getColor(this.fillColorLolite), this.fillAlpha);
        this.bottomEdgeImage = BorderPainter.getInstance().createTranslucentImage(((Component) this).getBounds().width - 2 * this.borderWidth, 1, PlayerContext.getInstance().getColor(this.fillColorLolite), this.fillAlpha);
        this.boundsCached = true;
    }
    
    private void createHighlightFill() {
        this.boundsCached = true;
        this.lastWidth = ((Component) this).getBounds().width;
        // Full width, height minus 2, in the contrast colour of fillColor; paintHighlightFill
        // draws it one pixel in from the top.
        this.fillImage = BorderPainter.getInstance().createTranslucentImage(((Component) this).getBounds().width, ((Component) this).getBounds().height - 2, PlayerContext.getInstance().getContrastColor(this.fillColor, ((PageItemAwt)this).isNoHiContrast()), this.fillAlphaHilite);
    }
    
    public boolean canFocus() {
        // True only when actions are blocked and focus is allowed.
        return this.actionBlocked && this.focusAllowed;
    }
    
    @Override
	public void setFocusAllowed(final boolean focusAllowed) {
        this.focusAllowed = focusAllowed;
    }
    
    @Override
	public void requestFocus() {
        // While actions are blocked, focus is granted only when it is allowed; otherwise every
        // request passes to the superclass.
        if (this.isActionBlocked()) {
            if (this.canFocus()) {
                super.requestFocus();
            }
        }
        else {
            super.requestFocus();
        }
    }
    
    @Override
	public boolean isActionBlocked() {
        return this.actionBlocked;
    }
    
    @Override
	public void setActionBlocked(final boolean actionBlocked) {
        this.actionBlocked = actionBlocked;
    }
    
    @Override
	public void fireActionEvent(final ActionEvent actionEvent) {
        // The target repeats its own isInside check on the translated point, so forwarding can
        // pass on through several overlapping highlighters.
        if (actionEvent instanceof HotspotActionEvent) {
            final Point point = ((HotspotActionEvent)actionEvent).getMouseEvent().getPoint();
            if (!this.isInside(point)) {
                // Hand the event to an overlapping highlighter that contains the point.
                final HotspotItemAwt target = this.findHighlighterAt(point);
                if (target != null) {
                    this.translateEvent(((HotspotActionEvent)actionEvent).getMouseEvent(), target);
                    target.fireActionEvent(actionEvent);
                    return;
                }
            }
        }
        // Blocked hotspots drop the event. With direct dispatch off, the event is run as an
        // ActionEventTask through UiLockTask, and only if an action listener is set; with it on,
        // the superclass dispatches at once.
        if (!this.actionBlocked ) {
            if ( !AwtFlags.directDispatch ) {
                if ( ((PageItemAwt)this).actionListener != null ) {
                    UiLockTask.lockUiSafe(new ActionEventTask(this, actionEvent), false).start();
                }
            } else {
                super.fireActionEvent(actionEvent);
            }
        }
    }
    
    public boolean isInvalidActionEnabled() {
        // True only on a skill try page; false with no parent page.
        if (this.getParentPage() == null || !this.getParentPage().isSkillTryPage()) {
            return false;
        }
        return true;
    }
    
    private void paintHighlightFill(final Graphics graphics, final int x, final int y) {
        // Also rebuilds when the cached fill's height no longer equals the bounds height minus 2;
        // getHeight returns -1 while the height is unknown, which also forces a rebuild.
        if (!this.boundsCached || this.lastWidth != ((Component)this).getBounds().width || (this.fillImage != null && this.fillImage.getHeight(this) != ((Component)this).getBounds().height - 2)) {
            if (this.fillImage != null) {
                this.fillImage.flush();
                this.fillImage = null;
            }
            this.createHighlightFill();
        }
        // The fill is drawn unless the hotspot is both clickable and checked.
        if (!this.clickable) {
            graphics.drawImage(this.fillImage, x + 1, y + 1, this);
        }
        else if (this.clickable && !super.checked) {
                graphics.drawImage(this.fillImage, x + 1, y + 1, this);
        }
    }
    
    private void paintEdges(final Graphics graphics, final int x, final int y, final boolean editMode) {
        // Nothing is drawn while ImageItem.enabled is set. The strips are drawn in both modes; the
        // fill is replaced by the edit fill in edit mode and skipped for checked clickable items.
        if (!ImageItem.enabled) {
            if (!this.boundsCached || this.lastWidth != ((Component) this).getBounds().width) {
                this.createBorderImages();
            }
            if (editMode) {
                graphics.drawImage(this.editFillImage, x + 1, y + 1, this);
            }
            else if (this.isHighlightPaintable()) {
                graphics.drawImage(this.fillImage, x + this.borderWidth + 1, y + this.borderWidth + 1, this);
            }
            graphics.drawImage(this.rightEdgeImage, x + this.borderWidth, y + this.borderWidth, this);
            graphics.drawImage(this.bottomEdgeImage, x + this.borderWidth, y + ((Component) this).getBounds().height - this.borderWidth - 1, this);
            graphics.drawImage(this.topEdgeImage, x + this.borderWidth, y + this.borderWidth + 1, this);
            graphics.drawImage(this.leftEdgeImage, x + ((Component) this).getBounds().width - this.borderWidth - 1, y + this.borderWidth + 1, this);
        }
    }
    
	protected boolean isHighlightPaintable() {
        return !this.clickable || (this.clickable && !super.checked);
    }
    
    /**
     * Reads the text property buttonItem.text. followed by the category, with .visited appended
     * when visited; for example, buttonItem.text.hotspot_default.visited. A missing or empty text
     * keeps the previous value, and the label is set only when a value is non-empty.
     */
    public void updateLabel(final boolean visited) {
        if (this.showText) {
            if (((PageItemAwt)this).category != null) {
                String state = ((PageItemAwt)this).category;
                if (visited) {
                    state += ".visited";
                }
                final String text = ((PageItemAwt)this).attributes.getTextProperty("buttonItem.text." + state);
                if (text != null && text.length() > 0) {
                    super.value = PlayerContext.resolveText(text);
                }
            }
            if (super.value != null && super.value.length() > 0) {
                ((zb)this).setLabel(super.value, true);
            }
        }
    }
    
    @Override
	public String getAltText() {
        String altText = null;
        if (((PageItemAwt)this).attributes != null) {
            altText = ((PageItemAwt)this).attributes.getString("alttextValue");
        }
        return altText;
    }
    
    @Override
	public void setTarget(final ScrollableItem scrollableItem) {
    }
    
    protected void paintDefault(final Graphics graphics, final int x, final int y) {
        this.paintEdges(graphics, x, y, false);
    }
    
    /**
     * Draws only when borders are painted or in edit mode. Edit mode draws one rectangle inset by
     * a pixel; otherwise a line one pixel outside each side is added, stopping two pixels short of
     * each corner, so the corners are cut.
     */
    public void paintOutline(final Graphics graphics, final int x, final int y, final Color color) {
        if (graphics != null && (((PageItemAwt)this).paintBorder || AppSettings.getInstance().getBoolean("SynergyEditMode", false))) {
            final Graphics copy = graphics.create();
            copy.setColor(color);
            if (AppSettings.getInstance().getBoolean("SynergyEditMode", false)) {
                copy.drawRect(x + 1, y + 1, ((Component) this).getBounds().width - 2 - 1, ((Component) this).getBounds().height - 2 - 1);
            }
            else {
                copy.drawRect(x + 1, y + 1, ((Component) this).getBounds().width - 2 - 1, ((Component) this).getBounds().height - 2 - 1);
                copy.drawLine(x + 2, y, x + ((Component) this).getBounds().width - 3, y);
                copy.drawLine(x + 2, y + ((Component) this).getBounds().height - 1, x + ((Component) this).getBounds().width - 3, y + ((Component) this).getBounds().height - 1);
                copy.drawLine(x, y + 2, x, y + ((Component) this).getBounds().height - 3);
                copy.drawLine(x + ((Component) this).getBounds().width - 1, y + 2, x + ((Component) this).getBounds().width - 1, y + ((Component) this).getBounds().height - 3);
            }
            copy.dispose();
        }
    }
    
    public void paintInnerOutline(final Graphics graphics, final int x, final int y, final Color color) {
        if (graphics != null && (((PageItemAwt)this).paintBorder || AppSettings.getInstance().getBoolean("SynergyEditMode", false))) {
            final Graphics copy = graphics.create();
            copy.setColor(color);
            // A single rectangle on the outermost pixels of the bounds.
            copy.drawRect(x, y, ((Component) this).getBounds().width - 1, ((Component) this).getBounds().height - 1);
            copy.dispose();
        }
    }
    
    @Override
	public void paint(final Graphics graphics) {
        // Painting without explicit coordinates uses the item's offsetX and offsetY.
        this.paint(graphics, ((PageItemAwt)this).offsetX, ((PageItemAwt)this).offsetY);
    }
    
    @Override
	public boolean isDragTarget() {
        return this.dragTarget;
    }
    
    @Override
	public boolean isDragEnabled() {
        // Disabling the component through setActive also disables dragging.
        return ((Component)this).isEnabled() && this.dragSourceItem;
    }
    
    @Override
	protected void createInputListener() {
        ((ShortcutItemAwt)this).inputListener = new HotspotMouseListener(this);
        ((ShortcutItemAwt)this).addInputListener(((ShortcutItemAwt)this).inputListener);
    }
    
    @Override
	public boolean isActionEnabled() {
        // False while AwtFlags.uiLocked is set.
        return !AwtFlags.uiLocked;
    }
    
    @Override
	public void setSelected(final boolean selected) {
        this.selected = selected;
    }
    
    @Override
	public boolean isSelected() {
        return this.selected;
    }
    
    @Override
	public void addToParent(final Container container, final Object constraints) {
        // With no layout manager, the bounds come from the attribute position and the preferred
        // size, and the hotspot is inserted at index 0, the top of the container's z-order;
        // otherwise the constraints go to the layout.
        if (container.getLayout() == null) {
            ((Component)this).setBounds(((PageItemAwt)this).getAttrX(), this.getAttrY(), this.getPreferredSize().width, this.getPreferredSize().height);
            container.add(this, 0);
        }
        else {
            container.add(this, constraints);
        }
    }
    
    /**
     * The default alphas are already on the 0 to 255 scale, since init converts only attribute
     * values. Items start static, and the tab highlight is black until init sets a colour.
     */
    // A skill try step's hotspot (002 SkillTryPage, PageItemGroup): a show-me clicks it by
    // simulated events, and a step in review shows it in edit mode (not clickable).
    private boolean simulated;
    private boolean editMode;

    public void setSimulated(final boolean simulated) {
        this.simulated = simulated;
    }

    public boolean isSimulated() {
        return this.simulated;
    }

    public void setEditMode(final boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Enables or disables the component, which isDragEnabled also reads.
     */
    public void setActive(final boolean active) {
        ((Component)this).setEnabled(active);
    }

    /** The step completes on focus (rollover) instead of a click. */
    public boolean isFocusTriggered() {
        // Null attributes give false; either the completeActionOnFocus flag or a
        // completeActionEvent of rollover gives true.
        return ((PageItemAwt)this).attributes != null && (((PageItemAwt)this).attributes.getBoolean("completeActionOnFocus") || "rollover".equals(((PageItemAwt)this).attributes.getString("completeActionEvent")));
    }

    public HotspotItemAwt() {
        this.hotspotShape = null;
        this.fillColor = null;
        this.fillColorHilite = null;
        this.fillColorLolite = null;
        this.fillEnabled = true;
        this.editAlpha = 40;
        this.fillAlpha = (this.fillAlphaHilite = 60);
        // Caches start empty and boundsCached false, so the first paint builds its images.
        this.boundsCached = false;
        this.correct = false;
        this.clickable = false;
        this.actionBlocked = false;
        this.focusAllowed = false;
        this.loaded = false;
        this.highlighter = false;
        this.unusedCounter = 0;
        this.tabHighlighterColor = ColorUtil.toColorString(Color.black);
        this.editOutlineColor = null;
        this.editFillColor = null;
        this.focusOutline = false;
        this.selected = false;
        this.isTextHighlighter = false;
        this.staticItem = true;
        this.lastWidth = 0;
        this.cachedImage = null;
        this.dragSourceItem = false;
        this.dragTarget = false;
        this.dropTarget = null;
        this.dragSource = null;
        this.asset = false;
        this.showText = false;
    }
}
