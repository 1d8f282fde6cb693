package com.lanlaren.apputil.util;

import com.lanlaren.pub.appl.MemoryManager;

/**
 * Int counterpart of DoubleVector whose setElementAt can also move the used size.
 */
public class IntVector extends AbstractVector {

	protected int []buf;
	protected int defaultValue = 0;

	public IntVector() {
	}

	public IntVector(int initialSize) {
		// The default-size buffer from the super constructor is replaced and not freed.
		allocBuf(initialSize);
	}

	public IntVector(int initialSize, int defaultValue) {
		setDefaultValue(defaultValue);
		allocBuf(initialSize);
	}
	
	protected final int getBufSize() {  //max length of buf
		return buf.length;
	}

	protected Object getBuf() {
		return buf;
	}
	protected void allocBuf(int argSize) { 
		buf = MemoryPool.allocIntArray(argSize);

		if (defaultFillEnabled) {
			for (int i=0; i<argSize; i++) {
				buf[i] = defaultValue;
			}
		}
	}

	public void setDefaultValue(int value) {
		defaultValue = value;
		setDefaultFillEnabled(true);
	}	

	// Original interface--------

	/**
	 * Adds the specified component to the end of this vector,
	 * increasing its size by one. 
	 *
	 */

	public final void addElement(int anObj) {
		ensureCapasity(next+1);
		buf[next++] = anObj;
	}

	/**
		Set the specified component.
		The size of the vector becomes index + 1.
	 */

	public final void setElementAt(int value, int index) {
		// Checks against capacity, not size, so any slot in the buffer may be written.
		if (buf==null || index>=buf.length) {
			throw new ArrayIndexOutOfBoundsException(String.valueOf(index));
		}
		buf[index] = value;
		// Sets size to index + 1 even when that shrinks it, dropping later elements.
		next = index + 1;
	}

	/**
	 * Returns the component at the specified index.
	*/

	public final int elementAt(int index) {
		return buf[index];
	}

	public int []toIntArray() {
		int []dest = MemoryManager.getDefault().allocInt(size());
		copyInto(dest);
		return dest;
	}

	//====================
	public void dispose() {
		MemoryPool.freeIntArray(buf);
		buf = null;
	}


	public void print() {
		// Prints the whole buffer, including slots beyond size().
		for (int i=0; i<buf.length; i++) {
			System.out.println(i+"="+buf[i]);
		}
	}
}
