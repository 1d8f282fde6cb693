/*
 * Holds map areas, each an image paired with a Scaling, plus geographic spots drawn as pickable
 * points on whichever area is current. Selecting an area swaps the image and scaling, then
 * rebuilds every point from the stored spots, so point indices match spot indices.
 */
package agc.gui.geograph;

import agc.gui.compo.PointPickerBox2;
import agc.gui.compo.PrintableComponent;

import java.util.Vector;

//-----------------------------------------------------

public
class MapBox extends PointPickerBox2
{
    /**
     * maps and scalings are parallel; addArea appends to both, so index i in each describes the
     * same area.
     */
    protected Vector maps = new Vector();
    protected Vector scalings = new Vector();
    protected Scaling currentScaling;
    protected Vector spots = new Vector();

    protected int currentArea = -1;

//-----------------------------------------------------

    public
    MapBox()
    {
    }
    
    public
    MapBox(Object fontDesc)
    {
        super(fontDesc);
    }
    
//-----------------------------------------------------
    
    public
    void addArea(PrintableComponent map, Scaling scaling)
    {
        maps.addElement(map);
        scalings.addElement(scaling);
    }
    
    public
    void addItem(Spot spot)
    {
        spots.addElement(spot);
        // An area must be selected first, since the conversion goes through currentScaling.
        addItem(currentScaling.toScreenX(spot.longitude), 
                currentScaling.toScreenY(spot.latitude),
                spot.color);
    }

    public
    Object getSelectedObject()
    {
        if (selectedIndex == -1) return null;
        // selectedIndex counts points in insertion order, which matches spots because translateAll
        // re-adds them in spots order.
        return spots.elementAt(selectedIndex);
    }
    
    public
    void selectArea(int i)
    {
        // Reselecting the current area returns at once, with no image swap, rebuild or repaint.
        if (i == currentArea) return;

        currentArea = i;
        setIcon(maps.elementAt(i));
        currentScaling = (Scaling)scalings.elementAt(i);
        translateAll();
        repaint();
    }

    public
    void selectEarthLocation(float x, float y)
    {
        selectLocation(currentScaling.toScreenX(x), currentScaling.toScreenY(y));
    }    

    public
    void translateAll()
    {
        // Clears the drawn points but keeps the spots list, then adds one point per spot through
        // the new scaling.
        removeAll();
        for (int i = 0; i < spots.size(); i++) {
            Spot s = (Spot) spots.elementAt(i);
            addItem(currentScaling.toScreenX(s.longitude), 
                    currentScaling.toScreenY(s.latitude), 
                    s.color);
        }
    }        

}
