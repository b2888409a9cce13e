/*
 * Lays out and paints text one character at a time so line breaks follow two rules. A character
 * from specialAsianCharacter never opens a line alone, because the preceding character is carried
 * down with it. A character from openAsianCharacter is not left ending a line. Strings longer than
 * one character that hold only ASCII or break-rule characters go to TextPainter.writeText instead.
 * AppSettings' legacy-layout flag selects the line height in drawText, the baseline and the extra
 * advance. Subclasses change both rules by overriding the two predicates, which isAllAscii also
 * calls.
 */
package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.awt.FontUtils;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
* Handle text painting for JP.
*/

public class TextPainterJP extends TextPainter
{
    // Characters that take part in the line-break rules
    int
        aOpenParen = 0x28,
        jOpenBracket9 = 0x3C,
        jOpenBracket8 = 0xFF1C,
        jOpenBracket7 = 0x5B,
        jOpenBracket6 = 0xFF3B,
        jOpenBracket5 = 0x3010,
        jOpenBracket4 = 0x3018,
        jOpenBracket3 = 0x3014,
        jOpenBracket2 = 0x300c,
        jOpenBracket = 0x300E,
        specialChar9 = 0x30E7,
        specialChar8 = 0x30E5,
        specialChar7 = 0x30E3,
        specialChar6 = 0x30C3,
        specialChar5 = 0x3087,
        specialChar4 = 0x3085,
        specialChar3 = 0x3083,
        specialChar2 = 0x3063,
        jTilda = 0xFF5E,
        aCloseParen = 0x29,
        jCloseBracket9 = 0x3E,
        jCloseBracket8 = 0xFF1E,
        jCloseBracket7 = 0x5D,
        jCloseBracket6 = 0xFF3D,
        jCloseBracket5 = 0x3011,
        jCloseBracket4 = 0x3019,
        jCloseBracket3 = 0x3015,
        jCloseBracket2 = 0x300d,
        jCloseBracket = 0x300F,
        jHalfComma = 0xFF64,
        jHalfFull = 0xFF61,
        jSmallFull = 0xFE52,
        jSmallComma = 0xFE50,
        jFullStop = 0xFF0E,
        jFullComma = 0xFF0C,
        jComma2 = 0x3002,
        jComma = 0x3001;

    /**
     * Added to the baseline only in legacy layout when adjustAscent is set.
     */
    protected int getAdjustedAscent()
    {
        return 1;
    }
    
    public int measureText(FontMetrics fm, String s)
    {
        // Sums the width of each character of the normalized string, so no pair widths enter; e.g.
        // widths 6 and 7 give 13.
        int total = 0;
        
    	String normalizedText = 
    		com.zenvinor.shared.io.TextNormalizer.normalize(s);
        
        for (int i = 0; i < normalizedText.length(); i++) {
            total += fm.charWidth(normalizedText.charAt(i));
        }

        return total;

    }

    int ascii1 = 0x21;
    /**
     * Upper bound tested by isAllAscii; any char above it must be a break-rule character for the
     * text to count as ASCII.
     */
    int ascii2 = 0x7e;

    public int getBaseline()
    {
        int baseline = 0;

        if (AppSettings.getInstance().isLegacyLayout())
        {
            // Legacy baseline is top of bounds plus the running yOffset plus the ascent, e.g. 10 +
            // 20 + 12 = 43, then plus 1 and ascentAdjust when adjustAscent is set.
            baseline = bounds.y +
                       (yOffset) +
                       FontUtils.getAscent(font,graphics) ;


        // Adjust ascent
            if (adjustAscent)
            {
                baseline += (getAdjustedAscent() + ascentAdjust);
            }	
        }
        else
        {
            baseline = super.getBaseline(); 
        }

        return baseline;
    }

    public void paintLine()
    {
        if (!visible || fontMetrics == null)
        {
            return;
        }

        int xStart = drawX;
        textWidth = 0;
        String textToPaint = lineBuffer.toString();

         // Each character is drawn separately and advanced by its own charWidth, matching the
         // per-character widths writeText summed; textWidth is rebuilt here from zero.
         for (int i=0; i < textToPaint.length(); i++)
        {
            graphics.drawString(textToPaint.substring(i,i+1), xStart, getBaseline());

            int charWidth = fontMetrics.charWidth(textToPaint.charAt(i));
            xStart += charWidth;
            textWidth += charWidth;
        }

        if (showSuffix && suffixEnabled)
        {
            // The suffix uses a plain font of the current name and size on a copy of graphics, so
            // the main context keeps its font; the copy is disposed after drawing.
            Font suffixFont = createFont(getCurrentFont().getName(),
                    Font.PLAIN, getCurrentFont().getSize());

            Graphics imageGraphics = graphics.create();

            if (imageGraphics != null)
            {
                imageGraphics.setFont(suffixFont);
                imageGraphics.drawString(suffix,
                                         bounds.x + getSuffixOffset(),
                                         getBaseline());
                imageGraphics.dispose();
            }
        }
        if (trackExtent)
        {
            // Both extent slots take the larger of this line's right edge and the previous slot 2
            // value.
            extents[2] = extents[3] = java.lang.Math.max(lineWidth + bounds.x, extents[2]);
        }
    }
    
    protected void drawText()
    {
        if (!AppSettings.getInstance().isLegacyLayout())
        {
            // Non-legacy line height is ascent plus descent of the current font plus 2.
            setLineBreakWidth(FontUtils.getAscent(getCurrentFont(),graphics)+
                              FontUtils.getDescent(getCurrentFont(),graphics)+2);
        }
        else // Legacy layout
        {
            boolean wrapHyphenBackup;
            // Legacy height adds font spacing, e.g. ascent 12, descent 3, spacing 1 gives 18, or
            // 19 when wrapHyphen is set.
            int lineBreakWidth =
                FontUtils.getAscent(font,graphics)+
                FontUtils.getDescent(font,graphics)+
                FontUtils.getSpacing(getCurrentFont(),graphics)+2;

            // Always add 1 to line break width if wrap hyphen is set
            wrapHyphenBackup = wrapHyphen;
            if (wrapHyphen)
            {
                adjustLineBreak = true;
                lineBreakWidth ++;
            }

            setLineBreakWidth(lineBreakWidth);
            // Restoring wrapHyphen and clearing adjustLineBreak keeps whatever setLineBreakWidth
            // does with them from reaching later writes.
            wrapHyphen = wrapHyphenBackup;
            adjustLineBreak = false;
        }


    }

    public void advanceLine(boolean forcedBreak)
    {
        super.advanceLine(forcedBreak);

        if (AppSettings.getInstance().isLegacyLayout())
            yOffset +=2;
    }

    public void writeText(String text)
    {
        if (lineStartPending)
        {
            startLine(text);
        }
        
        // Single-character strings always take the loop, so the break rules hold when text arrives
        // one character per call.
        if (isAllAscii(text) && text.length() != 1)
	{
  	    super.writeText(text);
  	    return;
	}	

	boolean lineBreakNeeded = false;
	int charWidth = 0;
	
	for (int i = 0; i < text.length(); i++)
	{
	    charWidth = getCharWidth(text,i);
	    // Overflow means the next character would pass the right edge less rightMargin, e.g.
	    // lineWidth 95 plus width 6 is 101 against 110 - 10 = 100.
	    if (lineWidth + charWidth > bounds.width - rightMargin)
	    {
		// A break-rule character must not open the next line, so the last buffered character is
		// removed from this line to go down with it.
		if (lineBuffer != null && lineBuffer.length() > 0 && specialAsianCharacter(text.charAt(i)))
		    lineBuffer = new StringBuffer(new String(lineBuffer).substring(0,lineBuffer.length()-1));

		// Handling for special opening japanese character( it moves down one)
		else if (lineBuffer != null && lineBuffer.length() > 0 && openAsianCharacter(lineBuffer.charAt(lineBuffer.length()-1)))
		    {			
			// An opening character at line end is removed and flagged to open the next line
			// instead.
			lineBuffer = new StringBuffer(new String(lineBuffer).substring(0,lineBuffer.length()-1));
			lineBreakNeeded=true;
		    }
		
		drawText();
		
		// Handling below for special opening japanese character( it moves down one)
		if (specialAsianCharacter(text.charAt(i)) || lineBreakNeeded)
		{
		    if (lastChar != null)
		    {
			// The new line starts with lastChar, the character just removed, at its measured width
			// from the left edge; the current character is appended after it. With no lastChar
			// nothing is carried.
			lineBuffer = new StringBuffer(lastChar);
			lineWidth = fontMetrics.stringWidth(lastChar);
			lineBreakNeeded = false;
			drawX = bounds.x;
		    }
		}
	    }

	    // avoid leading spaces on a line
	    if ((text.substring(i,i+1).equals(" ")) && (lineWidth == 0) &&
		!allowLeadingSpace)
		continue;

	    // Only appended characters add width; a skipped leading space adds none.
	    appendText(text.substring(i,i+1));
	    lineWidth += charWidth;
	    textWidth += charWidth;
	    // lastChar is a field, so the carry-down also works when the previous character came in an
	    // earlier call.
	    lastChar = text.substring(i,i+1);
	}

    }


    public void setFontFamily(String family)
    {
        // Helvetica and Arial are mapped to the logical sans-serif font
        if (family != null && (family.equalsIgnoreCase("Helvetica") ||
                               family.equalsIgnoreCase("Arial")))
        {
            family = "sansserif";
        }
        
        super.setFontFamily(family);
    }

    protected int getLeadingLineHeight()
    {
        // Line height comes from a font fetched by the name and size of font.
        return FontUtils.getLineHeight(getFont(font.getName(),
                                            font.getSize()),
                                            graphics);
    }

    protected int getCharWidth(String text, int i)
    {
        return fontMetrics.charWidth(text.charAt(i));
    }

    protected boolean isAllAscii(String text)
    {
        boolean isAscii = true;
    	
        if(text != null)
        {
            for (int i = 0; i < text.length(); i++)
            {
                char letter = text.charAt(i);
                // Null text counts as ASCII; the loop does not stop at the first miss, which
                // leaves the result unchanged.
                if( (letter > ascii2) && !specialAsianCharacter(letter))
                {
                    isAscii = false;
                }
            }
        }
        return (isAscii);
    }

    protected boolean openAsianCharacter(char c)
    {
        // jTilda is also in the break-rule set, so at an overflow writeText handles it by the
        // break-rule branch.
        return ((c == jOpenBracket) || (c == jOpenBracket2) || (c == jOpenBracket3) ||
                (c == jOpenBracket4) || (c == jOpenBracket5) || (c == jOpenBracket6) ||
                (c == jOpenBracket7) || (c == jOpenBracket8) || (c == jOpenBracket9) ||
                (c == aOpenParen)    || (c == jTilda));

    }
    

    protected boolean specialAsianCharacter(char c)
    {
        return((c == jComma )          || (c == jComma2)   ||
               (c == jFullComma)       || (c == jHalfComma) ||
               (c == jSmallComma)      || (c == jHalfFull)  ||
               (c == jSmallFull)       || (c == jFullStop)  ||
               (c == jCloseBracket)    || (c == jCloseBracket2) ||
               (c == jCloseBracket3)   || (c == jCloseBracket4) ||
               (c == jCloseBracket5)   || (c == jCloseBracket6) ||
               (c == jCloseBracket7)   || (c == jCloseBracket8) ||
               (c == jCloseBracket9)   || (c == aCloseParen)    ||
               (c == jTilda)           || (c == specialChar2)   ||
               (c == specialChar3)     || (c == specialChar4)   ||
               (c == specialChar5)     || (c == specialChar6)   ||
               (c == specialChar7)     || (c == specialChar8)   ||
               (c == specialChar9));
    }


    public TextPainterJP()
    {
        // Each colour string is a key, "||", then the hex of black or blue.
        if (com.zenvinor.shared.player.PlayerContext.getCurrent() != null)
        {
            plainTextColor =  "M_TextPainterPlainTextColor||" + 
                   com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.black);
            
            linkTextColor =  "M_TextPainterLinksTextColor||" + 
                   com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.blue);
        }
    }
}
