package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.ConverterApp;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Pnd;

/**
 * This is a converter of a vec file to a edg file.
 */
public class VnVelo2Edg extends ConverterApp {
	static String origSuffix = ".mh3";
	static String newSuffix = ".edg";

	/**
	 * vectorRatio is multiplied by the fixed factor 0.05, so the default -length 1 draws vectors
	 * at 5% of the velocity.
	 */
	static float vectorRatio = 1f;

	/** Main method. */
	public static void main( String argv[ ] ) {
		VnVelo2Edg vnvelo2edg = new VnVelo2Edg();
		vnvelo2edg.appMain("vnvelo2edg", argv, origSuffix, newSuffix);
	}

	/** Processes options. */
	public void procOptions(Cmdline cmd) {
		vectorRatio = cmd.gf("-length", vectorRatio, "Radio of vector length and velocity value");
	}

	static float computeVectorRatio( Pnd pnd ) {
		return 0.05f;
	}

	/**
	 * Executes the converter.
	 *
	 * @param inPnd Name of the input pnd file.
	 * @param outEdg Name of the output edg file.
	 */
	public void convert(String inPnd, String outEdg) throws IOException {
        Pnd ipnd = Geogroup.loadPnd(inPnd);
        Edg edg = new Edg();

        // Set nelement.
        edg.nelm = ipnd.nnd;
        // Each input node becomes a two-node edge: node 2i is the position and node 2i+1 is its
        // tip.
        edg.nnd = edg.nelm * 2;
        edg.nd = new Vector3[edg.nnd];
        edg.elm = new int[edg.nelm][2];
        // Only tpv is taken from the vn values.
        edg.ve.tpv = ipnd.vn.tpv;

        // Compute vector ratio
		float vRatio = vectorRatio * computeVectorRatio( ipnd );

        // Fill element.
        for (int i = 0; i < edg.nelm; i++) {
            // The output shares the input's node objects.
            edg.nd[i * 2] = ipnd.nd[i];
            
			Vector3 velocityPos = ipnd.vn.velo[i];
           	// scale acts on the velocity vector in place, so ipnd's velocities are left scaled
           	// after this call.
           	velocityPos.scale(vRatio);
			Vector3 nodePos = Vect.add(ipnd.nd[i], velocityPos);
			
            edg.nd[i * 2 + 1] = nodePos;
            edg.elm[i][0] = i * 2;
            edg.elm[i][1] = i * 2 + 1;
        }
        edg.save(outEdg);
	}
}
