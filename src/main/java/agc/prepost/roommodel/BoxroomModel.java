/*
 * Ties together one room outline, a geographic location and six sides, where side i is built with
 * orientation i so the BoxroomSide constants index the array.
 */
package agc.prepost.roommodel;

public class BoxroomModel {
    public GlobalLocation  globalLocation;
    public ModelOutline    modelOutline;
    public BoxroomSide[]  boxroomSide;

    public BoxroomModel() {
        boxroomSide = new BoxroomSide[6];
        globalLocation = new GlobalLocation();
        // The outline is in place before the sides are built; sides only read it later, through
        // getFace.
        modelOutline   = new ModelOutline();
        for (int i = 0; i < 6; i++)
            boxroomSide[i] = new BoxroomSide(this, i);
    }

    /**
     * Largest of the outline's width, length and height, used as the drawing scale.
     */
    public float getDimension() {
        return modelOutline.getDimension();
    }
}
