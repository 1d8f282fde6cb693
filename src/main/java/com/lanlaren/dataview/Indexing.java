package com.lanlaren.dataview;

/**
 *  A numbering which is associated with a Timeseries of some kind.
 *  May be used mainly by time series views.
 *
 */
public interface Indexing
{
	/**
	 *  Gets the string representation of the numbering
	 *  at the given position. (0 to 1). Used by the
	 *  time axis view to obtain the labels.
	 */
	public String getStringAt(double arg, double pan);

	/**
	 *  Gets the string representation of the numbering
	 *  of the range starting from the given position (0 to 1)
	 *  with the range width (0 to 1).
	 *  Used by the time axis view to obtain the labels.
	 */
	public String getRangeStringFor(double arg, double pan);

	/**
	 *  Creates an independent instance of Indexing
	 *  that is set up with same parameters.
	 */
	public Indexing create();

	/**
	 *  Obtains a new indexing corresponding to
	 *  a sub collection of this indexing.
	 */
	public Indexing getClip(AlphaRange part);

	/**
	 *  Obtains a clipping to this indexing by some other indexing.
	 */
	public AlphaRange getClipperFor(Indexing indexing);

	/**
	 *  Makes this indexing a unification of myself and some other.
	 */
	public void unify(Indexing other);
}
