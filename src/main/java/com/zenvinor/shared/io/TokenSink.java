package com.zenvinor.shared.io;

/**
 * Receives the words of a text as a TextScanner reads them: the words of each link between
 * beginWord and endWord, every word by appendWord.
 */
public abstract class TokenSink
{
    /** A link's text starts. */
    public abstract void beginWord();

    /** The next word of the text (without its style codes). */
    public abstract void appendWord( String word );

    /** The link's text ends. */
    public abstract void endWord();
}
