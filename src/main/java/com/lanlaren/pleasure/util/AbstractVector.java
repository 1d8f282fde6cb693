/*
 * Keeps a growable buffer whose storage subclasses supply through getBuf, getBufSize and allocBuf,
 * with next counting the used elements. Growth runs through increaseBuf, which reallocates, copies
 * the old contents and hands the old buffer to MemoryManager.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.Serializable;

public abstract class AbstractVector implements Serializable {

    protected static int defaultInitialSize = 64 * 8;

    protected int next;

    protected boolean defaultFillEnabled = false;

    protected AbstractVector(int initialSize) {
        // allocBuf runs here, inside the superclass constructor, before subclass field
        // initializers run.
        increaseBuf(initialSize);
    }

    protected AbstractVector() {
        this(defaultInitialSize);
    }

    protected void setDefaultFillEnabled(boolean defaultFillEnabled) {
        this.defaultFillEnabled = defaultFillEnabled;
    }

    protected abstract int getBufSize();

    protected abstract Object getBuf();

    protected abstract void allocBuf(int size);

    protected void increaseBuf(int size) {
        Object oldBuf = getBuf();
        if (oldBuf == null) {
            allocBuf(size);
        } else {
            int oldSize = getBufSize();
            // The buffer only grows; an equal or smaller size leaves it untouched.
            if (oldSize < size) {
                allocBuf(size);
                // allocBuf must replace what getBuf returns, since the copy reads the new buffer
                // from it.
                System.arraycopy(oldBuf, 0, getBuf(), 0, oldSize);
                MemoryManager.getDefault().free(oldBuf);
            }
        }
    }

    // Grows the buffer by doubling its size until it holds at least the requested capacity.
    public void ensureCapasity(int capasity) {
        int newCapacity = getBufSize();
        // Zero would never double; size 0 with capacity 5 gives 1, 2, 4, 8.
        if (newCapacity < 1) {
            newCapacity = 1;
        }
        while (newCapacity < capasity) {
            newCapacity *= 2;
        }
        increaseBuf(newCapacity);
    }

    public final int size() {
        return next;
    }

    public void removeAllElements() {
        // Only the count resets; old contents remain.
        next = 0;
    }

    public void copyInto(Object dest) {
        if (next == 0) {
            return;
        }
        System.arraycopy(getBuf(), 0, dest, 0, next);

    }

    public void copyFrom(Object src, int srcPos, int length) {
        ensureCapasity(length);
        // Elements are written from index 0, replacing any earlier contents.
        System.arraycopy(src, srcPos, getBuf(), 0, length);
        next = length;
    }
}
