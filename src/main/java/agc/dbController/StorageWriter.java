/*
 * Writes fixed 20-byte records to a binary file: an int id, a float value, an int count and two
 * more floats. Records come either from parallel arrays starting at record 0 or one at a time at a
 * chosen index. The file name and byte order come from the constructor or setup and must be set
 * before either make is called. In little-endian mode the ints go through EndianTranslator and the
 * floats are written byte by byte from its floatToByte; in big-endian mode RandomAccessFile writes
 * them directly. initialize builds a table of a given size and writes it through the array make.
 */
package agc.dbController;

import java.io.IOException;
import java.io.RandomAccessFile;

public class StorageWriter {

	/**
	 * Shared handle, reopened by each make call and closed in that call's finally block.
	 */
	RandomAccessFile RAF;

	String storageFileName = null;
	boolean isBigEndian = false;
	EndianTranslator endian = new EndianTranslator();
	/**
	 * Scratch buffer holding the bytes of the float currently being written, overwritten for every
	 * float field.
	 */
	byte []bytedata;

	public StorageWriter() {}

	public StorageWriter(String storageFileName, boolean isBigEndian) {
		setup(storageFileName, isBigEndian);
	}

	public void setup(String storageFileName, boolean isBigEndian) {
		this.storageFileName = storageFileName;
		this.isBigEndian = isBigEndian;
	}

	/**
	 * Builds size records with zero id, value and count and fills the two remaining float slots
	 * with Float.MAX_VALUE and Float.MIN_VALUE. It then writes them from offset 0; with size 0 the
	 * file is only opened, and created if absent.
	 */
	public boolean initialize(int size) {
		int []id            = new int[size];
		float []val         = new float[size];
		int []cnt           = new int[size];
		float []std         = new float[size];
		float []average     = new float[size];

		for(int j = 0; j < size; j++) {
		id[j]               = 0;
		val[j]              = (float) 0.0;
		cnt[j]              = 0;
		std[j]              = Float.MAX_VALUE;
		average[j]          = Float.MIN_VALUE;
		}
		return make(id, val, cnt, average, std);
	}

	/**
	 * Returns false before touching the file when the five arrays differ in length. Record j
	 * occupies bytes j*20 to j*20+19, with id at +0, value at +4, count at +8, std at +12 and
	 * average at +16; for j=3 these start at 60, 64, 68, 72 and 76.
	 */
	public boolean make( int []id, float []val, int []cnt, float []std, float []average) {
		int len=0;

		/* 配列数チェック */
		len = id.length;
		if(len != val.length) {
			return false;
		}
		if(len != cnt.length) {
			return false;
		}
		if(len != std.length) {
			return false;
		}
		if(len != average.length) {
			return false;
		}

		/* エンディアン変換 */
		if(isBigEndian != true) {
			endian.translateEndianBigToLittle(id);
			endian.translateEndianBigToLittle(cnt);
		}

		/* ファイル書き込み */
		try {
			// Mode "rw" creates the file if absent and does not truncate it, so bytes past the
			// last record written are kept. A failure to open, or to close in the finally block,
			// reaches the outer catch and returns false.
			RAF = new RandomAccessFile(storageFileName, "rw");

			try {
				for(int j = 0; (j < len); j++) {
					if(isBigEndian != true) {
						RAF.seek(j*20);
						RAF.writeInt(id[j]);

						// Each byte from floatToByte is written at its own offset counted from the
						// start of the field.
						bytedata = endian.floatToByte(val[j],false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 4 + k);
							RAF.writeByte(bytedata[k]);
						}
						RAF.seek(j*20 + 8);
						RAF.writeInt(cnt[j]);

						bytedata = endian.floatToByte(std[j],false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 12 + k);
							RAF.writeByte(bytedata[k]);
						}

						bytedata = endian.floatToByte(average[j],false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 16 + k);
							RAF.writeByte(bytedata[k]);
						}
					} else {
						// RandomAccessFile writes ints and floats high byte first, so no
						// translation is applied in this branch.
						RAF.seek(j*20);
						RAF.writeInt(id[j]);
						RAF.seek(j*20+4);
						RAF.writeFloat(val[j]);
						RAF.seek(j*20+8);
						RAF.writeInt(cnt[j]);
						RAF.seek(j*20+12);
						RAF.writeFloat(std[j]);
						RAF.seek(j*20+16);
						RAF.writeFloat(average[j]);
					}
				}
			} catch (IOException e) {
				System.err.println("IO error");
			} finally {
				RAF.close();
			}

		} catch (IOException e) {
			System.err.println("error");
			return false;
		}
		return true;
	}

	/**
	 * Writes a single record at offset seqnum*20 and leaves all other records untouched; for
	 * seqnum 2 the record fills bytes 40 to 59. The translated id and cnt replace only the
	 * parameter values, not the caller's variables.
	 */
	public boolean make(int seqnum, int id, float val, int cnt,
			float std, float average) {

		/* エンディアン変換 */
		if(isBigEndian != true) {
			id = endian.translateEndianBigToLittle(id);
			cnt = endian.translateEndianBigToLittle(cnt);
		}

		/* ファイル書き込み */
		try {
			RAF = new RandomAccessFile(storageFileName, "rw");

			try {
				int j=seqnum;
					if(isBigEndian != true) {
						RAF.seek(j*20);
						RAF.writeInt(id);

						bytedata = endian.floatToByte(val,false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 4 + k);
							RAF.writeByte(bytedata[k]);
						}
						RAF.seek(j*20 + 8);
						RAF.writeInt(cnt);

						bytedata = endian.floatToByte(std,false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 12 + k);
							RAF.writeByte(bytedata[k]);
						}

						bytedata = endian.floatToByte(average,false);
						for(int k = 0; k < bytedata.length; k++) {
							RAF.seek(j*20 + 16 + k);
							RAF.writeByte(bytedata[k]);
						}
					} else {
						RAF.seek(j*20);
						RAF.writeInt(id);
						RAF.seek(j*20+4);
						RAF.writeFloat(val);
						RAF.seek(j*20+8);
						RAF.writeInt(cnt);
						RAF.seek(j*20+12);
						RAF.writeFloat(std);
						RAF.seek(j*20+16);
						RAF.writeFloat(average);
					}
			} catch (IOException e) {
				System.err.println("IO error");
			} finally {
				RAF.close();
			}

		} catch (IOException e) {
			System.err.println("error");
			return false;
		}
		return true;
	}


	/**
	 * テスト用
	 */
	public static void main(String[] args) {

		// Output file
		StorageWriter flt = new StorageWriter("c:\\DT-1",false);

		int []saironum1      = {1,2,3,4};
		float []tanka1       = {(float)1.0,(float)2.0,(float)3.0,(float)4.0};
		int []settate1       = {11,12,13,14};
		float []kakaku1      = {(float)1.0,(float)2.0,(float)3.0,(float)4.0};
		float []uriage1       = {(float)-1.0,(float)-2.0,(float)-3.0,(float)-4.0};

		// Writes four records, 80 bytes, in little-endian mode.
		flt.make(saironum1, tanka1, settate1, kakaku1, uriage1);
	}
}
