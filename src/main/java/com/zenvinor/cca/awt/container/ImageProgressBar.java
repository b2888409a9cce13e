/*
 * Draws a progress bar by stretching an image across a fraction of the container's inner width,
 * and drives automatic advancing from navigation audio events. init registers the bar with
 * NavigationAudioController, and freeAllResources unregisters it and cancels the timer. update
 * switches on the StatusEvent type: it starts a fixed-rate java.util.Timer running
 * AutoAdvanceTask, cancels it, or runs one AutoAdvanceTask on a new thread. Progress and total
 * come in through setters, and updateProgress redraws at once. The bar image is loaded lazily from
 * the "itemstyle_graphic_tl" style table on the first draw.
 */
package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.io.courseinterface.ContainerData;
import com.zenvinor.cca.io.xml.CourseXmlBase;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.audio.AudioWorker;
import com.zenvinor.shared.awt.StatusEvent;

import java.awt.Graphics;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

public class ImageProgressBar extends ContainerAwt implements Observer {

    private ImageItem image = null;
    private int    progress = 0;
    private int    total = 0;
    /**
     * The timer period in milliseconds is intervalSeconds * 1000 cast to int, so 0.5 gives 500.
     * The value must stay at 0.001 or above, because scheduleAtFixedRate rejects a period that is
     * not positive.
     */
    public double  intervalSeconds = 0.5;
    /**
     * Only the static helpers below read or change this counter.
     */
    private int frame = 0;
    private Timer timer = null;
    /**
     * Only setActive changes it; update sets it to true on a type 1 event.
     */
    private boolean active = false;

    /**
     * Returns the value before the increment; getFrame then shows the new value.
     */
    static int incrementFrame(ImageProgressBar bar) {
        return bar.frame++;
    }

    static int getFrame(ImageProgressBar bar) {
        return bar.frame;
    }

    static int setFrame(ImageProgressBar bar, int frame) {
        bar.frame = frame;
        return frame;
    }

    /**
     * Starts or stops the auto advance timer according to the
     * received navigation event.
     */
    public void update(Observable o, Object arg) {
        // arg must be a StatusEvent. Types 0 and 10 cancel and drop the timer. Type 1 starts a
        // timer only when none is running, so repeated type 1 events never stack timers, and its
        // first run is immediate. Types 2 and 3 run a single task on its own thread.
        switch (((StatusEvent)arg).getType()) {
        case 0:
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
            break;
        case 1:
            this.setActive(true);
            if (timer == null)
            {
                timer = new java.util.Timer();
                // A new session is signaled to the task only when the audio bookmark is 0.
                boolean newSession = AudioWorker.getBookmark() == 0;
                timer.scheduleAtFixedRate(new AutoAdvanceTask(this, this, newSession), 0, (int)(intervalSeconds*1000));
            }
            break;
        case 2:
            new Thread(new AutoAdvanceTask(this, this, true)).start();
            break;
        case 3:
            // A type 3 event runs the task only while navigation audio is not paused.
            if (!NavigationAudioController.getInstance().isAudioPaused()) {
                new Thread(new AutoAdvanceTask(this, this, true)).start();
            }
            break;
        case 10:
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
            break;
        default:
            break;
        }
    }

    public boolean getActive() {
        return (active);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * getGraphics creates a new context, which is disposed after drawing. It can be null, and then
     * drawProgress only tries to load the image.
     */
    public void updateProgress(int progress) {
        setProgress(progress);
        Graphics g = this.getGraphics();
        drawProgress(g);
        if (g != null) {
            g.dispose();
        }
    }

    private void drawProgress(Graphics g) {
        // A missing image is loaded on demand; if the style names no image file, nothing is drawn
        // and loading is tried again on the next draw.
        if (image == null) {
            loadImage();
            if (image == null) {
                return;
            }
        }
        Insets insets = this.getInsets();
        int x = insets.left;
        int y = insets.top + 2;
        int width = 0;
        // The bar width is the inner width scaled by progress/total, multiplied before dividing so
        // integer math keeps precision. Example: width 210, insets 5 and 5, progress 3, total 10
        // give (200 * 3) / 10 = 60. With a total of 0 the width is 0.
        if (this.total > 0) {
            width = (((getWidth() - (insets.left + insets.right)) * progress) / total);
        }


        if (g != null) {
            g.drawImage(image.ensureImage().getImage(),
                    x, y, width, image.ensureImage().getHeight(),
                    this);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        drawProgress(g);
    }

    private void loadImage() {
        // The style table must exist; only its "imagefile" entry is read, and a null or empty
        // value leaves image null.
        String sImage =
            (String)((Hashtable)CourseXmlBase.styleTables.get("itemstyle_graphic_tl")).get("imagefile");
        if ((sImage != null) && (!sImage.equals(""))) {
            image = CollectionUtil.loadImage(sImage, false);
        }
    }

    public void init(ContainerData courseItem) {
        super.init(courseItem);
        // the bar follows the audio state of the page (and the time of a timed page, CourseTiming)
        NavigationAudioController.getInstance().addObserver(this);
    }

    public void freeAllResources() {
        // The observer is removed and the timer cancelled before the parent frees its resources,
        // so no later event or tick reaches this bar.
        NavigationAudioController.getInstance().deleteObserver(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.freeAllResources();
    }
}
