/*
 * Builds planar point grids from groups of four arguments (origin, U end, V end, NxN) and saves
 * them as a Pnd, or as an Mq2 quad mesh with -mq2. main first sums nx*ny over all groups to write
 * the count line of the optional ascii file. It then calls generate once per group on one shared
 * Pnd, so each grid numbers its nodes after the previous ones.
 */
package agc.prepost.tools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import std.basic.Cmdline;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mq2;
import std.geo.Pnd;

public class MultiPointGenerator {
    static PrintStream out;
    static String asciiOutFile;
    static String outfile = "out.pnd";
    /**
     * Distance every point is shifted along the unit normal of the U and V edges.
     */
    static float moveW;
    static float enlarge;
    static boolean createMq2;

    static void procOptions(Cmdline cmd) {
	outfile = cmd.gsf("-o", outfile, "output filename");
	asciiOutFile = cmd.gsf("-ascout", asciiOutFile, "ascii output point file");
	moveW = cmd.gf("-moveW", moveW, "move amount toward W-coord direction");
	enlarge = cmd.gf("-enlarge", enlarge, "enlarge the box(+/- xx%)");
	createMq2 = cmd.gb("-mq2", "output data as gridded quadrangular mesh");
    }

    static String ex[] = new String[] {
	"    genpoints 0,0,0 100,0,0 0,0,100 50x40 -o FileY=0.asc",
	"    genpoints 100,10,10 200,10,10 100,10,110 50x40 -o FileY=0.asc",
    };

    public static void main(String args[]) {
	Cmdline cmd = new Cmdline("genpoints", args);
	cmd.setExamples(ex);
	procOptions(cmd);
	String mainDat[] = cmd.getArgs("Origin(x,y,z)", "PosU(x,y,z)", "PosV(x,y,z)", "NxN", 99);
	cmd.check();

	MultiPointGenerator gen = new MultiPointGenerator();

	if (mainDat.length % 4 != 0) {
	    cmd.usage();
	}

	try {
	    if (asciiOutFile != null) {
		out = new PrintStream(new FileOutputStream(asciiOutFile));
	    }

	    int nnd = 0;
	    // This pass only counts points, so the ascii file can start with the total before any
	    // coordinates.
	    for (int iarr = 0; iarr < mainDat.length; iarr += 4) {
		StringTokenizer st = new StringTokenizer(mainDat[iarr+3], "x");
		int nx = Integer.parseInt(st.nextToken());
		int ny = Integer.parseInt(st.nextToken());

		nnd += nx * ny;
	    }
	    
	    if (out != null) {
		out.println(nnd);
	    }

	    Pnd pnd;
	    if (createMq2) {
		pnd = new Mq2();
	    } else {
		pnd = new Pnd();
	    }

	    for (int iarr = 0; iarr < mainDat.length; iarr += 4) {
		Vector3 origin = new Vector3(mainDat[iarr]);
		Vector3 posu = new Vector3(mainDat[iarr+1]);
		Vector3 posv = new Vector3(mainDat[iarr+2]);
		StringTokenizer st = new StringTokenizer(mainDat[iarr+3], "x");
		int nx = Integer.parseInt(st.nextToken());
		int ny = Integer.parseInt(st.nextToken());

		gen.generate(pnd, origin, posu, posv, nx, ny);
	    }

	    pnd.save(outfile);
	} catch (IOException e) {
	    Msg.err(e);
	}
    }

    public void generate(Pnd pnd, Vector3 origin, Vector3 posu, Vector3 posv, int nx, int ny) {

	if (pnd instanceof Mq2) {
	    // Quads refer to nodes before they are added: node (ix, iy) gets base + ix*ny + iy,
	    // matching the loop order below. For nx 3, ny 2 and base 0 this gives quads (0,1,3,2) and
	    // (2,3,5,4).
	    int base = pnd.nnd;
	    Mq2 mq2 = (Mq2)pnd;
	    for (int ix = 0; ix < nx-1;  ix++) {
		int id = base + ix * ny;
		for (int iy = 0; iy < ny-1; iy++) {
		    mq2.addElement(id+iy, id+iy+1, id+iy+1+ny, id+iy+ny);
		}
	    }
	}

	Vector3 vu = Vect.subtract(posu, origin);
	Vector3 vv = Vect.subtract(posv, origin);

	// The cross product of U and V is normal to the grid plane; if normalize throws GeomException,
	// the shift becomes zero.
	Vector3 vmove = Vect.outerProduct(vu,vv);

	if (moveW != 0) {
	    try {
		vmove.normalize();
	    } catch (GeomException e) {
		vmove.scale(0);
	    }
	}
	vmove.scale(moveW);

	// vu and vv become one cell step each; this assumes nx and ny are at least 2.
	vu.scale(1.0f/(nx-1));
	vv.scale(1.0f/(ny-1));

	// For U of length 100 with nx 11, the step is 10. Enlarge 10 moves the origin back by 1 along
	// U and stretches offsets by 1.1, so U positions run from -1 to 109.
	if (enlarge != 0) {
	    Vector3 add =Vect.add(Vect.multiply(vu, -enlarge/100f), Vect.multiply(vv, -enlarge/100f)); 
	    origin = Vect.add(origin, add);
	}

	for (int ix = 0; ix < nx; ix++) {
	    for (int iy = 0; iy < ny; iy++) {
		Vector3 v = Vect.add(Vect.multiply(vu, ix), Vect.multiply(vv, iy));

		if (enlarge != 0) {
		    v.scale(1+enlarge/100f);
		}
		Vector3 nd = Vect.add(origin, v);

		if (moveW != 0) {
		    nd.add(vmove);
		}
		pnd.addNode(nd);

		if (out != null) {
		    out.println(nd.x+" "+nd.y+" "+nd.z);
		}
	    }
	}
    }
}
