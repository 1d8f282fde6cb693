/*
 * Reads an Mt2 file from the command line and, when Func starts with "opti", runs Mt2Optimizer on
 * it and saves the result. Any other Func raises IllegalArgumentException. main collects the
 * output-name option and the Func and Mt2 arguments before doProc runs.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.GeneralGeo;
import std.geo.Mt2;
import std.geo.Mt2Optimizer;

public class Mt2tool {
    static String[] ds = {""};

    static String ver = "1.0(98/7)";
    static String outfile;
    static int func;
    static void procOptions(Cmdline cmd) {
	outfile = cmd.gout(outfile);
    }
    static String argExp[] = new String[] {
	"Func:",
	"    optimize : Detect bad formed element and delete it.",
    };

    static String examples[] = new String[] {
	"optimize File.mt2",
    };

    public static void main(String args[]) {
	Cmdline cmd = new Cmdline("java agc.prepost.tools.Mt2tool", args, ds, ver);
	procOptions(cmd);

	String func = cmd.gs("Func");
	String inf = cmd.gs("Mt2");

	cmd.setArgExplanation(argExp);
	cmd.setExamples(examples);
	
	cmd.check();

	Mt2tool tool = new Mt2tool();
	try {
	    // Only IOException is caught and reported; the IllegalArgumentException from doProc
	    // propagates out of main.
	    tool.doProc(func, inf, outfile);
	} catch (IOException e) {
	    Msg.err(e);
	}
    }

    public void doProc(String func, String inFile, String outFile) 
	throws IOException{
	Mt2 s = new Mt2(inFile); 

	if (func.startsWith("opti")) {
	    GeneralGeo out = Mt2Optimizer.optimize((Mt2)s);
	    // With no output name, the result is saved under the input's file name, replacing it.
	    if (outFile == null) {
		outFile = inFile;
		if (outFile.endsWith(".mt2")) {
		    outFile = outFile.substring(0, outFile.length()-4) + ".mt2";
		}
	    }
	    out.save(outFile);
	} else {
	    throw new IllegalArgumentException(func);
	}
    }
}
