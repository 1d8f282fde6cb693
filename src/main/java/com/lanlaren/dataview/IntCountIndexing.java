/*
 * Numbers a contiguous run of nitems integers starting at offset, and maps fractions of the run to
 * labels. Clipper lookup and unify accept only this class; any other indexing throws
 * IllegalArgumentException.
 */
package com.lanlaren.dataview;

/**
 * A simple Indexing class that numbers integers nice and orderly.
 *
 */
public class IntCountIndexing implements Indexing
{
	int offset, nitems;

	public IntCountIndexing(int offset, int nitems) {
		this.offset = offset;
		this.nitems = nitems;
	}

	public String getStringAt(double unit, double pan)
	{ return String.valueOf(Math.round(nitems * unit) + offset); }

	public String getRangeStringFor(double unit, double pan)
	{ return String.valueOf(Math.round(nitems * pan)); }

	public Indexing create()
	{ return this; }

	public Indexing getClip(AlphaRange part) {
		// With offset 100, 10 items, alpha 0.2 and width 0.5, the clip has offset 102 and 5 items,
		// covering 102 to 106.
		return new IntCountIndexing(
			(int) Math.round(part.alpha * nitems) + offset,
			(int) Math.round(part.width * nitems));
	}

	public AlphaRange getClipperFor(Indexing indexing) {
		if (indexing instanceof IntCountIndexing) {
			IntCountIndexing cntIdx = (IntCountIndexing) indexing;

			return new AlphaRange(((double) cntIdx.offset - offset) / nitems,
				   (double) cntIdx.nitems / nitems);
		} else {
			throw new IllegalArgumentException("Undefined operation!");
		}
	}

	public void unify(Indexing arg) {
		int end;

		if (arg instanceof IntCountIndexing) {
			IntCountIndexing cntIdx = (IntCountIndexing) arg;
			// The result spans from the lower offset to the higher end, including any gap between
			// the two runs.
			end = offset + nitems;

			if (cntIdx.offset < offset) {
				offset = cntIdx.offset;
			}
			if (cntIdx.offset + cntIdx.nitems > end) {
				end = cntIdx.offset + cntIdx.nitems;
			}
			nitems = end - offset;
		} else {
			throw new IllegalArgumentException(arg.getClass().toString());
		}
	}
}
