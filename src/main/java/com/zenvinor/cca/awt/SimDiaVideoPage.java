package com.zenvinor.cca.awt;

/**
 * The video page of a 002 sim dialog page (VideoSimDialogPage): the sim dia page (SimDiaPageAwt)
 * that hands the host the dialog's video, built from the dialog page's own data; the dialog page
 * is its source: it goes back there and builds the dialog's lines in its caption container.
 */
public class SimDiaVideoPage extends SimDiaPageAwt
{
    /** Whether the source page's question pages are loaded (its showQuestionButtons). */
    protected boolean childrenLoaded = false;

    public void setChildrenLoaded( boolean loaded )
    {
        childrenLoaded = loaded;
    }

    /** Built from the dialog page's data: its dialog lines are indexed for the host's captions (showCaption). */
    public void init( com.zenvinor.cca.io.courseinterface.CourseItem item )
    {
        super.init( item );
        setupBuildItems();
    }

    /** The dialog page the video belongs to: its parent, and the dialog's caption container set going. */
    public void setSourcePage( PageAwt page )
    {
        setCaseStudyParent( page );
        setupSimDia( "prompt_simdia_caption" );
    }

    /**
     * In navigation mode 1 Back goes back to the dialog page (SimDiaPageAwt's Back enters a 003
     * VideoPage parent, which a 002 dialog page is not).
     */
    public boolean previous()
    {
        if( parentPage instanceof com.zenvinor.cca.awt.container.templatePage.VideoPage
            || getNavigationMgr().getPlayerFrame().getNavOptions().getNavMode() != 1 )
        {
            return super.previous();
        }
        getNavigationMgr().showPage( parentPage );
        return false;
    }
}
