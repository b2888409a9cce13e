package com.zenvinor.cca.awt.media;

import java.awt.Container;

/**
 * The show and hide effects of an image item (fly, fade, spin). The effect is a component of its
 * own that stands beside the item in the item's container and draws the item's image while the
 * effect plays and after it; the item itself then draws nothing.
 */
public interface EffectMedia
{
    /** Puts the effect into the item's container, at the item's index. */
    void addToContainer( Container container, Object constraints, int index );

    /**
     * Shows the item through its show effect (after the effect's delay) or hides it through its
     * hide effect; without such an effect the item is shown or hidden at once.
     */
    void setEffectVisible( boolean visible );

    /** Shows or hides the effect at once, without playing it. */
    void setVisible( boolean visible );

    boolean isVisible();

    void setInitiallyVisible( boolean visible );

    /** Ends the effect that plays: the item stands at its place, or is hidden after a hide effect. */
    void goToEnd();

    /** Back to the state before the show effect: hidden, the show effect plays on the next show. */
    void resetState();

    /** The item's container has moved its items: the effect follows the item's new place. */
    void translateCoordinates( Container parent );

    void freePageResources();

    void flushReference();
}
