package com.zenvinor.cca.awt.assess;

import com.zenvinor.cca.awt.item.StyledItemAwt;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A one-pixel item placed in the grid row directly under each index item.
 */
class QuestionDivider extends StyledItemAwt {
    /** The index that owns this divider. */
    private final AssessmentIndex parent;

    /** Bounds of the divider. */
    Rectangle dividerBounds;

    /** The divider keeps a fixed size of one pixel. */
    public Dimension getMaximumSize() {
        // Minimum, preferred and maximum all report 1 by 1, so the divider never asks for more
        // than one pixel.
        return new Dimension(1, 1);
    }

    /** The divider keeps a fixed size of one pixel. */
    public Dimension getMinimumSize() {
        return new Dimension(1, 1);
    }

    /** The divider keeps a fixed size of one pixel. */
    public Dimension getPreferredSize() {
        return new Dimension(1, 1);
    }

    public QuestionDivider(AssessmentIndex parent) {
        // initialize me
        super ("TSQuestionDivider");

        // remember who I am
        this.parent = parent;

        // realize size
        setBounds(0, 0, 1, 1);
    }
}
