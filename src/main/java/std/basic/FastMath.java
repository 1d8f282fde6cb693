/*
 * Approximates sine and cosine by lookup in a 256-entry table spanning one full turn, filled once
 * when the class loads. cos is sin shifted by a quarter turn, so both use the same table and
 * indexing.
 */
package std.basic;

/**
	高速化した数学的関数群
 */
public class FastMath {
	/** PI*/
	public static final float PI = (float)(Math.PI);

	/** The size of the sin/cos look-up table */
	private static final int SIN_TBL_SZ = 256;
	/** The table used for look-up table based sin/cos */
	private static float[] sineTable;
	
	static {
		sineTable = new float[SIN_TBL_SZ];
		int i = 0;
		
		for (i = 0; i < SIN_TBL_SZ / 4; i++) {
			sineTable[i] = (float) Math.sin(i * Math.PI * 2.0 / (SIN_TBL_SZ - 1));
		}
		for (; i < SIN_TBL_SZ / 2; i++) {
			// The second quarter mirrors the first and the second half negates the first half, so
			// only 64 values come from Math.sin.
			sineTable[i] = sineTable[SIN_TBL_SZ / 2 - i - 1];
		}
		for (; i < SIN_TBL_SZ; i++) {
			sineTable[i] = -sineTable[i - SIN_TBL_SZ / 2];
		}
	}
	public static final float cos(float z) {
		return sin(z + (PI*0.5f));
	}

	public static final float sin(float z) {
		// Maps radians to a table slot by truncation, e.g. z=PI/2 gives (int)63.75 = 63.
		int i = (int) (z * (SIN_TBL_SZ - 1) / PI / 2.0f);
		
		if (i < 0) {
			// A negative index maps to the half-turn-shifted slot, since sin(-x) equals sin(x+PI).
			i = SIN_TBL_SZ / 2 - i;
		} 
		if (i >= SIN_TBL_SZ) {
			i = i % SIN_TBL_SZ;
		}
		return sineTable[i];
	}
}
