/*
 * Measures font metrics once, at construction. It sets up a text painter the way a text input item
 * would lay out text, runs one layout pass over a short sample string and keeps only the resulting
 * ascent and descent. The painter is disposed before the constructor returns, so the two getters
 * just return the stored numbers.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.util.GraphicsContext;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Measures the ascent and descent of text as laid out for a text input item.
 */
public class TextSizer
{
    private int ascent;
    private int descent;
    private final TextInputItem pageItem;

    public int getAscent()
    {
        return this.ascent;
    }

    public int getDescent()
    {
        return this.descent;
    }

    private TextPainter painter;
    protected Graphics graphics;

    public TextSizer(TextInputItem p, java.awt.Font f)
    {
        pageItem = p;
        String text = "foo";

        graphics = GraphicsContext.getGraphics();


        if (f != null)
        {
            graphics.setFont(f);
        }

        painter = TextPainter.create(text);

        // A "code" style switches the painter to font type 1 before the font name and size are
        // applied.
        if (pageItem.styleName != null && pageItem.styleName.equals("code"))
        {
            painter.setFontType(1);
        }
        if (f != null)
        {
            painter.setFontName(f.getName());
            painter.setFontSize(f.getSize());
        }

        painter.setIndent(0);
        painter.setHorizontalInset(pageItem.horizontalInset);
        painter.setVerticalInset(pageItem.verticalInset);
        painter.setEmbeddedInput(pageItem.embeddedInput);

        painter.setWrapping( true );
        painter.setClipping( false );

        painter.setTabs(true, "10");
        painter.layout(graphics, new Rectangle(0, 0, 200, 200), false);

        ascent = painter.getAscent();
        // Descent is whatever the line height leaves below the ascent: a line height of 16 with an
        // ascent of 12 gives 4.
        descent = painter.getLineHeight() - ascent;

        painter.dispose();
        painter = null;
    }
}
