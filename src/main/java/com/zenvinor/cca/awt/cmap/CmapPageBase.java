package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.ComponentFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.ComponentUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

/**
 * Base of the map pages made in code (007 assess/TestSummaryPage): the page is a border layout of
 * region containers (each names its place: north, center, south ...); the centre holds the header
 * map (the column titles) over the assess map (a row per section and objective, with its scores)
 * in a scroll area. The page brings them up to date each time it shows (updateDisplay).
 */
public abstract class CmapPageBase extends PageAwt
{
    protected AssessMap assessMap;
    protected HeaderMap headerMap;
    /** The page's regions, in the order they are laid out. */
    protected Vector regionContainers;
    /** The title that the page's badge shows. */
    protected String badgeTitle = "";
    /** The course's score (percent; -1 none yet) and where it comes from. */
    protected double courseScore = -1.0;
    protected CourseProgress courseProgress = new CourseProgress();
    private ScrollableContainerAwt mapScroll;

    protected abstract AssessMap getAssessMap();

    protected abstract HeaderMap getHeaderMap();

    /** The centre region's container (a page may make its own and register it). */
    protected ContainerAwt buildCenterContainer()
    {
        ContainerAwt container = (ContainerAwt)ComponentFactory.createComponent( ComponentUtil.createContainerConfig( "center_container", "containerstyle_cmap_center", "center_container" ) );
        container.setPosition( "center" );
        regionContainers.addElement( container );
        return container;
    }

    /** The page's items made in code: the centre with the header map over the assess map. */
    protected void loadItems( CourseInterface[] items )
    {
        if( regionContainers == null )
        {
            regionContainers = new Vector();
        }
        ContainerAwt center = buildCenterContainer();
        center.setLayout( new BorderLayout() );
        HeaderMap header = getHeaderMap();
        center.add( header, BorderLayout.NORTH );
        center.addChildComponent( header );
        AssessMap map = getAssessMap();
        map.setParentPage( this );
        map.init( ComponentUtil.createContainerConfig( "assess_map", "containerstyle_cmap_map", "map_container" ) );
        mapScroll = (ScrollableContainerAwt)ComponentFactory.createInstance( "com.zenvinor.cca.awt.container.ScrollableContainerAwt" );
        mapScroll.init( map, true );
        center.add( mapScroll, BorderLayout.CENTER );
        center.addChildComponent( mapScroll );
    }

    /** The page (its data names its style), then its regions laid out by their places. */
    public void init( CourseInitParams params )
    {
        super.init( params );
        loadItems( null );
        setLayout( new BorderLayout() );
        for( int i = 0; i < regionContainers.size(); i++ )
        {
            ContainerAwt region = (ContainerAwt)regionContainers.elementAt( i );
            String place = region.getPosition() == null ? "center" : region.getPosition();
            add( region, Character.toUpperCase( place.charAt( 0 ) ) + place.substring( 1 ).toLowerCase() );
            addChildComponent( region );
        }
    }

    /** The page shows again: its parts are brought up to date. */
    public void prepare()
    {
        super.prepare();
        updateDisplay();
    }

    /** The column titles and the rows with the scores as they are now. */
    public void updateDisplay()
    {
        HeaderMap header = getHeaderMap();
        if( header.getComponentCount() == 0 )
        {
            header.buildColumns( com.zenvinor.cca.player.CoursePlayer.getCourse() );
        }
        header.refreshColumns();
        getAssessMap().refresh();
        if( mapScroll != null )
        {
            mapScroll.initSize();
        }
        invalidate();
    }

    public boolean isSpecialPage()
    {
        return true;
    }

    /** The first enabled, visible and focusable item in the container, or null when it has none. */
    protected Component getFirstInteractiveItem( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( !components[i].isVisible() )
            {
                continue;
            }
            if( components[i] instanceof PageItemAwt )
            {
                if( components[i].isEnabled() && components[i].isFocusable() )
                {
                    return components[i];
                }
            }
            else if( components[i] instanceof Container )
            {
                Component found = getFirstInteractiveItem( (Container)components[i] );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    public void freeAllResources()
    {
        super.freeAllResources();
        if( assessMap != null )
        {
            assessMap.freeAllResources();
            assessMap = null;
        }
        if( headerMap != null )
        {
            headerMap.freeAllResources();
            headerMap = null;
        }
        regionContainers = null;
        mapScroll = null;
    }
}
