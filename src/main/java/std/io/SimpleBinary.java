/*
 * Reads counted records with DataInputStream, so numbers are big-endian: nodes as three floats
 * each and line segments as two ints each, into flat arrays.
 */
package std.io;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.Msg;

/**
 * loading SimpleBinary file.
 * It is made of an int count followed by the data items.
 */
public class SimpleBinary {
	public final static float[] loadNodes(DataInputStream s) throws IOException {
		int lim = s.readInt();

		Msg.sayln(lim + " nodes");
		// Stored flat as x, y, z per node: a count of 2 reads 6 floats.
		float[] nodes = new float[3 * lim];
		int k = 0;

		for (int i = 0; i < lim; i++) {
			nodes[k++] = s.readFloat();
			nodes[k++] = s.readFloat();
			nodes[k++] = s.readFloat();
		}
		return nodes;
	}

	public final static int[] loadElements(DataInputStream s) throws IOException {
		int lim = s.readInt();

		Msg.sayln(lim + " line segments");
		int[] elements = new int[2 * lim];
		int k = 0;

		for  (int i = 0; i < lim; i++) {
			elements[k++] = s.readInt();
			elements[k++] = s.readInt();
		}
		return elements;
	}
}
