package com.zenvinor.shared.awt;

/**
 * Marks a container that chooses its own background (colour, gradient or images) from more than
 * one set of style settings, as the assessment toolbar does by the test type of the page on show.
 * The player calls nothing through it.
 */
public interface BackgroundProvider
{
}
