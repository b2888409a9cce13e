/*
 * Runs a multiple-choice assessment page: it builds the accessibility text buffer from the page
 * title and its enabled items, and it picks the answer mode during init. When at most one answer
 * button is marked correct, each button gets an ExclusiveSelectListener carrying its own ID and is
 * set selected, and the page becomes a single-item page with the exclusive keyboard hint.
 * Otherwise the plain multi-choice hint is used.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageTextBuffer;
import com.zenvinor.cca.awt.container.ShuffledItemContainer;
import com.zenvinor.cca.awt.item.AnswerButtonItem;
import com.zenvinor.cca.awt.item.AnswerItemAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Component;
import java.util.Vector;

public class MultiChoiceContainer extends TemplateContainerPage {	
	///////////////////////////////////////////////////////////////////////////////
	// Accessibility
	//
	protected void onItemFocused(PageItemAwt item) {
		// The item's parent must be a ShuffledItemContainer; all of its answers are added to the
		// buffer together.
		Vector items = ((ShuffledItemContainer)((Component)item).getParent()).getItems();

		((PageAwt)this).textBuffer.addItems(items);
	}

	protected void fillTextBuffer() {
		// Returns with an empty item list if the page has no read-order items, leaving only the
		// title in the buffer.
		Vector items = getPageItemsByReadOrder();
		if (items == null) {
			return;
		}

		PageItemAwt item;
		boolean firstItemDone = false;
		for (int x = 0; x < items.size(); x++) { 
			item = (PageItemAwt)items.elementAt(x);
			// just add enabled items
			if (!item.isEnabled()) {
				continue;
			}
			
			if (item instanceof AnswerItemAwt) {
				// Only the first enabled answer item triggers onItemFocused, which adds all of its
				// sibling answers. This keeps a group of four answers from being added four times;
				// non-answer items are added one by one in read order.
				if (!firstItemDone){
					onItemFocused(item);
					firstItemDone = true;
				}
			} else {
				((PageAwt)this).textBuffer.addItem(item);
			}
		}		
	}	

	/**
	 * Exits without creating a buffer when the page has no items.
	 */
	public void setupPageTextBuffer() {
		if(getPageItems() == null)
			return ;
		
		((PageAwt)this).textBuffer = new PageTextBuffer();

		((PageAwt)this).textBuffer.addText(((PageAwt)this).getPageTitle());  
		// Filling must follow the title and come before the accessible name is set, because the
		// name is copied from the full buffer text.
		fillTextBuffer();

		// update the name as well
		((Component)this).getAccessibleContext().setAccessibleName(((PageAwt)this).textBuffer.getText());		
	}	
	

	/**
	 * Counts the items whose isCorrectItem is true and casts every entry to AnswerButtonItem. Zero
	 * or one correct answer returns true; two of four returns false.
	 */
	private boolean hasAtMostOneSelected() {
		int count=0;
		for (int x=0; x<((AssessmentPage)this).items.length; x++) { 
			if (((AnswerButtonItem)((AssessmentPage)this).items[x]).isCorrectItem()){
				count++;
			}
		}
		
		if(count > 1)
			return false;
		
		return true;
	} 

	protected void addExclusiveListeners() {
		for(int x=0; x<((AssessmentPage)this).items.length; x++) {
				AnswerButtonItem item = (AnswerButtonItem)((AssessmentPage)this).items[x];

				((PageItemAwt)item).insertActionListener( new ExclusiveSelectListener(this, ((PageItemAwt)item).getID()));
				item.setSelected(true);
		}		
	}

	/**
	 * For example, id "nfi_3" with behavior "clickOnShow" is refused, while "nfi_3" with any other
	 * behavior is accepted.
	 */
	public boolean canHandleBehavior(String id, String behavior) {

		// NFI items must not execute the clickOnShow behavior
		if(id.startsWith("nfi") && behavior.equals("clickOnShow"))
				return false;		
		
		return true;
	}	

	
	/**
	 * Hides the answer of the first other item that shows one, then returns, so at most one item
	 * changes per call.
	 */
	protected void deselectOthers(String exceptId) {
		for(int x=0; x<((AssessmentPage)this).items.length; x++) {
			AnswerButtonItem item = (AnswerButtonItem)((AssessmentPage)this).items[x];
			if((!((PageItemAwt)item).getID().equals(exceptId)) && (item.isAnswerShown())) {		
				((AnswerItemAwt)item).setAnswerVisible(false);

				return;
			} 
		}
	}	

	// sets the keyhint key based on the type of multi choice question of 
	// which this page is, also provides listener for the extra exclusive buttons
	public void init(CourseInterface intf) {
		// The base initialization runs before the correct-answer count is taken.
		super.init(intf);
		
		if(hasAtMostOneSelected()){
			addExclusiveListeners();
			((AssessmentPage)this).setSingleItem(true);
			((AssessmentPage)this).keyboardHintKey = "M_MultiChoiceExclusiveScreenHint";
		}
		else
			((AssessmentPage)this).keyboardHintKey = "M_MultiChoiceScreenHint";
	}
}
