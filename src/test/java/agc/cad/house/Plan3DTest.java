package agc.cad.house;

import static org.junit.Assert.assertEquals;

import com.lanlaren.pub.geom.ags.AMq2;

import org.junit.Test;

public class Plan3DTest {
    /** The room of HouseTest: one wall with a window, three plain walls. */
    @Test
    public void windowedWallGetsFourQuadsPerSide() {
        Node n1 = new Node(0, 0), n2 = new Node(4, 0), n3 = new Node(0, 3), n4 = new Node(4, 3);
        Plan plan = new Plan();
        plan.addItem(new OuterWall(n1, n3, new WindowSpec(0.2f, 0.3f, 0.6f, 0.6f)));
        plan.addItem(new Wall(n3, n4));
        plan.addItem(new Wall(n4, n2));
        plan.addItem(new Wall(n2, n1));
        AMq2 walls = new Plan3D(plan, 0f, 3f).generate3DWalls();
        // 2 x 8 nodes and 2 x 4 quads for the windowed wall, 8 nodes and 2 quads for each other
        assertEquals(16 + 3 * 8, walls.nnd);
        assertEquals(8 + 3 * 2, walls.nelm);
        // the window's lower left corner on the outer side: 0.2 of the 3 long wall, 0.3 of the height
        int k = 4 * 3;
        assertEquals(0.05f, walls.nd[k], 1e-5f);
        assertEquals(0.6f, walls.nd[k + 1], 1e-5f);
        assertEquals(0.9f, walls.nd[k + 2], 1e-5f);
    }
}
