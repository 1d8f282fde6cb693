/*
 * Alignment codes; horizontal values 0 to 2 and vertical values 10 and 11 sit in separate ranges,
 * so they never overlap.
 */
package agc.gui.box;

public interface BoxConstants
{
    // horizontal alignment
    public static final int LEFT      = 0;
    public static final int CENTER    = 1;
    public static final int RIGHT     = 2;

    // vertical alignment
    public static final int TOP       = 10;
    public static final int BOTTOM    = 11;
}
