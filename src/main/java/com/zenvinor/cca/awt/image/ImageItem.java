/*
 * Loads, transforms and paints one page image, and can hand its painting over to an animated
 * effect. Loading builds a path from the item's attributes: either the topic graphics folder under
 * the player's base URL, or a relative asset folder. It then applies an optional colour mask, then
 * the scale, alpha and rotation filters from the attribute table, and finally sizes the component
 * to the result. The result is cached in loadedImage, and the loaded flag decides whether
 * ensureImage reloads; painting, preferred size and effect holders all go through ensureImage.
 * Effects are built from show and hide attribute tables after the item is in a container, and are
 * parked in savedEffect while animation is disabled. flushReference, freePageResources and
 * freeAllResources each drop a different set of the cached state.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.LinkItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.media.EffectBuilder;
import com.zenvinor.cca.awt.media.EffectMedia;
import com.zenvinor.cca.awt.media.FilterMedia;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.cca.util.GraphicsPaintUtil;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.item.PageItemInterface;
import com.zenvinor.shared.io.ImageLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.ReplicateScaleFilter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class ImageItem extends PageItemAwt implements PageItemInterface
{
    /**
     * Set from the "showBorder" attribute in init; only paint(Graphics) reads it, drawing a sunken
     * 3D border over the whole component.
     */
    private boolean showBorder;
    /**
     * Rotated bounds, worked out on the first rotation; their x/y offset has already been added to
     * the item's position, so they are kept to stop that shift from being applied again on a
     * reload. The free methods reset this to null.
     */
    private Rectangle bounds ;
    /**
     * Layout constraint passed to addToParent, kept so attachEffect can add the effect to the
     * container with the same constraint.
     */
    private Object containerConstraint;
    public static boolean enabled = false;
    /**
     * Effect parked by updateEffect while the DISABLE_ANIMATION flag is set, and swapped back into
     * effect when the flag is cleared.
     */
    private EffectMedia savedEffect;
    /**
     * When non-null, paintImage draws nothing itself and the effect paints in the item's place.
     */
    private EffectMedia effect;
    protected Image image;
    /**
     * Read from "mask.color" only when the item is masked; defaults to black when that attribute
     * is absent.
     */
    private Color maskColor;
    private int maskAlpha;
    protected boolean masked;
    protected boolean asset;
    protected String fileName;
    /**
     * Set true by loadImageSource before it tries to load, so a failed load is cached as null and
     * not retried until setFileName or setLoaded(false) clears it.
     */
    protected boolean loaded;
    protected boolean background = false;
    /**
     * Cached result of the last load; ensureImage returns it without reloading while loaded is
     * true.
     */
    protected BackgroundImage loadedImage;

    /**
     * Hook for subclasses: returning true makes the scale filter use the library's
     * ReplicateScaleFilter in place of ScaleFilter.
     */
    protected boolean useReplicateScale ()
    {
        return false;
    }

    /**
     * Disposes the cached image outright and clears bounds, so a later rotation works out the
     * position offset again. It leaves fileName, loaded and the effects untouched.
     */
    public void freeAllResources()
    {
        super.freeAllResources ();

        if( loadedImage!=null )
        {
            loadedImage.dispose();
            loadedImage = null;
        }

        if( image!=null ) image.flush ();
        image = null;
        bounds = null;
    }

    /**
     * Releases the image's page resources instead of disposing it, and also frees both effects'
     * page resources and clears fileName and the layout constraint. loaded is not reset, so
     * ensureImage returns null afterwards until setFileName or setLoaded(false) is called.
     */
    public void freePageResources()
    {
        super.freePageResources();

        if( loadedImage!=null )
        {
            loadedImage.releasePageResources();
        }

        fileName = null;
        loadedImage = null;
        if( image!=null ) image.flush ();

        if(effect!=null)
            effect.freePageResources();

        if(savedEffect!=null)
            savedEffect.freePageResources();

        containerConstraint = null;
        image = null;
        bounds = null;
    }

    /**
     * Flushes pixel data in the cached image, the raw image and both effects, but keeps the
     * loadedImage object, fileName and bounds.
     */
    public void flushReference ()
    {
        if( loadedImage!=null )
        {
            loadedImage.flush();
            loadedImage.clearReference();
        }

        if( image!=null )
        {
            image.flush ();
            image = null;
        }

        if(effect!=null)
            effect.flushReference();

        if(savedEffect!=null)
            savedEffect.flushReference();
    }

    public boolean isBackgroundGraphic ()
    {
        return background;
    }

    /**
     * settings is the item's attribute table; its "filter" entry maps "scale", "rotate" and
     * "alpha" to tables holding a "factor" string. Scale and alpha run in the order the Hashtable
     * enumerates its keys, and each stage takes the previous stage's output in imageToUse.
     * Rotation is only recorded during the loop and is applied after it, so it always comes last.
     * Returns null when no stage made an image, and the caller then keeps the unfiltered image.
     */
    protected BackgroundImage applyFilters2 (Hashtable settings, BackgroundImage unscaledImage)
    {
        if( unscaledImage==null ) return null;

        Image imageToUse = null;
        BackgroundImage retVal = null;

        Hashtable filterSettings = (Hashtable)settings.get ("filter");
        if( filterSettings!=null )
        {
            // Blocks until the source is loaded, because the scale and background steps size their
            // output from its width and height.
            unscaledImage.waitForLoad();

            double rotationFactor = 0;
            Enumeration keys = filterSettings.keys ();
            while( keys.hasMoreElements() )
            {
                String key = (String)keys.nextElement();

                if(key.equalsIgnoreCase("scale"))
                {
                   String factorText = (String)((Hashtable)filterSettings.get(key)).get("factor");
                   if( factorText != null && !factorText.equals("") )
                   {
                       try
                       {
                        double factor = Double.valueOf(factorText).doubleValue();
                        // A factor of exactly 1.0 is skipped unless the image size differs from
                        // the attribute size, so for example a factor of 1.0 on a 200x100 image
                        // with attributes 200x100 leaves imageToUse null.
                        if(factor != 1.0 || needsScaling (unscaledImage))
                        {
                            if( imageToUse==null ) imageToUse = unscaledImage.getImage();

                            // The width ratio is folded into the factor and the same factor is
                            // applied to the height, so the aspect ratio is kept: a 200-wide image
                            // with attrWidth 400 and factor 1.5 gives 3.0, and so a 600-wide
                            // output.
                            if(needsScaling (unscaledImage))
                                factor *= attrWidth/unscaledImage.getWidth();

                            ImageFilter replicator;
                            // Target sizes always come from the unscaled image's dimensions, not
                            // from imageToUse, even when an alpha stage ran first.
                            if (useReplicateScale ())
                                replicator = new ReplicateScaleFilter((int)(factor*unscaledImage.getWidth()), (int)(factor*unscaledImage.getHeight()));
                            else
                                replicator = new ScaleFilter(factor, (int)(factor*unscaledImage.getWidth()), (int)(factor*unscaledImage.getHeight()));

                            ImageProducer producer = new FilteredImageSource (imageToUse.getSource(), replicator);

                            imageToUse = createImage (producer);
                            if (null !=imageToUse) {
                                // Waits until the filtered image is fully produced, so the next
                                // stage and the final BackgroundImage see finished pixels; an
                                // interrupt is ignored and processing goes on.
                                MediaTracker tracker = new MediaTracker(this);
                                tracker.addImage (imageToUse, 1);
                                try { tracker.waitForID (1); }
                                catch (InterruptedException e) {; }
                            }//scale active
                        } //scale not 1.0
                       }
                       catch (Exception e) {System.out.println("Unable to create scale filter for ImageItem: "+e);}
                   }//factor value was sensible
                }//key was "scale"
                else if(key.equalsIgnoreCase("rotate"))
                {
                   String factorText = (String)((Hashtable)filterSettings.get(key)).get("factor");
                   if( factorText != null && !factorText.equals("") )
                   {
                      try
                      {
                         rotationFactor = Double.valueOf(factorText).doubleValue();
                      }
                      catch(NumberFormatException nfe)
                      {
                         System.out.println("Unable to parse factor for rotate filter");
                      }
                   }
                }//key was "rotate"
                else if(key.equalsIgnoreCase("alpha"))
                {
                    String factorText = (String)((Hashtable)filterSettings.get(key)).get("factor");
                    if( factorText != null && !factorText.equals("") )
                    {
                        try
                        {
                            double factor = Double.valueOf(factorText).doubleValue();
                            // A factor of 100 is treated as full opacity and leaves the image
                            // unchanged.
                            if(factor != 100)  //no need to do the filter for full opacity
                            {
                                if( imageToUse==null ) imageToUse = unscaledImage.getImage();

                                // The filter class is loaded by name at run time and must
                                // implement both FilterMedia and ImageFilter; any failure is
                                // printed and this stage is skipped.
                                Class alphaClass = Class.forName("com.zenvinor.cca.awt.image.h");
                                FilterMedia fm = (FilterMedia)alphaClass.newInstance();
                                fm.setFactor(factor);
                                ImageProducer producer = new FilteredImageSource (imageToUse.getSource(), (ImageFilter)fm);
                                imageToUse = createImage (producer);
                                
                                if (null !=imageToUse) {
                                    MediaTracker tracker = new MediaTracker(this);
                                    tracker.addImage (imageToUse, 3);
                                    try { tracker.waitForID (3); }
                                    catch (InterruptedException e) {; }
                                }//alpha active
                            }
                        }
                        catch(Exception e) {System.out.println("Unable to create rotate filter for ImageItem: "+e);}
                    }
                }//key was "alpha"
            }//filter options
            // Applied after every other filter in the table, whatever the key order was.
            if(rotationFactor != 0)
            {
                if( imageToUse==null ) imageToUse = unscaledImage.getImage();

                FilterMedia spinFilter = null;
                // The rotation centre stays at the origin unless both "x" and "y" are present and
                // parse as integers.
                Point point = new Point(0,0);
                Hashtable rotationCoordinates = (Hashtable)filterSettings.get("rotate");
                String xval = (String)rotationCoordinates.get("x");
                String yval = (String)rotationCoordinates.get("y");
                if( xval != null && !xval.equals("") && yval != null && !yval.equals("") )
                {
                   try
                   {
                      int x = Integer.parseInt(xval);
                      int y = Integer.parseInt(yval);
                      point = new Point(x,y);
                   }
                   catch(NumberFormatException e)
                   {
                      System.out.println("Unable to parse rotation coordinate for spin filter");
                   }
                }//end of coordinates for rotation
                try
                {
                   Class spinClass = Class.forName("com.zenvinor.cca.awt.image.a");
                   spinFilter = (FilterMedia)spinClass.newInstance();
                   spinFilter.setFactor(rotationFactor);
                   spinFilter.setCenter(point);
                }
                catch(Exception spinerr)
                {
                   System.out.println("Error dynamically creating a SpinFilter in applyFilters()");
                }

                // Only the first rotation since the last free works out bounds and moves the item;
                // adjustBounds changes the rectangle, and its x/y are then added to the attribute
                // position and the component location.
                if(bounds==null)
                {
                    // bounds of correct size and location - call set only once
                   bounds = new Rectangle(0,0,imageToUse.getWidth(this),imageToUse.getHeight(this));
                   spinFilter.adjustBounds(bounds);
                   this.setAttrX(this.getAttrX() + bounds.x);
                   this.setAttrY(this.getAttrY() + bounds.y);
                   this.setLocation(this.getAttrX(),this.getAttrY());
                }

                ImageProducer producer = new FilteredImageSource(imageToUse.getSource (), (ImageFilter)spinFilter);
                imageToUse = createImage(producer);

                if (null !=imageToUse) {
                    MediaTracker tracker = new MediaTracker(this);
                    tracker.addImage (imageToUse, 2);
                    try { tracker.waitForID (2); }
                    catch (InterruptedException e) {; }
                }//rotation active
            }//rotate the image

        }//filterSettings != null

        // background images are scaled to the item's width
        if( background && needsScaling( unscaledImage ) )
        {
            try
            {
                if( imageToUse==null ) imageToUse = unscaledImage.getImage();

                double factor = attrWidth/unscaledImage.getWidth();
                ImageProducer producer = new FilteredImageSource (imageToUse.getSource (), new ScaleFilter(factor, (int)(factor*unscaledImage.getWidth()), (int)(factor*unscaledImage.getHeight())));
                imageToUse = createImage (producer);
                if (null !=imageToUse) {
                    MediaTracker tracker = new MediaTracker(this);
                    tracker.addImage (imageToUse, 1);
                    try { tracker.waitForID (1); }
                    catch (InterruptedException e) {; }
                }//scale active
            }//try
            catch (Exception e) {System.out.println("Unable to create scale filter for ImageItem: "+e);}
        }//scaling is needed

        // Wraps the final image with tracker id 1 and keeps the source of the unfiltered image.
        if (null !=imageToUse) {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage (imageToUse, 1);
            retVal = new BackgroundImage(tracker, imageToUse, 1, unscaledImage.source);
        }
        return retVal;
    }

    /**
     * Builds a mask the size of the loaded image from maskColor and maskAlpha, then combines it
     * with the image through GraphicsPaintUtil. It waits for the load first because both calls
     * need the dimensions. Returns null when the combined image is null, and the caller then keeps
     * the unmasked image.
     */
    protected BackgroundImage applyMask(BackgroundImage unmaskedImage)
    {
        BackgroundImage retVal = null;

        Image maskedImage = null;
        unmaskedImage.waitForLoad();
        Image mask = GraphicsPaintUtil.createMask (unmaskedImage.getWidth(), unmaskedImage.getHeight(), this.maskColor,
                                            this.maskAlpha, false, 0, 0);
        maskedImage = GraphicsPaintUtil.applyMask (unmaskedImage.getImage(), mask,
                                            unmaskedImage.getWidth(), unmaskedImage.getHeight());

        if (null !=maskedImage) {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage (maskedImage, 1);
            retVal = new BackgroundImage(tracker, maskedImage, 1, unmaskedImage.source);
        }
        return retVal;
    }

    /**
     * Chooses the root from the attributes. Items that are neither assets nor highlighters load
     * from topicPath + "media/graphics/" under the player base URL; for example topicPath "t1/"
     * and src "pic.gif" give base + "t1/media/graphics/pic.gif". All others, including items
     * without attributes, use a relative name under "assets/img8x6/". forceFile only reaches the
     * URL loader. Any exception is printed and the method returns whatever retVal held at that
     * point.
     */
    protected BackgroundImage loadImageSource (String src, boolean forceFile)
    {
        // Returns before loaded is set, so while loading is disabled every ensureImage call tries
        // again.
        if( AppSettings.isLoadingDisabled() )
        {
            return null;
        }

        BackgroundImage retVal = null;

        Image loadedImage = null;
        loaded = true;
        try
        {
            BackgroundImage unfilteredImage = null;
            if(this.getAttributes() != null && !this.getAttributes().getBoolean("isAsset") && !this.getAttributes().getBoolean("highlighter"))
            {
                String path2 = (String)this.getAttributes().getValue("topicPath");
                String graphicsPath = path2 + "media/graphics/";

                URL imgSrc = new URL(PlayerContext.getPlayer().getBaseUrl(), graphicsPath + src);
                unfilteredImage = ImageLoader.loadImage (imgSrc, forceFile);
            }
            else
            {
                // For example src "x.gif" gives "assets/img8x6/x.gif", a highlighter gives
                // "assets/img8x6/course/x.gif", and a custom asset path drops the prefix, giving
                // just "x.gif".
                String fName = "assets/img8x6/";
                if(this.getAttributes() != null && this.getAttributes().getBoolean("highlighter"))
                    fName = fName.concat("course/");
                if( this.getAttributes() != null && this.getAttributes().getBoolean("isCustomAssetPath") )   //check if it has a custom folder tag defined
                    fName = "";
                fName = fName.concat(src);

                if( this.getAttributes()!=null && this.getAttributes().getBoolean("highlighter") )
                {
                    CoursePlayer playerBean = (CoursePlayer)PlayerContext.getPlayer();
                    CourseInfo information = playerBean.getSession().getCourse().getCourseInfo();
                    if( information.getAssetFolder()!=null )
                    {
                        // Puts the course asset folder before the base name, splitting at
                        // whichever separator comes last: "assets/img8x6/course/x.gif" with folder
                        // "f" gives "assets/img8x6/course/f/x.gif", and a name with no separator
                        // gives "f/x.gif".
                        int lastSlashIndex = fName.lastIndexOf('/');
                        int lastBackslashIndex = fName.lastIndexOf('\\');
                        int index = lastSlashIndex >= lastBackslashIndex ? lastSlashIndex : lastBackslashIndex;
                        String newFileName = "";
                        if( index>=0 )
                            newFileName = fName.substring (0, index+1);
                        String baseFileName = fName.substring (index+1, fName.length());
                        newFileName += information.getAssetFolder();
                        newFileName += "/";
                        fName = newFileName + baseFileName;
                    }
                }

                if(this.getAttributes() != null && this.getAttributes().getBoolean("autostart"))
                {
                    unfilteredImage = ImageLoader.getImage(fName, false);
                }
                else
                {
                    unfilteredImage = ImageLoader.loadImage (fName);
                }
            }

            // Masking is skipped while the edit-mode setting is on (default false); when a masked
            // image is made, it replaces the original and the original is flushed.
            if( masked && !AppSettings.getInstance().getBoolean("SynergyEditMode",false) )
            {
                BackgroundImage mask = applyMask (unfilteredImage);
                if( mask!=null )
                {
                    unfilteredImage.flush();
                    unfilteredImage = mask;
                }
            }

            // When filtering produced a new image, the unfiltered one is flushed; otherwise the
            // unfiltered (possibly masked) image is returned as it is.
            if(this.getAttributes() != null)
                retVal = applyFilters2 (this.getAttributes().getTable(), unfilteredImage);
            if( retVal==null )
                retVal = unfilteredImage;
            else
                unfilteredImage.flush();

            // size the item to the image
            this.setSize(retVal.getWidth(),retVal.getHeight());
        }
        catch ( Exception imglde)
        {
            System.out.println("Unable to load image: "+src+"  Exception: "+imglde);
        }
        return retVal;
    }

    /**
     * Always forces file loading for the topic graphics path.
     */
    protected BackgroundImage loadImageFile (String src)
    {
        return loadImageSource (src, true);
    }

    public void loadImage()
    {
        ensureImage();
    }

    public void setLoaded(boolean l)
    {
        loaded = l;
    }

    public boolean isloaded()
    {
        return loaded;
    }

    /**
    *    This method returns the image file name
    */
    public String getFileName()
    {
        return fileName;
    }

    /** Names the image file; the next ensureImage loads it. */
    public void setFileName(String name)
    {
        fileName = name;
        loaded = false;
    }

    public void setBackground(boolean b)
    {
        background = b;
    }

    public BackgroundImage getImageObj()
    {
        return ensureImage();
    }

    /**
     * Loads only while loaded is false; otherwise it returns the cached value, which is null after
     * a failed load.
     */
    public BackgroundImage ensureImage ()
    {
        if(!loaded)
            loadedImage = loadImageFile (fileName);
        return loadedImage;
    }

    /** The item's image for an effect that draws it: held until the effect gives it back (release). */
    public BackgroundImage getImageHolder()
    {
        BackgroundImage holder = ensureImage();
        if( holder != null )
            holder.retain();
        return holder;
    }

    /**
     * Renders, into an image the size of loadedImage, what the page shows under this item: the
     * page background plus the LinkItems behind it. It needs loadedImage to be loaded and the page
     * to be on screen, since getLocationOnScreen is called on it.
     */
    protected Image captureBackground()
    {
        int w = loadedImage.getWidth();
        int h = loadedImage.getHeight();
        int x = this.getBounds().x;
        int y = this.getBounds().y;
        Point whereIsTheFrame = new Point(0,0);

        // The parent's screen origin stays (0,0) when the parent is hidden.
        if(this.getParent().isVisible())
            whereIsTheFrame = this.getParent().getLocationOnScreen();

        Image imgTemp = this.getParent().createImage(w, h);
        Graphics gc = imgTemp.getGraphics();

        PageAwt page = AudioTypeChecker.getPage(this);
        Image pageImage = this.getParent().createImage(page.getBounds().width, page.getBounds().height);
        Graphics pageGC = pageImage.getGraphics();
        if(page.getPageBackgroundImageObj() !=null)
            page.getPageBackgroundImageObj().draw(pageGC, 0, 0);

        boolean isVis = this.isVisible();
        this.setVisible(false);
        Component comp;
        // Walks from the highest component index down and stops at this item, so it paints only
        // components with a higher index, which AWT paints beneath this one. Only visible
        // LinkItems that are not drawn on top are included.
        for(int i = ((Container)page).getComponentCount() -1; i >= 0; i--)
        {
            comp = ((Container)page).getComponent(i);
            if(comp == this)
                break;
            else if(comp instanceof LinkItem && !((LinkItem)comp).isDisplayedOnTop() && ((LinkItem)comp).isVisible())
            {
                Graphics gfx = pageGC.create(comp.getBounds().x,comp.getBounds().y,comp.getBounds().width,comp.getBounds().height);
                comp.paint(gfx);
                gfx.dispose();
            }
        }
        // Restores the visibility the item had before the capture.
        this.setVisible(isVis);

        Point pgLoc = page.getLocationOnScreen();
        // Shifts the page image so the item's area lands at (0,0): with the page and parent both
        // on screen at (100,50) and the item at (30,20), the page is drawn at (-30,-20).
        gc.drawImage(pageImage, pgLoc.x - whereIsTheFrame.x - x, pgLoc.y - whereIsTheFrame.y - y, null);
        pageImage.flush();
        pageGC.dispose();
        gc.dispose();

        return imgTemp;
    }

    /**
     * Both this and goToEnd do nothing when no effect is active, including while the effect is
     * parked in savedEffect.
     */
    public void resetState()
    {
        if(effect != null)
            effect.resetState();
    }

    public void goToEnd()
    {
        if(effect != null)
            effect.goToEnd();
    }

    /**
     * Hook for subclasses to suppress the image while still painting the base item.
     */
    protected boolean shouldDrawImage ()
    {
        return true;
    }

    /**
     * gx,gy position the base item's painting and ix,iy the image. Nothing is drawn while an
     * effect is active, and calling ensureImage here can start a load during painting.
     */
    public void paintImage (Graphics g, int gx, int gy, int ix, int iy)
    {
        if (effect ==null)
        {
            super.paint (g, gx, gy);
            if( shouldDrawImage () && ensureImage()!=null )
                loadedImage.draw (g, ix, iy);
        }
    }

    public void paint (Graphics g, int ox, int oy)
    {
        paintImage (g, ox, oy, ox, oy);
    }

    public void paintAt (Graphics g, Rectangle bounds)
    {
        paint (g, bounds.x, bounds.y);
    }

    /**
     * The border is drawn even when an effect is active, because it sits outside the effect check
     * in paintImage.
     */
    public void paint (Graphics g)
    {
        paint (g, 0, 0);

        if( showBorder )
        {
            g.draw3DRect (0, 0, getWidth()-1, getHeight()-1, false);
        }
    }

    /**
     * With an effect, showing is always forwarded to it, but hiding is forwarded only if the
     * effect is currently visible, and the component itself is never shown. Hiding is always
     * applied to the component too, and to a visible parked effect so it does not stay on screen.
     * For example, with a visible effect, setVisible(false) hides both the effect and the
     * component.
     */
    public void setVisible(boolean b) {
        if (effect != null) {
            if (effect.isVisible() || b)
                effect.setEffectVisible (b);
        } else
            super.setVisible (b);

        if ( !b ) {
            super.setVisible (b);
            if (savedEffect != null && savedEffect.isVisible())
                savedEffect.setVisible (false);
        }
    }

    /**
     * Keeps the effect positioned relative to the current parent after the item's own coordinates
     * change.
     */
    public void translateCoordinates()
    {
        super.translateCoordinates();
        if(effect!=null)
            effect.translateCoordinates(getParent());
    }


    /**
     * Can trigger a load; reports 0x0 when no image is available.
     */
    public Dimension getPreferredSize ()
    {
        if (ensureImage ()==null) return new Dimension(0,0);
        return new Dimension (loadedImage.getWidth(), loadedImage.getHeight());
    }

    /**
     * True only when both attribute sizes are non-zero and either one differs: attributes 100x0
     * never need scaling, and attributes 100x50 on a 100x60 image do.
     */
    protected boolean needsScaling (BackgroundImage img)
    {
        return (attrHeight != 0 && attrWidth != 0 && (img.getHeight() != attrHeight || img.getWidth() != attrWidth));
    }

    /**
     * True when every key in both tables is "delay" or "duration", including when both tables are
     * null or empty. For example a show table with only delay and duration and a null hide table
     * gives true, and any other key in either table gives false.
     */
    private boolean isTimingOnly (Hashtable showEffect, Hashtable hideEffect)
    {
        boolean retVal = false;

        Enumeration keys;
        if (showEffect!=null)
        {
            keys = showEffect.keys ();
            while (!retVal && keys.hasMoreElements ())
            {
                String key = (String)keys.nextElement ();
                if (!key.equals ("delay") && !key.equals ("duration"))
                    retVal = true;
            }
        }

        if (!retVal && hideEffect != null)
        {
            keys = hideEffect.keys ();
            while (!retVal && keys.hasMoreElements ())
            {
                String key = (String)keys.nextElement ();
                if (!key.equals ("delay") && !key.equals ("duration"))
                    retVal = true;
            }
        }

        return !retVal;
    }

    // index of this item among the container's components, 0 if not found
    private int indexIn (Container page)
    {
        // A result of 0 is the same for the first component and for a missing one.
        int retVal = 0;
        Component [] components = page.getComponents ();

        for (int i=0; i<components.length; i++)
        {
            if (components [i] == this)
            {
                retVal = i;
                break;
            }
        }

        return retVal;
    }

    /**
     * Parks the effect while animation is disabled. Otherwise it restores a parked effect, or
     * builds one when none exists, before any coordinate update, so a restored effect is
     * translated too. Once the container's transform is complete, it translates when the container
     * is visible and resets the transform otherwise. Finally it gives the effect the item's
     * visibility.
     */
    public void updateEffect (ContainerAwt cont)
    {
        if (AppSettings.getInstance().hasFlag("DISABLE_ANIMATION"))
        {
            if (effect != null)
            {
                savedEffect = effect;
                effect = null;
            }
        }
        else
        {
            if (savedEffect != null)
            {
                effect = savedEffect;
                savedEffect = null;
            }
            else if (effect == null)
            {
                // if we do not have an effect, try to make one
                attachEffect ( (Container)cont);
            }

            if (cont.isTransformComplete())
            {
                if (cont.isVisible())
                {
                    translateCoordinates();
                }
                else
                    cont.resetTransform();
            }

            if( effect != null )
                effect.setEffectVisible (isVisible());
        }
    }

    /**
     * Needs non-null attributes. The effect is added at this item's current index in cont, so the
     * item should already be in cont; otherwise index 0 is used. It starts with the item's initial
     * and current visibility.
     */
    public void createEffect(Container cont, Object constraints)
    {
        if( !AppSettings.getInstance().hasFlag("DISABLE_ANIMATION") )
        {
            Hashtable showEffect = (Hashtable)getAttributes().getTable().get("ShowEffectItem");
            Hashtable hideEffect = (Hashtable)getAttributes().getTable().get("HideEffectItem");

            // effects that only set timing are skipped
            if( (showEffect!=null || hideEffect!=null) && !isTimingOnly (showEffect,hideEffect) )
            {
                effect = EffectBuilder.createEffect(this, showEffect, hideEffect);
                effect.addToContainer(cont,constraints,indexIn(cont));
                effect.setInitiallyVisible(isInitiallyVisible());
                effect.setVisible(isVisible());
            }
        }
    }

    /**
     * Uses the constraint saved by addToParent, or null if addToParent has not been called.
     */
    public void attachEffect (Container cont)
    {
        createEffect (cont,containerConstraint);
    }

    /**
     * With a null layout, the item is placed at its attribute coordinates and inserted at index 0,
     * which AWT paints on top; otherwise the layout gets params. The constraint is saved for a
     * later attachEffect.
     */
    public void addToParent (Container parent, Object params)
    {
        if( parent.getLayout ()==null)
        {
             this.setLocation(this.getAttrX(),this.getAttrY());
            parent.add(this,0);
        }
        else
            parent.add (this,params);

        containerConstraint = params;
    }

    /**
     * Loads straight away, ignoring the loaded flag, and leaves fileName as it is.
     */
    public void setImageSource (String source)
    {
        loadedImage = loadImageFile (source);
    }

    public boolean isAsset()
    {
        return asset;
    }

    public boolean isAnimated()
    {
        if(effect!=null)
            return true;
        return false;
    }

    public boolean isImageItem()
    {
        return true;
    }

    /**
     * The effect must be both a ScrollableItem and a Component for these casts. It is taken out of
     * its parent and flushed; a parked savedEffect is left untouched.
     */
    public void removeEffect()
    {
        if(effect!=null)
        {
            if (((ScrollableItem)effect).getParent () != null)
                 ((ScrollableItem)effect).getParent ().remove ((Component)effect);
            effect.flushReference();
            effect=null;
        }
    }

    public boolean hasEffects()
    {
        if(effect == null)
            return false;
        return true;
    }

    /** The panel an animated item's effect plays in, beside the item (template video page). */
    public Component getImagePanel()
    {
        return (Component)effect;
    }

    public EffectMedia getEffect()
    {
        return effect;
    }

    /**
     * Reads the item's attributes after the base init. Items that are neither assets nor
     * highlighters nor backgrounds get a 1x1 placeholder and load later through ensureImage. All
     * others load now when "file" is set, and every one of them that is not a background is
     * flagged as an asset.
     */
    public void init (CourseInterface courseInterface)
    {
        super.init (courseInterface);

        if( this.getAttributes()!=null )
        {
            if(this.getAttributes().getBoolean("isBackground"))
                background = true;

            showBorder = getAttributes().getBoolean("showBorder");
            masked = getAttributes().getBoolean("isMasked");
            if (masked)
            {
                maskAlpha = getAttributes().getInt("mask.alpha");
                maskColor = getAttributes().getColor("mask.color");
                if( maskColor==null ) maskColor = Color.black;
            }

            fileName = (String)this.getAttributes().getValue("file");
            if( this.getAttributes()!=null && !this.getAttributes().getBoolean("isAsset") && !this.getAttributes().getBoolean("highlighter") && !background )
            {
                // Placeholder size; loadImageSource resizes the component to the image once it
                // loads.
                this.setSize(1,1);
            }
            else
            {
                if (fileName != null)
                    loadedImage = loadImageFile (fileName);

                if( !background ) asset = true;
            }
        }
    }

    /**
     * background starts false from its field initializer; every other flag and reference starts
     * cleared here, so nothing loads until init or ensureImage.
     */
    public ImageItem()
    {
        loaded = false;
        asset = false;
        masked = false;
        maskAlpha = 0;
        maskColor = null;
        effect = null;
        savedEffect = null;
        bounds = null;
        showBorder = false;
    }



}
