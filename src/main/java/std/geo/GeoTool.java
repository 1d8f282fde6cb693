/*
 * Command-line entry that reads the "File" option through Cmdline, runs the parser's check and
 * passes the file name to doExecute.
 */
package std.geo;

import java.io.IOException;

import std.basic.Cmdline;

public class GeoTool {
    public static void main(String args[]) throws IOException {
	Cmdline cmd=new Cmdline(args);
	String file=cmd.gs("File");
	cmd.check();

	doExecute(file);
    }

    static void doExecute(String file) throws IOException {
    }
}
