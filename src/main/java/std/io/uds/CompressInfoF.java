/*
 * Decodes 16-bit quantized floats. The constructor reads the min and max Ufloats and skips 16
 * further header bytes, then read maps each unsigned short linearly onto [min, max].
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.IOException;

public class CompressInfoF extends CompressInfo{
	public float min;
	public float max;

	public CompressInfoF(DataInputStream din, int datasize) throws IOException{
		super(din, datasize);
		this.min = CompressInfo.readUfloat(din);
		this.max = CompressInfo.readUfloat(din);

		din.skipBytes(4 + 4 + 4 + 4);
	}

	//圧縮を解凍してfloat配列を返す。
	public float[] read() throws IOException{
		int size = this.dataSize / 2;
		float d[] = new float[size];

		for(int j = 0; j<size; j++){
			// For example, min 0, max 10 and short 0x8000 give 32768 × 10 / 65535 ≈ 5.0; 0 maps to
			// min and 0xFFFF to max.
			d[j] = min + (in.readShort() & 0xFFFF) * (max - min) / 0xFFFF;
		}

		return d;
	}

	public String toString(){
		return "min=" + min + " max=" + max;
	}
}
