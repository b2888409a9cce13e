package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

/**
 * The data of a summary page (015 MultiPathSummaryPage and its kinds): a question page whose
 * question (a branching page) the learner goes through before the summary shows the result. After
 * the QuestionBase fields the stream holds the labels of the three choice tallies (right, wrong,
 * skipped; a null label is left out of the summary).
 */
public abstract class d extends QuestionBase
{
    protected int typeId;
    protected String[] choiceLabels;

    public void readFromStream( SerializeDataInputStream in ) throws IOException
    {
        super.readFromStream( in );
        choiceLabels = in.readStringArray();
    }

    /** The labels of the three tallies (never null: three entries, null where there is none). */
    public String[] getChoiceLabels()
    {
        String[] labels = new String[3];
        for( int i = 0; choiceLabels != null && i < choiceLabels.length && i < 3; i++ )
        {
            labels[i] = choiceLabels[i];
        }
        return labels;
    }

    public byte getType()
    {
        return (byte)typeId;
    }
}
