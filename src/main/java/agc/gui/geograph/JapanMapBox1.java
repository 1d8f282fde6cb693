/*
 * Offers eight regional map images in one map box, each with its own coordinate mapping built from
 * a degree-and-minute table. init registers every region with no image. selectArea fetches a
 * region's image the first time that region is chosen, then hands over to the base class, which
 * swaps in the image and re-places the stored spots. The constructor selects no region, so a
 * region must be picked before spots are added.
 */
package agc.gui.geograph;

import agc.gui.compo.GUIResource;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.Icon;

//----------------------------------------------------

public
class JapanMapBox1 extends MapBox
{
    static String[] icons = {
        "/res/icons/hokkaido.gif.gm", 
        "/res/icons/tohoku.gif.gm", 
        "/res/icons/kanto.gif.gm", 
        "/res/icons/tokai.gif.gm", 
        "/res/icons/kinki.gif.gm", 
        "/res/icons/chugoku.gif.gm", 
        "/res/icons/chugoku.gif.gm", 
        "/res/icons/kyushu.gif.gm"
    };

    /**
     * Rows line up with icons by index, so a new region needs an entry at the same position in
     * both arrays. Each row holds two corners: X and Y fractions, then latitude and longitude as
     * whole degrees and minutes.
     */
    static float[][] locPair = {
//         X, Y, NORTH (deg, min), EAST (deg, min), X, Y, SOUTH (deg, min), WEST (deg, min)
        { 0.655f, 0.650f, 44, 7,  144,  3, 0.117f, 0.121f, 41, 25, 140,  5},
        { 0.710f, 0.733f, 40, 24, 141, 42, 0.300f, 0.171f, 37, 20, 139, 19},
        { 0.721f, 0.976f, 38, 54, 141, 34, 0.138f, 0.253f, 35, 19, 137, 49},
        { 0.733f, 0.979f, 38, 33, 139, 34, 0.155f, 0.050f, 33, 51, 135, 59},
        { 0.700f, 0.948f, 37, 27, 137, 17, 0.445f, 0.157f, 33, 27, 135, 46},
        { 0.922f, 0.828f, 36, 14, 136,  9, 0.248f, 0.294f, 33, 23, 132, 8},
        { 0.922f, 0.828f, 36, 14, 136,  9, 0.248f, 0.294f, 33, 23, 132, 8},
        { 0.280f, 0.957f, 34, 42, 129, 27, 0.810f, 0.560f, 32, 43, 133, 1},
    };

//------------------------

    public
    JapanMapBox1()
    {
        init();
    }
    
    void init()
    {
        for (int i = 0; i < icons.length; i++) {
            // Each corner is passed as X, Y, longitude, latitude in decimal degrees. For the first
            // row that is 144 + 3/60 = 144.05 east and 44 + 7/60 ≈ 44.117 north.
            addArea(null, new Scaling(locPair[i][0], locPair[i][1],
                                      locPair[i][4] + locPair[i][5]/60.0f,
                                      locPair[i][2] + locPair[i][3]/60.0f,
                                      locPair[i][6], locPair[i][7],
                                      locPair[i][10] + locPair[i][11]/60.0f,
                                      locPair[i][8] + locPair[i][9]/60.0f)
                    );
        }
    }

    public static void main(String[] args)
    {
        Frame f = new Frame();
        f.add(new JapanMapBox1(), "Center");
        f.setSize(500, 500);
        f.setVisible(true);
    }

    public
    void selectArea(int i)
    {
        // map images are loaded lazily on first selection
        if (maps.elementAt(i) == null) {
            try {
                // If the load fails, the slot stays null, so a later selection of this region
                // tries again.
                Icon icon = GUIResource.getIcon(icons[i]);
                maps.setElementAt(icon, i);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.selectArea(i);
    }
    
}
