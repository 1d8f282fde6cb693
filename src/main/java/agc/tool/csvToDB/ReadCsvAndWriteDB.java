/*
 * Loads one or more CSV files into a database file by reading rows into fixed-size buffers and
 * handing each buffer, one tag at a time, to a WriteDataToDB2 writer. loadAndWrite first checks
 * that the database file exists and loads its properties. It then takes each CSV file in turn: it
 * opens the file, parses the header according to the chosen format to fix the tag list, and fills
 * up to bufferRow rows of timestamps and float values, turning each timestamp into a sampling-step
 * offset from the first row of that buffer. The start methods run this on a worker thread, while a
 * second thread shows the progress dialog whose stop flag is polled after each written buffer.
 * Failures set errorCode and errorMessage, can append a CSV log line, and show a dialog unless
 * silent mode is on. The reader chain, line0, st and countRow are shared by the header parser, the
 * buffer loader and the write loop, so these must run in that order.
 */
package agc.tool.csvToDB;

import agc.dbController.WriteDataToDB2;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;

import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
* <p>Title:[PM]- CSV File Loader - </p>
* <p>Description: Reads CSV files and writes their data into the database,
* and accepts the msec.<br>
* Date format:yyyy/MM/dd HH:mm:ss (or the format set by setDefaultDateFormat()).<br>
* If msecFormatType is CaptureMsec, ":SSS" is appended to the date format.<br>
* If msecFormatType is CanmaMsec, msec is read from the column after the date.</p>
* <p>If Data-Base is not found, an error is done; and saving is not carried out.</p>
* <p>This program uses the following threads.<br>
* 1.ReadAndSaveThread<br>
* 2.MonitorThread<br>
* 3.ProgressJDialog(swing)</p>
* <p>Please call a constructor and method in the following order.<br>
* 1.ReadCsvAndWriteDB();<br>
* 2.setCSVFileFormatType()<br>
* 3.setSilentMode()<br>
* 4.loadAndWrite()<br>
* </p>
*/
public class ReadCsvAndWriteDB{
    //Buffer settings
    int tagNumber=0;
    /**
     * Filled by HeaderPartLoaderFromCSV from the tag row of the CSV, the custom tags or the tag
     * list file; index r here matches data[r].
     */
    public String tagName[];   //name of Tag
    /**
     * Rows per write batch; it also sizes the columns of data and inc, and dateString takes its
     * length from it when the object is created.
     */
    int bufferRow=1000;    //max buffer size(Up to 1000 rows are read)
    /**
     * Rows currently held in the buffer; CSVDataBufferLoader appends from this index and the write
     * loop resets it to 0 after each buffer is written.
     */
    int countRow=0;        //It counts how many capacity of the buffer of a reading row has been reached.
    /**
     * Recomputed after each buffer as loop*bufferRow+countRow, e.g. loop 2 and countRow 350 give
     * 2350.
     */
    int totalDataRow=0;
    String []dateString=new String[bufferRow]; //Date acquisition line character sequence
    /**
     * Indexed [tag][row]; allocated by the header parser as tagNumber arrays of bufferRow floats.
     */
    float [][]data; //Tag data buffer
    float []dataArray;
    /**
     * Per-row offset, in sampling steps, from the first row of the current buffer; reallocated for
     * each file.
     */
    int []inc;  //sampling increment of each row
    int []incArray;
    Date beginTime;  //Begin time
    Date endTime;    //End time
    WriteDataToDB2 writer=new WriteDataToDB2();
    ProgressJDialog progressbar=new ProgressJDialog(null, true);
    /**
     * Copied from dbprop; the offset calculation treats it as milliseconds when the database uses
     * msec and as seconds otherwise.
     */
    int samplingTime;  //sampling time
    //Switch of the debug display
    static final boolean debug=false;
    /**
     * Path of the target database file, set by start and used for the existence check, the writer
     * and the log line.
     */
    String plslocfilename;
    //Format
    int csvFormatType=0;
    public static final int CaptureCSVFormat=0;
    public static final int FirstLineTagAndDataFromat=1;
    public static final int OnlyDataAndNoTagFormat=2;
    String tagFileName=null;
    /**
     * Rows skipped after each stored row when loading runs on the worker thread started by start.
     */
    int thinning=0;
    int tempmsec = 0;
    /**
     * Set to true by start and back to false by ProcessStop, so other code can poll it to see
     * whether loading is still running.
     */
    public boolean isProcessing=false;  //processing flag
    public String stateString = "-";
    MonitorThread mt;
    ReadAndSaveThread rt;
    String[] readCSVFiles;
    public final static int NOTHING =0;
    public final static int DELETE =1;
    public final static int MOVE =2;
    /**
     * One of NOTHING, DELETE or MOVE; buckUp applies it to each CSV file once processing of that
     * file ends, whether it succeeded or failed.
     */
    int buckupMode=NOTHING;
    String buckupFolderName="";
    cp copy;
    /**
     * Only used when the database has msec enabled: CanmaMsec reads milliseconds from the column
     * after the date, CaptureMsec appends ":SSS" to the date pattern.
     */
    public int msecFormatType=CanmaMsec;
    public static final int CanmaMsec=0;
    public static final int CaptureMsec=1;
    /**
     * Reader chain opened by CSVFileOpen and closed by CSVFileClose for each CSV file in turn.
     */
    private FileInputStream  in;
    private InputStreamReader reader;
    private LineNumberReader li;
    /**
     * Loaded by WritingDBisExists; the header parser and buffer loader read isMsec and
     * channelFileName from it, so they fail if it was never loaded.
     */
    dBProp dbprop;
    /**
     * Last line read; the write loop keeps calling the buffer loader while this is non-null, and
     * the loader sets it to null at end of file.
     */
    private String line0 = "";
    /**
     * Buffers written so far in the current file; used to turn buffer indices into file row
     * numbers for the progress text.
     */
    int loop=0; //Loop counter for save
    /**
     * Time of the first row of the current buffer including its milliseconds; the base for every
     * inc value in that buffer.
     */
    Date loopStartDate=new Date();
    Date tempDate=new Date();
    SimpleDateFormat df;
    int thinningValue=0;
    private String[] customTag=null;
    private boolean isCustomTagMode=false;
    /**
     * -1 before any run, 0 after a file is written successfully, otherwise the code of the last
     * failure, including writer codes.
     */
    private int errorCode=-1;
    private String errorMessage="";
    public boolean isSilentMode=false;
    private NormalCSVStringTokenizer st;
    private String readingCsvFilename;
    private SimpleDateFormat sdforlogtime=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private String logfilename="log.txt";
    private boolean isLogSave=false;

    /**
    * Set log save(default is false)
    * @param isLogSave
    */
    public void setLogFileSave(boolean isLogSave){ this.isLogSave=isLogSave; }

    /**
    * Set log file name(default is log.txt)
    * @param logfilename
    */
    public void setLogFileName(String logfilename){ this.logfilename=logfilename; }

    /**
    * @param status エラーステータス
    * @param errmsg エラーメッセージ
    */
    private void appendLogMessage(int status,String errmsg){
        try{
            //###Separated with ","(csv format)
            String date=sdforlogtime.format(new Date());
            // One CSV line per call, e.g. "time,105,a.csv,db.plsloc,bad text": the status, then
            // the file names, then the message.
            String body=date+","+status+","+readingCsvFilename+","+plslocfilename+","+errmsg;
            // The file is opened in append mode on every call and closed right after, so each line
            // is flushed; an IOException is ignored so logging problems never stop loading.
            PrintWriter out=
            new PrintWriter(
            new BufferedWriter(
            new FileWriter(logfilename,true)
            ));
            out.println(body);
            out.close();
        }catch(IOException ioe){
        }
    }

    /**
     * Once called, custom tag mode stays on; the tags are only used when the format is
     * OnlyDataAndNoTagFormat.
     */
    public void setCustomTag(String[] tag){
        this.customTag=tag;
        isCustomTagMode=true;
    }

    //進捗ダイアログ表示スレッドクラス
    static class MonitorThread extends Thread{
        private final ReadCsvAndWriteDB  outer;
        public MonitorThread(ReadCsvAndWriteDB outer){
            this.outer=outer;
        }
        public void run(){
            // Create modal dialog starts modal
            outer.progressbar.setVisible(true); //Modal is executed.
            outer.progressbar.startMonitor();
        }
    }

    /**
    * Set the csv format type.
    *<p>0 is default type.(Capture format)
    *<p>Please use constant<br>
    *<p>If the tag is included in the first line, please set 1.<br>
    * @param type (please use a constant)
    */
    public void setCSVFileFormatType(int type){
        // Must be set before loadAndWrite, because HeaderPartLoaderFromCSV branches on it for
        // every file.
        this.csvFormatType=type;
    }

    /**
    * Get csv file format type
    * @return type (please use a constant)
    */
    public int getCSVFileFormatType(){
        return this.csvFormatType;
    }

    public void setTagFileName(String path){
        // In OnlyDataAndNoTagFormat the header parser replaces this value with the channel file
        // name from the database properties before loading tags.
        this.tagFileName=path;
    }

    public void setThinningValue(int val){
        // Read by ReadAndSaveThread; calling loadAndWrite() directly uses 0 instead.
        this.thinning=val;
    }

    //CSV読み込み＆書き込みスレッドクラス
    static class ReadAndSaveThread extends Thread{
        private final ReadCsvAndWriteDB  outer;
        public ReadAndSaveThread(ReadCsvAndWriteDB outer){
            this.outer=outer;
        }
        public void run(){
            // Runs the whole load on this thread, using the thinning value current at the time run
            // starts.
            outer.loadAndWrite(outer.thinning);
        }
    }

    /**
    * 一つのCSVファイルを一括で、DBへ書き込む。<br>
    */
    public void start(String csvPath,String dbPath){
        // Wraps the single path in a one-element array and then follows the same steps as the
        // multi-file start.
        isProcessing=true;
        this.readCSVFiles=new String[1];
        this.readCSVFiles[0]=csvPath;
        this.plslocfilename=dbPath;
        mt = new MonitorThread(this);
        mt.start();
        // startMonitor is also called on the calling thread, right after the dialog thread has
        // been started.
        progressbar.startMonitor();
        rt = new ReadAndSaveThread(this);
        rt.start();
    }

    /**
    * 複数のCSVファイルを一括で、指定DBへ書き込む。<br>
    * @see WritingDBisExists();
    */
    public void start(String[] csvPaths,String dbPath){
        isProcessing=true;
        this.readCSVFiles=csvPaths;
        this.plslocfilename=dbPath;
        mt = new MonitorThread(this);
        mt.start();
        progressbar.startMonitor();
        rt = new ReadAndSaveThread(this);
        // Returns at once; callers find the outcome later through isProcessing, getErrorCode and
        // getErrorMessage.
        rt.start();
    }

    /**
    * CSV file is loaded and written in DB.
    * @return   Only when reading is succeeded, it returns true.
    */
    public synchronized boolean loadAndWrite(){
        // Requires readCSVFiles and plslocfilename to be set already, which only the start methods
        // do.
        return loadAndWrite(0);
    }

    //ファイルが存在しない場合は、falseを返す。
    public boolean CSVFileOpen(String CSVFilePath){
        // Recorded before opening so that log lines name this file even when opening fails.
        readingCsvFilename=CSVFilePath;
        try{
          in=new FileInputStream(CSVFilePath);
          // Uses the platform default character set to decode the CSV bytes.
          reader = new InputStreamReader(in);

          li=new LineNumberReader(reader);
          return true;
        }catch(FileNotFoundException e){
            errorCode=101;
            errorMessage="CSVFile not found.";
            if(!isSilentMode){
                Toolkit.getDefaultToolkit().beep();
                stateString = "(FileNotFoundException)";
                JOptionPane.showMessageDialog  (null,  CSVFilePath+" not found.", "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }
    public boolean CSVFileClose(){
        try{
          // Closing the outer reader closes the streams beneath it, and closing an already closed
          // stream of these classes has no effect, so the later calls are harmless.
          if(reader!=null) reader.close();
          if(li!=null) li.close();
          if(in!=null) in.close();
          return true;
        }catch(IOException e){
            errorCode=102;
            errorMessage="CSVFile close error."+e.toString();
            if(isLogSave) appendLogMessage(errorCode,errorMessage);
            if(!isSilentMode){
                stateString = e.toString();
                JOptionPane.showMessageDialog  (null,  "Reading error.\n"+stateString, "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }


    //CSV形式判定
    /**Load csv data from the first line of CSV formatted file.
    */
    public boolean HeaderPartLoaderFromCSV(){
        // Every successful branch leaves tagName, tagNumber and data allocated; only the branches
        // that read lines change line0 from "".
        line0="";
        if(csvFormatType==CaptureCSVFormat){
            try{
               // Capture format: the first line is skipped, then further lines are scanned for the
               // exact line "[Data]".
               line0=this.li.readLine();
               int r=0;
               boolean isTextData=true;
               //[Data]行を探し、その次の行をTag行として読む。
               do{
                   // The read happens before the flag test, so once the previous line was "[Data]"
                   // the line just read is the tag row; e.g. "[Data]" then "Time,A,B" parses
                   // "Time,A,B".
                   if((line0=this.li.readLine())==null || !isTextData){
                       System.out.println("[Data] line is found.");

                       if(line0==null){
                           errorCode=109;
                           errorMessage="[Data] row is not found.";
                           if(!isSilentMode){
                              Toolkit.getDefaultToolkit().beep();
                              stateString = "Error(This file is not Capture format.)";
                               JOptionPane.showMessageDialog  (null,  "Format Error. "+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                           }
                           return false;
                       }
                       //Tagの数を決定し、Tag格納配列の宣言＆生成。Dataバッファの宣言＆生成、
                       st=new NormalCSVStringTokenizer(line0);
                       // The first column holds the date header, so "Time,A,B" gives 3 tokens and
                       // 2 tags.
                       tagNumber=st.countTokens()-1;
                       tagName=new String[tagNumber];
                       data=new float[tagNumber][bufferRow];

                       st.nextToken();

                       for(int i=0;i<tagNumber;i++){
                           tagName[i]=st.nextToken();
                           // A blank tag name rejects the whole file with code 114.
                           if(tagName[i].trim().equals("")){
                               errorCode=114;
                               errorMessage="No tag data.(Capture format)";
                               if(!isSilentMode){
                                   Toolkit.getDefaultToolkit().beep();
                                   stateString = "Error(No tag data)";
                                   JOptionPane.showMessageDialog  (null,  "Format Error."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                               }
                               return false;
                           }
                       }
                       // Consumes the row after the tag row, so data reading starts on the line
                       // after it; if it is null the write loop never runs and the file yields no
                       // rows.
                       line0=this.li.readLine();
                       return true;
                   }
                   if(line0==null){
                       if(!isSilentMode){
                           Toolkit.getDefaultToolkit().beep();
                           stateString = "Error(This file is not Capture format.)";
                            JOptionPane.showMessageDialog  (null,  "Format Error."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                        }
                        errorCode=109;
                        errorMessage="[Data] row is not found.";
                        return false;
                   }
                   if(line0.equals("[Data]")){
                       isTextData=false;
                   }
               }while(++r<=100);

               errorCode=109;
               errorMessage="[Data] row is not found.";
               if(!isSilentMode){
                   Toolkit.getDefaultToolkit().beep();
                   stateString = "Error(This file is not Capture format.)";
                    JOptionPane.showMessageDialog  (null,  "Format Error. [Data]が見つかりません。"+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }catch(IOException e){
                System.err.println(e);
                errorCode=110;
                errorMessage=e.toString();
                stateString = e.toString();
                if(!isSilentMode){
                    JOptionPane.showMessageDialog  (null,  "Reading error."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
        }else if(csvFormatType==OnlyDataAndNoTagFormat ){

            System.out.println("isCustomTagMode="+isCustomTagMode+"  customTag.len="+(customTag!=null?customTag.length:0));//###

            //Tag名配列にTag名の配列を代入
             if(isCustomTagMode==true){//カスタムTagモードの場合はcustomTagの配列をtaglistとする。
                // The caller's array is used as is, not copied.
                tagName=customTag;
                tagNumber=tagName.length;
                //データ配列を生成
                data=new float[tagNumber][bufferRow];
             }else{//ファイルからロードする場合
                TaglistFileLoader tL=new TaglistFileLoader();
                // The tag list file name comes from the database properties.
                tagFileName=dbprop.channelFileName;

                if(tagFileName==null){
                    errorCode=103;
                    errorMessage="tagFileName=null";
                    if(!isSilentMode){
                        JOptionPane.showMessageDialog  (null,  "Taglist file name is not designated.", "Error", JOptionPane.ERROR_MESSAGE);
                        stateString = "Error(TagFile)";
                    }
                    return false;
                }
                tL.load(tagFileName);
                tagName=tL.tag;
                tagNumber=tagName.length;
                //データ配列を生成
                data=new float[tagNumber][bufferRow];
             }
        }else if(csvFormatType==FirstLineTagAndDataFromat){
            try{
                // In this format the first line is the tag row.
                line0=li.readLine();
            }catch(IOException e){
                errorCode=110;
                errorMessage=e.toString();
                System.err.println(e);
                stateString = e.toString();
                if(!isSilentMode){
                    JOptionPane.showMessageDialog  (null,  "Reading error."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
            //Tagの数を決定し、Tag格納配列の宣言＆生成。Dataバッファの宣言＆生成、
            System.out.println("Check@@@@@@@@="+line0);//###
            st=new NormalCSVStringTokenizer(line0);
            // One token is the date column; with a separate msec column one more is removed, e.g.
            // "Date,ms,A,B" gives 4 tokens, then 3, then 2 tags.
            tagNumber=st.countTokens()-1;
            if(dbprop.isMsec && msecFormatType==CanmaMsec){
                tagNumber=tagNumber-1;//msec column
                //msecの行の探索が中途で途切れた場合も考慮
                if(st.hasMoreTokens()){
                    // Skips the date header here, and the nextToken after the allocation skips the
                    // msec header, so tag names start at the third column.
                    st.nextToken();
                }else{
                    errorCode=110;
                    errorMessage="MSec data format error.";
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            }
            tagName=new String[tagNumber];
            data=new float[tagNumber][bufferRow];

            st.nextToken();

            for(int i=0;i<tagNumber;i++){
                tagName[i]=st.nextToken();
                if(tagName[i].trim().equals("")){
                    errorCode=112;
                    errorMessage="tagName["+i+"]=\"\"";
                    if(!isSilentMode){
                        Toolkit.getDefaultToolkit().beep();
                        stateString = "Error(No tag data)";
                        JOptionPane.showMessageDialog  (null,  "Format Error."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
            }
        }else{
            errorCode=113;
            errorMessage="Unsupported CSV file format.";
            if(!isSilentMode){
                //Not implemented.(CSV type Error)
                JOptionPane.showMessageDialog  (null,  "Unsupported CSV File Format.", "Error", JOptionPane.ERROR_MESSAGE);
                stateString = "Error(Unsupported Format)";
            }
            return false;
        }
        // Reached by the OnlyDataAndNoTagFormat and FirstLineTagAndDataFromat branches.
        return true;
    }
    //bufferにCSVファイルの情報を読み込むためのメソッド
    private boolean CSVDataBufferLoader(){
       // Returns true even when no rows were read; reaching end of file is signalled only by line0
       // becoming null.
       try{
          // countRow is checked before reading, so a full buffer does not consume, and so lose,
          // the next line.
          while(countRow<bufferRow && (line0=li.readLine())!=null){
                //日付の読み込みinc解析
                st=new NormalCSVStringTokenizer(line0);

                //日時の記録・・・csvの一番目のtokenが日付だと仮定している。

                dateString[countRow]=st.nextToken();

                try{
                    //inc カウント
                    if(countRow==0){ //開始時間の場合
                        // Each buffer sets its own base time, so the inc values restart at 0 for
                        // every buffer of bufferRow rows.
                        loopStartDate=df.parse(dateString[countRow]);
                        tempmsec=0;
                        if(dbprop.isMsec && msecFormatType==CanmaMsec){
                            if(st.hasMoreTokens()){
                                stateString=st.nextToken();
                                // A non-numeric msec value raises NumberFormatException and ends
                                // the file with code 104.
                                tempmsec=Integer.parseInt(stateString);
                            }else{
                                errorCode=111;
                                errorMessage="Msec data is not found.";
                                if(!isSilentMode){
                                    //Format error。
                                    JOptionPane.showMessageDialog  (null,  "Format Error. Msec data not found."+stateString, "Error", JOptionPane.ERROR_MESSAGE);
                                }
                                return false;
                            }
                        }
                        loopStartDate.setTime(loopStartDate.getTime()+tempmsec);
                        inc[countRow]=0;
                    }else{ //開始時間以降
                        tempmsec=0;
                        // stateString keeps the text being parsed so the error message can show
                        // the value that failed.
                        stateString=dateString[countRow];
                        tempDate=df.parse(dateString[countRow]);
                        if(dbprop.isMsec && msecFormatType==CanmaMsec){
                            // On rows after the first the msec column is optional; if it is
                            // missing, 0 ms is used.
                            if(st.hasMoreTokens()){
                                stateString=st.nextToken();
                                tempmsec=Integer.parseInt(stateString);
                            }
                        }
                        tempDate.setTime(tempDate.getTime()+tempmsec);

                        if(dbprop.isMsec){
                            // Integer division truncates, e.g. samplingTime 100 and a row 250 ms
                            // after the base give 2; without msec, 5 and a row 12 s later give
                            // 12000/1000/5=2.
                            inc[countRow]= (int)((tempDate.getTime()-loopStartDate.getTime())/samplingTime);
                        }else{
                            inc[countRow]= (int)((tempDate.getTime()-loopStartDate.getTime())/1000/samplingTime);
                        }
                    }
                }catch(ParseException e){
                    errorCode=105;
                    errorMessage=stateString;
                    if(!isSilentMode){
                        JOptionPane.showMessageDialog  (null, "Format Error. "+stateString+
                        "を日時に変換できません。", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }catch(NumberFormatException e){
                    errorCode=104;
                    errorMessage=stateString;
                    if(!isSilentMode){
                        JOptionPane.showMessageDialog  (null, "Format error. "+stateString+
                        "を数値に変換できません。", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
                //csv上のデータを取得する。countLineが実行されるタイミングに置くべし。
                //(data)
                for(int r=0;r<tagNumber;r++){
                    try{
                        if(st.hasMoreTokens()){
                            // Tokens after the last tag are ignored.
                            data[r][countRow]=Float.valueOf(st.nextToken()).floatValue();
                        }else{
                            errorCode=106;
                            errorMessage="No Data tagNumber="+(r+1)+"/"+tagNumber;
                            if(!isSilentMode){
                                stateString="No Data. tagNumber="+(r+1)+"/"+tagNumber;
                                JOptionPane.showMessageDialog(null, "Format Error."+ stateString , "Error", JOptionPane.ERROR_MESSAGE);
                            }
                            return false;
                        }
                    }catch(NumberFormatException e){
                        // A value that is present but not a number is stored as -9999.0 instead of
                        // rejecting the row; a missing value rejects the file with code 106.
                        data[r][countRow]=-9999.0F;
                    }
                }
                // Incremented only after the whole row parsed, so a failed row is never counted.
                countRow++;
                // Keeps one row in every thinningValue+1; e.g. with 2 the rows kept are 1, 4, 7
                // and so on.
                for(int tmp=0;tmp<thinningValue;tmp++){
                    li.readLine();
                }

            }//INNER WHILE TEST_END
            return true;

        }catch(IOException t){
            errorCode=110;
            errorMessage=t.toString();
            if(!isSilentMode){
                JOptionPane.showMessageDialog (null,  t.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }


    boolean retval=true;
    /**
    * Writing DB info is loaded.
    * */
    //ファイルの存在チェックを行う。
     public boolean WritingDBisExists(String plslocfilename){
        // The database properties and samplingTime are loaded only when the file exists.
        File dbExist=new File(plslocfilename);
        if(dbExist.exists()){
            dbprop=new dBProp(plslocfilename);
            samplingTime=dbprop.samplingTime;
            return true;
        }else{
            if(!isSilentMode){
            JOptionPane.showMessageDialog  (null,  plslocfilename+" is not exists.", "Error", JOptionPane.ERROR_MESSAGE);
            stateString = "Error(書込先DBが無い)";
            }
            return false;
        }
    }


    //Default date format
    String defaultDateFormat="yyyy/MM/dd HH:mm:ss";
    /**
     * Must be set before loadAndWrite; with CaptureMsec the pattern becomes e.g. "yyyy/MM/dd
     * HH:mm:ss:SSS", matching times like 12:00:05:250.
     */
    public void setDefaultDateFormat(String format){
        this.defaultDateFormat=format;
    }

    /**
    * Loads the CSV files and writes them into the DB.
    * @param thinningValue number of rows skipped after each read row
    * @return &quot;true&quot; normal end and Writing succeeded.
    * &quot;false&quot; Writing is failed.
    */
    public synchronized boolean loadAndWrite(int thinningValue){
        // Every failure path below logs if enabled, closes the CSV file, applies buckUp to it,
        // calls ProcessStop and returns false.
        this.thinningValue=thinningValue;
        //Open check
        if(!WritingDBisExists(plslocfilename)){
            errorCode=107;
            errorMessage=plslocfilename+" not exist.";
            ProcessStop();
            return false;
        }
        // Start of the elapsed time shown when all files are done.
        beginTime=getCurrentTime();
        //loadして書き込む。
        for(int filenum=0;filenum<this.readCSVFiles.length;filenum++){
            System.out.println("begin for loop "+filenum+"/"+readCSVFiles.length);//###
            progressbar.titleLabel.setText(readCSVFiles[filenum]+"をデータベースへ書き込み中");

          if(!CSVFileOpen(readCSVFiles[filenum])){
              if(isLogSave) appendLogMessage(errorCode,errorMessage);
              CSVFileClose();
              // The backup mode is applied to a file even when it failed, so DELETE removes a file
              // that was not loaded.
              buckUp(readCSVFiles[filenum]);
              ProcessStop();
              return false; //Fail reading. Status code will set by CSVFileOpen();
          }
          if(!HeaderPartLoaderFromCSV()){
              if(isLogSave) appendLogMessage(errorCode,errorMessage);
              CSVFileClose();
              buckUp(readCSVFiles[filenum]);
              ProcessStop();
              return false; //Fail reading.
          }
            // Reset for each file; totalDataRow is not reset, but it is recomputed after each
            // written buffer.
            loop=0;
            if(writer.setDataBase(plslocfilename)){
            // data was allocated by the header parser for this file's tags, while inc is
            // reallocated here.
            inc=new int[bufferRow];
            loopStartDate=new Date();
            tempDate=new Date();
            // The date pattern is chosen per file from the current database setting.
            if(dbprop.isMsec && msecFormatType==CaptureMsec){
                df=new SimpleDateFormat(defaultDateFormat+":SSS");
            }else{
                df=new SimpleDateFormat(defaultDateFormat);
            }
            // Each pass fills and writes one buffer, until the loader reaches end of file.
            while(line0!=null){
                //ここでバッファのDataを読み込む。
                if(!CSVDataBufferLoader()){
                    if(isLogSave) appendLogMessage(errorCode,errorMessage);
                    CSVFileClose();
                    buckUp(readCSVFiles[filenum]);
                    ProcessStop();
                    return false; //Fail reading. Status code will set by CSVDataBufferLoader();
                };
                // A pass can read zero rows, e.g. 2000 rows fill two buffers, and the third pass
                // only finds end of file.
                if(countRow>0){
                    progressbar.titleLabel2.setText((loop*bufferRow+countRow)+"行を読み込み。");
                //取得バッファを利用して書き込み。
                    if(writer.setWriteStartDate(dateString[0],0)==false){
                        ProcessStop();
                        //Status code change
                        errorCode=writer.errorCode;
                        errorMessage="Write start date set error.";
                        stateString = "Error(setWriteStartDate)";
                        if(isLogSave) appendLogMessage(errorCode,errorMessage);
                        CSVFileClose();
                        buckUp(readCSVFiles[filenum]);
                        return false;
                    }
                    for(int r=0;r<tagNumber;r++){
                        //データを書き込む。
                        //addDataは書き込むデータだけを代入されたバッファの抽出が必要。
                        if(countRow==bufferRow){
                            dataArray=data[r];
                            incArray=inc;

                        }else{
                            dataArray=new float[countRow];
                            incArray=new int[countRow];
                            for(int rr=0;rr<dataArray.length;rr++){
                                dataArray[rr]=data[r][rr];
                                incArray[rr]=inc[rr];
                            }
                        }
                        // Shows the 1-based file rows of this buffer, e.g. loop 1 and countRow
                        // 1000 give 1001～2000.
                        progressbar.titleLabel2.setText(tagName[r]+":"+(loop*bufferRow+1)+"～"+(loop*bufferRow+countRow)+"行目を書き込み中。");
                        if(!writer.addData(dataArray,tagName[r],incArray)){

                            errorCode=writer.errorCode;
                            errorMessage="DB write error.";

                            System.out.println("writer.addData return false;"+writer.errorCode);//###

                            if(isLogSave) appendLogMessage(errorCode,errorMessage);

                            stateString = "Error(addData)";
                              CSVFileClose();
                              buckUp(readCSVFiles[filenum]);
                              ProcessStop();
                              return false;
                        }

                    }
                    totalDataRow=loop*bufferRow+countRow;

                System.out.println("書き込みOK "+(loop*bufferRow));//###
                loop++;
                countRow=0;
                progressbar.titleLabel2.setText(totalDataRow+"行目を書き込み終了。");
                // The stop flag is checked only after every tag of a buffer is written, so
                // cancelling takes effect at buffer boundaries.
                if(progressbar.isStop==true){
                    errorCode=202;
                    errorMessage="Cancel by user.";
                    System.out.println("Stop button is pushed----.");

                    if(isLogSave) appendLogMessage(errorCode,errorMessage);

                    ProcessStop();
                    stateString = "ユーザー終了";

                    CSVFileClose();
                    buckUp(readCSVFiles[filenum]);
                    return false;
                }
                }//if(countRow>0) END
            }//CSV BUFFER WHILE END
            System.out.println("totalDataRow="+totalDataRow);
          }else{
            errorCode=108;
            errorMessage=plslocfilename+":DB info load error.";
            if(isLogSave) appendLogMessage(errorCode,errorMessage);
              if(!isSilentMode){
                  JOptionPane.showMessageDialog  (null,  "Error("+errorCode+")", "Error", JOptionPane.ERROR_MESSAGE);
              }
              ProcessStop();
              CSVFileClose();
              buckUp(readCSVFiles[filenum]);
              return false;
            }
            // Success path for one file: close it, apply the backup mode, and log status 0.
            CSVFileClose();
            buckUp(readCSVFiles[filenum]);
            stateString = "Correct exit.";
            errorCode=0;
            errorMessage="";
            if(isLogSave) appendLogMessage(errorCode,errorMessage);
        }
        System.out.println("Check:Process Stop.");
        // Reached only when every file succeeded.
        ProcessStop();
        System.out.println("Check:isProcessing="+isProcessing);
        endTime=getCurrentTime();
        if(!isSilentMode){
            Toolkit.getDefaultToolkit().beep();
            // Milliseconds between begin and end, divided by 1000 to show seconds.
            JOptionPane.showMessageDialog  (null,  "DBへの書き込みが終了しました。\n書き込み処理時間は、"+(float)(endTime.getTime()-beginTime.getTime())/1000+"秒です。",
            "Message", JOptionPane.INFORMATION_MESSAGE);
        }
        System.out.println("書き込み処理時間は、"+(float)(endTime.getTime()-beginTime.getTime())/1000+"秒です。");
        return true;
    }

    public void setSilentMode(boolean mode){
        this.isSilentMode=mode;
        // Silent mode is passed on so the writer also suppresses its own messages.
        writer.setSilentMode(mode);
    }

    /**
    *Set buckup mode<br>
    *Please set the constant.
    */
    public void setBuckUpMode(int mode){
        this.buckupMode=mode;
    }

    /**
    *バックアップフォルダ名を設定<br>
    */
    public void setBuckUpFolderName(String foldername){
        this.buckupFolderName=foldername;
    }

    /**
    *csvFileの削除、またはフォルダへのコピーを行う<br>
    *moveの場合はムーブも行う。<br>
    */
    private void buckUp(String filename){
        if(buckupMode==NOTHING){
            //何もしない
            return;
        }else if(buckupMode==DELETE){
            //ファイルを削除する
            tempFile=new File(filename);
            // The result of delete is not checked.
            tempFile.delete();
            return;
        }else if(buckupMode==MOVE){
        //フォルダを指定し、オールドファイル名を指定してコピーを実行（下処理）
            tempFolder=new File(buckupFolderName);
            tempFile=new File(filename);
            //フォルダの生成
            if(!tempFolder.isDirectory()){
                tempFolder.mkdir();
            }
            if(tempFolder.isDirectory()){//フォルダがディレクトリになっている場合
                //コピー
                tempFile=new File(tempFolder,tempFile.getName());
                copy=new cp(filename,tempFile.getAbsolutePath());
                //オールドファイルを削除
                tempFile=new File(filename);
                // The original file is deleted after cp is constructed for the source and
                // destination paths.
                tempFile.delete();
            }
            return;
        }
    }

    private File tempFile;
    private File tempFolder;


    /**
     * Clears the processing flag and stops the progress dialog; dropping the thread references
     * does not stop the threads themselves.
     */
    private void ProcessStop(){
        isProcessing=false;
        progressbar.stopProgress();
        rt=null;
        mt=null;
    }

    protected synchronized Date getCurrentTime(){
        return new Date();  //like System.currenttimeMillis();
    }

    /**
    * 0 is normal end, -1 is the initial state.
    * @return errorCode
    */
    public int getErrorCode(){
        return errorCode;
    }

    public String getErrorMessage(){
        return this.errorMessage;
    }


    public static void main(String[] arg){
        ReadCsvAndWriteDB rc=new ReadCsvAndWriteDB();
        rc.setCSVFileFormatType(rc.CaptureCSVFormat);
        // Sample setup: Capture format with milliseconds carried in the date field, followed by
        // two asynchronous runs that each start their own threads.
        rc.msecFormatType=rc.CaptureMsec;
        rc.start("g:\\test\\msec5tagData.csv","c:\\Program files\\Pleasure Server 3.0\\location\\msecDB.plsloc");
        rc.start("g:\\test\\CaptureData.csv","c:\\Program files\\Pleasure Server 3.0\\location\\msecDB.plsloc");
    }

}//終了
