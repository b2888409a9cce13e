package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseContext;

import java.awt.Container;

/**
 * Page item holding the jump settings of a page: whether a jump
 * is enabled and the target page ID.
 *
 * @see CourseContext
 */
public class JumpItem extends PageItemAwt {

    /**
    * true when the jump flag is enabled in the page properties.
    */
    private boolean jumpEnabled = false;


    /**
    * target page ID for the jump.
    */
    private String pageId;



    /**
    * true when the jump flag is enabled in the page properties.
    */
    public boolean isJumpEnabled() { return jumpEnabled; }


    /**
    * target page ID for the jump.
    */
    public String getPageId() { return pageId; }




    /**
    * this item is not added to a parent container.
    */
    public void addToParent(Container parent, Object constraints) {}


    /**
    * Stores the context and reads the jump flag and the target
    * page ID from the page properties.
    */
    public void init(CourseContext context) {


       // The context is stored even when it is null. In that case the flag and the page ID keep
       // their earlier values.
       courseContext = context;

       if (courseContext != null) {
           pageProperties = courseContext.getProperties();

	   pageResources = courseContext.getPageResources();

	   pageData = courseContext.getPageData();

           jumpEnabled = pageProperties.getBoolean("jumpTo");

           pageId = pageProperties.getString("pageID");
        }
    }


    /**
    * release data resources in use by this.
    */
    public void freePageResources() {

        super.freePageResources();

        // Only the page ID is cleared. jumpEnabled keeps its value until the next init.
        pageId = null;
    }

}
