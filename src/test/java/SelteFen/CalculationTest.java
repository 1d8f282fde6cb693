package SelteFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

public class CalculationTest {
    private static final String[] TAGS = { "A", "B" };

    private float[] run(Calculation c, String formula, float[] a, float[] b) {
        assertTrue(formula, c.isRightFormula(TAGS, formula));
        Hashtable hash = new Hashtable();
        hash.put("$A", a);
        hash.put("$B", b);
        return c.getArrayResult(formula, hash, a.length, "2024/03/05 07:08:09", 10, false);
    }

    /** Precedence and brackets of + - * / and the root and log functions over tag series. */
    @Test
    public void arithmeticOverTagSeries() {
        Calculation c = new Calculation();
        assertArrayEquals(new float[] { 7, 14 },
            run(c, "\"A\"+\"B\"*2", new float[] { 1, 2 }, new float[] { 3, 6 }), 0f);
        assertArrayEquals(new float[] { -4, -8 },
            run(c, "(\"A\"-\"B\")*2", new float[] { 1, 2 }, new float[] { 3, 6 }), 0f);
        assertArrayEquals(new float[] { 0.5f, 2 },
            run(c, "\"A\"/\"B\"", new float[] { 1, 8 }, new float[] { 2, 4 }), 0f);
        assertArrayEquals(new float[] { 3, 4 },
            run(c, "√\"A\"", new float[] { 9, 16 }, new float[] { 0, 0 }), 1e-6f);
        assertArrayEquals(new float[] { 2, 3 },
            run(c, "log(\"A\"*\"B\")", new float[] { 10, 100 }, new float[] { 10, 10 }), 1e-6f);
    }

    /** Missing values stay missing, and a division by zero becomes a missing value counted as an error. */
    @Test
    public void missingValuesAndErrors() {
        Calculation c = new Calculation();
        float[] r = run(c, "\"A\"/\"B\"", new float[] { 1, -9999, 3 }, new float[] { 0, 1, 3 });
        assertEquals(-9999f, r[0], 0f);
        assertEquals(-9999f, r[1], 0f);
        assertEquals(1f, r[2], 0f);
        assertEquals(1, c.getError());
    }

    /** A formula with an unknown tag or an unclosed bracket is refused. */
    @Test
    public void badFormulas() {
        Calculation c = new Calculation();
        assertFalse(c.isRightFormula(TAGS, "\"C\"+1"));
        assertFalse(c.isRightFormula(TAGS, "(\"A\"+1"));
    }
}
