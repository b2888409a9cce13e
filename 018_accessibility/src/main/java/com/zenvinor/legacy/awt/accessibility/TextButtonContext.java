/*
 * Accessible context for FocusableTextButton that always reports a push button role and no
 * accessible parent. Its name is computed on each call from the owner's display text converted to
 * plain text.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.io.TextUtil;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;

public class TextButtonContext extends Component.AccessibleAWTComponent {
    private final FocusableTextButton owner;

    public String getAccessibleName() {
        // The name is recomputed on every call, so a value given to setAccessibleName is not
        // returned here.
        return TextUtil.toPlainText(((com.zenvinor.legacy.awt.PlayerComponent) this.owner).getDisplayText());
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PUSH_BUTTON;
    }

    public Accessible getAccessibleParent() {
        return null;
    }

    public TextButtonContext(final FocusableTextButton owner) {
        owner.super();
        this.owner = owner;
    }
}
