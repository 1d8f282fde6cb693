package agc.prepost.roommodel;

/**
 * A unit assigned on a wall face: x, y, width and height are fractions (0..1) of the face size.
 */
public class AssignedUnit extends BoxUnit {

    public AssignedUnit(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
