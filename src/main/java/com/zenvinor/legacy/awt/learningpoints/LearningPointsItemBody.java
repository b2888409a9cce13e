package com.zenvinor.legacy.awt.learningpoints;

import com.zenvinor.legacy.awt.tree.TreeScrollBar;
import com.zenvinor.legacy.io.ImageLoader;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class LearningPointsItemBody extends TreeScrollBar {
    protected ImageBase headerImage;
    protected ImageBase footerImage;

    public void mouseDragged(MouseEvent event) {
        // UiState.modalActive is false only during the superclass call, and its previous value is restored
        // afterwards.
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mouseDragged(event);
        UiState.modalActive = previous;
    }

    public void mousePressed(MouseEvent event) {
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mousePressed(event);
        UiState.modalActive = previous;
    }

    public void mouseClicked(MouseEvent event) {
        boolean previous = UiState.modalActive;
        UiState.modalActive = false;
        super.mouseClicked(event);
        UiState.modalActive = previous;
    }

    public int getRemainingHeight() {
        return this.g() - this.c();
    }

    public void paint(Graphics graphics) {
        // Layout is built on first paint. updateLayout sets r only once every image reports f(),
        // so each paint retries until then.
        if (!super.r) {
            this.updateLayout();
        }

        super.g.a(graphics, super.f.x, super.f.y);
        super.m.a(graphics, super.f.x, super.f.y + super.g.d());
        super.k.a(graphics, super.j_2.x, super.j_2.y);
        // Integer ratio of travel range to remaining height. For example, i = 200 and a remaining
        // height of 50 gives 4.
        super.b = super.i / this.getRemainingHeight();
        if (super.t) {
            super.d = new Rectangle(super.f.x, super.c, super.e.e(), super.e.d() + this.headerImage.d() + this.footerImage.d());
        } else {
            // The thumb y is i × a.h() / remaining height, held at i once a.h() reaches the remaining height.
            super.d = new Rectangle(super.f.x, super.h.y + (super.a.h() < this.getRemainingHeight() ? super.i * super.a.h() / this.getRemainingHeight() : super.i), super.e.e(), super.e.d() + this.headerImage.d() + this.footerImage.d());
        }

        // The header sits just above the thumb image and the footer just below, so the drawn thumb
        // is all three heights together.
        this.headerImage.a(graphics, super.d.x, super.d.y - this.headerImage.d());
        super.e.a(graphics, super.d.x, super.d.y);
        this.footerImage.a(graphics, super.d.x, super.d.y + super.e.d());
    }

    public void updateLayout() {
        // Does nothing until all six images report f(). r stays false, so paint() tries again.
        if (super.m.f() && super.k.f() && super.e.f() && super.g.f() && this.headerImage.f() && this.footerImage.f()) {
            // Placed 3 px right of the owner area, below its top image plus offset l.
            this.setLocation(super.u_2.x + super.u_2.width + 3, super.u_2.y + super.l + super.g.d());
            // Track height = area height − top image − bottom image − l. For example, 300 − 16 −
            // 16 − 4 = 264.
            int trackHeight = super.u_2.height - super.g.d() - super.k.d() - super.l;
            super.m.b(super.m.e(), trackHeight);
            super.f = new Rectangle(0, 0, super.g.e(), super.g.d());
            int bottomY = super.m.d() - super.k.d();
            super.j_2 = new Rectangle(0, bottomY, super.k.e(), super.k.d());
            super.h = new Rectangle(super.f.x, super.f.y + super.f.height, super.m.e(), super.j_2.y - (super.f.y + super.f.height));
            // The travel range is the track height minus the thumb image height.
            super.i = super.h.height - super.e.d();
            // The body stays hidden here until something else shows it.
            this.setVisible(false);
            super.t = false;
            super.q = super.h.y + (super.h.height - super.e.d());
            super.n = false;
            super.o = false;
            super.r = true;
            // Total height = bottom image + top image + track.
            this.setSize(super.h.width, super.j_2.height + super.f.height + super.h.height);
        }

    }

    /**
     * All six images are queued on one tracker before ImageLoader.a(tracker) runs.
     */
    protected void loadImages(int imageSet) {
        MediaTracker tracker = ImageLoader.c();
        super.g = ImageLoader.a(0, 8, tracker);
        super.k = ImageLoader.a(0, 6, tracker);
        super.m = ImageLoader.a(0, 7, tracker);
        super.e = ImageLoader.a(0, 10, tracker);
        this.headerImage = ImageLoader.a(0, 11, tracker);
        this.footerImage = ImageLoader.a(0, 9, tracker);
        ImageLoader.a(tracker);
    }

    public LearningPointsItemBody(c owner, Rectangle area, int x, int y) {
        super(owner, area, x, y);
    }
}
