package agc.gui.geograph;

/**
 * Maps longitude and latitude linearly onto the fractions of a map image, from two reference
 * points. The y fractions of the reference points count from the bottom of the image, as north
 * is up, while the screen fractions returned count from the top.
 */
public class Scaling
{
    float x1, y1, lon1, lat1;
    float x2, y2, lon2, lat2;

    public
    Scaling(float x1, float y1, float lon1, float lat1,
            float x2, float y2, float lon2, float lat2)
    {
        this.x1 = x1;  this.y1 = y1;  this.lon1 = lon1;  this.lat1 = lat1;
        this.x2 = x2;  this.y2 = y2;  this.lon2 = lon2;  this.lat2 = lat2;
    }

    public
    float toScreenX(float lon)
    {
        return x1 + (lon - lon1) * (x2 - x1) / (lon2 - lon1);
    }

    public
    float toScreenY(float lat)
    {
        return 1.0f - (y1 + (lat - lat1) * (y2 - y1) / (lat2 - lat1));
    }
}
