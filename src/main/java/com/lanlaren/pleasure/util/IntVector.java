/*
 * Growable int array on AbstractVector; unlike the float and double versions, setElementAt may
 * write anywhere in the buffer and resets the element count to just past that index.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.MemoryManager;

public class IntVector extends AbstractVector {
	protected int [] buf;
	protected int defaultValue= 0;

	public IntVector() {
	}

	public IntVector(int initialCapacity) {
		allocBuf(initialCapacity);
	}

	public IntVector(int initialCapacity, int valueIfMissed) {
		// The default value must be set before allocation, or the first buffer is not filled with
		// it.
		setDefaultValue(valueIfMissed);
		allocBuf(initialCapacity);
	}

	protected final int getBufSize() {
		return buf.length;
	}

	protected Object getBuf() {
		return buf;
	}

	protected void allocBuf(int size) {
		buf=MemoryManager.getDefault().allocInt(size);
		if (defaultFillEnabled) {
			for (int i= 0; i < size; i++)
				buf[i]= defaultValue;
		}
	}

	public void setDefaultValue(int valueIfMissed) {
		this.defaultValue= valueIfMissed;
		setDefaultFillEnabled(true);
	}

	public final void addElement(int el) {
		ensureCapasity(next + 1);
		buf[next++]= el;
	}

	public final void setElementAt(int el, int n) {
		if (buf != null && n < buf.length) {
			buf[n]= el;
			// The count becomes n + 1 even if it was larger: with 10 elements, writing index 2
			// leaves 3.
			next= n + 1;
		} else
			throw new ArrayIndexOutOfBoundsException(String.valueOf(n));
	}

	public final int elementAt(int n) {
		return buf[n];
	}

	public int [] toIntArray() {
		int [] array= MemoryManager.getDefault().allocInt(size());
		copyInto(array);
		return array;
	}

	public void print() {
		// Prints the whole buffer, including slots beyond the element count.
		for (int i= 0; i < buf.length; i++)
			System.out.println(i + "=" + buf[i]);
	}
}
