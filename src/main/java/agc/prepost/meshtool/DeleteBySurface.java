/*
 * Loads a mesh and a surface, flags each element that has a node within the given distance of the
 * surface, and saves the mesh with those flags as its ve.seg values. onNode computes the node
 * flags first and then turns them into element flags; onCentroid offers a variant that tests
 * element centroids instead.
 */
package agc.prepost.meshtool;

import agc.prepost.geolib.PndMt2;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Mt2;
import std.geo.Mus;

public class DeleteBySurface
{
	static String outfile = "out.mh3";

	public static void main( String argv[] )
	{
		try
		{
			Cmdline cmd = new Cmdline("test", argv);

			String meshfile = cmd.gs("mesh");
			String surffile = cmd.gs("surf");
			float close_dist = cmd.gf("Dist");

			outfile = cmd.gout(outfile);

			cmd.check();

			Mus mus = Geogroup.loadMus(meshfile);
			Mt2 surf = new Mt2(surffile);

			boolean[] is_close = new boolean[mus.nelm];

			onNode(is_close, mus, surf, close_dist);

			// Element i gets segment 1 when flagged and 0 otherwise, replacing any previous seg
			// array.
			mus.ve.seg   = new int[mus.nelm];
			for(int i = 0; i < mus.nelm; i++)
			{
				mus.ve.seg[i] = is_close[i] ? 1 : 0;
			}
			mus.save(outfile);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public final static void onCentroid
	(boolean[] is_close, Mus mus, Mt2 surf, float close_dist)
	{
		PndMt2.markClosePoints(is_close, mus.getCentroidPnd(), surf, close_dist);
	}


	public final static void onNode
	(boolean[] is_close, Mus mus, Mt2 surf, float close_dist)
	{
		boolean[] is_close_node = new boolean[mus.nnd];

		PndMt2.markClosePoints(is_close_node, mus, surf, close_dist);

		mus.ndToElm(is_close, is_close_node, false);
	}
}
