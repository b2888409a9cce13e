package com.zenvinor.cca.player;

/** What the assessment toolbar asks of the test it stands for: whether its Status button shows. */
public interface ToolbarHost
{
    boolean isStatusButtonShown();
}
