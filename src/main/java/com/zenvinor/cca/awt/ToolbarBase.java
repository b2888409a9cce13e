package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Container;
import java.awt.Graphics;

/**
 * Base of the panel that holds the content toolbars (ToolbarCardPanel): it paints its background
 * (paintToolbarBackground) under its toolbars, from a colour of the styles table or an image.
 */
public abstract class ToolbarBase extends Container
{
    /** The image the background is drawn from; null when the panel has a colour instead. */
    protected BackgroundImage backgroundImage;

    private String colorName;

    /** The name of the background colour in the styles table; null while the panel has none. */
    public String getColorName()
    {
        return colorName;
    }

    /** The background is filled with the colour of that name in the styles table. */
    protected void applyColor( String name )
    {
        colorName = name;
    }

    /**
     * The image item of the file that the styles table names under the key, loaded as a
     * background; null when it names none, or while images are not loaded (as the toolbars).
     */
    protected ImageItem getImageItem( String key )
    {
        if( AppSettings.isLowBandwidth() || AppSettings.isLoadingDisabled() )
        {
            return null;
        }
        String file = PlayerContext.getStringProperty( key );
        return file == null || file.length() == 0 ? null : CollectionUtil.loadImage( file, true );
    }

    /** Paints the background under the toolbars. */
    protected abstract void paintToolbarBackground( Graphics g );

    public void paint( Graphics g )
    {
        paintToolbarBackground( g );
        super.paint( g );
    }

    /** Paints without clearing first: the background covers the panel. */
    public void update( Graphics g )
    {
        paint( g );
    }

    /** Lets the panel go: its toolbars are removed and its background image given back. */
    public void dispose()
    {
        removeAll();
        if( backgroundImage != null )
        {
            backgroundImage.release();
            backgroundImage = null;
        }
    }
}
