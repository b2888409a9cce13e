/*
 * A skill-try item that reveals items through its page when answers start, and becomes retryable
 * on finish.
 */
package com.zenvinor.cca.awt.item;

public class VisibilityItemAwt extends SkillTryItem {

    public void finish(boolean gotIt) {
        setRetryable(true);
        super.finish(gotIt);
    }

    public void resetVisibility () {
        setVisible(isInitiallyVisible());
    }

    public void startAnswers() {
        getParentPage().setItemsVisibility(this, true);
    }
}
