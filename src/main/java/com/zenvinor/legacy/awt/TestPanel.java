package com.zenvinor.legacy.awt;

/**
 * The panel of a test: while it has the keyboard focus the Next button leaves the focus events
 * to it. The test pages' panels extend it.
 */
public abstract class TestPanel extends FocusableWidget
{
}
