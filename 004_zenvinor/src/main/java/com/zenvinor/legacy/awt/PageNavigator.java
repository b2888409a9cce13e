/*
 * Moves a page through its steps, through its assessment's question and feedback pages, or on to
 * the controller, and always stops navigation audio first. Each method reads and writes the step
 * index in page.stepList or the feedback index on the assessment, then shows the chosen page
 * through page.viewer. proceed and retreat walk the step list one place at a time. They switch the
 * navigation bar off at the last step or when leaving.
 */
package com.zenvinor.legacy.awt;

public class PageNavigator implements NavigationHandler
{
  
    /**
     * advance
     *
     * @param page Page
     */
    public void advance(Page page){
        NavigationAudioController.stop();
        // An assessment that is finished but not yet submitted is shown again at index 0 instead
        // of navigating on.
        if (((Page) page.assessment).isFinished() && !page.assessment.isSubmitted()){
            page.viewer.show(0, page.assessment);
        } else {
            page.getController().navigate(-1);
        }
    }

    /**
     * restart
     *
     * @param page Page
     */
    public void restart(Page page){
        NavigationAudioController.stop();
        Page[] pages = ((Page) page.assessment).getFeedbackPages();
        ((Page) page.assessment).setFeedbackIndex(0);
        page.viewer.show(((Page) page.assessment).getQuestionIndex(), pages[0]);
    }

    /**
     * retreat
     *
     * @param page Page
     */
    public void retreat(Page page){
        NavigationAudioController.stop();
        if (page.isAtStart() || page.isFinished()){
            page.viewer.getFrame().navigationBar.setActive(false);
            page.getParentPage().restore();
        } else {
            Page[] pages = page.stepList.getSteps();
            int stepIndex = page.stepList.getStepIndex();
            // Shows the previous step before storing the lowered index, so index 3 shows pages[2]
            // and stores 2.
            page.viewer.show(0, pages[stepIndex - 1]);
            page.stepList.setStepIndex(--stepIndex);
        }
    }

    /**
     * proceed
     *
     * @param page Page
     */
    public void proceed(Page page){
        NavigationAudioController.stop();
        if (!page.isFinished()) {
            Page[] pages = page.stepList.getSteps();
            int stepIndex = page.stepList.getStepIndex();
            // With five steps and index 3, the new index 4 equals pages.length-1, so the bar is
            // switched off on the last step.
            if (++stepIndex == pages.length-1)
                page.viewer.getFrame().navigationBar.setActive(false);
            page.viewer.show(0, pages[stepIndex]);
            page.stepList.setStepIndex(stepIndex);
        } else {
            page.getController().navigate(-1);
        }
    }

    /**
     * stepFeedback
     *
     * @param page Page
     */
    public void stepFeedback(Page page){
        NavigationAudioController.stop();
        Page[] pages = ((Page) page.assessment).getFeedbackPages();
        int si = ((Page) page.assessment).getQuestionIndex();
        int pi = ((Page) page.assessment).getFeedbackIndex();
        pi++;
        // The next feedback index must exist in the feedback pages array.
        page.viewer.show(si, pages[pi]);
        ((Page) page.assessment).setFeedbackIndex(pi);
    }

    /**
     * showCurrent
     *
     * @param page Page
     */
    public void showCurrent(Page page){
        NavigationAudioController.stop();
        int si = ((Page) page.assessment).getQuestionIndex();
        Page[] pages = ((Page) page.assessment).getQuestionPages();
        page.viewer.show(si, pages[si]);
    }
}
