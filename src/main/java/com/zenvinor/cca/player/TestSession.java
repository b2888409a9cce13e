package com.zenvinor.cca.player;

import com.zenvinor.cca.util.LocationId;

/**
 * A test being taken (003 cca/io/course/CourseNavigator): its questions in turn, from its start
 * to its result, and the commit of their scores.
 */
public interface TestSession
{
    LocationId next();

    LocationId previous();

    LocationId getCurrentLocation();

    void setCurrentLocation( LocationId location );

    LocationId restart( boolean retainCurrentMode );

    void commit();

    int size();
}
