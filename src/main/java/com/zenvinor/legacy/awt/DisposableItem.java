package com.zenvinor.legacy.awt;

/** An item that frees the items it owns when its page lets it go (004 assess/AssessmentQuestionItem). */
public interface DisposableItem
{
    void disposeItems();
}
