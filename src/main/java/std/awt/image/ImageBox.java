/*
 * Canvas that draws the current image at a zoom factor and turns typed keys into scroll, page,
 * zoom and hide actions. It holds the image, scale and hidden flag. Paging and scrolling go to the
 * owning ImageViewer, which calls back into setImage, hideImage and magnifyImage. Each change
 * clears to black, repaints and requests focus so that keystrokes keep arriving here.
 */
package std.awt.image;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Extended component of class ImageViewer that displays the image */

class ImageBox extends Canvas
{
    ImageViewer parent;
    int width;
    int height;

    Image image;
    boolean hidden;
    double scale = 1.0;

    ImageBox (int width, int height, ImageViewer parent)
    {
        this.width = width;
        this.height = height;
        this.parent = parent;
        addKeyListener (new MainKeyListener (this));
        setSize (width, height);
        requestFocus ();
    }

    public void clearScreen ()
    {
        // getGraphics returns null while the canvas isn't displayable, and in that case nothing is
        // cleared.
        Graphics g = getGraphics ();
        if (g != null) {
            Dimension d = getSize ();
            g.setColor (Color.black);
            g.fillRect (0, 0, d.width, d.height);
        }
    }

    void hideImage ()
    {
        // Toggles, so the same key or button hides the image and then shows it again.
        hidden = !hidden;
        clearScreen ();
        repaint ();
        requestFocus ();
    }

    void magnifyImage (double factor)
    {
        scale *= factor;
        // Only the upper bound is capped; shrinking has no lower limit. The factor 1.41421356 is
        // about the square root of two, so two presses double the size; from 4.0, one more press
        // would give about 5.66 and is cut back to 4.0.
        if (scale > 4.0)
            scale = 4.0;
        // Clearing first matters because update doesn't erase, and a smaller drawing would
        // otherwise leave old pixels around it.
        clearScreen ();
        repaint ();
        requestFocus ();
    }

    public void paint (Graphics g)
    {
        if (!hidden) {
            if (image == null)
                return;
            // Passing this as observer makes AWT repaint the canvas as more image data arrives;
            // until the size is known these calls return -1, so the test below skips drawing.
            int w = image.getWidth (this);
            int h = image.getHeight (this);
            if (w > 10 && h > 10) {
                // Rounds to the nearest pixel: width 300 at scale 1.41421356 gives 424.26 + 0.5,
                // truncated to 424.
                w = (int) (w * scale + .5);
                h = (int) (h * scale + .5);
                g.drawImage (image, 0, 0, w, h, this);
            }
        }
    }

    public Dimension prefferedSize ()
    {
        return (new Dimension (width, height));
    }

    void scroll (int rx, int ry)
    {
        parent.scroll (rx, ry);
    }

    void setImage (Image image)
    {
        // The previous image is flushed before it is replaced, which releases its cached pixel
        // data.
        if (this.image != null)
            this.image.flush ();
        this.image = image;
        clearScreen ();
        repaint ();
        requestFocus ();
    }

    public void update (Graphics g)
    {
        // Calls paint directly, skipping the background fill that Canvas.update performs; erasing
        // happens only through the explicit clearScreen calls.
        paint (g);
    }

    static class MainKeyListener extends KeyAdapter
    {      
        private final ImageBox box;
        
        MainKeyListener (ImageBox box)
        {
            this.box = box;
        }
        
        public void keyTyped (KeyEvent event)
        {
            @SuppressWarnings("unused")
            char key = event.getKeyChar ();
            // Key codes are checked first, and anything unmatched falls through to the typed
            // character below. A positive ry scrolls up, because ImageViewer.scroll subtracts it
            // from y.
            switch (event.getKeyCode ()) {
                case KeyEvent.VK_UP :
                case KeyEvent.VK_8 :
                    box.scroll (0, 200);
                    break;
                    
                case KeyEvent.VK_DOWN :
                case KeyEvent.VK_2 :
                    box.scroll (0, -200);
                    break;
                    
                case KeyEvent.VK_LEFT :
                case KeyEvent.VK_4 :
                    box.scroll (-200, 0);
                    break;
                    
                case KeyEvent.VK_RIGHT :
                case KeyEvent.VK_6 :
                    box.scroll (200, 0);
                    break;
                    
                case KeyEvent.VK_PAGE_DOWN :
                    box.parent.nextImage ();
                    break;
                    
                case KeyEvent.VK_PAGE_UP :
                    box.parent.previousImage ();
                    break;
                    
                case KeyEvent.VK_ADD :
                    box.magnifyImage (1.41421356);
                    break;
                    
                case KeyEvent.VK_SUBTRACT :
                    box.magnifyImage (0.707106782373095);
                    break;
                    
                default :
                    switch (event.getKeyChar ()) {
                        case '.' :
                            box.parent.nextImage ();
                            break;
                            
                        case '0' :
                            box.parent.previousImage ();
                            break;
                            
                        case '2' :
                            box.scroll (0, -200);
                            break;
                            
                        case '4' :
                            box.scroll (-200, 0);
                            break;
                            
                        case '6' :
                            box.scroll (200, 0);
                            break;
                            
                        case '8' :
                            box.scroll (0, 200);
                            break;
                            
                        case '+' :
                            box.magnifyImage (1.41421356);
                            break;
                            
                        case '-' :
                            box.magnifyImage (0.707106782373095);
                            break;
                            
                        // Any other character toggles hiding the image.
                        default :
                            box.hideImage ();
                    }
                    break;
            }
        }
    }
}
