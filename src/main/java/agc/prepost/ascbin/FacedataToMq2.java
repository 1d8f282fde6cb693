/*
 * Converts a text list of four-vertex faces into an Mq2 quad mesh, or with -mt2 into an Mt2
 * triangle mesh. The first line gives the face count, and each face then takes four lines of six
 * tokens, of which only the last three, the coordinates, are used. Nodes are never shared: every
 * vertex line becomes its own node. main passes the static suffixes and help text to appMain, and
 * procOptions sets those same static fields.
 */
package agc.prepost.ascbin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.ConverterApp;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Surf;

//java agc.prepost.ascbin.FacedataToMq2
public class FacedataToMq2 extends ConverterApp {
	// OPTIONS
	static String origSuffix = ".facedata";
	static String newSuffix = ".mq2";
	static boolean forceMt2 = false;

	// Online Help
	static String myDs[] =
		{
			"Generate MQ2 from standard ascii facedata",
			"File format",
			"<Num faces>",
			"     1 1 1 <X> <Y> <Z>",
			"     1 2 2 <X> <Y> <Z>",
			"     1 3 3 <X> <Y> <Z>",
			"     1 4 4 <X> <Y> <Z>",
			"     2 1 1 <X> <Y> <Z>",
			"     2 2 2 <X> <Y> <Z>",
			"     2 3 3 <X> <Y> <Z>",
			"     2 4 4 <X> <Y> <Z>",
			"          .......",
			"     <FaceNo> 1 1 <X> <Y> <Z>",
			"     <FaceNo> 2 2 <X> <Y> <Z>",
			"     <FaceNo> 3 3 <X> <Y> <Z>",
			"     <FaceNo> 4 4 <X> <Y> <Z>",
			"          .......",
			""
		};
	static String ver = "1.0(97/12)";

	@Override
	public void convert(String finp, String fout) throws IOException {
		LineNumberReader r =
			new LineNumberReader(new BufferedReader(new FileReader(finp)));
		try {
			// Read First line to know number of remaining lines
			String s = r.readLine();
			// To Mq2/Mt2
			Surf neus;
			int nvert;
			if (forceMt2) {
				neus = new Mt2();
				nvert = 3;
			}
			else {
				neus = new Mq2();
				nvert = 4;
			}
			// Each vertex gets its own node, so node index = face * nvert + vertex; 10 quad faces
			// give 40 nodes, and face 2, vertex 1 is node 9.
			neus.nelm = Str.parseInt(s);
			neus.elm = new int[neus.nelm][nvert];
			neus.nnd = neus.nelm * nvert;
			neus.nd = new Vector3[neus.nnd];
			Msg.infoln(finp + ": " + neus.nelm + " faces to read..");
			// Read Remains
			for (int iline = 0; iline < neus.nelm; iline++) {
				for (int ivert = 0; ivert < nvert; ivert++) {
					s = r.readLine();
					String[] ss = Str.toArray(s, " \t,");
					// Tokens are split on spaces, tabs and commas, and the face and vertex numbers
					// in the first three tokens are never checked.
					if (ss.length != 6) {
						throw new IOException(s + ": items must be 6!");
					}
					neus.nd[iline * nvert + ivert] =
						new Vector3(
							Str.parseFloat(ss[3]),
							Str.parseFloat(ss[4]),
							Str.parseFloat(ss[5]));
					neus.elm[iline][ivert] = iline * nvert + ivert;
				}
				if (forceMt2) {
					// In triangle mode only three vertex lines are parsed, so the fourth must
					// still be consumed to keep the next face aligned.
					r.readLine(); // skip the fourth vertex line
				}
			}
			neus.save(fout);
		} catch (Exception e) {
			// Any failure, including a malformed number or a file that ends too early, is rethrown
			// with the file name and the current line number.
			throw new IOException(
				finp + "(line " + r.getLineNumber() + ") " + e.getMessage());
		}
	}

	public static void main(String[] args) {
		FacedataToMq2 me = new FacedataToMq2();
		me.appMain("facedata2mq2", args, origSuffix, newSuffix, myDs);
	}

	public void procOptions(Cmdline cmd) {
		origSuffix = cmd.gs("-isuffix", origSuffix, "Suffix of input files");
		newSuffix = cmd.gs("-osuffix", newSuffix, "Suffix of output files");
		// With -mt2 each quad keeps its first three vertices and drops the fourth, so no split
		// into two triangles takes place.
		forceMt2 = cmd.gb("-mt2", "Ignore the no 4 vertex to force generating triangle mesh");
	}
}
