/*
 * Next button that sets its own tooltip, visibility and enabled state from the navigation mode and
 * the current page, moves keyboard focus on Tab and Shift+Tab, and performs the advance in run.
 * actionPerformed hands this button to ItemRegistry.createAction and starts the resulting handler,
 * provided input is allowed. run prepares, stops media and saves progress through the
 * PlayerController. It then either sends a remote move or asks the Navigator for the next item,
 * the test start or the next page. update is called with a NavigationState and works through
 * ordered checks in which the first match decides.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.Navigator;
import com.zenvinor.legacy.player.PagePlayer;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.ActionHandler;
import com.zenvinor.shared.awt.FocusController;
import com.zenvinor.shared.awt.FocusUtil;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.InputState;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NextButtonItem extends ButtonBase
    implements Runnable, KeyListener, ActionListener
{

    /**
     * controller prepares, stops media, saves and refreshs state, and navigator supplies the
     * navigation state and performs the moves.
     */
    PlayerController controller;
    Navigator navigator;

    public NextButtonItem(Navigator s, PlayerController sp)
    {
        this("GotoNextButton", null, "Next Page", true, s, sp);
        // 39 is the key code of KeyEvent.VK_RIGHT.
        setMnemonic(39, false, false, true);
        addKeyListener(this);
        addActionListener(this);
        ColorUtil.applyColors(this);
    }

    public NextButtonItem(String message, ActionListener actionlistener, String s1, boolean flag, Navigator s, PlayerController sp)
    {
        super(message, actionlistener, s1, flag);
        navigator = null;
        navigator = s;
        controller = sp;
    }

    /**
     * While an OverlayItem holds focus, focus events are swallowed, so this button cannot take
     * focus away from the overlay.
     */
    public void processFocusEvent(FocusEvent focusevent)
    {
        if(ItemContainer.getFocusedItem() instanceof OverlayItem)
        {
            return;
        } else
        {
            super.processFocusEvent(focusevent);
            return;
        }
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Key code 9 is VK_TAB, and modifier bit 1 is the Shift mask, so the checks below tell Tab
        // apart from Shift+Tab.
        int i = keyevent.getKeyCode();
        int j = keyevent.getModifiers();
        String s = (new StringBuffer()).append("modifiers = ").append(j).toString();
        String s1 = KeyEvent.getKeyModifiersText(j);
        if(s1.length() > 0)
            s = (new StringBuffer()).append(s).append(" (").append(s1).append(")").toString();
        else
            s = (new StringBuffer()).append(s).append(" (no modifiers)").toString();
        s = (new StringBuffer()).append("key code = ").append(i).append(" (").append(KeyEvent.getKeyText(i)).append(")").toString();
        Page k = null;
        k = NavigationState.getInstance().getCurrentPage();
        // With no current page, or a page without a focus cycle, Tab and Shift+Tab are handled
        // here and the method returns whatever key was pressed.
        if(k == null || !k.hasFocusCycle())
        {
            if(i == 9 && j == 0 && !InputState.keyboardLocked)
            {
                TabFocusManager.getInstance().focusNext();
                return;
            }
            // Shift+Tab focuses the page backwards when it has a focusable component. Otherwise,
            // in mode 5, focus goes to the start page's first focusable component, and in other
            // modes to the header's last item.
            if(i == 9 && (j & 1) == 1 && !InputState.keyboardLocked)
            {
                k = NavigationState.getInstance().getCurrentPage();
                Component component = FocusUtil.getFirstFocusable(k);
                if(component != null)
                    ((FocusController)TabFocusManager.getInstance()).focusPage(k, false);
                else
                if(NavigationState.getInstance().getMode() == 5)
                {
                    Object startPage = PlayerController.getInstance().getStartPage();
                    component = FocusUtil.getFirstFocusable(((Page) (startPage)));
                    if(component != null)
                        component.requestFocus();
                } else
                {
                    HeaderPanel.getInstance().focusLast();
                    return;
                }
            }
            return;
        }
        // On a page with a focus cycle, keys act only when this button holds focus: Shift+Tab goes
        // back to the page's last item, and Tab moves on unless the keyboard is locked.
        ItemContainer itemcontainer = ItemContainer.getFocusedItem();
        if(itemcontainer != null && itemcontainer.equals(this))
            if(i == 9 && (j & 1) == 1)
                NavigationState.getInstance().getCurrentPage().focusLastItem();
            else
            if(i == 9 && j == 0 && !InputState.keyboardLocked)
                TabFocusManager.getInstance().focusNext();
    }

	public void run() {
		// These three steps run first on every path, before any mode is checked.
		controller.prepareNavigation();
		controller.stopMedia();
		controller.saveProgress();
		// Only remote navigation that is not free, in mode 0, takes this branch. Topic types 11,
		// 15 and 18 move through the page player's "e3moveToNextPage" remote control, and every
		// other topic sends the toolbar prefix plus "forward" as a command.
		if (AppConfig.getInstance().isRemoteNavigation() && !AppConfig.getInstance().isFreeNavigation()) {
			navigator.getNavigationState();
			if (NavigationState.getMode() == 0) {
				NavigationAudioController.getInstance().setClip(null);
				TopicState m_topicState = NavigationState.getInstance().getTopicState();
				if (m_topicState != null
						&& (m_topicState.getType() == 11 || m_topicState.getType() == 15 || m_topicState.getType() == 18)) {
					((PagePlayer) PlayerContext.getInstance().getPagePlayer()).remoteControl("e3moveToNextPage");
				} else {
					PlayerContext.getInstance().executeCommand(controller.getPlayerFrame().getContentToolbar().getPrefix() + "forward");
				}
				try {
					// The 500 ms pause comes before the current page is read for refocusing, and
					// an interrupt only cuts the wait short.
					Thread.sleep(500);
				} catch (Exception exception) {
				}
				if (AppConfig.getInstance().isPageFocusEnabled() && AppConfig.getInstance().isRemoteNavigation()) {
					Page m_page = NavigationState.getInstance().getCurrentPage();
					if (m_page != null && m_page.hasFocusCycle() && ((Component) m_page).isVisible()) {
						// In mode 4 the page is left unfocused, but the method still returns.
						if (NavigationState.getInstance().getMode() != 4) {
							m_page.focusFirstItem();
						}
						return;
					}
				}
				// Mode 0 under remote navigation never reaches the local navigator moves below.
				return;
			}
		}
		navigator.getNavigationState();
		// Local navigation: mode 6 steps to the next item, mode 5 begins the test, and every other
		// mode goes to the next page.
		if (NavigationState.getMode() == 6) {
			navigator.nextItem();
		} else if (navigator.getNavigationState().getMode() == 5) {
			navigator.beginTest();
		} else {
			navigator.nextPage();
		}
	}

    public void actionPerformed(ActionEvent actionevent)
    {
        // Clicks do nothing while the button is disabled, input is blocked or a modal is active.
        if(isEnabled() && !UiState.inputBlocked && !UiState.modalActive)
            ((ActionHandler)ItemRegistry.createAction(this)).start();
    }

    public void update(NavigationState state)
    {
        if(NavigationState.getMode() == 5)
            setToolTip(PlayerContext.getString("M_BeginTestButtonToolTip"));
        else
            setToolTip(PlayerContext.getString("M_GotoNextButtonToolTip"));
        // Hidden navigation hides and disables the button before any mode is looked at.
        if(AppConfig.getInstance().isNavigationHidden())
        {
            setEnabled(false);
            setVisible(false);
        } else
        if(NavigationState.getMode() == 5)
        {
            setEnabled(true);
            setVisible(true);
        } else
        if(NavigationState.getMode() == 3)
        {
            // Mode 3 also hides the attached component, if there is one.
            setEnabled(false);
            setVisible(false);
            if(getAttachedComponent() != null)
                getAttachedComponent().setVisible(false);
        } else
        {
            // In mode 4, pages are matched by name after the controller refreshes. "Test Status"
            // hides the button, the three "End of Playback" pages show it disabled, and "Topic
            // Transition" enables it.
            if(NavigationState.getMode() == 4)
            {
                NavigationState state1 = navigator.getNavigationState();
                controller.refreshState();
                if(state1.isPageNamed("Test Status", false))
                {
                    setEnabled(false);
                    setVisible(false);
                    return;
                }
            }
            if(NavigationState.getMode() == 4)
            {
                NavigationState state2 = navigator.getNavigationState();
                controller.refreshState();
                if(state2.isPageNamed("End of Playback - Course", true))
                {
                    setEnabled(false);
                    setVisible(true);
                    return;
                }
                NavigationState state3 = navigator.getNavigationState();
                controller.refreshState();
                if(state3.isPageNamed("End of Playback - Lesson", true))
                {
                    setEnabled(false);
                    setVisible(true);
                    return;
                }
                NavigationState state4 = navigator.getNavigationState();
                controller.refreshState();
                if(state4.isPageNamed("End of Playback - Topic", true))
                {
                    setEnabled(false);
                    setVisible(true);
                    return;
                }
            }
            if(NavigationState.getMode() == 4)
            {
                PlayerController.getInstance().refreshState();
                // Unlike the checks above, this name check uses the state passed in, not the one
                // from the navigator.
                if(state.isPageNamed("Topic Transition", true))
                {
                    setEnabled(true);
                    setVisible(true);
                    return;
                }
            }
            // Modes 8 and 9 hide the button only under remote navigation.
            if((NavigationState.getMode() == 9 || NavigationState.getMode() == 8) && AppConfig.getInstance().isRemoteNavigation())
            {
                setEnabled(false);
                setVisible(false);
                return;
            }
            // Visible and enabled is the default that the checks below can narrow; if none of them
            // applies, it stays.
            setVisible(true);
            setEnabled(true);
            // In mode 6 the button is shown and enabled only when the controller reports a next
            // item.
            if(NavigationState.getMode() == 6)
            {
                if(controller.hasNextItem())
                {
                    setEnabled(true);
                    setVisible(true);
                } else
                {
                    setEnabled(false);
                    setVisible(false);
                }
                return;
            }
            // In a test, an assessment page with status 1 enables the button. Otherwise a question
            // enables it once answered, a timed page once its timer stops, and a branching page
            // when it can branch; any other test page disables it.
            if(state.isInTest())
            {
                if(((NamedPage)state.getCurrentPage()).isAssessmentPage() && ((com.zenvinor.legacy.awt.assess.AssessmentPage)state.getCurrentPage()).getStatus() == 1)
                    setEnabled(true);
                else
                if(state.getCurrentPage().isQuestion())
                {
                    if(state.getCurrentPage().isAnswered())
                        setEnabled(true);
                    else
                        setEnabled(false);
                } else
                if(state.getCurrentPage().isTimed())
                {
                    if(!state.getCurrentPage().isTimerRunning())
                        setEnabled(true);
                    else
                        setEnabled(false);
                } else
                if(state.isBranching())
                {
                    if(state.canBranch())
                        setEnabled(true);
                    else
                        setEnabled(false);
                } else
                {
                    setEnabled(false);
                }
                return;
            }
            if(state.isBranching())
            {
                if(state.canBranch())
                    setEnabled(true);
                else
                    setEnabled(false);
                return;
            }
            // The last page disables the button: with 10 pages, page number 10 gives false. If a
            // later page index exists in mode 0, an incomplete current page disables it unless
            // navigation is free.
            if(state.getTopic().getPages().length == state.getPageNumber())
                setEnabled(false);
            else
            if(state.getLastPageIndex() > state.getPageIndex())
            {
                navigator.getNavigationState();
                if(NavigationState.getMode() == 0)
                {
                    NavigationState state5 = navigator.getNavigationState();
                    if(!state5.getCurrentPage().isComplete() && !AppConfig.getInstance().isFreeNavigation())
                    {
                        setEnabled(false);
                        return;
                    }
                }
                setEnabled(true);
            }
        }
    }
}
