package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.media.AnimationPlayer;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.awt.image.ImageBuffer;
import com.zenvinor.shared.util.DebugConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A ContainerAwt that can show and hide itself through an animator.
 * While an animator is set, the container paints nothing itself and hands
 * a snapshot image of its contents to the animator instead.
 */
 
public class AnimatedContainerAwt extends ContainerAwt
{
	/**
	 * While set, painting and show/hide go through the animator.
	 */
	protected AnimationPlayer animator = null;
	protected Hashtable properties = new Hashtable();
	private ImageBuffer snapshot;

	public AnimatedContainerAwt(){
	    super();
    }
    
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
    }    
    
    public Dimension getPreferredSize()
    {
        return super.getPreferredSize();
    }    
    

    /**
        This method determines if the animated properties contain only keys
        that relate to the timing of the animation (duration, delay).
        @return true if there are only timing related keys present
    */
    protected boolean hasOnlyTimingKeys(Hashtable from, Hashtable to)
    {
        boolean result = false;
        
        // True when both tables are null or empty, or hold only "delay" and "duration". Example:
        // {delay, duration} gives true, while {x, delay} gives false.
        if(from != null) {
            Enumeration e = from.keys();
            while(e.hasMoreElements()) {
                String key = (String)e.nextElement();
                if(!(key.equals("delay") || key.equals("duration"))) {
                    result = true;
                    break;
                }
            }
        }
        if(!result && to != null) {
            Enumeration e = to.keys();
            while(e.hasMoreElements()) {
                String key = (String)e.nextElement();
                if(!(key.equals("delay") || key.equals("duration"))) {
                    result = true;
                    break;
                }
            }            
        }       
        return !result;
    }
    
    /**
     * This method returns the index of the container in its parent
     * @param parent the parent container holding the children
     * @return the index
     */        
    protected int indexInContainer(Container parent)
    {
        int result = 0;
        Component[] children = parent.getComponents();
        int i;
        // This container must be a child of parent, otherwise the scan runs past the array.
        for(i = 0; children[i] != this; i++) {}
        return i;
    }    

	public void paintChildren(Graphics g)
	{
		paintBackground(g);
		if(borderVisible) {
			paintBorder(g, 0, 0);
		}
		int len = getComponentCount();
		// Children are painted from last to first, so lower indices end up on top. Each child gets
		// graphics clipped to its bounds. A child's failure is printed and the rest still paint.
		for(int i = len - 1; i > -1; i--)
		{
			Component component = getComponent(i);
			Rectangle rect = component.getBounds();
			Graphics cg = g.create(rect.x, rect.y, rect.width, rect.height);
			try {
				component.paint(cg);
			} catch(Exception e) {
				e.printStackTrace();
			}
			finally{
				cg.dispose();
			}
		}
	}
	
	public ImageBuffer getSnapshot()
	{
		Image img = null;
		// Built once and cached. Layout is forced first so the image matches the current
		// arrangement. Bounds must be non-zero, as BufferedImage rejects a zero size.
		if(this.snapshot == null){
			this.doLayout();
			this.validate();
			img = new BufferedImage(this.getBounds().width, this.getBounds().height, 
							BufferedImage.TYPE_4BYTE_ABGR_PRE);
			
			super.paint(img.getGraphics());
			snapshot = new ImageBuffer();
			snapshot.setImage(img);
		}
		return snapshot;
	}
	
	public void setVisible(boolean vis)
	{
		if(animator != null && !DebugConfig.getInstance().getBoolean("DISABLE_ANIMATION")) {
			// Hiding is skipped when the animator is already hidden. In this branch the
			// container's own visibility is left unchanged.
			if(((Component)animator).isVisible() || vis) {
				if(isVisible() && !vis) {
					
				}
				animator.setSnapshot(getSnapshot());
				animator.animate(vis);
				
			}
		} else{
			super.setVisible(vis);
		}
	}	

	public void paint(Graphics g)
	{
		if(animator == null) {
			super.paint(g);
		}
	}
	
    public void init(CourseInterface ci){
	    super.init(ci);	    
    } 	
}
