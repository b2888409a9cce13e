package com.zenvinor.legacy.awt;

/**
 * An answer of a matching page that the learner matches to a choice: a button showing its prefix
 * (A, B, ...) and its text; id is the answer's id (a choice is right when its slot holds the answer
 * whose id the choice expects). On a sequence page the answer is a step that can also be dragged
 * onto a slot (FeedbackButtonItem).
 */
public class AnswerOption extends FeedbackButtonItem
{
    private final int id;
    private final String prefix;
    private final String text;

    public AnswerOption( int id, String prefix, String text )
    {
        super();
        setButtonText( prefix != null ? prefix + "  " + text : text, false );
        textItem.setForegroundKey( getForegroundKey() );
        description = text;
        this.id = id;
        this.prefix = prefix;
        this.text = text;
        setFocusable( true );
    }

    public int getId()
    {
        return id;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public String getText()
    {
        return text;
    }
}
