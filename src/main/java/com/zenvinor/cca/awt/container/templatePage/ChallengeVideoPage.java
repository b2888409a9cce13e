/*
 * Runs a challenge child page that steps through groups of video-linked items. setupBuildItems
 * files standard and challenge_response_text items by video group ID, keyed "0", "1" and so on in
 * page order. Picking an answer, a clickOnShow behavior, makes its target's group current. next,
 * update on audio event type 10, previous and resetPage then move videoIndex through that group,
 * showing or hiding items and setting navigation state 1 while items remain or 4 on the last.
 * setupPage copies question and solution numbers from the parent challenge page into canned texts
 * and registers as an audio observer; finishPage removes it.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AudioHelper;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.item.AnswerButtonItem;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.CannedTextItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.course.CourseItemData;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.awt.TransitionEffect;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.TextUtil;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class ChallengeVideoPage extends MultiChoiceContainer
{

    /**
     * Position within the current group: -1 until a group is chosen, and 0 for the group's first
     * item.
     */
    protected int videoIndex;
    /**
     * Item of the current group, used for its video group ID to find the group in videoGroups.
     */
    protected PageItemAwt currentVideoItem;
    /**
     * Maps each video group ID to a Hashtable from position string to item.
     */
    protected Hashtable videoGroups;
    /**
     * The three counters are 1-based numbers shown in the canned texts; they stay at 1 unless
     * setupPage finds a parent challenge page.
     */
    private int solutionIndex;
    private int questionIndex;
    private int questionCount;
    /**
     * Next-question button, relabelled M_Summation on the last question.
     */
    private zb nextButton;

    public ChallengeVideoPage()
    {
        nextButton = null;
        questionCount = 1;
        questionIndex = 1;
        solutionIndex = 1;
        videoGroups = new Hashtable();
        currentVideoItem = null;
        videoIndex = -1;
    }

    public void resetPage()
    {
        if(videoGroups.size() > 0 && currentVideoItem != null)
        {
            String s = currentVideoItem.getVideoGroupID();
            Hashtable hashtable = (Hashtable)videoGroups.get(s);
            if(hashtable != null)
            {
                // Hides positions 1 onward and keeps position 0, whose behaviors are fired again;
                // for a group of three, items "1" and "2" are hidden.
                for(int i = 1; i < hashtable.size(); i++)
                {
                    PageItemAwt pageitemawt = (PageItemAwt)hashtable.get(String.valueOf(i));
                    if(pageitemawt != null)
                        ((PageAwt) this).setItemsVisibility(pageitemawt, false);
                }

                videoIndex = 0;
                PageItemAwt pageitemawt1 = (PageItemAwt)hashtable.get(String.valueOf(videoIndex));
                if(pageitemawt1 != null)
                    pageitemawt1.fireBehaviors();
                // Navigation state 1 is set only when the group has more than one item.
                if(hashtable.size() > 1)
                    ((PageAwt) this).getNavigationMgr().setNavigationState(1);
                ((PageAwt)this).resized();
                ((PageAwt) this).resetItemCounter();
                return;
            }
        } else
        {
            super.resetPage();
        }
    }

    public boolean previous()
    {
        // Inside a group and past its first item, previous steps back one item within the page; at
        // position 0, or with no group, the parent's previous runs.
        if(videoGroups.size() > 0 && currentVideoItem != null && videoIndex > 0)
        {
            String s = currentVideoItem.getVideoGroupID();
            Hashtable hashtable = (Hashtable)videoGroups.get(s);
            if(hashtable != null)
            {
                // For example, at videoIndex 2 item "2" is hidden, the index drops to 1, and item
                // "1" fires its behaviors again.
                PageItemAwt pageitemawt = (PageItemAwt)hashtable.get(String.valueOf(videoIndex));
                if(pageitemawt != null)
                {
                    ((PageAwt) this).setItemsVisibility(pageitemawt, false);
                    ((PageAwt)this).resized();
                }
                videoIndex--;
                ((PageAwt) this).decrementItemCounter();
                PageItemAwt pageitemawt1 = (PageItemAwt)hashtable.get(String.valueOf(videoIndex));
                if(pageitemawt1 != null)
                    pageitemawt1.fireBehaviors();
                ((PageAwt) this).getNavigationMgr().setNavigationState(1);
                setStopFocusForward(true);
            }
            return false;
        } else
        {
            return super.previous();
        }
    }

    public void goToNextChildOrExit()
    {
        // In launch mode 82 the player is closed; otherwise the parent page moves to its next
        // child, and nothing happens when there is no parent.
        if(((PageAwt) this).getNavigationMgr().getPlayerSettings().getLaunchMode() == 82)
            PlayerContext.getInstance().closePlayer();
        else
        if(((PageAwt) this).parentPage != null)
            ((PageAwt) this).parentPage.nextChildPage();
    }

    public boolean next()
    {
        // With a current group, next advances within it and bumps the item counter; otherwise it
        // leaves the child and resets the counter.
        if(videoGroups.size() > 0 && currentVideoItem != null)
        {
            playNextVideoItem();
            ((PageAwt) this).incrementItemCounter();
        } else
        {
            goToNextChildOrExit();
            ((PageAwt) this).resetItemCounter();
        }
        return false;
    }

    public boolean allowsVideoDisable()
    {
        return false;
    }

    public void freePageResources()
    {
        // The button, groups and current item are dropped after the parent frees its own
        // resources.
        super.freePageResources();
        nextButton = null;
        videoGroups = null;
        currentVideoItem = null;
    }

    public boolean isChallengeVideo()
    {
        return true;
    }

    public void deselectOtherItems(String s)
    {
        // Answers are walked in order: the first other answer whose answer is shown has it hidden
        // and the loop stops, and each answer passed before that is disabled unless review mode is
        // on.
        for(int i = 0; i < ((AssessmentPage) this).items.length; i++)
        {
            AnswerButtonItem radiobuttonitem = (AnswerButtonItem)((AssessmentPage) this).items[i];
            if(!((PageItemAwt) radiobuttonitem).getID().equals(s) && radiobuttonitem.isAnswerShown())
            {
                ((AnswerItemAwt) radiobuttonitem).setAnswerVisible(false);
                break;
            }
            if(!AppSettings.isReviewMode())
                ((PageItemAwt)radiobuttonitem).setEnabled(false);
        }

        // On the last question of the solution, for example question 3 of 3, the button reads
        // M_Summation; in every case it is then enabled and shown.
        if(questionCount == questionIndex)
            nextButton.setLabel(PlayerContext.getString("M_Summation"), true);
        nextButton.setEnabled(true);
        nextButton.setVisible(true);
        ((PageAwt) this).resetItemCounter();
    }

    public void fireBehaviorAction(String s, String s1, String s2)
    {
        // Parent handling runs first; then a clickOnShow with a target hides other shown answers
        // and makes that target the current video item.
        super.fireBehaviorAction(s, s1, s2);
        if(s1 != null && s2 != null && s2.equals("clickOnShow"))
        {
            deselectOtherItems(s);
            if(videoGroups.size() > 0)
            {
                PageItemAwt pageitemawt = ((PageAwt)this).getPageItemById(s1);
                if(pageitemawt != null)
                {
                    // Restarts at position 0: a group with more than one item gets navigation
                    // state 1, while a one-item or unknown group gets state 4.
                    videoIndex = 0;
                    currentVideoItem = pageitemawt;
                    boolean flag = false;
                    if(videoGroups.size() > 0 && currentVideoItem != null)
                    {
                        Hashtable hashtable = (Hashtable)videoGroups.get(currentVideoItem.getVideoGroupID());
                        if(hashtable != null)
                            flag = hashtable.size() > 1;
                    }
                    if(flag)
                        ((PageAwt) this).getNavigationMgr().setNavigationState(1);
                    else
                        ((PageAwt) this).getNavigationMgr().setNavigationState(4);
                }
            }
        }
    }

    protected void onSelectionChanged(String s)
    {
    }

    protected void playNextVideoItem()
    {
        if(currentVideoItem != null)
        {
            // The index moves first; for a group of three, calls go to 1 and then 2, where state 4
            // is set, and a further call reaches 3, which is clamped back to 2.
            videoIndex++;
            String s = currentVideoItem.getVideoGroupID();
            Hashtable hashtable = (Hashtable)videoGroups.get(s);
            if(videoIndex < hashtable.size())
            {
                PageItemAwt pageitemawt = (PageItemAwt)hashtable.get(String.valueOf(videoIndex));
                if(pageitemawt != null)
                    if(!TransitionEffect.isBusy() && !TransitionEffect.disabled)
                    {
                        ShowItemTask task = new ShowItemTask(this, this, pageitemawt);
                        TransitionEffect effect = (TransitionEffect)AudioHelper.schedule(task, false);
                        effect.start();
                    } else
                    {
                        ((PageAwt) this).setItemsVisibility(pageitemawt, true);
                        ((PageAwt)this).resized();
                    }
                if(videoIndex == hashtable.size() - 1)
                {
                    ((PageAwt) this).getNavigationMgr().setNavigationState(4);
                } else
                {
                    ((PageAwt) this).getNavigationMgr().setNavigationState(1);
                    setStopFocusForward(true);
                }
            } else
            {
                videoIndex = hashtable.size() - 1;
            }
        }
    }

    public void update(Observable observable, Object obj)
    {
        // Only a StatusEvent of type 10 advances the group, and only while a group is current.
        if(videoGroups.size() > 0 && currentVideoItem != null && (obj instanceof StatusEvent) && ((StatusEvent)obj).getType() == 10)
            playNextVideoItem();
    }

    public boolean isPageScrollGrow()
    {
        // A page with video groups always counts as scroll-grow.
        return videoGroups.size() != 0 || super.isPageScrollGrow();
    }

    public void setNavButtons()
    {
        // State 1 while a group is current, otherwise state 4.
        if(videoGroups.size() != 0 && currentVideoItem != null)
            ((PageAwt) this).getNavigationMgr().setNavigationState(1);
        else
            ((PageAwt) this).getNavigationMgr().setNavigationState(4);
    }

    public void finishPage(boolean keepState)
    {
        // The observer is removed after the parent's finishPage runs.
        super.finishPage(keepState);
        ((Observable) NavigationAudioController.getInstance()).deleteObserver(this);
    }

    public void setupPage(boolean flag)
    {
        super.setupPage(flag);
        // The parent gives 0-based question and solution indexes, which are shown 1-based; the
        // question count is used as given.
        if(((PageAwt) this).parentPage != null && ((PageAwt) this).parentPage.isChallengePage())
        {
            questionCount = ((ChallengePage)((PageAwt) this).parentPage).getNumQuestionsInCurrentSolution();
            questionIndex = ((ChallengePage)((PageAwt) this).parentPage).getCurrentQuestionIndex() + 1;
            solutionIndex = ((ChallengePage)((PageAwt) this).parentPage).getCurrentSolutionIndex() + 1;
        }
        PageItemAwt apageitemawt[] = ((PageAwt)this).getPageItemsByCategory("canned");
        if(apageitemawt != null && apageitemawt.length > 0)
        {
            // In the "solution" item "|1" becomes the solution number; in "challenge_question"
            // "|1" and "|2" become the question number and count, so parent index 1 with 4
            // questions shows 2 and 4.
            for(int i = 0; i < apageitemawt.length; i++)
                if(apageitemawt[i].getID().equalsIgnoreCase("solution"))
                {
                    if(apageitemawt[i] instanceof CannedTextItem)
                    {
                        TextItemAwt cannedtextitem = (CannedTextItem)apageitemawt[i];
                        cannedtextitem.setText(TextUtil.replace(cannedtextitem.getText(), "|1", String.valueOf(solutionIndex)));
                    }
                    apageitemawt[i].setVisible(true);
                } else
                if(apageitemawt[i].getID().equalsIgnoreCase("challenge_question"))
                {
                    TextItemAwt cannedtextitem1 = (CannedTextItem)apageitemawt[i];
                    cannedtextitem1.setText(TextUtil.replace(cannedtextitem1.getText(), "|1", String.valueOf(questionIndex)));
                    cannedtextitem1.setText(TextUtil.replace(cannedtextitem1.getText(), "|2", String.valueOf(questionCount)));
                    apageitemawt[i].setVisible(true);
                }

        }
        // The first initially visible text item with a video group ID becomes the current item, at
        // position 0.
        if(videoGroups.size() > 0)
        {
            Vector vector = ((ContainerAwt)this).getPageItems();
            if(vector != null)
            {
                for(int j = 0; j < vector.size(); j++)
                {
                    PageItemAwt containeritemawt = (PageItemAwt)vector.get(j);
                    if(containeritemawt.isTextItem() && containeritemawt.isInitiallyVisible())
                    {
                        PageItemAwt pageitemawt = (TextItemAwt)containeritemawt;
                        if(pageitemawt.getVideoGroupID() != null)
                        {
                            currentVideoItem = pageitemawt;
                            videoIndex = 0;
                            break;
                        }
                    }
                }

            }
        }
        ((Observable) NavigationAudioController.getInstance()).addObserver(this);
    }

    public Hashtable getBuildItems()
    {
        // Returns the current group without the current item, renumbered from "1": for group A, B,
        // C with A current, the result is "1" to B and "2" to C; it is empty with no current item
        // or group ID.
        Hashtable hashtable = new Hashtable();
        if(currentVideoItem == null || currentVideoItem.getVideoGroupID() == null)
        {
            return hashtable;
        } else
        {
            Hashtable hashtable1 = (Hashtable)videoGroups.get(currentVideoItem.getVideoGroupID());
            int i = 1;
            for(int j = 0; j < hashtable1.size(); j++)
            {
                PageItemAwt pageitemawt = (PageItemAwt)hashtable1.get(String.valueOf(j));
                if(pageitemawt != currentVideoItem)
                {
                    hashtable.put(String.valueOf(i), pageitemawt);
                    i++;
                }
            }

            return hashtable;
        }
    }

    public void setupBuildItems()
    {
        Vector vector = ((ContainerAwt) this).getPageItems();
        if(vector != null)
        {
            for(int i = 0; i < vector.size(); i++)
            {
                PageItemAwt pageitemawt = (PageItemAwt)vector.elementAt(i);
                // Only standard and challenge_response_text items join groups; items with no
                // category are skipped.
                if(pageitemawt.getCategory() == null || !pageitemawt.getCategory().equals("standard") && !pageitemawt.getCategory().equals("challenge_response_text"))
                    continue;
                String s = pageitemawt.getVideoGroupID();
                if(s != null)
                {
                    // Items of a group are keyed by their position within the group
                    if(!videoGroups.containsKey(s))
                        videoGroups.put(s, new Hashtable());
                    Hashtable hashtable = (Hashtable)videoGroups.get(s);
                    // The group's size before the put is the new key, so the third item filed in a
                    // group gets "2".
                    hashtable.put(String.valueOf(hashtable.size()), pageitemawt);
                }
            }

        }
    }

    public boolean isChallengeChild()
    {
        return true;
    }

    /** The challenge that opens this page as its child is also its parent page (setupPage, goToNextChildOrExit). */
    public void setReturnToPage(PageAwt page)
    {
        super.setReturnToPage(page);
        ((PageAwt) this).parentPage = page;
    }

    public void init(CourseInterface courseitem)
    {
        // A reflection graphic is built and appended after left_container's items before
        // super.init, so the parent setup creates it along with the rest.
        CourseItemData appender = AwtUtil.createItemData("graphic_item", "", "gi_reflection", "");
        appender.setAttribute("isAsset", "true");
        appender.setAttribute("file", PlayerContext.getString("M_8x6ChallengeReflection"));
        appender.setAttribute("order", "2");
        appender.setAttribute("zorder", "1");
        appender.setAttribute("visible", "true");
        appender.setAttribute("isBackground", "false");
        ContainerData left = AwtUtil.findContainerData((ContainerData)courseitem, "left_container");
        // A missing item array is treated as empty, so the graphic becomes the container's only
        // item.
        CourseInterface[] leftItems = left.getPageItems() == null ? new CourseInterface[0] : left.getPageItems();
        CourseInterface[] withGraphic = new CourseInterface[leftItems.length + 1];
        System.arraycopy(leftItems, 0, withGraphic, 0, leftItems.length);
        withGraphic[leftItems.length] = appender;
        left.setItems(withGraphic);
        super.init(courseitem);
        // Groups are filed after super.init, once the page items exist.
        setupBuildItems();
        // The button is bound to a NextQuestionAction for this page.
        nextButton = (zb)((PageAwt) this).getButton("nextQuestion", new NextQuestionAction(this));
    }

    protected void onAfterInit()
    {
    }
}
