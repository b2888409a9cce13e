package com.zenvinor.cca.awt.item;

/**
 * A toggle button of the content toolbars (the keyboard-alternative button), loaded by name.
 * Each click flips its checked state, which the toolbar manager reads (isButtonChecked).
 */
public class k extends zb
{
    public k()
    {
        setToggleMode( true );
    }
}
