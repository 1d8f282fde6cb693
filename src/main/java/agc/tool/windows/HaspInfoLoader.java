/*
 * Writes two int values to a binary file and reads them back. Each value is XOR-masked with a
 * number from a Random seeded with 12345, so the writer and the reader draw the same two masks in
 * the same order, and the XOR on read undoes the XOR on write. nextInt(0x100) gives 0 to 255, so
 * only the low 8 bits of each value change. readHaspInfoFile returns a two-element array, or null
 * after printing the stack trace on any failure.
 */
package agc.tool.windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

//{ハスプを識別させるアクセス情報ファイル}を作る
public class HaspInfoLoader {
	/**
	 * These are the values makeHaspInfoFile writes; readHaspInfoFile uses locals with the same
	 * names and never changes them.
	 */
	int psw1 = 0x2bf4;
	int psw2 = 0x7881;

	public void makeHaspInfoFile(String filename) {
		try {
			// The seed and the order of the two draws must match readHaspInfoFile, or existing
			// files decode to different values.
			Random random = new Random(12345);
			FileOutputStream fos = new FileOutputStream(filename);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(psw1 ^ random.nextInt(0x100));
			dos.writeInt(psw2 ^ random.nextInt(0x100));
			fos.close();
			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int[] readHaspInfoFile(String filename) {
		try {
			Random random = new Random(12345);
			FileInputStream fis = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fis);
			int psw1 = dis.readInt() ^ random.nextInt(0x100);
			int psw2 = dis.readInt() ^ random.nextInt(0x100);
			fis.close();
			dis.close();
			int ret[] = new int[2];
			ret[0] = psw1;
			ret[1] = psw2;
			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static void main(String args[]) {
		HaspInfoLoader hil = new HaspInfoLoader();
		hil.makeHaspInfoFile("image\\haspClient.bin");
		hil.readHaspInfoFile("image\\haspClient.bin");
	}

}
