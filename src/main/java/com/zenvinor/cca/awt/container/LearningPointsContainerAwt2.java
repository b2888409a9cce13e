/*
 * Lays out a learning-points panel with BorderLayout: a content container centered inside a
 * wrapper, a side panel on the west, and a close button on the east. init calls the base init,
 * switches to BorderLayout and stores the player session. setContent and setSidePanel then place
 * children using BorderLayout constraints, and the first setContent call also creates the close
 * button. Focus requests go to the side panel when it has components, and package classes reach
 * the session through the static getPlayer.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.shared.player.PlayerListener;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

public class LearningPointsContainerAwt2 extends TitledContainerAwt implements PlayerListener
{
  protected LearningPointsItem learningPoints;
  protected zb   closeButton;
  protected ContainerAwt sidePanel;
  protected ContainerAwt content;
  private PlayerState player;


  public LearningPointsContainerAwt2()
  {
    content = null;
    sidePanel = null;
    closeButton = null;
    learningPoints = null;
  }

  public void requestFocus()
  {
    if ( sidePanel != null &&
         (( Container ) sidePanel ).getComponentCount() > 0 )
      sidePanel.requestFocus();
    else
      super.requestFocus();
  }


  public void setLearningPoints( LearningPointsItem l )
  {
    learningPoints = l;
  }

  protected void createCloseButton()
  {
    // The button is built by class name with the style key CloseLearningPointsButton, and its
    // action and key listeners are given this container.
    closeButton = (zb) ComponentFactory.createByClass("com.zenvinor.cca.awt.item.zb", "CloseLearningPointsButton");
    (( PageItemAwt )closeButton ).setPosition( "east" );
    closeButton.addActionListener( new CaptionToggleListener(this ) );
    (( Component ) closeButton  ).addKeyListener( new FocusTrapKeyListener( this ) );
    com.zenvinor.shared.util.AwtUtil.registerFocusComponent( ( Component ) closeButton );
    ColorUtil.applyColors( closeButton );
    (( PageItemAwt) closeButton).setAllowContentFocus(false);
   (( ShortcutItemAwt) closeButton).setOverrideModalDialog(true);
    childComponents.addElement( closeButton );
    // The button is kept in childComponents and is also placed at the border constraint converted
    // from its "east" position.
    add( closeButton, AudioTypeChecker.toBorderConstraint( (( PageItemAwt )closeButton ).getPosition()) );
  }

  public void setContent( ContainerAwt container )
  {
    if( container != null )
    {
        // The FlowLayout wrapper with zero gaps keeps the content at its preferred size and
        // centered, since a component added directly to BorderLayout.CENTER would be stretched to
        // fill it.
        ContainerAwt wrapper = new ContainerAwt();
        ((Container) wrapper).setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
        container.addToParent( wrapper, null );
        this.add( wrapper, BorderLayout.CENTER );
        addChildComponent( container );
        content = container;
    }
    // The close button is created only once, and it is created even when container is null.
    if ( closeButton == null )
      createCloseButton();
  }

  public void setSidePanel( ContainerAwt container )
  {
    String position =  "West" ;
    // In screen-reader or accessibility mode the side panel goes to Center instead of West.
    if ( AppSettings.getInstance().isScreenReaderMode() ||
          AppSettings.getInstance().isAccessibilityEnabled()  )
      position =  "Center";

    container.addToParent( this, position );
    addChildComponent( container );
    sidePanel = container;
    // The side panel must be a LearningPointsContainerAwt with at least one item; that first item
    // gets the colours, a TabKeyAdapter bound to this container, and focus registration.
    ColorUtil.applyColors( ((LearningPointsContainerAwt) sidePanel).getItems()[0] );
    (( Component ) (((LearningPointsContainerAwt) sidePanel  ).getItems()[ 0 ] )   ).addKeyListener( new TabKeyAdapter( this ));
    com.zenvinor.shared.util.AwtUtil.registerFocusComponent( ( Component ) ((LearningPointsContainerAwt) sidePanel).getItems()[ 0 ] );
  }


  public void init(ContainerData courseInterface)
  {
	super.init( courseInterface );
    ((Container) this).setLayout( new BorderLayout() );
    player = (( CoursePlayer )
					PlayerContext.getPlayer() ).getSession();
  }

    static PlayerState getPlayer(LearningPointsContainerAwt2 container) {
      return container.player;
    }
  }
