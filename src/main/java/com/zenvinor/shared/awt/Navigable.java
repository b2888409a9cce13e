package com.zenvinor.shared.awt;

/**
 * Marks a bar whose buttons the keyboard reaches (the assessment toolbar). The player calls
 * nothing through it.
 */
public interface Navigable
{
}
