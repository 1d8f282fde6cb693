/*
 * Tiles one image across a clipped screen rectangle and lets a motion scroll the pattern. The
 * constructor loads the image and records its width and height, which serve as the tiling step.
 * Redraw clips to the geometry, reduces the motion offset to less than one tile, and then draws a
 * grid of copies that starts one tile before the shifted origin.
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

public class ObjImagepat extends Obj {
    ScreenGeometry geometry = new ScreenGeometry(20, 20, 200, 200);
    Motion motion;
    Image image;
    int ww, hh;
    
    public ObjImagepat() {}
    
    public ObjImagepat(String[] argv) throws IOException {

        Cmdline cl = new Cmdline("ObjImagepat", argv);
        parseOptions(cl);
        String imageFile = cl.gs("Image File");
        cl.checkForError();

        AppImage appImage = new AppImage(imageFile);
        dummyComp = appImage.getComponent();
        image = appImage.getImage();
        ww = appImage.getWidth();
        hh = appImage.getHeight();
    }
    
    public void parseOptions(Cmdline cl) {
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();
        // Clipping to the geometry rectangle hides the parts of edge tiles that spill outside it.
        g.clipRect(geometry.x, geometry.y, geometry.width, geometry.height);

        Point screenpt = geometry.getPoint();
        if (motion != null) {
            Point vec = motion.getPoint(ctime);
            // Reduces the offset into [0, ww) and [0, hh). Java's % keeps the sign of the
            // dividend, hence the corrections below; e.g. x -250 with ww 100 gives -50, then 50.
            vec.x %= ww;
            vec.y %= hh;
            if (vec.x < 0) vec.x += ww;
            if (vec.y < 0) vec.y += hh;
            screenpt.translate(vec.x, vec.y);
        }
        // Starting one tile before the origin fills the gap that opens when the offset shifts the
        // tiles right or down by up to one tile.
        for (int dx = -ww; dx < geometry.width; dx += ww) {
            for (int dy = -hh; dy < geometry.height; dy += hh) {
                g.drawImage(image, dx + screenpt.x, dy + screenpt.y, dummyComp);
            }
        }
    }
    private Component dummyComp;
}
