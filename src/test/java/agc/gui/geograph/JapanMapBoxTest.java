/*
 * Places two spots on the Japan map and checks their normalized positions against known reference
 * points, then checks that selecting an index returns the matching spot. A second test selects
 * each of eight regional areas and checks that its map entry is filled.
 */
package agc.gui.geograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;

import org.junit.Test;

public class JapanMapBoxTest {
    @Test
    public void spotsLandOnTheirReferencePoints() {
        JapanMapBox0 map = new JapanMapBox0();
        // the first reference point of the map: 43 deg 2 min N, 141 deg 20 min E at (0.668, 0.745)
        Spot sapporo = new Spot("Sapporo", 141 + 20 / 60f, 43 + 2 / 60f, Color.red);
        // Spot takes longitude before latitude, with minutes turned into fractional degrees, e.g.
        // 130 + 23/60 ≈ 130.383.
        Spot fukuoka = new Spot("Fukuoka", 130 + 23 / 60f, 33 + 35 / 60f, Color.blue);
        map.addItem(sapporo);
        map.addItem(fukuoka);
        assertEquals(0.668f, map.getX(0), 1e-4f);
        assertEquals(1 - 0.745f, map.getY(0), 1e-4f);   // north is up
        assertEquals(0.3f, map.getX(1), 1e-4f);
        assertEquals(1 - 0.375f, map.getY(1), 1e-4f);
        map.select(1);
        assertSame(fukuoka, map.getSelectedObject());
    }

    @Test
    public void everyRegionalMapLoads() {
        JapanMapBox1 map = new JapanMapBox1();
        // Areas are indexed 0 to 7. After selectArea(i), the maps vector must hold a non-null
        // entry at i.
        for (int i = 0; i < 8; i++) {
            map.selectArea(i);
            assertNotNull(map.maps.elementAt(i));
        }
    }
}
