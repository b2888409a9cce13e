package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.CaretController;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the clip of a clip sequence that plays: when it has played to its end (status 10) the
 * sequencer is asked to go on to the next clip, and the sequencer's thread is woken if it is
 * paused.
 */
public class ClipObserver implements Observer
{
    private CaretController task;

    private AudioClipSequencer sequencer;

    public ClipObserver( CaretController task, AudioClipSequencer sequencer )
    {
        this.task = task;
        this.sequencer = sequencer;
    }

    public void update( Observable o, Object arg )
    {
        Object status = DynamicClassHelper.invokeMethod( arg, "getStatus", null, null, "ClipObserver.update()" );
        if( status instanceof Integer && ( (Integer) status ).intValue() == 10 )
        {
            sequencer.continueToNextClip();
            if( task.isPaused() )
            {
                task.resume();
            }
        }
    }
}
