/*
 * Generates regular grids of points on parallelograms. Each grid is given by an origin, two edge
 * end points and an "NxM" size, and the output is a point count followed by one "x y z" line per
 * point. main reads the arguments in groups of four and counts every grid's points first, so the
 * total can head the output. It then calls doProc once per group. The static options shift each
 * grid along its normal (moveW) and grow it by a percentage (enlarge).
 */
package agc.prepost.command;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import std.basic.Cmdline;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

public class GenptRect {
	static PrintStream out = System.out;
	static String outfile = null;
	/**
	 * Distance to offset the points along the unit normal of the grid plane.
	 */
	static float moveW = 0F;
	/**
	 * Growth in percent. Negative values shrink the grid.
	 */
	static float enlarge = 0F;

	static void procOptions(Cmdline cmd) {
		outfile = cmd.gsf("-o", outfile, "output filename");
		moveW = cmd.gf("-moveW", moveW, "move amount toward W-coord direction");
		enlarge = cmd.gf("-enlarge", enlarge, "enlarge the box(+/- xx%)");
	}

	static String[] examples = {
		"    genpoints 0,0,0 100,0,0 0,0,100 50x40 -o FileY=0.asc",
		"    genpoints 100,10,10 200,10,10 100,10,110 50x40 -o FileY=0.asc",
	};

	public static void main(String args[]) {
		Cmdline cmd = new Cmdline("genpoints", args);
		cmd.setExamples(examples);
		procOptions(cmd);
		String pntU[] = cmd.getArgs("Origin(x,y,z)", "PosU(x,y,z)", "PosV(x,y,z)", "NxN", 99);
		cmd.check();

		GenptRect me = new GenptRect();
		
		// The arguments must come in complete groups of origin, U end, V end and size.
		if (pntU.length % 4 != 0) {
			cmd.usage();
		}
		try {
			if (outfile != null) {
				out = new PrintStream(new FileOutputStream(outfile));
			}

			// count number of output points
			int count = 0;
			// First pass: only the sizes are parsed, so the total can be printed before any point.
			// For example, "50x40" contributes 2000 points.
			for (int i = 0; i < pntU.length; i += 4) {
				StringTokenizer st = new StringTokenizer(pntU[i + 3], "x");
				int nx = Integer.parseInt(st.nextToken());
				int ny = Integer.parseInt(st.nextToken());
				count += nx * ny;
			}

			out.println(count);

			for (int i = 0; i < pntU.length; i += 4) {
				Vector3 org = new Vector3(pntU[i + 0]);
				Vector3 poU = new Vector3(pntU[i + 1]);
				Vector3 poV = new Vector3(pntU[i + 2]);
				StringTokenizer st = new StringTokenizer(pntU[i + 3], "x");
				int nx = Integer.parseInt(st.nextToken());
				int ny = Integer.parseInt(st.nextToken());
				me.doProc(org, poU, poV, nx, ny);
			}
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	public void doProc(Vector3 org, Vector3 poU, Vector3 poV, int nx, int ny) {
		Vector3 vecX = Vect.subtract(poU, org);
		Vector3 vecY = Vect.subtract(poV, org);
		// The normal to the grid plane is the cross product of the two edge vectors.
		Vector3 vecW = Vect.outerProduct(vecX, vecY);
		if (moveW != 0F) {
			try {
				// When the edges are parallel the normal cannot be normalised, so it is zeroed and
				// the W shift has no effect.
				vecW.normalize();
			} catch (GeomException e) {
				vecW.scale(0F);
			}
		}
		vecW.scale(moveW);

		// nx points span nx-1 intervals. With nx = 50, each step is one 49th of the U edge.
		vecX.scale(1F / (nx - 1)); // scale for single grid
		vecY.scale(1F / (ny - 1)); // scale for single grid

		// move original point for scaling
		if (enlarge != 0F) {
			// The origin is pulled back by enlarge% of one step in each direction. Later the
			// offsets are scaled by 1 + enlarge/100. For a 0..100 edge with nx = 11 and enlarge =
			// 10, the points run -1, 10, 21, ..., 109.
			org = Vect.add(org,
					Vect.add( 
						Vect.multiply(vecX, -enlarge / 100F),
						Vect.multiply(vecY, -enlarge / 100F)
					)
			);
		}

		// output
		for (int x = 0; x < nx; x++) {
			// Points are written with x in the outer loop, so all V positions of one U column come
			// out together.
			for (int y = 0; y < ny; y++) {
				Vector3 v = Vect.add(
					Vect.multiply(vecX, x),
					Vect.multiply(vecY, y)
				);
				
				if (enlarge != 0F) {
					v.scale(1F + enlarge / 100F);
				}
				Vector3 p = Vect.add(org, v);

				// adjust for W
				if (moveW != 0F) {
					p.add(vecW);
				}

				out.println(p.x + " " + p.y + " " + p.z);
			}
		}
	}
}
