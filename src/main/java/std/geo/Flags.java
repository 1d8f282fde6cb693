/*
 * Bit masks, each a distinct power of two from bit 1 to bit 14 plus bit 24, so they can be ORed
 * into one int and tested with &. For example, FLAG_CNCT is 1<<4 = 16 and FLAG_EXT is 1<<24 =
 * 16777216.
 */
package std.geo;

public class Flags {
    private static final int BIT(int n) {
        return 1<<n;
    }

    public static final int FLAG_TITLE=BIT(1);
    public static final int FLAG_BASTYP=BIT(2);
    public static final int FLAG_BAS=BIT(3);
    public static final int FLAG_CNCT=BIT(4);
    public static final int FLAG_V=BIT(5);
    public static final int FLAG_COL=BIT(6);
    public static final int FLAG_SEG=BIT(7);
    public static final int FLAG_NRM=BIT(8);
    public static final int FLAG_IDX=BIT(9);
    public static final int FLAG_FLAG=BIT(10);
    public static final int FLAG_BFLAG=BIT(11);
    public static final int FLAG_VCOL=BIT(12);
    public static final int FLAG_VELO=BIT(13);
    public static final int FLAG_TPV=BIT(14);

    public static final int FLAG_EXT=BIT(24);
}
