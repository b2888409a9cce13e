/*
 * List entry for a learning point, shown either in a menu panel or inside a page, whose look
 * depends on its topic type and on its current and highlighted state. init loads the default
 * colours, icons and separator metrics from properties. applyStyle replaces them with the page
 * variants, and setHighlighted reapplies the display colours and indents. Painting draws the
 * background or bottom border, then the inherited content, then a numbered label with an optional
 * marker and video icon, and last a separator. setupClickBehavior wires input through a
 * FocusHoverListener and an ItemActionListener. navigateToLocation unloads nearby page media
 * before moving to the item's location.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.ScrollablePage;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.container.LearningPointsContainer;
import com.zenvinor.cca.awt.event.FocusHoverListener;
import com.zenvinor.cca.awt.media.MediaManager;
import com.zenvinor.cca.io.courseinterface.CourseIndex;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.player.PlayerControl;
import com.zenvinor.cca.util.LocationUtil;
import com.zenvinor.cca.util.LocationId;
import com.zenvinor.cca.io.courseinterface.ItemDefinition;
import com.zenvinor.shared.awt.event.ItemEventAdapter;
import com.zenvinor.shared.awt.image.SizedImage;
import com.zenvinor.shared.io.ResourceLoader;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

public class LearningPointItemAwt extends ListItem implements
        FocusListener
{

  /**
   * Set through setContainer. When present, gaining focus asks it to scroll this item into view,
   * so it must also be a TitledContainerAwt.
   */
  protected LearningPointsContainer container;

  /**
   * Separator metrics are read in init and overwritten by applyStyle. separatorHeight is also
   * added to the item's height when its size is computed.
   */
  protected int separatorDescent;

  protected int separatorIndent;

  protected int separatorLength;

  protected int separatorHeight;

  protected String separatorColor;

  /**
   * Marks the learning point now in progress. It selects the current background and foreground
   * colour names.
   */
  boolean current = false;

  String currentForegroundColor;

  String focusForegroundColor;

  String foregroundColor;

  String currentBackgroundColor;
  /**
   * Indents used only by the highlighted paint path. They stay zero until setHighlighted or
   * applyStyle reads them from properties.
   */
  int imageIndent;
  int textIndent;
  /**
   * Controls whether the video icon is drawn and whether room is reserved for it in
   * getAvailableWidth.
   */
  boolean iconEnabled;
  /**
   * Topic type flags. Each topic setter clears the other two types, so at most one of plain,
   * pointer and info is set through them.
   */
  boolean plainTopic;
  boolean pointerTopic;

  /**
   * Set by applyStyle. It decides whether scrollToView scrolls the parent page or the menu panel.
   */
  boolean inPage = false;
  boolean infoTopic = false;
  boolean expanded;

  /**
   * When true, the marker icon is painted beside the number, so icon must then be loaded.
   */
  boolean marked;

  /**
   * Switches painting to the indented layout. It is also what isInCaptionContainer reports.
   */
  boolean highlighted = false;

  /**
   * When set, isInside accepts every point, and freeAllResources frees this listener too.
   */
  ButtonItem stateListener;
  SizedImage videoDisabledIcon;

  SizedImage videoIcon;
  /**
   * MouseListener class cached on its first lookup by name in hasMouseListener.
   */
  static Class mouseListenerClass;
  SizedImage icon;
  PlayerControl pageController;
  LocationId locationId;

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
   * exception.
   */
  static Class loadClass( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  public void focusLost( FocusEvent e )
  {
  }

  public void focusGained( FocusEvent e )
  {
    if( null != container )
    {
      ( (TitledContainerAwt) container ).scrollIfNeeded( this );
    }

  }

  public void setContainer( LearningPointsContainer container )
  {
    this.container = container;
  }

  public void resetState()
  {
    super.resetState();
  }

  public void setExpanded( boolean value )
  {
    expanded = value;
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  /**
   * Draws only the bottom edge, one pixel above the lower bound and across the full width. It
   * draws on a copy of the graphics that is then disposed, so the caller's colour is left
   * unchanged.
   */
  public void paintBorder( Graphics g, int x, int y )
  {
    if( drawBorder )
    {
      Graphics myGrfx = g.create();
      myGrfx.setColor( PlayerContext.getInstance().getColor(
              getBorderColorPropName() ) );

      int adjY = y + getBounds().height - 1;
      myGrfx.drawLine( x, adjY, x + getBounds().width, adjY );
      myGrfx.dispose();
    }
  }

  /**
   * Draws on the item's last pixel row, starting separatorIndent to the right of i. For example, i
   * 0, indent 10 and length 200 give a line from x 10 to x 210.
   */
  public void paintSeparator( Graphics g, int i, int j )
  {

    int s_y = ( height - 1 );
    int x = i + separatorIndent;

    g.setColor( PlayerContext.getInstance().getColor( separatorColor ) );
    g.drawLine( x, s_y, x + separatorLength, s_y );

  }

  /**
   * Highlighted items fill the background from imageIndent and skip the border. Other items fill
   * from the left edge and add the bottom border when drawBorder is set. The separator is painted
   * last so it lies over the content.
   */
  public void paint( Graphics g, int cy, int orientation )
  {
    if( highlighted )
    {
      paintItemBackground( g, imageIndent, 0 );
    }
    else
    {
      paintItemBackground( g, 0, 0 );

      if( drawBorder )
      {
        paintBorder( g, 0, 0 );
      }
    }
    super.paint( g, cy, orientation );
    paintSeparator( g, cy, orientation );
  }

  /**
   * A current item always uses the current background colour, whatever name the parent holds.
   */
  public String getBackgroundColorPropName()
  {
    if( current )
    {
      return currentBackgroundColor;
    }
    return super.getBackgroundColorPropName();
  }

  /**
   * A highlighted item that has focus always paints its background. In every other case the stored
   * backgroundPainted flag decides.
   */
  public boolean getPaintBackground()
  {
    if( highlighted )
    {
      if( hasFocus() )
      {
        return true;
      }
      return backgroundPainted;
    }
    return backgroundPainted;
  }

  /**
   * Width of the number label in the text font. It is used to place the marker after the number.
   */
  public int getIconWidth( Graphics g )
  {
    return textItem.getLabelWidth( numberLabel, g, textItem.getTextFont() );
  }

  /**
   * There are two layouts. Highlighted items put the marker at imageIndent and the text at
   * textIndent, whatever indent is passed. Other items put the marker at twice the indent plus the
   * label width, so indent 5 and label 12 give x 22. In both layouts focus selects the focus
   * foreground for the text. The video icon is right-aligned at the available width when enabled
   * and when video is supported.
   */
  protected void paintNumberItem( Graphics g, int indent, int spacing, NumberTextItem itemText )
  {
    if( highlighted )
    {
      if( marked )
      {
        icon.draw( g, imageIndent, spacing );
      }
      if( hasFocus() )
      {
        textItem.setColorPropName( focusForegroundColor );
      }
      else
      {
        textItem.setColorPropName( getForegroundColorPropName() );
      }

      super.paintNumberItem( g, textIndent, spacing, textItem );

      int iconImageWidth = textItem.getTextOffset() - textIndent;

      if( isIconEnabled() && Settings.isVideoSupported() )
      {
        // The spare height is halved only when it exceeds 1 so the icon is centred. For example,
        // height 30 and an icon 16 high give 14, and so a y of 7. A spare of 0 or 1 is used
        // unchanged, and a negative spare puts the icon above the top.
        int imageYOffset = height - videoIcon.getHeight();

        if( imageYOffset > 1 )
        {
          imageYOffset = imageYOffset / 2;
        }
        if( Settings.isVideoAvailable() )
        {
          videoIcon.draw( g, getAvailableWidth() -
                  videoIcon.getWidth(), imageYOffset );
        }
        else
        {
          videoDisabledIcon.draw( g, getAvailableWidth() -
                  videoIcon.getWidth(), imageYOffset );
        }
      }
    }
    else
    {
      if( marked )
      {
        int start = getIconWidth( g );
        icon.draw( g, ( 2 * indent ) + start, spacing );

        textItem.setColorPropName( getTextColorPropName() );

      }

      if( hasFocus() )
      {
        textItem.setColorPropName( focusForegroundColor );
      }
      else
      {
        textItem.setColorPropName( getForegroundColorPropName() );
      }

      super.paintNumberItem( g, indent, spacing, textItem );
      if( isIconEnabled() && Settings.isVideoSupported() )
      {
        int imageYOffset = height - videoIcon.getHeight();

        if( imageYOffset > 1 )
        {
          imageYOffset = imageYOffset / 2;
        }
        if( Settings.isVideoAvailable() )
        {
          videoIcon.draw( g, getAvailableWidth() -
                  videoIcon.getWidth(), imageYOffset );
        }
        else
        {
          videoDisabledIcon.draw( g, getAvailableWidth() -
                  videoIcon.getWidth(), imageYOffset );
        }
      }
    }
  }

  /**
   * The hover listener is marked to ignore the input lock. Action events go to an
   * ItemActionListener for navigation.
   */
  public void setupClickBehavior()
  {
    hoverListener = new FocusHoverListener( this );
    addListener( hoverListener );
    ( (ItemEventAdapter) hoverListener ).setIgnoreLock( true );
    addActionListener( new ItemActionListener( this ) );
  }

  /**
   * Chooses the active or disabled marker for pointer and plain topics. For any other topic type
   * icon is left unchanged.
   */
  private void loadIcon( boolean active )
  {
    if( pointerTopic )
    {
      if( active )
      {
        icon = ResourceLoader.loadImage(
                "menupnl/lp_pt_active.gif",
                true );
      }
      else
      {
        icon = ResourceLoader.loadImage(
                "menupnl/lp_pt_disabled.gif",
                true );
      }

    }
    else
    {
      if( plainTopic )
      {
        if( active )
        {
          icon = ResourceLoader.loadImage(
                  "menupnl/lp_nt_active.gif",
                  true );
        }
        else
        {
          icon = ResourceLoader.loadImage(
                  "menupnl/lp_nt_disabled.gif",
                  true );
        }

      }
    }
  }

  /**
   * Inactive items take the dimmed colour. Active ones take the current or the normal foreground,
   * depending on current.
   */
  private void updateColors( boolean active )
  {
    loadIcon( active );
    if( !active )
    {
      setForegroundColorPropName( getDimmedColorProp() );
    }
    else
    {
      if( current )
      {
        setForegroundColorPropName( currentForegroundColor );
      }
      else
      {
        setForegroundColorPropName( foregroundColor );
      }
    }
  }

  /**
   * Only pointer and plain topics change their enabled state and colours. For other types the call
   * does nothing.
   */
  public void setEnabled( boolean status )
  {
    if( pointerTopic || plainTopic )
    {
      super.setEnabled( status );
      updateColors( status );
    }
  }

  /**
   * Colours are updated in both directions. Disabling detaches the hover listener from mouse,
   * motion and key events, and also from focus events if it handles them. It stops content focus
   * and, unless focus is fixed by settings, traversal focus too. Enabling reverses these steps,
   * guarded by hasMouseListener.
   */
  public void setHoverEnabled( boolean status )
  {
    updateColors( status );
    if( !status )
    {
      removeMouseListener( hoverListener );
      removeMouseMotionListener( hoverListener );
      removeKeyListener( hoverListener );
      if( hoverListener instanceof FocusListener )
      {
        removeFocusListener( hoverListener );
      }
      setAllowContentFocus( false );
      if( !Settings.getInstance().isFocusFixed() )
      {
        setFocusTraversable( false );
      }
    }
    else
    {
      // Re-register the listener only if it is not already attached.
      if( !hasMouseListener() )
      {
        addListener( hoverListener );
        setAllowContentFocus( true );
        if( !Settings.getInstance().isFocusFixed() )
        {
          setFocusTraversable( true );
        }
      }
    }
  }

  /**
   * Looks for the hover listener among the registered MouseListener instances using equals. It
   * returns false if the listener was never added or has been removed.
   */
  public boolean hasMouseListener()
  {
    EventListener listeners[] = getListeners( mouseListenerClass == null ?
            ( mouseListenerClass = loadClass(
            "java.awt.event.MouseListener" ) ) : mouseListenerClass );
    for( int i = 0; i < listeners.length; i++ )
    {
      if( listeners[i].equals( hoverListener ) )
      {
        return true;
      }
    }
    return false;
  }

  public void setLocationId( LocationId locId )
  {
    locationId = locId;
  }

  /**
   * Without a location id, only Bi or Bc mode navigates, and it goes to the course start. With an
   * id and a current page, nothing happens if the page is already there. Otherwise the media of
   * the current page and of its previous and next locations are unloaded before navigating. With
   * no current page it navigates directly.
   */
  public void navigateToLocation()
  {
    if( locationId != null )
    {
      PageAwt page = pageController.getCurrentPage();
      if( page != null )
      {
        if( !page.getLocID().equals( locationId ) )
        {
          CourseIndex index = pageController.getCourse().getIndex();
          LocationId parent = page.getLocID();
          LocationId lastMenuId = index.getPreviousLocation( parent );
          LocationId nextMenuId = index.getNextLocation( parent );
          MediaManager.getInstance().unload( parent.toString() );
          // A neighbour that is the target itself is skipped, so its media is not unloaded right
          // before moving to it.
          if( lastMenuId != null && !lastMenuId.equals( locationId ) )
          {
            MediaManager.getInstance().unload( lastMenuId.toString() );
          }
          if( nextMenuId != null && !nextMenuId.equals( locationId ) )
          {
            MediaManager.getInstance().unload( nextMenuId.toString() );
          }
          pageController.navigateTo( locationId );
        }

      }
      else
      {
        pageController.navigateTo( locationId );
      }
    }
    else
    {
      if( Settings.getInstance().isBiMode() || Settings.getInstance().isBcMode() )
      {
        pageController.navigateTo( LocationUtil.toLocationId(
                pageController.getCourse().getIndex().getStartId() ) );
      }
    }
  }

  public boolean isInCaptionContainer()
  {
    return highlighted;
  }

  public void setStateListener( LearningPointsItem item )
  {

    stateListener = item;
  }

  public void setPageController( PlayerControl controller )
  {
    pageController = controller;
  }

  /**
   * Setting current marks the item and applies the current colours and the current-position icon.
   * Clearing it restores the display background and normal foreground and removes the icon, and
   * because marked becomes false no marker is drawn.
   */
  public void setCurrent( boolean parm1 )
  {
    marked = parm1;
    current = parm1;
    if( current )
    {
      setForegroundColorPropName( currentForegroundColor );
      setBackgroundColorPropName( currentBackgroundColor );
      icon = ResourceLoader.loadImage( "menupnl/lp_current.gif",
              true );
    }
    else
    {
      setBackgroundColorPropName( getDisplayBackground() );
      setForegroundColorPropName( foregroundColor );
      icon = null;
    }

  }

  /**
   * Releases the three icons and the state listener, each only if present, then drops the
   * navigation references.
   */
  public void freeAllResources()
  {
    super.freeAllResources();
    if( icon != null )
    {
      icon.release();
      icon = null;
    }
    if( videoIcon != null )
    {
      videoIcon.release();
      videoIcon = null;
    }
    if( videoDisabledIcon != null )
    {
      videoDisabledIcon.release();
      videoDisabledIcon = null;
    }
    if( stateListener != null )
    {
      stateListener.freeAllResources();
      stateListener = null;
    }
    locationId = null;
    pageController = null;

  }

  /**
   * Drops only the navigation references and keeps the icons loaded.
   */
  public void freePageResources()
  {
    super.freePageResources();
    locationId = null;
    pageController = null;
  }

  public boolean isIconEnabled()
  {
    return iconEnabled;
  }

  public void setIconEnabled( boolean value )
  {
    iconEnabled = value;
  }

  /**
   * Setting the flag reapplies the display background and normal foreground to text and border,
   * and reads both indents. Clearing it only resets the flag and leaves colours and indents as
   * they were.
   */
  public void setHighlighted( boolean value )
  {
    highlighted = value;
    if( highlighted )
    {
      setBackgroundColorPropName( getDisplayBackground() );
      setForegroundColorPropName( foregroundColor );
      setTextColorPropName( getForegroundColorPropName() );
      setBorderColorPropName( getForegroundColorPropName() );
      textIndent = ( (PageItemAwt) this ).props.getInt( "lp.item.text.indent" );
      imageIndent = ( (PageItemAwt) this ).props.getInt( "lp.item.image.indent" );
      backgroundPainted = true;
    }
  }

  /**
   * Each topic setter marks the item and clears the other two types. Plain and pointer topics also
   * turn background painting off, while the info topic loads its own icon and leaves that flag
   * alone.
   */
  public void setPlainTopic()
  {
    plainTopic = true;
    infoTopic = false;
    pointerTopic = false;
    marked = true;
    backgroundPainted = false;

  }

  public boolean isPlainTopic()
  {
    return plainTopic;
  }

  public void setPointerTopic()
  {
    pointerTopic = true;
    infoTopic = false;
    plainTopic = false;
    marked = true;
    backgroundPainted = false;

  }

  public boolean isPointerTopic()
  {
    return pointerTopic;
  }

  /**
   * Resets the type and background painting but leaves marked and icon unchanged.
   */
  public void clearTopicType()
  {
    infoTopic = false;
    pointerTopic = false;
    plainTopic = false;
    setPaintBackground( false );
  }

  public void setInfoTopic()
  {
    infoTopic = true;
    pointerTopic = false;
    plainTopic = false;
    marked = true;
    icon = ResourceLoader.loadImage( "menupnl/icon_topic_info.gif",
            true );

  }

  /**
   * Applies the page ("tp.") property set whatever value is; value only sets inPage. It must run
   * after init because it overwrites colours, indents and separator metrics. Reading
   * getAvailableWidth for the separator length can also resize the text item.
   */
  public void applyStyle( boolean value )
  {
    inPage = value;
    backgroundFill = ( (PageItemAwt) this ).props.getInt( "tp.lp.item.background.fill" );

    foregroundColor = ( (PageItemAwt) this ).props.getString( "tp.lp.item.foreground.color" );

    focusForegroundColor = ( (PageItemAwt) this ).props.getString( "tp.lp.item.focus.foreground.color" );

    setNormalBackground( ( (PageItemAwt) this ).props.getString( "tp.lp.item.background.color" ) );

    setFocusBackground( ( (PageItemAwt) this ).props.getString( "tp.lp.item.focus.background.color" ) );

    setDisplayBackground( getNormalBackground() );

    setBackgroundColorPropName( getDisplayBackground() );
    setForegroundColorPropName( foregroundColor );
    setTextColorPropName( getForegroundColorPropName() );
    setBorderColorPropName( getForegroundColorPropName() );
    textIndent = ( (PageItemAwt) this ).props.getInt( "lp.item.text.indent" );

    imageIndent = ( (PageItemAwt) this ).props.getInt( "lp.item.image.indent" );

    backgroundPainted = true;
    double xPos = 0.0D;
    textItem.setColorPropName( focusForegroundColor );
    separatorHeight = ( (PageItemAwt) this ).props.getInt( "tp.lp.resource.item.separator.height" );

    double width = getAvailableWidth();

    separatorLength = (int) width;
    xPos = ( (PageItemAwt) this ).props.getInt( "tp.lp.resource.item.separator.indent" );

    separatorIndent = (int) xPos;
    separatorDescent = ( (PageItemAwt) this ).props.getInt( "tp.lp.resource.item.separator.descent" );
  }

  public boolean isInPage()
  {
    return inPage;
  }

  public boolean isInfoTopic()
  {
    return infoTopic;
  }

  /**
   * Scrolls to the vertical range of this item's bounds. It uses the parent page when inPage is
   * set, and otherwise the controller's menu panel, so pageController must then be set.
   */
  public void scrollToView()
  {
    int start = ( (Component) this ).getBounds().y;
    int end = start + ( (Component) this ).getBounds().height;

    if( inPage )
    {
      ( (ScrollablePage) (Object) ( (PageItemAwt) this ).getParentPage() ).scrollToRange( start, end );
    }
    else
    {
      pageController.getMenuPanel().scrollToRange( start, end );
    }

  }

  /**
   * With a state listener attached, every point counts as inside, so
   * ItemInputListener.mouseReleased activates the item wherever the release lands.
   */
  public boolean isInside( Point point )
  {
    if( stateListener != null )
    {
      return true;
    }
    else
    {
      return super.isInside( point );
    }
  }

  /**
   * Returns the parent's width unchanged. When the video icon is shown, it narrows the text item
   * to leave room for the icon plus textIndent, for example width 300, icon 20 and indent 8 give
   * 272. It also writes that width into the item attributes. Height is recomputed only when this
   * width changes.
   */
  public int getAvailableWidth()
  {
    int indent = super.getAvailableWidth();
    if( isIconEnabled() && Settings.isVideoSupported() &&
            textItem != null )
    {
      int iconImageWidth;
      if( videoIcon != null )
      {
        iconImageWidth = videoIcon.getWidth() +
                textIndent;
      }
      else
      {
        iconImageWidth = 0;
      }
      boolean resetLayout = false;
      int adjWidth = indent - iconImageWidth;
      PageItemAwt myAttrs = ( (PageItemAwt) textItem );
      if( myAttrs.getAttrWidth() != adjWidth )
      {
        resetLayout = true;
        textItem.setAttrWidth( adjWidth );
        ItemAttributes attrs = myAttrs.getAttributes();
        if( attrs != null )
        {
          attrs.setAttribute( "width", String.valueOf( adjWidth ) );
        }
      }
      if( resetLayout )
      {
        height = textItem.getTextHeight() +
                ( 2 * padding ) + separatorHeight;
      }
    }
    return indent;

  }

  /**
   * A label equal to "" gives zero height, while a null label is laid out normally. Otherwise the
   * layout is forced, separatorHeight is added, and the height is raised to at least the
   * decoration's height. For example, 20 plus 1 with a 24 high decoration gives 24.
   */
  public Dimension getPreferredSize()
  {
    if( ( getLabelText() != null ) && ( getLabelText().equals( "" ) ) )
    {
      return new Dimension( getAvailableWidth(), 0 );
    }
    else
    {
      layoutPending = true;
      updateLayout();
      height += separatorHeight;
      if( decoration != null )
      {
        height = Math.max( height,
                ( (SizedImage) decoration ).getHeight() );
      }
    }
    return new Dimension( getAvailableWidth(),
            height );
  }

  /**
   * Loads the menu-panel defaults. The separator spans the LearningPointsContainer width, or the
   * BIBC variant in Bi or Bc mode. The item registers itself for focus so that focusGained can
   * scroll its container.
   */
  public void init( ItemDefinition itemdefinition )
  {
    super.init( itemdefinition );
    marked = false;
    setEnabled( true );
    setFocusTraversable( true );
    addFocusListener( this );
    setBackgroundColorPropName( ( (PageItemAwt) this ).props.getString( "item.background.color" ) );

    backgroundFill = ( (PageItemAwt) this ).props.getInt( "lp.item.background.fill" );

    icon = ResourceLoader.loadImage( "menupnl/lp_pointer.gif",
            true );

    videoIcon = ResourceLoader.loadImage( "cmap/video.png", true );

    videoDisabledIcon = ResourceLoader.loadImage(
            "cmap/video_disabled.png", true );

    foregroundColor = ( (PageItemAwt) this ).props.getString( "lp.item.foreground.color" );

    currentForegroundColor = ( (PageItemAwt) this ).props.getString( "lp.item.current.foreground.color" );

    focusForegroundColor = ( (PageItemAwt) this ).props.getString( "lp.item.focus.foreground.color" );

    setNormalBackground( ( (PageItemAwt) this ).props.getString( "lp.item.background.color" ) );

    setFocusBackground( ( (PageItemAwt) this ).props.getString( "lp.item.focus.background.color" ) );

    setDisplayBackground( getNormalBackground() );

    currentBackgroundColor = ( (PageItemAwt) this ).props.getString( "lp.item.current.background.color" );

    separatorColor = ( (PageItemAwt) this ).props.getString( "resource.item.separator.color" );

    separatorHeight = ( (PageItemAwt) this ).props.getInt( "lp.resource.item.separator.height" );

    separatorLength = PlayerContext.getInstance().getComponentWidth( "LearningPointsContainer" );

    if( Settings.getInstance().isBiMode() || Settings.getInstance().isBcMode() )
    {
      separatorLength = PlayerContext.getInstance().getComponentWidth( "LearningPointsContainerBIBC" );
    }

    separatorIndent = ( (PageItemAwt) this ).props.getInt( "resource.item.separator.indent" );

    separatorDescent = ( (PageItemAwt) this ).props.getInt( "resource.item.separator.descent" );
  }

  public LearningPointItemAwt()
  {
    infoTopic = false;
    inPage = false;
    pointerTopic = false;
    plainTopic = false;
    iconEnabled = false;
    textIndent = 0;
    imageIndent = 0;
    current = false;
    container = null;
  }

}
