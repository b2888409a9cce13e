package com.zenvinor.legacy.io;

/** A text that the player sets on an item of its own pages (004 TestStatusPage: the title code, the counts). */
public class StatusText extends ValueResource
{
    public StatusText( String text )
    {
        super( text );
    }
}
