package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.cca.util.AudioTypeChecker;
import com.zenvinor.shared.audio.AudioWorker;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.StatusEvent;

import java.awt.Graphics;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

/**
 * This container observes audio events and draws the playback
 * progress as a clipped graphic.
 *
 */
public class SoundProgressContainer extends ContainerAwt implements Observer {
    
    private ImageItem image = null;
    private int progress = 0;
    private int total = 0;
    /**
     * Timer period in seconds; 0.5 gives 500 ms, truncated to whole milliseconds.
     */
    public double tickSeconds = 0.5;
    private int position = 0;
    private Timer playTimer = null;
    private boolean playing = false;


    // static accessors for the tick position
    static int incrementPosition(SoundProgressContainer spc) {
        // Returns the position before it is incremented.
        return spc.position++;
    }

    static int getPosition(SoundProgressContainer spc) {
        return spc.position;
    }

    static int setPosition(SoundProgressContainer spc, int position) {
        spc.position = position;
        return position;
    }

    /**
     * Type 1 starts a fixed-rate timer only if none exists, so repeats never stack timers. Types 0
     * and 10 cancel and clear it. Types 2 and 3 run one forced update on a new thread, type 3 only
     * when AwtSupport is not suspended.
     */
    public void update(Observable o, Object arg) {
	    StatusEvent ev = (StatusEvent) arg;
	    switch (ev.getType()) {
		    case 0: {

			    // check to see if we need to stop the task
			    if (playTimer!=null) {
				    // stop the task
				    playTimer.cancel();
				    playTimer = null;
			    }
			    break;
		    }
		    case 1 :  {
			    // check to see if we need to start the task
			    this.setPlaying(true);
			    if (playTimer==null) {
				    // start the task
				    playTimer = new Timer();
				    // Force is set only when the sound bookmark is 0.
				    boolean force = (AudioWorker.getBookmark()==0);
				    // The first tick runs at once, with no initial delay.
				    playTimer.scheduleAtFixedRate(new ProgressUpdateTask(this, this, force), 0, (int)(tickSeconds * 1000));
			    }
			    break;
		    }
		    case 10 : {

			    // check to see if we need to stop the task
			    if (playTimer!=null) {
				    // stop the task
				    playTimer.cancel();
				    playTimer = null;
			    }
			    break;
		    }
		    case 3 : {
			    if (!AnimationFlags.suspended) {
				    new Thread(new ProgressUpdateTask(this, this, true)).start();
			    }
			    break;
		    }
		    case 2: {
			    new Thread(new ProgressUpdateTask(this, this, true)).start();
			    break;
		    }
	    }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
	    this.playing = playing;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProgress(int p) {
        progress = p;
    }

    // this allows us to update this progress
    // without repainting the entire page.
    public void updateProgress(int p) {
	    setProgress(p);
	    // Draws straight onto the component's Graphics without a full repaint. getGraphics is null
	    // while the component is not displayable, and paintGraphic then draws nothing.
	    Graphics g = this.getGraphics();
	    paintGraphic(g);
	    if (g != null) {
		    g.dispose();
	    }
    }

    private void paintGraphic(Graphics g) {

        // Loaded on first paint. Without an image file nothing is drawn, and loading is retried on
        // the next paint.
        if (this.image==null)
        {
            this.loadImage();

            if (this.image==null)
            {
                return;
            }
        }
        
        // clip graphic width to progress
        Insets insets = getInsets();
        int offX = 0;
        offX += insets.left;

        int offY = 0;
        // The image is drawn 2 px below the top inset.
        offY += insets.top+2;
        int clipWidth = 0;
        // Width scales with progress over total, e.g. 200 px inner width and progress 30 of 120
        // gives 50 px. A total of 0 draws zero width.
        if (total > 0)
        {
            clipWidth = ((this.getWidth() - (insets.left + insets.right)) * progress) / total;
        }
        
        if (g != null) {
            g.drawImage(image.getImageObj().getImage(),
                                offX,
                                offY,
                                clipWidth,
                                image.getImageObj().getHeight(), 
                                this);
        }        
    }


    /**
     *  Overridden paint() method
     *
     *  @param g    java.awt.Graphics object
     *
     */
    public void paint(Graphics g) {
        super.paint(g);
        paintGraphic(g);
    }

    private void loadImage()        
    {
	    // Reads imagefile from the itemstyle_graphic_tl style; an absent or empty value leaves
	    // image null.
	    String s = (String) ((Hashtable) XmlStyles.styles.get("itemstyle_graphic_tl")).get("imagefile");
        if (s != null && !s.equals(""))
        {
            image = AudioTypeChecker.loadImage(s,false);
        }
    }


    public void init(ContainerData courseModel_) {
        super.init(courseModel_);
        // follows the page audio's playing (the audio controller's status events)
        NavigationAudioController.getInstance().addObserver(this);
    }

}
