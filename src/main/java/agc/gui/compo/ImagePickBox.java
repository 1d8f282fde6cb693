package agc.gui.compo;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * <p>An icon (graph) that can be used to pick up point.
 */

public class ImagePickBox extends KKLabel {

    ImageIcon icon;


    /** None-null value means the mouse point (touch-point) is picked */
    Point touchPoint;

    /** Touch-point color 1 */
    Color touchColor1 = Color.blue;

    /** Touch-point color 2 */
    Color touchColor2 = Color.cyan;

    /** None-null value means some point is picked */
    Point pickPoint;

    /** Picked point color 1 */
    Color pickPointColor1 = Color.red;
    /** Picked point color 2 */
    Color pickPointColor2 = Color.pink;

    /** pickPoint marker size on the screen */
    int pickPointSize1 = 11;


    /** pickPoint core-marker size on the screen */
    int pickPointSize2 = 5;

    /**
     * Construct this ImagePickBox from specified icon graph.
     */
    public ImagePickBox(ImageIcon icon) {
        setIcon(icon);
    }
    /**
     * Construct this ImagePickBox from specified icon graph.
     */
    public ImagePickBox(String iconPath) {
        // Both icon constructors skip the no-argument constructor, so mouse listeners are never
        // registered for them; only ImagePickBox() reacts to the mouse.
        setIcon(new ImageIcon(iconPath));
    }

    public  ImagePickBox() {
    addMouseListener(new MouseListener() {
        public void mousePressed (MouseEvent ev){
            // A press sets the pick point and then notifies listeners, so listeners see the new
            // point.
            selectXY(ev.getPoint(),true);
            notifyPick();
        }
        public void mouseReleased (MouseEvent ev){
        }
        public void mouseClicked (MouseEvent ev){
        }
        public void mouseExited (MouseEvent ev){
            setCursor(Cursor.getDefaultCursor());
            // touchPoint is cleared here but never set by the shown code, so only the pick point
            // is drawn.
            touchPoint = null;
            repaint();
        }
        public void mouseEntered (MouseEvent ev){
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
    });

    addMouseMotionListener(new MouseMotionListener() {
        public void mouseDragged(MouseEvent ev) {
        }
        public void mouseMoved(MouseEvent ev) {
            // Mouse movement also goes through selectXY, so the picked point follows the cursor
            // even without a click.
            selectXY(ev.getPoint(),false);
        }
    });
    }

    /**
     * Convert the point x-y value to a picked point, and repaint().
     */
    public void selectXY(Point touchPoint) {
        selectXY(touchPoint, true);
    }
    /**
     * Set the point x-y value as the picked point, and repaint().
     */
    public void selectXY(Point xy, boolean setPickpoint) {


        // The flag is ignored; the point is always stored as the selected point.
        setSelectedPoint(xy);

        Dimension dim = getSize();
        // Normalized position with y flipped: at 100x50, point (25,10) gives x=0.25, y=0.8.
        float x = (float)xy.x/dim.width;
        float y = 1-(float)xy.y/dim.height;
    }

     /** Used to paint the picked point. */
     public void setSelectedPoint(Point xy) {
        this.pickPoint = xy;
        repaint();
     }

    Vector alist = new Vector();
    public void addActionListener(ActionListener listener) {
        alist.addElement(listener);
    }
    void notifyPick() {
        ActionEvent ev = new ActionEvent(this, 0, null);

        for(int i=0; i<alist.size(); i++)
        ((ActionListener)alist.elementAt(i)).actionPerformed(ev);
    }

    /**
     * Overriding the super.paint() to repaint the picked point.
     */
    public void paint(Graphics g ) {
        super.paint(g);
        // The marker is drawn after the superclass paint so it appears on top of the label.
        drawPickPoint(g);
    }
     /**
     * Print method to support component printing.
     */

    public void print(Graphics g, Rectangle pageRect) {
       // Only the superclass output is printed; the picked-point marker is not included.
       super.print(g, pageRect);
    }


    /**
     * Draw the point picked. Invoked by paint() method.
     */
    protected void drawPickPoint(Graphics g) {
        // The touch marker is drawn first so the pick marker overlays it when both exist.
        if(touchPoint!=null) {
        g.setColor(touchColor1);
        drawPoint(g, touchPoint.x, touchPoint.y, pickPointSize1);
        g.setColor(touchColor2);
        drawPoint(g, touchPoint.x, touchPoint.y, pickPointSize2);
        }
        if(pickPoint==null) return;
        g.setColor(pickPointColor1);
        drawPoint(g, pickPoint.x, pickPoint.y, pickPointSize1);
        g.setColor(pickPointColor2);
        drawPoint(g, pickPoint.x, pickPoint.y, pickPointSize2);



    }

    final protected void drawPoint(Graphics g, int x, int y, int size) {
        // Centers the circle on (x,y); with an odd size such as 11 the offset is 5, so it is drawn
        // exactly centered.
        g.fillOval(x-size/2, y-size/2, size, size);
    }

    /** For test only. */
    public static void main(String args[]) {
            ImagePickBox b3 = new ImagePickBox(args[0]);

            Frame f = new Frame();
            f.add("Center", b3);
            f.pack();
            f.setVisible(true);

    }

}
