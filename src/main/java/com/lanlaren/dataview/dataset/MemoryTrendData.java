package com.lanlaren.dataview.dataset;

import com.lanlaren.dataview.Indexing;

/**
 * Exposes a slice of a float array as trend data; values live in buffer starting at offset, nitems
 * long.
 */
public class MemoryTrendData extends AbstractTrendData  {
	float [] buffer;
	int offset;
	int nitems;

/**
 *	Construct Memroy Trend Data
 *
 * @param	name	name string
 * @param	buffer	the actual data buffer
 * @param	offset	offset to the actual data within the buffer
 * @param	nitems	number of points
 * @param	indexing	indexing info between point slots
 */
	public MemoryTrendData (String name, float [] buffer,
		int offset, int nitems, Indexing indexing) {

		this (null, name, buffer, offset, nitems, indexing);
	}

	public MemoryTrendData (Database database, String name, float [] buffer,
		int offset, int nitems, Indexing indexing) {

		super (database, name);

		setData (buffer, offset, nitems);
		this.indexing = indexing;
	}

	public void setData (float [] buffer, int offset, int nitems) {
		this.buffer = buffer;
		this.offset = offset;
		this.nitems = nitems;
	}

	public int getValueCount () {
		return nitems;
	}

	public void copyInto (float [] dest, int dofs, int src, int nitems) {
		// dofs is relative to offset; unlike resampleInto, this copy is not clamped and throws if
		// the range runs past either array.
		System.arraycopy (buffer, offset + dofs, dest, src, nitems);
	}

	/**
	 * Return resampled data
	 * 
	 * @param	dest destination array
	 * @param	dofs offset into the original data
	 * @param	src offset into the destination array
	 * @param	sptnum number of sampling points in original data
	 * @param	dptnum number of desired data output
	 */
	public void resampleInto (float [] dest, int dofs, int src, int sptnum, int dptnum) {
		// Test for the mode first

		if (sptnum != dptnum) {
			for (int dst = 0; dst < dptnum; dst++) {
				// Maps each output slot to a proportional source point, rounded; e.g. sptnum 100,
				// dptnum 4 picks source points 0, 25, 50, 75 past offset + dofs.
				int sourceIndex = (int) Math.round (sptnum * ((double) dst / dptnum)) + offset + dofs;

				// Clamping keeps rounding or a large dofs from reading outside the buffer;
				// out-of-range slots repeat the first or last value.
				if (sourceIndex < 0)
					sourceIndex = 0;
				else if (sourceIndex >= buffer.length)
					sourceIndex = buffer.length  - 1;

				dest [dst + src] = buffer [sourceIndex];
			}
		}
		else {
			// With equal counts no resampling is needed, so the points are copied straight.
			copyInto (dest, dofs, src, dptnum);
		}
	}
}
