/*
 * Holds the assessment and simulation toolbars as cards in a CardLayout, creating each through the
 * course player's ToolbarFactory the first time it is shown. Showing one makes it the factory's
 * active toolbar, refreshes the factory, flips to its card and expands the panel. Collapsing hides
 * the panel and gives it zero preferred height. disposeToolbars releases both toolbars and then
 * sets the layout, card names and factory to null.
 */
package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.Toolbar;
import com.zenvinor.shared.awt.ToolbarFactory;
import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class ToolbarCardPanel extends ToolbarBase {
   
    /**
     * Fetched from the PlayerContext, which must be a CoursePlayer, then cached until
     * disposeToolbars clears it.
     */
    protected ToolbarFactory getToolbarHost() {
        if(null == toolbarHost)
            toolbarHost = ((CoursePlayer)PlayerContext.getContext()).getToolbarFactory();
        return toolbarHost;
    }

    public boolean isActiveToolbar(Toolbar toolbar) { 
        //returns true if passed toolbar is the current assessment or sim toolbar 
        //that is showing.  Otherwise returns false.
        boolean retVal = false;
        
        //ErrorDef: if input arg is null or no toolbar is currently active, we'll 
        //get false.  If one is active, return whether the current active toolbar
        //is the same as the one passed in.
        if ( null != toolbar ) {
          // Compared by identity, so a null argument gives false even while neither toolbar
          // exists.
          retVal = (toolbar == assessToolbar) || ( toolbar == simToolbar );        
        }  
        return retVal;
    }

    protected void paintToolbarBackground(Graphics g) {
        
        // The named color fills the preferred size, and any failure is ignored. A background image
        // is then drawn over it, scaled to the current size.
        if(getColorName() != null){
            g.setColor(PlayerContext.getContext().getColor(getColorName()));
            try{
                g.fillRect(0,0,getPreferredSize().width, getPreferredSize().height);            	
            }catch(Exception e){}
        }
        
        if(super.backgroundImage != null)
            g.drawImage(super.backgroundImage.getImage(),0,0,getSize().width, getSize().height,this);        
    }

    public void setBackgroundImage(BackgroundImage backgroundimage){
            super.backgroundImage = backgroundimage;
    }

    /**
     * Runs once from the constructor: the "toolbar.background.image" item wins over the
     * "toolbar.color" color.
     */
    private void applyBackground(){
        if(backgroundPending)
        {
            ImageItem cachedimageitem = getImageItem("toolbar.background.image");
            if(cachedimageitem != null)
                setBackgroundImage( cachedimageitem.getImageObj() );
            else
                applyColor("toolbar.color");
            backgroundPending = false;
        }
    }

    public Dimension getPreferredSize() {
        int i = PlayerContext.getIntProperty("mainPanel.width");
        int j = PlayerContext.getIntProperty("toolbar.height");
        // A parent's width overrides the mainPanel.width property; collapsing sets the height to
        // 0.
        if(getParent() != null)
            i = getParent().getBounds().width;
        if(collapsed)
            j = 0;
        return new Dimension(i,j);
    }

    public Toolbar showSimToolbar() {        
        // The first call creates the toolbar and adds it under simCardName; later calls reuse it.
        if (simToolbar == null) {
        	simToolbar = getToolbarHost().createSimToolbar();        	
            add(simCardName,(Component)simToolbar);
        } 
        
        getToolbarHost().setActiveToolbar(simToolbar);
        getToolbarHost().refresh();    
        cards.show(this, simCardName);
        setCollapsed(false);    
        return simToolbar;
    }
   
    public AssessmentToolbar showAssessToolbar() {       
        if (assessToolbar == null) {
            assessToolbar = (AssessmentToolbar)getToolbarHost().createAssessToolbar();
            add(assessCardName,assessToolbar);
        } 
        
        getToolbarHost().setActiveToolbar(assessToolbar);
        getToolbarHost().refresh();
        cards.show(this, assessCardName);
        setCollapsed(false);
        return assessToolbar;
    }
    
    // A collapsed panel is hidden and reports a preferred height of zero.
    public void setCollapsed(boolean collapsed) {
       this.collapsed = collapsed;
       setVisible(!collapsed);
    }
    
    /**
     * The assessment toolbar gets releaseResources and the sim toolbar gets dispose; each is then
     * removed from the CardLayout.
     */
    public void disposeToolbars(){
        if(assessToolbar != null){
            assessToolbar.releaseResources();
            cards.removeLayoutComponent(assessToolbar);
            assessToolbar = null;
        }
        if(simToolbar != null){
            simToolbar.dispose();
            cards.removeLayoutComponent((Component)simToolbar);
            simToolbar = null;
        }
        assessCardName = null;
        simCardName = null;
        cards = null;
        toolbarHost = null;
        super.dispose();
    }

  
    public ToolbarCardPanel() {
    
        simToolbar = null;
        assessToolbar = null;
        assessCardName = "AssessTBCard";
        simCardName = "SimTBCard";
        cards = new CardLayout();
        collapsed = false;
        backgroundPending = true;
        toolbarHost = null;
        // The layout is installed before applyBackground, and backgroundPending starts true so the
        // background is applied exactly once.
        setLayout(cards);
        applyBackground();
    }
    
    CardLayout cards;   
    String simCardName;
    String assessCardName;
    Toolbar simToolbar;
    AssessmentToolbar assessToolbar = null;
   
    private boolean collapsed;
    private boolean backgroundPending;
    private ToolbarFactory toolbarHost;
}
