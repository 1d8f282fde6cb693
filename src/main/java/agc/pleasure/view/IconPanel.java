/*
 * Draws a single image scaled to fit the panel while keeping its aspect ratio. setImagePath loads
 * the image synchronously with a MediaTracker and stores its natural width and height. paint turns
 * those into a fitted size, renders the image into an off-screen image of that size, and draws it
 * at the top-left corner.
 */
package agc.pleasure.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class IconPanel extends JPanel {
    int width;
    int height;
    Image image;
    Image ibase;
    String img;

    static final boolean debug = false;

    public IconPanel(LayoutManager lm){
        super(lm);
    }

    public void setImagePath(String img){
        this.img = img;
        // The image is loaded only once; later calls update img but keep the first image and its
        // size.
        if(this.image == null) {
            this.image = Toolkit.getDefaultToolkit().getImage(img);
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            try {
                tracker.waitForAll();
            }
            catch(InterruptedException ex) {
                ex.printStackTrace();
            }
            // If loading failed, getWidth and getHeight return -1, and paint then draws nothing
            // because of its >= 1 check.
            this.width = image.getWidth(this);
            this.height = image.getHeight(this);
        }
    }
    public void paint(Graphics g){
        Dimension dim = this.getSize();
        if(debug) System.out.println("IconPanel: getSize().width=" + dim.width + " hegith=" + dim.height);
        if(debug) System.out.println("IconPanel: image weight=" + width + " hegith=" + height);
        // paint overwrites width and height with the fitted size, so each repaint takes its aspect
        // ratio from the previous result rather than the original image.
        if ((width >= 1) && (height >= 1)){
            float price;
            if (height > width){
                price = ((float)width)/((float)height);
                width = (int)(price * dim.width);
                height = dim.height;
            }
            else if (height < width){
                price = ((float)height)/((float)width);
                width = dim.width;
                height = (int)(price * dim.height);
            }
            else {
                // A square image takes the panel's shorter side, so a 300x200 panel gives 200x200.
                if (dim.height > dim.width){
                    width = dim.width;
                    height = dim.width;
                }
                else {
                    width = dim.height;
                    height = dim.height;
                }
            }
            ibase = createImage(width, height);
            if(ibase == null)
                if(debug) System.out.println("IconPanel: ibase is unavailable.");
            if(image == null)
                if(debug) System.out.println("IconPanel: image is unavailable.");
            ibase.getGraphics().drawImage(image, 0, 0, width, height, this);
            g.drawImage(ibase, 0, 0, null);
        }
    }

    /**
     * Uses the image's natural size; it does nothing before setImagePath has loaded an image.
     */
    public void setPreferredSize() {
        if(image != null)
            setPreferredSize(new Dimension(image.getWidth(this),image.getHeight(this)));
    }
}
