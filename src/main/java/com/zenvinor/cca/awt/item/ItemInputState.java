/*
 * Holds the input state of one skill-try page item, built from a wrapper's attributes and a target
 * item. The constructor sorts the target into one of three kinds: a linked text input, a linked
 * code input, or a hotspot that can be a drag source or drag target. It then reads the submit,
 * correct and complete-on-focus flags. applyDefaultValue and applyValue write text into the
 * target, resolving code-input fields through the owner by link index. isCorrect checks the
 * target's current text, or the selected id, against this state. reset drops the item and frees
 * its page resources.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.event.ActionEvent;

public class ItemInputState
{
	private final SkillTryItem owner;

	private PageItemAwt item;
	private String itemId;
	private int linkIndex;
	private String altText;
	private	boolean linked;
	private boolean codeInput;
	private boolean dragSource;

	private boolean dragTarget;
	private String value;
	private boolean correctAction;
	private boolean completeOnFocus;
	private boolean submitAction;
	private boolean focusOnLoad;
	private String defaultValue;

	/**
	 * Every field is first set to a neutral default and then overwritten from the attributes.
	 * target must be non-null, since its ID is read at once.
	 */
	public ItemInputState(SkillTryItem input, PageItemAwt wrapper, final PageItemAwt target) {
		owner = input;
		dragSource = false;
		dragTarget = false;
		value = "";
		linkIndex = 0;
		linked = false;
		codeInput = false;
		item = null;
		completeOnFocus = false;
		submitAction = false;
		defaultValue = "";
		focusOnLoad = false;

		item = target;
		itemId = target.getID();

		altText = wrapper.getData().getAttributes().findString("altText");
		if (target.isInputTextItem())
		{
			((InputTextItem2) target).setAltText(altText);
		}
		else if (target.isCodeInputItem())
		{
			// A code input with missing or empty alt text falls back to the localized
			// "M_CodeInputArea" string.
			if (altText == null || altText.equals(""))
				altText = PlayerContext.getString("M_CodeInputArea");

			((TextItemAwt) target).setAccessibleText(altText);
			// linkIndex is still 0 here, so the link index is read from the attributes directly.
			CodeInputField ci = owner.getInputAreaItem(target, wrapper.getData().getAttributes().getInt("linkwithIndex"));
			if (ci != null)
				ci.setAltText(altText);

			codeInput = true;
		}
		else if (target.isHotspotItem())
		{
			// A hotspot takes its drag roles from the item itself, and takes the item's own
			// accessible text when no alt text was given.
			HotspotItemAwt spot = (HotspotItemAwt) target;
			dragSource = spot.isDragSourceItem();
			dragTarget = spot.isDragTargetItem();
			if (this.altText == null || altText.equals(""))
				altText = spot.getAccessibleText();
		}

		submitAction = wrapper.getData().getAttributes().getBoolean("submitAction");
		correctAction = wrapper.getData().getAttributes().getBoolean("correctAction");
		completeOnFocus = wrapper.getData().getAttributes().getBoolean("completeActionOnFocus");

		// A completeActionEvent of "rollover" turns completeOnFocus on even when
		// completeActionOnFocus is false.
		String autoSubmitBy = wrapper.getData().getAttributes().findString("completeActionEvent");
		if (autoSubmitBy != null && autoSubmitBy.equals("rollover"))
			completeOnFocus = true;

		// Every non-hotspot target counts as linked and reads its link index, expected value,
		// default value and focus flag. Hotspots keep linkIndex 0 and empty value and default.
		if (item != null && !item.isHotspotItem())
		{
			linked = true;
			linkIndex = wrapper.getData().getAttributes().getInt("linkwithIndex");
			value = wrapper.getData().getAttributes().findString("value");
			defaultValue = wrapper.getData().getAttributes().findString("default_value");
			focusOnLoad = wrapper.getData().getAttributes().getBoolean("focus");
		}

		// This runs last so the link fields are already set; for a hotspot it does nothing.
		applyDefaultValue();
	}

	static boolean isFocusOnLoad(ItemInputState in)
	{
		return in.focusOnLoad;
	}

	static int getLinkIndexOf(ItemInputState in)
	{
		return in.linkIndex;
	}

	static PageItemAwt getItemOf(ItemInputState in)
	{
		return in.item;
	}

	public void applyDefaultValue()
	{
		if (linked)
		{
			// The concrete code field is looked up through the owner by linkIndex; if no field is
			// found, it is skipped without error.
			if (item.isCodeInputItem())
			{
				CodeInputField ci = owner.getInputAreaItem(item, linkIndex);
				if (ci != null)
				{
					ci.setValue(defaultValue);
				}
			}
			else
			{
				// Other linked items are given the default, made visible and repainted.
				// focusOnLoad also decides whether their text is selected on focus.
				InputTextItem2 i = (InputTextItem2) item;
				if (i != null)
				{
					i.setValue(defaultValue);
					i.setTextSelectedOnFocus(focusOnLoad);
					i.setVisible(true);
					((PageItemAwt)i).clippedPaint();
				}
			}
		}

	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Only the text fields and the item are cleared; linkIndex and the flags keep their values.
	 */
	public void reset()
	{
		altText = null;
		value = null;
		itemId = null;
		if (item != null)
		{
			item.freePageResources();
			item = null;
		}
	}

	/**
	 * For a code input, every field in the parent's input area is emptied and its caret set to 0.
	 * A linked text item goes back to its default, or to empty text with caret 0 when the default
	 * is null.
	 */
	public void clearInput()
	{
		PageItemAwt linkedItem = getItem();
		if (linkedItem.isCodeInputItem())
		{
			PageItemAwt[] items = ((EmbeddedTextItem)linkedItem.getParent()).getInputArea();
			for (int i=0;i<items.length;i++)
			{
				InputTextItem2 item = (InputTextItem2)items[i];
				((CodeInputField)item).setValue("");
				item.setCaretIndex(0);
			}
		}
		else if (linked)
		{
			if (getDefaultValue() != null)
				((InputTextItem2)linkedItem).setValue(getDefaultValue());
			else
			{
				((InputTextItem2)linkedItem).setValue("");
				((InputTextItem2)linkedItem).setCaretIndex(0);
			}
		}
	}
	public int getLinkIndex() {
		return linkIndex;
	}

	public String getAltText() {
		return altText;
	}

	public PageItemAwt getItem() {
		return item;
	}

	public String getItemId() {
		return itemId;
	}

	public String getValue() {
		return value;
	}

	public boolean isCodeInput() {
		return codeInput;
	}

	public boolean isLinked() {
		return linked;
	}

	public boolean isUnlinked() {
		return !linked;
	}

	public boolean isTrackable() {
		return (linked || correctAction);
	}

	/**
	 * Mirrors applyDefaultValue but writes the expected value and leaves selection-on-focus
	 * unchanged.
	 */
	public void applyValue()
	{
		if (linked)
		{
			if (item.isCodeInputItem())
			{
				CodeInputField ci = owner.getInputAreaItem(item, linkIndex);
				if (ci != null)
					ci.setValue(value);
			}
			else
			{
				InputTextItem2 i = (InputTextItem2) item;
				if (i != null)
				{
					i.setValue(value);
					i.setVisible(true);
					((PageItemAwt)i).clippedPaint();
				}
			}
		}
	}
	public boolean matchesCompletion(String focusedId) {
		return itemId.equals(focusedId) && completeOnFocus && correctAction;
	}
	/**
	 * The attribute string goes through Boolean.valueOf, so any value other than "true" (in any
	 * case) gives false. Without the attribute, the parent page's setting is used.
	 */
	public boolean isCaseSensitive(PageItemAwt item)
	{
		Object dispo = item.getAttributes().getObject("caseSensitive");
		if (dispo != null)
		{
			return (Boolean.valueOf((String) dispo)).booleanValue();
		}
		else
		{
			return (((com.zenvinor.cca.awt.container.templatePage.SkillTryPage) item.getParentPage())
					.isCaseSensitive());
		}
	}
	public boolean isCorrect(String selectedId)
	{
		//conditions for a correct itemid
		if (linked)
		{
			// In edit mode, a linked item with a non-empty default always counts as correct.
			if (
					AppConfig2.getInstance().getBoolean("SynergyEditMode", false) &&
					this.getDefaultValue() != null && this.getDefaultValue().length() > 0)
			{
				return true;
			}
			else
			{
				if (value != null && item != null)
				{
					if (!item.isCodeInputItem())
					{
						// A text input must match the normalized value exactly; a code input
						// honours case sensitivity.
						return ((InputTextItem2) item).getText().equals(
								PathUtil.normalize(value));
					}
					else
					{
						CodeInputField ci = owner.getInputAreaItem(item, linkIndex);
						if (ci != null)
						{
							if (isCaseSensitive(item))
							{
								return ci.getText().equals(
										PathUtil.normalize(value));
							}
							else
							{
								return ci.getText().equalsIgnoreCase(
										PathUtil.normalize(value));
							}
						}
					}
				}
			}
		}
		else if (dragTarget) {
			// Selecting this drag target with correctAction set defers to the owner's check of its
			// drop source. If correctAction is not set, selecting it gives false, and selecting
			// another id gives true. For example, selectedId "a" with itemId "b" gives true.
			if (selectedId.equals(itemId)?correctAction:false)
			{
				PageItemAwt source = (PageItemAwt)((HotspotItemAwt)item).getDragSource();
				if (source != null)
				{
					return owner.validateAt(SkillTryItem.getDropsOf(owner), source.getID());
				}
				return false;
			}
			return (selectedId.equals(itemId)?correctAction:true);
		}
		else
		{
			// A submit item counts "skilltry_sb" as a correct selection.
			if (this.isSubmit() && selectedId.equals("skilltry_sb"))
			{
				return true;
			}
			else
			{
				return (selectedId.equals(itemId)?correctAction:true);
			}
		}

		// Reached when a linked item has a null value or item, or when its code field is not
		// found.
		return false;

	}

	public void fireSubmit()
	{
		// The event is fired from the item itself with an empty command, and only while
		// submitAction is set and the item has not been reset.
		if (this.isSubmit() && item != null)
		{
			item.fireActionEvent(new ActionEvent(item,
                                                           ActionEvent.ACTION_PERFORMED,
                                                           ""));
		}
	}

	public boolean isDragSource() {
		return dragSource;
	}

	public boolean isDragTarget() {
		return dragTarget;
	}

	public boolean isSubmit() {
		return submitAction;
	}

}
