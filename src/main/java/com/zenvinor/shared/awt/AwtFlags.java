package com.zenvinor.shared.awt;

/**
 * The switches of the AWT layer that the items and containers check while they paint and take
 * focus. The player sets them from its settings and state.
 */
public class AwtFlags
{
    /** The player runs its pages inside a Swing host; containers then leave painting to it. */
    public static boolean swingMode = false;

    /** Accessibility (section 508) mode: focus also goes through FocusRequester. */
    public static boolean accessibilityMode = false;

    /** The player runs on an old Java VM (1.0, 1.1): the panels update their buttons at once instead of on a task thread. */
    public static boolean legacyMode = com.zenvinor.shared.player.PlayerContext.isLegacyRuntime();

    /** A modal dialog is showing; background focus behaviors do not run meanwhile. */
    public static boolean modalDialogActive = false;

    /** While set, the 508 toggles (019 SettingsToolboxButtonAccessible) report no name, role or description. */
    public static boolean hideAccessibleInfo = false;

    /** Focus events are being ignored (while the player moves the focus itself). */
    public static boolean ignoreFocusEvents = false;

    /** When a keyboard shortcut last ran its button's action (System.currentTimeMillis), 0 for never. */
    public static long lastShortcutTime = 0;

    /** A keyboard shortcut is about to run its button's action. */
    public static void shortcutActivated()
    {
        lastShortcutTime = System.currentTimeMillis();
    }

    /** The player is driven directly, not through the html wrapper: the main panel sends its requests to the wrapper at once and does not tell the bar of page changes. */
    public static boolean directMode = false;

    /** Focus behaviors run at once instead of as a UI lock task. */
    public static boolean synchronousFocus = false;

    /** Items hand their focus requests to FocusRequester. */
    public static boolean delegateFocus = false;

    /** Item actions (a hotspot's click) run at once on the event thread instead of as a UI lock task. */
    public static boolean directDispatch = false;

    /** Set while UiLockTask.lockUi holds the UI. */
    public static boolean uiLocked = false;

    /** No drag of an item starts while set (DragManager.beginDrag). */
    public static boolean dragDisabled = false;

    /** Animated images draw their still image instead of their animation while set. */
    public static boolean renderStatic = false;

    /** The navigation bar's toggle buttons (video, captions, video size) change nothing while set. */
    public static boolean blockToggles = false;

    /** The settings dialog (the navigation bar's Settings button) is open. */
    public static boolean settingsDialogOpen = false;
}
