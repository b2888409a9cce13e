package com.zenvinor.shared.awt;

/**
 * What the player's window lets the learner do now, read by the items before they act on the
 * mouse or keys: inputBlocked while the player is busy with a step the learner must not interrupt
 * (what the learner asked for waits until it ends), modalActive while a modal dialog is up (only
 * the dialog's own items take input).
 */
public class UiState
{
    public static boolean inputBlocked;
    public static boolean modalActive;
}
