package com.zenvinor.cca.awt.container.templatePage;

/**
 * Marks a part of a branching scenario (the branch page, the role play pages and state, the
 * choices and ratings that lead to a branch).
 */
public interface BranchListener
{
}
