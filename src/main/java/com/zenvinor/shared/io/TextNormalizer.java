package com.zenvinor.shared.io;

import java.text.Normalizer;

/**
 * Text in the form it is measured in: a letter and the marks that go with it (a kana and its
 * voicing mark, a letter and its accent) as one character where Unicode has one (NFC).
 */
public class TextNormalizer
{
    public static String normalize( String text )
    {
        return Normalizer.normalize( text, Normalizer.Form.NFC );
    }
}
