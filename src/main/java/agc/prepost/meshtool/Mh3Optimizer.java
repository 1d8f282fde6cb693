/*
 * Loads a hexahedral mesh and a surface, copies each surface node's coordinates onto the mesh node
 * named by the surface's vn.idx, and saves the mesh.
 */
package agc.prepost.meshtool;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Surf;

public class Mh3Optimizer
{
	static String outfile = "out.mh3";

	public static void main( String argv[] )
	{
		try
		{
			Cmdline cmdline = new Cmdline("test", argv);

			String mhfile   = cmdline.gs("Mh3");
			String surffile = cmdline.gs("Surf");

			outfile   = cmdline.gout(outfile);

			cmdline.check();

			Mh3 mh3 = new Mh3(mhfile);
			Surf surf = Geogroup.loadSurf(surffile);

			Mh3Optimizer.optimize(mh3, surf);

			mh3.save(outfile);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public static void optimize
	(Mh3 mh3, Surf surf)
	{
		for(int i = 0; i < surf.nnd; i++)
		{
			// vn.idx must hold a valid mesh node position for every surface node.
			int nd_index = surf.vn.idx[i];
			mh3.nd[nd_index].set(surf.nd[i]);
		}
	}

}
