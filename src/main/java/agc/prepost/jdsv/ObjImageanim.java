/*
 * Plays a list of image files as animation frames, choosing the frame from the time value. The
 * constructor parses the options, treats the remaining arguments as file names, loads each one in
 * order and appends its image to the list. Redraw moves the geometry's origin by the motion offset
 * for that time. It then draws the selected frame either scaled or at its own size.
 */
package agc.prepost.jdsv;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.basic.Motion;
import std.basic.ScreenGeometry;

public class ObjImageanim extends Obj {
    ScreenGeometry geometry = new ScreenGeometry();
    Motion motion;
    int frames = 10;
    Vector images = new Vector();

    public ObjImageanim() {}
    public ObjImageanim(String[] argv) throws IOException {

        Cmdline cl = new Cmdline("ObjImageanim", argv);
        parseOptions(cl);
        String[] imageFiles = cl.getArgs("Image File", 999);
        cl.checkForError();

        for (int ix = 0; ix < imageFiles.length; ix++) {
            AppImage appImage = new AppImage(imageFiles[ix]);
            // Only the first loader's component is kept; it serves as the observer for all frames.
            if (dummyComp == null) dummyComp = appImage.getComponent();
            images.addElement(appImage.getImage());
        }
    }
    
    public void parseOptions(Cmdline cl) {
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
        frames = cl.gi("-frames", frames, "Number of frames to change throw alpha 0 to 1");
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();

        Point pt = geometry.getPoint();
        if (motion != null) {
            Point vec = motion.getPoint(ctime);
            pt.translate(vec.x, vec.y);
        }
        // Rounds ctime*(frames-1) to the nearest index and wraps it by the image count; e.g.
        // frames 10 with 4 images at ctime 0.5 gives 4.5+0.5 = 5, so index 1. At least one image
        // must be loaded, because the count is the modulo divisor.
        int ix = ((int)(ctime * (frames-1) + .5f)) % images.size();
        Image image = (Image)images.elementAt(ix);
        if (geometry.width != 0) {
            g.drawImage(image, pt.x, pt.y, geometry.width, geometry.height, dummyComp);
        } else {
            g.drawImage(image, pt.x, pt.y, dummyComp);
        }
    }
    private Component dummyComp;
}
