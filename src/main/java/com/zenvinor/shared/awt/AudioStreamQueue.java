package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.CaretController;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Polls a Vector of PlayableItem objects on its own thread and reports when none is still playing.
 * startThread sets the poll interval, starts the thread and waits for it to start. run then waits
 * until woken and checks the items every interval until none is both active and playing. It then
 * sets done and waits again. wake clears done and resumes the waiting thread; stopAll switches
 * every item off and empties the list.
 */
public class AudioStreamQueue extends CaretController {

    /** The items polled until none of them is active any more. */
    public Vector streams;

    public void release() {
        clearStreams();
        streams.removeAllElements();
    }

    public boolean isDone() { return super.done; }

    public synchronized void wake() {
        super.done = false;
        super.resume();
    }

    public synchronized void run() {
        super.paused = false;
        try {
            while(true) {
                // ready is set before each wait; after waking, a set shutdown flag ends the
                // thread.
                super.ready = true;
                wait();
                if(super.shutdown) break;
                // checkAllDone sets paused once no item is both active and playing, which ends
                // this loop; paused is cleared again after done is set.
                while(!super.paused) {
                    checkAllDone();
                    Thread.sleep(super.interval);
                }
                super.done = true;
                super.paused = false;
            }
        }
        // interrupted: leave the thread
        catch (InterruptedException ie) {}
    }

    private void checkAllDone() {
        boolean flag;

        flag = false;
        if(streams != null) {
            PlayableItem item;
            for(Enumeration enumeration = streams.elements(); enumeration.hasMoreElements();) {
                item = (PlayableItem)enumeration.nextElement();
                if(item.isActive() && item.isPlaying()){
                    flag = true;
                }
            }

            // An empty list also counts as all done, because flag stays false.
            if(!flag){
                super.paused = true;
            }
        }
    }

    public Vector getStreams() {
        return streams;
    }

    public PlayableItem getStream(int i) {
        return (PlayableItem)streams.elementAt(i);
    }

    public void clearStreams() {
        if(streams != null)
            streams.removeAllElements();
    }

    public void stopAll()
    {
        if(streams != null)
        {
            for(Enumeration enumeration = streams.elements(); enumeration.hasMoreElements();)
            {
                PlayableItem item = (PlayableItem)enumeration.nextElement();
                item.setPlaying(false);
                item.setActive(false);
            }

            streams.removeAllElements();
        }
    }

    public void addStream(PlayableItem item)
    {
        // An item the list already contains, by equals, is not added a second time.
        if(!streams.contains(item))
            streams.addElement(item);
    }

    public void replaceStreams(PlayableItem item)
    {
        streams.removeAllElements();
        streams.addElement(item);
    }

    public static Thread startThread(int i, String s, int j, AudioStreamQueue audiostreamqueue)
    {
        audiostreamqueue.setInterval(i);
        Thread thread = new Thread(audiostreamqueue, s);
        thread.setPriority(j);
        thread.start();
        audiostreamqueue.awaitStart();
        return thread;
    }

    public AudioStreamQueue()
    {
        // A new queue starts out done, so isDone is true before the first wake.
        super.done      = true;
        streams = new Vector();
    }
}
