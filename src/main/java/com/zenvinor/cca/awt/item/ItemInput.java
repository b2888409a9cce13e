package com.zenvinor.cca.awt.item;

/**
 * An item whose text the player can set and that can be switched on and off, as the item groups
 * do when they restore what a learner entered.
 */
public interface ItemInput
{
    void setText( String text );

    void setEnabled( boolean enabled );
}
