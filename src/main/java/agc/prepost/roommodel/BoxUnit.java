/*
 * Adds an x, y offset to a face size, giving an axis-aligned rectangle measured in a face's own
 * units.
 */
package agc.prepost.roommodel;

public class BoxUnit extends BoxFace {
    float x, y;

    public BoxUnit(float x, float y, float width, float height) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    /**
     * Prints the position first, then the inherited size text, e.g. "x=1.25 y=0.75 width=2.5
     * height=1.5".
     */
    public String toString() {
        return new StringBuffer("x=").append(x).append(" y=").append(y)
         .append(" ").append(super.toString()).toString();
    }
}
