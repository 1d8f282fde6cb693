/*
 * Lists every node in a node group file that lies within eps of a point given on the command line,
 * printing its index and coordinates. The constructor takes the file as the first argument and the
 * point as the second, turns the point into a vector with getPt, and then passes both to execute.
 * execute loads the group and checks each node in turn.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Pnd;

public class FindNodes extends CommandLineAppli {
	PrintStream out = System.out;
	/**
	 * Search radius. A node matches only if it is strictly closer than this to the point.
	 */
	float eps = 0.05F;

	public static void main(String[] args) {
		new FindNodes(args);
	}

	public FindNodes(String[] args) {
		String args2[] = argproc(args, 1, 2);
		String mussFile = args2[0];

		Msg.allOn();

		try {
			execute(getPt(args2[1]), new File(mussFile), out);
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	/**
	 * Parses "x,y" or "x,y,z". Two values give z = 0, so "1.5,2" becomes (1.5, 2, 0). Any other
	 * count reports the bad argument, calls usage and returns null.
	 */
	public Vector3 getPt(String arg) {
		StringTokenizer st = new StringTokenizer(arg, ",");
		Vector3 pt = null;
		switch (st.countTokens()) {
			case 2 : {
				pt = new Vector3(atof(st.nextToken()), atof(st.nextToken()), 0F);
				break;
			}
			case 3 : {
				pt = new Vector3(atof(st.nextToken()), atof(st.nextToken()), atof(st.nextToken()));
				break;
			}
			default: {
				msgln("Bad argument " + arg);
				usage();
			}
		}
		return pt;
	}

	public String commandLine() {
		return "java FindNodes [options] <Pnd group>";
	}

	public void execute(Vector3 pt, File file, PrintStream out) throws IOException {
		Pnd pnd = Geogroup.loadPnd(file);
		Msg.infoln("Searching for nodes close to " + pt);
		Msg.infoln("(Within distance of " + eps + ")");
		for (int i = 0; i < pnd.nnd; i++) {
			// Compares squared distances to avoid a square root. With eps 0.05, a node matches
			// when its squared distance is below 0.0025.
			if (Vect.squareDistance(pnd.nd[i], pt) < eps * eps) {
				out.println("Node " + i + "=" + pnd.nd[i]);
			}
		}
	}
}
