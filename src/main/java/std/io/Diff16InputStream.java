/*
 * Decodes a stream of 16-bit deltas: each readDiff16Short adds the next signed short to a running
 * value, and readDiff16Float maps that value onto min..max.
 */
package std.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** read codes written by Diff16OutputStream.
*/
public class Diff16InputStream extends DataInputStream {
	float min = 0;
	float max = 1;	
	short lastValue;
	
	/** read coded real numbers
	*/
	public Diff16InputStream(InputStream inputStream) throws IOException {
		super(inputStream);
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
	public final float readDiff16Float() throws IOException {
		return toFloat(readDiff16Short());
	}
	public final short readDiff16Short() throws IOException {
		short diff = readShort();
		// Short addition wraps around, in step with the writer's subtraction; call reset at the
		// start of each new sequence so both sides begin from 0.
		lastValue += diff;
		return lastValue;
	}
	protected final float toFloat(short val) {
		// The value is treated as unsigned: with min 0 and max 1, a stored -1 reads as 65535 and
		// gives 1.0.
		return min + (max-min) * (val&0xffff) / 65535f;
	}
}
