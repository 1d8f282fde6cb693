/*
 * Imports time-stamped CSV rows into a database file. main takes a date, a tag file, a CSV file, a
 * target DB and a log file, and start launches a progress-dialog thread plus a worker thread that
 * runs loadAndWrite. For each CSV, the worker loads tag names from the tag file, then repeatedly
 * fills a 1000-row buffer through CSVDataBufferLoader and hands each tag's column, with per-row
 * sample offsets, to WriteDataToDB2.addData. Offsets are counted from each buffer's first
 * timestamp in units of the DB's sampling time, which WritingDBisExists must load first. Outcomes
 * are appended to the log file as numeric code lines, and ProcessStop ends the JVM.
 */
package agc.customer.tohoku;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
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

import javax.swing.JOptionPane;

import brivolor.File.AddStringToFile;

/**
 * Keeps all run state in fields, so the buffers, counters and readers are shared between
 * loadAndWrite and its helpers rather than passed as arguments.
 */
public class ReadCsvAndWriteDB1 {


	int tagNumber = 0;
	/**
	 * Filled from the tag file; tagName[t] names the value column that follows the time column in
	 * each CSV row, in the same order.
	 */
	public String[] tagName;

	/**
	 * Rows per write batch; it sizes dateString, inc and the second dimension of data.
	 */
	int bufferRow = 1000;
	int countRow = 0;
	/**
	 * Rows written from the current file, loop*bufferRow+countRow, e.g. 2300 after batches of
	 * 1000, 1000 and 300.
	 */
	int totalDataRow = 0;
	String[] dateString = new String[bufferRow];
	/**
	 * Column-major buffer: data[t][row] is tag t's value for a buffered row.
	 */
	float[][] data;
	float[] dataArray;
	/**
	 * Per-row sample offset from the buffer's first row, passed to addData together with each
	 * tag's values.
	 */
	int[] inc;
	int[] incArray;
	Date beginTime;
	Date endTime;

    WriteDataToDB2 writer = new WriteDataToDB2();
    ProgressJDialog progressbar = new ProgressJDialog(null, true);
    /**
     * Copied from dBProp; the divisor that turns time differences into sample offsets.
     */
    int samplingTime;
    dBProp dbprop;
    
    /* for debug */
    final static boolean debug  = false;
    
    /* 書き込み先DBファイル名 */
    String plslocfilename;
    
    /** csvファイル形式 */
    int csvFormatType= 0;
    public static final int CaptureCSVFormat  = 0;
    public static final int FirstLineTagAndDataFromat   = 1;
    public static final int OnlyDataAndNoTagFormat   = 2;
    
    /** csvファイルのタグファイルのファイル名 */
    String tagFileName = null;
    
    /** 間引き数 */
    int thinning = 0;
    /**
     * Millisecond shift added to a parsed time: 500 for a row that repeats the previous row's
     * timestamp, else 0.
     */
    int tempmsec = 0;
    
  
    /** ステイト文字列 */
    public boolean isProcessing = false;
    public String stateString = "-";
    /** 処理中のモニタースレッド */    
    class MonitorThread extends Thread {
    	/**
    	 * Shows the progress dialog on its own thread, apart from the worker thread that runs
    	 * loadAndWrite.
    	 */
    	public void run(){
    		progressbar.setVisible(true);
    		progressbar.startMonitor();
    	}
    }
    MonitorThread monitorThread; 

	public void setCSVFileFormatType (int type){
	    csvFormatType = type;
    }
    public int getCSVFileFormatType (){
	    return csvFormatType ;
    }
    
    
	/**
	 * Must be set before start; HeaderPartLoaderFromCSV stops the process when it is null.
	 */
	public void setTagFileName(String tagFileName) {
		this.tagFileName = tagFileName;	
	}	    
    
    /**
     * Read by ReadAndSaveThread and passed to loadAndWrite as thinningValue, so it must be set
     * before start.
     */
    public void setThinningValue (int value){
	    thinning = value;
    }
    
    /** 処理中のメインスレッド */    
    class ReadAndSaveThread extends Thread {
    	public void run(){
    		loadAndWrite(thinning);
    	}
    }  
    ReadAndSaveThread readThread; 
    
    String[] readCSVFiles;
       
    /**
     * Single-file form; wraps the path in a one-element array so the multi-file loop applies
     * unchanged.
     */
    public void start(String readCSVFile,String plsLocFileName){
        isProcessing = true;
        readCSVFiles = new String[1];
    	this.readCSVFiles[0] = readCSVFile;
        plslocfilename = plsLocFileName;
        monitorThread = new MonitorThread();
        monitorThread.start();
        progressbar.startMonitor();
        // start returns as soon as both threads run; the import continues on readThread.
        readThread = new ReadAndSaveThread();
        readThread.start();
    }
    
    public void start(String[] readCSVFile,String plsLocFileName){
        isProcessing = true;
        // The caller's array is stored as is and read during the run.
        readCSVFiles = readCSVFile;
        plslocfilename = plsLocFileName;
        monitorThread = new MonitorThread();
        monitorThread.start();
        progressbar.startMonitor();
        readThread = new ReadAndSaveThread();
        readThread.start();
    }

    /**
     * Runs with no thinning, on the calling thread.
     */
    public synchronized boolean loadAndWrite(){
	  return loadAndWrite(0);
    }
    
    private FileInputStream input;
    private InputStreamReader reader;
    private LineNumberReader lineReader;
   
    /** CSVファイルを開く
     */
    public boolean CSVFileOpen(String filename){
    	try{
    		// Set before opening so that log lines from later errors name this file.
    		readingCsvFilename = filename;
    		input = new FileInputStream( filename );
    		reader = new InputStreamReader( input );
    		lineReader = new LineNumberReader(reader);
    	}catch(FileNotFoundException e){
			// A missing file logs code 101 and ends the process.
			stateString = "(FileNotFoundException)";
    		if(isLogFileMake){
		        logWriter.openFile(logFileName);
		        logWriter.add("101,DBWriter 1," +  filename + ","+ plslocfilename);
		        logWriter.close(); 
    		}
			ProcessStop();
    		return false;
    	}
    	return true;
    }
    
    /** CSVファイルを閉じる
     */
    public boolean CSVFileClose(){
    	try{
    		reader.close();
    		lineReader.close();
    		input.close();
    	}catch(IOException e){
			// A failed close logs code 102.
			stateString = e.toString();
    		if(isLogFileMake){
		        logWriter.openFile(logFileName);
		        logWriter.add("102,DBWriter 1," +  readingCsvFilename + ","+plslocfilename);
		        logWriter.close(); 
    		}
			ProcessStop();
    		return false;
    	}
		return true;
    }
    
    /** タグファイルからタグ一覧をロードする。
     */
    public boolean HeaderPartLoaderFromCSV(){

		// Reset so that the row loop in loadAndWrite, which runs while line0 is not null, starts
		// again for each new file after the previous file left it null.
		line0 = "";
		TaglistFileLoader tload = new TaglistFileLoader();
		
		// Tag names come from the separate tag file, not from the CSV; with no tag file set, code
		// 103 is logged.
		if(tagFileName==null){

    		if(isLogFileMake){
		        logWriter.openFile(logFileName);
		        logWriter.add("103,DBWriter 1," +  readingCsvFilename + "," + plslocfilename);
		        logWriter.close(); 
    		}
    		ProcessStop();
		    stateString = "Error(TagFile)";
    		return false;
		} 
		
		tload.setLogFileName(logFileName,readingCsvFilename + "," + plslocfilename);	    		
    	tload.load(tagFileName);
    	
    	tagName = tload.tag;
    	tagNumber = tagName.length;
    	
		System.out.println("tag数は" + tagNumber );
    	
	    // Reallocated for each file to fit that file's tag count.
	    data = new float[tagNumber][bufferRow];
	    
	    
	    return true;
    }
    
    /** データバッファを読み込む
     */
    private boolean CSVDataBufferLoader(){
    	// Fills the buffers until bufferRow rows are held or the file ends, and leaves the last
    	// read line in line0 so loadAndWrite knows whether to call again.
    	try{

			String prediousString ="";


			// countRow is checked first, so a full buffer stops without consuming a line and the
			// next call resumes at the following row.
			while  (	(countRow < bufferRow) 
						&& ((line0 = lineReader.readLine())!=null) ){

				tokenizer = new NormalCSVStringTokenizer(line0);

				// The time column is prefixed with dateData and a space to form the full timestamp
				// that df parses under defaultDateFormat.
				dateString[countRow] = dateData + " " + tokenizer.nextToken();

				try{
					// The first row of each buffer sets loopStartDate, so offsets restart from 0
					// in every batch, matching setWriteStartDate(dateString[0]).
					if(countRow == 0){
						//初回のみ読み込み

						loopStartDate = df.parse(dateString[countRow]);
						tempmsec = 0;
					 	// A first row with a time but no values logs code 104.
					 	if (tokenizer.hasMoreTokens()){
								tempmsec = 0;
						} else {
							if(isLogFileMake){
		    					logWriter.openFile(logFileName);
		    					logWriter.add("104,DBWriter 1," +  readingCsvFilename + "," + plslocfilename );
		    					logWriter.close(); 
							}
    						ProcessStop();
							return false;
						}
		    			loopStartDate.setTime(loopStartDate.getTime() + tempmsec);

						inc[countRow] = 0 ;

						System.out.println( countRow + ":" + loopStartDate.toString());

						prediousString = dateString[countRow];

					} else {
				 		if (tokenizer.hasMoreTokens()){
			
							// Compares against the previous row's string, so a third identical
							// time is also shifted by 500 and lands on the second row's time.
							if (dateString[countRow].equals(prediousString)){ //同じ時刻が続く時、500msずらす。
								tempmsec = 500;
							} else { 
								tempmsec = 0; 
							}
	
						}
				
						tempDate = df.parse(dateString[countRow]);
		    			tempDate.setTime(tempDate.getTime() + tempmsec);
		    			// Example: start 12:00:00, then 12:00:05 twice. In ms mode with
		    			// samplingTime 500 the offsets are 5000/500=10 and 5500/500=11; in seconds
		    			// mode with samplingTime 1 both are 5, since 5500/1000 truncates to 5.
		    			if(dbprop.isMsec ){
							inc[countRow] = (int) ((tempDate.getTime() - loopStartDate.getTime()) /samplingTime);
						}else{
							inc[countRow] = (int) (((tempDate.getTime() - loopStartDate.getTime()) / 1000 )/samplingTime);
						}
			
						prediousString = dateString[countRow];
					}
				}catch(ParseException e){
					if(isLogFileMake){
		    			logWriter.openFile(logFileName);
		    			logWriter.add("105,DBWriter 1," +  readingCsvFilename + "," + plslocfilename + "," + dateString[countRow]);
		    			logWriter.close(); 
					}
    				ProcessStop();
					return false;
				}
				
                // Values are taken in tag order; tokens beyond tagNumber are ignored.
                for(int t =0;t< tagNumber;t++){
                	try{
						if ( tokenizer.hasMoreTokens()){
							data[t][countRow] = Float.valueOf(tokenizer.nextToken());
						} else {
							// Fewer values than tags logs code 106, naming the first missing tag.
							stateString = "No Data." + tagName[t];
							if(isLogFileMake){
		    					logWriter.openFile(logFileName);
		    					logWriter.add("106,DBWriter 1," + readingCsvFilename + "," + plslocfilename + "," + stateString);
		    					logWriter.close(); 
							}
    						ProcessStop();
							return false;
						}
                	}catch(NumberFormatException e){
                		// A non-numeric value is stored as -9999 and the row is kept.
                		data[t][countRow] = -9999;
                	}
                }

				countRow++;


				// Skips lines after each kept row: thinningValue 2 keeps rows 1, 4, 7 and so on.
				// These reads do not update line0, so the next readLine detects end of file.
				for(int t1 = 0; t1 < thinningValue; t1++ ){
					lineReader.readLine();
				}
			}
	    } catch (IOException e) {
			// An I/O error while reading logs code 110.
			if(isLogFileMake){
		    	logWriter.openFile(logFileName);
		    	logWriter.add("110,DBWriter 1,"+ readingCsvFilename + "," + plslocfilename + "," +stateString);
		    	logWriter.close();
			}
    		ProcessStop();
			return false;
	    }	
	    return true;  
    } 

    boolean retval = true;
    
    /**
     * Only checks that the file exists; dBProp then supplies samplingTime and isMsec, both needed
     * before any buffer is read.
     */
    public boolean WritingDBisExists(String dbFileName){
    	    	
		if ( new File(dbFileName).exists()) {
			 dbprop = new dBProp(dbFileName);
			samplingTime = dbprop.samplingTime;
			return true;
		}
		if(isLogFileMake){
		    logWriter.openFile(logFileName);
		    logWriter.add("107,DBWriter 1,"+ readingCsvFilename + "," + dbFileName);
		    logWriter.close();
		}
    	ProcessStop();
		stateString = "Error(書込先DBが無い)";
		return false;
	}    

    /**
     * Must match dateData plus a space plus the CSV time; loadAndWrite builds df from it for each
     * file, so a change takes effect only for files not yet started.
     */
    String defaultDateFormat = "yyyy/MM/dd HH:mm:ss";
    public void setDefaultDateFormat(String str){
	    defaultDateFormat = str;
	}
   
    /**
     * Writes every file in readCSVFiles to plslocfilename in batches; synchronized so that only
     * one run per instance uses the shared buffers at a time.
     */
    public synchronized boolean loadAndWrite(int thinningValue){
    	
    	this.thinningValue = thinningValue;

    	if (!WritingDBisExists(plslocfilename)){
    		if(isLogFileMake){
		        logWriter.openFile(logFileName);
		        logWriter.add("107,DBWriter 1,"+ readingCsvFilename + "," + plslocfilename);
		        logWriter.close();
    		}
	        ProcessStop();
			return false;
		}
    	
    	beginTime = getCurrentTime();


    	for (int fileIndex =0;fileIndex <  readCSVFiles.length ;fileIndex++){   
            
	        System.out.println("begin for loop " + fileIndex + "/" + readCSVFiles.length);
	        progressbar.titleLabel.setText(readCSVFiles[fileIndex] + "をデータベースへ書き込み中");
    		// Open, tag load and setDataBase happen for each file, in this order, before any
    		// buffer is read.
    		if (!CSVFileOpen(readCSVFiles[fileIndex])){
    			ProcessStop();
    		}
	    	if (!HeaderPartLoaderFromCSV()){
    			ProcessStop();
	    	}	    



    		// Counts batches within the current file and drives the row numbers in the progress
    		// labels.
    		loop  = 0;
    		if (!writer.setDataBase(plslocfilename)) {
        		if(isLogFileMake){
		    	   logWriter.openFile(logFileName);
		    	   logWriter.add("108,DBWriter 1,"+ readingCsvFilename + "," + plslocfilename);
		    	   logWriter.close();
        		}
	    	   ProcessStop();
    		}
   	
			// inc and the parser are recreated for each file; df uses the current
			// defaultDateFormat.
			inc = new int[bufferRow];
		    
			loopStartDate = new Date();
    		tempDate = new Date();
    		df  = new SimpleDateFormat(defaultDateFormat);
	    	
    		// Each pass reads one batch; the loop ends after the batch in which
    		// CSVDataBufferLoader reached end of file.
    		while ( line0 != null ) {
    			
	    	   if(!CSVDataBufferLoader() ){
    				ProcessStop();
	    	   }
    	
	    	   // An empty final batch, as when the row count is an exact multiple of bufferRow,
	    	   // writes nothing.
	    	   if (countRow > 0) {

	    		progressbar.titleLabel2.setText((loop*bufferRow + countRow) +
	    		                                "行を読み込み。");
					// Each batch's start time is its first row's timestamp, which matches inc[0] =
					// 0.
					if (!writer.setWriteStartDate(dateString[0],0)) {
		        		if(isLogFileMake){
			    	    	logWriter.openFile(logFileName);
			    	    	logWriter.add(writer.errorCode + ",DBWriter 1,"+ readingCsvFilename + "," + plslocfilename);
			    	    	logWriter.close();
		        		}
    					ProcessStop();
		    	    	stateString = "Error(setWriteStartDate)";
						return false;
					}
	    			for (int t = 0;t< tagNumber ;t++) {
	    				// A full batch passes the shared buffers directly; a partial batch is
	    				// copied into arrays of length countRow so only filled rows are written.
	    				if ( countRow == bufferRow ){
	    					dataArray = data[t];
					    	incArray  = inc;
					    } else {
					    	dataArray = new float[countRow];
							incArray  = new int[countRow];
	    					for (int t1 =0; t1 < dataArray.length; t1 ++){
	    						dataArray[t1] = data[t][t1];
								incArray[t1]  = inc[t1];  
	    					}
	    				}
	    		
	    				// The row range is 1-based within the file, e.g. loop 2 with countRow 300
	    				// shows 2001～2300.
	    				progressbar.titleLabel2.setText( tagName[t] 
	    				                                 + ":" + ( loop*bufferRow  + 1) 
	    				                                 +"～"+(loop*bufferRow + countRow)  
	    				                                 + "行目を書き込み中。");
	    				// Writer failures log the writer's own errorCode instead of a fixed code.
	    				if (!(writer.addData(dataArray,tagName[t],incArray))) {
	    	    			if(isLogFileMake){	    	
	    	    				logWriter.openFile(logFileName);
	    	    				logWriter.add(writer.errorCode + ",DBWriter 1,"+ readingCsvFilename + "," + plslocfilename);
	    	    				logWriter.close();
	    	    			}
	    	    			System.out.println("Write Error:"+ tagName[t]);
    	    				ProcessStop();
    	    				stateString = "Error(addData)";
	    	    			return false;	    	
	    				}
	    	    	}


					// Taken before loop and countRow are reset, so after the last batch it holds
					// the file's written row count.
					totalDataRow = loop * bufferRow + countRow;
	    			System.out.println("書き込みOK " + (loop * bufferRow)) ;

	    	    	loop++;
	    	    	countRow = 0;
					progressbar.titleLabel2.setText(totalDataRow +
			    	                                "行目を書き込み終了。");
                    // The stop button is checked only between batches, after a batch is fully
                    // written; a stop logs code 202.
                    if(progressbar.isStop){
   	    	    	System.out.println("Stop button is pushed----.");
    	    		if(isLogFileMake){
		    	        logWriter.openFile(logFileName);
		    	        logWriter.add("202,DBWriter 1," +  readingCsvFilename + "," + plslocfilename);
		    	        logWriter.close(); 
	    	    	}
			    	ProcessStop();
					stateString = "ユーザー終了";
    		    	return false;
                 }    	    		
	    	}
	    }
    	System.out.println("totalDataRow=" + totalDataRow );
	    CSVFileClose();
	    
        	// Backup runs only after the file is closed; the success line uses code 0.
        	buckUp(readCSVFiles[fileIndex]);
        	if(isLogFileMake){
		   logWriter.openFile(logFileName);
		   logWriter.add("0,DBWriter 1," +  readCSVFiles[fileIndex] + "," + plslocfilename);
		   logWriter.close(); 
    	}

	    
    	}
    	
    	ProcessStop();

    	endTime = getCurrentTime();
    	
    	// Elapsed time is end minus begin in milliseconds over 1000f, e.g. 12345 ms shows as
    	// 12.345 seconds.
    	if (!isSilentMode){
    		Toolkit.getDefaultToolkit().beep();
    		JOptionPane.showMessageDialog(null, "DBへの書き込みが終了しました。" + "\n" +
    				"書き込み処理時間は、" 
    				+ (endTime.getTime()-beginTime.getTime())/1000f + "秒です。",
    				"Message", JOptionPane.INFORMATION_MESSAGE);
    	} else {
			System.out.println ("書き込み処理時間は、" + (endTime.getTime()-beginTime.getTime())/1000f+"秒です。");    	
    		System.exit(1);
    	}
    	return true;
    	
    }

    public boolean isSilentMode = false;
    public void setSilentMode(boolean mode){
    	writer.setSilentMode(true);
		isSilentMode = mode;
	}
    
    /*バックアップスタイル*/
    public static final int NOTHING = 0;
    public static final int DELETE  = 1;
    public static final int MOVE     = 2;
    
    /*バックアップモードを保持*/
    int buckupMode = 0;
    /**
     * Takes NOTHING, DELETE or MOVE; any other value makes buckUp leave the file alone.
     */
    public void setBuckUpMode(int mode){	
    
    	buckupMode = mode;
	}
    String buckupFolderName ="";
    public void setBuckUpFolderName(String foldername){
	    buckupFolderName = foldername;
	}
    
    private void buckUp(String csvFileName){
    	 if (buckupMode==NOTHING){
    		 return;
		 }
    	 if ( buckupMode == DELETE){
    		 tempFile = new File(csvFileName);
    		 tempFile.delete();
    		 return;
		 }
    	 if (buckupMode == MOVE){
    		 tempFolder = new File (buckupFolderName );
		  	 tempFile = new File (csvFileName);
		  	 
    		 // mkdir creates only the last folder level; if the folder is still not a directory,
    		 // the CSV stays where it is.
    		 if ((!tempFolder.isDirectory())) {
		  		tempFolder.mkdir();
		  	 }
		  	 if ((tempFolder.isDirectory())){
		  		 tempFile = new File (tempFolder,tempFile.getName());
                 
		  		 // cp receives the source path and a path with the same file name inside the
		  		 // folder; the original is deleted afterwards.
		  		 copy = new cp(csvFileName,tempFile.getAbsolutePath());
           		 tempFile = new File (csvFileName);

		  		 tempFile.delete();
		     }
   		     return;
		 }
	}  
    private File tempFile;
    private File tempFolder;
	cp copy;
	
    public int msecFormatType = 0;
    public static final int CanmaMsec = 0;
    public static final int CaptureMsec = 1;
    
    private String line0 = "";
    int loop =0;
    Date loopStartDate = new Date();
    Date tempDate = new Date();
    SimpleDateFormat df;
    int thinningValue =0;
    
    private String logFileName;  
    private boolean isLogFileMake = true;
    
    /**
     * Each coded line opens, appends to and closes the log file.
     */
    private AddStringToFile logWriter = new AddStringToFile();
    
    public void setLogFileName(String str){
		logFileName = str;
	} 

    /**
     * Date part put in front of each row's time column; main sets it from args[0].
     */
    public String dateData = "";
	
    String readingCsvFilename="";
	private NormalCSVStringTokenizer tokenizer;

	/**
	 * Every stop and the normal end pass through here; it stops the progress dialog and ends the
	 * JVM with status 1.
	 */
	private void ProcessStop() {
		isProcessing = false;
		progressbar.stopProgress();
		readThread = null;
		monitorThread = null;

		System.exit(1);
	}

	protected synchronized Date getCurrentTime() {
		return new Date();
	}
	
	public ReadCsvAndWriteDB1(){
		writer.setSilentMode(true);
	}
	
	
    /**
     * Expects exactly five arguments: date, tag file, CSV file, target DB and log file; otherwise
     * it writes code 100 to log.txt and exits.
     */
    public static void main(String[] args) {
    	
		ReadCsvAndWriteDB1 r =  new ReadCsvAndWriteDB1();
		
		String logFile   = "log.txt";
		AddStringToFile logWriter = new AddStringToFile();
		
		if (args.length != 5 ){
			logWriter.openFile(logFile);
			logWriter.add("100,DBWriter 1");
			logWriter.close();
			System.exit(1);
		}
		System.out.println("日付:" + args[0]);
		System.out.println("タグファイル名:" + args[1]);
		System.out.println("データファイル名:" + args[2]);
		System.out.println("書き込み先DB:" + args[3]);
		System.out.println("ログファイル名:" + args[4]);
	        
		// Thinning stays 0 because setThinningValue is not called, so every row is kept.
		r.setCSVFileFormatType(2);
		r.msecFormatType = 0;
		r.dateData = args[0];
		r.setTagFileName(args[1]);
		r.setSilentMode(true);
		
		r.setLogFileName(args[4]);
		r.start(args[2],args[3]);	
	 }
}
