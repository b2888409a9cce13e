package com.zenvinor.cca.awt;

/**
 * A page whose html content can carry a transcript of its audio (the page's "transcripts"
 * attribute): in Section 508 mode the focus goes to the transcript (pageTranscriptFocus).
 */
public interface TranscriptPage
{
}
