package com.lanlaren.apputil.util;

import com.lanlaren.pub.appl.MemoryManager;

public class DoubleVector extends AbstractVector {

	protected double []buf;
	/**
	 * Fill value for newly allocated buffers once setDefaultValue has been called.
	 */
	protected double defaultValue = 0;

	/**
	 * Leaves buf as allocated by the super constructor with the default initial size.
	 */
	public DoubleVector() {
	}

	public DoubleVector(int initialSize) {
		// Replaces the buffer the super constructor already allocated, without freeing it.
		allocBuf(initialSize);
	}

	public DoubleVector(int initialSize, double defaultValue) {
		// Set before allocBuf so the new buffer is filled with the value.
		setDefaultValue(defaultValue);
		allocBuf(initialSize);
	}
	
	protected final int getBufSize() {  //max length of buf
		return buf.length;
	}

	protected void allocBuf(int argSize) { 
		// The pool rounds up to at least 1024, so the buffer is usually longer than argSize.
		buf = MemoryPool.allocDoubleArray(argSize);

		if (defaultFillEnabled) {
			// Fills only the first argSize slots, leaving any pool rounding unfilled.
			for (int i=0; i<argSize; i++) {
				buf[i] = defaultValue;
			}
		}
	}

	public void setDefaultValue(double value) {
		defaultValue = value;
		setDefaultFillEnabled(true);
	}	

	public Object getBuf() {
		return buf;
	}

	// Original interface--------

	/**
	 * Adds the specified component to the end of this vector,
	 * increasing its size by one. 
	 *
	 */

	public final void addElement(double anObj) {
		ensureCapasity(next+1);
		buf[next++] = anObj;
	}

	/**
		Set the specified component.
		The index must be less than size().
	 */

	public final void setElementAt(double value, int index) {
		// Only negative indices escape this check, and they fail on the array access instead.
		if (index>=next) {
			throw new ArrayIndexOutOfBoundsException(index+" > "+(next-1));
		}
		buf[index] = value;
	}

	/**
	 * Returns the component at the specified index.
	*/

	public final double elementAt(int index) {
		// Unchecked against size(), so indices between size() and capacity return stale or default
		// data.
		return buf[index];
	}

	public double []toDoubleArray() {
		double []dest = MemoryManager.getDefault().allocDouble(size());
		copyInto(dest);
		return dest;
	}

	//====================
	public void dispose() {
		// The vector is unusable afterwards; any later call fails on the null buf.
		MemoryPool.freeDoubleArray(buf);
		buf = null;
	}
}
