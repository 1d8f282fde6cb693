package std.io;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Matrix44;
import std.basic.Msg;

/**
 * Utility class for loading and saving arrays of matrixes in text format.
 */
public class MatrixArray {
	/**
	 * load series of matrixes. The file contains the number of frames, and for each
	 * frame the number of matrixes followed by 16 floats per matrix.
	 *
	 * @param  f                File
	 * @return                  Loaded transforms for each moving frame
	 * @exception  IOException  File not found or badly formed.
	 */
	public static Matrix44[][] loadMatrixArray(File f) throws IOException {
		TextInputStream tin = new TextInputStream(f);
		Matrix44[][] trans = loadMatrixArray(tin);

		tin.close();
		return trans;
	}

	/**
	 * @see #loadMatrixArray(File)
	 */
	public static Matrix44[][] loadMatrixArray(TextInputStream tin) throws IOException {
		// Format: frame count, then per frame a matrix count and 16 floats for each matrix.
		int numFrame = tin.readInt();

		Msg.infoln("Number of frames is " + numFrame);
		Matrix44[][] trans = new Matrix44[numFrame][];
		for (int i = 0; i < numFrame; i++) {
			int numTrans = tin.readInt();
			Matrix44[] T = new Matrix44[numTrans];
			Matrix44 M;

			for (int j = 0; j < numTrans; j++) {
				// The 16 floats fill the matrix row by row: the first four are row 0.
				float[][] elem = new float[4][4];	// row major
				for (int x = 0; x < 4; x++) {
					for (int y = 0; y < 4; y++) {
						elem[x][y] = tin.readFloat();
					}
				}
				M = new Matrix44(elem);
				T[j] = M;
			}
			trans[i] = T;
		}
		return trans;
	}

	/**
	 * save series of matrix array.
	 */
	public static void saveMatrixArray(PrintStream ps, Matrix44[][] array) {
		// Writes counts in the same order loadMatrixArray reads them; the matrix layout depends on
		// Matrix44.toString.
		ps.println(String.valueOf(array.length));
		for (int i = 0; i < array.length; i++) {
			Matrix44[] m = array[i];
			ps.println(m.length);
			for (int k = 0; k < m.length; k++) {
				ps.println(m[k].toString());
			}
		}
	}
}
