package com.zenvinor.cca.awt.item;

import java.awt.event.ActionListener;

/**
 * A button that a container makes in code and sets up (003 DiscoveryAudioContainer's Previous and
 * Next audio buttons): shown and enabled, clickable, its click's listener, its rollover look, and
 * its place at the left or right edge of its container. AbstractTextItem implements it.
 */
public interface ActionableItem
{
    void setEnabled( boolean enabled );

    void setVisible( boolean visible );

    void setClickable( boolean clickable );

    void setClickListener( ActionListener listener );

    void setHoverEffect( boolean hover );

    void setAlignLeft( boolean left );

    void setAlignRight( boolean right );
}
