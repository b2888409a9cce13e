/*
 * Keeps TextPainterJP's character-by-character layout but replaces both break-rule predicates with
 * sets chosen on each call from the COURSE_LOCALE setting. "zh" uses sets mixing the z and zt
 * constants, and "zhtw" or "zhyue" uses zt sets only. Any other value, including the "en" default,
 * turns both rules off. Because isAllAscii calls specialAsianCharacter, the setting also decides
 * which strings go to TextPainter.writeText. Non-legacy baseline and legacy line advance differ
 * from TextPainterJP's.
 */
package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.awt.FontUtils;
import com.zenvinor.shared.util.AppSettings;

// Calls either a traditional Chinese or simplified Chinese set of methods.

public class TextPainterZH extends TextPainterJP
{

    public int getBaseline()
    {
        if (!AppSettings.getInstance().isLegacyLayout())
        {
            // Non-legacy baseline is ascent less 1 below bounds.y + yOffset, e.g. 10 + 20 + 12 - 1
            // = 41; legacy uses TextPainterJP's.
            return bounds.y + yOffset +
                   FontUtils.getAscent(font,graphics) -1 ;
        }
        else{
            return super.getBaseline();
        }
    }

    /**
     * Compared with text chars by the private zt predicates and, under "zh", by the mixed ones.
     */
    int
        //Zh traditional characters
        ztEllipsis = 8230,
        ztDash = 8213,
        ztCloseBracket = 65289,
        ztOpenBracket = 65288,
        ztCloseQuote5 = 12305,
        ztOpenQuote5 = 12304,
        ztCloseQuote4 = 12303,
        ztOpenQuote4 = 12302,
        ztCloseQuote3 = 12301,
        ztOpenQuote3 = 12300,
        ztCloseQuote2 = 12318,
        ztOpenQuote2 = 12317,
        ztCloseQuote = 8221,
        ztOpenQuote = 8220,
        ztDot = 8231,
        ztHyphen = 8212,
        ztColon = 65306,
        ztSemi = 65307,
        ztMark = 12289,
        ztComma = 65292,
        ztExclamation = 65281,
        ztQuestionMark = 65311,
        ztPeriod = 12290;
        
    //full width characters
    //these are handled more or less like Japanese

    int
        zClose = 0x300B,
        zOpen = 0x300A,
        zCloseBook = 0xA1B7,
        zOpenBook = 0xA1B6,
        zCloseBracket = 0xA3A9,
        zOpenBracket = 0xA3A8,
        zCloseQuote = 0xA1B1,
        zOpenQuote = 0xA1B0,
        zColon = 0xA3BA,
        zSemi = 0xA3BB,
        zPause = 0xA1A2,
        zComma = 0xA3AC,
        zExclamation = 0xA3A1,
        zQuestionMark = 0xA3BF,
        zPeriod = 0xA1A3;


     private boolean openingTraditonalChineseCharacter(char c)
     {
	return((c == ztOpenQuote ) || (c == ztOpenBracket) || (c == ztOpenQuote2) ||
	       (c == ztOpenQuote3)  || (c == ztOpenQuote4) || (c == ztOpenQuote5));
    }


    private boolean specialTraditionalChineseCharacter(char c)
    {
	return((c == ztPeriod    )         || (c == ztQuestionMark)    ||
	       (c == ztExclamation)        || (c == ztComma)           ||
	       (c == ztSemi)               || (c == ztColon)           ||
	       (c == ztHyphen)             || (c == ztDot)             ||
	       (c == ztCloseQuote2)        || (c == ztCloseQuote3)     ||
	       (c == ztCloseQuote4)        || (c == ztCloseQuote5)     ||
	       (c == ztCloseQuote)         || (c == ztCloseBracket));
	}

    private boolean openingChineseCharacter(char c)
    {
	// Accepts the z opening marks plus the zt ones, so "zh" text treats both as openers.
	return((c == zOpenQuote) || (c == zOpenBracket) || (c == zOpenBook) || (c == zOpen) ||
	       (c == ztOpenQuote) || (c == ztOpenBracket) || (c == ztOpenQuote2) ||
	       (c == ztOpenQuote3)  || (c == ztOpenQuote4) || (c == ztOpenQuote5) || (c == ztOpenBracket));
    }

    protected boolean specialChineseCharacter(char c)
    {
       // Break-rule set for "zh"; it takes zt marks as well as z ones.
       return((c == zPeriod   )     || (c == ztPeriod)         ||
	      (c == zQuestionMark)  || (c == ztQuestionMark)   ||
	      (c == zExclamation)   || (c == ztExclamation)    ||
	      (c == zComma)         || (c == ztComma)          ||
	      (c == zPause)         || (c == zSemi)            ||
	      (c == ztSemi)         || (c == zColon)           ||
	      (c == ztColon)        || (c == zCloseQuote)      ||
	      (c == zCloseBracket)  || (c == zCloseBook)       ||
	      (c == ztCloseQuote2)  || (c == ztCloseQuote3)    ||
	      (c == ztCloseQuote4)  || (c == ztCloseQuote5)    ||
	      (c == ztCloseQuote)   || (c == ztCloseBracket)   ||
	      (c == ztDot)          || (c == ztHyphen)         ||
	      (c == zClose)         || (c == ztMark));

   }


    public void advanceLine(boolean forced)
    {
        super.advanceLine(forced);

        // Legacy layout adds font spacing on top of TextPainterJP's advance, which already adds 2.
        if (AppSettings.getInstance().isLegacyLayout())
            yOffset += FontUtils.getSpacing(getCurrentFont(),graphics);
    }


    protected boolean openAsianCharacter(char c)
    {
        // Read on every call, so a changed COURSE_LOCALE applies to the next check; a missing
        // value falls back to "en" and this returns false.
        String courseLocale = AppSettings.getInstance().getProperty("COURSE_LOCALE", "en");
        if (courseLocale.equals("zh"))
	{
	    return openingChineseCharacter(c);
	    
	}
        else if (courseLocale.equals("zhtw") || courseLocale.equals("zhyue"))
        {
            return openingTraditonalChineseCharacter (c);
        }
        else
	{
	    return false;
	}
    }
    

    protected boolean specialAsianCharacter(char c)
    {
        // Returning false for other locales makes isAllAscii treat every char above 0x7e as
        // non-ASCII, so such strings take the per-character loop.
        String courseLocale = AppSettings.getInstance().getProperty("COURSE_LOCALE", "en");
        if (courseLocale.equals("zh"))
	{
	    return specialChineseCharacter(c);
	    
	}
        else if (courseLocale.equals("zhtw") || courseLocale.equals("zhyue"))
        {
            return specialTraditionalChineseCharacter (c);
        }
        else
	{
	    return false;
	}
    }


    public TextPainterZH()
    {
        // Same colour strings that TextPainterJP's constructor has already set.
        if (com.zenvinor.shared.player.PlayerContext.getCurrent() != null)
        {
            plainTextColor =  "M_TextPainterPlainTextColor||" + 
                   com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.black);
            
            linkTextColor =  "M_TextPainterLinksTextColor||" + 
                   com.zenvinor.shared.util.ColorUtil.toHex(java.awt.Color.blue);
        }
    }
}
