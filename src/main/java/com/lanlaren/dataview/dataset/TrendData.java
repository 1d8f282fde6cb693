package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.dataview.FloatValueSource;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.ValueUnit;

/*
 *	Represents trend data at Dataset level
 */

public interface TrendData
	extends TrendFamily, FloatValueSource, CloneableObject {

	/**
	 * Default physical range, from -273 to 3000.
	 */
	public static final Minmax	DFL_P_T_MINMAX = new Minmax (-273.0, 3000.0);
	public static final Minmax	DFL_U_T_MINMAX = new Minmax (0.0, 2000.0);

	/**
	 * Negative of Float.MAX_VALUE, used to mark a missing value.
	 */
	public static final float NON_VAL = -3.4028235E38f;

	/**
	 * Index types returned by getIndexType.
	 */
	public static final int TIME_BASED	= 0;	// time or elapsed time based data
	public static final int ID_BASED	= 1;	// data points simply correspond to ID

/**
 * Tag string or true key. 
 */
	public String getName ();

/**
 * Describes the data channel. 
 */
	public String getDescription ();

/**
 * Returns any sort of comments that might be needed
 */
	public String getComment ();

/**
 * Returns true if the data source is a remote source
 */
	public boolean isRemote ();

/**
 * Returns the index type, TIME_BASED or ID_BASED.
 */
	public	int	getIndexType ();

/**
 * Gets the chanenl data indexing information
 */
	public Indexing getIndexing ();

/**
 * Returns Unit of the data
 */
	public ValueUnit getValueUnit ();

/**
 * Returns Physical boundary of the data
 */
	public Minmax getPhysicalMinmax ();

/**
 * Returns Userdefined boundary
 */
	public Minmax getUserMinmax ();


	/** 
	 * Return resampled data
	 *
	 * @param	dest destination array
	 * @param	dofs offset into the original data
	 * @param	src offset into the destination array
	 * @param	sptnum number of sampling points in original data
	 * @param	dptnum number of desired data output
	 */
	void resampleInto (float [] dest, int dofs, int src, int sptnum, int dptnum);

}
