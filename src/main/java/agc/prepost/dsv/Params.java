package agc.prepost.dsv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Prop;
import std.io.Filename;

/**
 * A set of parameters specifies how slicing is performed.
 * @see Start
 */
public class Params
{
	/**
	 * Slice mode codes stored in func. Only SliceX, SliceY and SliceZ are accepted by singleSlice;
	 * the line and plane codes are used as axis selectors when filling the cut parameter.
	 */
	public static final int SliceX = 0;
	public static final int SliceY = 1;
	public static final int SliceZ = 2;
	public static final int SliceXline = 3;
	public static final int SliceYline = 4;
	public static final int SliceZline = 5;
	public static final int SliceXplane = 6;
	public static final int SliceYplane = 7;
	public static final int SliceZplane = 8;
    public static final int SliceAny = 9;


	// general params
	public int func = SliceX;
	public int ncut = 10;              // number of cuts 
	/**
	 * 16 << 10 is 16384 extra node slots, added to the solid's node count in setup so slicing can
	 * append new nodes.
	 */
	public int extnd_alloc_nnd = 16 << 10;              // number of additional nodes allocated for the solid
	/**
	 * 16 << 10 is 16384 rows; do_slice allocates this many triangle rows for every slice.
	 */
	public int plane_alloc_nelm = 16 << 10;             // estimated maximum number of slice surface elements
	/**
	 * Nodes whose axis value lies within cut plus or minus eps are selected as lying on the slice.
	 */
	public float eps = 0.0001f;        // tolerance for selecting nodes near the slice
	public boolean reverseX = false;
	public boolean reverseY = false;
	public boolean reverseZ = false;
	public boolean transparent = true;

	// file names
	public String solid_file = "solid.mh3", edge_file = "solid.edg";
	public String value_file = "value.ary";
	public String outline_file = "outline.edg";
	/**
	 * When non-null, slicing reads LES time steps from this file instead of value_file.
	 */
	public String lesout_file = null;
	/**
	 * Used directly as the prefix of output names, so an empty string writes "000.mt2", "001.mt2"
	 * and so on into the working directory.
	 */
	public String outBase = "";// add this string to all names of output files

	/** defines size of all x-slices if func is SliceX */ 
	public Minmax xMM = new Minmax(0, 1);
	/** defines size of all y-slices if func is SliceY */ 
	public Minmax yMM = new Minmax(0, 1);
	/** defines size of all z-slices if func is SliceZ */ 
	public Minmax zMM = new Minmax(0, 1);
	/**
	 * Time range for LES slicing; lesTimeSlice spreads ncut steps evenly from min to max.
	 */
	public Minmax lesMM = new Minmax(0, 1);

	// contour divider
	public boolean contdiv = true;
	public Minmax contMM = new Minmax(0, 100);
	public float contDelta = 1;

	/**
	 * When true, nodes not used by any slice triangle are removed from the result.
	 */
	public boolean nodeDeletion = true;

	/////////////////////////////////////////////////
	/** default constructor */
	public Params()
	{}

	/** load all params from a property-file */
	public Params(String propFileName) throws IOException
	{
		load(propFileName);
		// Must run after load so that file names read from the file are the ones made relative to
		// its directory.
		renameFileNames(propFileName);
	}

	/** Prepend the path of the properties-file to all file-names. */
	void renameFileNames(String setupFileName)
	{
		String dir = Filename.getDirname(setupFileName);
		char delim = File.separatorChar; // may be "/" or "\"

		if (dir == null)
		{
			return;
		}
		// A file name without a directory part leaves all names unchanged.
		if (dir.length() == 0)
		{
			return;
		}
		// Names starting with the separator are treated as absolute. An empty name would throw
		// here.
		if (solid_file.charAt(0) != delim)
		{
			solid_file = dir + delim + solid_file;
		}
		if (edge_file.charAt(0) != delim)
		{
			edge_file = dir + delim + edge_file;
		}
		if (value_file.charAt(0) != delim)
		{
			value_file = dir + delim + value_file;
		}
		if (outline_file.charAt(0) != delim)
		{
			outline_file = dir + delim + outline_file;
		}
	}

	/** Set minimum and maximum value for the contour divider. */
	public void setContMinmax(double min, double max)
	{
		// Values are narrowed to float to match Minmax.
		contMM.min = (float)min;
		contMM.max = (float)max;
	}

	/** Set the value step of the contour divider; non-positive values become 1. */
	public void setContDelta(double delta)
	{
		if (delta <= 0)
			delta = 1.0;
		contDelta = (float)delta;
	}

	/**
	 * Return all relevant params as Properties.
	 */
	public Properties getProperties()
	{
		// func, ncut, eps, the allocation sizes and nodeDeletion are not written, so a save and
		// load round trip keeps their defaults.
		Properties p = new Properties();
		p.put("solid", solid_file);
		p.put("edge", edge_file);
		p.put("value", value_file);
		p.put("outline", outline_file);
		if (lesout_file != null)
		{
			p.put("lesout", lesout_file);
		}
		p.put("outBase", outBase);
		p.put("xMM", xMM.toString());
		p.put("yMM", yMM.toString());
		p.put("zMM", zMM.toString());
		p.put("lesMM", lesMM.toString());
		p.put("reverseX", String.valueOf(reverseX));
		p.put("reverseY", String.valueOf(reverseY));
		p.put("reverseZ", String.valueOf(reverseZ));
		p.put("transparent", String.valueOf(transparent));
		p.put("contdiv", String.valueOf(contdiv));
		p.put("contMM", contMM.toString());
		p.put("contDelta", String.valueOf(contDelta));

		return p;
	}

	/**
	 * Load all relevant params from Properties.
	 */
	public void setProperties(Properties p)
	{
		// general values
		solid_file = Prop.get(p, "solid", solid_file);
		edge_file = Prop.get(p, "edge", edge_file);
		value_file = Prop.get(p, "value", value_file);
		outline_file = Prop.get(p, "outline", outline_file);
		// A missing key keeps the current value, so lesout_file stays null unless it is set.
		lesout_file = Prop.get(p, "lesout", lesout_file);
		outBase = Prop.get(p, "outBase", outBase);
		xMM = Prop.get(p, "xMM", xMM);
		yMM = Prop.get(p, "yMM", yMM);
		zMM = Prop.get(p, "zMM", zMM);
		lesMM = Prop.get(p, "lesMM", lesMM);
		reverseX = Prop.get(p, "reverseX", reverseX);
		reverseY = Prop.get(p, "reverseY", reverseY);
		reverseZ = Prop.get(p, "reverseZ", reverseZ);
		transparent = Prop.get(p, "transparent", transparent);

		// contour
		contdiv = Prop.get(p, "contdiv", contdiv);
		contMM = Prop.get(p, "contMM", contMM);
		contDelta = Prop.get(p, "contDelta", contDelta);
	}

	/**
	 * Load all relevant params from a property-file.
	 */
	public void load(String setupFileName) throws IOException
	{
		Properties p = new Properties();
		// The input stream is never closed here.
		p.load(new FileInputStream(setupFileName));
		setProperties(p);
	}

	/**
	 * Save all relevant params to a property-file.
	 */
	public void save(String setupFileName) throws IOException
	{
		// Properties.save is the older form of store and does not report write errors.
		this.getProperties().save(
			new FileOutputStream(setupFileName),
				"Solid-slicer: Setup-file");
	}

	/** Save default-params to "Params.prop". */
	public static void main(String[] args)
	{
		try
		{
			Params params = new Params();
			params.save("Params.prop");
		} catch (IOException e)
		{
			Msg.err(e);
		}
	}
}
