/*
 * Image item that cross-fades from a base image to its own image over a fixed number of frames,
 * starting at its first paint. All instances share one static AnimationTask that runs on its own
 * thread. paint starts the fade through startFade, which registers the image as a target of that
 * task, and stepFade advances one frame per call until it returns false. init precomputes the
 * alpha pair for each frame and must run before a fade is drawn. drawFadeFrame layers the two
 * images using those alphas. setVisible(false), resetVisibility and stopAnimation clear the fade
 * state so the fade can play again.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.util.GraphicsUtil;
import com.zenvinor.cca.io.courseinterface.CourseContext;
import com.zenvinor.shared.awt.image.ImageSource;
import com.zenvinor.shared.awt.AnimationTarget;
import com.zenvinor.shared.awt.DisplayState;
import com.zenvinor.shared.awt.AnimationTask;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ResourceHolder;

import java.awt.Graphics;
import java.util.Enumeration;

public class FadeImage extends ImageItem implements Fadeable, AnimationTarget {
    /**
     * When true, paint skips the fade and draws the image directly.
     */
    public boolean fadeDisabled;
    /**
     * Image faded out from; while it is null, paint never fades.
     */
    protected ImageSource baseImage;
    protected boolean fading;
    /**
     * Index into the alpha tables. stepFade pushes it to frameCount + 1 as an end marker, and
     * setFadeFinished(true) returns it to 0.
     */
    protected int frameIndex;
    protected boolean fadeDone;
    protected int frameDelay;
    protected int frameCount;
    protected boolean fadeFinished = false;
    /**
     * Alpha per frame for the item's own image, filled by init on a 0–100 scale; baseAlphas holds
     * the matching values for baseImage.
     */
    private float[] overlayAlphas;
    private float[] baseAlphas;
    private static int DEFAULT_FRAME_COUNT = 12;
    protected AnimationTask fadeTask;
    /**
     * One task and one thread shared by every FadeImage; ensureFadeTask creates them when first
     * needed and releaseFadeTask discards them.
     */
    protected static AnimationTask sharedFadeTask = null;
    protected static Thread fadeThread = null;

    public FadeImage() {
        this.frameDelay = 50;
        this.fadeDone = false;
        this.fadeDisabled = false;
    }

    /**
     * The thread's tick delay comes from whichever instance creates the task first.
     */
    public void ensureFadeTask() {
        if (sharedFadeTask == null) {
            sharedFadeTask = new AnimationTask();
            fadeThread = AnimationTask.startThread(this.frameDelay, "__FADE_IMAGE_TASK", 5, sharedFadeTask);
        }
    }

    /**
     * Stops the shared task for all instances, not just this one; the next startFade creates a new
     * one.
     */
    public void releaseFadeTask() {
        if (sharedFadeTask != null) {
            sharedFadeTask.halt();
            sharedFadeTask.shutdown();
            sharedFadeTask = null;
            fadeThread = null;
        }
        if (this.fadeTask != null) {
            this.fadeTask.halt();
            this.fadeTask.shutdown();
            this.fadeTask = null;
        }
    }

    /**
     * Every registered target is cast to FadeImage to reset its frame, so only FadeImage instances
     * may be added to the shared task.
     */
    public void stopAnimation() {
        if (sharedFadeTask != null) {
            Enumeration targets = sharedFadeTask.getTargets().elements();
            while (targets.hasMoreElements()) {
                AnimationTarget target = (AnimationTarget) targets.nextElement();
                if (target != null) {
                    target.setFading(false);
                    target.setFadeFinished(false);
                    ((FadeImage) target).resetFrame();
                }
            }
            sharedFadeTask.clearTargets();
            ResourceHolder.release(sharedFadeTask);
        }
    }

    public void pauseFade() {
        if (sharedFadeTask != null) {
            sharedFadeTask.pause();
        }
    }

    public void execute() {
    }

    public void setVisible(boolean b) {
        // Hiding clears both fade flags, so the next paint after showing starts a fade again.
        if (!b) {
            this.fading = false;
            this.fadeFinished = false;
        }
        super.setVisible(b);
    }

    public void resetFrame() {
        this.frameIndex = 0;
    }

    /**
     * Paints the next fade frame; returns false once the fade has completed.
     */
    public boolean stepFade() {
        boolean stillFading = true;

        if ((!DisplayState.reducedGraphics) && (this.frameIndex < this.frameCount)) {
            clippedPaint();
            this.frameIndex += 1;
        }
        // With frameCount 12, calls 1 to 12 paint frames 0 to 11. The 12th call also moves the
        // index from 12 to 13, which adds one extra tick. The 13th call marks the fade finished,
        // repaints and returns false.
        if (this.frameIndex == this.frameCount) {
            this.frameIndex += 1;
        } else if (this.frameIndex > this.frameCount) {
            this.fading = false;
            // This also resets frameIndex to 0. Because fadeFinished is now set, the following
            // repaint takes the plain-image path in paintFrame.
            setFadeFinished(true);
            clippedPaint();
            stillFading = false;
        }

        return stillFading;
    }

    /**
     * Does nothing while already fading. The task is started only if it is idle and this image has
     * not finished, so an image joining a running task only adds itself as a target.
     */
    public void startFade() {
        if (!this.fading) {
            if (sharedFadeTask == null) {
                ensureFadeTask();
            }
            this.fading = true;
            this.fadeTask = sharedFadeTask;
            if (this.fadeTask != null) {
                this.fadeTask.addTarget(this);
                if ((!this.fadeFinished) && (this.fadeTask.isIdle())) {
                    this.fadeTask.setDelay(this.frameDelay);
                    this.fadeTask.start();
                }
            }
        }
    }

    /**
     * Returns the item to its state before the fade and discards the offscreen buffer, so the next
     * paint begins a new fade.
     */
    public void resetVisibility() {
        super.resetVisibility();
        resetFrame();
        this.fading = false;
        this.fadeDone = false;
        this.fadeFinished = false;
        if (this.image != null) {
            this.image.reset();
        }
        if (this.offscreenImage != null) {
            this.offscreenImage.flush();
        }
        this.offscreenImage = null;
    }

    /**
     * The first paint, with neither flag set, draws the current frame and starts the fade. While
     * fading, frames come from the alpha tables until the index reaches frameCount, and after that
     * the plain image is drawn. Nothing is drawn here when animation is disabled; paint calls this
     * only when it is enabled.
     */
    protected void paintFrame(Graphics g_2) {
        if (isAnimationEnabled()) {
            if (!DisplayState.reducedGraphics) {
                if ((this.fadeFinished) || (this.fading)) {
                    if ((!this.fading) || (this.fadeFinished) || (this.frameIndex >= this.frameCount)) {
                        super.paint(g_2);
                    } else {
                        drawFadeFrame(g_2);
                    }
                } else {
                    drawFadeFrame(g_2);
                    startFade();
                }
            } else
                super.paint(g_2);
        }
    }

    /**
     * All drawing goes through a copy of g_2, which leaves the caller's Graphics untouched.
     * withAlpha may return the same object or a new one, so identity checks make sure each
     * distinct Graphics is disposed exactly once.
     */
    private void drawFadeFrame(Graphics g_2) {
        Graphics frameBuffer = g_2.create();
        Graphics createdBuffer = frameBuffer;

        frameBuffer = GraphicsUtil.withAlpha(frameBuffer, this.baseAlphas[this.frameIndex]);
        frameBuffer.drawImage(this.baseImage.getImage(), 0, 0, null);
        Graphics baseBuffer = frameBuffer;
        frameBuffer = GraphicsUtil.withAlpha(frameBuffer, this.overlayAlphas[this.frameIndex]);
        frameBuffer.drawImage(this.image.getImage(), 0, 0, null);
        frameBuffer.dispose();
        if (baseBuffer != frameBuffer) {
            baseBuffer.dispose();
        }
        if (createdBuffer != baseBuffer) {
            createdBuffer.dispose();
        }
    }

    public void paint(Graphics g_2) {
        if ((this.baseImage != null) && (!this.fadeDisabled)) {
            if (isAnimationEnabled()) {
                paintFrame(g_2);
            } else
                super.paint(g_2);
        } else
            super.paint(g_2);
    }

    private boolean isAnimationEnabled() {
        return !AppSettings.getInstance().hasFlag("DISABLE_ANIMATION");
    }

    public boolean isFadeImage() {
        return true;
    }

    /**
     * Marking the fade finished rewinds frameIndex to 0, so a later fade starts from the first
     * frame.
     */
    public void setFadeFinished(boolean b) {
        this.fadeFinished = b;

        if (b)
            resetFrame();
    }

    public void setFading(boolean b) {
        this.fading = b;
    }

    public boolean isFading() {
        return this.fading;
    }

    public void freeAllResources() {
        super.freeAllResources();
        resetFrame();
        releaseFadeTask();
    }

    /**
     * Drops only this item's reference to the task; the shared task keeps running for other
     * images.
     */
    public void freePageResources() {
        super.freePageResources();
        resetFrame();
        if (this.baseImage != null) {
            this.baseImage.dispose();
        }
        this.baseImage = null;
        this.fadeTask = null;
    }

    public void setBaseImage(ImageSource baseImage) {
        this.baseImage = baseImage;
    }

    public void init(CourseContext appCon) {
        super.init(appCon);

        // With 12 frames the step is 100 / 12 = 8 in integer division. Frames 0 to 10 get base
        // alphas 100, 92, ..., 20 and overlay alphas 0, 8, ..., 80. The last frame is forced to 0
        // and 100, a final jump of 20 that absorbs the rounding.
        this.frameCount = DEFAULT_FRAME_COUNT;
        int baseImageAlpha = 100;

        int overlayImageAlpha = 0;
        this.baseAlphas = new float[this.frameCount];
        this.overlayAlphas = new float[this.frameCount];

        // Each pass stores the previous values before computing the next ones, so frame 0 always
        // shows only the base image.
        for (int i = 0; i < this.frameCount - 1; i++) {
            this.baseAlphas[i] = baseImageAlpha;
            this.overlayAlphas[i] = overlayImageAlpha;

            baseImageAlpha = 100 - 100 / this.frameCount * (i + 1);
            overlayImageAlpha = 100 / this.frameCount * (i + 1);
        }
        this.baseAlphas[(this.frameCount - 1)] = 0.0F;
        this.overlayAlphas[(this.frameCount - 1)] = 100.0F;
    }

    public boolean isFinished() {
        return this.fadeFinished;
    }

    public void flushReference() {
        super.flushReference();
        if (this.baseImage != null) {
            this.baseImage.dispose();
            this.baseImage = null;
        }
    }
}
