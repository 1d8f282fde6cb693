/*
 * Appends sampled float values for one tag to a layered ring database described by a plsloc file,
 * and keeps the coarser averaged layers and the database time logs in step. A caller loads the
 * database with setDataBase or the one-argument constructor, then sets the time of the first value
 * with setWriteStartDate, then calls addData; addData fails with a dialog when no start time is
 * set. addData maps the start time to a slot in layer 0 and writes the raw values there. It then
 * folds each value into a per-layer running total, count, max and min kept in the tag's storage
 * file, flushing each finished bucket's average, min and max into the layer files. Finally it
 * advances the last-time log and, when the raw write ran past the ring's end, shifts the other
 * tags' rings and the database start time.
 */
package agc.dbController;

import agc.tool.accessdatabase.dBProp;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/*
    setWriteStartDate() : 書き込み開始日を設定する
    addData() : 引数のデータを追加する
*/
public class WriteDataToDB{
    //データベースの読み込みクラス
    public dBProp dbprop = new dBProp();

    //PLSLOCファイル名
    public String plslocFileName = null;
    //書き込むデータの最初の日付
    public Date writeStartDate = null;
    /**
     * True while addData places data[j] in consecutive slots; the three-argument addData clears it
     * so the slots come from inc instead.
     */
    private boolean isContinuous = true;
    /**
     * Slot offsets from the write position, one per value, read only when isContinuous is false.
     */
    private int [] inc = null;

    /**
     * Helpers shared by every addData call: ring writes, time log files, byte order, and the
     * per-tag storage record file.
     */
    addDataToRingDataFile adddata = new addDataToRingDataFile();
    TimeInfoFileWriter timeinfowriter = new TimeInfoFileWriter();
	EndianTranslator endiantranslator = new EndianTranslator();
    StorageWriter storagewriter = new StorageWriter();
	private boolean debug = false;

    public WriteDataToDB(){}
    public WriteDataToDB(String plslocFile){
        setDataBase(plslocFile);
    }
    //plsloc ファイルを設定する
    public boolean setDataBase(String plslocf){
        plslocFileName = plslocf;
        // The file name is kept even when dbprop fails to load it; the returned boolean is the
        // caller's only sign of failure.
        return dbprop.setDataBase(plslocf);
    }
    //書き込む最初のデータの日時を設定する
    public void setWriteStartDate(Date date){
        writeStartDate = date;
    }
    /**
     * Parses "year/month/day hour:minute:second"; space, slash and colon all split tokens and runs
     * of them count as one, so the two-space output of dateToString parses too. All six fields are
     * required: fewer returns false and leaves writeStartDate as it was, and tokens after the
     * sixth are ignored.
     */
    public boolean setWriteStartDate(String starttime){
        int year = 1900,
              month = 1,
              day = 1,
              hour = 0,
              minute = 0,
              second = 0;
        
        StringTokenizer stk = new StringTokenizer(starttime," /:");
        //書き込む最初のデータの 日時データ（開始日） をかき込む
        try{
            if(stk.hasMoreTokens()){
                year = Integer.parseInt(stk.nextToken());
                if(stk.hasMoreTokens()){
	                month = Integer.parseInt(stk.nextToken());
	                if(stk.hasMoreTokens()){
		                day = Integer.parseInt(stk.nextToken());
		                if(stk.hasMoreTokens()){
			                hour = Integer.parseInt(stk.nextToken());
			                if(stk.hasMoreTokens()){
				                minute = Integer.parseInt(stk.nextToken());
				                if(stk.hasMoreTokens()){
					                second = Integer.parseInt(stk.nextToken());
				                } else {
				                    return false;
				                }
			                } else {
			                    return false;
			                }
		                } else {
		                    return false;
		                }
	                } else {
	                    return false;
	                }
                } else {
                    return false;
                }
            } else {
                return false;
            }
            // Month is made zero-based for GregorianCalendar, which is lenient, so out-of-range
            // fields roll over (2002/13/1 becomes January 2003); the default time zone is used.
            GregorianCalendar fcal = new GregorianCalendar(year,month-1,day,hour,minute,second);
            writeStartDate = fcal.getTime();
            return true;
        }catch(NumberFormatException nfe){
            // A non-numeric field clears any earlier start date, so addData refuses to write until
            // a valid one is set.
            writeStartDate = null;
	        System.out.println(nfe.toString());
            return false;
        }
    }
    //書き込む最初のデータの 日時データ（開始日時） をかき込む
    //msec : 開始日時に加算するミリ秒
    public boolean setWriteStartDate(String starttime,int msec){    
        if(setWriteStartDate(starttime)){
            // The offset is applied only after a successful parse: "2002/12/15 17:00:00" with msec
            // 1500 gives 17:00:01.5.
            writeStartDate.setTime( writeStartDate.getTime()+msec );
            return true;
        }
        return false;
    }
	public boolean isBigEndian(){
		return dbprop.isBigEndian;
	}
    /**
     * Converts a time to a slot index in layer 0 counted from the database start, where step is
     * the layer-0 sampling time in seconds. Returns -1 in millisecond mode, which addData reports
     * as past data.
     */
    private int getDataPosition(Date newdata,int step){
        if(dbprop.isMsec == true) return -1;
        //データのスタート位置をサンプリングタイムで取得
        int xxx = dbprop.samplingTimeOfLayer[0],
            yyy;
        // The loop leaves yyy as the largest power of ten dividing the sampling time: 60 gives 10
        // (60 mod 10 is 0), 15 gives 10 then 1, 300 gives 100.
        do{
            yyy = (int)( Math.pow(10,Math.floor(Math.log(xxx)/Math.log(10)+1 ) ) /10 );
            xxx = xxx - xxx/yyy*yyy;
        } while(xxx > 0);

        long yyyy = dbprop.startDateOfDataBase.getTime();
        //秒からミリ秒へ繰り上げ・繰り下げの処理
        yyy = yyy * 1000;
        // Both times are cut down to a multiple of that power of ten in milliseconds, so seconds
        // below the sampling grain do not shift the slot.
        yyyy = yyyy / yyy * yyy;

        // Example: a 60 s step makes the grain 10000 ms; a start of 12:00:03 and a newdata of
        // 12:05:07 become 12:00:00 and 12:05:00, so 300 s / 60 gives slot 5. A time less than half
        // a step before the start still rounds to 0, not to a negative slot.
        long xxxx = newdata.getTime();
        //四捨五入して、データの位置を返す。
        return (int)Math.round( ( xxxx / yyy *yyy - yyyy )/1000.0/step );
    }

    /**
     * Working state of addData, overwritten on every call: timing marks, and for each layer the
     * storage record (address of the bucket being filled, running total, count, max, min) plus the
     * ratio of its sampling time to layer 0's.
     */
    Date beginTime;
    Date endTime;
    StorageReader storagereader;
    int[] storageAddress;
    float[] storageTotal;
    int[] storageNumber;
    float[] storageMax;
    float[] storageMin;
    int[] layerMagnification;
    int AveIntAdd;
    float[] orgData;
    float aveData;
    File file;
    File minfile;
    File maxfile;


    /**
     * Gap mode: data[j] goes to slot writePos + inc[j], so inc needs at least data.length entries;
     * the last-time update takes inc[data.length-1] as the latest slot.
     */
    public boolean addData(float [] data,String key,int [] inc){
        isContinuous = false;
        this.inc = inc;
        return addData(data, key);
    }

    //データを追加する
    public boolean addData(float [] data,String key){
    	// The copy is what the layer averaging reads, while the raw write uses data itself.
    	orgData = new float[data.length];
    	for(int i=0;i<data.length;i++){
    		orgData[i] = data[i];
	    }
        beginTime = new Date();
	    //書き込みを開始する日時が正しく登録されているかどうかをチェック
        if(writeStartDate == null){
            Toolkit.getDefaultToolkit().beep();
	        JOptionPane.showMessageDialog(null,"Write start date is not designated. Please set in setWriteStartDate method.","Error",JOptionPane.ERROR_MESSAGE);
	        return false;
        }

        //タイムログを作成
    	file = new File(dbprop.timeInfoFileName);
    	// On the first write to a new database the time-info file is created with writeStartDate
    	// as the database start, so all later slot positions are counted from this first write.
    	if(!file.exists()){
	    	timeinfowriter.setFileName(dbprop.timeInfoFileName);
	    	retval = timeinfowriter.writeDate(dateToString(writeStartDate),dbprop.samplingTimeOfLayer[0],20000,isBigEndian());
	    	if(!retval){
                Toolkit.getDefaultToolkit().beep();
	    	    JOptionPane.showMessageDialog(null,dbprop.timeInfoFileName + " Making error in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
		    	return false;
	    	} else {
		    	// dbprop is set by hand because the file just written is not reloaded here.
		    	dbprop.startDateOfDataBase = writeStartDate;
	    	}
    	}

        //STORAGE 0 ファイルが存在しなければ作成
    	file = new File(dbprop.dataBaseDirectory,"db");
        file = new File(file.getAbsolutePath(),key);
        // A new tag gets a storage file with one record per layer before anything is written.
        if(file.exists()==false){
        	storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);
        	if(!storagewriter.initialize(dbprop.getSamplingTime().length)){
        	    Toolkit.getDefaultToolkit().beep();
	            JOptionPane.showMessageDialog(null,file.getAbsolutePath() + " Making error in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
		        return false;
	        }
        }
        endTime = new Date();
        System.out.println("プレチェック "+(endTime.getTime()-beginTime.getTime())+"ミリ秒");
        beginTime = new Date();

        /***  生データ書き込み開始  ***/
        //どの層を平均化しているかの宣言
        int i=0;
        //データベースの存在しているか調べ、ファイルが存在しているか調べる
        file = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
        file = new File(file.getAbsolutePath(),key);
        // Only a tag whose layer-0 file already exists is written; otherwise the final else branch
        // reports it and returns false.
        if(file.exists()){
            //データを溜め込む
            //データの書き込み位置を計算
            int writePos = getDataPosition(writeStartDate,dbprop.samplingTimeOfLayer[i]);
	        // Negative means more than half a step before the database start, or millisecond mode.
	        if(writePos<0){
                Toolkit.getDefaultToolkit().beep();
	            JOptionPane.showMessageDialog(null,"過去のデータです。","Error",JOptionPane.ERROR_MESSAGE);
		        return false;
	        }
            //データの書き込みをおこなう
            int dataNum = 0;
            adddata.setBigEndian(dbprop.isBigEndian);
            // writeData returns a negative count on failure; a positive count is how far the write
            // ran past the ring's end, used after the time logs to shift the other tags.
            if(isContinuous){
                dataNum = adddata.writeData(file.getAbsolutePath(),writePos,data);
            } else {
                dataNum = adddata.writeData(file.getAbsolutePath(),writePos,data, inc);
            }
            if(dataNum < 0){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,"Data add error in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }
            endTime = new Date();
            System.out.println("生データ書き込み "+(endTime.getTime()-beginTime.getTime())+"ミリ秒");
            beginTime = new Date();
            
    		// One entry per layer: layer 0 holds raw samples, layers 1 and up hold averages.
    		int IntervalNumMax = dbprop.getSamplingTime().length;

            /***  平均化データ書き込み開始  ***/
            //ストレージ情報をメモリに移す
        	file = new File(dbprop.dataBaseDirectory,"db");
            file = new File(file.getAbsolutePath(),key);
        	storagereader = new StorageReader(file.getAbsolutePath(),dbprop.isBigEndian);
            storageAddress = new int[ IntervalNumMax ];
            storageTotal = new float[ IntervalNumMax ];
            storageNumber = new int[ IntervalNumMax ];
            storageMax = new float[ IntervalNumMax ];
            storageMin = new float[ IntervalNumMax ];
            layerMagnification = new int[ IntervalNumMax ];
            for(i=0;i<IntervalNumMax;i++){
            	if(i==0){
            	    layerMagnification[i] = 1;
            	} else {
            	    // Example: layer 0 every 60 s and layer 2 every 3600 s give a magnification of
            	    // 60, so 60 raw slots fold into one averaged slot.
            	    layerMagnification[i] = dbprop.samplingTimeOfLayer[i] / dbprop.samplingTimeOfLayer[0];
            	}
            	//ストレージ情報読み込み
                if(!storagereader.read(i)){
                    Toolkit.getDefaultToolkit().beep();
	                JOptionPane.showMessageDialog(null,file.getAbsolutePath() + " Storage file read error in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
		            return false;
	            }
                // These records carry the bucket still being filled by the previous call, so one
                // average can span several addData calls.
                storageAddress[i] = storagereader.address;
                storageTotal[i] = storagereader.total;
                storageNumber[i] = storagereader.number;
                storageMax[i] = storagereader.max;
                storageMin[i] = storagereader.min;
            }
            endTime = new Date();
            System.out.println("平均データプレチェック "+(endTime.getTime()-beginTime.getTime())+"ミリ秒");
            // Layer 0 is skipped here because its values were written raw above.
            for(i=1;i<IntervalNumMax;i++){
                beginTime = new Date();
                file = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                file = new File(file.getAbsolutePath(),key);
                minfile = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                minfile = new File(minfile.getAbsolutePath(),"min");
                minfile = new File(minfile.getAbsolutePath(),key);
                maxfile = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                maxfile = new File(maxfile.getAbsolutePath(),"max");
                maxfile = new File(maxfile.getAbsolutePath(),key);
                for(int j=0;j<orgData.length;j++){
                    // Values at or below -9999, the missing-value mark also used for empty
                    // averages, never enter totals, min or max.
                    if(orgData[j]<=-9999.0){
                        continue;
                    }
                    if(isContinuous){
	                    // (a - a % m) / m equals integer division a / m for non-negative a:
	                    // writePos 25, j 3 and magnification 10 give slot 28, bucket 2.
	                    AveIntAdd = (writePos + j - (writePos+j)%layerMagnification[i]) / layerMagnification[i];
                    } else {
                    	AveIntAdd = (writePos + inc[j] - (writePos+inc[j])%layerMagnification[i]) / layerMagnification[i];
                    }
                    // A bucket equal to dataDrawSizeOfLayer still passes; only a larger one stops
                    // the write.
                    if(AveIntAdd > dbprop.dataDrawSizeOfLayer[i]) {	//範囲外に達していないか調べる
                        Toolkit.getDefaultToolkit().beep();
	                    JOptionPane.showMessageDialog(null,"DBWriter reached at DB end. in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
	                    return false;
                    }
                    // A different bucket means the stored one is complete: its average, min and
                    // max are written at the old address and the record restarts from this value.
                    if(storageAddress[i] != AveIntAdd){	//ストレージ位置に変化が無いか調べる
                        //平均値への情報の書き込み位置が変化しているとき
                        //ストレージ情報から平均値を取り出す
                        if( storageNumber[i]>0 ){
                            // A bucket with no counted values is written as an average of -9999,
                            // the missing-value mark.
                            aveData = storageTotal[i] / storageNumber[i];
                        } else {
                            //元データが無かったときの処理
                            aveData = -9999.0f;
                        }
                        int avedataNum = 0;
                        avedataNum = adddata.writeData(file.getAbsolutePath(),storageAddress[i],aveData);
                        adddata.writeData(minfile.getAbsolutePath(),storageAddress[i],storageMin[i]);
                        avedataNum = adddata.writeData(maxfile.getAbsolutePath(),storageAddress[i],storageMax[i]);	//データの書き込み
                        if(avedataNum < 0){
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,"Layer Data Writing error. in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        storageAddress[i] = AveIntAdd;
                        storageTotal[i] = 0;
                        storageNumber[i] = 0;
                        // Max and min start from the new value, so the comparisons below leave
                        // them unchanged for it.
                        storageMax[i] = orgData[j];
                        storageMin[i] = orgData[j];
            		}
            		//ストレージ情報に書き込む
                    storageTotal[i] = storageTotal[i] + orgData[j];
                    storageNumber[i] = storageNumber[i] + 1;
                    if(storageMax[i] < orgData[j]){
                        storageMax[i] = orgData[j];
                    }
                    if(storageMin[i] > orgData[j]){
                        storageMin[i] = orgData[j];
                    }
                }
                endTime = new Date();
        		System.out.println(i+"階層平均データ "+(endTime.getTime()-beginTime.getTime())+"ミリ秒");
            }

            //storageデータを保存
            beginTime = new Date();
        	file = new File(dbprop.dataBaseDirectory,"db");
            file = new File(file.getAbsolutePath(),key);
        	storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);
        	// Saving the records lets the next call continue the unfinished buckets.
        	storagewriter.make(
                storageAddress,
                storageTotal,
                storageNumber,
                storageMax,
                storageMin
            );
            
            //最終時刻ログ時刻をチェック
            file = new File(dbprop.lastTimeInfoFileName);
            // dbprop is reloaded from the time files before latestDateOfDataBase is compared.
            if(file.exists()){
	            //ファイルが存在すれば、読み込み、最新の時刻を更新する
	            dbprop.timeInfoLoader();
                // The last slot written is writePos + data.length - 1, or writePos plus the last
                // inc; seconds become milliseconds. Example: start 17:00:00, 60 s step, writePos 5
                // and ten values give slot 14, 840 s later, 17:14:00.
                if(isContinuous){
                    newlastdate.setTime(
                        dbprop.startDateOfDataBase.getTime() + (writePos+data.length-1)*dbprop.samplingTime*1000L
                    );
                } else {
                    newlastdate.setTime(
                        dbprop.startDateOfDataBase.getTime() + (writePos+inc[data.length-1])*dbprop.samplingTime*1000L
                    );
                }
                // The log only moves forward: rewriting older slots keeps the recorded latest
                // time.
                if(dbprop.latestDateOfDataBase.getTime() < newlastdate.getTime() ){
			       timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
				    if(dbprop.isMsec) retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime*1000,20000,isBigEndian());
			        else retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime,20000,isBigEndian());
			       if(!retval){
                       Toolkit.getDefaultToolkit().beep();
	                   JOptionPane.showMessageDialog(null,"Last time date writing error. in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
				       return false;
			       }
	            }
            } else {
			    timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
			    // In millisecond mode the sampling time is added as milliseconds directly, and
			    // passed to the log times 1000.
			    if(dbprop.isMsec){
			        newlastdate.setTime(
                        dbprop.startDateOfDataBase.getTime() + (writePos+data.length-1)*dbprop.samplingTime
                    );
				    retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime*1000,20000,isBigEndian());
			   } else {
				    newlastdate.setTime(
                        dbprop.startDateOfDataBase.getTime() + 1000L*(writePos+data.length-1)*dbprop.samplingTime
                    );
				    retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime,20000,isBigEndian());
                }
			    if(!retval){
                    Toolkit.getDefaultToolkit().beep();
				    JOptionPane.showMessageDialog(null,"Last time date writing error. in agc.dbController.WriteDataToDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
				    return false;
			    }
            }
            // The write ran past the ring's end by dataNum values (its start address moved on): the
            // start in time.inf and the rings of the other tags move on by as many.
            if(dataNum > 0){
                String[] tags = dbprop.getTagName();
                for(int t=0;t<tags.length;t++){
                    file = new File(new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[0]),tags[t]);
                    // The written tag is skipped because its own ring already moved during the raw
                    // write.
                    if(!tags[t].equals(key) && file.exists()) adddata.moveAddress(file.getAbsolutePath(),dataNum);
                }
                // Example: dataNum 3 with a 60 s layer-0 step moves the start 180 s later, keeping
                // slot numbers aligned with the shifted rings.
                dbprop.startDateOfDataBase = new Date(dbprop.startDateOfDataBase.getTime() + dataNum*(long)dbprop.samplingTimeOfLayer[0]*1000);
                timeinfowriter.setFileName(dbprop.timeInfoFileName);
                timeinfowriter.writeDate(dateToString(dbprop.startDateOfDataBase),dbprop.samplingTimeOfLayer[0],20000,isBigEndian());
            }

        } else {
	        // Reached when the tag has no layer-0 file.
	        System.out.println(file.getAbsolutePath() + " not found.");
	        Toolkit.getDefaultToolkit().beep();
	        JOptionPane.showMessageDialog(null,"過去のデータです。",file.getAbsolutePath() + " not found.",JOptionPane.ERROR_MESSAGE);
	        return false;
        }
        // Back to consecutive mode for the next call.
        isContinuous = true;
        endTime = new Date();
        System.out.println("事後処理 "+(endTime.getTime()-beginTime.getTime())+"ミリ秒");
        return true;
    }

    /**
     * Shared scratch for the last-time computation and for the result of the latest time-log
     * write.
     */
    Date newlastdate = new Date();
    boolean retval = false;

	/**
	 * Formats in local time as "year/month/day  hour:mm:ss" with two spaces, month, day and hour
	 * unpadded, minutes and seconds zero-padded, e.g. "2002/12/15  17:05:03"; setWriteStartDate
	 * accepts this form back.
	 */
	private String dateToString(Date date){
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int date1= date.getDate();
		int hours = date.getHours();
		String datestring = year+"/"+month+"/"+date1+"  "+hours+":";
		int minutes = date.getMinutes();
		if(minutes < 10) datestring = datestring + "0"+minutes+":";
		 else datestring = datestring + minutes+":";
		int seconds = date.getSeconds();
		if(seconds < 10) datestring = datestring + "0"+seconds;
		 else datestring = datestring + seconds;

		return datestring;
	}

        //テスト
	public static void main(String [] args){
    	// Manual test: loads a sample database, sets the start time and writes 10000 sine values
    	// of amplitude 4 to tag Da1 in consecutive mode.
    	String dstring2 = "2002/12/15 17:00:00";
		String plslocname = "c:\\Program files\\Pleasure Server 3.0\\location\\sample.plsloc";
	    WriteDataToDB adddata= new WriteDataToDB();
	    adddata.setDataBase(plslocname);
	    boolean retval2 = adddata.setWriteStartDate(dstring2);
        if(retval2==false){
           System.out.println("Format error :"+ dstring2);
           return;
        }
	    float [] data = new float[10000];
	    int [] inc = new int[data.length];
	    for(int i=0;i<data.length;i++){
		    // The factor is pi/10, so the sine repeats every 20 samples.
		    data[i] = (float)Math.sin(0.3141592653589793 * i)*4;
            if(i==0){
                inc[i] = 0;
            } else {
                if( (i % 3) == 0) {
                    inc[i] = inc[i-1]+2;
                } else {
                    inc[i] = inc[i-1]+1;
                }
            }
        }
	    if(!adddata.addData(data,"Da1")){
		    System.out.println("Write Error");
	    }

        System.exit(1);
	}
}
