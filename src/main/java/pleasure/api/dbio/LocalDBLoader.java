/*
 * Reads float samples for one tag from a local database described by a plsloc file, whose settings
 * are loaded into a dBProp by setDB (directly or through the constructor). Every read method
 * checks that a database is selected and the tag exists. It then turns the start date into a
 * sample index from the database start date and seeks to 8 + index*4 bytes in layer 0's file for
 * that tag. The 4-byte floats there are decoded one at a time or one window at a time. Three read
 * styles share this path: change points as date/value strings, every n-th sample, and an average,
 * maximum or minimum per window. errorCode is shared state: negative after a failure, otherwise
 * the number of entries the last read returned.
 */
package pleasure.api.dbio;

import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LocalDBLoader {

	private dBProp dbprop = new dBProp();
	private boolean debug = true;
	/**
	 * Never assigned anywhere in this class, so getFloatFromByte4 always takes the little-endian
	 * branch.
	 */
	private boolean isBigEndian = false;

	/**
	 * Selectors for the calcArg parameter of getCalculateData; any other value is rejected with
	 * -108.
	 */
	public static final int AVERAGE = 0;
	public static final int MAXIMUM = 1;
	public static final int MINIMUM = 2;

	private int errorCode = -1;

	/**
	 * Formats the dates returned by getChangedTimingData with a hyphen between date and time, the
	 * first pattern LocalDBWriter.setChangeTimingData tries when parsing.
	 */
	private SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");

	/**
	 * Holds the most recent float decoded by getFloatFromByte4.
	 */
	private float value;

	public LocalDBLoader() {
	}

	public LocalDBLoader(String plslocFileName) throws Exception {
		setDB(plslocFileName);
	}

	/**
	 * Checks run in order: load, local-only, seconds-only; errorCode becomes 0 only after all
	 * pass. Read methods multiply samplingTime by 1000 to get milliseconds, so an msec database
	 * would give wrong indices.
	 */
	public void setDB(String plslocFileName) throws Exception {

		if (!dbprop.setDataBase(plslocFileName)) {
			errorCode = -101;
			throw new Exception("DB information load error. ErrorCode="
					+ errorCode);
		}

		if (!dbprop.isLocalDB) {
			errorCode = -102;
			throw new Exception(
					"Not support exception. "
							+ "This class doesn't support networkDB. ErrorCode="
							+ errorCode);
		}
		if (dbprop.isMsec) {
			errorCode = -103;
			throw new Exception(
					"Not support exception. "
							+ "This class doesn't support msecDB. ErrorCode="
							+ errorCode);
		}
		if (debug) {
			dispLoadedDBInfomation();
		}
		errorCode = 0;
	}

	public int getSamplingTime() throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = -101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}
		return dbprop.samplingTime;
	}

	public int getErrorCode() {
		return errorCode;
	}

	private void dispLoadedDBInfomation() {
		if (dbprop == null || !dbprop.isDBSelected) {
			System.out.println("DB is not loaded.");
			return;
		}

		System.out.println("---------DB basic information--------");
		System.out.println("Plsloc filename\t=" + dbprop.dataBaseFileName);
		System.out.println("Route folder    =" + dbprop.dataBaseRouteDirectory);
		System.out.println("Number of tag   =" + dbprop.tagName.length);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String timeUnit;
		if (dbprop.isMsec) {
			timeUnit = "[msec]";
		} else {
			timeUnit = "[sec]";
		}
		System.out.println("Sampling time   =" + dbprop.samplingTime
				+ timeUnit);

		System.out.println("---------Date information--------");
		if (dbprop.startDateOfDataBase == null) {
			System.out.println("Start date      =null");
		} else {
			System.out.println("Start date       ="
					+ sd.format(dbprop.startDateOfDataBase));
		}
		if (dbprop.latestDateOfDataBase == null) {
			System.out.println("Last date       =null");
		} else {
			System.out.println("Last date       ="
					+ sd.format(dbprop.latestDateOfDataBase));
		}

		System.out.println("---------Layer information--------");
		System.out.println("layerNum,samplingTime,folderName,dataSize");
		for (int i = 0; i < dbprop.samplingTimeOfLayer.length; i++) {
			System.out.println((i + 1) + "\t" + dbprop.dataDirectoryOfLayer[i]
					+ "\t" + dbprop.samplingTimeOfLayer[i] + timeUnit + "\t"
					+ dbprop.dataDrawSizeOfLayer[i]);
		}

	}

	/**
	 * Failure is reported by throwing -104 when the name is not in dbprop.tagName; callers ignore
	 * the return value.
	 */
	private boolean tagExistCheck(String tagName) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = -101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}
		boolean tagExistCheck = false;

		for (int i = 0; i < dbprop.tagName.length; i++) {
			if (tagName.equals(dbprop.tagName[i])) {
				tagExistCheck = true;
				return true;
			}
		}

		if (!tagExistCheck) {
			errorCode = -104;
			throw new Exception("Tag not exists. ErrorCode=" + errorCode
					+ " TagName=" + tagName);
		}

		return false;
	}

	/**
	 * Reads loadNum consecutive samples and keeps the first one plus each sample that differs from
	 * the previous one, returning them as a flat array of date, value, date, value strings.
	 */
	public String[] getChangedTimingData(String tagName, Date startDate,
			int loadNum) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = -101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		tagExistCheck(tagName);

		if (startDate.getTime() < dbprop.startDateOfDataBase.getTime()) {
			errorCode = -105;
			throw new Exception(
					"Out of date range. (before start date of DB) ErrorCode="
							+ errorCode);
		}

		// Integer division snaps a start date between samples down to the earlier sample. Example:
		// 2 hours after the database start with samplingTime 60 gives 7,200,000 / 60,000 = index
		// 120.
		int loadStartIndex = (int) ((startDate.getTime() - dbprop.startDateOfDataBase
				.getTime()) / (dbprop.samplingTime * 1000));
		System.out.println("Load start address=\t" + loadStartIndex);

		// dataDrawSizeOfLayer[0] is used as the sample count of layer 0, so the requested run must
		// end inside it.
		if (loadStartIndex + loadNum > dbprop.dataDrawSizeOfLayer[0]) {
			errorCode = -106;
			throw new Exception(
					"Out of data range. (after end date of DB) ErrorCode="
							+ errorCode);
		}

		File loadFile = new File(dbprop.dataBaseRouteDirectory, "layerdata"
				+ "/" + dbprop.dataDirectoryOfLayer[0] + "/" + tagName);
		if (!loadFile.exists()) {
			errorCode = -107;
			throw new Exception("File not exist. " + loadFile.getAbsolutePath());
		}
		RandomAccessFile rf = new RandomAccessFile(loadFile, "r");

		// 8-byte file header followed by 4-byte float samples
		int readStartByte = 8 + loadStartIndex * 4;

		float data[] = new float[loadNum];
		byte buffer[] = new byte[4];
		// One seek is enough here; each read advances the file pointer by 4 bytes to the next
		// sample.
		rf.seek(readStartByte);
		for (int i = 0; i < loadNum; i++) {
			rf.read(buffer);
			data[i] = getFloatFromByte4(buffer);
		}
		rf.close();

		Vector processedData = new Vector();
		// oldData tracks the last kept value, so a run of equal samples gives one entry. Example:
		// data [5,5,7,7,5] keeps i=0, 2 and 4.
		float oldData = -9999;
		for (int i = 0; i < loadNum; i++) {
			if (i == 0) {
				oldData = data[0];
				processedData.addElement(new DataSet(startDate.getTime(),
						data[0]));
			} else {
				if (data[i] != oldData) {
					oldData = data[i];
					// Sample i is stamped startDate + i*samplingTime seconds, counted from the
					// caller's startDate, not from the truncated index time.
					processedData.addElement(new DataSet(startDate.getTime()
							+ dbprop.samplingTime * i * 1000L, data[i]));
				}
			}
		}
		// Two strings per change point: the date at even positions and the value at the following
		// odd position.
		String[] retVal = new String[processedData.size() * 2];
		int cursor = 0;
		Date date = new Date();
		for (int i = 0; i < processedData.size(); i++) {
			date.setTime(((DataSet) processedData.elementAt(i)).date);
			retVal[cursor] = sd.format(date);
			cursor++;
			retVal[cursor] = (((DataSet) processedData.elementAt(i)).value)
					+ "";
			cursor++;
		}

		// errorCode counts change points, half the length of the returned array.
		errorCode = processedData.size();

		return retVal;
	}

	/**
	 * Converts the date range to an inclusive sample count. Example: one day with samplingTime 60
	 * gives 86,400,000 / 60,000 + 1 = 1441 samples.
	 */
	public String[] getChangedTimingData(String tagName, Date startDate,
			Date endDate) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = 101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		int samplingTime = dbprop.samplingTime;

		int count = (int) ((endDate.getTime() - startDate.getTime()) / (samplingTime * 1000L))
				+ 1;
		if (count < 1) {
			errorCode = -109;
			throw new Exception("Opportunity is not correct. ErrorCode="
					+ errorCode);
		}
		return getChangedTimingData(tagName, startDate, count);
	}

	/**
	 * Pairs a time in epoch milliseconds with a sample value while change points are collected.
	 */
	private class DataSet {
		public long date;

		public float value;

		public DataSet(long date, float value) {
			this.date = date;
			this.value = value;
		}
	}

	/**
	 * Reads loadNum samples spaced skipInterval+1 apart. Example: skipInterval 2 reads indices
	 * start, start+3, start+6, and so on. The range check uses the same stride.
	 */
	public float[] getSkipData(String tagName, Date startDate, int loadNum,
			int skipInterval) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = -101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		tagExistCheck(tagName);

		if (startDate.getTime() < dbprop.startDateOfDataBase.getTime()) {
			errorCode = -105;
			throw new Exception(
					"Out of date range. (before start date of DB) ErrorCode="
							+ errorCode);
		}

		int loadStartIndex = (int) ((startDate.getTime() - dbprop.startDateOfDataBase
				.getTime()) / (dbprop.samplingTime * 1000));
		System.out.println("Load start address=\t" + loadStartIndex);

		if (loadStartIndex + (skipInterval + 1) * loadNum > dbprop.dataDrawSizeOfLayer[0]) {
			errorCode = -106;
			throw new Exception(
					"Out of data range. (after end date of DB) ErrorCode="
							+ errorCode);
		}

		File loadFile = new File(dbprop.dataBaseRouteDirectory, "layerdata"
				+ "/" + dbprop.dataDirectoryOfLayer[0] + "/" + tagName);
		if (!loadFile.exists()) {
			errorCode = -107;
			throw new Exception("File not exist. " + loadFile.getAbsolutePath()
					+ " ErrorCode=" + errorCode);
		}

		RandomAccessFile rf = new RandomAccessFile(loadFile, "r");

		int readStartByte = 8 + loadStartIndex * 4;

		float data[] = new float[loadNum];
		byte buffer[] = new byte[4];
		for (int i = 0; i < loadNum; i++) {
			// A seek on every pass is needed because the wanted samples are not contiguous in the
			// file.
			rf.seek(readStartByte);
			rf.read(buffer);
			data[i] = getFloatFromByte4(buffer);
			readStartByte += (skipInterval + 1) * 4;
		}
		rf.close();

		errorCode = loadNum;

		return data;
	}

	/**
	 * Divides the range by the stride. Example: one hour, samplingTime 60, skipInterval 1 gives
	 * 3,600,000 / 120,000 + 1 = 31 samples.
	 */
	public float[] getSkipData(String tagName, Date startDate, Date endDate,
			int skipInterval) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = 101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		int samplingTime = dbprop.samplingTime;

		int count = (int) ((endDate.getTime() - startDate.getTime()) /
				((skipInterval + 1) * samplingTime * 1000L))
				+ 1;
		if (count < 1) {
			errorCode = -109;
			throw new Exception("Opportunity is not correct. ErrorCode="
					+ errorCode);
		}
		return getSkipData(tagName, startDate, count, skipInterval);
	}

	/**
	 * Turns the date range into a count of windows of calcInterval samples each, inclusive of both
	 * ends, and delegates to the count-based overload.
	 */
	public float[] getCalculateData(String tagName, Date startDate,
			Date endDate, int calcInterval, int calcArg) throws Exception {
		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = 101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		int samplingTime = dbprop.samplingTime;

		int count = (int) ((endDate.getTime() - startDate.getTime()) / (calcInterval
				* samplingTime * 1000L))
				+ 1;
		if (count < 1) {
			errorCode = -109;
			throw new Exception("Opportunity is not correct. ErrorCode="
					+ errorCode);
		}
		return getCalculateData(tagName, startDate, count, calcInterval,
				calcArg);
	}

	/**
	 * calcArg is validated before the database check, so a bad calcArg yields -108 even when no
	 * database is loaded.
	 */
	public float[] getCalculateData(String tagName, Date startDate,
			int loadNum, int calcInterval, int calcArg) throws Exception {
		if (calcArg != AVERAGE && calcArg != MAXIMUM && calcArg != MINIMUM) {
			errorCode = -108;
			throw new Exception("Un supported calculation type=" + calcArg
					+ " ErrorCode=" + errorCode);
		}

		if (dbprop == null || !dbprop.isDBSelected) {
			errorCode = -101;
			throw new Exception("DB is not loaded. ErrorCode=" + errorCode);
		}

		tagExistCheck(tagName);

		if (startDate.getTime() < dbprop.startDateOfDataBase.getTime()) {
			errorCode = -105;
			throw new Exception(
					"Out of date range. (before start date of DB) ErrorCode="
							+ errorCode);
		}

		int loadStartIndexHigh = (int) ((startDate.getTime() - dbprop.startDateOfDataBase
				.getTime()) / (dbprop.samplingTime * 1000));
		System.out.println("Load start address=\t" + loadStartIndexHigh);

		// Each output value consumes calcInterval samples, and windows follow each other without
		// overlap.
		if (loadStartIndexHigh + calcInterval * loadNum > dbprop.dataDrawSizeOfLayer[0]) {
			errorCode = -106;
			throw new Exception(
					"Out of data range. (after end date of DB) ErrorCode="
							+ errorCode);
		}

		File loadFile = new File(dbprop.dataBaseRouteDirectory, "layerdata"
				+ "/" + dbprop.dataDirectoryOfLayer[0] + "/" + tagName);
		if (!loadFile.exists()) {
			errorCode = -107;
			throw new Exception("File not exist. " + loadFile.getAbsolutePath()
					+ " ErrorCode=" + errorCode);
		}

		RandomAccessFile rf = new RandomAccessFile(loadFile, "r");

		int readStartByteHigh = 8 + loadStartIndexHigh * 4;

		float data[] = new float[loadNum];
		// Holds one whole window, read in a single call and then reduced by
		// getAverageFloatFromByteArray.
		byte buffer[] = new byte[4 * calcInterval];
		for (int i = 0; i < loadNum; i++) {
			rf.seek(readStartByteHigh);
			rf.read(buffer);
			data[i] = getAverageFloatFromByteArray(buffer, calcArg);
			readStartByteHigh = readStartByteHigh + (calcInterval) * 4;
		}
		rf.close();

		errorCode = loadNum;

		return data;
	}

	/**
	 * Assembles four bytes into int bits and reinterprets them as an IEEE float. In little-endian
	 * order b[0] is least significant, so bytes 00 00 80 3F give 0x3F800000, which is 1.0f.
	 */
	private float getFloatFromByte4(byte[] b) {

		int intBits;
		float val;
		if (this.isBigEndian) {
			intBits = (0xff & b[0]) << 24 | (0xff & b[1]) << 16
					| (0xff & b[2]) << 8 | (0xff & b[3]);
			val = Float.intBitsToFloat(intBits);
		} else {
			intBits = (0xff & b[0]) << 0 | (0xff & b[1]) << 8
					| (0xff & b[2]) << 16 | (0xff & b[3]) << 24;
			val = Float.intBitsToFloat(intBits);
		}

		value = val;
		return value;
	}

	/**
	 * Handles all three calcArg modes despite the name. Samples equal to -9999 are left out, and a
	 * window with none left returns -9999. Example: window [2, -9999, 4] gives AVERAGE 3, MAXIMUM
	 * 4, MINIMUM 2.
	 */
	private float getAverageFloatFromByteArray(byte b[], int calcArg) {

		int arraySize = b.length / 4;
		float[] tmpVal = new float[arraySize];

		byte[] tmp;
		tmp = new byte[4];
		int validCnt = 0;
		double sum = 0.0;
		// max starts at -Float.MAX_VALUE rather than Float.MIN_VALUE, which is positive, so any
		// finite valid sample replaces it.
		float max = -Float.MAX_VALUE;
		float min = Float.MAX_VALUE;
		for (int i = 0; i < arraySize; i++) {
			System.arraycopy(b, i * 4, tmp, 0, 4);
			tmpVal[i] = getFloatFromByte4(tmp);
			if (tmpVal[i] != -9999) {
				sum += tmpVal[i];
				if (max < tmpVal[i]) {
					max = tmpVal[i];
				}
				if (min > tmpVal[i]) {
					min = tmpVal[i];
				}
				validCnt++;
			}
		}

		float retVal;

		if (validCnt > 0) {
			if (calcArg == AVERAGE) {
				retVal = (float) (sum / validCnt);
			} else if (calcArg == MAXIMUM) {
				retVal = max;
			} else if (calcArg == MINIMUM) {
				retVal = min;
			} else {
				retVal = -9999;
			}
		} else {
			retVal = -9999;
		}

		return retVal;

	}

	/**
	 * Demo: loads a database, reads the change points over a date range and prints each date/value
	 * pair.
	 */
	public static void main(String[] argv) {
		String plsloc = "C:/Program Files/Pleasure Server 4.0/location/tag100db.plsloc";
		LocalDBLoader reader = new LocalDBLoader();
		try {
			Date date = new Date();
			reader.setDB(plsloc);

			reader.getSamplingTime();
			SimpleDateFormat sd2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String retVal[] = reader.getChangedTimingData("Tag-1", sd2.parse("2007/2/8 0:00:00"), sd2.parse("2007/2/10 0:00:00"));
			int arraySize = retVal.length/2;
			System.out.println("Change data timing data set size=" + arraySize);
			
			for (int i = 0; i < arraySize; i++) {
				System.out.println((i+1)+"\t"+retVal[i*2]+"\t"+retVal[i*2 + 1]);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
