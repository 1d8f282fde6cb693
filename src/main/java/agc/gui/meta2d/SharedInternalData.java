/*
 * Reusable integer vertex buffers that shapes fill with pixel coordinates before drawing, with one
 * shared static instance.
 */
package agc.gui.meta2d;

public class SharedInternalData {
public int x[];
public int y[];

  static SharedInternalData defaultBuffer=new SharedInternalData();

public SharedInternalData() {
   x=new int[512];
   y=new int[512];

}

/** Check the size of the buffer. Realloc if required
 */
public final void ensureSize(int newSize)
{
    if (newSize > size()) {
       realloc(newSize);
    }
}

public static SharedInternalData getDefaultBuffer() {
   return defaultBuffer;
}

/**
 * Replaces both arrays with exactly newSize entries and drops their contents; ensureSize calls it
 * only to grow.
 */
public final void realloc(int newSize)
{
x = new int[newSize];
y = new int[newSize];

}

public final int size()
{
    return x.length;

}
}
