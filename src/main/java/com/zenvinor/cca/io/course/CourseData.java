package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.Course;

/**
 * The loaded course with what the player's bars read of it: the text notes that the caption
 * window shows in dialogue mode (the course's textNotes attribute) and whether the course has
 * dialogue audio (its dialogueAudio attribute).
 */
public class CourseData extends Course
{
    /** The course's text notes, or null when it has none. */
    public String getTextNotes()
    {
        return getAttributes().getString( "textNotes" );
    }

    public boolean hasDialogueAudio()
    {
        return getAttributes().getBoolean( "dialogueAudio" );
    }

    /** Whether the course has an index page (its index attribute). */
    public boolean hasIndex()
    {
        return getAttributes().getBoolean( "index" );
    }

    /** Sets one of the course's attributes (the course map marks its course "resizeable"). */
    public void setProperty( String name, String value )
    {
        setAttribute( name, value );
    }
}
