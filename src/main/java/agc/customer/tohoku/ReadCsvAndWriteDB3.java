/*
 * Reads whitespace-separated data files and writes their values into a database through
 * WriteDataToDB2, one tag column at a time, while a progress dialog is shown. start records the
 * file list and the target database, then launches MonitorThread to show the dialog and
 * ReadAndSaveThread to run loadAndWrite. For each file, loadAndWrite opens the file, loads tag
 * names from the tag file through TaglistFileLoader and skips the header lines. It then repeatedly
 * fills a buffer of up to bufferRow rows with CSVDataBufferLoader and hands each tag's column,
 * with per-row sample offsets, to the writer. The buffers, the reader, line0, countRow and the
 * date format are shared fields, so setters must be called before start; every error logs a
 * numeric code and ends through ProcessStop.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;
import agc.tool.csvToDB.ProgressJDialog;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import brivolor.File.AddStringToFile;

public class ReadCsvAndWriteDB3 {

	/**
	 * Set from the tag file's column count in HeaderPartLoaderFromCSV; it sizes the first
	 * dimension of data and the number of values read from each row.
	 */
	int tagNumber = 0; //number of tags
	public String[] tagName; //write row name

	/**
	 * Rows held before each flush to the database; dateString, inc and the second dimension of
	 * data are all sized from it.
	 */
	int bufferRow = 1000; //write row number

	/**
	 * Rows currently buffered; it is kept across CSVDataBufferLoader calls and reset to 0 only
	 * after a flush in loadAndWrite.
	 */
	int countRow = 0;
	int totalDataRow = 0;

	String[] dateString = new String[bufferRow];

	/**
	 * Indexed as data[tag][row]; a value that does not parse as a float is stored as -9999.
	 */
	float data[][];
	float[] dataArray;

	/**
	 * Per-row offset in sampling steps from the first row of the current buffer, filled alongside
	 * data.
	 */
	int[] inc;
	int[] incArray;

	Date beginTime;
	Date endTime;

	WriteDataToDB2 writer = new WriteDataToDB2();

	ProgressJDialog progressbar = new ProgressJDialog(null, true);

	int samplingTime;

	static final boolean debug = false;
	String plslocfilename; //Database Name   

	int csvFormatType = 0;
	public static final int CaptureCSVFormat = 0; //normal Capture Use 
	public static final int FirstLineTagAndDataFromat = 1; //line 1 tag file Use
	public static final int OnlyDataAndNoTagFormat = 2; //only data no tag file Use

	String tagFileName = null;
	/**
	 * Read by ReadAndSaveThread and passed to loadAndWrite, where it becomes thinningValue.
	 */
	int thinning = 0;
	int tempmsec = 0;

	/**
	 * <p>
	 * To use threader.
	 */

	public boolean isProcessing = false;
	public String stateString = "-";

	MonitorThread mt;
	ReadAndSaveThread rt;

	String[] readCSVFiles;
	/**
	 *Finish Buckup Mode 
	 */
	public static final int NOTHING = 0;
	public static final int DELETE = 1;
	public static final int MOVE = 2;
	/**
	 * Chooses what buckUp does with each data file after it has been written.
	 */
	int buckupMode = NOTHING;

	String buckupFolderName = "";
	cp copy;

	/**
	 *Millisecond format type
	 */
	public int msecFormatType = 0;
	public static final int CanmaMsec = 0; //,SSS type
	public static final int CaptureMsec = 1; //.SSS type

	private FileInputStream fileInput;
	private InputStreamReader reader;
	private LineNumberReader lineReader;
	
	dBProp dbprop;
	private String line0 = "";
	int loop = 0;
	Date loopStartDate = new Date();
	Date tempDate = new Date();
	SimpleDateFormat df;

	int thinningValue = 0;
	/**
	 * Prepended to each row's date and time text, e.g. main turns argument "2010" into "2010/".
	 */
	public String dateData = ""; //year prefix followed by "/"
	public int headerLineNumber = 0; // number of header lines to skip
	private String logFileName;

	private boolean isLogFileMake = true;
	private AddStringToFile astf = new AddStringToFile();

	String readingCsvFilename = "";

	private StringTokenizer st;

	public void setLogFileName(String filename) {
		logFileName = filename;
	}

	/**
	 * for progress Thread
	 * 
	 * 
	 *  
	 */
	static class MonitorThread extends Thread {

		private final ReadCsvAndWriteDB3 owner;

		public MonitorThread(ReadCsvAndWriteDB3 aOwner) {
			owner = aOwner;
		}

		/**
		 * Shows the dialog on its own thread, so start can go on to launch the worker.
		 */
		@Override
		public void run() {
			owner.progressbar.setVisible(true);
			owner.progressbar.startMonitor();
		}

	}

	public void setCSVFileFormatType(int aFileFormatType) {
		csvFormatType = aFileFormatType;
	}

	public int getCSVFileFormatType() {
		return csvFormatType;
	}

	public void setTagFileName(String aFileName) {
		tagFileName = aFileName;
	}
	/**
	 * Setup Thinning 
	 * @param aValue
	 *            number of lines skipped after each read line
	 */
	public void setThinningValue(int aValue) {
		thinning = aValue;
	}
	/**
	 * progress Thread
	 *  
	 */
	static class ReadAndSaveThread extends Thread {

		private final ReadCsvAndWriteDB3 owner;

		public ReadAndSaveThread(ReadCsvAndWriteDB3 aOwner) {
			owner = aOwner;
		}

		@Override
		public void run() {
			// Runs the whole job with the value given to setThinningValue (0 unless set).
			owner.loadAndWrite(owner.thinning);
		}

	}

	public void start(String aReadCSVFile, String aPlslocfilename) {
		isProcessing = true;
		// Wraps the single path in a one-element array, so loadAndWrite handles one file and many
		// files the same way.
		readCSVFiles = new String[1];
		readCSVFiles[0] = aReadCSVFile;
		plslocfilename = aPlslocfilename;
		// The dialog thread is started before the worker, so the stop button can already be
		// checked when the first flush ends.
		mt = new MonitorThread(this);
		mt.start();
		progressbar.startMonitor();
		rt = new ReadAndSaveThread(this);
		rt.start();
	}

	public void start(String[] aReadCSVFile, String aPlslocfilename) {
		isProcessing = true;
		readCSVFiles = aReadCSVFile;
		plslocfilename = aPlslocfilename;
		mt = new MonitorThread(this);
		mt.start();
		progressbar.startMonitor();
		rt = new ReadAndSaveThread(this);
		rt.start();
	}
////////// main ////////////////////////////////////////////////////////////////////

	public synchronized boolean loadAndWrite() {

		// Thinning 0 keeps every data line.
		return loadAndWrite(0);
	}

	/**
	 * @param aReadingCsvFilename
	 * @return true if the file was opened
	 */
	public boolean CSVFileOpen(String aReadingCsvFilename) {

		try {
			readingCsvFilename = aReadingCsvFilename;
			// The reader uses the platform default charset; a missing file logs code 101 and ends
			// the run.
			fileInput = new FileInputStream(aReadingCsvFilename);
			reader = new InputStreamReader(fileInput);
			lineReader = new LineNumberReader(reader);
			return true;
		} catch (FileNotFoundException e) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"101"
								+ ',' + "DBWriter 3" + ',' + aReadingCsvFilename + ',' + plslocfilename);
				astf.close();

			}
			ProcessStop();
		}
		return false;
	}

	public boolean CSVFileClose() {

		try {
			reader.close();
			lineReader.close();
			fileInput.close();
			return true;
		} catch (IOException e) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"102"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename);
				astf.close();

			}
			ProcessStop();

			return false;
		}

	}

	public boolean HeaderPartLoaderFromCSV() {
		// Resetting line0 to a non-null value lets the main loop in loadAndWrite run at least once
		// even when headerLineNumber is 0.
		line0 = "";

		TaglistFileLoader tfl = new TaglistFileLoader();
		tfl.commandname = "DBWriter 2";
		//check Header mode
		if (tagFileName == null) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"103"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename);
				astf.close();

			}
			ProcessStop();
			return false;
		}
		tfl.setLogFileName(
			logFileName,
			readingCsvFilename + ',' + plslocfilename);
		tfl.load(tagFileName);
		tagName = tfl.tag;
		tagNumber = tagName.length; //DB Write row number

		System.out.println("tag数は" + tagNumber);
		// One row of bufferRow floats per tag, e.g. 3 tags give a 3 × 1000 buffer.
		data = new float[tagNumber][bufferRow]; //buffer memory

		try {
			// Skips headerLineNumber lines; reaching end of file first logs code 109.
			for (int i = 0; i < headerLineNumber; i++) {
				line0 = lineReader.readLine();
				if (line0 == null) {
					if (isLogFileMake) {
						astf.openFile(logFileName);
						astf.add(
								"109"
										+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename);
						astf.close();

					}
					ProcessStop();
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"110"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
				astf.close();

			}
			ProcessStop();

		}
		return false;
	}

	/**
	 * load CSV File and init dateString If ERROR Return false
	 * 
	 * @return
	 */
	String sstr = "";
	/**
	 * Reads lines from the current position until bufferRow rows are held or the file ends; at end
	 * of file line0 is null, which stops the main loop in loadAndWrite. Each line is split on
	 * spaces and tabs: the first token is skipped, the second and third joined by a space form the
	 * time, and the rest give one value per tag in tag-file order.
	 */
	private boolean CSVDataBufferLoader() {
		try {
			while (countRow < bufferRow && (line0 = lineReader.readLine()) != null) {
				st = new StringTokenizer(line0, " \t");
				if (st.hasMoreTokens()) {
					st.nextToken();
				} else {
					if (isLogFileMake) {
						astf.openFile(logFileName);
						astf.add(
								"106"
										+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
						astf.close();

					}
					ProcessStop();
				}
				if (st.hasMoreTokens()) {
					sstr = st.nextToken().trim();
				} else {
					if (isLogFileMake) {
						astf.openFile(logFileName);
						astf.add(
								"106"
										+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
						astf.close();

					}
					ProcessStop();
				}
				if (st.hasMoreTokens()) {
					sstr = sstr + " " + st.nextToken().trim();
				} else {
					if (isLogFileMake) {
						astf.openFile(logFileName);
						astf.add(
								"106"
										+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
						astf.close();

					}
					ProcessStop();
				}
				// E.g. dateData "2010/" with tokens "01/05" and "12:00:00.000" gives "2010/01/05
				// 12:00:00.000", which fits df's pattern yyyy/MM/dd HH:mm:ss.SSS.
				dateString[countRow] = dateData + sstr;

				System.out.println(dateString[countRow]);
				// generate "inc"for Write;
				try {
					// The first buffered row becomes the time base, so offsets restart at 0 with
					// each buffer, matching setWriteStartDate(dateString[0]) in loadAndWrite.
					if (countRow == 0) {
						// start time

						loopStartDate = df.parse(dateString[countRow]);

						tempmsec = 0;
						inc[countRow] = 0;

					} else {

						tempDate = df.parse(dateString[(int) countRow]);

						// In msec mode the offset is elapsed milliseconds / samplingTime,
						// otherwise elapsed seconds / samplingTime, truncated; e.g. 60000 ms
						// elapsed with samplingTime 10 gives 6000 or 6.
						if (dbprop.isMsec) {

							inc[countRow] =
								(int) ((tempDate.getTime() - loopStartDate.getTime()) / samplingTime);

						} else {

							inc[countRow] =
								(int) ((tempDate.getTime() - loopStartDate.getTime()) / 1000 / samplingTime);
						}

					}
				} catch (ParseException e) {
					if (isLogFileMake) {
						astf.openFile(logFileName);
						astf.add(
								"105"
										+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + dateString[countRow]);
						astf.close();

					}
					ProcessStop();
					return false;
				}
				// A missing value logs code 106 with the tag name and ends the run, while a value
				// that fails to parse is kept as -9999.
				for (int rowLoop = 0; rowLoop < tagNumber; rowLoop++) {
					try {
						if (st.hasMoreTokens()) {
							data[rowLoop][countRow] =
								Float.valueOf(st.nextToken().trim()).floatValue();
						} else {
							stateString = "No Data." + tagName[rowLoop];
							if (isLogFileMake) {
								astf.openFile(logFileName);
								astf.add(
										"106"
												+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
								astf.close();

							}
							ProcessStop();
							return false;
						}

					} catch (NumberFormatException e) {
						//sstring to float transform Wrong
						data[rowLoop][countRow] = -9999;
					}
				}

				countRow = countRow + 1;
				// ThinningData Read
				for (int j = 0; j < thinningValue; j++) {
					lineReader.readLine();
				}

			} //end while
			return true;
		} catch (IOException e) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"110"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
				astf.close();

			}
			ProcessStop();
		}
		return false;
	}

	boolean retval = true;

	public boolean WritingDBisExists(String aPlslocfilename) {
		// Database properties are loaded only when the file exists; their samplingTime is the
		// divisor for all offsets.
		if (new File(aPlslocfilename).exists()) {
			dbprop = new dBProp(aPlslocfilename);
			samplingTime = dbprop.samplingTime;
			return true;
		} else {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"107"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + aPlslocfilename + ',' + stateString);
				astf.close();

			}
			ProcessStop();
			stateString = "Error(書込先DBが無い)";

			return false;
		}
	}

	String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";

	public void setDefaultDateFormat(String s) {
		defaultDateFormat = s;
	}

	/**
	 * The worker body: it runs the open, header, buffer and flush steps for each file in turn,
	 * then reports the elapsed time.
	 */
	public synchronized boolean loadAndWrite(int aThinningValue) {
		thinningValue = aThinningValue;
		if (!WritingDBisExists(plslocfilename)) {
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"107"
								+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
				astf.close();

			}
			ProcessStop();
			return false;
		}
		beginTime = getCurrentTime();

		for (int rf = 0; rf < readCSVFiles.length; rf++) {
			System.out.println("begin for loop " + rf + "/" + readCSVFiles.length);
			progressbar.titleLabel.setText(readCSVFiles[rf] + "をデータベースへ書き込み中");

			if (!CSVFileOpen(readCSVFiles[rf])) {
				ProcessStop();
			}

			if (!HeaderPartLoaderFromCSV()) {
				ProcessStop();
			}

			loop = 0;

			// The writer is pointed at the database again for each file, before any rows are
			// flushed.
			writer.setDataBase(plslocfilename);

			// Offsets and their time base are set up fresh for each file.
			inc = new int[bufferRow];
			loopStartDate = new Date();
			tempDate = new Date();

			//Time
			defaultDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";

			// The fixed millisecond pattern replaces any earlier defaultDateFormat for each file
			// and is also published to PropertyList.defaultDateFormat.
			PropertyList.defaultDateFormat = defaultDateFormat;
			System.out.println(defaultDateFormat);
			df = new SimpleDateFormat(defaultDateFormat);

			// main Loop
			while (line0 != null) {

				if (!CSVDataBufferLoader())
					ProcessStop();

				// countRow is 0 when the file ends right on a buffer boundary, and then nothing is
				// written.
				if (countRow > 0) {

					progressbar.titleLabel2.setText(loop * bufferRow + countRow + "行を読み込み。");
					// The start date is the first buffered row, the same base the inc offsets were
					// measured from.
					if (!writer.setWriteStartDate(dateString[0], 0)) {
						if (isLogFileMake) {
							astf.openFile(logFileName);
							astf.add(
									writer.errorCode
											+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename);
							astf.close();

						}
						ProcessStop();
						stateString = "Error(setWriteStartDate)";
						return false;
					}

					for (int i = 0; i < tagNumber; i++) {

						// A full buffer is passed as is; a partial one is copied so the array
						// length equals the row count, e.g. 250 rows give arrays of length 250.
						if (countRow == bufferRow) {
							dataArray = data[i];
							incArray = inc;

						} else {

							dataArray = new float[(int) countRow];
							incArray = new int[(int) countRow];

							for (int j = 0; j < dataArray.length; j++) {

								dataArray[j] = data[i][j];
								incArray[j] = inc[j];
							}

						}

						progressbar.titleLabel2.setText(tagName[i] + ":" + (loop * bufferRow + 1) + "～" + (loop * bufferRow + countRow) + "行目を書き込み中。");
						if (!writer.addData(dataArray, tagName[i], incArray)) {
							if (isLogFileMake) {

								System.out.println("errorCode=" + writer.errorCode);

								astf.openFile(logFileName);
								astf.add(
										writer.errorCode
												+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename);
								astf.close();

							}
							System.out.println("Write Error:" + tagName[i]);
							ProcessStop();
							stateString = "Error(addData)";
							return false;

						}

					}
					// E.g. loop 2 with 250 rows gives 2 × 1000 + 250 = 2250 rows written so far
					// for this file.
					totalDataRow = loop * bufferRow + countRow;
					countRow = 0;

					System.out.println("書き込みOK " + loop * bufferRow);
					loop = loop + 1;
					progressbar.titleLabel2.setText(totalDataRow + "行目を書き込み終了。");
					// The stop button is checked only between flushes, so a buffer being written
					// is always finished first.
					if (progressbar.isStop) {
						if (isLogFileMake) {
							astf.openFile(logFileName);
							astf.add(
									"202"
											+ ',' + "DBWriter 3" + ',' + readingCsvFilename + ',' + plslocfilename + ',' + stateString);
							astf.close();

						}
						ProcessStop();
						System.out.println("Stop button is pushed----.");
						ProcessStop();
						stateString = "ユーザー終了";
						return false;
					}

				}
			}
			
			System.out.println("totalDataRow=" + totalDataRow);
			CSVFileClose();

			// Complete && Remove buckup Option
			buckUp(readCSVFiles[rf]);
			if (isLogFileMake) {
				astf.openFile(logFileName);
				astf.add(
						"0"
								+ ',' + "DBWriter 3" + ',' + readCSVFiles[rf] + ',' + plslocfilename);
				astf.close();

			}
		} //end for-loop
		
		ProcessStop();
		endTime = getCurrentTime();
		if (!isSilentMode) {
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(
				null,
				"DBへの書き込みが終了しました。\n" + "書き込み処理時間は、"
						+ (endTime.getTime() - beginTime.getTime()) / 1000.0F + "秒です。",
				"Message",
				JOptionPane.INFORMATION_MESSAGE);

		} else {
			System.out.println("書き込み処理時間は、"
					+ (endTime.getTime() - beginTime.getTime()) / 1000.0F + "秒です。");
			System.exit(1);

		}
		return true;
	}

	public boolean isSilentMode = false;

	public void setSilentMode(boolean b) {
		// The writer is put into silent mode whatever b is; b itself only chooses between the
		// dialog and console output at the end.
		writer.setSilentMode(true);
		isSilentMode = b;
	}

	private File tempFile;
	private File tempFolder;

	public void setBuckUpMode(int aBuckupMode) {
		buckupMode = aBuckupMode;
	}

	public void setBuckUpFolderName(String aFolderName) {
		buckupFolderName = aFolderName;
	}

	/**
	 * With MOVE, a missing folder is created (one level only), the file is copied into it under
	 * the same name and the original is deleted; if the folder still is not a directory, the file
	 * is left in place.
	 */
	private void buckUp(String aCSVFileName) {
		if (buckupMode == NOTHING) {
			return;

		} else if (buckupMode == DELETE) {

			tempFile = new File(aCSVFileName);
			tempFile.delete();
			return;
		} else if (buckupMode == MOVE) {

			tempFolder = new File(buckupFolderName);
			tempFile = new File(aCSVFileName);

			if (!tempFolder.isDirectory()) {
				tempFolder.mkdir();
			}

			if (tempFolder.isDirectory()) {

				tempFile = new File(tempFolder, tempFile.getName());
				copy = new cp(aCSVFileName, tempFile.getAbsolutePath());
				tempFile = new File(aCSVFileName);
				tempFile.delete();
			}
			return;
		}

	}

	private void ProcessStop() {
		// Stops the progress dialog, drops the thread references and ends the JVM with exit status
		// 1.
		isProcessing = false;
		progressbar.stopProgress();
		rt = null;
		mt = null;

		System.exit(1);
	}

	protected synchronized Date getCurrentTime() {
		return new Date();
	}

	/**
	 * Main Program
	 */

	 
	public static void main(String[] argv) {

		ReadCsvAndWriteDB3 temp = new ReadCsvAndWriteDB3();

		String cabinetLogFileName = "log.txt";
		AddStringToFile astf = new AddStringToFile();
		// Exactly five arguments are expected: year, tag file, data file, target database and log
		// file; any other count writes code 100 to log.txt and exits.
		if (argv.length != 5) {
			//Usage
			astf.openFile(cabinetLogFileName);
			astf.add("100,DBWriter 3");
			astf.close();
			System.exit(1);
		}

		System.out.println("年:" + argv[0]);
		System.out.println("タグファイル名:" + argv[1]);
		System.out.println("データファイル名:" + argv[2]);
		System.out.println("書き込み先DB:" + argv[3]);

		// Two header lines are skipped, and the year becomes the date prefix with a trailing
		// slash.
		temp.headerLineNumber = 2;
		temp.dateData = argv[0] + "/";
		temp.setCSVFileFormatType(OnlyDataAndNoTagFormat); 
		temp.setTagFileName(argv[1]); //taglist Name
		temp.setSilentMode(true);
		//file name set
		temp.setLogFileName(argv[4]);

		//MultiThreading
		temp.start(argv[2], argv[3]);

	}

}
