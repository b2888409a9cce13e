package com.zenvinor.cca.awt.item;

/**
 * Marks an item that keeps its state when a page is reset for another try: ContainerAwt.resetTryAgain
 * skips it. No class of the build implements it yet.
 */
public interface TryAgainItem
{
}
