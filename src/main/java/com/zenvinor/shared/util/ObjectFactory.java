package com.zenvinor.shared.util;

/**
 * Makes the player's worker tasks by class name (the animation tasks): create() makes an object of
 * the class and, for a task (a Runnable), starts it on a thread of its own with the given name and
 * priority. A CaretController task is ready to be woken when create() returns.
 */
public class ObjectFactory
{
    public Object create( String className, String threadName, int priority )
    {
        Object object;
        try
        {
            object = Class.forName( className ).newInstance();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot make a " + className + ": " + e );
        }
        if( object instanceof Runnable )
        {
            Thread thread = new Thread( (Runnable)object, threadName );
            thread.setPriority( priority );
            thread.setDaemon( true );
            thread.start();
            if( object instanceof CaretController )
            {
                ( (CaretController)object ).awaitStart();
            }
        }
        return object;
    }
}
