/*
 * Exports one channel of a layered time-series database over a date range into a float binary
 * file, reading onceCaptureSize samples at a time. setDB must run first: it builds the
 * dataNumberCounter used for counting and alignment and configures the LayeredDataBase reader.
 * makeBinFile counts the samples and snaps the start to the nearest sample slot. It then reads the
 * full chunks and a final remainder through getdata, creating the file with the first read and
 * appending the rest. When a searchConditionDataHolder is set, each chunk also goes through
 * ConditionSearch and the per-sample matches are gathered into searchResult; a ProgressBarFrame,
 * if set, shows progress and can stop the export.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.search.ConditionSearch;
import agc.tool.search.searchConditionDataHolder;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class dataToBinFile {

  /**
   * Replaced by setDB(dBProp) or filled in place by setDB(String).
   */
  dBProp dbproperty = new dBProp();
  /**
   * Null until setDB runs, so checkDataCount and makeBinFile need setDB first.
   */
  dataNumberCounter dnc = null;

  /**
   * Results of the last makeBinFile: the total sample count, the number of full chunks and the
   * remainder after them.
   */
  public int totalSize;
  public int nloop;
  public int amari;

  Date captureStartDate;
  /**
   * Sample index of captureStartDate within the layer, from getHeadPosition.
   */
  int headerAddress;

  /**
   * Samples read per getdata call in makeBinFile; the export is split into chunks of this size.
   */
  int onceCaptureSize = 20000;

  /**
   * Percentage of the current channel's export completed, from 0 to 100.
   */
  public float progress = 0.0f;

  LayeredDataBase ldb = new LayeredDataBase();

  ProgressBarFrame progressbar = null;
  public void setProgressBarFrame(ProgressBarFrame progressbar){
      this.progressbar = progressbar;
  }

  /**
   * Null means no search; otherwise getdata runs ConditionSearch on every chunk it reads.
   */
  searchConditionDataHolder dataholder = null;

  /*
   * 検索機能を使うために 検索条件データを送り込む
   */
  public void setSearchConditionDataHolder(searchConditionDataHolder dataholder){
      this.dataholder = dataholder;
  }


  public void setDB(String dataBaseFileName){
      dbproperty.setDataBase(dataBaseFileName);
      dnc = new dataNumberCounter(dbproperty);
      setupDatabaseAccess();
  }

  public void setDB(dBProp prop){
      dbproperty = prop;
      dnc = new dataNumberCounter(dbproperty);
      setupDatabaseAccess();
  }

  /**
   * Copies the database layout into the reader; the buffer size set here is replaced by each
   * getdata call.
   */
  private void setupDatabaseAccess() {
    ldb.setDataDirectory(dbproperty.dataBaseDirectory);
    ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
    ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
    ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
    ldb.setInitialDate(dbproperty.startDateOfDataBase);
    ldb.setDataType(0);

    ldb.setDataBufferSize(onceCaptureSize);

  }

  ConditionSearch conditonsearcher = null;

  /**
   * Reads count samples of one channel from start in the given layer into ldb.data and returns
   * that array. A getLayeredData result other than 1 becomes an IOException.
   */
  public float[] getdata(String channel, Date start, int count,int layer)throws IOException {

      ldb.data = null;
      ldb.setDataBufferSize(count);

      try{
          if(ldb.getLayeredData(channel,start,layer)==1){

              if(dataholder!=null){  // 検索条件がセットされている場合 検索を実施

                  conditonsearcher = new ConditionSearch();
                  // If ConditionSearch rejects the data and conditions, an error dialog is shown
                  // and the process ends with status 1.
                  if(!conditonsearcher.setData(ldb.data,dataholder)){
	              	Toolkit.getDefaultToolkit().beep();
	              	JOptionPane.showMessageDialog(new JFrame(),
	              			PropertyList.inputdataInadequacy,
	              			"dataToBinFile.getdata",
	              			JOptionPane.ERROR_MESSAGE);
	            	System.exit(1);

	            	return null;
                  }
          	  // One boolean per sample of this chunk, which makeBinFile copies into searchResult.
          	  searchResultLoop = conditonsearcher.getResult();

          	  for(int i=0;i<searchResult.length;i++){
          	  }
              }

              return ldb.data;
          }
          System.out.println("dataToBinFile getdata IO error!");
	  throw new IOException("dataToBinFile getdata IO error!");
      }catch(IOException e){
          System.out.println("dataToBinFile getdata IO error!");
	  Toolkit.getDefaultToolkit().beep();
	  throw new IOException("dataToBinFile getdata IO error!");
      }
  }

  /**
   * Matches of the most recent chunk only.
   */
  private boolean []searchResultLoop = null;
  /**
   * Matches for the whole export, indexed by sample offset from captureStartDate; allocated only
   * when a search holder is set.
   */
  public boolean []searchResult= null;

  /**
   * The overall bar value is (progress + 100*nowLoop)/processLoop: with processLoop 4 and nowLoop
   * 1, a half-done channel shows (50+100)/4 = 37. Neither value is changed in this class.
   */
  public int processLoop = 1;  // progress barの表示に使う チャネル再生数
  public int nowLoop = 1;

  public void setChannelNumber(int num){
      processLoop = num;
  }

  /**
   * Returns false when the count fails, a file write fails or the user stops the progress bar, and
   * true once every chunk is written. With 45000 samples the loop writes two chunks of 20000 and
   * the remainder step writes 5000.
   */
  public boolean makeBinFile(String channel, Date start, Date end,int layer,String binFileName)throws IOException {

      totalSize = checkDataCount(start, end,layer);
      if (totalSize < 0 ) {
	  return false;
      }
      nloop = (int)(totalSize/onceCaptureSize);
      amari = totalSize - onceCaptureSize * nloop;

      System.out.println("@@@@@@@@@@@@@@ from="+start);
      // Snaps start to the nearest sample slot so that every chunk begins on a sampling boundary.
      captureStartDate = dnc.getHeadPositionDate(start,layer);
      System.out.println("@@@@@@@@@@@@@@ captureStartDate="+captureStartDate);
      headerAddress = dnc.getHeadPosition(start,layer);

      progress = 0.0f;

      Date nextTime = captureStartDate;

      float []capture = null;

      if(dataholder!=null){  // 検索条件があれば条件を保持するために boolean 配列を生成
    	  // Allocated before the loop so each chunk's matches can be placed at offset
    	  // i*onceCaptureSize.
    	  searchResult = new boolean[totalSize];
    	  System.out.println("検索配列サイズは="+totalSize);
      }

      for(int i=0;i<nloop;i++) {
	// Chunk i starts i*onceCaptureSize samples after the aligned start; the long factor makes the
	// millisecond product long arithmetic.
	nextTime = new Date(captureStartDate.getTime()
			    + i * onceCaptureSize * 1000L * dbproperty.getSamplingTime()[layer]);

        // The first chunk creates the file with its start time and sampling time; later chunks are
        // appended to it.
        if(i == 0) {
            if(tfbf.make(binFileName,nextTime ,dbproperty.getSamplingTime()[layer],getdata(channel,nextTime,onceCaptureSize,layer)) == false) return false;
        }
        else if(tfbf.add(binFileName, getdata(channel,nextTime,onceCaptureSize,layer))== false) return false;

        if(dataholder!=null && searchResult.length==totalSize){  // 検索条件があれば ここで 検索結果を保持
        	for(int k =0;k<onceCaptureSize;k++){
        		searchResult[i*onceCaptureSize+k] = searchResultLoop[k];
        	}
        }
        //実際の処理回数で割り当てる
        progress = (float)(100.0 * (i + 1) /nloop);
        if(progressbar != null) {
        	progressbar.progress = (int)((progress + 100.0f*(float)nowLoop) / (float)processLoop);
	        // The title shows 1+nowLoop out of processLoop, with the channel name below it.
	        progressbar.titleLabel.setText(PropertyList.getDataFromDB + (1 + nowLoop) + "/" + processLoop);
	        progressbar.titleLabel2.setText(channel);
	        // A stop request ends the export and returns false.
	        if(progressbar.isStop == true)  return false;
        }
      }
        //最後だけ、そのときの再生データの終端までしか処理しない
      if(amari > 0) {
            // The remainder starts right after the last full chunk; when there was no full chunk,
            // it creates the file instead.
            nextTime = new Date (captureStartDate.getTime()
			    + nloop * onceCaptureSize * 1000L * dbproperty.getSamplingTime()[layer]);
            if(nloop == 0) {
                if(tfbf.make(binFileName,nextTime ,dbproperty.getSamplingTime()[layer],getdata(channel,nextTime,amari,layer)) == false) return false;
            }
            else if(tfbf.add(binFileName, getdata(channel,nextTime,amari,layer))== false) return false;

            if(dataholder!=null){  // 検索条件があれば ここで 検索結果を保持
            	// Copies only when both arrays have the expected lengths; otherwise it prints an
            	// error and the export continues.
            	if(searchResult.length==totalSize && searchResultLoop.length==amari){
            	for(int k =0;k<amari;k++){
            		searchResult[nloop*onceCaptureSize+k] = searchResultLoop[k];
            	}
            	}else System.out.println("Error in dataToBin");
            }

            progress = 100.0f;
            if(progressbar != null) {
            	progressbar.progress = (int)((progress + 100.0f*(float)nowLoop) / (float)processLoop);
	        if(progressbar.isStop == true)  return false;
            }
      }

        return true;
  }

  temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

  /**
   * Sample count for the range from dataNumberCounter, or -1 when no database file is selected or
   * the range is rejected.
   */
  public int checkDataCount(Date start, Date end,int selectedLayer){
      if(dnc.isSelectedDB()){
        return dnc.getDataNumber(start,end,selectedLayer);
      }
      return -1;
  }



  /**
   * String型で渡された年月日から，Date型に変換して返します．
   * もしパラメータが異常である場合，nullを返します．
   * @param date 年月日，時刻をstring型で表したもの．yyyy MM/dd HH:mm:ssの形で記述する．
   */
  private Date stringToDate(String date){
    try{
      if(date==null){
        return null;
      }else{
        // 日付を分解して，Date型を定義する
        int year, month, day, hour, min, sec;
        String dateString;
        // Space, slash and colon separate the six numbers; extra tokens are ignored, and a missing
        // or non-numeric token gives null.
        StringTokenizer st = new StringTokenizer(date," /:");
        year = month = day = hour = min = sec = 0;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           year = Integer.parseInt(dateString);
        }else return null;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           // GregorianCalendar counts months from 0.
           month = Integer.parseInt(dateString)-1;
        }else return null;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           day = Integer.parseInt(dateString);
        }else return null;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           hour = Integer.parseInt(dateString);
        }else return null;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           min = Integer.parseInt(dateString);
        }else return null;

        if(st.hasMoreTokens()){
           dateString = st.nextToken();
           sec = Integer.parseInt(dateString);
        }else return null;

        return (new GregorianCalendar(year,month,day,hour,min,sec)).getTime();
      }
    }catch(NumberFormatException nfe){
      return null;
    }
  }

  /**
   * Manual run that exports four months of one channel at layer 0 from a fixed database file into
   * test.bin.
   */
  public static void main(String []argv) throws IOException {
      String dbFile = "d:\\pleasure2.0\\location\\10years.plsloc";
      //LocationなDB

      dataToBinFile dtbfile = new dataToBinFile();
      Date start =  dtbfile.stringToDate("1999 1/1 0:00:00");
      Date end = dtbfile.stringToDate("1999 5/1 0:00:00");
      String channel = "CA-1";

      dtbfile.setDB(dbFile);
      dtbfile.makeBinFile(channel,start,end,0,"test.bin");

  }


}
