/*
 * Parses a text mesh with CONNECTIVITY, COORDINATES and optional element-set sections into the
 * mesh type chosen by -type, then saves it. main must call procOptions first, since parseType
 * fixes nvert, the suffix and the empty mesh object held in static fields. doProc reads the file
 * into local arrays, and save copies them into that mesh. Node numbers in the file are 1-based and
 * become 0-based, and coordinates are read from fixed columns in an exponent notation without "E".
 */
package agc.prepost.ascbin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.io.Filename;

//java agc.prepost.ascbin.FromMentat
public class FromMentat {
	// OPTION OPERANDS
	static PrintStream out;
	static String outfile;
	static int nvert;
	static String suffix;
	static Mus mesh;

	// OPTIONS
	static boolean segInfo = true;

	// Online Help
	static String ds[] =
		{
			"Generate MUS from simple ascii mesh file",
			"File format",
			"  connectivity",
			"  <Num Elements>",
			"     <index+base-1> <elem-type> <n0> <n1> <n2> ... <nn>",
			"  coordinates",
			"  <dimension> <Num Nodes>",
			"     <X> <Y> <Z>",
			"  define element set set?",
			"    <elem-no> <elem-no> .. <elem-no> c",
			"    <elem-no> <elem-no> .. <elem-no> c",
			"    .......",
			"    <elem-no> .. <elem-no>",
			""
		};
	static String ver = "1.0(97/6)";

	public void doProc(String finp) throws IOException {
		// Open a file
		LineNumberInputStream l =
			new LineNumberInputStream(new FileInputStream(finp));
		DataInputStream r = new DataInputStream(l);
		Vector vel = new Vector();
		String lastItem = "<First line>";
		String s;
		try {
			// READ CONNECTIVITY
			s = r.readLine();
			if (!s.equalsIgnoreCase("CONNECTIVITY"))
				throw new NumberFormatException("Format error");
			s = r.readLine();
			int nelm = Str.parseInt(s);
			int[][] elm = new int[nelm][];
			int[] nds;
			for (int ielm = 0; ielm < nelm; ielm++) {
				// Each connectivity line must give nvert + 2 integers; the leading index and
				// element type are skipped. For a triangle, "1 7 5 6 9" becomes nodes 4, 5 and 8.
				nds = Str.parseInts(nvert + 2, r.readLine());
		
				elm[ielm] = new int[nvert];
				for (int jnd = 0; jnd < nvert; jnd++)
					elm[ielm][jnd] = nds[jnd + 2]-1;
			}

			// READ COORDINATES
			s = r.readLine();
			if (!s.equalsIgnoreCase("COORDINATES"))
				throw new NumberFormatException("Format error");
			s = r.readLine();
			nds = Str.parseInts(2, s);
			// The header is "<dimension> <count>", so only the second integer, the node count, is
			// kept.
			int nnd = nds[1];
			Vector3[] ntbl = new Vector3[nnd];
			float[] nx = new float[3];
			for (int i = 0; i < nnd; i++) {
				s = r.readLine();
				String[] xyz = new String[3];
				// Coordinates sit in fixed columns: characters 5–14, 15–24, and from 25 to the end
				// of the line.
				xyz[0] = s.substring(5, 15);
				xyz[1] = s.substring(15, 25);
				xyz[2] = s.substring(25);
				for (int j = 0; j < 3; j++)
					nx[j] = parseFemasFloat(xyz[j]);
				ntbl[i] = new Vector3(nx);
			}

			// PARSE ELEMENT SETS
			int[] seg = null;
			String[] eset;
			// Each "define" line starts a new set, numbered from 1 upward, and every element
			// listed in it gets that number in seg. Elements that belong to no set keep 0.
			if (segInfo) {
				int curElemSet = 1;
				seg = new int[nelm];
				s = r.readLine();
				while (s != null) {
					if (!s.startsWith("define")) {
						s = r.readLine();
						continue; // Repeat: lookup 'define'
					}
					// The element numbers are on the line after "define", not on the define line
					// itself.
					s = r.readLine(); // FEMAS define-command.  read again.
					eset = Str.toArray(s, " \t");
					// A trailing "c" token marks a continued list, so every token before it is an
					// element number and the next line continues the same set. The first line
					// without a "c" ends the set.
					while (eset[eset.length - 1].equalsIgnoreCase("c")) {
						for (int j = 0; j < eset.length - 1; j++)
							seg[Str.parseInt(eset[j]) - 1] = curElemSet;
						s = r.readLine();
						eset = Str.toArray(s, " \t");
					}
					int[] ie = Str.parseInts(eset);
					for (int j = 0; j < ie.length; j++) {
						seg[ie[j] - 1] = curElemSet;
					}
					s = r.readLine();
					curElemSet++;
				}
			}

			// SAVE
			r.close();
			save(nnd, ntbl, nelm, elm, seg);
		} catch (NumberFormatException e) {
			// Only number-format errors get the line number added; other IOExceptions pass through
			// unchanged.
			throw new IOException(
				finp + "(line " + l.getLineNumber() + ") " + e.getMessage());
		}
	}

	public static void main(String[] args) {
		// ONLINE HELP and PARSE COMMAND LINE
		Cmdline cmd = new Cmdline("je FromMentat", args, ds, ver);
		procOptions(cmd);
		String inputFile = cmd.gs("filename");
		cmd.check();
		// DO 
		FromMentat me = new FromMentat();
		try {
			// Without -o, the output is the input's basename plus the suffix of the chosen mesh
			// type.
			if (outfile == null) {
				outfile = Filename.getBasename(inputFile) + suffix;
			}
			me.doProc(inputFile);
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	/**
	 * Splits the text at + and - into mantissa and exponent, so "0.12345+008" becomes
	 * "0.12345E+008". One token means a plain number, and any other count raises
	 * NumberFormatException.
	 */
	float parseFemasFloat(String s) throws NumberFormatException {
		// Femas: 0.12345+008 (--> 0.12345E+008 for Str.parseFloat())
		String[] ss = Str.toArray(s, "+-");
		if (s.substring(0, 1).equals("-")) {
			ss[0] = "-" + ss[0];
		}
		switch (ss.length) {
			case 1 :
				return Str.parseFloat(ss[0]);
			case 2 :
				// If a "+" appears anywhere the exponent is read as positive; otherwise it is
				// negative.
				if (s.lastIndexOf("+") != -1)
					return Str.parseFloat(ss[0] + "E+" + ss[1]);
				else if (s.lastIndexOf("-") != -1)
					return Str.parseFloat(ss[0] + "E-" + ss[1]);
		}
		throw new NumberFormatException("w");
	}

	// Option procedures
	static void parseType(String typeName, Cmdline cmd) {
		// Sets the vertices per element to 3 for MT2, 4 for MQ2, 8 for MH3 and 2 for EDG. A
		// missing or unknown type is recorded as an error on cmd instead of being thrown.
		if (typeName == null) {
			cmd.setError(
				"Please specify -type <Mesh Type> option\n  Ex. -type mt2 , -type mh3 ..");
		}else 
		if (typeName.equalsIgnoreCase("MT2")) {
			suffix = ".mt2";
			nvert = 3;
			mesh = new Mt2();
		}
		else
			 if (typeName.equalsIgnoreCase("MQ2")) {
				suffix = ".mq2";
				nvert = 4;
				mesh = new Mq2();
		}
		else
			 if (typeName.equalsIgnoreCase("MH3")) {
				suffix = ".mh3";
				nvert = 8;
				mesh = new Mh3();
		}
		else
			 if (typeName.equalsIgnoreCase("EDG")) {
				suffix = ".edg";
				nvert = 2;
				mesh = new Edg();
		}else {
			cmd.setError("Type " + typeName + " is not supported!");
		}

	}
	static void procOptions(Cmdline cmd) {
		outfile = cmd.gout(outfile);
		segInfo = cmd.gb("-seg", "Parse segment(layer) information from the file");
		// parseType runs last and, without -type, receives null.
		parseType(cmd.gs("-type", null, "Mesh type (Eq mt2 mh3 mq2 edg .. )"), cmd);
	}

	// SAVE
	void save(int nnd, Vector3[] ntbl, int nelm, int[][] elm, int[] seg)
		throws IOException {
		mesh.nd = ntbl;
		mesh.nnd = nnd;
		mesh.elm = elm;
		mesh.nelm = nelm;
		// seg stays null when element sets are not parsed.
		mesh.ve.seg = seg;
		mesh.save(new File(outfile));
	}
}
