package com.zenvinor.shared.util;

/**
 * Helpers for colours and the course's display types.
 */
public class ColorUtil
{
    /**
     * The topic type code (BS, IT, DT, SH, LC, CO ...) of a topicType text: the text without the
     * white space around it, in upper case. A missing text gives null.
     */
    public static String parseTopicType( String text )
    {
        if( text == null )
            return null;
        return text.trim().toUpperCase();
    }
}
