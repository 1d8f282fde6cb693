/*
 * Plain width-and-height pair that BoxroomSide.getFace returns for one face of the room outline.
 */
package agc.prepost.roommodel;

public class BoxFace {
    float width;
    float height;

    public BoxFace(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Renders as "width=<w> height=<h>", which BoxUnit appends after its position text.
     */
    public String toString() {
        return new StringBuffer("width=").append(width).append(" height=")
            .append(height).toString();
    }
}
