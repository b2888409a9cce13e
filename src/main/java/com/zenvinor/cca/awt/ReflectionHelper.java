package com.zenvinor.cca.awt;

/** Makes an object of a class named in code (008 CourseMapPage builds its scroll container this way). */
public class ReflectionHelper
{
    public static Object createInstance( String className )
    {
        try
        {
            return Class.forName( className ).newInstance();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot make " + className + ": " + e );
        }
    }
}
