/*
 * Inherits TextPainterEL's wrap offset and font mapping; the constructor repeats the colour
 * strings TextPainterEL's constructor already set.
 */
package com.zenvinor.shared.awt.text;

public class TextPainterRU extends TextPainterEL
{

    public TextPainterRU()
    {
        if (com.zenvinor.shared.player.PlayerContext.getCurrent() != null)
        {
            plainTextColor =  "M_TextPainterPlainTextColor||" + 
                    com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.black);
            
            linkTextColor =  "M_TextPainterLinksTextColor||" + 
                    com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.blue);
        }
    }

}
