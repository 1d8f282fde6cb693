/*
 * Converter application that repairs UDS files. It moves each input aside to a .bak file, then
 * runs the UDS bug fix from that copy into the output name.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.ConverterApp;
import std.io.uds.UDSRawfile;

public class Bugfix_clibUDS_97_6 extends ConverterApp{

	static String[] myDs = {
		"This program fixes bad UDS files caused by a Bug of C-version UDS libs",
		"earlier than 97 Jun.",
		"This bug is caused by an swapping error of data-blocks'",
		"min/max header values of (RB)compressed data.",
		"By invoking this program, the UDS file will be fixed, and the original",
		"data will be saved as .bak files",
	};

	public static void main(String[] argv) {
        ConverterApp app = new Bugfix_clibUDS_97_6();
		// The description is placed in the shared ds before appMain, so the help text shows it.
		ds = myDs;
        app.appMain("Bugfix_clibUDS_97_6",argv);
    }

	boolean delVals=true;
	public void procOptions(Cmdline cl){
	    delVals = cl.gboff( "-nodel", "do not delete original node values");
	}

    public void convert(String inName, String outName) throws IOException{
		Msg.allOn();
		File infile = new File(inName);
		String bakfile = inName + ".bak";
		// The fix reads the .bak copy, so the data under the input name survives as the backup.
		infile.renameTo( new File(bakfile));
		try{
			UDSRawfile.bugfix_clib_97_6( bakfile, outName);
		}catch(Exception e){
			e.printStackTrace();
			// Any failure is printed, then rethrown as an IOException with no message.
			throw new IOException();
		}
	}
}
