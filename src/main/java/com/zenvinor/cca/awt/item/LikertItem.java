package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.container.templatePage.RatingPage;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.Bitmap;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Graphics;
import java.awt.Point;

/**
 * A PageItem that contains a radio button group to indicate level of response.
 */
public class LikertItem extends AnswerItemAwt {


	/**
	 * Static accessor for helpers in this package.
	 */
	static int getLikertOffset( LikertItem item ){
		return item.likertOffset;
	}

	private int likertOffset;
	private RatingPage parentPage;
	private String feedback;

	protected LikertRatingItem radioGroup;
	protected Bitmap checkedImage = null;
	protected Bitmap uncheckedImage = null;

	/**
   * Set the button state on the label and the associated radio button.
   * @param state The new button state value.
   */
	public void setButtonState( int state )
	{
		super.setButtonState( state );

		if( radioGroup != null )
			radioGroup.setDisplayValue( state );
	}

	/**
	 * When active, tests the label width; otherwise asks the radio button group.
	 */
	public boolean isInside( Point p ){
		// When active, only the label width is tested. Otherwise the point is shifted into
		// radio-group coordinates: left by insetX plus likertOffset, and up by the centring gap.
		if ( active )
			if( p.x >= 0 && p.x <= getPreferredSize().width )
				return true;
			else
				return false;

		if ( radioGroup != null )
			return radioGroup.hoverAt(p.x - (insetX + likertOffset),
										p.y - (( getComputedHeight() - radioGroup.getItemHeight( ))/2));
		else
			return false;
	}

	/**
	 * Resets the radio button group so nothing is selected.
	 */
	public void resetRadio()
	{
		if( radioGroup != null )
			radioGroup.resetRating();
	}

	/**
	 * Ensure that a parent page exists.
	 */
	protected void ensureParentPage(){
		// The parent page must be a RatingPage. It is looked up once and cached, but this item is
		// recorded with it on every call.
		if ( parentPage == null )
			parentPage = ( RatingPage )getParentPage();
		parentPage.recordItem( this );
	}

	public void setEnabled( boolean enabled )
	{
		super.setEnabled( enabled );

		if( radioGroup != null )
			radioGroup.setEnabled( enabled );
	}

	/**
	* Set the item to show whether it was correct or not.
	*/
	public void setAnswerState(boolean p_isSelection, boolean p_isCorrect)
	{
		super.setAnswerState(  p_isSelection, p_isCorrect );

		// Showing an answer always disables the radio group, whatever its enabled state was.
		if( radioGroup != null )
			radioGroup.setEnabled( false );
	}

	/**
	 * Get the content width for this item. If an absolute width is not defined, use the
	 * parent width.
	 * @return int The width in pixels
	 */
	public int getContentWidth() {

		// Without a positive absolute width this falls back to the parent's inner width. For
		// example, width 600 with insets 10 and 10 gives 580.
		if (attrWidth <= 0 && getParent() != null) {
			return (getParentWidth() -
										getParent().getInsets().left - getParent().getInsets().right);
		} else
			return (int)attrWidth;
	}

	protected void paintBackground(Graphics g, int x, int y) {

		if( this.drawBackground && g != null
				&& ( getBgFill() == 1 || getBgFill() == 2 ))
		{
			// The background spans the text item plus insetX on both sides.
			paintBackgroundFill(g, x, y, (int)textItem.getAttrWidth()+
									(2*insetX), getComputedHeight() );
		}
	}

	public void paint( Graphics graphics, int x, int y ){

		//reset the height
		updateHeight( );

		if( isVisible() ) {

			paintBackground(graphics, 0, 0);

			if (textItem != null) {
				// The selection highlight excludes the text item's own horizontal insets.
				paintFocusHighlight(graphics, x, y,
									(int)textItem.getAttrWidth() - 2*textItem.getOffsetX());
				textItem.setText(getRawText());
				textItem.paint( graphics, x, y );
			}

			if( radioGroup != null ) {
				// Centres the group vertically. For example, height 40 and group height 20 give y
				// 10.
				int radioY = ( getComputedHeight() - radioGroup.getItemHeight( ))/2;
				radioGroup.paint(graphics, x+likertOffset, radioY );
			}
		}
	}

	/**
	 * Draws the component at its insets.
	 */
	public void paint( Graphics g )
	{
		paint( g, insetX, insetY );
	}

	/**
	 * Adjusts the radio item width based on the parent context.
	 */
	protected void adjustWidth() {

		if (radioGroup != null) {

			// The text gets what the radio scale and padding leave. For example, content 580,
			// scale 200 and padX 10 give 370.
			radioGroup.setAttrWidth(getContentWidth() - likertOffset);

			if (textItem != null)
				((PageItemAwt)textItem)
						.attrWidth = getContentWidth()
						- radioGroup.getScaleWidth() - padX;
		}
	}

	/**
	 * Adjusts the cached height, based on the width and height of the children.
	 */
	protected void updateHeight( ) {

		// Skipped while the layout is locked or before any width is known, so the height is not
		// marked valid.
		if (textItem != null && !isHeightComputed() && getContentWidth() > 0) {

			adjustWidth();
			int measuredSize = textItem.measureLines( BorderPainter.getScratchGraphics(), textItem.getFont() );
			// Adds the text item's insets and this item's insets, top and bottom, to the measured
			// value.
			heightValue = measuredSize + (2 * textItem.getOffsetY()) + (2 * insetY);

			setHeightComputed( true );
		}
	}

	/**
	 * Loads the feedback behavior from the coursecard.
	 */
	private void loadFeedbackBehavior()
	{
		// The first behaviour named feedback_behavior wins, compared without case. If there is
		// none, feedback stays null.
		Behavior[] possible_behaviors = getBehaviors();

		if ( possible_behaviors != null )
		{
			int length = possible_behaviors.length;
			for (int i = 0; i < length; ++i)
			{
				if (possible_behaviors[i].getName().
											equalsIgnoreCase("feedback_behavior"))
				{
					feedback = possible_behaviors[i].getTargetId();
					break;
				}
			}
		}
	}

	/**
	 * Returns the feedback for this item.
	 */
	public String getFeedback() {
		return feedback;
	}

	public void setAnswerVisible( boolean show )
	{

	}

	public boolean shouldShowHighlight()
	{
		if ( isHighlighted() ||
			hasFocus())
		{
			return true;
		}
		return false;
	}

	/**
	 * Return the number of columns in a table layout
	 * @return int Returns 1 if the item is not in a table
	 */
	public int getColumnCount( )
	{
		return 1;
	}

	/**
	 * Initializes the PageItem using the information from the CourseItem passed in.
	 * @param p_ci - Info for the page item
	 */
	public void init(CourseInterface p_ci)
	{
		// The radio group, images and listeners exist only when the course item has attributes.
		// Otherwise radioGroup stays null and every use of it is skipped.
		super.init(p_ci);

		if (p_ci != null) {

			attributes = p_ci.getAttributes();

			if (attributes != null) {

				radioGroup = new LikertRatingItem();
				radioGroup.init( p_ci );

				String uncheckImage = attributes.getString("rateMultiItem.radioButtonImagefile");

				if (uncheckImage != null) {
					uncheckedImage = loadImage( uncheckImage, attributes );
					radioGroup.setUnselectedImage( uncheckedImage );
				}

				String checkImage = attributes.getString("rateMultiItem.radioButtonCheckedImagefile");

				if (checkImage != null) {
					checkedImage = loadImage(checkImage, attributes );
					radioGroup.setSelectedImage( checkedImage );
				}

				likertOffset = attributes.getInt("likertXOffset");

				addMouseListener( new SliderMouseListener( this, null ));
				addKeyListener(new KeyNavigationAdapter(this));

				loadFeedbackBehavior();
			}
		}
	}

	/**
	 * Free any references used to draw the page but not needed for navigation.
	 */
	public void freePageResources( )
	{
		// The images are kept here because navigation still needs them. They are released only in
		// freeAllResources.
		super.freePageResources();

		if( radioGroup != null )
			radioGroup.freePageResources();

		radioGroup = null;
		feedback = null;
		parentPage = null;
	}

	/**
	 * Free up image resources used on the page and by the navigation
	 */
	public void freeAllResources() {
		super.freeAllResources();

		if( radioGroup != null )
			radioGroup.freeAllResources();
		radioGroup = null;

		if (uncheckedImage != null)
			uncheckedImage.release();
		uncheckedImage = null;

		if (checkedImage != null)
			checkedImage.release();
		checkedImage = null;
	}
}
