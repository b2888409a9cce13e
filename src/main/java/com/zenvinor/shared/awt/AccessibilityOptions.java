package com.zenvinor.shared.awt;

/**
 * Screen reader options of the player (Section 508 mode).
 */
public class AccessibilityOptions
{
    /**
     * While set, the toggles report no name, description or role of their own to a screen reader
     * (018 CheckComponentAccessibleContext), e.g. while an announcement is read out.
     */
    public static boolean suppressFocusInfo;
}
