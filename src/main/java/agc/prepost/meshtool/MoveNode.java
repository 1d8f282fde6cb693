/*
 * Moves chosen nodes of a mesh to new positions and logs each move. Nodes are named on the command
 * line either by coordinates, which find matches within the mesh's epsilon, or by index. Targets
 * are either an explicit point or the node plus a shared offset from -dir. Moves are collected
 * first, then applied and logged in order, and the mesh is saved unless -noaction is set.
 */
package agc.prepost.meshtool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Pnd;

public class MoveNode
{
	/**
	 * Compares squared distances against epsilon squared to avoid square roots. Records the first
	 * node within range as an index and target pair, and throws if none is found.
	 */
	public static void find(Vector moves, Pnd mt, Vector3 oldnode, Vector3 newnode)
	{

		float epsilon = mt.getDimension().getEpsilon();
		float epsilon2 = epsilon * epsilon;

		for(int i = 0; i < mt.nnd; i++)
		{
			if(Vect.squareDistance(mt.nd[i], oldnode) < epsilon2)
			{
				moves.addElement(new Object[]{new Integer(i), newnode});
				return;
			}
		}
		throw new RuntimeException("No matching node!");
	}

	static String outfile = "out.mh3";
	static String logfile = "movenode.log";
	static boolean reverse_flag = false;
	static String dirs = "0,0,0=0,0,0";
	static float scale = 1.0f;
	static boolean noaction = false;
	static int idxbase = 0;

	public static void main(String argv[])
	{
		try
		{
			Cmdline cmd = new Cmdline("test", argv);
			outfile   = cmd.gout(outfile);
			reverse_flag  = cmd.gb("-reverse", "Reverse the face vertex order");

			dirs = cmd.gs("-dir", dirs, "Direction of moving");
			scale = cmd.gf("-scale", scale, "Scaling of move vector");
			noaction = cmd.gb("-noaction", "Do not actually move node.");
			idxbase = cmd.gi("-idxbase", idxbase, "Index number base");

			// ---------------------------
			// Input stage
			// ---------------------------
			String meshfile = cmd.gs("mesh");

			String[] nds_str = cmd.getArgs("<x>,<y>,<z>..", 1, 100);
			cmd.check();

			Vector3 delta = null;
			if(dirs != null)
			{
				String[] dirs_str = Str.toArray(dirs, "=", 2);
				Vector3 from = new Vector3(dirs_str[0]);
				Vector3 to   = new Vector3(dirs_str[1]);
				// Example: -dir 0,0,0=1,0,0 with -scale 2 gives delta (2,0,0), and -reverse turns
				// it into (-2,0,0).
				delta = Vect.subtract(to, from);

				delta.scale(scale);

				if(reverse_flag)
				{
					delta.scale(-1);
				}
			}

			// ---------------------------
			// Output stage
			// ---------------------------

			Pnd mt = Geogroup.loadPnd(meshfile);

			Vector3[] nds = new Vector3[nds_str.length];
			Vector moves = new Vector();

			for(int i = 0; i < nds_str.length; i++)
			{
				try
				{
					String[] arg_str = Str.toArray(nds_str[i], "=>");

					// 1つのベクトル、または「元=>先」の2つのベクトルのみを認める
					Vector3 cmd_to_node = null;
					switch(arg_str.length)
					{
					case 1:
						nds[i] = new Vector3(arg_str[0]);
						if(delta == null)
						{
							cmd.setError
							("You must specify -dir option!");
							cmd.check();
						}
						cmd_to_node = Vect.add(nds[i], delta);
						break;
					case 2:
						nds[i] = new Vector3(arg_str[0]);
						cmd_to_node = new Vector3(arg_str[1]);
						break;
					default:
						cmd.setError("Bad argument " + nds_str[i]);
						cmd.check();
					}
					find(moves, mt, nds[i], cmd_to_node);
				}
				catch(NumberFormatException e)
				{
					// When coordinate parsing throws NumberFormatException, the argument is read
					// as a node index and moved by delta.
					e.printStackTrace();
					/* assume node index */
					Integer src_node_index = Integer.valueOf(nds_str[i]);
					Vector3 src_node_ptr = mt.nd[src_node_index.intValue()];
					Vector3 cmd_to_node = Vect.add(src_node_ptr, delta);
					moves.addElement(new Object[]{src_node_index, cmd_to_node });
				}
			}

			PrintWriter to_log = new PrintWriter
			(new FileOutputStream(logfile, true));

			for(int i = 0; i < moves.size(); i++)
			{
				Object[] data = (Object[])moves.elementAt(i);

				int node_index = ((Integer)data[0]).intValue();
				Vector3 to_node = (Vector3)data[1];

				// A later move of the same node overwrites an earlier one, since the node's vector
				// is replaced rather than modified.
				if(!noaction)
				{
					mt.nd[node_index] = to_node;
				}
				// idxbase only shifts the printed and logged index; the array position stays
				// zero-based.
				int out_index = node_index + idxbase;
				Msg.infoln
				(new StringBuffer("node ")
				 .append(out_index).append(" -> ").append(to_node).toString()
				);
				to_log.println
				(new StringBuffer("node ")
				 .append(out_index).append(" -> ").append(to_node).toString()
				);
			}
			to_log.close();


			// With -noaction the moves are still reported and logged, but no file is written.
			if(!noaction)
			{
				mt.save(outfile);
			}

		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
    
}
