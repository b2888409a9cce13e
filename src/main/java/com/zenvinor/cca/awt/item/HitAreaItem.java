package com.zenvinor.cca.awt.item;

import java.awt.Polygon;

/**
 * An item placed over a run of an embedded text (a link "|h ... |p", a highlighter): it takes
 * clicks inside the run's outline only.
 */
public interface HitAreaItem
{
    void setHitArea( Polygon area );
}
