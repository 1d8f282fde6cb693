/*
 * Reads an Spt file and writes an Edg file that shares its nodes and node values, with edges
 * joining every 20th node inside each element. The constructor takes the input file name, derives
 * the .edg output name and runs convert, exiting with status 2 on an I/O failure.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.geo.Edg;
import std.geo.Spt;
import std.io.Filename;

/**
 * SPT to EDG converter.
 */
public class SptToEdg extends CommandLineAppli {
    int frameStep = 20;

	/** Main method. */
	public static void main( String[] args ) {
		SptToEdg sptToEdg = new SptToEdg(args);
	}

	/** Constructs the applet from the command line arguments. */
	public SptToEdg( String[] args ) {
		String[] files = argproc( args, 1, 1 );
		String inFile = files[0];
		Msg.allOn();
		String outputName = Filename.getOutputName( inFile, ".spt", ".edg", outFile, 0, 1 );

		try {
			convert( new File( inFile ), new File( outputName ) );
		} catch ( IOException e ) {
			msg( e );
			exit( 2 );
		}
	}
	/**
	 * Returns command line information.
	 */
	public String commandLine() {
		return "java SptToEdg [options] <Spt>";
	}

	/**
	 * Executes the converter.
	 *
	 * @param inFile The input spt file.
	 * @param outFile The output edg file.
	 */
	public void convert( File inFile, File outFile ) throws IOException {
		Spt spt = new Spt(inFile);
        int[] ofst = new int[spt.nnd];

        int offset = 0;
        for (int i = 0; i < spt.nelm; i++) {
            // ofst[i] is the index of element i's first node in the flat node array.
            ofst[i] = offset;
            offset += spt.elm[i];
        }

        Edg edg = new Edg();
		int frm = 0;
        int nElem = 1;
        while (nElem > 0) {
            System.err.println("f="+frm);
            nElem = 0;
            for (int i = 0; i < spt.nelm; i++) {
                // An edge from local node frm to frm+frameStep is added only when frm+20 < elm[i];
                // an element of 45 nodes gets edges 0-20 and 20-40, one of 20 nodes gets none. The
                // loop stops after the first pass that adds no edge.
                if (frm < (spt.elm[i] - frameStep)) {
                    edg.addElement(ofst[i] + frm, ofst[i] + frm + frameStep);
                    nElem++;
                }
            }
            frm += frameStep;
        }
        edg.nd = spt.nd;
        edg.nnd = spt.nnd;
        edg.vn = spt.vn;
		edg.save(outFile);
	}
}
