/*
 * Copies the text file named by the first argument to standard output, padding each line with
 * spaces to 80 characters. Lines of 80 or more characters pass through unchanged.
 */
package agc.prepost.command;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
Pad each line of a file with spaces to 80 columns.
*/
public class Fill80Columns {

    public static void main(String[] av) {
        try {
            DataInputStream r = new DataInputStream(new FileInputStream(av[0]));
            String s;
            PrintStream w = System.out;
            while ((s = r.readLine()) != null) {
                int len = s.length();
                w.print(s);
                // Starts at the line's length, so a line already 80 or more long gets no spaces.
                for (int j = len; j < 80; ++j) {
                    w.print(" ");
                }
                w.println();
            }
            w.close();
        }
        catch (IOException e) {
            System.err.println(e);
        }
    }
}
