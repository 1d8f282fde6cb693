package com.lanlaren.apputil.io;

import com.lanlaren.apputil.util.MemoryElement;
import com.lanlaren.apputil.util.MemoryPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
ByteArrayOutputStream writing into the buffer of a MemoryElement
*/
public class MemoryOutputStream extends ByteArrayOutputStream {
	/**
	 * Owns the element's buffer while open; the element holds null until close() gives it back.
	 */
	MemoryElement memoryElement;

	/**
	When the stream is closed, buffer and size are put back into memoryElement.
	Writing starts in the buffer of memoryElement, which grows if necessary.
	*/
	public MemoryOutputStream(MemoryElement memoryElement) {
		// A zero-size buffer is made first and then replaced by the element's own buffer.
		super(0);
		this.memoryElement = memoryElement;
		buf = memoryElement.buf;
		memoryElement.size = 0;
		// The element is emptied so no one reads a buffer that is being rewritten.
		memoryElement.buf = null;
	}
	public void close() throws IOException {
		super.close();
		if (memoryElement != null) {
			// The buffer may be a larger pooled array than the one taken; size tells how many
			// bytes are valid.
			memoryElement.buf = buf;
			memoryElement.size = count;
		}
	}
	/**
	Writes the specified byte to this ByteArrayOutputStream.
	@param b the byte.
	*/
	synchronized public void write(int b) {
		int newcount = count + 1;
		if (newcount > buf.length) {
			byte newbuf[] = (byte[]) MemoryPool.allocByteArray
			(Math.max(buf.length << 1, newcount));
			System.arraycopy(buf, 0, newbuf, 0, count);
			// The old array goes back to the pool once its bytes are copied.
			MemoryPool.freeByteArray(buf);
			buf = newbuf;
		}
		buf[count] = (byte)b;
		count = newcount;
	}

	/**
	Writes len bytes from the specified byte array
	starting at offset off to this ByteArrayOutputStream.
	@param b the data.
	@param off the start offset in the data.
	@param len the number of bytes to write.
	*/
	synchronized public void write(byte b[], int off, int len) {
		// The check on off+len below zero catches int overflow.
		if ((off < 0) || (off > b.length) || (len < 0) ||
			((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		int newcount = count + len;
		if (newcount > buf.length) {
			byte newbuf[] = (byte[]) MemoryPool.allocByteArray
			(Math.max(buf.length << 1, newcount));
			System.arraycopy(buf, 0, newbuf, 0, count);
			MemoryPool.freeByteArray(buf);
			buf = newbuf;
		}
		System.arraycopy(b, off, buf, count, len);
		count = newcount;
	}
}
