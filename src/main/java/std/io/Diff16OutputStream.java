package std.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** difference 16 bit encoding for real number.
*/
public class Diff16OutputStream extends DataOutputStream {
	float min = 0;
	float max = 1;	
	short lastValue;
	/**
	 * Masking with 0xff keeps only the low 8 bits of the quantized value.
	 */
	short floatMaskBits =  -1;	// 0xffff
	
	/** real number compression.
	float: 4 bytes -> 2 bytes (mapped into min..max, written as difference)
	*/
	public Diff16OutputStream(OutputStream outputStream) throws IOException {
		super(outputStream);
	}
	
	/** 0xffff -> 0xff for half precision.
	*/
	public final void setFloatMaskBits(int half) {
		this.floatMaskBits = (short)half;
	}
	/** set parameters */
	public final void setMinmax(float min, float max) {
		this.min = min;
		this.max = max;
	}
	/** reset last value */
	public final void reset() {
		lastValue = 0;
	}
	public final void writeDiff16Float(float val) throws IOException {
		writeDiff16Short((short)(toShort(val) & floatMaskBits));
	}
	public final void writeDiff16Short(short val) throws IOException {
		// Only the low 16 bits of the difference are written; the reader's wrapping addition
		// undoes it.
		writeShort(val - lastValue);
		lastValue = val;
	}
	protected final short toShort(float val) {
		float x = (val-min) / (max-min);
		if (x < 0 || x > 1)	throw new IllegalArgumentException(
		val + " out of min/max range:" +min + "/" +max);
		// x is in 0..1, so this gives 0..65535; values over 32767 go negative as short but are
		// read back unsigned.
		return (short)(65535*x);
	}
}
