package com.lanlaren.apputil.util;

import com.lanlaren.pub.appl.MemoryManager;

/**
 * Float counterpart of DoubleVector; buf is public and may be longer than size().
 */
public class FloatVector extends AbstractVector {

	public float []buf;
	protected float defaultValue = 0;

	public FloatVector() {
	}

	public FloatVector(int initialSize) {
		// Replaces the buffer made by the super constructor, without freeing it.
		allocBuf(initialSize);
	}

	public FloatVector(int initialSize, float defaultValue) {
		// Set before allocBuf so the new buffer gets the fill value.
		setDefaultValue(defaultValue);
		allocBuf(initialSize);
	}
	
	protected final int getBufSize() {  //max length of buf
		return buf.length;
	}

	protected void allocBuf(int argSize) { 
		buf = MemoryPool.allocFloatArray(argSize);

		if (defaultFillEnabled) {
			// Only the requested length is filled, not the pool's rounded-up tail.
			for (int i=0; i<argSize; i++) {
				buf[i] = defaultValue;
			}
		}
	}

	public void setDefaultValue(float value) {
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

	public final void addElement(float anObj) {
		ensureCapasity(next+1);
		buf[next++] = anObj;
	}

	/**
		Set the specified component.
		The index must be less than size().
	 */

	public final void setElementAt(float value, int index) {
		if (index>=next) {
			// Writes are allowed only inside the used range.
			throw new ArrayIndexOutOfBoundsException(index+" > "+(next-1));
		}
		buf[index] = value;
	}

	/**
	 * Returns the component at the specified index.
	*/

	public final float elementAt(int index) {
		// Not checked against size(), so it can read beyond the used elements.
		return buf[index];
	}

	//====================
	public void dispose() {
		// After this, any access throws because buf is null.
		MemoryPool.freeFloatArray(buf);
		buf = null;
	}

	public float [] toFloatArray() {
		float []dest = MemoryManager.getDefault().allocFloat(size());
		copyInto(dest);
		return dest;
	}
}
