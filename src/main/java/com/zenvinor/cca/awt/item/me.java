package com.zenvinor.cca.awt.item;

/**
 * A button in a page's header (007 assess/TestSummaryPage: Take Test, Retake), loaded by name:
 * drawn as a header link (its text in the per-state colours, no background box) or as a plain
 * button.
 */
public class me extends l
{
    public void setHeaderStyle( boolean header )
    {
        setDrawBackground( !header );
        setForegroundMode( true );
    }
}
