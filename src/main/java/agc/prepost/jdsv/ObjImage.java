/*
 * Draws one image file at a screen position that can move with time. The constructor parses the
 * options before it reads the positional file name, loads the image with the geometry, and keeps
 * the loader's component. That component is passed as the image observer in every drawImage call.
 * Redraw adds the motion offset for the given time to the geometry's origin before drawing.
 */
package agc.prepost.jdsv;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;

import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.basic.Motion;
import std.basic.ScreenGeometry;

public class ObjImage extends Obj {
    ScreenGeometry geometry = new ScreenGeometry();
    Motion motion;
    Image image;
    
    public ObjImage() {}
    public ObjImage(String[] argv) throws IOException {

        Cmdline cl = new Cmdline("ObjImage", argv);
        parseOptions(cl);
        String imageFile = cl.gs("Image File");
        cl.checkForError();

        AppImage appImage = new AppImage(imageFile, geometry);
        dummyComp = appImage.getComponent();
        image = appImage.getImage();
    }
    
    public void parseOptions(Cmdline cl) {
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();

        Point pt = geometry.getPoint();
        if (motion != null) {
            Point vec = motion.getPoint(ctime);
            pt.translate(vec.x, vec.y);
        }
        // A zero width draws the image at its own size; otherwise it is scaled to the geometry's
        // width and height.
        if (geometry.width != 0) {
            g.drawImage(image, pt.x, pt.y, geometry.width, geometry.height, dummyComp);
        } else {
            g.drawImage(image, pt.x, pt.y, dummyComp);
        }
    }
    /**
     * Image observer for every drawImage call; it is set only by the constructor that takes
     * arguments.
     */
    private Component dummyComp;
}
