/*
 * Checks that Gaus solves a full 3x3 linear system.
 */
package brivolor.calc;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GausTest {

    /** Gaussian elimination solves a full 3x3 system. */
    @Test
    public void solvesThreeByThree() {
        double[][] a = { { 2, 1, -1 }, { -3, -1, 2 }, { -2, 1, 2 } };
        double[] b = { 8, -11, -3 };
        Gaus g = new Gaus(a, b, 3);
        // Check by rows: 2·2 + 3 + 1 = 8, −6 − 3 − 2 = −11, −4 + 3 − 2 = −3, so X = (2, 3, −1).
        assertArrayEquals(new double[] { 2, 3, -1 }, g.X, 1e-9);
    }
}
