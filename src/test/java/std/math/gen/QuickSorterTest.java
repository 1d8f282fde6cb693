/*
 * Sorts the index array so that values[index[k]] ascends: the values 0,1,2,3,4,5,9 come from
 * positions 5,1,3,4,2,0,6.
 */
package std.math.gen;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class QuickSorterTest {
    @Test
    public void sortsIndicesByValue() {
        float[] values = {5f, 1f, 4f, 2f, 3f, 0f, 9f};
        int[] index = {0, 1, 2, 3, 4, 5, 6};
        new QuickSorter().apply(index, 0, index.length, values);
        assertArrayEquals(new int[] {5, 1, 3, 4, 2, 0, 6}, index);
    }
}
