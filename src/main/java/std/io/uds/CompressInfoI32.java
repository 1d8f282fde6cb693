/*
 * Decodes element lists of eight 20-bit vertex indices each. Every element takes nvert+2 shorts: a
 * 32-bit group code supplying each index's top nibble, then one short per index with its low 16
 * bits.
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.D;

public class CompressInfoI32 extends CompressInfo{
	int nvert = 8;
	public CompressInfoI32(DataInputStream din, int datasize) throws IOException{
		super(din, datasize);
	}

	public int[] read() throws IOException{
		D.b("nvert="+nvert);
		int cmpUnit = (nvert + 2);
		// Shorts left over after whole 10-short units are not read.
		int nelm = ((dataSize / 2) / cmpUnit);
		int result[] = new int[nelm * nvert];
		D.b("Reading compressed element: nelm="+nelm);

		for(int j = 0; j < nelm; j++){//各エレメントごと
			int gcode = ((0xffff & in.readShort()) << 16) | 0xffff & in.readShort();

			// The first vertex takes the top nibble (shift 28) and the last takes the bottom one.
			// For example, gcode 0x10000000 with short 0x0002 gives 0x10002 for vertex 0.
			int shift = (nvert - 1) * 4;
			for(int k = 0; k < nvert; k++){//1つのエレメントにnvert個の頂点数あるから
				//上位4bitはgcodeから取り出す
				int ni = 0xf & (gcode >> shift);

				ni = ni << 16;
				int nextni = 0xffff & in.readShort();
				ni |= nextni;
				// The all-ones 20-bit value marks an absent vertex.
				if(ni == 0x000FFFFF) ni = -1;

				shift = shift - 4;
				result[(j * nvert) + k] = ni;
			}
		}
		return result;
	}

	public String toString(){
		return super.toString() + " nvert=" + nvert;
	}
}
