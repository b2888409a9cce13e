package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.PageAwt;

import java.util.Hashtable;
import java.util.Observable;

/**
 * The caption container of a sim dialog page (SimDiaContainer): it builds the page's dialog
 * one caption at a time, with the page's numbered prompt items, and plays it through by itself
 * (auto play) or step by step with Next and Previous.
 */
public interface SimDiaContainer2
{
    /** Takes the page, its prompt items keyed "1", "2" ... and the name of its caption item. */
    void initSimDia( PageAwt page, Hashtable items, String name );

    void setAllowAutoPlayLocal( boolean allowAutoPlayLocal );

    boolean isAutoPlayInProgress();

    void startPage();

    void finishPage( boolean force );

    /** Shows the dialog up to caption index; false when there is no such caption. */
    boolean buildDialogItem( int index );

    /** Goes back to the first caption. */
    void resetBuild();

    boolean next();

    boolean previous();

    boolean isDialogAtEnd();

    /** Shows the whole dialog at once. */
    void forceEndDialog();

    boolean getSkip();

    void setSkip( boolean skip );

    /** Takes the page and its prompt items (initSimDia without a caption item's name). */
    void initSimDia( PageAwt page, Hashtable items );

    /** Stops the dialog's auto play (and the caption's audio). */
    void stopAutoPlay();

    /** The page is left: the dialog puts its fades back and stops following the audio. */
    void finishPage();

    /** A static page shows its whole dialog at once, without its step controls. */
    void setIsStaticPage( boolean staticPage );

    /** News of the audio manager (a caption's audio played to its end). */
    void update( Observable observable, Object event );
}
