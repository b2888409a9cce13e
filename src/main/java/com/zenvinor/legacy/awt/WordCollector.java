/*
 * Gathers phrases from a token stream: words appended between beginWord and endWord are joined
 * with single spaces and stored as one entry. Words outside that span are dropped.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.io.TokenSink;

import java.util.Vector;

class WordCollector extends TokenSink
{
  private StringBuffer current = new StringBuffer();

  private boolean collecting = false;
  private Vector words = new Vector(1);

  public void endWord() { if (this.collecting) {
      this.words.addElement(this.current.toString());
      this.current.setLength(0);
    }
    this.collecting = false; }

  public void appendWord(String word) {
    if (this.collecting) {
      if (this.current.length() > 0) {
        this.current.append(" ");
      }
      this.current.append(word);
    }
  }
  public void beginWord() {
    // A phrase left open by a missing endWord is stored before the next one begins.
    if (this.current.length() > 0) {
      this.words.addElement(this.current.toString());
      this.current.setLength(0);
    }
    this.collecting = true;
  }

  public Vector getWords()
  {
    return this.words;
  }
}
