package agc.prepost.dsv;

/*
** This class is used to represent nodes/edges patterns in a 20bit integer
** to debug their pattern situation.
*/
class Bits {
	/**
	 * Bit i of a pattern is local node i: bits 0-7 are the element's corner nodes and bits 8-19
	 * the cut nodes made on its 12 edges.
	 */
	static final int bit( int i ) { return 1<<i; }

	static final int bits5 ( int i0, int i1, int i2, int i3, int i4 ) {
		return bit(i0)|bit(i1)|bit(i2)|bit(i3)|bit(i4);
	}

	static final int bits6 ( int i0, int i1, int i2, int i3, int i4, int i5 ) {
		return bit(i0)|bit(i1)|bit(i2)|bit(i3)|bit(i4)|bit(i5);
	}

	/**
	 * CutVol.vol5nodes switches on these values as decimal literals, so changing any index here
	 * needs the matching case changed as well.
	 */
	public static final int OR_0_17_13_14_19 = bits5(0,17,13,14,19);  /* 0xa6001 */
	public static final int OR_16_17_13_14_19 = bits5(16,17,13,14,19); /* 0xb6000 */
	public static final int OR_8_17_13_15_11 = bits5(8,17,13,15,11);  /* 0x2a900 */
	public static final int OR_8_12_14_19_11 = bits5(8,12,14,19, 11); /* 0x85900 */

	/**
	 * Prints the masks so the literal hex values in the comments can be checked.
	 */
	public static void main(String[] args) {
		System.out.println("OR_0_17_13_14_19 = 0x" + Integer.toHexString(OR_0_17_13_14_19)); 
		System.out.println("OR_16_17_13_14_19 = 0x" + Integer.toHexString(OR_16_17_13_14_19)); 
		System.out.println("OR_8_17_13_15_11 = 0x" + Integer.toHexString(OR_8_17_13_15_11)); 
		System.out.println("OR_8_12_14_19_11 = 0x" + Integer.toHexString(OR_8_12_14_19_11)); 
	}

} /* class Bits */
