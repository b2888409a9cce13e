package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's close-status button, shown over a test's status view, loaded by name.
 */
public class l extends zb
{
}
