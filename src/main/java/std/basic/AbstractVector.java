package std.basic;

import com.lanlaren.pub.appl.MemoryManager;

/**
 * Vector definitions.  <br>
 */

public abstract class AbstractVector {

    //------------------------
    // FIELDS
    //------------------------
    /** Initial size. */
    protected static int defaultInitialSize = 512;

    /** next free position */
    protected int next;

    /** default fill */
    protected boolean defaultFillEnabled = false;

    //------------------------
    // CONSTRUCTORS
    //------------------------
    protected AbstractVector() { this(defaultInitialSize); }

    protected AbstractVector(int initialSize) {
        // allocBuf is abstract and runs during construction, before subclass field initializers
        // run.
        increaseBuf(initialSize);
    }

    //------------------------
    // INSTANCE METHODS - IMPLEMENTED
    //------------------------
    /** Allocates a new buffer of the given size. */
    protected abstract void allocBuf(int initialSize);

    /**
     * Copies the filled elements into the given array.
     */
    public void copyInto(Object anArray) {
        // Skips the copy when empty, so a null or mismatched array is not touched in that case.
        if (next == 0) {
            return;
        }
        System.arraycopy(getBuf(), 0, anArray, 0, next);
    }

    /**
     * Grows the buffer by doubling its size until it holds the desired
     * number of elements.
     * 
     * @param desiredCapasity
     */
    public void ensureCapasity(int desiredCapasity) {
        int newCapasity = getBufSize();
        // Starting from at least 1 keeps doubling from looping forever on an empty buffer.
        // Example: size 512, desired 1500 gives 2048.
        if (newCapasity < 1)
            newCapasity = 1;
        for (; newCapasity < desiredCapasity; newCapasity *= 2)
            ;

        increaseBuf(newCapasity);
    }

    /**
     * Returns buffer where elements are being stored.
     * 
     * @return
     */
    protected abstract Object getBuf();

    /**
     * Returns buffer size.
     * @return
     */
    protected abstract int getBufSize();

    /**
     * Grows the buffer; keeps previously stored elements. 
     * @param newSize
     */
    protected void increaseBuf(int newSize) {
        Object buf = getBuf();

        if (buf == null) {
            allocBuf(newSize);

        } else {
            int oldSize = getBufSize();
            // Never shrinks; a smaller size leaves the buffer as it is.
            if (oldSize < newSize) {

                allocBuf(newSize);
                // Old contents must be copied before the old buffer is handed back to the memory
                // manager.
                System.arraycopy(buf, 0, getBuf(), 0, oldSize);
                MemoryManager.getDefault().free(buf);
            }
        }
    }

    /**
     * @todo: nullify all elements in buffer ?
     */
    public void removeAllElements() {
        // Only resets the count; stored values remain in the buffer.
        next = 0;
    }

    protected void setDefaultFillEnabled(boolean b) { 
        defaultFillEnabled = b; 
    }

    //------------------------
    // INSTANCE METHODS - REQUIRED
    //------------------------
    /**
     * Number of elements filled.
     * 
     * @return
     */
    public final int size() {
        return next;
    }

} // AbstractVector
