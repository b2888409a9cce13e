package com.zenvinor.legacy.awt;

/**
 * A field the learner types an answer into (015 TextEntryItem): its text, its place and whether it
 * shows; clear() empties it.
 */
public interface TextEntryField2 extends PageItem
{
    void setContent( String content );

    void setEditableState( boolean flag );

    /** Puts text into the field (its content). */
    default void setText( String text )
    {
        setContent( text );
    }

    /** Whether the learner may type into the field. */
    default void setEditable( boolean flag )
    {
        setEditableState( flag );
    }

    String getText();

    void setLocation( int x, int y );

    void setVisible( boolean visible );

    void reset();

    /** Empties the field (its reset). */
    default void clear()
    {
        reset();
    }
}
