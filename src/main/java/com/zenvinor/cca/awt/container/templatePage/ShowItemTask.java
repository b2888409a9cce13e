/*
 * Shows the given item on the given challenge video page and then calls resized() on that page, in
 * that order, when the task is run.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.PageItemAwt;

class    ShowItemTask implements Runnable{

    private final ChallengeVideoPage owner;
    private final PageItemAwt item;
    private final ChallengeVideoPage page;

    public void run(){
        page.setItemsVisibility(item, true);
        page.resized();
    }


    ShowItemTask(ChallengeVideoPage owner, ChallengeVideoPage page, PageItemAwt item){
        this.owner = owner;
        this.page = page;
        this.item = item;
    }

}
