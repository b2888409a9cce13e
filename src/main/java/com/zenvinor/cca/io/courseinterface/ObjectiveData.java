package com.zenvinor.cca.io.courseinterface;

/**
 * What a question page needs to know of its objective to weigh its score: how many pages count
 * for the objective (its page stubs), how many of them a test asks (the objective's pre or post
 * test question count) and how many a check asks (its topic test question count). A count
 * never falls below 1.
 */
public class ObjectiveData
{
    private final CourseSection objective;
    private final boolean pretest;

    /** The data of the objective (null: a page of no objective, which counts alone). */
    public ObjectiveData( CourseSection objective, boolean pretest )
    {
        this.objective = objective;
        this.pretest = pretest;
    }

    public String getId()
    {
        return objective == null ? null : objective.getId();
    }

    public int getPageCount()
    {
        return objective == null || objective.getPageStubs() == null ? 1 : Math.max( 1, objective.getPageStubs().length );
    }

    public int getRestrictedPageCount()
    {
        int count = objective == null ? 0 : pretest ? objective.getPreTestQuestionCount() : objective.getPostTestQuestionCount();
        return count > 0 ? count : getPageCount();
    }

    public int getCheckPageCount()
    {
        int count = objective == null ? 0 : objective.getTopicTestQuestionCount();
        return count > 0 ? count : getPageCount();
    }
}
