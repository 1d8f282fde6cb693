/*
 * Base for decoders of compressed payloads, holding the source stream and the payload size in
 * bytes.
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class CompressInfo{
	public CompressInfo(DataInputStream din, int datasize){
		this.in = din;
		this.dataSize = datasize;
	}

	private static float getExp10(int i){
		return (float) Math.pow(10, i);
	}

	protected DataInputStream in;

	protected int dataSize;

	//仮数部と指数部(128のオフセット付き)からUfloatデータを読み取る
	public final static float readUfloat(DataInputStream din) throws IOException{
		int val1 = din.readInt();
		int val2 = din.readInt();

		// For example, mantissa 15 and exponent 126 give 15 × 10^-2 = 0.15; the power is computed
		// in double and narrowed to float.
		return val1 * getExp10(val2 - 128);
	}
}
