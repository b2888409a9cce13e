package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.course.BehaviorImpl;
import com.zenvinor.cca.io.course.ContainerDataImpl;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.shared.awt.item.TextSegment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Container used to display a feedback item containing embedded items
 * (links, hotspots and fill-ins). The embedded items are placed on top of
 * a text item; the fill-in input boxes are enabled individually.
 */
public class EmbeddedTextItem extends com.zenvinor.cca.awt.container.ContainerAwt 
{
  String originalCategory;
	String embeddedItemId;
	protected com.zenvinor.cca.awt.item.FeedbackItemAwt textItem = null;
	com.zenvinor.cca.awt.item.PageItemAwt[] highlighterItems;
	// hyperlinks
	com.zenvinor.cca.awt.item.PageItemAwt[] hyperlinkItems;
	// inputTextFields
	com.zenvinor.cca.awt.item.PageItemAwt[] inputAreas;
	com.zenvinor.cca.awt.item.InputTextItem2 valueItem;
	String baseId;
	String hotspotId;
	String attributeName;
	String attributeGroup;
	String hotspotName;
	String originalValue = "";
	ItemDescriptor[] hyperlinkDefinitions;
	ItemDescriptor[] inputTextDefinitions;
	ItemDescriptor[] hotspotDefinitions;
	// whether the container itself is one item to select; an embedded text is not (its links and boxes are)
	protected boolean selectable = true;

  // the text item that lies under all the embedded items
  public com.zenvinor.cca.awt.item.FeedbackItemAwt getTextItem(){
    return textItem;
  }

  public com.zenvinor.cca.awt.item.PageItemAwt getInputArea(String id)
  {
    // The first box whose id ends with id is returned. The result is null when no box matches or
    // there are no boxes.
    if (inputAreas != null)
    {

      for (int i=0;i<inputAreas.length;i++)
      {
        if (inputAreas[i].getID().endsWith(id))
          return inputAreas[i];
      }
      return null;
    }
    return null;
  }

  public com.zenvinor.cca.awt.item.PageItemAwt[] getInputArea()
  {
    return inputAreas;
  }

	/*
		Identifies this container as an embedded text item.
	*/
	public boolean isEmbeddedTextItem() {
		return true;
	}

  public String getOriginalCategory() {
    return originalCategory;
  }

	/**
	 * Positions the embedded items over the text item before doing the
	 * standard painting.
   * @param g Graphics context for drawing.
 	 */
  public void paint(Graphics g){
    if ((g != null) && isVisible()) {
      // Positions are recomputed on each paint because segment geometry comes from the current
      // text layout. setPosition skips items whose bounds are unchanged.
      if (textItem != null)
        applyChildPositions() ;

			// do standard thing
      super.paint(g) ;
    }
  }

	/*
		Not implemented for boxes that are not input items.
	*/
	private void resetBoxValue(String boxValue, String boxKey) {
	}

  public void setBoxValue(String boxValue, String boxKey, boolean inputItem)
  {
    if (inputItem)
    {
      if (inputAreas != null)
      {
        for(int i=0;i< inputAreas.length;i++)
        {
          com.zenvinor.cca.awt.item.PageItemAwt box = inputAreas[i];
          // Boxes are matched by the full id "baseId,<boxKey>", and only the first match is set.
          if ((baseId+","+boxKey).equals(box.getID()))
          {
            ((com.zenvinor.cca.awt.item.InputTextItem2)box).setText(boxValue);
            break;
          }
        }
      }
    }
    else
      resetBoxValue(boxValue, boxKey);
  }

  public void setValue(String value) {
    ((com.zenvinor.cca.awt.item.CodeInputField)valueItem).setText(value);
  }

	/**
	 * Creates the course item of an embedded fill-in input box.
	 */
	public ItemDescriptor makeTextInputItem(ItemDescriptor origCItem,int key,String chars, String colorIndex) {
		ItemDescriptor cItem = (ItemDescriptor)origCItem.clone();
    cItem.setBehaviors( (Behavior[])null);
		// The box id is "baseId,<name after |D>". setBoxValue and setPosition look boxes up by
		// this exact id, and getInputArea looks them up by its ending.
		cItem.setId(baseId+","+chars);
		cItem.setCategory("standard");
		cItem.setItemType("text_input_item");
		cItem.setProperty("visible", "true");
    // need to set this flag so that we know in initContainer what to do with layout
    cItem.setProperty("embeddedInput", "true");
    // need to increment the order, so that we always are top most
    int order = origCItem.getAttributes().getInt("order");
    cItem.getAttributes().put("order", Integer.toString(order+1));
    // has to be 0
		cItem.getAttributes().putStyle("inputTextItem.lineMode","0");
		cItem.getAttributes().putStyle("item.border","true");
		// Position and size are placeholders. setPosition replaces them from the text segment the
		// first time the item is painted.
		cItem.getAttributes().putStyle("x","4");
		cItem.getAttributes().putStyle("y","-33");
		cItem.getAttributes().putStyle("textItem.insetX","0");
		cItem.getAttributes().putStyle("textItem.insetY","0");
		cItem.getAttributes().putStyle("width","90");
		cItem.getAttributes().putStyle("height","18");
		cItem.getAttributes().remove("value");
		cItem.getAttributes().put("value","");
    cItem.getAttributes().putStyle("textItem.editable","true");
    cItem.getAttributes().putStyle("enable","true");
		cItem.getAttributes().putStyle("item.background.fill","1");
    String colorString = null;
    // colorIndex is the id taken from the last "|E" or "|c" tag before this box. Without one, the
    // style key name is stored as the color.
    if (colorIndex == null)
      colorString = "textItem.enabledForeground.color";
    else
      colorString = "Color."+colorIndex ;
		cItem.getAttributes().putStyle("border.color",colorString);
		cItem.getAttributes().putStyle("item.foreground.color",colorString);
		cItem.getAttributes().putStyle("textItem.enabledForeground.color",colorString);
		cItem.getAttributes().putStyle("textItem.disabledForeground.color",colorString);

		return cItem;
	}

	/*!
		Used only for removing multiple |Estatic#.xxx. sections.
		toBeDeleted - Source string, its static indexes probably removed from ending.
		toBeDeletedFrom - Source string's static indexes will be copied to ending.
	*/
	protected String mergeStaticTags(String toBeDeleted, String toBeDeletedFrom) {
		// get the mandatory Estatic text from toBeDeleted.
		String toBeUnchanged = toBeDeleted.substring(0, toBeDeleted.lastIndexOf("|e"));

		// extract the text of the static tag in toBeDeletedFrom
		String justStaticsAddress = toBeDeletedFrom.substring(toBeDeletedFrom.indexOf("|Estatic"));
		justStaticsAddress = justStaticsAddress.substring(justStaticsAddress.indexOf(" ") + 1);
		justStaticsAddress = justStaticsAddress.substring(justStaticsAddress.indexOf(" "));
		justStaticsAddress = justStaticsAddress.substring(0, justStaticsAddress.indexOf("|e") + "|e".length());

		// combine both...
		return toBeUnchanged + justStaticsAddress;
	}

	/**
	 * This returns value unchanged when it is null or has no "|Estatic" tag.
	 */
	protected String collapseStaticTags(String value) {
		final String kStaticTag  = "|Estatic";
		final String kEndStaticTag  = "|e";
		String tempValue = value;
		if (value != null && value.indexOf(kStaticTag) != -1) {
			String previousTagStatic = null;
			String theEstatic = null;

			// Go through all tags.
			while (value.indexOf(kStaticTag) != -1) {
        // The tag number is the text between "|Estatic" and the next period. Each pass cuts from
        // the front of value up to and including the first "|e" after the tag. Consecutive tags with the same
        // number are merged by mergeStaticTags. A tag with a different number is appended as it
        // is. Text after the last tag is appended once the loop ends.
        String valueSubString = value.substring(value.indexOf(kStaticTag));
        int staticStart = valueSubString.indexOf(kStaticTag);
        int periodPosition = valueSubString.indexOf(".");
        String temp = "";
        // the static tag's number
        if (periodPosition >= 0)
          temp = valueSubString.substring(staticStart + kStaticTag.length(), periodPosition);
				// get the end position of the Static Tag and set it to the endIndex
				int endIndex = value.indexOf(kEndStaticTag, value.indexOf(kStaticTag)) + kEndStaticTag.length();

				// get the actual static tag to be replaced
				String eStatic = value.substring(0, endIndex);
				value = (eStatic.length() == value.length() ? "" : value.substring(endIndex));

				if (previousTagStatic == null) {
					previousTagStatic = temp;
					theEstatic = eStatic;
          tempValue = theEstatic;
          if (value.indexOf(kStaticTag) == -1) {
            tempValue+=value;
            break;
          }
				} else {
        	if (temp.equals(previousTagStatic)) {
						theEstatic = mergeStaticTags(theEstatic, eStatic);
          }
          else {
            previousTagStatic= temp;
            theEstatic += eStatic;
          }
          tempValue = theEstatic;
          if (value.indexOf(kStaticTag) == -1) {
            tempValue += value;
            break;
          }
				}
			}
		}

		return tempValue;
	}

	/**
	 * The value must not be null. A tag is qualified when its first token, up to the next space,
	 * contains a period. Each tag needs a space after it, or substring throws.
	 */
	protected boolean hasQualifiedStaticTag(String value) {
		final String kStaticTag	 = "|Estatic";
		final String kEndStaticTag  = "|e";
		boolean retValue = false;
    String tempValue = value;
		if (tempValue.indexOf(kStaticTag) != -1) {
			// go through all tags
			while (tempValue.indexOf(kStaticTag) != -1) {
				// get start index
				tempValue = tempValue.substring(tempValue.indexOf(kStaticTag));

				// search for static tag without qualifiers. . .
				String areWeStatic = tempValue.substring(0, tempValue.indexOf(" "));
				retValue = (areWeStatic.indexOf(".") != -1);

				// returns at first sign of qualified static tag
				if (retValue)
					break;
				else // next static tag
					tempValue = tempValue.substring(tempValue.indexOf(kEndStaticTag) + kEndStaticTag.length());
			}
		}
		return retValue;
	}

  private void applyChildPositions() {
    if (textItem == null || textItem.getTextSegments() == null)
      return;
    for (Enumeration items = textItem.getTextSegments().elements();items.hasMoreElements();) {
      TextSegment css = (TextSegment)items.nextElement();
      if (css != null) {
        setPosition(css);
      }
    }
  }

	/**
	 *	Replaces the current textItem's value with originalValue.
	 */
	public void reSetValue(){
	 if (textItem != null){
	   textItem.setValue(originalValue);
	 }
	}
	//setInputBoxWidth.
	public void setInputBoxWidth(int width){
	  if (textItem != null) {
      textItem.setInputBoxWidth(width);
    }
	}

	public void setFillinValue(String value){
    // Only the first "|D" tag is rewritten, and originalValue itself is never changed. For
    // example, "Name |D3 word rest" becomes "Name |X3 <value> |x <sep> rest", where <sep> is
    // textItem's fillinSeparator. If the separator ends in a space and text follows, the space
    // before "rest" is dropped. A "|D" with no space after it leaves the text unchanged.
    int index = originalValue.indexOf("|D");
    String newValue = originalValue;
		if (index>=0) {
      String tempValue = originalValue.substring(index);
      // need to keep the value and put it inside the correct spot
      // for Dn char5 |xn
      int spaceIndex = tempValue.indexOf(" ");
      if (spaceIndex>0) {
        // The tag number starts after the two characters "|D", so "|D3" yields "3".
        String number = tempValue.substring(2,spaceIndex);
        tempValue = tempValue.substring(spaceIndex+1);
        int seconSpaceIndex = tempValue.indexOf(" ");
        if (seconSpaceIndex > 0) {
          if (textItem.fillinSeparator.endsWith(" ") &&
              (tempValue.length()>(seconSpaceIndex+1))) {
            seconSpaceIndex+=1;
          }
          newValue = originalValue.substring(0,index)+
            "|X"+number+" "+value+" |x " + textItem.fillinSeparator+ tempValue.substring(seconSpaceIndex);
        }
        else { // there was no string at the end
          newValue = originalValue.substring(0,index)+
            "|X"+number+" "+value+" |x";
        }
      }
    }
	  textItem.setValue(newValue);
	}

	/**
	 *	Applies the location and size of a text segment to the embedded
	 * items that belong to it.
	 */
	public void setPosition(TextSegment css) {
    // the id without its qualifiers
    String id = css.getId() ;
    // Only the part of the segment id before the first period is matched. A period at position 0
    // leaves the id whole. The match is always against "baseId,<id>", the same form the
    // makeXxxItem methods give the children.
    int periodIndex = id.indexOf(".");
    if (periodIndex> 0)
      id = id.substring(0,periodIndex);

		int[] xPoints = css.xPoints;
		int[] yPoints = css.yPoints;

    // need the first point and the last point to set and make the rect
    // this rect will set the x and y
  	Rectangle oldBounds = ((Component)textItem).getBounds();
    // The segment polygon is read by fixed index and needs at least eight points. Points 1, 2 and
    // 0 give the top-left, the right edge and the bottom of the text run. The width and height are
    // differences between points; textItem's origin is added to turn them into container
    // coordinates.
    Rectangle rect = new Rectangle(oldBounds.x+ xPoints[1], oldBounds.y+ yPoints[1], xPoints[2]-xPoints[1], yPoints[0]-yPoints[1]);

    if (highlighterItems != null) {
      for (int i=0; i<highlighterItems.length; i++) {
        com.zenvinor.cca.awt.item.PageItemAwt highlighterItem = highlighterItems[i];
  			// The width spans from point 7 to whichever of points 2 or 5 lies further right, plus
  			// one pixel. For example, xPoints[7]=10, xPoints[2]=60 and xPoints[5]=40 give max(51,
  			// 31) = 51. The hyperlink below uses the same span without the extra pixel, giving 50.
  			int w = java.lang.Math.max( xPoints[2]-xPoints[7]+1, xPoints[5]-xPoints[7]+1);
        int h = yPoints[6]-yPoints[1]+1;
        // need a different offset for the highlighter than for the input areas
        Rectangle rect2 = new Rectangle(oldBounds.x+ xPoints[7],oldBounds.y +yPoints[1],w,h);
        // only update when the bounds have changed
        if ((baseId+","+id).equals(highlighterItem.getID()) &&
            (rect2.width != highlighterItem.getAttrWidth() ||
             rect2.height != highlighterItem.getAttrHeight() ||
             rect2.x != ((Component)highlighterItem).getBounds().x ||
             rect2.y != ((Component)highlighterItem).getBounds().y)) {
          highlighterItem.setAttrX(rect2.x);
          highlighterItem.setAttrY(rect2.y);
          highlighterItem.setAttrHeight(rect2.height);
          highlighterItem.setAttrWidth(rect2.width);
          ((Component)highlighterItem).setBounds(rect2) ;
  			java.awt.Polygon polygon  = new java.awt.Polygon(xPoints,yPoints, xPoints.length) ;
        // adjust the polygon so it starts at 0,0 always
        polygon.translate(-xPoints[7],-yPoints[1]);
  			((com.zenvinor.cca.awt.item.HotspotItem)highlighterItem).setHitArea(polygon);
  		}
    }
  }

	if (inputAreas != null) {
    for(int i=0;i< inputAreas.length;i++) {
      com.zenvinor.cca.awt.item.PageItemAwt inputArea = inputAreas[i];
      // The input box sits one pixel in from each side of the text run. A run 80 wide at x=20
      // gives a box 78 wide at x=21.
      Rectangle inputRect = new Rectangle(rect.x + 1, rect.y, rect.width - 2, rect.height);
      if ((baseId+","+id).equals(inputArea.getID())  &&
          (inputRect.width != inputArea.getAttrWidth() ||
           inputRect.height != inputArea.getAttrHeight() ||
           inputRect.x != ((Component)inputArea).getBounds().x ||
           inputRect.y != ((Component)inputArea).getBounds().y)) {
        inputArea.setAttrWidth(inputRect.width);
        inputArea.setAttrHeight(inputRect.height);
        ((Component)inputArea).setBounds(inputRect);
        // need to set the indent value on this item now
        inputArea.indent = 2;
      }
    }
	}
	if (hyperlinkItems != null) {
    for (int i=0; i<hyperlinkItems.length; i++) {
      com.zenvinor.cca.awt.item.PageItemAwt hyperlinkItem = hyperlinkItems[i];
      // the link id without its qualifiers
      String linkChars = hyperlinkItem.getID();
      int hlineIndex = linkChars.indexOf(".");
      if (hlineIndex > 0)
        linkChars = linkChars.substring(0,hlineIndex);
      if ((baseId+","+id).equals(linkChars)) {
        Rectangle oldLinkBounds = ((Component)hyperlinkItem).getBounds();
        // we have to remember that there is also an offset position of the parent item
        int w = Math.max( xPoints[2] - xPoints[7], xPoints[5] - xPoints[7]) ;
        int h = yPoints[6] - yPoints[1] ;
        Rectangle rect2 = new Rectangle(oldBounds.x+ xPoints[7],oldBounds.y +yPoints[1],w,
        h);
        if (!oldLinkBounds.equals(rect2)) {
          ((Component)hyperlinkItem).setBounds(rect2) ;
          java.awt.Polygon polygon  = new java.awt.Polygon(xPoints,yPoints, xPoints.length) ;
          // the polygon is relative to the link item's own bounds
          polygon.translate(-xPoints[7],-yPoints[1]);
          // set hittest after the base bounds
          ((com.zenvinor.cca.awt.item.HyperlinkItem)hyperlinkItem).setHitArea(polygon);
        }
      }
    }
  }
}

	private ItemDescriptor makeHyperlinkItem(ItemDescriptor origCItem,int key,String link,
	String value) {
		ItemDescriptor cItem = (ItemDescriptor)origCItem.clone();
		cItem.setBehaviors( (Behavior[])null ) ;
		// Links are numbered from 1 in the order they appear. The id keeps the "baseId," prefix
		// that setPosition compares against.
		cItem.setId( baseId +"," +"hyperLink"+key) ;
		cItem.setCategory("") ;
		cItem.setItemType("hyperlink_item");
    int order = origCItem.getAttributes().getInt("order");
    cItem.getAttributes().put("order", Integer.toString(order+1));
		cItem.getAttributes().putStyle("x","0") ;
		cItem.getAttributes().putStyle("y","0") ;
		cItem.getAttributes().putStyle("width","10") ;
		cItem.getAttributes().putStyle("height","10") ;
		cItem.getAttributes().put("link",link) ;
		cItem.getAttributes().put("value",value) ;
		cItem.setCommand( "") ;
		cItem.setProperty( "visible","true") ;
		return cItem;
	}

	private ItemDescriptor makeHotspotItem(ItemDescriptor origCItem,boolean isVisible,java.lang.String color, java.lang.String clickable, java.lang.String str) {
		ItemDescriptor cItem = (ItemDescriptor)origCItem.clone();
    cItem.setBehaviors( (Behavior[])null) ;
		cItem.setId( baseId +"," +hotspotName) ;
		cItem.setCategory("");
		cItem.setItemType("hotspot_item");
    cItem.setProperty("highlighter", "true");
    // need to increment the order, so that we always are top most
    int order = origCItem.getAttributes().getInt("order");
    cItem.getAttributes().put("order", Integer.toString(order+1));
		cItem.getAttributes().putStyle("x","0");
		cItem.getAttributes().putStyle("y","0");
		cItem.getAttributes().putStyle("width","182");
		cItem.getAttributes().putStyle("height","18");
		cItem.getAttributes().putStyle("hotspotItem.isTextHighlighter","true");
		cItem.getAttributes().put("clickable",clickable);
		cItem.getAttributes().put("static",str);
		cItem.setCommand(null);
		cItem.getAttributes().putStyle("hotspotItem.fillColor",color);
		cItem.getAttributes().putStyle("hotspotItem.border.color",color);
		if (isVisible)
			cItem.setProperty("visible","true");
    else
			cItem.setProperty("visible","false");
		if (this.attributeName != null) {
			BehaviorImpl beh = new BehaviorImpl();
			beh.setSourceName(this.hotspotName);
			beh.setAttributeGroup(this.attributeGroup);
			beh.setAttributeName(this.attributeName);
			Behavior[] behs = new Behavior[1];
			behs[0] = beh;
			cItem.setBehaviors( behs);
			// The behavior is attached to one hotspot only. Clearing these fields keeps later
			// hotspots from inheriting the attribute destination.
			this.attributeName = null;
			this.attributeGroup = null;
		}
		return cItem;
	}

  /*
	 * Looks for attributes and parses out its attribute destinations
	 */
  private void parseHotspotName(String hotspotString) {
    // "hs1.a.grp.attr" sets hotspotName "hs1", attributeGroup "grp" and attributeName "attr". The
    // segment after the first period is skipped. Everything after the group's period, dots
    // included, becomes the attribute name. A name without a period clears both attribute fields.
    int attDot = hotspotString.indexOf(".");
    if (attDot < 0) {
      this.hotspotName = hotspotString;
      this.attributeName = null;
			this.attributeGroup = null;
    }
    else if (attDot >= 0) {
      this.hotspotName = hotspotString.substring(0,attDot);
      String tmpStr = hotspotString.substring(attDot+1);
      int tmpInt = tmpStr.indexOf(".");
      if (tmpInt >= 0) {
        tmpStr = tmpStr.substring(tmpInt+1);
        int nextInt = tmpStr.indexOf(".");
        if (nextInt > 0) {
					this.attributeGroup = tmpStr.substring(0,nextInt);
					this.attributeName = tmpStr.substring(nextInt+1);
        }
      }
    }
  }

  private String parseMarkup(final String t, ItemDescriptor cItem) {
    // total hyperlink count
    int linkCount = 0;
    String str = t;
    Vector hotspotV = new Vector(2);
    Vector fillInV = new Vector(2);
    Vector linksV = new Vector(2);

    String subText = "";
    boolean subAvailable = false;
    // start item for hotspot
    ItemDescriptor hs = null;
    if(str != null) {
      if (hasQualifiedStaticTag(str))
        str = collapseStaticTags(str);
      String token;
      StringTokenizer tokens = new StringTokenizer(str);
      if (tokens != null) {
        while (tokens != null && tokens.hasMoreTokens()) {
          try {
            token = tokens.nextToken();
            // "|n" and "|w" count as plain text. Every other token that starts with '|' and has at
            // least two characters is a tag, and its second character selects the kind.
            if (token.length() >= 2 && token.charAt(0) == '|' && !(token.equals("|n")) && !(token.equals("|w"))) {
                char firstChar = token.charAt(1) ;
                // markup tag
                if (firstChar == 'E') {
                  subAvailable = true;
                  // The token after an "|E" tag is the hotspot's color id without its first
                  // character. That id is also the color used for later fill-in boxes.
                  hotspotId = tokens.nextToken();
                  if (hotspotId.length()>0)
                    hotspotId = hotspotId.substring(1);
                  else
                    hotspotId = "775533";
                  if (token.length() > 2) {
                    // A bare "|E" does not call parseHotspotName, so the hotspot keeps the name
                    // and attribute fields from the previous tag.
                    String hotspotString = token.substring(2);
                    parseHotspotName(hotspotString);
                  }
                  boolean highlighter = true;
                  String highlighterStr = "true";
                  String static_str = "";
                  // A hotspot is static only when its name is longer than "static" and starts with
                  // it, ignoring case. Only a static hotspot on a visible item is created visible.
                  if (hotspotName !=null && hotspotName.length()>"static".length() &&
                    hotspotName.substring(0,"static".length()).equalsIgnoreCase("static"))
                    static_str = "true";
                  else
                    static_str = "false";

                    boolean visibleItem = false;
                    if (static_str.equals("true") && cItem.getAttributes().getBoolean("visible"))
                      visibleItem = true;
                    String clickable = "false";

                  if (this.attributeName != null)
                    clickable = "true";
                  hs = makeHotspotItem(cItem,visibleItem,hotspotId,clickable,static_str);
                } else if (firstChar == 'c') {
                    hotspotId = tokens.nextToken();
                } else if (firstChar == 's') { // styll id
                  tokens.nextToken(); // skip
                }
                else if (firstChar == 'e') {
                  // make the hs the value
                  if (hs != null) {
                    // The hotspot's value is the text gathered since its "|E" tag, with a trailing
                    // space.
                    hs.setProperty("value",subText);
                    hotspotV.addElement(hs.clone());
                  }
                  hs=null;
                  subText="";
                  subAvailable = false;
                }
                else if (firstChar == 'D') {
                  // editable
                  String intItem = tokens.nextToken();
                  String editString = token.substring(2);
                  // A token after "|D" that is not a number throws. The catch below prints the
                  // error and parsing goes on with the next token. Only ids above zero with a name
                  // longer than "editable", and starting with it, produce a fill-in box.
                  int intId = Integer.parseInt(intItem);
                  if (intId>0) {
                    // need to create text input item for items like |Dn Eeditable(3)
                    if (editString.length()>"editable".length() &&
                      editString.substring(0,"editable".length()).equalsIgnoreCase("editable")) {
                      ItemDescriptor cInputItem = makeTextInputItem(cItem,intId,editString,hotspotId) ;
                      fillInV.addElement( cInputItem );
                    }
                  }
                }
                else if (firstChar == 'h') { // hyperlink
                  linkCount++;
                  String hyperlink =null;
                  // The link target is either attached to the tag, as in "|hTARGET", or is the
                  // next token. The link text runs up to "|p".
                  if (!(token.equals("|h")))
                    hyperlink = token.substring(2);
                  else
                    hyperlink = tokens.nextToken();
                  String hvallink = "";
                  String hvallink_str = tokens.nextToken();
                  while (true) {
                    if (tokens == null || !tokens.hasMoreTokens())
                      break;
                    if (hvallink_str.equals("|p"))
                      break;
                    hvallink += hvallink_str + " ";
                    hvallink_str = tokens.nextToken();
                  }
                  ItemDescriptor hyperItem = makeHyperlinkItem(cItem,linkCount,hyperlink,hvallink) ;
                  linksV.addElement( hyperItem );
                }
            }
            else {
              // only save text when inside a hotspot
              if (subAvailable) {
                subText += token +" ";
              }
            }
          }
          catch (Exception e) {
            System.out.println("error in parsing "+e);
          }
        }
      }
    }
    // Each kind's array is replaced only when that kind has entries; otherwise the field keeps its
    // earlier value. The tab order restarts at 0 for each kind.
    if (hotspotV.size()>0)
      hotspotDefinitions = new ItemDescriptor[hotspotV.size()];
    for (int i=0;i<hotspotV.size();i++) {
      hotspotDefinitions[i] = (ItemDescriptor)hotspotV.elementAt(i);
      hotspotDefinitions[i].setProperty("tabOrder",Integer.toString(i));
      hotspotDefinitions[i].setProperty("tabAndReadOrder","2");
    }
    if (fillInV.size()>0)
      inputTextDefinitions = new ItemDescriptor[fillInV.size()];
    for (int i=0;i<fillInV.size();i++) {
      inputTextDefinitions[i] = (ItemDescriptor)fillInV.elementAt(i);
      inputTextDefinitions[i].setProperty("tabOrder",Integer.toString(i));
      inputTextDefinitions[i].setProperty("tabAndReadOrder","2");
    }
    if (linksV.size()>0)
      hyperlinkDefinitions = new ItemDescriptor[linksV.size()];
    for (int i=0;i<linksV.size();i++) {
      hyperlinkDefinitions[i] = (ItemDescriptor)linksV.elementAt(i);
      hyperlinkDefinitions[i].setProperty("tabOrder",Integer.toString(i));
      hyperlinkDefinitions[i].setProperty("tabAndReadOrder","2");
    }
    // The returned text is the collapsed markup, not stripped text. The text item is expected to
    // render the tags itself.
    return str;
  }

	public void resetTransform() {
		// do nothing;
	}


	/**
	 * Also changes the visibility of the parent when it is a colorbox
	 * container, and of the embedded items.
   * @param b Set visibility for true or false
	 */
	public void setVisible(boolean b){
    // The colorbox parent and the children are updated only when visibility actually changes.
    if (isVisible()!=b) {
      super.setVisible(b);
      Container cont = getParent();
      if (cont != null && cont instanceof ContainerAwt &&
          ((ContainerAwt)cont).isColorboxContainer())
        getParent().setVisible(b);
      updateChildVisibility(b);
      clippedPaint();
    }
    else {
      super.setVisible(b);
    }
	}

  private void updateChildVisibility(boolean b) {
    // make this visible/or invisible first
    setVisible(b);
		if (highlighterItems != null)
		{
			for(int i=0; i<highlighterItems.length;i++)
        if (!b)
          highlighterItems[i].setVisible(b);
        else if (b && ((com.zenvinor.cca.awt.item.HotspotItem)highlighterItems[i]).isHighlightVisible())
          highlighterItems[i].setVisible(b);
		}
		if (hyperlinkItems != null) {
      for(int i=0;i< hyperlinkItems.length;i++) {
        hyperlinkItems[i].setVisible(b);
      }
		}
		if (inputAreas != null) {
      for(int i=0;i< inputAreas.length;i++) {
        inputAreas[i].setVisible(b);
      }
    }
    validate();
  }


	/**
	 *	Initializes the container with the text item and the embedded items
	 * parsed from the original course item.
	 */
  public void init(ItemDescriptor cti) {
		if (cti!= null) {
      String saveCommand = cti.getCategory();
      attributes = cti.getAttributes();
      baseId = cti.getId();
      embeddedItemId = cti.getId()+"embedded";
			// need have the items name be the same as the embedded text item
			cti.setId(baseId);
      originalCategory = cti.getCategory();
      // The category is switched only for the duration of init, and the original is restored at
      // the end. The clones made by parseMarkup and items[0] therefore carry the embedded
      // category.
      if (isChildAssessmentFeedbackItem()) {
        cti.setCategory("embedded_feedback");
      }
      else
        cti.setCategory("embedded");
      if (cti.getItemType().equals("codeti") && !attributes.getStyleBoolean("item.paintBackground"))
        attributes.putStyle("noHiContrast","true");
      ContainerDataImpl cd = new ContainerDataImpl() ;
      ItemAttributes ca = ((ItemAttributes)attributes.clone());
			// With a null layout, children are not placed by a layout manager. setPosition sets
			// all their bounds.
			ca.putStyle("layout", "null");
			ca.putStyle("container.border", "false");
			ca.putStyle("container.paintBackground",	"false");
			ca.putStyle("container.dropShadow", "false");
			ca.putStyle("container.insetX", "0");
			ca.putStyle("container.insetY", "0");
			ca.putStyle("container.colorbox", "false");
			ca.putStyle("hasCustomTabAndReadOrder","true");
      // parse the embedded items out of the text
      String value = attributes.getString("value");
      if (value != null) {
        originalValue = value;
        // Parsing must come before the children array is built, because it fills the three
        // definition arrays used below.
        value = parseMarkup(value,cti);
        attributes.put("value", value) ;
			}
      int hyperlinkLength = 0;
      int hotspotLength = 0;
      int fillinLength = 0;
      if (hotspotDefinitions!=null) {
        hotspotLength = hotspotDefinitions.length;
      }
      if (inputTextDefinitions != null) {
        fillinLength = inputTextDefinitions.length;
      }
      if (hyperlinkDefinitions != null) {
        hyperlinkLength = hyperlinkDefinitions.length;
      }
      // always make an array to hold everything
      ItemDescriptor[] items =
        new ItemDescriptor[1+hotspotLength+fillinLength+hyperlinkLength];
      // clone the text item (we want to use the same as before)
      items[0] = (ItemDescriptor)cti.clone();
      items[0].setProperty("tabAndReadOrder","1");
      for (int i=0;i<hotspotLength;i++)
        items[i+1]=hotspotDefinitions[i];
      for (int i=0;i<fillinLength;i++)
        items[i+1+hotspotLength]=inputTextDefinitions[i];
      for (int i=0;i<hyperlinkLength;i++)
        items[i+1+hotspotLength+fillinLength]=hyperlinkDefinitions[i];
			cd.setItems( items );
			cd.setAttributes( ca );
			cd.setId(embeddedItemId);
			super.init(cd);
      Vector highlighters = new Vector(2);
      Vector fillIns = new Vector(2);
      Vector links = new Vector(2);
      for (int i=0; i<this.childComponents.size();i++) {
        PageItemAwt pi = (PageItemAwt)childComponents.elementAt(i);
        if (pi.getID().equals(baseId))
          textItem = (FeedbackItemAwt)pi;
        else if (pi instanceof com.zenvinor.cca.awt.item.HotspotItem) {
          highlighters.addElement(pi);
        }
        else if (pi.isInputTextItem()) {
          fillIns.addElement(pi);
        }
        else if (pi instanceof com.zenvinor.cca.awt.item.HyperlinkItem) {
          links.addElement(pi);
        }
      }
      if (highlighters.size() > 0){
        highlighterItems =  new com.zenvinor.cca.awt.item.PageItemAwt[highlighters.size()];
        for (int i=0;i<highlighterItems.length;i++)
          highlighterItems[i]=(com.zenvinor.cca.awt.item.PageItemAwt)highlighters.elementAt(i);
      }
      if (links.size()>0) {
        hyperlinkItems =  new com.zenvinor.cca.awt.item.PageItemAwt[links.size()];
        for (int i=0;i<hyperlinkItems.length;i++)
          hyperlinkItems[i] = (com.zenvinor.cca.awt.item.PageItemAwt) links.elementAt(i);
      }
      if (fillIns.size()>0) {
        inputAreas = new com.zenvinor.cca.awt.item.PageItemAwt[fillIns.size()];
        for (int i=0;i<inputAreas.length;i++) {
          inputAreas[i]=(com.zenvinor.cca.awt.item.PageItemAwt)fillIns.elementAt(i);
          inputAreas[i].setEnabled(true) ;
        }
      }
      if (inputAreas != null && inputAreas.length > 0) {
        textItem.setInputBorderWidth(inputAreas[0].getBorderWidth());
      }
      // need to do force the embeddedText to be at 0,0
      ((Component)textItem).setLocation(0,0);
      updateChildVisibility(textItem.isVisible());
      cti.setCategory(saveCommand);
    }
    selectable = false;
  }

	/*
		The offsets are not transformed.
	*/
	public void translateCoordinates(){
	}

	// Determines whether this object is in the mostly correct feedback category
  public boolean isEmbeddedMostlyCorrectFeedbackCategory() {
    if (originalCategory != null && originalCategory.equalsIgnoreCase("feedback_mostlycorrect"))
      return true;
    return false;
  }

  // Determines whether this object is in the partly correct feedback category
  public boolean isEmbeddedPartlyCorrectFeedbackCategory() {
    if (originalCategory != null && originalCategory.equalsIgnoreCase("feedback_partlycorrect"))
      return true;
    return false;
  }

  // Determines whether this object is in the incorrect feedback category
  public boolean isEmbeddedIncorrectFeedbackCategory() {
    if (originalCategory != null &&
     (originalCategory.equalsIgnoreCase("feedback_incorrect") ||
      originalCategory.equalsIgnoreCase("generic_feedback_incorrect")))
      return true;
    return false;
  }

  // Determines whether this object is in the correct feedback category
  public boolean isEmbeddedCorrectFeedbackCategory() {
    if (originalCategory != null &&
     (originalCategory.equalsIgnoreCase("feedback_correct") ||
      originalCategory.equalsIgnoreCase("generic_feedback_correct")))
      return true;
    return false;
  }
  /*
    responsible for determining if we have one of our four assessment feedback items.
  */
  public boolean isChildAssessmentFeedbackItem() {
    if (isEmbeddedCorrectFeedbackCategory() || isEmbeddedIncorrectFeedbackCategory() ||
        isEmbeddedPartlyCorrectFeedbackCategory() || isEmbeddedMostlyCorrectFeedbackCategory())
      return true;
    return false;
  }

  public void freePageResources() {
    super.freePageResources() ;
    hyperlinkDefinitions=null;
    hyperlinkItems=null;
    inputTextDefinitions=null;
    inputAreas=null;
    hotspotDefinitions=null;
    highlighterItems=null;
    if (textItem!=null) {
      textItem.freePageResources();
      textItem=null;
    }
		if (valueItem != null) {
      ((PageItemAwt)valueItem).freePageResources();
      valueItem=null;
    }
    hotspotId =null;
    hotspotName =null;
    baseId =null;
    originalValue =null;
    embeddedItemId =null;
    attributeGroup =null;
    hotspotName =null;
    attributeName =null;
  }

	public void resetTryAgain()
	{
    textItem.setValue(originalValue);
	}

	/*!
        Returns the top pixel position of the item to scroll into view.
		The item is the visible textItem.
	*/
	public int getScrollItemInViewY() {
		if (textItem != null && textItem.getBounds() != null)
		    return textItem.getBounds().y;
        else
            return super.attrY;
	}

  public com.zenvinor.cca.awt.item.PageItemAwt[] getHighlighters() {
    return highlighterItems;
  }

  public com.zenvinor.cca.awt.item.PageItemAwt[] getHyperlinkList() {
    return hyperlinkItems;
  }

	/**
	 *	Gets the minimum size of the container.
	 *	The height is the larger of the minimum height and the display height;
	 *	the width is the minimum width of the super class.
	 */
  public Dimension getMinimumSize()
  {
    // The height is never below heightMin.
    int defaultHeight = Math.max(heightMin,this.getDisplayHeight());
    int defaultWidth  =   super.getMinimumSize().width;
    return new Dimension(defaultWidth, defaultHeight);
	}

	public EmbeddedTextItem() {
    super();
    attributeGroup = null;
		attributeName  = null;
		// These fields are non-null before init, so the category checks return false instead of
		// failing.
		originalValue = "";
		embeddedItemId = "";
    originalCategory = "";
	}
}
