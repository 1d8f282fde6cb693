/*
 * Decodes quantized three-component vectors. The constructor reads per-axis Ufloat ranges, and
 * read maps each triple of unsigned shorts into floats, scaling each axis into its own [min, max].
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.IOException;

public class CompressInfoV3 extends CompressInfo{
	public CompressInfoV3(DataInputStream din, int datasize) throws IOException{
		super(din, datasize);

		// The ranges are stored interleaved: min then max for x, then y, then z. The arrays
		// already exist here because field initializers run before the constructor body.
		min[0] = CompressInfo.readUfloat(din);
		max[0] = CompressInfo.readUfloat(din);
		min[1] = CompressInfo.readUfloat(din);
		max[1] = CompressInfo.readUfloat(din);
		min[2] = CompressInfo.readUfloat(din);
		max[2] = CompressInfo.readUfloat(din);

		this.min = min;
		this.max = max;
	}

	public float[] min = new float[3];
	public float[] max = new float[3];

	/* 圧縮を解凍してfloat配列を返す。 */
	public float[] read() throws IOException{
		int num = dataSize / 2;
		int data_unit = 3;
		// A trailing one or two shorts that do not form a whole triple are left unread.
		int data_count = num / data_unit;
		float d[] = new float[data_count * data_unit];
		for(int j = 0; j < data_count; j++){
			for(int k = 0; k < 3; k++){
				d[j * 3 + k] = min[k] + (in.readShort() & 0xFFFF) * (max[k] - min[k]) / 65535;
			}
		}
		return d;
	}

	public String toString(){
		return "min=" + min[0] + "," + min[1] + "," + min[2] + " max=" + max[0] + "," + max[1] + "," + max[2];
	}
}
