/*
 * Prints a two-dimensional int array row by row, each row prefixed by its index, after a header
 * line showing the array reference and its row count.
 */
package std.basic;

import java.io.PrintStream;

/**
 * Some small printout routines
 */
public class Printout {
    /**
     * Reassigning this redirects the one-argument print.
     */
    public static PrintStream out = System.out;

    public static void print(PrintStream stream, int array[][]) {
        stream.println("Integer array at " +  array);
        stream.println("Length is " +  array.length);

        for (int i=0;i< array.length;i++) {
            stream.print(i + ": ");
            for (int j=0;j< array[i].length;j++)
                stream.print(array[i][j] + " ");
            stream.println();
        }
    }

    public static void print(int array[][] ) {
        print(out,array);
    }
}
