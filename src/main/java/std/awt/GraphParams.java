/*
 * Holds the plot window for GraphBox (origX to maxX, origY to maxY) and the table column indices
 * that supply the x and y values.
 */
package std.awt;

public class GraphParams {

    float  origX = 0.0f;
    float  origY = 0.0f;
    float  maxX  = 1.0f;
    float  maxY  = 1.0f;
    int    xitem = 0;
    int    yitem = 1;

    public GraphParams( float origX, float origY, float maxX, float maxY, int xitem, int yitem ) {
        this.origX = origX;
        this.origY = origY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.xitem = xitem;
        this.yitem = yitem;
    }

    /**
     * Narrows every bound to float and delegates to the float constructor.
     */
    public GraphParams( double origX, double origY, double maxX, double maxY, int xitem, int yitem ) {
        this( (float)origX, (float)origY, (float)maxX, (float)maxY, xitem, yitem );
    }
}
