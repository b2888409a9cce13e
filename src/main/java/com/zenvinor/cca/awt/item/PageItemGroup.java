/*
 * Holds an array of ItemInputState entries, key-group entries followed by hotspot entries, and
 * applies visibility, enabling, focus, text and correctness checks across them. Unlinked entries
 * are handled as hotspots, and linked ones as text inputs or as code inputs whose input area comes
 * from the host. Submit entries are skipped by the show and enable passes. After clear the array
 * is null, and the methods that check for null then do nothing.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Vector;

/* this class handles a group of page items that must be enabled, disabled,
 * reset, or shown (revealed) as a group
 */

public class PageItemGroup {

	/**
	 * Supplies input areas for code inputs, and is revalidated after behavior targets are hidden.
	 */
	private final SkillTryItem host;
	private boolean hasKeyGroups;
	private boolean keyNavigable;
	private ItemGroupKeyListener keyListener;
	/**
	 * Key-group entries first, then hotspot entries, after sortItems; null until built and again
	 * after clear.
	 */
	ItemInputState[] items;

	// method removes item listeners and calls reset on all item inputs
	public void clear() {

		// Each item must be an AWT Component so the shared key listener can be removed from it.
		if (items != null && items.length > 0) {

			for (int i = 0; i < items.length; i++) {

				if (keyListener != null) {
					((Component) items[i].getItem())
							.removeKeyListener(keyListener);
				}

				items[i].reset();
			}

			items = null;
		}

		keyListener = null;

	}

	// method clears the input of every item
	public void activateItems() {

		if (items != null && items.length > 0) {

			for (int i = 0; i < items.length; i++) {
				items[i].clearInput();
			}
		}
	}

	// hides the targets of the hotspot's show behaviors
	private void applyHideBehaviors(HotspotItemAwt hotspot) {
		Behavior[] bhvrs = ((com.zenvinor.cca.awt.item.PageItemAwt) hotspot)
				.getBehaviors();
		if (bhvrs != null) {
			for (int i = 0; i < bhvrs.length; i++) {

				// Only delayed behaviors, or those whose event is onFocusShow, count. The target
				// is looked up by name in the parent page's targetItems and hidden only if it is a
				// PageItemAwt.
				if (bhvrs[i].isDelayed()
						|| bhvrs[i].getEvent().equals("onFocusShow")) {
					Object target = hotspot.getParentPage()
							.targetItems.get(bhvrs[i].getTarget());

					if (target != null && target instanceof PageItemAwt) {
						((PageItemAwt) target).setVisible(false);
						((Component) host).validate();
					}
				}
			}
		}
	}

	// hides all items, then applies the hide behaviors of unlinked hotspots
	public void refreshBehaviors() {
		// Because setVisibility ends in setEnabledState(false), this also disables every
		// non-submit entry before unlinked hotspots hide their behavior targets.
		this.setVisibility(false, false, false);
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getItem() != null) {
				if (items[i].isUnlinked()) {
					applyHideBehaviors((HotspotItemAwt) items[i].getItem());
				}
			}
		}
	}

	public int getActiveCount() {
		Vector vec = getActiveItems();
		if (vec != null) {
			return vec.size();
		}

		return 0;
	}

	public Vector getActiveItems() {
		Vector vec = new Vector();
		if (items == null) {
			return vec;
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getItem() != null) {
				if (items[i].isTrackable()) {
					vec.addElement(items[i]);
				}
			}
		}

		return vec;
	}

	// fire the submit items
	public void resetFlagged() {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getItem() != null) {
				if (items[i].isSubmit()) {
					items[i].fireSubmit();
				}
			}
		}
	}

	/**
	 * Only unlinked, non-submit entries are touched, each enabled and deselected; linked inputs
	 * keep their state.
	 */
	public void enableItems() {
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getItem() != null) {
				boolean unlinked = items[i].isUnlinked();
				PageItemAwt pItem = items[i].getItem();

				if (items[i].isSubmit()) {
					continue;
				}

				if (unlinked) {
					((HotspotItemAwt) pItem).setEnabled(true);
					((HotspotItemAwt) pItem).setSelected(false);
					continue;
				}
			}
		}
	}


    public void setHotspotFocus( boolean focusable ) {
        // hotspot focus is left unchanged in edit mode
        if ( AppConfig2.getInstance().isEditMode() ) {
            return;
        }
        
		if ( items != null ) {
			HotspotItemAwt spot = null;
			for ( int i=0; i< items.length; i++ ) {
				if ( items[i] == null ) {
					continue;
				}

				PageItemAwt pseudoItem = items[i].getItem();
                if ( pseudoItem != null && pseudoItem.isHotspotItem() ) {
                    pseudoItem.setFocusTraversable( focusable );
                }
            }
        }
    }

	/**
	 * hasCodeInput turns true once the loop passes a linked code input, so with key groups an
	 * enable pass skips every unlinked hotspot after it. Example: entries [code input, hotspot]
	 * leave the hotspot as it was, while [hotspot, code input] enable it.
	 */
	public void setEnabledState(boolean enable) {
		boolean hasCodeInput = false;
		boolean focused = false;

		if (items != null) {

			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].getItem() != null) {
					boolean unlinked = items[i].isUnlinked();
					PageItemAwt pItem = items[i].getItem();
					InputTextItem2 ctf;

					if (items[i].isSubmit()) {
						continue;
					}

					if (unlinked) {
						if (enable && hasKeyGroups && hasCodeInput) {
							continue;
						}

						((HotspotItemAwt) pItem).setEnabled(enable);

						if (enable) {
							((HotspotItemAwt) pItem).setSelected(false);
						}
					} else {
						if (pItem.isCodeInputItem()) {
							// Code inputs are edited through the host's input area for their link
							// index; any other linked item must itself be an InputTextItem2.
							ctf = host.getInputAreaItem(pItem, items[i]
									.getLinkIndex());
							hasCodeInput = true;
						} else {
							ctf = (InputTextItem2) pItem;
						}
						if (ctf == null)
							continue;

						ctf.setEnabled(enable);

						// Enabling reloads the default text or empties the field, and puts the
						// caret at 0; disabling only disables.
						if (enable) {
							// check for default text
							if (items[i].getDefaultValue() != null) {
								ctf.setText(items[i].getDefaultValue());
								// check focus on load
								if (ItemInputState.isFocusOnLoad(items[i])
										&& !focused) {
									pItem.requestFocus();
									focused = true;
								}
							} else {
								ctf.setText("");
							}

							ctf.setCaretIndex(0);
						}
					}
				}
			}
		}
	}

	// shows or hides the items and sets their editable state
	public void setVisibility(boolean show, boolean edit, boolean grow) {
		// turn hotspot focus off while the items change
		setHotspotFocus(false);

		if (items != null) {

			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].getItem() != null) {
					boolean unlinked = items[i].isUnlinked();
					PageItemAwt pItem = items[i].getItem();

					if (items[i].isSubmit()) {
						continue;
					}

					// Unlinked hotspots take the show flag and, when not editing, become
					// clickable. Their enabled state follows the SynergyEditMode setting, false by
					// default, whatever show is.
					if (unlinked) {
						((HotspotItemAwt) pItem).setVisible(show);
						((HotspotItemAwt) pItem).setClickable(!edit);
						((HotspotItemAwt) pItem).setEditMode(edit);
						((HotspotItemAwt) pItem).setEnabled(AppConfig2.getInstance()
								.getBoolean("SynergyEditMode", false));
					} else if (pItem.isInputTextItem()) {
						((InputTextItem2) pItem).setVisible(show);
						((InputTextItem2) pItem).setEditable(!edit);
					} else if (pItem.isTextItem()) {
						// Text items must be FeedbackItemAwt; they stay visible while the group is
						// hidden when their codeGrows attribute or the grow argument is set.
						FeedbackItemAwt fb = (FeedbackItemAwt) pItem;
						boolean kaffee = pItem.getAttributes().getBoolean(
								"codeGrows")
								|| grow;
						((com.zenvinor.cca.awt.item.PageItemAwt) fb)
								.setVisible(show ? show : kaffee);
						fb.setEditable(!edit);
					}
				}
			}

			// setEnabledState runs only when items exist, and hotspot focus is switched back on
			// afterwards whatever it was before.
			setEnabledState(show);
		}

		// restore hotspot focus
		setHotspotFocus(true);
	}

	/**
	 * catCode must not be null. skilltry_sb needs key groups; after that, every present entry must
	 * be correct for the code, and a null array counts as passing.
	 */
	public boolean canProceed(String catCode) {
		if (catCode.equals("skilltry_sb")) {
			if (!hasKeyGroups()) {
				return false;
			}
		}

		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].getItem() != null) {
					if (!items[i].isCorrect(catCode)) {
						return false;
					}
				}
			}

			return true;
		}

		return true;
	}

	/**
	 * Returns the first linked, non-submit entry marked focus-on-load, or null; items and its
	 * entries must be non-null here.
	 */
	public PageItemAwt getFirstFocusItem() {
		// search for item set to request focus
		for (int i = 0; i < items.length; i++) {
			if (items[i].isSubmit() || !items[i].isLinked()) {
				continue;
			}

			if (ItemInputState.isFocusOnLoad(items[i])) {
				return (items[i].getItem());
			}
		}

		return null;
	}

	public void showInitially() {

		for (int i = 0; i < items.length; i++) {
			if (items[i].isSubmit()) {
				continue;
			}

			items[i].getItem().setInitiallyVisible(true);
		}
	}

	// orders code inputs by their link index
	private ItemInputState[] sortItems(Vector vec) {
		ItemInputState[] order = null;
		Vector v = new Vector();

		if (vec != null) {
			order = new ItemInputState[vec.size()];

			for (int i = 0; i < vec.size(); i++) {
				ItemInputState isx = (ItemInputState) vec.elementAt(i);

				// A non-code entry, or a code input in first place, is appended. A later code
				// input is compared only with the entry at position i-1 of the new list, and is
				// inserted before it when that entry's link index is larger, so it moves back at
				// most one place. Code inputs with link indices [2, 1] come out [1, 2]. A null
				// Vector gives null.
				if (isx.isCodeInput() && i > 0) {
					int prevIndex = ItemInputState
							.getLinkIndexOf((ItemInputState) v.elementAt(i - 1));
					int curIndex = ItemInputState.getLinkIndexOf(isx);

					if (prevIndex <= curIndex) {
						v.addElement(isx);
					} else {
						v.insertElementAt(isx, i - 1);
					}
				} else {
					v.addElement(isx);
				}

				order[i] = (ItemInputState) vec.elementAt(i);
			}

			for (int i = 0; i < v.size(); i++) {
				order[i] = (ItemInputState) v.elementAt(i);
			}

			return order;
		}

		return order;
	}

	/**
	 * Entries must be non-null; returns true as soon as any entry matches the name through
	 * matchesCompletion.
	 */
	public boolean containsItem(String name) {

		if (items != null) {

			for (int i = 0; i < items.length; i++) {
				if (items[i].matchesCompletion(name)) {
					return true;
				}
			}

			return false;
		}

		return false;
	}

	public void restoreText() {

		if (items != null) {

			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].getItem() != null) {
					ItemInputState item = items[i];
					PageItemAwt pItem = items[i].getItem();
					if (item.isLinked()) {
						if (pItem instanceof InputTextItem2) {
							InputTextItem2 ctf = (InputTextItem2) pItem;
							ctf.setText(ctf.getSavedText());
						}
					}
				}
			}
		}
	}

	public boolean isKeyNavigable() {
		return keyNavigable;
	}

	public boolean hasKeyGroups() {
		return hasKeyGroups;
	}

	/**
	 * All non-empty key groups share one listener, which keyListener holds.
	 * keyNavigable is set if any key-group item is a code input.
	 */
	public PageItemGroup(SkillTryItem host, Vector keysVec,
			Vector hotVec) {
		this.host = host;
	
		hasKeyGroups = false;
		keyNavigable = false;
		Vector vec = new Vector();

		// add vector elements to item group vector
		if (keysVec != null) {
			for (int i = 0; i < keysVec.size(); i++) {
				Vector v = (Vector) keysVec.elementAt(i);

				if (v != null && v.size() > 0) {
					hasKeyGroups = true;

					if (keyListener == null) {
						keyListener = new ItemGroupKeyListener(host,
								this);
					}

					for (int j = 0; j < v.size(); j++) {
						vec.addElement(v.elementAt(j));

						// Key-group elements must be ItemInputState entries whose items accept key
						// listeners.
						ItemInputState state = (ItemInputState) v.elementAt(j);
						if (state.isCodeInput()) {
							keyNavigable = true;
						}

						// add key listener
						(state
								.getItem()).addKeyListener(keyListener);
					}
				}
			}
		}

		// now append the remaining items
		if (hotVec != null) {
			for (int i = 0; i < hotVec.size(); i++) {
				vec.addElement(hotVec.elementAt(i));
			}
		}

		items = sortItems(vec);
	}

	/**
	 * Builds a group with no key groups and no key listener, so clear has no listener to remove.
	 */
	public PageItemGroup(SkillTryItem host, Vector vec) {
		this.host = host;
		hasKeyGroups = false;
		keyNavigable = false;
		items = sortItems(vec);
	}
}
