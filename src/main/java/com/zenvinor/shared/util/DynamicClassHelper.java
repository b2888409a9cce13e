package com.zenvinor.shared.util;

import java.lang.reflect.Method;

/**
 * Calls into the shared audio classes by reflection, so that the player runs (without that audio)
 * where they are not loaded. A call with no target is a static call on the audio class
 * com.zenvinor.shared.audio.SSAudio. A failed call is reported with the caller's name and
 * gives null.
 */
public class DynamicClassHelper
{
    /** The shared audio class that the static calls go to. */
    static final String AUDIO_CLASS = "com.zenvinor.shared.audio.SSAudio";

    /**
     * Calls the named method on target (a static method of the audio class when target is null)
     * with the given parameter types and arguments (null for none); where names the caller
     * for the error message. Returns the method's result, or null when the call failed.
     */
    /** Same as invokeMethod (audio items). */
    public static Object invoke( Object target, String name, Class[] types, Object[] args, String where )
    {
        return invokeMethod( target, name, types, args, where );
    }

    /** A new player of the audio class, made by its constructor of the given parameter types; null when it can't be made. */
    public static Object newInstance( Class[] types, Object[] args )
    {
        try
        {
            return Class.forName( AUDIO_CLASS ).getConstructor( types ).newInstance( args );
        }
        catch( Throwable e )
        {
            System.out.println( "cannot make an audio player: " + e );
            return null;
        }
    }

    /** The int value of the named field of target (a static field of the audio class when target is null); -1 when it can't be read. */
    public static int getIntField( Object target, String name, String where )
    {
        try
        {
            Class type = target != null ? target.getClass() : Class.forName( AUDIO_CLASS );
            return type.getField( name ).getInt( target );
        }
        catch( Throwable e )
        {
            System.out.println( where + ": cannot read " + name + ": " + e );
            return -1;
        }
    }

    public static Object invokeMethod( Object target, String name, Class[] types, Object[] args, String where )
    {
        try
        {
            Class type = target != null ? target.getClass() : Class.forName( AUDIO_CLASS );
            Method method = type.getMethod( name, types == null ? new Class[0] : types );
            return method.invoke( target, args == null ? new Object[0] : args );
        }
        catch( Throwable e )
        {
            System.out.println( where + ": cannot call " + name + ": " + e );
            return null;
        }
    }
}
