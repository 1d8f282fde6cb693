/*
 * Growable array of doubles on top of AbstractVector, which keeps the element count next and grows
 * the capacity. This class supplies the typed buffer, allocated through MemoryManager and filled
 * with a default value when filling is enabled.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.JVMUtil;
import com.lanlaren.pub.appl.MemoryManager;

public class DoubleVector extends AbstractVector {
	protected double [] buf;
	protected double defaultValue= 0D;

	public DoubleVector() {
	}

	public DoubleVector(int initialCapacity) {
		allocBuf(initialCapacity);
	}

	public DoubleVector(int initialCapacity, double valueIfMissed) {
		// The default is set before allocation, so the first buffer is already filled with it.
		setDefaultValue(valueIfMissed);
		allocBuf(initialCapacity);
	}

	protected final int getBufSize() {
		return buf.length;
	}

	protected void allocBuf(int size) {
		D.b("allocating " + size + " " + JVMUtil.memoryString());
		buf= MemoryManager.getDefault().allocDouble(size);
		if (defaultFillEnabled) {
			for (int i= 0; i < size; i++)
				buf[i]= defaultValue;
		}
	}

	public void setDefaultValue(double valueIfMissed) {
		this.defaultValue= valueIfMissed;
		setDefaultFillEnabled(true);
	}

	public Object getBuf() {
		return buf;
	}

	public final void addElement(double el) {
		ensureCapasity(next + 1);
		buf[next++]= el;
	}

	public final void setElementAt(double el, int n) {
		// Only slots that have already been added can be replaced: with next at 3, index 3 throws
		// "3 > 2".
		if (n >= next)
			throw new ArrayIndexOutOfBoundsException(n + " > " + (next - 1));
		buf[n]= el;
	}

	public final double elementAt(int n) {
		// Only the buffer length bounds this read, so slots past the element count return filler
		// or stale values.
		return buf[n];
	}

	public double [] toDoubleArray() {
		double [] array= MemoryManager.getDefault().allocDouble(size());
		copyInto(array);
		return array;
	}
}
