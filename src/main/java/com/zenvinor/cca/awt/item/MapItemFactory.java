package com.zenvinor.cca.awt.item;

import java.awt.event.MouseListener;

/** Makes a course map entry's line (008 cmap LessonMapPage): its label, its style (lesson or topic), its entry and click listener. */
public class MapItemFactory
{
    public static MapItem create( String label, String style, Object owner, MouseListener listener )
    {
        return new MapItem( label, style, owner, listener );
    }
}
