package com.zenvinor.legacy.player;

/**
 * What the navigation buttons and tasks move the player through: the navigation state, the
 * steps to the next and the previous page, and the exit. The player's applet is the navigator.
 */
public interface PlayerNavigator
{
    NavigationState getState();

    /** Same as getState. */
    NavigationState getNavigationState();

    PlayerController getController();

    /** Moves to the next page of the course and shows it. */
    void advance();

    /** Moves to the previous page of the course and shows it. */
    void navigateBack();

    /** Shows the navigation state on the player's navigation bar. */
    void refresh();

    /** The test that the shown page introduces begins (the Next button in state code 5). */
    void startTest();

    /** The test is over: the player moves on past it (the Next button in state code 6). */
    void finishTest();

    TestSession getCurrentTest();

    void navigateTo( int l, int t, int p, boolean reload );

    void sendEvent( int event, int l, int t, Object session );

    /** Closes the dialogs open over the player's window. */
    void cancelDialogs();

    /** Takes the player down: the user leaves the course. */
    void exit();

    /** The player gets ready to move to a page the learner chose (the test's index): what plays stops. */
    default void beginNavigation()
    {
        getController().prepareForNavigation();
    }

    /** What opens a question of the test from its index. */
    default QuestionNavigator getQuestionNavigator()
    {
        return getController().getQuestionNavigator();
    }
}
