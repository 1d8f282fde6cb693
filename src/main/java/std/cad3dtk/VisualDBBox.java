/*
 * Double-buffered version of VisualBox that draws the inherited picture into an off-screen image
 * and then copies that image to the screen. paint creates the image when there is none or when the
 * component has grown past it. The scene is redrawn into the image only after redraw() or a new
 * image sets redrawRequest, so other repaints just copy the cached image.
 */
package std.cad3dtk;

import java.awt.Graphics;
import java.awt.Image;

import std.awt3d.View;

public class VisualDBBox extends VisualBox {
    protected Graphics offScreen;
    protected int scrWidth, scrHeight;
    protected int offWidth, offHeight;

    public VisualDBBox(GeomDataStorage ds, View v, GeomProjector proj) {
        super(ds, v, proj);
    }

    public Image getImage() {
        return offScreenImage;
    }

    public void paint(Graphics g) {
        scrWidth = size().width;
        scrHeight = size().height;

        boolean needNew = false;

        // The buffer only grows: a 400x300 buffer is kept when the component shrinks to 200x100.
        if (offScreen == null)
            needNew = true;
        else if (offWidth < scrWidth || offHeight < scrHeight)
            needNew = true;

        // At a width or height of 0 or 1 no image is made, so nothing is drawn until the component
        // has a real size.
        if (needNew && scrWidth > 1 && scrHeight > 1) {
            System.err.println("Creating offScreen: " + scrWidth + "x"
                    + scrHeight);
            offScreenImage = createImage(scrWidth, scrHeight);
            offScreen = offScreenImage.getGraphics();
            offWidth = scrWidth;
            offHeight = scrHeight;
            // A new image starts blank, so the scene must be drawn into it again.
            redrawRequest = true;
        }

        if (offScreenImage != null) {
            updateOffscreen();
            g.drawImage(offScreenImage, 0, 0, this);
        }
    }

    public void redraw() {
        redrawRequest = true;
        repaint();
    }

    /**
     * Calling paint directly skips AWT's default update, which clears the component first; the
     * buffered image is at least as large as the component and covers it.
     */
    public void update(Graphics g) {
        paint(g);
    }

    // n-buffering/load avoiding.
    private Image offScreenImage;
    private boolean redrawRequest;

    protected synchronized void updateOffscreen() {
        if (!redrawRequest)
            return;
        redrawRequest = false;

        if (offScreen == null)
            return;

        offScreen.setColor(getBackground());
        // The whole buffer is cleared, not only the visible part, because the buffer may be larger
        // than the component.
        offScreen.fillRect(0, 0, offWidth, offHeight);

        super.paint(offScreen);
    }
}
