/*
 * Pairs a byte array with its logical size; the pool-allocated constructor rounds up, so buf may
 * be longer than size.
 */
package com.lanlaren.apputil.util;

public class MemoryElement {
	public byte []buf;
	public int size;
		
	public MemoryElement(int argSize) {
		size = argSize;
		buf = MemoryPool.allocByteArray(argSize);
	}
		
	public MemoryElement(byte []Aubf, int argSize) {
		buf = Aubf;
		size = argSize;
	}

	
	public void free() {
		MemoryPool.freeByteArray(buf);
		buf = null;
	}
}
