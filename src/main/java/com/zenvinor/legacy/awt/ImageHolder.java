package com.zenvinor.legacy.awt;

import java.io.IOException;

/** An item drawn from images of the course that it loads itself (an image button: its state images). */
public interface ImageHolder
{
    void loadImages() throws IOException;

    boolean isSelected();

    void setSelected( boolean selected );
}
