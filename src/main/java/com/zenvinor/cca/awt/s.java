package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;

/**
 * The caption area at the top of the main panel (MainPanel2) when the player sits in the course's
 * html wrapper: it shows a page's caption or pop-up container over the html content. It has no
 * layout; the main panel places the container at (0,0) and sizes both. The main panel loads it by
 * name.
 */
public class s extends ContainerAwt
{
    public s()
    {
        setLayout( null );
        setVisible( false );
    }
}
