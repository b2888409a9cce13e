/*
 * Displays text that contains hyperlinks and lets the user select and open them with the mouse or
 * the keyboard. The link targets come from the item description as an array indexed by link
 * number. setContent registers this object as the text layout's link handler, and the layout
 * reports link runs through setOrigin, addRegion and advanceRow, building rectangles tagged with
 * link indexes. paint clears those regions and counters before each pass. Hover and Tab move
 * selectedIndex over the indexes, which reverses the display and, with accessibility on, announces
 * the word from parseLinks. An activation key, or a press and release on the same link, opens it
 * through the player context, and Tab past either end hands focus on or turns the page.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.TextItem2;
import com.zenvinor.legacy.player.PlayerAppletContext;
import com.zenvinor.shared.awt.FocusTraversal;
import com.zenvinor.shared.awt.UiConstants;
import com.zenvinor.shared.awt.item.LinkHandler;
import com.zenvinor.shared.io.TextScanner;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.ColorUtil;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.NavigationOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class LinkListItem extends TextItem
implements LinkHandler, MouseMotionListener,
MouseListener, KeyListener, FocusListener
{
	/**
	 * Cursor to restore when the pointer leaves a link; setHandCursor never stores the hand cursor
	 * here.
	 */
	private Cursor savedCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	// link targets
	private String[] links;

	/**
	 * Link colour looked up from the layout's colour key; addRegion compares the drawing colour
	 * with it, and drawUnderline draws with it.
	 */
	private Color highlightColor;

	/**
	 * Copied from info.selectedIndex; runAction does something only when it is 1.
	 */
	private int actionMode;
	/**
	 * When true, openLink runs the forced action instead of opening any target.
	 */
	private boolean forceAction;
	/**
	 * Words that parseLinks collects from the item's text, read at selectedIndex for accessibility
	 * announcements.
	 */
	private Vector linkTargets;
	/**
	 * Link index under the last mouse press, or -1; a release opens a link only if it is this same
	 * one.
	 */
	private int pressedIndex;
	/**
	 * Set just before a hover asks for focus, so that focusGained can tell mouse focus from
	 * keyboard focus.
	 */
	private boolean focusByMouse;
	/**
	 * Set when focus arrives from the keyboard; the next Tab release selects the first or last
	 * link.
	 */
	private boolean pendingKeyAction;
	private int selectedIndex;
	/**
	 * LinkRegion hit areas built during the current paint.
	 */
	private Vector regions;
	/**
	 * Highest link index given to a region so far in this paint.
	 */
	private int regionIndex;
	/**
	 * Link row counter moved by advanceRow and capped at links.length - 1.
	 */
	private int currentRow;
	private int yOffset;
	private int regionY;
	private int mouseX;
	private int originX;
	/**
	 * Lets the first advanceRow call of a paint pass without leaving row 0.
	 */
	private boolean firstPass;
	/**
	 * Records that an addRegion call with mouseDown set has just measured from a new origin; the
	 * following call then adds a region from its originX argument.
	 */
	public boolean mouseDownPending;
	/**
	 * False right after setOrigin, so that the next addRegion measures from that origin and adds a
	 * region.
	 */
	private boolean regionsValid;
  public boolean isInteractive()
  {
    return true;
  } // isInteractive()
	/**
	 * Every field is reset before the listeners are attached. The highlight colour is read last
	 * because it is looked up by the colour key set on the layout just above.
	 */
	public LinkListItem(Rectangle bounds, TextItem2 info)
	throws IOException
	{
		super(bounds, info);
		this.regionsValid = true;
		this.mouseDownPending = false;
		this.firstPass = true;
		this.originX = 0;
		this.mouseX = 0;
		this.regionY = 0;
		this.yOffset = 0;
		this.currentRow = 0;
		this.regionIndex = 0;
		this.regions = new Vector();
		this.selectedIndex = -1;
		this.pendingKeyAction = false;
		this.focusByMouse = false;
		this.pressedIndex = -1;
		this.forceAction = false;
		this.actionMode = -1;

		this.links = info.getLinks();
		super.textLayout.setColorKey(info.getColorKey());
		super.textLayout.setColor(info.getColor());
		ColorUtil.install(this);
		this.addKeyListener(this);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addFocusListener(this);
		this.setEnabledFlag(true);

		//set action
		this.forceAction=info.selected;
		this.actionMode=info.selectedIndex;

		this.highlightColor=PlayerContext.getInstance().getColor(super.textLayout.getColorKey());
	}

	/**
	 * Stores the point and returns how far x lies right of originX, never less than 0: with origin
	 * 40, x 100 gives 60 and x 30 gives 0.
	 */
	private int computeOffset(int x, int y)
	{
		int diff = 0;

		this.mouseX = x;
		this.yOffset = y;

		if (this.mouseX > this.originX)
		{
			diff = (this.mouseX - this.originX);
		}
		return diff;
	}

	public void setOrigin(int x, int y)
	{
		this.originX = x;
		this.regionY = y;
		this.regionsValid = false;
	}

	/**
	 * With three links, successive calls leave the row at 0 (only firstPass is cleared), then 1,
	 * then 2, and after that it stays at 2.
	 */
	public void advanceRow()
	{
		if ((this.currentRow == 0) && this.firstPass)
		{
			this.firstPass = false;
		}
		else if (this.currentRow < this.links.length - 1)
		{
			this.currentRow++;
		}
	}

	/**
	 * Adds a region when setOrigin has just cleared regionsValid, measuring from that origin, and
	 * sets mouseDownPending if mouseDown. When regions are valid: mouseDown together with a
	 * pending flag measures from the originX argument; mouseDown alone only records a new origin
	 * at nextX and leaves regionsValid false, so the next call measures from it; a pending flag
	 * alone measures from originX and clears the flag; neither adds nothing.
	 */
	public void addRegion(int nextX, int nextY, int lineHeight,
	Graphics g, boolean mouseDown, int originX)
	{
		int width = 0;
		boolean addMe = false;

		if (this.regionsValid)
		{
			if (mouseDown && this.mouseDownPending)
			{
				setOrigin(originX, nextY);
				width = computeOffset(nextX, nextY);
				this.regionsValid = true;
				addMe = true;
			}
			else if (mouseDown)
			{
				setOrigin(nextX, nextY);
				this.mouseDownPending = false;
			}
			else if (this.mouseDownPending)
			{
				setOrigin(originX, nextY);
				width = computeOffset(nextX, nextY);
				this.regionsValid = true;
				addMe = true;
				this.mouseDownPending = false;
			}
		}
		else
		{
			width = computeOffset(nextX, nextY);
			if (mouseDown)
			{
				this.mouseDownPending = true;
			}
			addMe = true;
			this.regionsValid = true;
		}

		if (addMe)
		{
			if (this.regionY != this.yOffset)
			{
				this.regionY = this.yOffset;
			}

			LinkRegion region = new LinkRegion();
			region.highlighted = false;
			// A region is marked highlighted only when it is drawn in the highlight colour; the
			// legacy runtime compares hash codes instead of using equals. Only highlighted regions
			// get the selection underline.
			if (PlayerContext.isLegacyRuntime())
			{
				if (g.getColor().hashCode()==this.highlightColor.hashCode())
				{
					region.highlighted = true;
				}
			}
			else if (g.getColor().equals(this.highlightColor))
			{
				region.highlighted = true;
			}
			// The rectangle runs from the baseline up one line height: with regionY 50, lineHeight
			// 14 and width 60 it is (originX, 36, 60, 14).
			region.bounds = new Rectangle(this.originX, this.regionY
			- lineHeight, width, lineHeight);
			// When the row has moved ahead of regionIndex, each new region takes the next index in
			// turn. With currentRow 3 and regionIndex 0, the regions get indexes 1, 2 and then 3,
			// and later regions stay at 3.
			if ((this.currentRow > 0)
			&& (this.regionIndex < this.currentRow - 1))
			{
				region.index = ++this.regionIndex;
			}
			else
			{
				region.index = this.currentRow;
				this.regionIndex = this.currentRow;
			}
			this.regions.addElement(region);
		}
	}

	/**
	 * Regions and counters are reset before the inherited paint, so that both describe this paint
	 * alone.
	 */
	public void paint(Graphics graphics)
	{
		this.regions.removeAllElements();
		this.currentRow = 0;
		this.firstPass = true;
		this.regionIndex = 0;
		super.paint(graphics);
	}

	public void clearReferences()
	{
		if (this.linkTargets != null)
		{
			this.linkTargets.removeAllElements();
			this.linkTargets = null;
		}
	}

	/**
	 * Runs the item's text through TextScanner with a WordCollector and keeps the collected words
	 * in linkTargets.
	 */
	private void parseLinks()
	{
		WordCollector extractor = new WordCollector();
		TextScanner parser = new TextScanner(super.getText(), extractor);
		parser.parse();
		this.linkTargets = extractor.getWords();
	}

	private void runAction()
	{
		if (this.actionMode == 1)
		{
			((PlayerAppletContext)PlayerContext.getInstance()).performForcedAction();
		}
	}

	/**
	 * A null or empty target does nothing. A target containing neither "://" nor "file:"
	 * (case-insensitive) is taken as relative, so "page.htm" resolves to
	 * contentBase/output/html/page.htm. A malformed URL prints a message, and a failure to build
	 * the startwin.htm URL is ignored.
	 */
	private void openLink(String linkTarget)
	{
		if (forceAction)
		{
			runAction();
			return;
		}
		
		if ((linkTarget != null) && !linkTarget.equals(""))
		{
			PlayerContext context = PlayerContext.getInstance();

			URL url = null;
			try
			{
				if ((linkTarget.indexOf("://") < 0)
                    && (linkTarget.toLowerCase().indexOf("file:") < 0))
				{
					url = new URL(context.getContentBase(), "output/html/"
					+ linkTarget);
				} // if ()
				else
				{
					url = new URL(linkTarget);
				} // else

				String linkType = "";
				if (PlayerContext.linkTracking)
				{
					linkType = "link";
				} // if

				try
				{
					PlayerAppletContext pac = (PlayerAppletContext)context;
					pac.setWindowOptions(context.resources.getString("M_ExtHTMLContentLinkOptions"));
					pac.setWindowUrl(url.toString());
					// The resolved URL and the window options from resources are stored on the
					// context, then startwin.htm from the player base is opened in the frame named
					// HiddenFrame.
					pac.openDocument(new URL(pac.getPlayerBase(), "startwin.htm"), "HiddenFrame");
				} // try
				catch (MalformedURLException mue)
				{}
			} // try
			catch (MalformedURLException ex)
			{
				System.out.println("Unable to display the following link: "
				+ linkTarget);
			} // catch
		} //if
	} // openLink()


	/**
	 * Resolves a target the same way openLink does but returns the URL: null for a null or empty
	 * target or for any failure. index must lie within links.
	 */
	public URL getLinkUrl(int index)
	{
		String linkTarget = this.links[index];
		if ((linkTarget != null) && !linkTarget.equals(""))
		{
			PlayerContext context = PlayerContext.getInstance();
			URL url = null;
			try
			{
				if ((linkTarget.indexOf("://") < 0)
					&& (linkTarget.toLowerCase().indexOf("file:") < 0))
				{
					url = new URL(context.getContentBase(), "output/html/"
					+ linkTarget);
				}
				else
				{
					url = new URL(linkTarget);
				}
				return url;
			}
			catch (Exception ex)
			{
			}
		}
		return null;
	}

	public void openLinkAt(int index)
	{
		String linkTarget = this.links[index];
		this.openLink(linkTarget);
	}



	/**
	 * Reads linkTargets, which setContent fills, and needs selectedIndex to lie within it whenever
	 * it is non-empty; an empty list gives null.
	 */
	public String getSelectedTarget()
	{
		if(this.linkTargets.size()>0)
		{
			return (String)this.linkTargets.elementAt(this.selectedIndex);
		}else{
			return null;
		}
	} // getSelectedTarget()

	public String getSelectedLinkText()
	{
		if (this.selectedIndex != -1)
		{
			return this.links[this.selectedIndex];
		} // if ()
		else
		{
			return "";
		} // else
	} // getSelectedLinkText()

	/**
	 * Does nothing when the index is out of range or the target is null, so activating with no
	 * selection is harmless.
	 */
	private void activateSelected()
	{
		if ((this.selectedIndex < 0)
		|| (this.selectedIndex >= this.links.length))
			return;

		String item = this.links[this.selectedIndex];
		if (item == null)
			return;
		this.openLink(item);
	} // activateSelected()

	/**
	 * Saves the current cursor only if it is not already the hand cursor, so repeated calls with
	 * true still restore the cursor from before the hover.
	 */
	public void setHandCursor(boolean adjustCursor)
	{
		if (adjustCursor)
		{
			Cursor current = this.getCursor();
			if (current.getType() != Cursor.HAND_CURSOR)
				this.savedCursor = current;
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else
		{
			this.setCursor(this.savedCursor);
		}
	}

	/**
	 * Linear search in insertion order; each rectangle is grown 5 pixels downward so that a point
	 * just below the baseline still hits. The first match wins.
	 */
	private LinkRegion regionAt(int xPos, int yPos)
	{
		Enumeration region_list = this.regions.elements();
		while (region_list.hasMoreElements())
		{
			try
			{
				LinkRegion current = (LinkRegion)region_list.nextElement();
				if ((new Rectangle(current.bounds.x, current.bounds.y,
                                  current.bounds.width,
						current.bounds.height + 5)).contains(xPos, yPos))
				{
					return current;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}


	public int linkIndexAt(int x, int y)
	{
		LinkRegion clickedRegion = regionAt(x, y);
		if (clickedRegion != null)
		{
			int targetIndex = clickedRegion.index;
			return targetIndex;
		}
		return -1;
	}

	/**
	 * Draws in XOR mode against white, so drawing the same line twice restores the pixels
	 * underneath. Nothing is drawn while printing or while the item is hidden.
	 */
	public void drawUnderline(boolean clear, Graphics g,
	int topMarginX, int topMarginY, int distance, int boldness)
	{

		if (this.isVisible() && g != null)
		{
			if (UiConstants.printing)
			{
				return;
			}

			Graphics graphic = g.create();

			if (graphic != null)
			{
				graphic.setXORMode(Color.white);
				graphic.setColor(this.highlightColor);
				graphic.drawLine(topMarginX, topMarginY + boldness,
                                 topMarginX + distance, topMarginY + boldness);
				graphic.setPaintMode();

				graphic.dispose();
			}
		}
	}

	/**
	 * Underlines every highlighted region of the selected link just below its bottom edge and 5
	 * pixels short: region (40, 36, 60, 14) gives a line from (40, 51) to (95, 51).
	 */
	public void drawSelection(boolean flag, Graphics g)
	{
		if (this.selectedIndex < 0)
		{
			return;
		}
		LinkRegion sr;
		Rectangle region;

		for (int i = 0; i < this.regions.size(); i++)
		{
			sr = (LinkRegion)this.regions.elementAt(i);
			if ((sr.index == this.selectedIndex) && sr.highlighted)
			{
				region = sr.bounds;
				this.drawUnderline(flag, g, region.x, region.y+1, region.width-5,
                                   region.height);
			}
		}
	}

	/**
	 * Does nothing when no link is selected; otherwise it clears the reversed display and, with
	 * accessibility on, the announcement.
	 */
	protected void deselectLink()
	{
		if (this.selectedIndex < 0)
		{
			return;
		}
		this.setHighlighted(false);
		if (AppSettings.getInstance().isAccessibilityEnabled())
		{
			clearAnnouncement();
		} // if ()
	} // deselectLink()

	protected void setHighlighted(boolean flag)
	{
		if (flag)
			setReversed(true);
		else
			setReversed(false);
		//reverse screen
	} // setHighlighted()

	/**
	 * Announces only when linkTargets has an entry at selectedIndex.
	 */
	protected void selectLink()
	{
		this.setReversed(true);
		if (AppSettings.getInstance().isAccessibilityEnabled())
		{
			if ((this.linkTargets.size()>0) && (this.linkTargets.size() > this.selectedIndex))
				announce((String)this.linkTargets.elementAt(this.selectedIndex));
		} // if ()
	} // selectLink()

	/**
	 * deselectLink has to run first, since it checks the old index; the new link is then
	 * highlighted and announced.
	 */
	void selectIndex(int index)
	{
		this.deselectLink();
		this.selectedIndex = index;
		this.selectLink();
	} // selectIndex()

	//------------------------------------------------------------------------------------------------------------
	//focus
	public void focusLost(FocusEvent val)
	{
		// Losing focus clears the highlight and forgets the selection, so the next keyboard entry
		// starts again at the first or last link.
		this.deselectLink();
		this.selectedIndex = -1;
	} // focusLost()

	/**
	 * Returns false at the first link or with nothing selected, so that keyPressed moves focus
	 * instead.
	 */
	public boolean selectPrevious()
	{
		if (this.selectedIndex > 0)
		{
			this.selectIndex(this.selectedIndex - 1);
			return true;
		}
		return false;
	}

	/**
	 * From -1 this selects link 0; it returns false at the last link.
	 */
	public boolean selectNext()
	{
		if (this.selectedIndex < links.length - 1)
		{
			this.selectIndex(this.selectedIndex + 1);
			return true;
		}
		return false;
	} // selectNext()

	/**
	 * Used when Shift+Tab brings focus in; with no links the index becomes -1.
	 */
	public void selectLast()
	{
		this.selectedIndex = this.links.length - 1;
		this.selectLink();
	} // selectLast() 


	/**
	 * With no links there is nothing to select, so focus moves on to the next component.
	 */
	public void selectFirst()
	{
		if (links == null || links.length < 1)
		{
			this.transferFocus();
		}
		else
		{
			this.selectedIndex = 0;
			this.selectLink();
		}
	} // selectFirst() 

	/**
	 * The layout is rebuilt and given this handler before the text is applied, and the words are
	 * parsed last from the resulting text.
	 */
	public void setContent(String s)
	{
		super.textLayout=super.parseContent(s);
		super.textLayout.setLinkHandler(this);
		super.applyText(s);
		this.parseLinks();
	} // setContent()

	public void setEnabledFlag(boolean flag)
	{
		super.interactive = flag;
	} // setEnabledFlag() 

	public void focusGained(FocusEvent val)
	{
		// Focus that hover did not cause came from the keyboard, so keyReleased picks the starting
		// link; the mouse marker is cleared either way.
		if (!this.focusByMouse)
		{
			this.pendingKeyAction = true;
		} // if ()
		this.focusByMouse = false;
	} // focusGained()


	public void mouseDragged(MouseEvent e)
	{
	} // mouseDragged()

	/**
	 * Shows the hand cursor over a link and selects it, first asking for focus if needed, with
	 * focusByMouse set so that no keyboard start is triggered. Elsewhere it restores the saved
	 * cursor.
	 */
	public void handleHover(MouseEvent e)
	{
		int index = this.linkIndexAt(e.getX(), e.getY());
		if (index >= 0)
		{
			this.setHandCursor(true);
			if (index != this.selectedIndex)
			{
				if (!this.hasFocus())
				{
					this.focusByMouse = true;
					this.requestFocus();
				} // if ()
				this.selectIndex(index);
			} // if ()
		} // if ()
		else
			this.setHandCursor(false);
	} // handleHover()

	public void mouseMoved(MouseEvent e)
	{
		this.handleHover(e);
	} // mouseMoved()

	public void mouseExited(MouseEvent e)
	{
		this.setHandCursor(false);
	} // mouseExited()

	public void mouseEntered(MouseEvent e)
	{
		this.setHandCursor(true);
		this.handleHover(e);
	} // mouseEntered()

	//keyboard function
	public void keyTyped(KeyEvent e)
	{
	} // keyTyped()

	/**
	 * True for Tab with no modifier other than Shift, on a press or release event.
	 */
	private boolean isTabKey(KeyEvent event)
	{
		if ((event.getKeyCode() == KeyEvent.VK_TAB)
        && (event.getModifiers() & ~KeyEvent.SHIFT_MASK) <= 0
        && (event.getID() != KeyEvent.KEY_TYPED))
 		{
			return true;
		} // if ()
		return false;
	} // isTabKey()

	/**
	 * Shift+Tab steps back a link and consumes the event; at the first link it focuses the
	 * previous component, or turns to the previous page when there is none. Plain Tab does the
	 * same forward with nextPage. Focus traversal is skipped when NavigationOptions suppresses it.
	 */
	public void keyPressed(KeyEvent evt)
	{
		if (!this.isTabKey(evt))
			return;
		if (evt.isShiftDown())
		{
			if (this.selectPrevious())
				evt.consume();
			else if (!NavigationOptions.suppressFocusTraversal)
			{
				Component comp = FocusTraversal.findPrevious(this
				.getParent(), (Component)this);
				if (comp != null)
				{
					comp.requestFocus();
				} // if ()
				else
				{
					HeaderPanel hp = HeaderPanel.getInstance();
					hp.previousPage();
				} // goto prev page
			} // go to previous field item 
		} // if ()
		else
		{

			if (this.selectNext())
			{
				evt.consume();
			} // if ()
			else if (!NavigationOptions.suppressFocusTraversal)
			{
				Component comp = FocusTraversal.findNext(this
				.getParent(), (Component)this);
				if (comp != null)
				{
					comp.requestFocus();
				} // if ()
				else
				{
					com.zenvinor.legacy.player.PlayerController.getInstance()
					.nextPage();
				} // go to next page
			} // go to next field item
		} // else
	} // keyPressed()

	/**
	 * Any release counts as user activity. An activation key opens the selected link, and the
	 * first Tab release after keyboard focus selects the first link, or the last with Shift.
	 */
	public void keyReleased(KeyEvent e)
	{
		UiConstants.notifyUserActivity();
		if (!this.isVisible())
			return;

		if (ColorUtil.isActivationKey(e))
			this.activateSelected();

		if (!this.isTabKey(e))
			return;

		if (this.pendingKeyAction)
		{
			if (e.isShiftDown())
			{
				this.selectLast();
			} // if ()
			else
			{
				this.selectFirst();
			} // else
			this.pendingKeyAction = false;
			e.consume();
		} // if ()
	} // keyReleased()

	//mouse
	public void mouseClicked(MouseEvent e)
	{
	} // mouseClicked()

	/**
	 * A link opens only when the release falls on the link that was pressed; any other release is
	 * handled as a hover. The press is forgotten either way.
	 */
	public void mouseReleased(MouseEvent e)
	{
		int release_index = this.linkIndexAt(e.getX(), e.getY());

		if ((release_index >= 0) && (release_index == this.pressedIndex))
			this.openLink(this.links[release_index]);
		else
			this.handleHover(e);
		this.pressedIndex = -1;

		UiConstants.notifyUserActivity();
	} // mouseReleased()

	public void mousePressed(MouseEvent e)
	{
		this.pressedIndex = this.linkIndexAt(e.getX(), e.getY());
	} // mousePressed()

	public boolean isLegacyMode()
	{
		return PlayerContext.isLegacyRuntime();
	}
} // class LinkListItem
