package com.zenvinor.cca.awt.item;

/**
 * An item whose look follows its state (dimmed, enabled, focused).
 */
public interface ItemVisualState
{
}
