/*
 * Loads the edge file named by the single argument, simplifies it with EdgOptimizer using a
 * straight-angle limit of 175, removes unlinked nodes and saves it. All of the work runs in the
 * constructor.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.geo.Edg;
import std.geo.EdgOptimizer;

/**
 * Edge file optimizer.
 */
public class Edgopt extends CommandLineAppli {
    float straightAngle = 175f;
    boolean deleteUnlinked = true;

    public Edgopt(String[] av) {
        // argproc takes exactly one remaining argument; without an output option, the input file
        // is overwritten.
        av = super.argproc(av, 1, 1);
        if (outFile == null) {
            outFile = av[0];
        }
        try {
            Edg edg = new Edg(new File(av[0]));
            Edg dst = EdgOptimizer.optimize(edg, straightAngle);
            if (deleteUnlinked) {
                dst.deleteUnlinkedNodes();
            }
            dst.save(new File(outFile));
        }
        catch (IOException e) {
            msg(e);
            // An I/O failure is reported and the program exits with status 2.
            exit(2);
        }
    }

    public String commandLine() {
        return "usage: java Edgopt [options] <Edge>";
    }

    public static void main(String[] av) {
        new Edgopt(av);
    }
}
