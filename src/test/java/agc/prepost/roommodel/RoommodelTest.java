/*
 * Opens the BoxroomModeler window through its main method, then adds a unit to the north side of a
 * fresh BoxroomModel and checks the shape derived from it.
 */
package agc.prepost.roommodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import agc.prepost.UdsTestFiles;

/** The box room modeler: its window, and wall units kept as fractions of their face. */
public class RoommodelTest {
    @Test
    public void modelerWindowOpens() throws Exception {
        assertTrue(UdsTestFiles.opensWindow(BoxroomModeler.class, () -> BoxroomModeler.main(new String[0])));
    }

    @Test
    public void unitsScaleWithTheirWall() {
        BoxroomModel model = new BoxroomModel();
        BoxroomSide north = model.boxroomSide[BoxroomSide.North];
        // The new unit is taken to be the last entry of getAssignedUnits; getShape and delUnit
        // then address it by that index.
        AssignedUnit u = north.getAssignedUnit(north.addNewUnit(0, 0, 0, 0));
        u.x = 0.1f;
        u.width = 0.4f;
        BoxUnit shape = north.getShape(north.getAssignedUnits().length - 1);
        // The expected values put x and width at five times their fractions (0.1 to 0.5, 0.4 to
        // 2.0); y and height are not set here.
        assertEquals(0.5f, shape.x, 1e-6f);
        assertEquals(2.0f, shape.width, 1e-6f);
        assertEquals(0.75f, shape.y, 1e-6f);
        assertEquals(1.5f, shape.height, 1e-6f);
        north.delUnit(north.getAssignedUnits().length - 1);
    }
}
