/*
 * Abstract AWT panel whose subclasses do their work in execute and can draw either directly or
 * into an offscreen image. One constructor embeds the scene in a given panel and sizes the buffer
 * to that panel. The other creates its own titled frame and sizes the buffer to the whole screen.
 * The isVisible flag makes showUp, toFront and reshapeMe show the owned frame once. setFade
 * records an alpha and picks one of three modes, and drawOffscreen then fills with a solid color,
 * draws a cached faded copy, or copies the raw offscreen image.
 */
package agc.prepost.jdsv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import std.awt.image.FadeImageFilter;
import std.basic.Msg;

public abstract class Scene extends Panel {
    private Frame frame;
    protected boolean frontScreen;
    
    /**
     * Are we doing offscreen rendering?
     */
    protected boolean offscr;
    private Image offscreen;
    private Dimension offsz;
    
    /**
     * The faded image is only recomputed if alpha changed by more than this.
     */
    private float fadingDelta = .001f;
	/**
	 * Set once the owned frame has been made visible; this class never resets it.
	 */
	private boolean isVisible;
    private Color fadeColor;
    /**
     * Alpha at which the cached faded image was last built.
     */
    private float lastAlpha;
	private float curAlpha;
    
	public Scene(Panel panel, boolean offscr) {
		this.offscr = offscr;
		// Uses the panel's size at construction; later resizes of the panel are not followed
		// unless setDimension is called.
		this.offsz = panel.size();
    }
    
	/**
	 * @param title Title of the frame
	 * @param offscr Render offscreen
	 * @param frontScreen Will use this scene as the one displayed on the screen
	 *                    (true) or backscreen (false)
     */
    public Scene(String title, boolean offscr, boolean frontScreen) {
    	this.frame = new Frame(title);
        this.frontScreen = frontScreen;
		this.offscr = offscr;
        // With an owned frame, the offscreen buffer defaults to the full screen size.
        this.offsz = Toolkit.getDefaultToolkit().getScreenSize();
        this.reshape(0, 0, 100, 100);
        frame.add("Center", this);
    }

    public void showUp() {
    	if (!isVisible) {
    		frame.setVisible(true);
			isVisible = true;
    	}
    }
    
    /**
     * Sets the background on the owning frame as well, so the frame area around the panel matches.
     */
    public void setBackground(Color bg) {
    	if (frame != null) frame.setBackground(bg);
    	super.setBackground(bg);
    }
    
    public void toFront() {
		if (!isVisible) {
			frame.setVisible(true);
			isVisible = true;
			return;
		}
        frame.toFront();
    }

    public void toBack() {
        frame.toBack();
    }
    
	/**
     * Forces the frame to appear at this position.
     */
	public void reshapeMe(int x, int y, int w, int h) {
		System.err.println("***ReshapeMe: " + x + " " + y + " " + w + " " + h);
		if (frame != null) {
			System.err.println("***Applied!");
			frame.reshape(x, y, w, h);
			frame.move(x, y);
		} else {
		    super.reshape(x, y, w, h);
		}
		// Only an owned frame can be shown here; for an embedded scene the bounds change and
		// nothing else happens.
		if (frame != null && !isVisible) {
			frame.setVisible(true);
			isVisible = true;
		}
    }
    
    public void setFadingDelta(double d) {
        this.fadingDelta = (float)d;
    }
    
	/**
	 * Affects the buffer only if called before the first offscreen getMyGraphics, because the
	 * image is created once and then reused.
	 */
	public void setDimension(Dimension size) {
        this.offsz = size;
    }
    
    /**
     * Creates the offscreen image lazily on the first call and reuses it afterwards; each call
     * asks it for a new Graphics.
     */
    public Graphics getMyGraphics() {
		if (offscr) {
            if (offscreen == null) {
				offscreen = createImage(offsz.width, offsz.height);
			}
			return offscreen.getGraphics();
		}
		return this.getGraphics();
    }
    
    public abstract void execute(String[] args);

    private boolean blackout = false;
    private FadeImageFilter fadeFilter;
    private Image fadingImage;
    /**
     * Fade the offscreen image on paint.
     */
    public void setFade(float alpha, Color color) {
        // The flag is cleared on every call, so only the latest alpha decides the mode; e.g. 1.0
        // draws the raw image, 0.5 draws a filtered copy, and 0.005 fills with a solid color.
        blackout = false;
        // The fill color for blackout is recorded only in this branch, so a blackout uses the
        // color from the last call with alpha above .99, not the color passed with the low alpha.
        if (alpha > .99) {
            fadeFilter = null;
            fadeColor = color;
        }
        else if (alpha < .01) {
            blackout = true;
        }
        else {
            if (fadeFilter == null) fadeFilter = new FadeImageFilter(color);
            fadeFilter.setFadeColor(color);
            fadeFilter.setAlpha(alpha);
        }
        curAlpha = alpha;
    }
    
	/**
	 * In every mode except blackout this requires the offscreen image, which means offscr must be
	 * true and getMyGraphics must have been called first.
	 */
	public void drawOffscreen(Graphics g) {
        if (blackout) {
            g.setColor(fadeColor);
            g.fillRect(0, 0, offsz.width, offsz.height);
            return;
        }
        // if a fade filter is set, draw the faded offscreen image
        if (fadeFilter != null) {
            // The faded copy is rebuilt only when no copy exists or alpha has moved by more than
            // fadingDelta; e.g. with 0.001, a change from 0.5 to 0.5005 reuses the cache and a
            // change from 0.5 to 0.502 rebuilds it. Drawing done into the offscreen image in
            // between does not show until a rebuild.
            if (fadingImage == null || Math.abs(lastAlpha - curAlpha) > fadingDelta) {
                if (fadingImage != null) fadingImage.flush();

                Msg.info("Computing faded screen..");
                ImageProducer src = offscreen.getSource();
                Image img = createImage(new FilteredImageSource(src, fadeFilter));
                // Waiting on the tracker blocks until the filtered image is fully produced, so the
                // copy drawn below is complete; an interrupt cuts the wait short without any
                // error.
                MediaTracker tracker = new MediaTracker(this);
                tracker.addImage(img, 0);
                try {
                    tracker.waitForAll();
                } catch (InterruptedException e) { }
                Msg.infoln("Done.");
                fadingImage = img;
                // Updated only on a rebuild, so a series of small alpha steps adds up until the
                // total passes the delta.
                lastAlpha = curAlpha;
            }
            g.drawImage(fadingImage, 0, 0, this);
        }
		else {
            g.drawImage(offscreen, 0, 0, this);
		}
    }
}
