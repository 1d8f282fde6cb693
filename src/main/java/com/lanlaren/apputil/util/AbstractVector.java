package com.lanlaren.apputil.util;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.Serializable;

/**
 * Growable primitive array; subclasses own the buffer and report its length through getBufSize.
 */
abstract public class AbstractVector implements Serializable {  //Minimum Size=1024

	protected static int defaultInitialSize = 512;
	/**
	 * Count of used elements; the buffer may be longer.
	 */
	protected int next;
	
	protected boolean defaultFillEnabled  = false;

	protected AbstractVector(int initialSize) {
		// Runs before subclass field initializers, so a subclass field assigned in its declaration
		// would be reset after this.
		increaseBuf(initialSize);
	}

	protected AbstractVector() {
		this(defaultInitialSize);
	}

	protected void setDefaultFillEnabled(boolean value) {
		defaultFillEnabled = value;
	}

	/**
		Grow the buf to at least argSize, keeping its content.
		@param argSize	the requested size 
	 */

	protected void increaseBuf(int argSize) {		
		
		if (getBuf()==null) {
			allocBuf(argSize);
		} else {
			int bufSize = getBufSize();
			if (bufSize<argSize) {
				Object old_buf = getBuf();
				allocBuf(argSize);
				// Only the old length is copied, and the old buffer goes back to MemoryManager
				// after the copy.
				System.arraycopy(old_buf,0,getBuf(),0,bufSize);
				MemoryManager.getDefault().free(old_buf);
			}
		}
	}

	/**
		Extend the buf to let it have 
		provided size.
	 */
	public void ensureCapasity(int anInt) {	
		int currentSize = getBufSize();	
		
		// Avoids looping forever when doubling zero.
		if (currentSize<1) {
			currentSize=1;
		}

		// Doubling a large capacity can overflow to negative and never exceed anInt.
		while (currentSize<anInt) {	
			currentSize *= 2;
		}

		increaseBuf(currentSize);

	}

	public final int size() {
		return next;
	}

	/**
		Just reset the storage counter, 
		don't truncate the buf.
	 */

	public void removeAllElements() {
		// Old values remain in the buffer and are overwritten by later adds.
		next = 0;
	}

	/**
	 * Copies the components of this vector into the specified 
	 * object array.  The array must be big enough to hold all 
	 * the objects in this vector.
	 * 
	 * If only part of elements need to be copied,
	 * simplly create suceptible array prior to calling this method.
	 *
	 * @param  anArray  the array into which the components get copied
	 */
	public void copyInto(Object anArray) {
		// Skips the copy when empty, so anArray may be null then.
		if (next==0) return;
		System.arraycopy(getBuf(), 0, anArray, 0, next);
	}

	/**
		Copy the content of anArray into Vector's
		buffer. Current content will be erased.
		@param anArray length elements starting at offset
		will be copied.
	 */
	public void copyFrom(Object anArray, int offset, int length) {
		// Elements already in the buffer are lost because next is replaced by length.
		ensureCapasity(length);
		System.arraycopy(anArray,offset,getBuf(),0,length);
		next = length;
	}

	//subclass resposibilities---------
	protected abstract int getBufSize();  //max length of buf

	protected abstract Object getBuf();
	protected abstract void allocBuf(int aNum);
	public abstract void dispose();

}
