/*
 * Loads one or more CSV files of timestamped numeric rows into a database, one tag column at a
 * time. start() launches a thread that shows the progress dialog and a worker thread that runs
 * loadAndWrite, which checks the target database and then, per file, opens the file, reads the tag
 * list, skips header lines and picks a date pattern from the next row. It then buffers up to
 * bufferRow rows and hands each tag's values and sample offsets to WriteDataToDB2. Errors append a
 * numeric code line to the log file and end through ProcessStop, which exits the JVM.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;
import agc.tool.csvToDB.NormalCSVStringTokenizer;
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

public class ReadCsvAndWriteDB2{

	int tagNumber = 0;
	public String[] tagName; //タグファイルから取得したタグリスト;
	/**
	 * Maximum rows held per write; dateString, inc and each row of data are sized by it.
	 */
	int bufferRow = 1000;//CSVファイルから1バッファリングする行数。
	int countRow = 0;//1バッファ当たりの行をカウント
	int totalDataRow = 0;
	/**
	 * Sized when the object is built, so it follows the bufferRow value in effect then.
	 */
	String[] dateString = new String[bufferRow];//CSVファイルから取得した日付リスト;
	/**
	 * Allocated per file once the tag count is known; column m receives the (m+1)th value after
	 * the timestamp of each row.
	 */
	float[][] data;//[tag][bufferRow]バッファリングするデータを格納。
	float[] dataArray;
	/**
	 * Per-row offset in sampling units from the first row of the current buffer, reallocated for
	 * each file.
	 */
	int[]  inc;
	int[] incArray;

	Date beginTime;
	Date endTime;

	WriteDataToDB2 writer = new WriteDataToDB2();

	ProgressJDialog progressbar = new ProgressJDialog(null, true);

	/**
	 * Taken from the target database properties; it is the divisor in every offset, so a zero
	 * value would make that division fail.
	 */
	int samplingTime; //サンプリング間隔

	static final boolean debug = false;
	String plslocfilename;

	int csvFormatType = CaptureCSVFormat;

	public static final int CaptureCSVFormat = 0;
	public static final int FirstLineTagAndDataFromat = 1;
	public static final int OnlyDataAndNoTagFormat = 2;

	String tagFileName = null;
	/**
	 * Number of source lines discarded after each kept row; the worker passes it to loadAndWrite.
	 */
	int thinning = 0;

	int tempmsec = 0;

	public boolean isProcessing = false;
	public String stateString = "-";

	MonitorThread mt;
	ReadAndSaveThread rt;

	String[] readCSVFiles;
	public void setLogFileName(String logfilename){
		this.logFileName = logfilename;
	}
	public void setCSVFileFormatType(int type){
		this.csvFormatType = type;
	}
	public int getCSVFileFormatType(){
		return this.csvFormatType;
	}
	public void setTagFileName(String tagFileName){
		this.tagFileName = tagFileName;
	}
	public void setThinningValue(int value){
		thinning = value;
	}
	/**
	 * Opens the progress dialog on its own thread, since the dialog is built as modal.
	 */
	static class MonitorThread extends Thread{
		private final ReadCsvAndWriteDB2 owner;

		public MonitorThread(ReadCsvAndWriteDB2 owner) {
			this.owner = owner;
		}
		public void run () {
			owner.progressbar.setVisible(true);
			owner.progressbar.startMonitor();
		}
	}
	/**
	 * Runs the whole read-and-write job off the caller's thread using the stored thinning value.
	 */
	static class ReadAndSaveThread extends Thread{
		private final ReadCsvAndWriteDB2 owner;

		public ReadAndSaveThread(ReadCsvAndWriteDB2 owner) {
			this.owner = owner;
		}
		public void run () {
			owner.loadAndWrite(owner.thinning);
		}
	}

	/**
	 * Wraps a single path in a one-element array so the worker handles it the same way as a list
	 * of files.
	 */
	public void start(String readCSVFile, String plsloc){
		isProcessing = true;

		this.readCSVFiles = new String[1];
		this.readCSVFiles[0] = readCSVFile;

		plslocfilename = plsloc;
		mt = new MonitorThread(this);
		mt.start();
		progressbar.startMonitor();

		rt = new ReadAndSaveThread(this);
		rt.start();
	}
	public void start(String[] readCSVFiles, String plsloc){
		isProcessing = true;
		this.readCSVFiles = readCSVFiles;
		plslocfilename = plsloc;

		mt = new MonitorThread(this);
		mt.start();
		progressbar.startMonitor();

		rt = new ReadAndSaveThread(this);
		rt.start();
	}


	/**
	 * Runs the job on the calling thread with no lines skipped between rows.
	 */
	public synchronized boolean loadAndWrite(){
		return loadAndWrite(0);
	}


	//ファイルストリーム関連
	private FileInputStream inputStream;
	private InputStreamReader reader;
	private LineNumberReader lineReader;

	//DBプロパティー
	dBProp dbprop;

	//CSVライン文字列
	private String line0 = "";

	//ループ計算の時間座標関連
	int loop = 0;
	Date loopStartDate = new Date();
	Date tempDate = new Date();
	SimpleDateFormat df;


	int thinningValue = 0;


	public String dateData = "";
	public int headerLineNumber = 0;

	private String logFileName;
	private boolean isLogFileMake = true;
	private AddStringToFile astf = new AddStringToFile();

	String readingCsvFilename = "";


	/**
	 * Records the name first so later log lines can cite it; a missing file logs code 101 and
	 * stops the process.
	 */
	public boolean CSVFileOpen(String csvFilename){
		try {
			readingCsvFilename = csvFilename;
			inputStream = new FileInputStream(csvFilename);
			reader = new InputStreamReader(inputStream);
			lineReader = new LineNumberReader(reader);

		} catch (FileNotFoundException e) {
			stateString = "(FileNotFoundException)";
			if(isLogFileMake){
				astf.openFile(logFileName);
				astf.add("101,DBWriter 2," + csvFilename+","+plslocfilename);
				astf.close();
			}
			ProcessStop();
			return false;
		}
		return true;
	}
	/**
	 * Any close failure logs code 102 with the name saved at open and stops the process.
	 */
	public boolean CSVFileClose(){
		try {
			reader.close();
			lineReader.close();
			inputStream.close();
		} catch (IOException e) {
			stateString = e.toString();
			if(isLogFileMake){
				astf.openFile(logFileName);
				astf.add("102,DBWriter 2," + readingCsvFilename+","+plslocfilename);
				astf.close();
			}
			ProcessStop();
			return false;
		}
		return true;
	}


		/**
		 * Must run after CSVFileOpen, because it reads from lineReader; a missing tag file name
		 * logs code 103 and stops.
		 */
		public boolean HeaderPartLoaderFromCSV(){
			//---------------------------------------------------------------------
			// 1.まずはタグファイルを読み込み、タグ構成数を把握。
			//   タグ構成数を基にして、読み込みバッファを作成する。
			//---------------------------------------------------------------------
			line0 = "";
			TaglistFileLoader tLoader = new TaglistFileLoader();
			tLoader.commandname = "DBWriter 2";
			if(tagFileName != null){
			}else{
				stateString = "Error(TagFile)";
				if(isLogFileMake){
					astf.openFile(logFileName);
					astf.add("103,DBWriter 2," + readingCsvFilename+","+plslocfilename);
					astf.close();
				}
				this.ProcessStop();
				return false;
			}

			tLoader.setLogFileName(logFileName, readingCsvFilename+","+plslocfilename);
			tLoader.load(tagFileName);
			tagName = tLoader.tag;
			tagNumber = tagName.length;
			System.out.println("tag数は"+tagNumber);
			// A fresh buffer per file, so the tag count may differ between files.
			data = new float[tagNumber][bufferRow];


			try{
				// Discards headerLineNumber lines; if the file ends first, code 109 is logged and
				// the process stops.
				for(int k = 0; k < headerLineNumber; k++){
					line0 = lineReader.readLine();
					if(line0 == null){
						if(isLogFileMake){
							astf.openFile(logFileName);
							astf.add("109,DBWriter 2," + readingCsvFilename+","+plslocfilename);
							astf.close();
						}
						this.ProcessStop();

						return false;
					}
				}
			} catch (IOException e) {
				if(isLogFileMake){
					astf.openFile(logFileName);
					astf.add("110,DBWriter 2,"+ readingCsvFilename+","+plslocfilename);
					astf.close();
				}
				this.ProcessStop();
				return false;
			}
			return true;
		}

		private NormalCSVStringTokenizer tokenizer;
		/**
		 * Fills rows from countRow up to bufferRow or until end of file, leaving line0 null at end
		 * of file so the caller's loop ends.
		 */
		private boolean CSVDataBufferLoader(){
			try {
				while(countRow  < bufferRow && (line0 = lineReader.readLine()) != null ){

					tokenizer = new NormalCSVStringTokenizer(line0);

					if (!tokenizer.hasMoreTokens()) {
						if(isLogFileMake){
							astf.openFile(logFileName);
							astf.add("104,DBWriter 2," + readingCsvFilename+","+plslocfilename);
							astf.close();
						}
						this.ProcessStop();
					}
					// Two zeros are appended so a one-digit fraction fills the three-digit
					// millisecond field, e.g. a time ending ".5" parses as 500 ms.
					dateString[countRow] = tokenizer.nextToken().trim() + "00"; //日付時刻を取得。
					System.out.println(dateString[countRow]);

					try{
						// The first row of each buffer is the time origin for that buffer, and its
						// offset is zero.
						if(countRow == 0){
							loopStartDate = df.parse(dateString[countRow]);
							tempmsec = 0;
							inc[countRow] = 0;
						}else{
							tempDate = df.parse(dateString[countRow]);
							if(dbprop.isMsec){
								// For millisecond databases the gap is divided by samplingTime
								// directly; integer division truncates, so a gap of 250 ms at a
								// sampling time of 100 gives 2.
								inc[countRow] = (int) ( ( tempDate.getTime()-loopStartDate.getTime() ) /samplingTime) ;
							}else{
								// For second-based databases the gap is turned into seconds first,
								// e.g. 10,000 ms at a sampling time of 5 gives 10000/1000/5 = 2.
								inc[countRow] = (int) ( ( tempDate.getTime()-loopStartDate.getTime() ) /1000 /samplingTime) ;
							}
						}

					}catch(ParseException ex){
						if(isLogFileMake){
		       				astf.openFile(logFileName);
		       				astf.add("105,DBWriter 2," + readingCsvFilename+","+plslocfilename+","+dateString[countRow]);
		       				astf.close();
		       			}
		       			this.ProcessStop();
						return false;
					}

					for(int m = 0; m < tagNumber; m++){
						  try{

							if (tokenizer.hasMoreTokens()) {
								data[m][countRow] = Float.valueOf(tokenizer.nextToken().trim()).floatValue();
							}else{
								stateString = "No Data." + tagName[m];
								if(isLogFileMake){
									astf.openFile(logFileName);
									astf.add("106,DBWriter 2,"+ readingCsvFilename+","+plslocfilename+","+stateString);
									astf.close();
								}
								this.ProcessStop();
								return false;
							}
						  }catch(java.lang.NumberFormatException ex){
							  // A cell that is not a number is stored as -9999 instead of failing
							  // the row, while a missing cell logs code 106 and stops.
							  data[m][countRow] = -9999f;
						  }
					}

					countRow++;


					// Lines skipped here are neither parsed nor checked for end of file.
					for(int k = 0; k < thinningValue; k++){

							lineReader.readLine();

					 }
				}



			} catch (IOException e) {
				if(isLogFileMake){
					astf.openFile(logFileName);
					astf.add("110,DBWriter 2,"+ readingCsvFilename+","+plslocfilename+","+stateString);
					astf.close();
				}
				this.ProcessStop();
				return false;
			}
			return true;
		}

		boolean retval = true;
		/**
		 * If the file exists, dBProp supplies samplingTime; otherwise code 107 is logged and the
		 * process stops.
		 */
		public boolean WritingDBisExists(String dbpath){

			if((new File(dbpath)).exists()){
				dbprop = new dBProp(dbpath);
				samplingTime   = dbprop.samplingTime;
			}else{
				if(isLogFileMake){
		       		astf.openFile(logFileName);
		       		astf.add("107,DBWriter 2," +readingCsvFilename+","+ dbpath);
		       		astf.close();
		       	}
		       	this.ProcessStop();
		       	stateString = "Error(書込先DBが無い)";
		       	return false;

			}
			return true;
		}




		String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";

		public void setDefaultDateFormat(String format){
			defaultDateFormat = format;
		}


		/**
		 * Synchronized on this object, so the no-argument overload and this method never run at
		 * the same time on one instance.
		 */
		public synchronized boolean loadAndWrite(int thinningValue){
	//-----------------------------------------------------------
	// 3.ステップ1、ステップ2を所定回数繰り返し
	//-----------------------------------------------------------

		this.thinningValue = thinningValue;

		// Runs once for all files because every file goes to the same plslocfilename.
		if(!WritingDBisExists(plslocfilename)){
			if(isLogFileMake){
	       		astf.openFile(logFileName);
	       		astf.add("107,DBWriter 2," +readingCsvFilename+","+ plslocfilename);
	       		astf.close();
	       	}
	       	this.ProcessStop();

			return false;
		}

		beginTime = getCurrentTime();



		// Each file gets its own open, tag load, header skip and date-pattern detection.
		for(int k = 0; k < readCSVFiles.length; k++){
			System.out.println("begin for loop " + k + "/"+readCSVFiles.length);
		progressbar.titleLabel.setText(readCSVFiles[k] + "をデータベースへ書き込み中");




			if(!CSVFileOpen(readCSVFiles[k])){
				this.ProcessStop();
			}
        	if(!HeaderPartLoaderFromCSV()){
        		this.ProcessStop();
        	}

		loop = 0;

		writer.setDataBase(this.plslocfilename);



		// Fresh offsets per file, so offsets from the previous file do not carry over.
		inc   = new int[bufferRow];


		loopStartDate = new Date();
		tempDate      = new Date();



		//タグの数は列数：１タグ＋日付時刻となっているので、表形式


		//--------------------------------------------------------------------
		// 4.表形式のデータフレーム作成方法
		//   タグ、データファイルの読込ができれば、bufferRow行ごとにバッファへ読み込み、
		//   DBへ書き込む。最後のバッファに満たない行も書き込む。
		//---------------------------------------------------------------------
		try {
			// The row after the skipped header lines is used only to choose the date pattern and
			// is never written as data.
			line0 = lineReader.readLine();
			System.out.println("Format information row=" + line0);
		} catch (IOException e1) {
			if(isLogFileMake){
		       	astf.openFile(logFileName);
		       	astf.add("111,DBWriter 2," + readingCsvFilename+","+plslocfilename);
		       	astf.close();
		    }
		    this.ProcessStop();
		    return false;
		}

		//日付時刻フォーマットを動的に設定する。
		if((new StringTokenizer(this.line0, "/")).countTokens() > 1){
			// If the row splits into more than one token on '/', the slash pattern is used;
			// otherwise '-' is tried; a row with neither logs code 111 and stops. The chosen
			// pattern is also stored in the shared static PropertyList.
			defaultDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
		}else
		if((new StringTokenizer(this.line0, "-")).countTokens() > 1){
			defaultDateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
		}else{
			if(isLogFileMake){
		       	astf.openFile(logFileName);
		       	astf.add("111,DBWriter 2," + readingCsvFilename+","+plslocfilename+"," + line0);
		       	astf.close();
		    }
		    this.ProcessStop();
		}
		//グローバルプロパティに再設定
		PropertyList.defaultDateFormat = defaultDateFormat;
		System.out.println(defaultDateFormat);
		// Must be built before CSVDataBufferLoader runs, because that method parses every
		// timestamp with df.
		df = new SimpleDateFormat(defaultDateFormat);

		// Each pass writes one buffer. A buffer smaller than bufferRow means end of file was
		// reached. If the file ends exactly on a full buffer, the next pass reads no rows and
		// skips the write.
		while (line0 != null) {

		  	  if(!CSVDataBufferLoader()){
		  		  this.ProcessStop();
		  	  }

				if(countRow > 0){

				progressbar.titleLabel2.setText((loop*bufferRow+countRow) + "行を読み込み。");

					// The write start is set from the first timestamp of each buffer, matching the
					// origin used for that buffer's offsets.
					if(!writer.setWriteStartDate(dateString[0], 0)) {

						this.ProcessStop();
						stateString = "Error(setWriteStartDate)";
						return false;
					}


					//タグの数だけ実行
					for(int m = 0; m < tagNumber; m++){
							//１タグ分　・・・　バッファ

						if(countRow == bufferRow){
							// A full buffer passes the shared arrays directly, without copying.
							dataArray = data[m];
							incArray  = inc;
						}else{
							//最終データの場合


							dataArray = new float[countRow];
							// For the final partial buffer, the first countRow entries are copied
							// so the writer receives arrays of exactly that length.
							incArray  = new int[countRow];

							for(int n = 0; n < dataArray.length; n++){
								dataArray[n] = this.data[m][n];
								incArray[n]  = this.inc[n];
							}
						}

						progressbar.titleLabel2.setText(tagName[m]+ ":" +(loop*bufferRow+1)+ "～" + (loop*bufferRow+countRow) + "行目を書き込み中。");
						if(!writer.addData(
								dataArray,
								tagName[m],
								incArray
							)){
							if(isLogFileMake){
								astf.openFile(logFileName);
								astf.add(writer.errorCode+",DBWriter 2," + readingCsvFilename+","+plslocfilename);
								astf.close();
							}
							System.out.println("Write Error:" + tagName[m]);
							System.out.println("Write Error:" + tagName[m]);
							this.ProcessStop();
							stateString = "Error(addData)";
							return false;
						}
					}
					// Rows written so far in this file, e.g. after the third buffer of 1000 plus
					// 420 rows, 2*1000+420 = 2420.
					totalDataRow = loop*bufferRow+countRow;
					System.out.println("書き込みOK "+loop*bufferRow);

					loop++;
					// Resetting here lets the next buffer, and the next file, start filling at
					// index 0.
					countRow = 0;

					progressbar.titleLabel2.setText(totalDataRow + "行目を書き込み終了。");

					// The stop button is checked only between buffers, so a buffer being written
					// always finishes first; stopping logs code 202.
					if(progressbar.isStop){
						System.out.println("Stop button is pushed----.");
						if(isLogFileMake){
			       			astf.openFile(logFileName);
			       			astf.add("202,DBWriter 2," + readingCsvFilename+","+plslocfilename);
			       			astf.close();
				       	}
		       			this.ProcessStop();
						stateString = "ユーザー終了";
		       			return false;
					}
				}

			}

		System.out.println("totalDataRow="+totalDataRow);
		this.CSVFileClose();







		// The file is closed before it is deleted or moved.
		buckUp(readCSVFiles[k]);



		// Code 0 is logged for each file that is fully written.
		if(isLogFileMake){
       		astf.openFile(logFileName);
       		astf.add("0,DBWriter 2," + readCSVFiles[k]+","+plslocfilename);
       		astf.close();
       	}
	}
	// Called after the last file as well, so it clears isProcessing, stops the progress bar and
	// exits the JVM with status 1.
	this.ProcessStop();

//	---------------------------------------------------------------------------
//	5.終了処理
//	---------------------------------------------------------------------------
	endTime = getCurrentTime();
	// The elapsed time in seconds is the difference between endTime and beginTime divided by 1000.
	if(!this.isSilentMode){
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(
			null,
			"DBへの書き込みが終了しました。\n書き込み処理時間は、"+
			((float)(endTime.getTime() - beginTime.getTime()))/1000+"秒です。",
			"Message",
			JOptionPane.INFORMATION_MESSAGE);
	}else{

		System.out.println("書き込み処理時間は、"+
				((float)(endTime.getTime() - beginTime.getTime()))/1000+"秒です。");
		System.exit(1);
	}

		return true;
	}
	public boolean isSilentMode = false;
	public void setSilentMode(boolean isSilentMode){
		this.writer.setSilentMode(true);
		this.isSilentMode = isSilentMode;
	}

	/**
	 * NOTHING, DELETE or MOVE, applied to each CSV file after it has been written.
	 */
	int buckupMode    = NOTHING;
	String buckupFolderName = "";
	cp copy;

	public static final int NOTHING = 0;
	public static final int DELETE  = 1;
	public static final int MOVE    = 2;

	public void setBuckUpMode(int value){
		buckupMode = value;
	}
	public void setBuckUpFolderName(String folderName){
		buckupFolderName = folderName;
	}

	private File tempFile;
	private File tempFolder;
	/**
	 * MOVE creates only the last folder level with mkdir. It gives cp the source path and a target
	 * with the same file name inside the folder, then deletes the source. If the folder still is
	 * not a directory, the file is left in place.
	 */
	private void buckUp(String csvFile){

		if(buckupMode == NOTHING){
			return;
		}else if(buckupMode == DELETE){
			tempFile = new File(csvFile);
			tempFile.delete();
		}else if(buckupMode == MOVE){
			tempFolder = new File(buckupFolderName);
			tempFile = new File(csvFile);

			if(!tempFolder.isDirectory()){
				tempFolder.mkdir();
			}
			if(tempFolder.isDirectory()){
				tempFile = new File(tempFolder, tempFile.getName());
				copy = new cp(csvFile, tempFile.getAbsolutePath());
				//移動元ファイルを削除
				tempFile = new File(csvFile);
				tempFile.delete();
			}
		}
	}


	/**
	 * Every error path reaches this method, and it ends the JVM with status 1.
	 */
	private void ProcessStop(){
		isProcessing = false;
		progressbar.stopProgress();
		rt = null;
		mt = null;
		System.exit(1);
	}
	protected synchronized Date getCurrentTime(){
		return new Date();
	}

	/**
	 * Expects five arguments: the number of header lines to skip, the tag file, the CSV file, the
	 * target database and the log file.
	 */
	public static void main(String[] argv){
		ReadCsvAndWriteDB2 csvreader = new ReadCsvAndWriteDB2();
        String logFileName="log.txt";
        AddStringToFile astf = new AddStringToFile();

        // A wrong argument count is logged as code 100 to log.txt, because the log file name comes
        // from the arguments.
        if(argv.length != 5){
           astf.openFile(logFileName);
           astf.add("100," + "DBWriter 2");
           astf.close();
           System.exit(1);
        }

        try{
        	// A non-integer header count shows a dialog and exits with status 1.
        	csvreader.headerLineNumber = Integer.parseInt(argv[0]);
        }catch(NumberFormatException ex){
         ex.printStackTrace();

         JOptionPane.showMessageDialog(
                         null,"整数値に変換できません。"+argv[0],
                         "Message",
                         JOptionPane.INFORMATION_MESSAGE);
        System.exit(1);
        }
        System.out.println("読み飛ばし行数"+argv[0]);
        System.out.println("タグファイル名:"+argv[1]);
        System.out.println("データファイル名:"+argv[2]);
        System.out.println("書き込み先DB:"+argv[3]);
        csvreader.setCSVFileFormatType(ReadCsvAndWriteDB2.OnlyDataAndNoTagFormat);
    	csvreader.setTagFileName(argv[1]);
    	csvreader.setSilentMode(true);
    	csvreader.setLogFileName(argv[4]);
    	// Returns at once, and the two started threads carry on with the job.
    	csvreader.start(argv[2], argv[3]);
	}


	/**
	 * msecフォーマットタイプ。
	 * 0の場合、Canmaタイプの秒以下情報。
	 * 1の場合、Captureタイプの秒以下の情報です。
	 */
	public int msecFormatType = CanmaMsec;
	public static final int CanmaMsec  = 0;
	public static final int CaptureMsec = 1;
}
