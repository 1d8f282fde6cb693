/*
 * Shows one whole-country map image in the map box, with one area whose two corner coordinates
 * come from a degree-and-minute table. The constructor registers the area with no image and then
 * selects it. The overridden selectArea loads the image from its resource path before the base
 * class displays it.
 */
package agc.gui.geograph;

import agc.gui.compo.GUIResource;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.Icon;

//----------------------------------------------------

public
class JapanMapBox0 extends MapBox
{
    /**
     * Indexed in step with locPair; init runs once per entry here.
     */
    static String[] icons = { 
        "/res/icons/japan-map.gif.gm", 
    };

    static float[][] locPair = {
//         X, Y, NORTH (deg, min), EAST (deg, min), X, Y, SOUTH (deg, min), WEST (deg, min)
        { 0.668f, 0.745f, 43, 2,  141, 20, 0.3f, 0.375f, 33, 35, 130, 23},
    };

//------------------------

    public
    JapanMapBox0()
    {
        init();
        selectArea(0);
    }
    
    void init()
    {
        for (int i = 0; i < icons.length; i++) {
            // Minutes become decimal degrees, and each corner is passed as X, Y, longitude,
            // latitude. For example, 141 + 20/60 ≈ 141.333 east and 43 + 2/60 ≈ 43.033 north for
            // the first corner.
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
        f.add(new JapanMapBox0(), "Center");
        f.setSize(500, 500);
        f.setVisible(true);
    }

    public
    void selectArea(int i)
    {
        // map images are loaded lazily on first selection
        if (maps.elementAt(i) == null) {
            // If loading fails, the slot stays null and the base class is still asked to select
            // the area.
            try {
                Icon icon = GUIResource.getIcon(icons[i]);
                maps.setElementAt(icon, i);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.selectArea(i);
    }
    
}
