/*
 * Adjusts the wrap offset from a requested width, maps two font names to logical families unless
 * AppSettings.nativeFontNames is set, and sets default colour strings when a player context
 * exists.
 */
package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.util.AppSettings;

/**
* Handle text painting for EL.
*/

public class TextPainterEL extends TextPainter
{
	
    public void setWrapWidth(int requestedWidth)
    {
        lineStartPending = true;
        // wrapOffset is computed before the legacy decrement, so that decrement only shrinks the
        // 15% term; e.g. width 100, baseOffset 10, both flags on gives 90 + (int)(99 * 0.15F) =
        // 104.
        wrapOffset = requestedWidth - baseOffset;
        
	if (legacyWidths)
        {
            requestedWidth-=1;
        }
	
	if (scaleByFontSize)
        {
            wrapOffset += (int) (requestedWidth * 0.15F);
        }
    }

    public void setFontFamily(String fontFamily)
    {
        // fontFamily must be non-null on this path, since equals is called on it.
        if (!AppSettings.nativeFontNames){
            if (fontFamily.equals("Helvetica"))
                fontFamily = "sansserif";
            else if (fontFamily.equals("TimesRoman"))
            {
                fontFamily = "serif";
            }
        }
        super.setFontFamily(fontFamily);
    }

    public TextPainterEL()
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
