/*
 * Question base that reads, after the fields read by bc, its items as QuestionButtonItem entries,
 * then a mode string, a MultiChoiceBase object, a time limit, an attempt count and a score.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public abstract class QuestionBase extends bc {
  protected int score;
  protected int attempts;
  protected int timeLimit;
  protected String mode = new String("1");
  protected MultiChoiceBase question;

  public void readFromStream(SerializeDataInputStream in) throws IOException {
    super.readFromStream(in);
    super.items = (AssessmentItem[]) in.readArray("com.zenvinor.legacy.io.course.QuestionButtonItem");
    mode = in.readString();
    question = (MultiChoiceBase) in.readObject();
    timeLimit = in.readInt();
    attempts = in.readInt();
    score = in.readInt();
  }

  public int getScore() {
    return score;
  }

  /**
   * Returns 0 whatever the score; getScore returns the value read from the stream.
   */
  public int getPoints() {
    return 0;
  }

  public int getTimeLimit() {
    return timeLimit;
  }

  public int getAttempts() {
    return attempts;
  }

  public MultiChoiceBase getQuestion() {
    return question;
  }

  /**
   * timeLimit starts at -1, while attempts and score start at 0, until readFromStream replaces
   * them.
   */
  public QuestionBase() {
    timeLimit = -1;
    attempts = 0;
    score = 0;
  }

}
