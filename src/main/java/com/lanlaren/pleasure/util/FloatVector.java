/*
 * Growable float array; it uses the same scheme as the double version, but its buffer is public,
 * so callers can read it or change it directly.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.JVMUtil;
import com.lanlaren.pub.appl.MemoryManager;

public class FloatVector extends AbstractVector {
	public float [] buf;
	protected float defaultValue= 0F;

	public FloatVector() {
	}

	public FloatVector(int initialCapacity) {
		allocBuf(initialCapacity);
	}

	public FloatVector(int initialCapacity, float valueIfMissed) {
		// Setting the default first makes allocBuf fill the new buffer with it.
		setDefaultValue(valueIfMissed);
		allocBuf(initialCapacity);
	}

	protected final int getBufSize() {
		return buf.length;
	}

	protected void allocBuf(int size) {
		D.b("allocating " + size + " " + JVMUtil.memoryString());
		buf=MemoryManager.getDefault().allocFloat(size);
		if (defaultFillEnabled) {
			for (int i= 0; i < size; i++)
				buf[i]= defaultValue;
		}
	}

	public void setDefaultValue(float valueIfMissed) {
		this.defaultValue= valueIfMissed;
		setDefaultFillEnabled(true);
	}

	public Object getBuf() {
		return buf;
	}

	public final void addElement(float el) {
		ensureCapasity(next + 1);
		buf[next++]= el;
	}

	public final void setElementAt(float el, int n) {
		// Writes past the last added element throw; growing the array goes through addElement.
		if (n >= next)
			throw new ArrayIndexOutOfBoundsException(n + " > " + (next - 1));
		buf[n]= el;
	}

	public final float elementAt(int n) {
		return buf[n];
	}

	/**
	 * The copy holds only the size() elements added, not the spare capacity.
	 */
	public float [] toFloatArray() {
		float [] array= MemoryManager.getDefault().allocFloat(size());
		copyInto(array);
		return array;
	}
}
