/*
 * Draws a five-point rating scale as two horizontal lines with five evenly spaced images. Mouse x
 * positions and arrow-key steps map to a rating from 1 to 5, with 0 meaning no rating. Images are
 * strips of four frames, and the values array picks the frame for each position. Keyboard steps
 * set frame 1 at the rated position and 0 everywhere else. init must run before raiseRating or
 * lowerRating, since it allocates values.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.awt.image.ImageHolder;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Graphics;

public class LikertRatingItem extends PageItemAwt {

    protected Bitmap selectedImage;
    protected Bitmap unselectedImage;
    protected int imageOffset;
    protected int[] values;
    protected int itemHeight;
    private String lineColor1;
    private String lineColor2;
    private int rating = 0;
    private int hoverValue = 0;

    private static final int MAX_RATING = 5;

    public LikertRatingItem() {
        super();
    }

    public void resetRating() { 
        rating = 0;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Positions are spaced width/(MAX_RATING+1) apart, and a hit needs x strictly within half an
     * image width of one. E.g. width 300 and imageOffset 20 give step 50, so x 91..109 rates 2 and
     * x 110 rates nothing. A disabled scale returns 0.
     */
    private int valueAt(int mouse_x) {
        int value = 0;

        // A disabled scale has no selectable values.
        if ( !isEnabled() )
            return value;

        int displaceX = getScaleWidth() / (MAX_RATING + 1);

        for (int i = 1; i <= MAX_RATING; i++) {
            if (mouse_x > i * displaceX - imageOffset/2 && mouse_x < i * displaceX + imageOffset/2) {
                value = i;
                break;
            }
        }
        return value;
    }

    public void rateAt(int mouse_x, int mouse_y) {
        // Need to restrict mouse position for value determination.
        if (mouse_x < 0 || mouse_x > getScaleWidth() || mouse_y < 0 || mouse_y > getItemHeight() )
            return;
        int value = valueAt(mouse_x);
        // A miss between positions leaves the previous rating unchanged.
        if (value > 0)
            rating = value;
    }

    public boolean hoverAt(int mouse_x, int mouse_y) {
        // Cleared first, so a position outside the scale leaves no hover value.
        hoverValue = 0;
        // Need to restrict mouse position for value determination.
        if (mouse_x < 0 || mouse_x > getScaleWidth() || mouse_y < 0 || mouse_y > getItemHeight() )
            return false;
        int value = valueAt(mouse_x);
        hoverValue = value;
        return (value > 0);    
    }

    protected void setDisplayValue(int rating) {
        // Only the hovered position gets the given frame and every other position is reset to
        // frame 0; index 0 of values is never used.
        for (int i = 1; i <= MAX_RATING; i++) {
            if (i == hoverValue) {
                values[i] = rating;
            }
            else
                values[i] = 0;
        }      
    }

    private void setRating(int r) {
        rating = r;
        hoverValue = r;
        setDisplayValue(1);
    }

    public void raiseRating() {
        // From no rating, raising starts at 1 and lowering at 5; otherwise the rating moves by one
        // and stays within 1 to 5.
        if (rating == 0)
            setRating(1);
        else if (rating < MAX_RATING)
            setRating(rating+1);  
    }

    public void lowerRating() {
        if (rating == 0)
            setRating(MAX_RATING);
        else if (rating > 1)
            setRating(rating-1);  
    }

    public void paint(Graphics g,int x,int y) {
        Graphics localg = g.create();
        if (localg != null) {
            // The two lines sit on adjacent rows at mid height and use a copy of the graphics, so
            // the colour changes stay off g.
            int lineY = y + itemHeight / 2;
            localg.setColor(PlayerContext.getInstance().getColor(lineColor1));
            localg.drawLine(x, lineY, x + getScaleWidth(), lineY);
            ++lineY;
            localg.setColor(PlayerContext.getInstance().getColor(lineColor2));
            localg.drawLine(x, lineY, x + getScaleWidth(), lineY);
            localg.dispose();
        }

        if (selectedImage == null || unselectedImage == null)
            return;

        int displaceX = x;
        int incrX = getScaleWidth() / (MAX_RATING+1);

        // Position i is centred at x + i*step; the rated position uses the selected image and all
        // others the unselected one.
        for (int i = 1; i <= MAX_RATING; i++) {
            displaceX += incrX;
            if (i == rating)
                selectedImage.drawFrame(g, displaceX - imageOffset/2, y, values[i]);
            else
                unselectedImage.drawFrame(g, displaceX - imageOffset/2, y, values[i]);
        } 
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getScaleWidth() {
        return (int)attrWidth;
    }

    public void freePageResources() {
        super.freePageResources();
        lineColor2=null;
        values = null;
        selectedImage=unselectedImage=null;
    }

    public void setSelectedImage(Bitmap image) {
        if (image != null) {
            selectedImage = image;
            // Frame width is a quarter of the image width, matching the imageOffset taken from the
            // unselected image.
            selectedImage.setFrameSize(((ImageHolder) selectedImage).getImageHeight(),((ImageHolder) selectedImage).getImageWidth()/4);
        }
    }

    public void setUnselectedImage(Bitmap image) {
        if (image != null) {
            unselectedImage = image;
            imageOffset = ((ImageHolder) unselectedImage).getImageWidth()/4;
            itemHeight=((ImageHolder) unselectedImage).getImageHeight();
            unselectedImage.setFrameSize(itemHeight,imageOffset);
        }
    }

    public void init(CourseInterface ci) {
        super.init(ci);

        values = new int[MAX_RATING+1];
        for (int i=1; i <= MAX_RATING; i++)
          values[i] = 0;

        if(attributes!=null) {
            attrWidth=attributes.getDouble("rateMultiItem.likertScale.width");
            lineColor1=attributes.getColorProperty("rateMultiItem.likertScale.lineColor1");
            lineColor2=attributes.getColorProperty("rateMultiItem.likertScale.lineColor2");
        }
    }
}
