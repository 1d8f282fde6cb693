/*
 * Smooths the node positions of a hexahedral mesh while steering nodes away from nearly flat face
 * corners. Each pass, judgeMeshCorrectness flags face corners whose angle exceeds the limit.
 * giveDirection turns those flags into weights on directed node-to-node links, and
 * WeightedSmoother moves the non-boundary nodes using those weights. The flag and weight arrays
 * live across passes, so weights accumulate.
 */
package agc.prepost.meshtool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mh3;
import std.geo.util.WeightedSmoother;
import std.math.geom3d.PolygonTools;

public class Mh3InsideSmooth
{
	static String outfile = "smoothed.mh3";
	static String logfile = "optimesh.log";

	static int maximum_edge_angle = 179;
	static int maximum_edge_angle_super = 179;

	/**
	 * Adds scale to the link from n1 to n2 in n1's weights and subtracts it on the reverse link in
	 * n2's, so each edge's pair of weights stays opposite in sign. Throws if either node does not
	 * list the other.
	 */
	static void enDirection(float[][] directions, int[][] edge_links, int n1, int n2, float scale)
	{
		int[] link1 = edge_links[n1];

		for(int i = 0; i < link1.length; i++)
		{
			if(link1[i] == n2)
			{
				directions[n1][i] += scale;
			}
			else
			{
				continue;
			}

			int[] link2 = edge_links[n2];

			for(int k = 0; k < link2.length; k++)
			{
				if(link2[k] == n1)
				{
					directions[n2][k] += (-scale);
				}
				else
				{
					continue;
				}

				return;
			}

			throw new RuntimeException("Unlinked edge!");
		}

		throw new RuntimeException("Unlinked edge!");
	}



	static void giveDirection(float[][] directions, int[][] edge_links, Mh3 mh3, boolean is_bad_edge[][][])
	{
		int[][] sidetable = mh3.getSideTable();
		int[] quad_side_nodes = new int[4];

		for(int e = 0; e < mh3.nelm; e++)
		{
			for(int f = 0; f < 6; f++)
			{
				if(is_bad_edge[e][f] == null)
				{
					continue;
				}

				for(int i = 0; i < 4; i++)
				{
					quad_side_nodes[i] = mh3.elm[e][ sidetable[f][i] ];
				}

				// For a flagged corner m, the two corners next to it, (3+m)%4 and (1+m)%4, get
				// weight 0.5 toward m and 0.4 toward the opposite corner (2+m)%4. Example: m = 0
				// gives links 3 to 0, 1 to 0, 3 to 2 and 1 to 2.
				for(int m = 0; m < 4; m++)
				{
					if(is_bad_edge[e][f][m])
					{
						enDirection(directions, edge_links, quad_side_nodes[(3+m) % 4], quad_side_nodes[m], 0.5f);
						enDirection(directions, edge_links, quad_side_nodes[(1+m) % 4], quad_side_nodes[m], 0.5f);
						enDirection(directions, edge_links, quad_side_nodes[(3+m) % 4], quad_side_nodes[(2+m) % 4], 0.4f);
						enDirection(directions, edge_links, quad_side_nodes[(1+m) % 4], quad_side_nodes[(2+m) % 4], 0.4f);
					}
				}
			}
		}
	}


	static int judgeMeshCorrectness
	(boolean[][][] is_bad_edge, Mh3 mh3)
	{
		int judged_count = 0;

		int[][] sidetable = mh3.getSideTable();
		int[] quad_side_nodes = new int[4];

		boolean[] is_bad_elem = new boolean[mh3.nelm];

		for(int e = 0; e < mh3.nelm; e++)
		{
			try
			{
				for(int f = 0; f < sidetable.length; f++)
				{
					for(int i = 0; i < quad_side_nodes.length; i++)
					{
						quad_side_nodes[i] = mh3.elm[e][ sidetable[f][i] ];
					}

					// Compute surf normal 
					Vector3 surf_normal = PolygonTools.getNormal(mh3.nd, quad_side_nodes);

					int nfaces = quad_side_nodes.length;
					Vector3[] o_to_nds = new Vector3[nfaces];

					// Compute edge directions
					for(int i = 0; i < nfaces; i++)
					{
						Vector3 nd = mh3.nd[ quad_side_nodes[i] ];
						o_to_nds[i] = Vect.unitDirection
						(mh3.nd[ quad_side_nodes[(i+1)%nfaces] ], nd);
					}

					for(int k = 0; k < nfaces; k++)
					{
						Vector3 outer_product = Vect.outerProduct
						(surf_normal, o_to_nds[(k+nfaces-1) % nfaces] // Note it starts from k-1
						);

						Vector3 inter_vertex_vec = o_to_nds[k];
						Vector3 inter_vertex_vec2 = o_to_nds[(k+nfaces-1) % nfaces]; // Note it starts from k-1
						// The angle at corner k comes from edges k-1 and k, using the normal
						// crossed with edge k-1 as reference. With both limits at 179, any flagged
						// corner also counts its element, once per element.
						float angle = 180f - Vect.computeAngle(inter_vertex_vec, inter_vertex_vec2, outer_product);

						if(angle > maximum_edge_angle)
						{
							if((angle > maximum_edge_angle_super) && is_bad_elem[e] == false)
							{
								is_bad_elem[e] = true;
								judged_count++;
							}

							int n[] =
							{
								quad_side_nodes[(k+nfaces-1) % nfaces],
								quad_side_nodes[k],
								quad_side_nodes[(k+1) % nfaces]
							};

							if(is_bad_edge[e][f] == null)
							{
								is_bad_edge[e][f] = new boolean[4];
							}

							is_bad_edge[e][f][k] = true;
						}
					}
				}
			}
			catch(GeomException ex)
			{
				System.err.println(ex);
			}
		}
		return judged_count;
	}



	public static void main( String argv[] )
	{
		try
		{
			Cmdline cmd = new Cmdline("test", argv);

			String meshfile = cmd.gs("mesh");

			outfile   = cmd.gout(outfile);

			cmd.check();

			PrintWriter to_log = new PrintWriter
			(new FileOutputStream(logfile, true));

			Mh3 mh3 = new Mh3(meshfile);
			optimize(mh3);

			to_log.close();

			mh3.save(outfile);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public static void optimize(Mh3 mh3)
	{
		int resist_max = 4;

		if(!mh3.isCnctValid())
		{
			mh3.setCnct();
		}

		// Boundary nodes won't be moved ordinarily.

		boolean[] is_boundary_nd = new boolean[mh3.nnd];
		mh3.markBoundaryNodes(is_boundary_nd);

		// Table for ndcrd fix.
		int[][] edge_links = mh3.getNdNdLink();

		float[][] support_directions = new float[edge_links.length][];
		for(int i = 0; i < support_directions.length; i++)
		{
			support_directions[i] = new float[edge_links[i].length];
		}
		boolean[][][] is_bad_edge = new boolean[mh3.nelm][6][];

		//----------------------------------------------------
		//    Main loop of adjustment of nodes.
		//----------------------------------------------------

		for(int resist_count = 1 ; ; resist_count++)
		{
			// Flags set in earlier passes are not cleared here, so giveDirection keeps adding
			// weight for them.
			int bad_edge_elem_count = judgeMeshCorrectness(is_bad_edge, mh3);

			if(bad_edge_elem_count > 0)
			{
				// The loop's only exit is this break, taken when bad elements remain on the second
				// pass.
				if(resist_count == 2)
				{
					Msg.infoln
					(new StringBuffer("Still ")
					 .append(bad_edge_elem_count).append(" bad element exists!").toString()
					);
					break;
				}


				Msg.info
				(new StringBuffer().append(bad_edge_elem_count).append(" bad element exists! ").toString()
				)
				;
				Msg.infoln
				(new StringBuffer().append("Repair action stage-").append(resist_count).toString()
				)
				;

				giveDirection(support_directions, edge_links, mh3, is_bad_edge);
			}

			// Each pass runs ten smoothing iterations using the accumulated direction weights,
			// leaving boundary nodes as marked.
			WeightedSmoother.smoothing
			(
				10,
				mh3.nnd,   mh3.nd,
				support_directions,
				edge_links, is_boundary_nd,
				(float)0.4        // total amount of smoothing : weight
			);

		}
	}

}
