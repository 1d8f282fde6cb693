/*
 * Reads per-node fluid results from text (an index, U V W velocity and a temperature) and saves
 * them as an Ary file. The file holds a velocity vector per node and a Tpv of temperature,
 * pressure 0 and the vector's length(). Lines are streamed one at a time: a count of heading lines
 * can be skipped, the index column can be left out, and -swapTemp reads the temperature before the
 * velocity. main converts each input in turn and throws on the first failure.
 */
package agc.prepost.ascbin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Tpv;
import std.io.Filename;

//java agc.prepost.ascbin.GsmacAscToAry

/**
  Convert to Velo(binary) from gsmac Ascii type files.
 */
public class GsmacAscToAry {
	// OPTION OPERANDS
	static PrintStream in = System.out;
	static PrintStream out = System.out;
	static String outfile;
	// OPTIONS
	static int skipLines = 0;
	static boolean noIndex = false;
	static boolean swapMode = false;

	// Online Help
	static String ds[] =
		{
			"Read text data of FEM fluid simulation node values",
			"of format <Index> <Velo.x> <Velo.y> <Velo.z> <Temp>",
			"and write it on a UDS-ARY type binary file as velo&tpv.",
			"Data sample:",
			"(Index   U              V              W             Temp)",
			"1        0.29818       -0.01291        0.19850       18.82082",
			"2        0.09796       -0.00206        0.21439       13.14346",
			"3       -0.47177        0.02202        0.05843       12.93086"
		};

	public void convert(File inf, File outf) throws IOException {
		// Open a file
		LineNumberInputStream l = new LineNumberInputStream(new BufferedInputStream(new FileInputStream(inf)));
		DataInputStream r = new DataInputStream(l);
		Vector xyz = new Vector();
		Vector tpvs = new Vector();
		Tpv tpv;
		int ii = 0;
		String s;

		while ((s = r.readLine()) != null) {
			int nlin = l.getLineNumber();
			// Prints a progress dot every 1000 lines.
			if (nlin % 1000 == 0)
				Msg.info(".");
			if (skipLines > 0 && nlin <= skipLines)
				continue;
			StringTokenizer token = new StringTokenizer(s);
			if (!noIndex) {
				if (token.countTokens() != 5) {
					System.err.println(s);
					throw new IOException(
						inf.getName() + "(Line " + nlin + "): Number of items is not 5!");
				}
				ii = Str.atoi(token.nextToken());
				// Indices must run consecutively from 1 after the skipped lines; a gap or a
				// reordering stops the conversion.
				if (ii != nlin - skipLines) {
					System.err.println(s);
					throw new IOException(
						inf.getName()
							+ "(Line "
							+ nlin
							+ "): Index number must be "
							+ (nlin - skipLines)
							+ " instead of "
							+ ii
							+ " !");
				}
			}
			else {
				// Tokens are split on whitespace. Without the index column exactly four values are
				// required, in either the U V W T or the T U V W order.
				if (token.countTokens() != 4) {
					System.err.println(s);
					throw new IOException(
						inf.getName() + "(Line " + nlin + "): Number of items is not 4!");
				}
			}
			if (swapMode) {
				// In swap mode the temperature comes first, and is then passed in the same Tpv
				// slot as in the other branch.
				float oldt = Str.atof(token.nextToken());
				Vector3 v = new Vector3(
					Str.atof(token.nextToken()),
					Str.atof(token.nextToken()),
					Str.atof(token.nextToken()));
				xyz.addElement(v);
				float velo = v.length();
				tpv = new Tpv(oldt, 0.0f, velo);
				tpvs.addElement(tpv);
			}
			else {
				Vector3 v = new Vector3(
					Str.atof(token.nextToken()),
					Str.atof(token.nextToken()),
					Str.atof(token.nextToken()));
				xyz.addElement(v);
				float velo = v.length();
				float press = 0;
				float temp = Str.atof(token.nextToken());
				tpv = new Tpv(temp, press, velo);
				tpvs.addElement(tpv);
			}
		}
		Msg.infoln();
		r.close();
		// Save
		Ary neus = new Ary();
		// The node count equals the number of data lines kept, since each such line adds exactly
		// one velocity and one Tpv.
		neus.nnd = tpvs.size();
		Msg.infoln(neus.nnd + " items of Velos and (T,P,V)");
		neus.vn.velo = new Vector3[neus.nnd];
		neus.vn.tpv = new Tpv[neus.nnd];
		// copyInto needs target arrays at least as long as the vectors; both are sized from the
		// same count.
		xyz.copyInto(neus.vn.velo);
		tpvs.copyInto(neus.vn.tpv);
		neus.save(outf);
	}

	public static void main(String[] argv) throws IOException {
		// ONLINE HELP and PARSE COMMAND LINE
		Cmdline cmd = new Cmdline("gsmacasc2ary", argv, ds);
		outfile = cmd.gout(outfile);
		skipLines = cmd.gi("-skip", skipLines, "Number of heading lines to skip");
		noIndex = cmd.gb("-noindex", "Do not read index");
		swapMode = cmd.gb("-swapTemp", "Assume order is Temperature U V W");
		String[] inputfs = cmd.getArgs("Input file(asc)..", 1, 99);
		cmd.check();
		// DO
		GsmacAscToAry inst = new GsmacAscToAry();
		for (int in = 0; in < inputfs.length; in++) {
			// The output name is derived per input from its position and the total count, swapping
			// .asc for .ary unless -o applies.
			String outf = Filename.getOutputName(
				inputfs[in],
				".asc",
				".ary",
				outfile,
				in,
				inputfs.length);
			inst.convert(new File(inputfs[in]), new File(outf));
		}
	}
}
