/*
 * Parses a "yyyy/MM/dd hh:mm:ss" timestamp and writes it, with a sampling time and buffer size, as
 * eight 4-byte ints at offsets 0 to 28 of a file. The file name comes from the constructor or
 * setFileName and must be set before writeDate. Parsed values are stored in fields and, in
 * little-endian mode, replaced by their EndianTranslator form before RandomAccessFile writes them.
 */
package agc.dbController;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class TimeInfoFileWriter {

	/**
	 * Defaults for the date fields; writeDate overwrites each one as it parses, so a parse that
	 * fails part way leaves the earlier fields updated.
	 */
	int year       = (int)1900;
	int month      = (int)1;
	int day        = (int)1;
	int hour24     = (int)0;
	int min        = (int)0;
	int sec        = (int)0;
	int samplingTime;
	int buffersize;
	RandomAccessFile RAF;

	String timeInfoFileName = null;
	EndianTranslator endian = new EndianTranslator();

	public TimeInfoFileWriter() {}

	public TimeInfoFileWriter(String timeInfoFileName) {
		setFileName(timeInfoFileName);
	}

	public void setFileName(String timeInfoFileName) {
		this.timeInfoFileName = timeInfoFileName;
	}

	/**
	 * Tokens are split on space, slash and colon, so "1996/12/20 0:00:00" yields 1996, 12, 20, 0,
	 * 00 and 00, and the seconds parse to 0. Fewer than six tokens, or a non-numeric one, returns
	 * false without opening the file; extra tokens are ignored.
	 */
	public boolean writeDate(String date, int samplingTime, int buffersize, boolean isBigEndian) {
		this.samplingTime = samplingTime;
		this.buffersize   = buffersize;

		// date = "yyyy/MM/dd hh:mm:ss"
		StringTokenizer st = new StringTokenizer(date, " /:");

		try {
			if(st.hasMoreTokens() != true) {
				return false;
			}
			year       = Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens() != true) {
				return false;
			}
			month      = Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens() != true) {
				return false;
			}
			day        = Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens() != true) {
				return false;
			}
			hour24     = Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens() != true) {
				return false;
			}
			min        = Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens() != true) {
				return false;
			}
			sec        = Integer.parseInt(st.nextToken());
		} catch(NumberFormatException e) {
			System.out.println(e.toString());
			return false;
		}

		// All eight fields, including the stored sampling time and buffer size, are replaced by
		// their translated form, because writeInt always writes the high byte first.
		if(isBigEndian != true) {
			year       = endian.translateEndianBigToLittle(year);
			month      = endian.translateEndianBigToLittle(month);
			day        = endian.translateEndianBigToLittle(day);
			hour24     = endian.translateEndianBigToLittle(hour24);
			min        = endian.translateEndianBigToLittle(min);
			sec        = endian.translateEndianBigToLittle(sec);
			samplingTime = endian.translateEndianBigToLittle(samplingTime);
			buffersize = endian.translateEndianBigToLittle(buffersize);
		}

		/* ファイル書き込み */
		try {
			// Mode "rw" creates the file if missing and rewrites only its first 32 bytes; a
			// failure to open or close returns false.
			RAF = new RandomAccessFile(timeInfoFileName, "rw");
			try {
				RAF.seek(0);
				RAF.writeInt(year);
				RAF.seek(4);
				RAF.writeInt(month);
				RAF.seek(8);
				RAF.writeInt(day);
				RAF.seek(12);
				RAF.writeInt(hour24);
				RAF.seek(16);
				RAF.writeInt(min);
				RAF.seek(20);
				RAF.writeInt(sec);
				RAF.seek(24);
				RAF.writeInt(samplingTime);
				RAF.seek(28);
				RAF.writeInt(buffersize);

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
	 * Writes the same timestamp, a sampling time of 120 and a buffer size of 20000 to two files,
	 * printing each result.
	 */
	public static void main(String[] args) {
		boolean isBigEndian = false;
		boolean ret;
		TimeInfoFileWriter tw = new TimeInfoFileWriter("C:\\DB_noheader_desig\\layerdata\\time.inf");
		ret = tw.writeDate("1996/12/20 0:00:00", 120, 20000, isBigEndian);
		System.out.println("ret="+ret);

		tw = new TimeInfoFileWriter("C:\\DB_noheader_desig\\layerdata\\lasttime.inf");
		ret = tw.writeDate("1996/12/20 0:00:00", 120, 20000, isBigEndian);
		System.out.println("ret2="+ret);

	}

}
