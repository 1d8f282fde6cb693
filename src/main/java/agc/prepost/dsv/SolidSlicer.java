/*
 * Wraps one Start object to turn a loaded solid into planar slice surfaces. The constructor reads
 * the solid and edge files once. After that, apply writes a series of slices to files, and execute
 * returns a single slice in memory with one chosen node quantity. Both paths branch on
 * lesout_file. Params is shared and changed by execute, which sets func and reverse flags, so
 * later calls see those changes.
 */
package agc.prepost.dsv;

import agc.prepost.tools.CGTool;
import agc.prepost.tools.ContourDivider;

import com.lanlaren.dataview.FloatValueSource;

import java.io.IOException;

import std.basic.Msg;
import std.geo.Mt2;

public class SolidSlicer
{
	Start starter = new Start();
	Params params;

	/** constructor */
	public SolidSlicer(Params params) throws IOException
	{
		this.params = params;
		// Must run before any slice, because it builds the solid-to-edge link and the selection
		// buffers that every cut reuses.
		starter.setup(params);
	}

	///////////////////////////////////////
	public void setParams(Params params)
	{
		// The loaded geometry is kept, so changing solid or edge file names here has no effect.
		this.params = params;
	}

	/** Execute all slices depending on the state of params. */
	public void apply() throws IOException
	{
		if (params.lesout_file != null)
		{
			starter.lesTimeSlice(params);
		} else
		{
			starter.multiSlice(params);
		}
	}

	public void setValueSource(FloatValueSource vs)
	{
		starter.setValueSource(vs);
	}

	/**
	 * Executes a single slice at given position and return this slice.
	 * Set 'plane' to 'x', 'y' or 'z' to specify slicing-direction.
	 * 'dataKey' is one of 'T' 'V' or 'P'
	 */
	public Mt2 execute(String dataKey, String plane, float position) throws IOException
	{
		if (plane.equalsIgnoreCase("x"))
			params.func = Params.SliceX;
		else if (plane.equalsIgnoreCase("y"))
			params.func = Params.SliceY;
		else if (plane.equalsIgnoreCase("z"))
			params.func = Params.SliceZ;
		else if (plane.equalsIgnoreCase("xr"))
		{
			params.func = Params.SliceX;
			// The reverse flag stays set on params; a later plain "x" call does not clear it.
			params.reverseX = true;
		} else if (plane.equalsIgnoreCase("yr"))
		{
			params.func = Params.SliceY;
			params.reverseY = true;
		} else if (plane.equalsIgnoreCase("zr"))
		{
			params.func = Params.SliceZ;
			params.reverseZ = true;
		} else
			throw new IllegalArgumentException("plane=" + plane);

		// slice
		Mt2 slice;
		if (params.lesout_file != null)
		{
			// Here position picks the LES time step, and the spatial cut sits at pos 0, which is
			// the range minimum, e.g. xMM.min.
			slice = starter.lesSingleSlice(position, params);
		} else
		{
			starter.guaranteeValarySet(params);
			slice = starter.singleSlice(position, params);
		}

		// assign values if needed
		slice.vn.v = new float[slice.nnd];

		if (dataKey != null)
		{
			if (dataKey.equalsIgnoreCase("T"))
			{
				for (int i = 0; i < slice.nnd; i++)
				{
					slice.vn.v[i] = slice.vn.tpv[i].t;
				}
			} else if (dataKey.equalsIgnoreCase("P"))
			{
				for (int i = 0; i < slice.nnd; i++)
				{
					slice.vn.v[i] = slice.vn.tpv[i].p;
				}
			} else if (dataKey.equalsIgnoreCase("V"))
			{
				for (int i = 0; i < slice.nnd; i++)
				{
					slice.vn.v[i] = slice.vn.tpv[i].v;
				}
			} else
				throw new IllegalArgumentException("dataKey=" + dataKey);

			if (slice.nelm > 0)
			{
				// remove unneeded values
				slice.vn.velo = null;
				slice.vn.tpv = null;
				if (params.contdiv)
				{
					slice = doContdiv(slice);
				}
			}
		}
		return slice;
	}

	Mt2 doContdiv(Mt2 slice)
	{
		ContourDivider cd = ContourDivider.getInstance("Mt2");
		cd.setNormerge(true);
		cd.setMinmax(params.contMM);
		cd.setDelta(params.contDelta);
		Msg.info("ContourDivider: execute() .. ");
		// Splits the triangles along contour levels from contMM in steps of contDelta and returns
		// a new mesh.
		slice = (Mt2) cd.execute(slice, slice.vn.v);
		Msg.infoln("done!");
		if (params.transparent)
		{
			CGTool cgt = new CGTool();
			cgt.makeTransparent(slice);
		}
		return slice;
	}
}
