/*
 * Removes straight columns of hexahedral elements from a mesh. Each group of four coordinates on
 * the command line names one element face. markElemsToDelete finds that face and walks across
 * opposite faces, marking up to the requested number of elements. The original indices of removed
 * elements are appended to a log file, and the survivors' indices go into a fresh ve.idx before
 * the reduced mesh is saved.
 */
package agc.prepost.meshtool;

import agc.prepost.geolib.Elemface;
import agc.prepost.geolib.FaceMh3;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mh3;
import std.geo.Values;

public class DeleteFromFace
{
	static String outfile = "out.mh3";
	static String logfile = "delmesh.log";

	static int blocks = 1;
	static boolean reverse_flag = false;

	public static void main( String argv[] )
	{
		try
		{
			Cmdline cmd = new Cmdline("test", argv);

			String meshfile = cmd.gs("mesh");

			outfile   = cmd.gout(outfile);
			blocks    = cmd.gi("-n", blocks, "Number of blocks to delete.");
			reverse_flag  = cmd.gb("-reverse", "Reverse the face vertex order");

			String[] nds_str = cmd.getArgs
			("<x>,<y>,<z> <x>,<y>,<z> <x>,<y>,<z> <x>,<y>,<z>",	4, 100);
			if(nds_str.length % 4 != 0)
			{
				cmd.setError("Nodes must be multiple of 4!");
			}

			cmd.check();

			Mh3 mh3 = new Mh3(meshfile);
			if(mh3.ve.idx == null)
			{
				Msg.errln("Warning: Mh3 must has ve.idx to ouput the element number on log file");
			}
			Vector3[][] face_nds = new Vector3[nds_str.length / 4][4];
			for(int i = 0; i < nds_str.length; i += 4)
			{
				for(int n = 0; n < 4; n++)
				{
					if(reverse_flag)
					{
						// With -reverse the four coordinates fill the face back to front, so the
						// first given point lands in slot 3.
						face_nds[i/4][3-n] = new Vector3(nds_str[i+n]);
					}
					else
					{
						face_nds[i/4][n] = new Vector3(nds_str[i+n]);
					}
				}
			}

			boolean[] mark_to_delete = new boolean[mh3.nelm];

			for(int i = 0; i < face_nds.length; i++)
			{
				Msg.infoln
				(new StringBuffer("Processing for ").append(i+1).append(" ...").toString());
				markElemsToDelete(mark_to_delete, mh3, face_nds[i], blocks);
			}

			PrintWriter to_log = new PrintWriter
			(new FileOutputStream(logfile, true));

			int c = 0;
			int[] new_idx = new int[mh3.nelm];

			for(int i = 0; i < mh3.nelm; i++)
			{
				// Without ve.idx, the element's position in this mesh is logged instead.
				int index = (mh3.ve.idx == null) ? i : mh3.ve.idx[i];
				if(mark_to_delete[i])
				{
					to_log.println(String.valueOf(index));
				}
				else
				{
					// Survivors' original indices are packed to the front in order, and only the
					// first c slots are filled.
					new_idx[c++] = index;
				}
			}
			to_log.close();


			mh3.elm      = mh3.selectElems(mark_to_delete, true);
			mh3.ve       = new Values();
			mh3.ve.idx   = new_idx;
			mh3.nelm     = mh3.elm.length;

			mh3.save(outfile);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public final static void markElemsToDelete
	(boolean[] mark_to_delete, Mh3 mh3, Vector3 face_nds[], int blocks)
	{
		Elemface elemface = FaceMh3.findElemface(mh3, face_nds);
		if(elemface == null)
		{
			System.err.println("No matching Mh3 Elemface found!");

			for(int i = 0; i < face_nds.length; i++)
			{
				System.err.println(face_nds[i]);
			}
		}

		mh3.setCnct();

		int count = 0;
		// Example with blocks 3: the start element is marked, then its neighbour across the
		// opposite face, then the next one, unless a boundary face (-1) ends the walk early.
		while(count < blocks)
		{
			mark_to_delete[elemface.elem] = true;

			// Move to opposite element.

			int opposite_surf = Mh3.oppositeFace(elemface.face);
			int opposite_elem = mh3.cnct[elemface.elem][opposite_surf];
			if(opposite_elem == -1)
			{
				break;
			}

			boolean moved = false;
			// Find which face of the neighbour points back to the current element. It becomes the
			// entry face, so the next opposite face continues the straight line. The Elemface
			// object returned by findElemface is updated in place.
			for(int i = 0; i < mh3.cnct[opposite_elem].length; i++)
			{
				if(mh3.cnct[opposite_elem][i] == elemface.elem)
				{
					elemface.elem = opposite_elem;
					elemface.face = i;
					moved = true;
					break;
				}
			}
			if(moved == false)
			{
				throw new RuntimeException("Bug: Cnct format wrong!");
			}
			count++;
		}

	}



}
