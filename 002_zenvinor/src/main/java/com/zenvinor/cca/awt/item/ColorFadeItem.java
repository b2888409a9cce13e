/*
 * Shows an item's path as styled text whose color fades step by step from a start RGB to a target
 * RGB. Painting a fresh item resets the color to the start and calls startFade, which marks it
 * animating and activates its own fade task. Each advanceFade call then moves the color one step
 * through stepFade, rewrites the text's color tag and repaints, until every channel reaches the
 * target and setFadeComplete(true) snaps to it. The flags animating, animationDone and
 * fadeComplete decide whether paint restarts the fade, whether startFade acts and whether stepFade
 * moves at all. Three static fade tasks and their threads are shared by all instances.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.shared.awt.FadeTarget;
import com.zenvinor.shared.awt.FadeTask;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;
import com.zenvinor.shared.util.CaretController;

import java.awt.Color;
import java.awt.Graphics;

/**
 *    
 * ColorFadeItem displays a path, and then fades that path from a start color
 * to a target color.
 */
public class ColorFadeItem extends TextItemAwt  implements FadeTarget {
	  
  /**
   * fadeComplete stops stepFade from moving the color; animationDone keeps startFade from acting
   * and, like animating, keeps paint from resetting to the start color; animating is true from
   * startFade until the fade completes or is stopped.
   */
  boolean fadeComplete=false, animationDone, animating;
  String savedText;

  //target and starting colors
  int targetR, targetG, targetB;
  int startR, startG, startB;

  //double increments for the steps computed from start, target and step count
  double stepR, stepG, stepB;
  
  //current rgb colors, derived from start and steps
  int currentR, currentG, currentB;
  
  /**
   * The item's own task: startFade activates it, setVisible(false) waits for it to stop, and
   * freeAllResources cancels and disposes it; with none set, startFade does nothing.
   */
  protected FadeTask itemFadeTask;
  
  private static Thread fadeThread3;
  private static Thread fadeThread2;
  private static Thread fadeThread1;

  /**
   * Shared by every instance: createFadeTasks fills each null slot, cancelAllFades disposes and
   * clears them, and stopAnimation and stopAllFades pause or reset whichever exist.
   */
  protected static FadeTask fadeTask3 = null;
  protected static FadeTask fadeTask2 = null;
  protected static FadeTask fadeTask1 = null;


  /**
   * Caches filled lazily by getDisplayName and cleared by setItemPath and freePageResources, so
   * they are rebuilt from the current path.
   */
  String itemPath; 
  String displayName;
  boolean started = false;

    /**
     * stopAnimation pauses the shared tasks and settles this item on its target color before each
     * existing shared task is reset.
     */
    public void stopAllFades() {

		stopAnimation();    	

    	if (fadeTask1 != null) {
    		fadeTask1.reset();
    	}
    	
    	if (fadeTask2 != null) {
    		fadeTask2.reset();
    	}

    	if (fadeTask3 != null) {
    		fadeTask3.reset();
    	}
	}

  /**
   * Ends the fade at once and is used both when the steps finish and when a running animation is
   * stopped.
   */
  public void snapToTarget() {
  	setAnimating( false );
    currentR = targetR;
    currentG = targetG;
    currentB = targetB;
    refreshPath();
    repaint();
    
  }
  
  /**
   * Both done flags move together; false restores the start color without repainting so the next
   * paint can run the fade again, while true snaps to the target and repaints.
   */
  public void setFadeComplete(boolean complete) {
	this.animationDone = complete;
	this.fadeComplete = complete;
	
	if (!complete) {
    	resetToStart();
	}
	else {
		snapToTarget();
	}
	
  }  

  private void resetToStart() {
	  
	  currentR = startR;
      currentG = startG;
      currentB = startB;
	  
  }
  public boolean isLooping() {
	  return false;
 }
 
 protected void onFadeStart() {
 }

 public void setAnimating(boolean b) {
  	animating = b;
  }
  
  //advances the fade by one step; returns 1 while the fade is still running
  protected int stepFade() {
  	boolean done = true;

  	if ( !fadeComplete ) {
  		done = false;
  		// The compound assignment narrows to int, but computeSteps rounds every step to a whole
  		// number, so each channel moves by exactly its step.
  		currentR += stepR;
  		currentG += stepG;
  		currentB += stepB;
  		
  		// A channel that reaches or passes its target, or whose step is zero, is clamped to the
  		// target. Example: start 0, target 255, count 10 gives step 26, so values run 26, 52, ...,
  		// 234 and then 260 is clamped to 255; a step of 0.3 rounds to 0 and that channel jumps to
  		// its target on the first call.
  		if ((stepR > 0 && currentR < targetR)||
  		    (stepR < 0 && currentR > targetR)) {
  		    done = false;
  		}
  		else {
  			currentR = targetR;
  		}
  		
  		if ((stepG > 0 && currentG < targetG)||
  			(stepG < 0 && currentG > targetG)) {
  			done = false;
  		}
  		else {
  			currentG = targetG;
  		}
  		
  		if ((stepB > 0 && currentB < targetB)||
  			(stepB < 0 && currentB > targetB)) {
  			done = false;
  		}
  		else {
  			currentB = targetB;
  		}
  		
  		// Only when all three channels sit on the target is fadeComplete set, which stops later
  		// calls from stepping.
  		if (currentR == targetR &&
  		    currentG == targetG &&
  		    currentB == targetB) {
  			done = true;
  			fadeComplete = true;
  		}
  	}

  	// Also reached when fadeComplete was already set, so a finished item snaps to its target again
  	// on each call.
  	if ( done ) {
  		setFadeComplete( true );   //implies !isAnimating()
  	}

  	return (done == false) ? 1 : 0;
  }
 
  //rounds halves away from zero
  public double roundSymmetric(double x) {

	// Mirroring negatives gives 2.5 -> 3 and -2.5 -> -3, where Math.round would give -2, so fades
	// up and down move by the same amount.
	if (x < 0.0) return -roundSymmetric(-x);
    return Math.floor(x + 0.5);
  } 
    

  //given the number of steps, and the precomputed start and end point colors
  //assign values to stepR, stepG, stepB
  protected void computeSteps( int count) {
  	 // count must be positive; zero gives infinite or NaN steps. Example: start 200, target 0,
  	 // count 8 gives -25 per step; start 0, target 5, count 2 gives 2.5, rounded to 3.
  	 stepR = (double)(targetR - startR)/(double)count;
  	 stepG = (double)(targetG - startG)/(double)count;
  	 stepB = (double)(targetB - startB)/(double)count;
  	 
  	 stepR = roundSymmetric(stepR);
  	 stepG = roundSymmetric(stepG);
  	 stepB = roundSymmetric(stepB);
  }
  public void setTargetColor(String c) {

  	super.setTargetColor(c);
  	// Only the target changes here; stepFade keeps using the steps from the last computeSteps
  	// call.
  	Color cl = PlayerContext.getInstance().parseColor(c);
  	
  	targetR = cl.getRed();
  	targetG = cl.getGreen();
  	targetB = cl.getBlue();
  }
  /**
   * Resets the fade so that it runs again on the next paint.
   */
  public void resetVisibility() {
	  
      setFadeComplete( false );
      refreshPath();
  }
  
  public void setVisible( boolean b ) {
	  
	  // Hiding a running item blocks the calling thread, polling every 250 ms until its task
	  // reports stopped; an interrupted sleep is ignored and the wait goes on.
	  if ( !b && animating &&  itemFadeTask != null ) {
		  
		  itemFadeTask.requestStop();
		  while ( !itemFadeTask.isStopped() ) {
			  
			try {
				Thread.sleep(250);
			} catch (Exception e) {
			}  
		  }
		  setAnimating( false );
	  } 
	  
	  super.setVisible( b );
  }
  
    /**
     * Dropping the references lets a later createFadeTasks build fresh tasks and threads.
     */
    public static void cancelAllFades() {
    	if ( fadeTask1 != null ) {
    		            
            fadeTask1.cancel();
            fadeTask1.dispose();
            fadeTask1 = null;
   		    fadeThread1 = null;
    	}

    	if ( fadeTask2 != null ) {
    		
            fadeTask2.cancel();
            fadeTask2.dispose();
            fadeTask2 = null;
   		    fadeThread2 = null;
    	}

    	if ( fadeTask3 != null ) {
    		
            fadeTask3.cancel();
            fadeTask3.dispose();
            fadeTask3 = null;
   		    fadeThread3 = null;
    	}
    }
  
    public void stopAnimation() {
  	  
  	  //pause all shared fade tasks

      if ( fadeTask1 != null ) {
          CaretController.pause( fadeTask1 );
      }
      
      if ( fadeTask2 != null ) {
          CaretController.pause( fadeTask2 );
      }
      
      if ( fadeTask3 != null ) {
          CaretController.pause( fadeTask3 );
      }
      
      // Only a running item is snapped; marking it done keeps paint and startFade from starting it
      // again.
      if ( this.animating ) {
  		  snapToTarget();
  		  this.animating = false;
  		  this.animationDone = true;
      }
    }
    
    public boolean isAnimating() {
    	return this.animating;
    }
    
 /**
  * Calls the superclass setItemPath directly, bypassing this class's override and its reset of the
  * fade state.
  */
 public void refreshPath() {
        if(itemPath != null)
            super.setItemPath(itemPath);
    }
    

 /**
  * Gets called whenever currentR,G,B values change - subclasses can override
  * to do something when the color is changed
  */
    protected void onFadeFrame() {
    	
    }
    
public void startFade() {

			// With no task set, animating stays false, so each paint resets to the start color
			// again.
			if ( !this.animationDone && itemFadeTask != null) {
				this.setAnimating( true );
				itemFadeTask.activate();
			}
	}
    
    protected void updateColorTag() {
  	  	setStyledText(" |c " + getHexColor() + " " + getDisplayName());	
    }

  //Advances the fade and repaints; returns true while the fade is still running.
  public boolean advanceFade() {
  		boolean complete;
    	// With animations disabled globally the item reports complete at once and its color stays
    	// where it is.
    	if ( !com.zenvinor.shared.awt.AnimationFlags.disabled ) {
    		complete = (stepFade() == 0);
    		if ( !complete ) {
    			// On the final step stepFade has already snapped to the target through
    			// setFadeComplete(true), so the tag is not rewritten.
    			updateColorTag();
    		}
            clippedPaint();
      } else {
      	complete = true;
      }

      return !complete;
  }

    protected void setCachedPath(String path) {
    	super.setCachedPath(path);
    	setRefreshNeeded(false);
    }
    
  public void paint(Graphics g) {
  	
  	if(com.zenvinor.shared.awt.AnimationFlags.disabled || AppConfig2.getInstance().isSet("DISABLE_ANIMATION")) {
          super.paint(g);
           return;
  	} 
  	
      if ( !(animating || animationDone) ) {  //let advance loop call paint
          resetToStart();
          super.paint(g);
        onFadeFrame();		
        startFade();
      } else {
      	super.paint(g);
      }
  }
  
  
 public void setItemPath(String p) {
	      
      // A null or unchanged path leaves the current fade untouched.
      if (p == null || p.equals (getPath())) {
          
            return;
                   
      }

      super.setItemPath (p);
      itemPath = null;  //refresh these on next paint
      displayName = null;
      // Rebuilds the caches at once: itemPath from getPath, then the display name from it.
      getDisplayName();
      this.animating = false;
      // Clears both done flags and restores the start color, so the next paint starts the fade for
      // the new path.
      this.setFadeComplete(false);
      return;
  
   }

  //get the css hex string 
  protected String getHexColor() {
  	// Each channel becomes two lowercase hex digits, zero-padded; e.g. 10, 255, 0 gives 0aff00.
  	// Channels are expected in 0..255.
  	String color;
  	
  	color = Integer.toHexString(currentR);
  	if (color.length() == 1) {
  	    color = "0" + color;
  	} 	
  		
  	String color2 = Integer.toHexString(currentG);
  	if (color2.length() == 1) {
  	    color2 = "0" + color2;
  	} 	
  	color += color2;
  	
  		
  	color2 = Integer.toHexString(currentB);
  	if (color2.length() == 1) {
  	    color2 = "0" + color2;
  	}
  	
  	return color+color2;
  }
  
  protected String getDisplayName() {
  	
  	String ext;
  	
  	if (itemPath == null) {
  		itemPath = this.getPath();
  	}
  	
  	// Built once and cached; a path whose extension is null or empty yields an empty name.
  	if (displayName == null) {
  	   displayName = com.zenvinor.shared.io.PathUtil.getFileName(itemPath);
       displayName = this.formatName(displayName);
       ext = com.zenvinor.shared.io.PathUtil.getExtension(itemPath);
       if (ext == null || ext.length() == 0) {
         displayName = "";
      }
     }
  	
  	return displayName;
  }
  
    public static void createFadeTasks() {
    	// Each slot is filled only while null, so repeated calls create no extra tasks or threads.
    	if (fadeTask1 == null) {
            fadeTask1 = new FadeTask();
            fadeThread1 = com.zenvinor.shared.awt.FadeTask.createThread(
                    40, "__FADE_TASK", 
                    5, fadeTask1);
			}
    	
    	if (fadeTask2 == null) {
            fadeTask2 = new FadeTask();
            fadeThread2 = com.zenvinor.shared.awt.FadeTask.createThread(
                    40, "__FADE_TASK2", 
                    5, fadeTask2);
			}
        
    	if (fadeTask3 == null) {
            fadeTask3 = new FadeTask();
            fadeThread3 = com.zenvinor.shared.awt.FadeTask.createThread(
                    40, "__FADE_TASK3", 
                    5, fadeTask3);
			}
    }
    
    
    /*
     * the path to be faded is set through setCachedPath
     */
    public void init(CourseItem item) {
        super.init(item);

        this.animating = false;
        this.animationDone = false;
        this.started = false;
        setEnabled(false);   //don't handle events
        
    }  
    
    public void freeAllResources() {
        super.freeAllResources();
        // Only the item's own task is released; the shared static tasks are left to
        // cancelAllFades.
        if ( itemFadeTask != null ) {
           itemFadeTask.cancel();
           itemFadeTask.dispose();
           itemFadeTask = null;    	
        }
    }
    
    public void freePageResources() {
        super.freePageResources();

        savedText = null;
        itemPath = null;
        displayName = null;
    }
    
    public ColorFadeItem()  {
        super();
    	itemPath = null;
    	started = false;
    }
  
}
