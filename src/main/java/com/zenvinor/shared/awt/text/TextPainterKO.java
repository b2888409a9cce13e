/*
 * Paints text that is measured whole per writeText call, breaks before a string that would
 * overflow, and steps lines by line height plus 2. advanceLine and reset replace TextPainter's
 * versions without calling them.
 */
package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.awt.FontUtils;
import com.zenvinor.shared.util.AppSettings;

/**
* Handle text painting for KO.
*/

public class TextPainterKO extends TextPainter
{
 
	public void advanceLine(boolean forcedBreak)
    {
        // E.g. line height 16 gives 18, or 19 in legacy layout on a forced break after the first
        // line.
        yOffset += (FontUtils.getLineHeight(font, graphics) + 2);
        if( !isFirstLine() && forcedBreak && AppSettings.getInstance().isLegacyLayout() )
            yOffset+=1;
    }


     //  Get the baseline the window system should use for the string
    //
    public int getBaseline()
    {
    	//Ascent for the text less on 1 for small fonts
        int yAdjust = ( (font.getSize() <= 9) ? -1 : 0 ) ;
        
        // E.g. size 9 in non-legacy layout gives -3.
        if(!AppSettings.getInstance().isLegacyLayout()) {
        	yAdjust -= 2;
        }

        return bounds.y + yOffset +
            FontUtils.getAscent(font,graphics) + yAdjust;
    }

 

    public void reset()
    {
        // Only lineStartPending and alignment are reset here.
        if(AppSettings.leftToRight)
        {
            lineStartPending = true;
            alignment = 0;
        }
	else
        {
            lineStartPending = true;
            alignment = 1;	
        }	
    }


    public TextPainterKO()
    {
        if (com.zenvinor.shared.player.PlayerContext.getCurrent() != null)
        {
            plainTextColor  =  "M_TextPainterPlainTextColor" + "||" + com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.black);
            linkTextColor  =  "M_TextPainterLinksTextColor" + "||" + com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.blue);    
        } 
    }
    
	public void writeText(String text)
	{

        if (lineStartPending)
        {
            startLine(text);
        }

        int stringLength = fontMetrics.stringWidth(text);
        if (lineWidth + stringLength > bounds.width - rightMargin)
        {
            // The break is requested before the string is appended, and the string is appended
            // whole, never split.
            setLineBreakWidth (FontUtils.getLineHeight(font, graphics) + 2);
        }
        // avoid leading spaces on a line
        if (text.equals(" ") && (lineWidth == 0))
            return;

        // A lone space at line start returns before appendText and adds no width; that test runs
        // after the overflow call.
        appendText(text);   
	lineWidth += stringLength;
	textWidth += stringLength;
    }
}
