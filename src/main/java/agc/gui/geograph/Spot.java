package agc.gui.geograph;

import java.awt.Color;

public
class Spot
{
    public String name;
    /**
     * Longitude goes through toScreenX and latitude through toScreenY.
     */
    public float longitude; // on Earth, x on the map
    public float latitude; // on Earth, y on the map
    public Color color;
    
    public 
    Spot(String name, float x, float y, Color c)
    {
        this.name = name;
        this.longitude = x;
        this.latitude = y;
        this.color = c;
    }
}
