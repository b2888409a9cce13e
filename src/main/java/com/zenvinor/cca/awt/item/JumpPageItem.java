/*
 * Page item that contributes nothing to the container and only carries jump data: init copies the
 * jumpTo flag and the pageID attribute from the course interface, and freePageResources drops the
 * page id.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Container;

/**
 *  An empty jump page item
 */
public class JumpPageItem extends PageItemAwt {

	private boolean jumpTo = false;

	private String pageId;

	private String itemType;

	private String itemName;

	public boolean isJumpTo() {
		return jumpTo;
	}

	public String getPageId() {
		return pageId;
	}

	public void addToParent( Container p_c, Object p_constraints ){

	}

	public void init( CourseInterface p_ci )
	{
		super.data = p_ci;
		// A null interface leaves jumpTo false and pageId null.
		if ( data != null ){

			super.attributes = data.getAttributes();
			itemType = data.getItemType();
			itemName = data.getItemName();
			jumpTo = attributes.getBoolean("jumpTo");
			pageId = attributes.getString("pageID");
		}
	}

	public void freePageResources( )
	{
		super.freePageResources();
		pageId = null;
	}
}
