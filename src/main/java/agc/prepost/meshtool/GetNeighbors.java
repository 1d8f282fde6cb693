/*
 * Writes a mesh holding only the elements adjacent to a given set of elements. The start elements
 * come from command-line numbers, or from the idx of an index file given with -index, which
 * replaces them. Each one is used directly as an element position in the connectivity table.
 */
package agc.prepost.meshtool;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mus;
import std.io.Filename;

public class GetNeighbors
{
	static String outfile = "neighbors";

	static String indexAry;

	public static void main( String argv[] )
	{
		try
		{
			Cmdline cmd = new Cmdline("agc.prepost.meshtool.GetNeighbors", argv);

			indexAry = cmd.gsf("-index", indexAry, "Index ARY data");
			String meshfile  = cmd.gs("mesh");

			if(meshfile != null)
			{
				String ext = Filename.getSuffix(meshfile);
				outfile += ext;
			}

			outfile  = cmd.gout(outfile);
			String[] element_str = cmd.getArgs("Elem num..", 0, 100);

			cmd.check();

			int[] index_ext_origin = new int[element_str.length];

			for(int i = 0; i < element_str.length; i++)
			{
				index_ext_origin[i] = Integer.valueOf(element_str[i]).intValue();
			}

			if(indexAry != null)
			{
				index_ext_origin = Geogroup.loadAry(indexAry).vn.idx;
			}

			Mus mus = Geogroup.loadMus(meshfile);
			if(!mus.isCnctValid())
			{
				mus.setCnct();
			}
			boolean[] is_dst_elem = new boolean[mus.nelm];

			int dst_elems_count = 0;
			// A start element is kept only if it is itself a neighbour of another start element.
			// Boundary faces (-1) are skipped, and each neighbour is marked once.
			for(int k = 0; k < index_ext_origin.length; k++)
			{
				int elem = index_ext_origin[k];

				for(int i = 0; i < mus.cnct[elem].length; i++)
				{
					int neib = mus.cnct[elem][i];
					if(neib != -1)
					{
						if(is_dst_elem[neib] == false)
						{
							is_dst_elem[neib] = true;
							dst_elems_count++;
						}
					}
				}
			}

			int c = 0;
			mus.elm  = mus.selectElems(is_dst_elem, false);
			mus.nelm = mus.elm.length;
			// Connectivity no longer matches the reduced element list, so it is dropped before
			// saving.
			mus.cnct = null;
			mus.save(outfile);
		}
		catch(IOException e)
		{
			Msg.err(e);
		}

	}


}
