package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ActionHandler;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.CaptionTextItem;
import com.zenvinor.cca.awt.item.SpeakerColors;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.shared.util.BorderPainter;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stacks dialog text items in rows and colours their labels by speaker, with one colour per
 * distinct label text.
 */
public class DialogContainer extends ContainerAwt implements ActionHandler, PlayerListener {
	
	//Hashtable to store labels and their respective
	//display colors.
	private Hashtable itemColors = new Hashtable();
	
	public int getDisplayHeight() {
		int tempHeight = 0;
		//no height unless an item in the container is visible
		if(!hasVisibleItems()) return tempHeight;
		LayoutManager lm = getLayout();
		if(lm != null) {
			//get the height of the required layout:
			Dimension d = lm.preferredLayoutSize(this);
			// Reports 0 unless the layout is taller than the two margins.
			if(d.height > insetY*2) tempHeight = d.height;

		}

		return tempHeight;
	}

	/**
	 * Returns true if any item in the container is visible.
	 */
	protected boolean hasVisibleItems() {
		if(childComponents != null) {
			for(int i=0;i<childComponents.size();i++) {
				// Every child must be a TextItemAwt for this cast.
				TextItemAwt pia = (TextItemAwt)childComponents.elementAt(i);
					if(pia.isVisible()) return true;
			}
			return false;
		}
		return false;
	}
	private int fadeCount = 0;
	private Runnable resizeListener;
	
	
	public void setResizeListener(Runnable runner) {
		resizeListener = runner;
	}
	
	public boolean isTextReset() {
		return false;
	}
	
	public void resized() {
		if(resizeListener!=null) {
			resizeListener.run();
		}
	}
	
	
	 /****
	  * Create/Obtain the display color of the item based on the attribute values.
	  *  	Used to determine the color of the text in the container.
	  ****/
	 protected Color getItemColor(ColonPromptItemAwt item){
		// Speaker numbers 1 to 6 pick a speaker colour; any other number keeps the default. A
		// label whose text was seen before reuses that earlier number, so one speaker keeps one
		// colour. In assessments or with empty text, only the listed caption templates switch the
		// default to black.
		String temp = null;
	 	Color c=Color.decode("#494B43");
		//Do not Determine the color & build a hash Set.
		//if it is a pretest or posttest.
		if(PlayerState.getInstance().isPosttest() == false && 
		   PlayerState.getInstance().isPretest() == false &&
		   ((TextItemAwt)item).getText() != null &&
		   !((TextItemAwt)item).getText().equals("")){
			int itemNumber = new Integer(((PageItemAwt)item).getIDNum());
			//If there is at least one item in the list.
			//check to see if the label (prompt) has appeared before.
			//if it has set the color to the color at that index.
			if(itemColors.size() > 0){
				Enumeration keys = itemColors.keys();
				while(keys.hasMoreElements()){
					ColonPromptItemAwt prevItem = (ColonPromptItemAwt)keys.nextElement();
					if(((TextItemAwt)item).getText().equals(prevItem.getText())){
						itemNumber=((Integer)itemColors.get(prevItem)).intValue();
					}
				}
			}
			//If the prompt is already in the list the index'd color
			//will be read and used. Otherwise add a new entry to the Hashtable.
			itemColors.put(item,new Integer(itemNumber));
			switch(itemNumber){
				case 1: {
					c=Color.decode(SpeakerColors.color1);
					break;
				}
				case 2: {
					c=Color.decode(SpeakerColors.color2);
					break;
				}
				case 3: {
					c=Color.decode(SpeakerColors.color3);
					break;
				}
				case 4: {
					c=Color.decode(SpeakerColors.color4);
					break;
				}
				case 5: {
					c=Color.decode(SpeakerColors.color5);
					break;
				}
				case 6: {
					c=Color.decode(SpeakerColors.color6);
					break;
				}
			}
		}else{
			 temp = ((ContainerAwt)this).getParentPage().getTemplateName();
			 if(temp.equalsIgnoreCase("case_study_simdia_video_caption")||
			 	temp.equalsIgnoreCase("enhanced_html_caption")||
			 	temp.equalsIgnoreCase("simdia_caption")||
			 	temp.equalsIgnoreCase("simdia_video_caption")){
			 	 c=Color.decode("#000000");
			 }
		}
		return c;
	 }
		
	protected void incrementFadeCount() {
		fadeCount++;
	}
	
	protected void fadeOutItem(TextItemAwt dialogPage, 
								 ColonPromptItemAwt item,
									int maxOffset) {
		if(item!=null) {
			
			String fadeColor = AwtUtil.toColorProp(getItemColor(item));
			((TextItemAwt)item).updatePainterColor(fadeColor);

			incrementFadeCount();
			// The label leaves the child list and, for caption rows, is merged into the row item
			// with the same colour.
			childComponents.removeElement(item);
			if(dialogPage.isCaption() && item!= null) {
				((CaptionTextItem)dialogPage).attachLinkedItem(item,fadeColor);
				((CaptionTextItem)dialogPage).setBaseOffset(maxOffset);
				dialogPage.updatePainterColor(fadeColor);
				dialogPage.setEnabled(true);
			}
		}
	}
	
	
	/**
	 * Rows are added in key order. From row 2 on they get a top gap of itemGap. Nothing is laid
	 * out when labelItems is null.
	 */
	private void layoutItems(Hashtable labelItems,Hashtable pageItems) {
		removeAll();
		GridBagConstraints gbc = this.getGridBagConstraints();
		gbc.anchor=gbc.NORTHWEST;
		gbc.weighty = 0;
		//find the maximum width for a page item
		if (labelItems!=null){
			int maxOffset = measureMaxWidth(labelItems);
			for(int i=1;i<=pageItems.size();i++) {
				ColonPromptItemAwt item = (ColonPromptItemAwt)labelItems.get(String.valueOf(i));
				TextItemAwt dialogPage = (TextItemAwt)pageItems.get(String.valueOf(i));
				
				this.fadeOutItem(dialogPage,item,maxOffset);
					
				if (i==2){
					gbc.insets=new Insets(padY,0,0,0);
				}
				if (i>1) {
					gbc.gridy=gbc.RELATIVE;
				}
				if(dialogPage != null) {
					((PageItemAwt)dialogPage).addToParent(this, gbc);	
				}
			
			
				
				
						
			}
			//add the blank caption item at the end and grow the height
			//this allows the dialog container to be full size but the
			//dialog can still be pinned at the top and not have a larger h
			CaptionTextItem item = new CaptionTextItem();
			item.setText(""); 
			item.setCaption("", AwtUtil.toColorProp(Color.white));
			((PageItemAwt)item).setVisible(true);
			gbc.weighty = 1.0d;
			((PageItemAwt)item).addToParent(this,gbc);
			validate();
		} 
		
	}
	
	/**
	 * Returns the widest label in pixels, or 0 for a null or empty map.
	 */
	public int measureMaxWidth(Hashtable dialogPage){
		int maxWidth=0;
		if (dialogPage!=null){
			
			for(int ie=1; ie<=dialogPage.size();ie++) {
			
				TextItemAwt item = (ColonPromptItemAwt)dialogPage.get(String.valueOf(ie));
				int offset = 0;
				if(item != null && item.getText().length()>0) {
					 offset = item.measureInGraphics(item.getFont(),BorderPainter.getScratchGraphics(),
								 item.getText()) + 2*item.getOffsetX();
					// On Linux, one pixel is added to each measured width.
					if (System.getProperty("os.name").equalsIgnoreCase("Linux")) {
						offset += 1;
					}	
				}
				if (offset > maxWidth){
					maxWidth = offset;
				}
			}
			return maxWidth;
			
		}
		return maxWidth;

	}
	public void paint(Graphics g) {
		super.paint(g);
	}
	
	 /**
	  * Always reports visible, whatever the component state.
	  */
	 public boolean isVisible() {

		return true;
	}	
	
	/**
	 * The first argument supplies the row items and the second the labels; layoutItems takes them
	 * in the opposite order.
	 */
	public void setItems(Hashtable pageItems,Hashtable labelItems) {
	
		
		this.layoutItems(labelItems,pageItems);
	}
	
	public void init(ContainerData data) {
		super.init(data);
	}
	
	/**
	 * Drops the speaker colours and the resize listener when the page is freed.
	 */
	public void freePageResources() {
		if(itemColors != null) {
			itemColors.clear();
			itemColors = null;
		}
		resizeListener = null;
	}	
	
}
