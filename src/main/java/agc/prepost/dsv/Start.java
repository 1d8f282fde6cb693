package agc.prepost.dsv;

import agc.prepost.tools.CGTool;
import agc.prepost.tools.LESPostFort;

import com.lanlaren.dataview.FloatValueSource;

import java.io.IOException;

import std.basic.D;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mt2;
import std.geo.Pnd;
import std.geo.Tpv;
import std.geo.Values;

/**
 * Multi-slicing control.
 */
public class Start
{
	/** slicing base solid */
	public Mh3 solid;
	/** node-values for slicing, the entry nd must point to the nodes of the solid. */
	public Pnd global;
	public Edg edge;
	public int[][] edgidx_tbl;
	public boolean[] node_sel, edge_sel;

	/////////////////// single slice /////////////////////////////////////

	public static final void setup_cutparam(Pnd glob, int func)
	{
		// Copies the chosen coordinate of each node into vn.v; vn.v must already hold at least
		// glob.nnd entries.
		int i;
		switch (func)
		{
			case Params.SliceX
				: case Params.SliceXline : case Params.SliceXplane :
				for (i = 0; i < glob.nnd; ++i)
				{
					glob.vn.v[i] = glob.nd[i].x;
				}
				break;
			case Params.SliceY
				: case Params.SliceYline : case Params.SliceYplane :
				for (i = 0; i < glob.nnd; ++i)
				{
					glob.vn.v[i] = glob.nd[i].y;
				}
				break;
			case Params.SliceZ
				: case Params.SliceZline : case Params.SliceZplane :
				for (i = 0; i < glob.nnd; ++i)
				{
					glob.vn.v[i] = glob.nd[i].z;
				}
				break;
			default
				: throw new RuntimeException("setup_cutparam()");
		}
	}
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Slice the solid at the position 'cut' in the plane specified
	 * by the values in '(Pnd)global.vn.v'.
	 * @return surface triangles
	 */
	public static final Mt2 do_slice(
		Mh3 mh3,
		Edg edg,
		int[][] edgidx_tbl,
		Pnd glob,
		boolean[] node_sel,
		boolean[] edge_sel,
		float cut,
		Params setup)  
	{

		Mt2 surface = new Mt2();
		surface.elm = new int[setup.plane_alloc_nelm][3];

		// Resets nnd to the solid's count; the edge slice step can raise it by appending nodes.
		glob.nnd = mh3.nnd;// set global to number of nodes
		// Selection order matters: the edge step reads node_sel, and the surface step reads both
		// node_sel and edge_sel.
		DsvSolid.selectNodes(node_sel, mh3.nnd, glob.vn.v, cut - setup.eps, cut + setup.eps);
		Edge.select(edge_sel, node_sel, edg, glob.vn.v, cut);
		Edge.slice(glob, edg, mh3.nnd, edge_sel, cut, setup);
		DsvSolid.slice(surface, mh3, edg, edgidx_tbl, glob, node_sel, edge_sel);

		return surface;
	}

	/** return the name of file to save one result */
	public static final String getOutfileName(int func, int i, Params setup)
	{
		String outfile;
		switch (func)
		{
			// Every branch gives the same name, so the axis does not appear in the file name.
			case Params.SliceY
				: outfile = setup.outBase + Str.toString(i, 3, '0') + ".mt2"; break;

			case Params.SliceZ
				: outfile = setup.outBase + Str.toString(i, 3, '0') + ".mt2"; break;
			default
				: outfile = setup.outBase + Str.toString(i, 3, '0') + ".mt2";
		}
		return outfile;
	}

	float[] valueBuf;
	Values normalValues;
	Values valueSourceValues;

	//////////////// low level operations /////////////////////////////////////////////////

	/**
	 * Guarantee that global.vn.velo is filled with velocities
	 * and global.vn.tpv with values.
	 */
	public final void setupValary(Ary value) 
	{
		// Both velocity and tpv arrays are required because slices copy them from global.
		if ((value.vn.tpv == null) || (value.vn.velo == null))
		{
			Msg.errln(value.pathname + ": Bad array data(vn.tpv & vn.velo not attached!)");
			throw new RuntimeException("!!!");
		}

		// Resizes the array to the node capacity, which includes the extra slots, so nodes added
		// while slicing have values.
		value.reallocNodes(global.nd.length);

		global.vn = value.vn;
		// A fresh array here also marks values as loaded for guaranteeValarySet.
		global.vn.v = new float[global.nd.length];
	}

	/**
	 * Do a single slice of the LES-data at given LES-timestep, do not render contours.
	 */
	public final Mt2 lesSingleSlice(float pos, Params setup) throws IOException
	{
		LESPostFort leslib = new LESPostFort();

		Ary ary = leslib.getOneStep(setup.lesout_file, solid.nnd, pos);
		setupValary(ary);

		// Position 0 lerps to xMM.min, yMM.min or zMM.min for the chosen axis.
		return singleSlice(0, setup);
	}

	/** Fill the values of the loaded solid with the content of the loaded valary-file. */
	public void guaranteeValarySet(Params setup) throws IOException
	{
		if (global.vn.v == null)
		{
			Ary ary = Geogroup.loadAry(setup.value_file);
			setupValary(ary);
		}
	}

	///////////////////////////// multiple slices ////////////////////////////////////

	public final void multiSlice(Params setup) throws IOException
	{
		guaranteeValarySet(setup);

		// Runs ncut + 1 cuts so that both ends are included. For ncut = 10, pos takes the values
		// 0, 0.1, ... 1.0.
		for (int i = 0; i <= setup.ncut; ++i)
		{
			float pos;
			if (setup.ncut > 0)
				pos = (float) i / setup.ncut;
			else
				pos = 0;

			Mt2 surface = singleSlice(pos, setup);

			String outfile = getOutfileName(setup.func, i, setup);
			surface.save(outfile);
		}

	}

	public final void lesTimeSlice(Params setup) throws IOException
	{
		// Runs ncut steps. For ncut = 5 and lesMM from 0 to 1, f takes the values 0, 0.25, 0.5,
		// 0.75 and 1. With ncut 0 nothing is written.
		for (int i = 0; i < setup.ncut; ++i)
		{ // for all time-steps
			float pos;
			if (setup.ncut < 2)
				pos = 0;
			else
				pos = (float) i / (setup.ncut - 1);

			float f = setup.lesMM.min + (setup.lesMM.max - setup.lesMM.min) * pos;
			Mt2 surface = lesSingleSlice(f, setup);

			String outfile = getOutfileName(setup.func, i, setup);
			surface.save(outfile);
		}
	}

	/** 
	 * Read solid, edge and create nodes. 
	 */
	public final void setup(Params setup) throws IOException
	{
		// SOLID
		solid = new Mh3(setup.solid_file);

		// SOLID EDGE
		solid.reallocNodes(solid.nnd + setup.extnd_alloc_nnd);
		edge = new Edg(setup.edge_file);
		// Edge nodes are dropped because edges share the solid's node array through global.
		edge.nd = null;
		edge.ve.idx = new int[edge.nelm];

		Msg.infoln("Creating solid to edge link..");
		edgidx_tbl = Edge.createSolEdgeLink(solid, edge);
		// Sized after the realloc, so nnd here includes the extra slots only if reallocNodes
		// raises nnd.
		node_sel = new boolean[solid.nnd];
		edge_sel = new boolean[edge.nelm];

		global = new Pnd();
		global.nnd = solid.nnd;
		// Shares the array, so nodes added during slicing also appear in solid.nd.
		global.nd = solid.nd;
      
		Msg.infoln("dsv ready!\n");
	}

	// ============================ public interface =========================

	public void setValueSource(FloatValueSource vs)
	{
		D.b("dsv.Start setValueSource vs=" + vs);

		int nnd = global.nnd;

		int cnt = 0;
		if (vs != null)
			cnt = vs.getValueCount();

		// Expects exactly four floats per node. Any other count, including a null source, restores
		// the previously saved values and keeps the current data.
		if (nnd * 4 != cnt)
		{
			D.b("Wrong number of data:" + cnt + " (must be " + nnd * 4);
			if (normalValues != null)
				global.vn = normalValues;
			return;
		}

		if (valueBuf == null || valueBuf.length != vs.getValueCount())
			valueBuf = new float[vs.getValueCount()];
		vs.copyInto(valueBuf);

		// Saves the normal values only when switching away from them, so repeated calls do not
		// overwrite the saved values with the source's values.
		if (global.vn != valueSourceValues)
		{
			normalValues = global.vn;

			if (valueSourceValues == null)
			{
				valueSourceValues = new Values();
				valueSourceValues.velo = Vector3.newArray(nnd);
				valueSourceValues.tpv = Tpv.newArray(nnd);
				valueSourceValues.v = new float[nnd];
			}
			global.vn = valueSourceValues;
		}

		// each node carries 4 values: velocity x, y, z and temperature
		for (int i = 0; i < nnd; i++)
		{
			global.vn.velo[i].x = valueBuf[i * 4 + 0];
			global.vn.velo[i].y = valueBuf[i * 4 + 1];
			global.vn.velo[i].z = valueBuf[i * 4 + 2];
			global.vn.tpv[i].t = valueBuf[i * 4 + 3];
			// The speed of the node is stored as the scalar v.
			global.vn.tpv[i].v = global.vn.velo[i].length();
		}
	}

	/**
	 * Do a single slice at given relative shift of the slice-plane.
	 */
	public final Mt2 singleSlice(float pos, Params setup)
	{
		// Stays -1 only if the switch throws.
		int cutParam = -1;// the slicing parameter (x,y,z)
		float cut;// cut value
		boolean reverse;

		switch (setup.func)
		{
			case Params.SliceX :
				cutParam = Params.SliceXplane;
				// take a cut of xMM.min and xMM.max
				cut = (1 - pos) * setup.xMM.min + (pos) * setup.xMM.max;
				Msg.infoln("SliceX at " + cut);
				reverse = setup.reverseX;
				break;
			case Params.SliceY :
				cutParam = Params.SliceYplane;
				cut = (1 - pos) * setup.yMM.min + (pos) * setup.yMM.max;
				Msg.infoln("SliceY at " + cut);
				reverse = setup.reverseY;
				break;
			case Params.SliceZ :
				cutParam = Params.SliceZplane;
				cut = (1 - pos) * setup.zMM.min + (pos) * setup.zMM.max;
				Msg.infoln("SliceZ at " + cut);
				reverse = setup.reverseZ;
				break;
			default :
				throw new RuntimeException("Unsupported func " + setup.func);
		}

		// fill the slicing values with the node coordinate of the chosen axis
		setup_cutparam(global, cutParam);
		Mt2 surface = do_slice(solid, edge, edgidx_tbl, global, node_sel, edge_sel, cut, setup);

		// An empty slice gets no nodes or values attached, but it is still returned and saved.
		if (surface.nelm == 0)
		{
			Msg.infoln("Warning: Number of cut surface elements is 0 !");
		} else {
			if (reverse)
				surface.reverseElems();

			surface.nnd = global.nnd;
			// Shares the global arrays; nodeDeletion is assumed to work on these shared arrays.
			surface.nd = global.nd; // retrieve nodes from global
			surface.vn = new Values();
			surface.vn.velo = global.vn.velo;// retrieve value from global
			surface.vn.tpv = global.vn.tpv;

			if (setup.nodeDeletion)
				surface.deleteUnlinkedNodes();
		}

		if (setup.transparent)
		{
			CGTool cgt = new CGTool();
			cgt.makeTransparent(surface);
		}
		return surface;
	}
}
