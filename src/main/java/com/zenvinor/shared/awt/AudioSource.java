package com.zenvinor.shared.awt;

/**
 * An item of a page that plays the page's audio (002 AudioItemAwt and its kinds).
 */
public interface AudioSource
{
}
