/*
 * Holds one course page stub as plain mutable state: each setter stores a value that the matching
 * getter returns unchanged, and free-form attributes from both setAttribute overloads go into one
 * Hashtable. Nothing is checked or derived, so fields stay null or false until a setter runs.
 */
package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;

import java.util.Hashtable;

/**
 * A page stub of the course, as the course file lists it, with the attributes that the player
 * adds to it.
 */
public class CourseItemImpl implements CourseItem
{
    private String id;
    private String file;
    private String courseId;
    private String source;
    private String objectiveId;
    private CourseSection section;
    private String learningPointId;
    private boolean softwareSim;
    /**
     * Both setAttribute overloads write here; a Hashtable throws a NullPointerException on a null
     * name or value, and a second put under the same name replaces the first value.
     */
    private final Hashtable attributes = new Hashtable();

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getFile()
    {
        return file;
    }

    public void setFile( String file )
    {
        this.file = file;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public void setCourseId( String courseId )
    {
        this.courseId = courseId;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource( String source )
    {
        this.source = source;
    }

    public String getObjectiveId()
    {
        return objectiveId;
    }

    public void setObjectiveId( String objectiveId )
    {
        this.objectiveId = objectiveId;
    }

    public CourseSection getSection()
    {
        return section;
    }

    public void setSection( CourseSection section )
    {
        this.section = section;
    }

    public String getLearningPointId()
    {
        return learningPointId;
    }

    public void setLearningPointId( String learningPointId )
    {
        this.learningPointId = learningPointId;
    }

    public boolean isSoftwareSim()
    {
        return softwareSim;
    }

    public void setSoftwareSim( boolean softwareSim )
    {
        this.softwareSim = softwareSim;
    }

    /** The value of an attribute set on the stub, or null. */
    public String getAttribute( String name )
    {
        // The cast throws a ClassCastException when the name holds a non-string value stored
        // through the Object overload, such as an effect table.
        return (String)attributes.get( name );
    }

    public void setAttribute( String name, String value )
    {
        attributes.put( name, value );
    }

    public com.zenvinor.cca.io.courseinterface.ItemAttributes getAttributes()
    {
        // Builds a new wrapper around this table on each call.
        return new com.zenvinor.cca.io.courseinterface.ItemAttributes( attributes );
    }

    /** Sets an attribute whose value is not a string (an effect table, a location). */
    public void setAttribute( String name, Object value )
    {
        attributes.put( name, value );
    }
}
