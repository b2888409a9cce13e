package com.zenvinor.cca.io.courseinterface;

/**
 * One page of the course as the course file lists it (a page stub): its id, its file under the
 * course's output folder, and where in the course it stands.
 */
public interface CourseItem
{
    String getId();

    void setId( String id );

    String getFile();

    void setFile( String file );

    String getCourseId();

    void setCourseId( String courseId );

    String getSource();

    void setSource( String source );

    String getObjectiveId();

    void setObjectiveId( String objectiveId );

    CourseSection getSection();

    void setSection( CourseSection section );

    String getLearningPointId();

    void setLearningPointId( String learningPointId );

    boolean isSoftwareSim();

    void setSoftwareSim( boolean softwareSim );

    String getAttribute( String name );

    void setAttribute( String name, String value );

    /** All the attributes set on the stub, as the pages read them. */
    ItemAttributes getAttributes();

    /** The page's location in the course (003 CourseNavigator steps through a test's items by it). */
    default com.zenvinor.cca.util.LocationId getLocation()
    {
        return new com.zenvinor.cca.util.LocationId( getId() );
    }
}
