/*
 * One wall, floor or ceiling of the room, holding its units as fractions of the face so they
 * follow any change to the room outline. getFace reads the current outline from the parent model
 * on each call, and getShape and getUnits scale the stored fractions by it. Units are addressed by
 * their position in the table, which shifts when one is removed. North and South start with one
 * centred unit; the other sides start empty.
 */
package agc.prepost.roommodel;

import java.util.Vector;

public class BoxroomSide {
    /**
     * One label per orientation, indexed by the constants below.
     */
    static final String[] OrientationString = {"床", "天井", "西壁面", "東壁面",
						"北壁面", "南壁面"};

    /**
     * These values are also the array indexes of sides in BoxroomModel and of windows in DirBox.
     */
    static final byte Bottom = 0;
    static final byte Top = 1;
    static final byte West = 2;
    static final byte East = 3;
    static final byte North = 4;
    static final byte South = 5;

    private BoxroomModel  parent;
    private byte          orientation;
    private Vector        assignedUnitTable;

    public BoxroomSide(BoxroomModel parent, int orientation) {
        this.parent = parent;
        // The int is narrowed to byte; a value outside 0 to 5 adds no default units and makes
        // getFace throw.
        this.orientation = (byte)orientation;
	assignedUnitTable = new Vector();

	setDefaultUnits();
    }

    /**
     * Appends a centred unit covering half of each side of the face and returns its index, size
     * minus one.
     */
    public int addNewUnit(float x, float y, float width, float height) {
	AssignedUnit unit = new AssignedUnit(0.25f, 0.25f, 0.5f, 0.5f);
	assignedUnitTable.addElement(unit);
	return assignedUnitTable.size()-1;
    }

    public void delUnit(int unitIndex) {
	// Later units move down one index, so indexes kept from earlier calls may point at a different
	// unit.
	assignedUnitTable.removeElementAt(unitIndex);
    }

    public AssignedUnit getAssignedUnit(int unitIndex) {
	return (AssignedUnit)assignedUnitTable.elementAt(unitIndex);
    }

    /**
     * Returns null rather than an empty array when there are no units; drawOneFace in ModelLineBox
     * checks for that.
     */
    public AssignedUnit[] getAssignedUnits() {
	int num = assignedUnitTable.size();
	if (num == 0)
	    return null;

	AssignedUnit[] aunits = new AssignedUnit[num];
	for (int i = 0; i < num; i++) {
	    aunits[i] = (AssignedUnit)assignedUnitTable.elementAt(i);
	}

	return aunits;
    }

    /**
     * Floor and ceiling span width by length, east and west walls length by height, north and
     * south walls width by height.
     */
    public BoxFace getFace() {
	ModelOutline outline = parent.modelOutline;

	switch (orientation) {
	case Top:
	case Bottom:
	    return new BoxFace(outline.width, outline.length);
	case West:
	case East:
	    return new BoxFace(outline.length, outline.height);
	case North:
	case South:
	    return new BoxFace(outline.width, outline.height);
	default:
	    throw new Error("Incorrect Orientation number");
	}
    }

    /**
     * An ID of -1 means the whole face at the origin. Otherwise the unit fractions are scaled: the
     * default unit on a 5 by 3 north wall gives x 1.25, y 0.75, width 2.5, height 1.5.
     */
    public BoxUnit getShape(int boxID) {
	BoxFace face = getFace();
	if (boxID == -1) {
	    return new BoxUnit(0, 0, face.width, face.height);
	}
	AssignedUnit aunit = (AssignedUnit)assignedUnitTable.elementAt(boxID);
	return new BoxUnit(aunit.x*face.width, aunit.y*face.height,
			   aunit.width*face.width, aunit.height*face.height);
    }

    /**
     * Same scaling as getShape, for every unit, and null when the table is empty.
     */
    public BoxUnit[] getUnits() {
	int num = assignedUnitTable.size();
	if (num == 0)
	    return null;

	BoxUnit[] units = new BoxUnit[num];
	for (int i = 0; i < num; i++) {
	    AssignedUnit aunit;
	    aunit = (AssignedUnit)assignedUnitTable.elementAt(i);

	    BoxFace face = getFace();
	    units[i] = new BoxUnit(face.width*aunit.x, face.height*aunit.y,
				   face.width*aunit.width, face.height*aunit.height);
	}

	return units;
    }

    private void setDefaultUnits() {
	switch (orientation) {
	    case East:
	    case West:
	      // no default units
	    break;

	    case North:
	    case South:
		// Offsets of 0.25 and sizes of 0.5 centre the unit, leaving a quarter of the face on each
		// side.
		AssignedUnit aunit = new AssignedUnit(0.25f, 0.25f, 0.5f, 0.5f);
		assignedUnitTable.addElement(aunit);
	    break;

	    case Top:
	    case Bottom:
	      // no default units
	    break;
	}
    }
}
