package com.zenvinor.shared.audio;

import java.io.InputStream;

/**
 * The decoded sound of a stream as an input stream that can be set back to its start (reset).
 */
public abstract class ResettableInputStream extends InputStream
{
}
