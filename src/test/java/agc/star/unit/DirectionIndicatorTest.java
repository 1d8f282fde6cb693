/*
 * Checks that DirectionIndicator's encode and decode keep the direction in whole degrees: 30.6 is
 * set and 31 comes back.
 */
package agc.star.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DirectionIndicatorTest {
    @Test
    public void directionIsSavedInWholeDegrees() {
        DirectionIndicator ind = new DirectionIndicator();
        ind.setBounds(10, 20, 40, 40);
        ind.setDirection(30.6f);
        String code = ind.encode();
        DirectionIndicator back = new DirectionIndicator();
        back.decode(code);
        assertEquals(31f, back.getDirection(), 0f);
    }
}
