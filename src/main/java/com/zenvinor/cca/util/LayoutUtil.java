package com.zenvinor.cca.util;

import com.zenvinor.cca.awt.PageAwt;

import java.awt.Component;

/**
 * The layout of the page that holds an item (a skill try step shown again takes its room).
 */
public class LayoutUtil
{
    /**
     * Lays the page that holds the component out again and repaints it; nothing when the component
     * is on no page.
     */
    public static void refreshLayout( Component component )
    {
        PageAwt page = AwtUtil.findPage( component );
        if( page != null )
        {
            page.invalidate();
            page.validate();
            page.repaint();
        }
    }
}
