/*
 * Runs a click-on-hotspot assessment page. init collects the page items marked as hotspots, wires
 * each to a HotspotClickListener, links each to the answer item its clickOnShow behavior targets,
 * and counts the correct items into hotspotCount. Each click stores the hotspot in activeHotspot
 * and calls showFeedbackForState, which either reveals the linked answer and counts a hit or
 * records a miss, then shows selection feedback. Each miss and each newly found hotspot uses one
 * attempt against the limit set by resetTryAgainFlag, and the attempts left are written into the
 * container title with measured padding. Once the attempts run out or every hotspot is found,
 * refreshState scores the page, disables the hotspots, shows final feedback and updates
 * navigation.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavBarAwt;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.image.FadeGraphicBase;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.AltTextItemAwt;
import com.zenvinor.cca.awt.item.EmbeddedTextItem;
import com.zenvinor.cca.awt.item.FeedbackItem;
import com.zenvinor.cca.awt.item.FeedbackItemAwt;
import com.zenvinor.cca.awt.item.Highlightable;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.TextUtil;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

public class ClickinPage
    extends AssessmentPage
{

    /**
     * Counters start at zero and maxAttempts2 stays zero until resetTryAgainFlag sets it, so
     * isMaxAttemptsReached is already true on a fresh page before that call.
     */
    public ClickinPage()
    {
        maxAttempts2 = 0;
        attemptsUsed = 0;
        hotspotCount = 0;
        clickedCount = 0;
        correctItems2 = new Vector();
        incorrectItems2 = new Vector();
        clickListener = null;
        hotspots = new Vector();
        titleWidth = 0;
        titleOffsetX = 0;
        fontMetrics = null;
        spaceWidth = 0;
        unusedCount = 0;
        padding = null;
        titleDirty = false;
        titleBase = "";
        clickOnShowEnabled = false;
        shownHotspots = new Hashtable();
    }

    /**
     * Static setter through which HotspotClickListener stores the clicked hotspot just before
     * feedback runs; it returns its argument.
     */
    static Highlightable assignHotspot(ClickinPage clickinpage, Highlightable highlightable)
    {
        clickinpage.activeHotspot = highlightable;
        return highlightable;
    }

    public void setAttemptsUsed(int i)
    {
        attemptsUsed = i;
    }

    public int getMaxAttempts()
    {
        return maxAttempts2;
    }

    public void setHotspot(Highlightable highlightable)
    {
        activeHotspot = highlightable;
    }

    /**
     * Afterwards hotspots, shownHotspots and the item vectors are null, so methods that use them,
     * such as refreshState or resetItemsVisibility, must not run on this page again.
     */
    public void freePageResources()
    {
        super.freePageResources();
        activeHotspot = null;
        container = null;
        finalItem = null;
        fontMetrics = null;
        if(hotspots != null)
        {
            hotspots.removeAllElements();
        }
        hotspots = null;
        clickListener = null;
        titledContainer = null;
        if(correctItems2 != null)
        {
            correctItems2.removeAllElements();
        }
        correctItems2 = null;
        if(incorrectItems2 != null)
        {
            incorrectItems2.removeAllElements();
        }
        incorrectItems2 = null;
        attemptsTitleItem = null;
        padding = null;
        gridConstraints = null;
        titleText = null;
        if(shownHotspots != null)
        {
            shownHotspots.clear();
            shownHotspots = null;
        }
    }

    /**
     * Picks one outcome set: correct when attemptsUsed is positive and equals clickedCount, so no
     * attempt missed; mostly correct when every hotspot was found with some misses; partly correct
     * for at least one hit; otherwise incorrect. Example: 3 hotspots found in 4 attempts gives
     * mostly correct, 3 found in 3 attempts gives correct.
     */
    private void revealItems()
    {
        showNasbaPrompt();
        if(attemptsUsed > 0 && clickedCount == attemptsUsed)
        {
            applyItems(super.correctItems, true);
        } else
        if(clickedCount == hotspotCount)
        {
            applyItems(super.mostlyCorrectItems, true);
        } else
        if(clickedCount > 0)
        {
            applyItems(super.partlyCorrectItems, true);
        } else
        {
            applyItems(super.incorrectItems, true);
        }
        // On interactive pages every correct answer item is then shown and flagged as an answer,
        // first being added to the container with the saved grid constraints if it has no parent;
        // pageMode 2 also enables it.
        for(int i = 0; i < super.items.length; i++)
        {
            if(!super.items[i].isCorrectItem() || !isInteractive())
            {
                continue;
            }
            if(((PageItemAwt)super.items[i]).getParent() == null)
            {
                ((PageItemAwt)super.items[i]).addToParent(getContainer(), gridConstraints);
            }
            ((PageItemAwt)super.items[i]).setVisible(true);
            if(super.pageMode == 2)
            {
                ((PageItemAwt)super.items[i]).setEnabled(true);
            }
            ((AnswerItemAwt)super.items[i]).setAnswerFlag(true);
        }

        // Keeps isMaxAttemptsReached true after the reveal, whichever condition ended the
        // question.
        attemptsUsed = maxAttempts2;
    }

    /**
     * Null or empty vectors are skipped; each element must be a TextItemAwt.
     */
    protected void hideItems(Vector vector)
    {
        if(vector != null && vector.size() > 0)
        {
            for(int i = 0; i < vector.size(); i++)
            {
                setItemsVisibility((TextItemAwt)vector.elementAt(i), false);
            }

        }
    }

    protected void hideSelectionItems()
    {
        hideItems(correctItems2);
        hideItems(incorrectItems2);
    }

    /**
     * resetTryAgainFlag recomputes the limit first; selection feedback is hidden unless the limit
     * was already reached, then attemptsUsed is forced to the limit so refreshState takes its
     * end-of-question path.
     */
    public void prepareButtons()
    {
        super.prepareButtons();
        resetTryAgainFlag();
        if(!isMaxAttemptsReached())
        {
            hideSelectionItems();
        }
        attemptsUsed = maxAttempts2;
        refreshState();
        validate();
    }

    /**
     * The standard prompt stays hidden when the question already ended, by attempts or by finding
     * every hotspot; returnToPage applies the same rule.
     */
    public void reviewPage(PageAwt pageawt)
    {
        super.reviewPage(pageawt);
        if((isMaxAttemptsReached() || allHotspotsClicked()) && super.stdPrompt != null)
        {
            ((PageItemAwt)super.stdPrompt).setVisible(false);
        }
    }

    public void returnToPage()
    {
        super.returnToPage();
        if((isMaxAttemptsReached() || allHotspotsClicked()) && super.stdPrompt != null)
        {
            ((PageItemAwt)super.stdPrompt).setVisible(false);
        }
    }

    /**
     * Returns at once until the question has ended by running out of attempts or finding every
     * hotspot; all later steps run only then.
     */
    private void refreshState()
    {
        if(!isMaxAttemptsReached() && !allHotspotsClicked())
        {
            return;
        }
        setStopFocusForward(false);
        if(super.stdPrompt != null)
        {
            ((PageItemAwt)super.stdPrompt).setVisible(false);
        }
        // The title is rewritten with zero attempts left.
        updateAttemptsTitle(0);
        // A pending answer adds one to attemptsMade, which applyItemsWithFeedback compares with
        // each item's attempt number.
        if(super.answerPending)
        {
            super.attemptsMade++;
        }
        // Interactive pages reveal outcome feedback and answers; other pages only mark the
        // attempts as used and move on to the next page at the end.
        if(isInteractive())
        {
            revealItems();
        } else
        {
            attemptsUsed = maxAttempts2;
        }
        if(super.pageMode == 0 || super.pageMode == 3)
        {
            super.viewMode = 1;
        }
        if(super.caseStudyParent != null)
        {
            super.caseStudyParent.updateScores();
        }
        // Only a score of exactly 100 from getPercentCorrect counts as passed.
        super.score = getPercentCorrect();
        if(super.score == 100D)
        {
            super.passed = true;
        } else
        {
            super.passed = false;
        }
        // Hotspots are disabled so no more clicks are counted; resetItemsVisibility enables them
        // again.
        for(int i = 0; i < hotspots.size(); i++)
        {
            ((PageItemAwt)hotspots.elementAt(i)).setEnabled(false);
        }

        if(finalItem != null && isInteractive())
        {
            finalItem.setVisible(true);
        }
        updateCaseStudyParent();
        super.answerPending = false;
        setNavButtons();
        updateNavigationButtons();
        if(!isInteractive())
        {
            navigateNext();
        }
    }

    public boolean isClickOnShowEnabled()
    {
        return clickOnShowEnabled;
    }

    private void setClickOnShowEnabled(boolean flag)
    {
        clickOnShowEnabled = flag;
    }

    /**
     * Shows the prompt only when it exists, init found a correct answer with a click-on behavior,
     * and the page is in pageMode 2 or the setting enables it; with hotspotCount 1 a non-empty
     * singular label replaces the text first.
     */
    void showNasbaPrompt()
    {
        if(super.nasbaPrompt != null && (super.pageMode == 2 || AppSettings.getInstance().isNasbaEnabled()) && isClickOnShowEnabled())
        {
            if(hotspotCount == 1)
            {
                String s = ((FeedbackItemAwt)super.nasbaPrompt).getSingularLabel();
                if(s != null && s.length() > 0)
                {
                    super.nasbaPrompt.setText(s);
                }
            }
            setItemsVisibility(super.nasbaPrompt, true);
        }
    }

    /**
     * Evaluates the click stored in activeHotspot. Nothing happens once every hotspot is found or
     * the attempts are used up, so late clicks cost nothing. A correct hotspot is revealed, and
     * its selection_correct feedback is skipped only when hotspotCount and attemptsUsed are both
     * 1, where refreshState ends the question at once. Any other click, including one with no
     * active hotspot, uses an attempt and shows selection_incorrect feedback plus any clickOnShow
     * feedback text linked to it. refreshState then closes the question if this click finished it.
     */
    public void showFeedbackForState()
    {
        if(hotspotCount <= clickedCount || maxAttempts2 <= attemptsUsed)
        {
            return;
        }
        if(activeHotspot != null && activeHotspot.isCorrect())
        {
            revealHotspot();
            if(hotspotCount != 1 || attemptsUsed != 1)
            {
                applyItems(correctItems2, false);
            }
        } else
        {
            recordAttempt();
            applyItemsWithFeedback(incorrectItems2, false, false);
        }
        refreshState();
        validate();
    }

    public int getHotspotCount()
    {
        return hotspotCount;
    }

    /**
     * The count changes only when the DEBUG flag is set in AppSettings; otherwise the call is
     * ignored.
     */
    public void setClickedCount(int i)
    {
        if (AppSettings.getInstance().isFlagSet("DEBUG"))
        this.clickedCount = i;
    }

    protected void resetAttemptState()
    {
        super.resetAttemptState();
        clickedCount = 0;
        attemptsUsed = 0;
    }

    /**
     * Shows the items of the vector that apply now. With flag true their texts are merged into one
     * item, joined by the "  |p " separator, and only that item is shown; with flag false each
     * item is shown on its own. flag1 goes to setItemFeedback, where false adds the clicked
     * hotspot's feedback text.
     */
    private void applyItemsWithFeedback(Vector vector, boolean flag, boolean flag1)
    {
        if(vector == null || vector.size() <= 0)
        {
            return;
        }
        // pi holds the merged text; it starts at the first item and can move to a later one, as
        // below.
        FeedbackItem pi = (FeedbackItem)vector.elementAt(0);
        for(int i = 0; i < vector.size(); i++)
        {
            FeedbackItem textitemawt;
            // Picks the alternate text: for categories other than feedback_incorrect only when
            // hotspotCount is 1, for feedback_incorrect only when attemptsUsed is 1; a null or
            // empty alternate keeps the current feedback text.
            singularText:
            {
                textitemawt = (FeedbackItem)vector.elementAt(i);
                if(!((PageItemAwt)textitemawt).getCategory().equals("feedback_incorrect"))
                {
                    if(hotspotCount != 1)
                    {
                        break singularText;
                    }
                    String s = textitemawt.getAlternateText();
                    if(s != null && s.length() > 0)
                    {
                        textitemawt.setFeedbackText(s);
                    }
                    break singularText;
                }
                if(attemptsUsed == 1)
                {
                    String s1 = textitemawt.getAlternateText();
                    if(s1 != null && s1.length() > 0)
                    {
                        textitemawt.setFeedbackText(s1);
                    }
                }
            }
            // Only items that are always visible or whose attempt number equals attemptsMade are
            // used; with attemptsMade 2, an item for attempt 1 is skipped.
            if(textitemawt.isAlwaysVisible() || textitemawt.getAttemptNumber() == super.attemptsMade)
            {
                // Exclusive groups are switched off only when items are shown one by one.
                if(((PageItemAwt)textitemawt).getExclusivityId() != null && !flag)
                {
                    turnOffExclusiveItems(exclusiveItems, ((PageItemAwt)textitemawt).getExclusivityId());
                }
                setItemFeedback(textitemawt, flag, flag1);
                if(flag)
                {
                    if(i > 0)
                    {
                        // If this item sits in an embedded text item holding child assessment
                        // feedback, the text merged so far moves into this item and pi follows it,
                        // so the final text lands in the last such item rather than the first.
                        if(((PageItemAwt)textitemawt).getParentContainer() != null && ((PageItemAwt)textitemawt).getParentContainer().isEmbeddedTextItem() && ((EmbeddedTextItem)((PageItemAwt)textitemawt).getParentContainer()).isChildAssessmentFeedbackItem())
                        {
                            String s2 = pi.getText() + "  |p ";
                            pi = textitemawt;
                            pi.setText(s2 + textitemawt.getText());
                        } else
                        {
                            pi.setText(pi.getText() + "  |p " + textitemawt.getText());
                        }
                    }
                } else
                {
                    setItemsVisibility(textitemawt, true);
                }
            }
        }

        // In merged mode only pi is shown, holding the joined text.
        if(flag)
        {
            setItemsVisibility(pi, true);
        }
    }

    private void applyItems(Vector vector, boolean flag)
    {
        applyItemsWithFeedback(vector, flag, true);
    }

    /**
     * Builds the item's text from its feedback text. A page that is not interactive and still has
     * attempts left gets only the make-selection message. Otherwise flag1 false appends the
     * hotspot's feedback text, and for per-item feedback (flag false) a status message follows:
     * selected-correct once every hotspot is found, else no-attempts at the limit (the singular
     * form when hotspotCount is 1), else make-selection.
     */
    private void setItemFeedback(FeedbackItem pi, boolean flag, boolean flag1)
    {
        String s = pi.getFeedbackText();
        if(!isInteractive() && !isMaxAttemptsReached())
        {
            if(!isMaxAttemptsReached())
            {
                s = PlayerContext.getString("M_Assessment_Clickin_Make_Selection");
            }
        } else
        {
            if(!flag1)
            {
                String s1 = findFeedbackText();
                if(s1 != null)
                {
                    s = s + "  |p " + s1;
                }
            }
            if(allHotspotsClicked())
            {
                if(!flag)
                {
                    s += "  " + PlayerContext.getString("M_Assessment_Clickin_Selection_Correct_Selected");
                }
            } else
            if(!flag)
            {
                if(isMaxAttemptsReached())
                {
                    if(hotspotCount == 1)
                    {
                        s += "  " + PlayerContext.getString("M_Assessment_Clickin_Selection_No_Attempts_singular");
                    } else
                    {
                        s += "  " + PlayerContext.getString("M_Assessment_Clickin_Selection_No_Attempts");
                    }
                } else
                {
                    s += "  " + PlayerContext.getString("M_Assessment_Clickin_Make_Selection");
                }
            }
        }
        pi.setText(s);
    }

    /**
     * With no correct items both counts are zero, so this is true from the start.
     */
    private boolean allHotspotsClicked()
    {
        return hotspotCount == clickedCount;
    }

    /**
     * Besides the base registration, selection_correct and selection_incorrect items
     * (case-insensitive) are also kept for per-click feedback; null or other categories go only to
     * the base class. The item must be a TextItemAwt.
     */
    protected void addFeedbackItem(PageItemAwt pageitemawt)
    {
        super.addFeedbackItem(pageitemawt);
        TextItemAwt textitemawt = (TextItemAwt)pageitemawt;
        if(textitemawt.getCategory() != null)
        {
            if(textitemawt.getCategory().equalsIgnoreCase("selection_correct"))
            {
                correctItems2.addElement(textitemawt);
            } else
            if(textitemawt.getCategory().equalsIgnoreCase("selection_incorrect"))
            {
                incorrectItems2.addElement(textitemawt);
                return;
            }
        }
    }

    /**
     * Uses one attempt and, while hotspots remain unfound, puts the attempts left into the title;
     * maxAttempts2 5 with attemptsUsed 2 shows 3.
     */
    private void recordAttempt()
    {
        attemptsUsed++;
        if(hotspotCount > clickedCount)
        {
            updateAttemptsTitle(maxAttempts2 - attemptsUsed);
        }
    }

    /**
     * True when feedback and retry are both allowed, or in pageMode 2 whatever they are.
     */
    protected boolean isInteractive()
    {
        return super.canShowFeedback && super.canRetry || super.pageMode == 2;
    }

    /**
     * shownHotspots is keyed by the linked answer item, so clicking a hotspot already found adds
     * no hit and uses no attempt. A new find counts a hit and an attempt; a hidden item is added
     * to the container with the saved constraints, shown only on interactive pages, and disabled.
     */
    private void revealHotspot()
    {
        PageItemAwt pageitemawt = findClickOnShowHotspot();
        if(shownHotspots.get(pageitemawt) == null)
        {
            shownHotspots.put(pageitemawt, pageitemawt);
            clickedCount++;
            recordAttempt();
            if(pageitemawt != null && !((Component) (pageitemawt)).isVisible())
            {
                pageitemawt.addToParent(getContainer(), gridConstraints);
                if(isInteractive())
                {
                    pageitemawt.setVisible(true);
                }
                ((Component) (pageitemawt)).setEnabled(false);
            }
            ((AltTextItemAwt)pageitemawt).setShown(true);
        }
    }

    /**
     * Scans the active hotspot's behaviors and returns the target of the first clickOnShow
     * behavior, looked up by id in targetItems, that is an AltTextItemAwt; returns null when there
     * is no active hotspot, no behaviors or no match, since each miss resets item.
     */
    private PageItemAwt findClickOnShowHotspot()
    {
        Object item = null;
        if(activeHotspot != null)
        {
            Behavior behaviors[] = activeHotspot.getData().getBehaviors();
            if(behaviors != null)
            {
                for(int i = 0; i < behaviors.length; i++)
                {
                    Behavior behavior = behaviors[i];
                    String s = behavior.getTargetId();
                    item = (PageItemAwt)targetItems.get(s);
                    if(behavior.getEvent() == null || !behavior.getEvent().equals("clickOnShow") || !(item instanceof AltTextItemAwt))
                    {
                        item = null;
                    } else
                    {
                        return ((PageItemAwt) (item));
                    }
                }

                return ((PageItemAwt) (item));
            }
        }
        return ((PageItemAwt) (item));
    }

    /**
     * Takes the first clickOnShow behavior of type feedback_behavior on the revealed item and
     * returns its target's text; only that behavior is tried, and a missing target or no such
     * behavior gives null.
     */
    private String findFeedbackText()
    {
        Object hotspotItem = null;
        String s = null;
        if((hotspotItem = findClickOnShowHotspot()) != null)
        {
            Behavior behaviors[] = ((PageItemAwt) (hotspotItem)).getData().getBehaviors();
            if(behaviors != null)
            {
                for(int i = 0; i < behaviors.length; i++)
                {
                    Behavior behavior = behaviors[i];
                    if(behavior.getEvent() == null || !behavior.getEvent().equals("clickOnShow") || !behavior.getType().equals("feedback_behavior"))
                    {
                        continue;
                    }
                    String s2 = behavior.getTargetId();
                    TextItemAwt textitemawt = (TextItemAwt)targetItems.get(s2);
                    if(textitemawt != null)
                    {
                        s = textitemawt.getText();
                    }
                    return s;
                }

                return s;
            }
        }
        return s;
    }

    /**
     * Puts the attempts count i into the container title. At or above the limit the full-attempts
     * text is used, with the only-one variant when the limit is below 2 and that string exists;
     * below it the attempts-left text, with the one-left variant for 1 when available, and the
     * padding is measured again.
     */
    public void updateAttemptsTitle(int i)
    {
        String s = "";
        if(i >= maxAttempts2)
        {
            if(maxAttempts2 < 2 && TextUtil.hasText(PlayerContext.getString("M_Title_Clickin_Attempts_Only_One")))
            {
                s = PlayerContext.getString("M_Title_Clickin_Attempts_Only_One");
            } else
            {
                s = PlayerContext.getString("M_Title_Clickin_Attempts");
            }
        } else
        {
            if(i == 1 && TextUtil.hasText(PlayerContext.getString("M_Title_Clickin_Attempts2_One_Left")))
            {
                s = PlayerContext.getString("M_Title_Clickin_Attempts2_One_Left");
            } else
            {
                s = PlayerContext.getString("M_Title_Clickin_Attempts2");
            }
            titleDirty = true;
        }
        attemptsTitleItem.setText(s);
        // Padding is computed on first use and whenever titleDirty is set, as resetTryAgainFlag
        // and every attempts-left call do.
        if(titledContainer == null || titleDirty)
        {
            if(titledContainer == null)
            {
                titledContainer = (TitledContainerAwt)((PageItemAwt)super.items[0]).getParentTitledContainer();
            }
            // One space separates the parts; a second is counted when titleBase already ends in a
            // space.
            byte spaceCount = 1;
            countWidth = attemptsTitleItem.measureText(titledContainer.getTitle().getFont(), BorderPainter.getScratchGraphics(), PathUtil.normalize(attemptsTitleItem.formatParams(String.valueOf(i), null)));
            prefixWidth = attemptsTitleItem.measureText(titledContainer.getTitle().getFont(), BorderPainter.getScratchGraphics(), titleBase);
            if(titleBase.endsWith(" "))
            {
                spaceCount++;
            }
            titleWidth = titledContainer.getTitle().getPreferredWidth();
            titleOffsetX = titledContainer.getTitle().getOffsetX();
            fontMetrics = getFontMetrics(titledContainer.getTitle().getFont());
            spaceWidth = fontMetrics.stringWidth(" ");
            // Fill the space between the title and the attempts text with spacer sequences
            int j = (titleWidth - prefixWidth - countWidth - titleOffsetX * 2 - spaceWidth * spaceCount) / spaceWidth;
            // Each spacer takes three characters.
            padding = new char[j * 3];
            int k = 0;
            for(int l = 0; l < j; l++)
            {
                padding[k++] = ' ';
                padding[k++] = '|';
                padding[k++] = 'w';
            }

        }
        // Zero left with no attempts used restores the stored titleText, which is the original
        // title until a padded title has been written.
        if(i == 0 && attemptsUsed == 0)
        {
            titledContainer.setTitle(titleText);
        } else
        {
            titleText = titleBase + String.valueOf(padding) + " " + s;
            titledContainer.setTitle(titleText);
            titledContainer.setMacro(String.valueOf(i));
        }
        titleDirty = false;
    }

    /**
     * Cached on first use from the first page item's parent container, so items must not be empty.
     */
    private ContainerAwt getContainer()
    {
        if(container == null)
        {
            container = ((PageItemAwt)super.items[0]).getParentContainer();
        }
        return container;
    }

    /**
     * Starts the question over. The answer container is emptied and its grid constraints read
     * again, since revealHotspot and revealItems add answers with them.
     */
    public void resetItemsVisibility()
    {
        super.resetItemsVisibility();
        shownHotspots.clear();
        attemptsUsed = 0;
        clickedCount = 0;
        if(super.stdPrompt != null)
        {
            ((PageItemAwt)super.stdPrompt).setVisible(true);
        }
        updateAttemptsTitle(maxAttempts2);
        getContainer().removeAll();
        gridConstraints = getContainer().getGridBagConstraints();
        for(int i = 0; i < hotspots.size(); i++)
        {
            ((PageItemAwt)hotspots.elementAt(i)).setEnabled(true);
        }

    }

    /**
     * Exact equality is enough because showFeedbackForState stops counting once attemptsUsed
     * reaches the limit.
     */
    public boolean isMaxAttemptsReached()
    {
        return maxAttempts2 == attemptsUsed;
    }

    /**
     * Claims only clickOnShow behaviors whose target with id s in targetItems is a
     * FadeGraphicBase.
     */
    public boolean canHandleBehavior(String s, String s1)
    {
        boolean flag = false;
        if(s1.equals("clickOnShow") && (PageItemAwt)targetItems.get(s) instanceof FadeGraphicBase)
        {
            flag = true;
        }
        return flag;
    }

    /**
     * The limit is one attempt per correct item, plus two in pageMode 2: hotspotCount 3 gives 3,
     * or 5 in mode 2. The title shows the full count only before any attempt.
     */
    protected void resetTryAgainFlag()
    {
        if(super.pageMode == 2)
        {
            maxAttempts2 = hotspotCount + 2;
        } else
        {
            maxAttempts2 = hotspotCount;
        }
        titleDirty = true;
        if(attemptsUsed == 0)
        {
            updateAttemptsTitle(maxAttempts2);
        }
        super.resetTryAgainFlag();
    }

    public PageItemAwt getAttemptsTitleItem()
    {
        return attemptsTitleItem;
    }

    /**
     * Null while there are no items.
     */
    protected TitledContainerAwt getTitledContainer()
    {
        if(titledContainer == null && super.items != null && super.items.length > 0)
        {
            titledContainer = (TitledContainerAwt)((PageItemAwt)super.items[0]).getParentTitledContainer();
        }
        return titledContainer;
    }

    /**
     * While an answer is pending, focus goes to the first enabled navigation bar button instead of
     * the page items.
     */
    public Component getFirstItemFocus()
    {
        if(super.answerPending)
        {
            return (Component)((NavBarAwt)NavigationBar.getInstance().getActiveComponent()).findFirstEnabledButton();
        } else
        {
            return super.getFirstItemFocus();
        }
    }

    /**
     * Each hotspot sets activeHotspot briefly so findClickOnShowHotspot finds its answer item,
     * whose correct flag the hotspot takes; activeHotspot is left at the last hotspot.
     */
    public void init(CourseInterface courseinterface)
    {
        super.init(courseinterface);
        Vector vector = getPageItems();
        for(int i = 0; i < vector.size(); i++)
        {
            PageItemAwt pageitemawt = (PageItemAwt)vector.elementAt(i);
            if(pageitemawt.isClickinHotspot())
            {
                hotspots.addElement(pageitemawt);
                pageitemawt.addActionListener(new HotspotClickListener(this, null));
                activeHotspot = (Highlightable)pageitemawt;
                AnswerItemAwt answeritemawt = (AnswerItemAwt)findClickOnShowHotspot();
                if(answeritemawt != null)
                {
                    activeHotspot.setCorrect(answeritemawt.isCorrectItem());
                    activeHotspot.setAnswerItem(answeritemawt);
                }
            }
        }

        // hotspotCount counts correct page items, not hotspots; any correct AnswerItemAwt with a
        // click-on behavior turns on the clickOnShow mode that showNasbaPrompt checks.
        for(int j = 0; j < super.items.length; j++)
        {
            if(super.items[j].isCorrectItem())
            {
                hotspotCount++;
                if(super.items[j] instanceof AnswerItemAwt && ((AnswerItemAwt)super.items[j]).hasClickOnBehavior())
                {
                    setClickOnShowEnabled(true);
                }
            }
        }

        // An optional clickin_gi item is made visible and gets a PageClickAction listener; an
        // optional final_gi item is shown by refreshState at the end.
        PageItemAwt clickArea = getPageItemById("clickin_gi");
        if(clickArea != null)
        {
            clickArea.setVisible(true);
            ((Component) (clickArea)).addMouseListener(new PageClickAction(this, null));
        }
        finalItem = getPageItemById("final_gi");
        // This item holds and measures the attempts text for the title; in this class it is not
        // added to the page.
        attemptsTitleItem = new TextItemAwt();
        attemptsTitleItem.setText(PlayerContext.getString("M_Title_Clickin_Attempts"));
        TitledContainerAwt titledcontainerawt = getTitledContainer();
        if(titledcontainerawt != null)
        {
            // titleBase is the prefix placed before the padding, titleText the title restored when
            // no attempts are shown.
            titleText = titledcontainerawt.getTitle().getCurrentText();
            titleBase = titleText;
        }
    }

    private Highlightable activeHotspot = null;
    /**
     * Attempt limit from resetTryAgainFlag; zero until it runs.
     */
    int maxAttempts2;
    int attemptsUsed;
    int hotspotCount;
    /**
     * Distinct answers found, each counted once through shownHotspots.
     */
    int clickedCount;
    Vector correctItems2;
    Vector incorrectItems2;
    MouseListener clickListener;
    Vector hotspots;
    ContainerAwt container;
    TitledContainerAwt titledContainer;
    GridBagConstraints gridConstraints;
    TextItemAwt attemptsTitleItem;
    int titleWidth;
    int titleOffsetX;
    FontMetrics fontMetrics;
    int spaceWidth;
    int unusedCount;
    /**
     * Spacer text between titleBase and the attempts text, rebuilt while titleDirty is set.
     */
    char padding[];
    boolean titleDirty;
    String titleBase;
    int countWidth;
    int prefixWidth;
    String titleText;
    private boolean clickOnShowEnabled;
    /**
     * Answer items already revealed, each stored as its own key and value.
     */
    Hashtable shownHotspots;
    PageItemAwt finalItem;
}
