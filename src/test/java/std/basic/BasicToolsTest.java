/*
 * Checks parsing and evaluation in std.basic: inequalities, motion specs, date parsing, pattern
 * replacement, date-time arithmetic and matrix transformation into homogeneous vectors.
 */
package std.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Date;

import org.junit.Test;

public class BasicToolsTest {
    @Test
    public void inequalityParsesAndTests() {
        Inequality ge = new Inequality("x+2*y>=4");
        // 0 + 2×2 = 4 satisfies >= 4; 1 + 2×1 = 3 does not.
        assertTrue(ge.satisfies(new Vector3(0, 2, 0)));
        assertFalse(ge.satisfies(new Vector3(1, 1, 0)));
        Inequality lt = new Inequality("z<1");
        assertTrue(lt.satisfies(0, 0, 0.5f));
        // z = 1 is not below 1.
        assertFalse(lt.satisfies(0, 0, 1f));
    }

    @Test
    public void motionSpecsGivePaths() {
        Motion circle = Motion.parse("CIRCLE:x=10,y=20");
        assertTrue(circle instanceof MotionCircle);
        // At 0 the point is (11, 20), one past the given x of 10.
        assertEquals(new Point(11, 20), circle.getPoint(0));
        Point half = circle.getPoint(0.5);
        // At 0.5, x is 9, one short of 10.
        assertEquals(9, half.x);
        assertTrue(Motion.parse("LINEAR:x=3,y=4") instanceof MotionLinear);
    }

    @Test
    public void datenameAndStrParse() {
        Date d = Datename.parse("2001/2/3 4:05:06");
        // Date.getYear counts from 1900 and getMonth from 0, so 101 is 2001 and 1 is February.
        assertEquals(101, d.getYear());
        assertEquals(1, d.getMonth());
        assertEquals(3, d.getDate());
        assertEquals(6, d.getSeconds());
        // Only the first two "-" are replaced; the last one stays.
        assertEquals("a+b+c-d", Str.replaceWithPattern("a-b-c-d", "-", "+", 2));
        DateTimeData t = new DateTimeData(2001, 2, 3, 4, 5);
        // 4:05 plus 56 minutes is 5:01.
        t.addTime(0, 56, 0);
        assertEquals(5, t.hour);
        assertEquals(1, t.minute);
    }

    @Test
    public void matrixTranslatesIntoHomogeneousVectors() {
        Matrix44 m = new Matrix44();
        m.identity();
        m.move(1, 2, 3);
        m.perspective(-0.5f);
        Vector4[] dst = Vector4.newArray(1);
        m.translate(dst, new Vector3[]{new Vector3(0, 0, 1)});
        assertEquals(1f, dst[0].x, 1e-6f);
        assertEquals(2f, dst[0].y, 1e-6f);
        assertEquals(4f, dst[0].z, 1e-6f);
        // The move takes (0,0,1) to (1,2,4); a w of -1 matches 1 − 0.5 × 4.
        assertEquals(-1f, dst[0].w, 1e-6f);
    }
}
