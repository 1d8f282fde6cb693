/*
 * Blocking queue over a ring array. emptyStack holds one token per stored item, so read waits
 * while the buffer is empty, and fullStack wakes a writer that waits on a full buffer.
 */
package std.io;

import java.io.Serializable;

/**
 * handling a fixed-size ring buffer.
 */
public class RingBuffer implements Serializable {
	Object[] buf;
	int sp = 0, ep = 0;
	PipePair emptyStack = new PipePair();
	PipePair fullStack = new PipePair();
	boolean full;

	public RingBuffer() {
		this(32);
	}

	public RingBuffer(int n) {
		buf = new Object[n];
	}

	public void write(Object o) {
		int n = (ep + 1) % buf.length;

		// One slot stays unused: with 32 slots, ep 31 gives n 0 == sp, so the 32nd pending write
		// waits.
		if (n == sp) {
			full = true;
			fullStack.read();
		}
		buf[ep] = o;
		ep = n;
		emptyStack.write(0);
	}

	public Object read() {
		emptyStack.read();
		int n = (sp + 1) % buf.length;
		Object o = buf[sp];

		buf[sp] = null;
		sp = n;
		if (full) {
			full = false;
			fullStack.write(0);
		}
		return o;
	}
}
