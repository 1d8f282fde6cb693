/*
 * A double-buffered plot. The function is drawn once into an offscreen image created on the first
 * paint, and each later paint just copies that image. redraw clears the buffer and plots again;
 * draw plots over what is already there. Both need a prior paint, because the buffer does not
 * exist until then.
 */
package std.awt;

import java.awt.Graphics;
import java.awt.Image;

public class GraphGenDbCanvas extends GraphGenCanvas {

    protected Graphics     offScreen;
    private Image          offScreenImage;

    public GraphGenDbCanvas( GraphFunction func, int width, int height ) {
        super( func, width, height );
    }

    public void paint( Graphics g ) {
        if( offScreen == null ) {
            offScreenImage = createImage( width, height );
            offScreen = offScreenImage.getGraphics();
            redraw();
        }
        // Passing this as the observer lets the canvas be notified if the image is not yet
        // complete.
        g.drawImage( offScreenImage, 0, 0, this );
    }

    public void redraw() {
        offScreen.setColor( getBackground() );
        offScreen.fillRect( 0, 0, width, height );
        draw();
    }

    public void draw() {
        super.paint( offScreen );
    }

    /**
     * Returns the buffer itself, which is null until the first paint.
     */
    public Image getImage() {
        return offScreenImage;
    }
}
