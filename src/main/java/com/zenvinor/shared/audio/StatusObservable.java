package com.zenvinor.shared.audio;

import java.util.Observable;

/**
 * An Observable whose change flag can be set by the object that owns it, so that it can tell its
 * observers of a status.
 */
public class StatusObservable extends Observable
{
    public synchronized void setChanged()
    {
        super.setChanged();
    }
}
