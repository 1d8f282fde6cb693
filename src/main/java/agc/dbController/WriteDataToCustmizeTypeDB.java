/*
 * Writes one tag's float samples into a layered time-series database whose paths, layer sampling
 * times and byte order come from dbprop, which setDataBase must load first. addData writes raw
 * values to the top layer, then groups them into buckets for each lower layer and writes each
 * finished bucket's average, min and max to that layer's own files. The running per-layer totals,
 * counts, min, max and bucket address are kept in a storage file under db/<tag>; each call reads
 * them, updates them and saves them back, so buckets can span calls. The time info file is created
 * on the first write, and the last-time file moves forward after each write. Failures return false
 * and are usually reported either through errorCode and errorString (silent mode) or through a
 * beep and an error dialog.
 */
package agc.dbController;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

//Endianタイプに準じた変換機能付きのタイムデータファイル作成
//Endianタイプに準じた変換機能付きのタグデータ書き込み
public class WriteDataToCustmizeTypeDB {
    /**
     * When true, failures set errorCode and errorString instead of beeping and opening a modal
     * dialog, so writes can run with no user present.
     */
    public boolean isSilentMode = false;
    /**
     * Set only in silent mode, to a code from 201 to 211 naming the failed step; this class never
     * clears it, so it keeps the last failure.
     */
    public int errorCode = 0;
    public String errorString = "";
    public dBProp dbprop = new dBProp();
    public String plslocFileName = null;
    /**
     * Used only when the time info file does not exist yet, as the default start date of the
     * database.
     */
    public Date timeInfoDate = null;
    public int writeStartAddress = 0;
    /**
     * True means data[k] goes to address writeStartAddress+k; false means
     * writeStartAddress+inc[k], so inc must then have at least data.length entries.
     */
    private boolean isContinuous = true;
    private int[] inc = null;
    /**
     * When true, the first write shows a modal dialog so the user can accept or change the
     * database start date.
     */
    public boolean isConfirmStartDateWhenFirstDataWriting = true;
    /**
     * These helpers all receive dbprop's byte order before they read or write.
     */
    addDataToRingDataFileR adddata = new addDataToRingDataFileR();
    TimeInfoFileWriter timeinfowriter = new TimeInfoFileWriter();
    EndianTranslator endiantranslator = new EndianTranslator();
    StorageWriter storagewriter = new StorageWriter();
    private boolean debug = false;
    SimpleDateFormat sdf;

    public WriteDataToCustmizeTypeDB() {
        // The look and feel is set before any dialog this class may create later.
        setLookAndFeel(3);
    }

    public WriteDataToCustmizeTypeDB(String filename){
        setLookAndFeel(3);
        setDataBase(filename);
    }

    public void setConfirmStartDateWhenFirstDataWriting(boolean s){
        isConfirmStartDateWhenFirstDataWriting =s;
    }

    public void setSilentMode(boolean mode) {
        isSilentMode = mode;
    }

    public boolean setDataBase(String plslocFileName){
        // The name is stored even when dbprop rejects the file; the return value is dbprop's
        // result.
        this.plslocFileName = plslocFileName;
        return dbprop.setDataBase(plslocFileName);
    }

    public boolean setTimeInfoDate(Date date){
        // A null date is rejected and leaves any earlier date in place.
        if(date == null)return false;
        timeInfoDate = date;
        return true;
    }

    public boolean setTimeInfoDate(String dateInfo){
        // The string must match PropertyList.defaultDateFormat.
        sdf = new SimpleDateFormat(PropertyList.defaultDateFormat);
        try{
            timeInfoDate = sdf.parse(dateInfo);
            return true;
        }catch(ParseException ex){
            // A parse failure also clears a date set earlier, so a first write without
            // confirmation then falls back to the current time.
            timeInfoDate = null;
            System.out.println(ex.toString() + "in WriteDataToDB2");
            return false;
        }
    }

    public boolean isBigEndian(){
        return dbprop.isBigEndian;
    }

    /**
     * inc holds each sample's offset from writeStartAddress, which allows gaps; for example, start
     * 10 with inc {0,2,5} writes addresses 10, 12 and 15.
     */
    public boolean addData(int writeStartAddress, float[] data, String tagName, int[] inc){
        isContinuous = false;
        this.inc = inc;
        return addData(writeStartAddress,data,tagName);
    }

    /**
     * Collects the buckets finished during one call for one lower layer; it is cleared before each
     * layer.
     */
    BufferingMinMaxAverageInc buffer = new BufferingMinMaxAverageInc();
    StorageReader storagereader;
    /**
     * Per-layer accumulator state, indexed by layer number, is loaded from the storage file and
     * written back after averaging; index 0 is loaded but only layers 1 and up are updated.
     */
    int[] storageAddress;
    float[] storageTotal;
    int[] storageNumber;
    float[] storageMax;
    float[] storageMin;
    int[] layerMagnification;
    int AveIntAdd;
    /**
     * Private copy of the caller's samples, used for averaging and for the last-time calculation.
     */
    float[] orgData;
    float aveData;
    File file,minfile,maxfile;

    public boolean addData(int writeStartAddress, float[] data, String tagName){
        this.writeStartAddress = writeStartAddress;
        orgData = new float[data.length];
        System.arraycopy(data,0,orgData,0,data.length);

        /* writeStartAddressの異常チェック（負数になると落ちる）*/
        if(writeStartAddress < 0){
            // A negative address is rejected before any file is created or changed.
            if(isSilentMode){
                errorCode = 201;
                errorString = "書き込み指定アドレスに負の値が代入されました。";
            }else{
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,"Write start address is negative value.","Error",JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }

        /* Data Base内にデータ書き込みのための環境を整える。*/
        /********** STEP0 DBに時刻情報ファイルがあるかをチェックして無ければ作成する **********/
        file = new File(dbprop.timeInfoFileName);
        // The time info file fixes which date address 0 stands for, so it is written only once, on
        // the first write.
        if(!file.exists()){
            timeinfowriter.setFileName(dbprop.timeInfoFileName);
            Date startdate = timeInfoDate;
            // With confirmation on, dateToString reads timeInfoDate to fill the dialog, so it has
            // to be set before the first write.
            if(isConfirmStartDateWhenFirstDataWriting){
                StartDateSelectionDialog dialog=new StartDateSelectionDialog(null,true);
                dialog.designateDate = timeInfoDate;
                dialog.DefaultDateInfoLabel.setText("DB書き込み先頭日時="+dateToString(timeInfoDate));
                dialog.DesignateDateTextField.setText(dateToString(timeInfoDate));
                dialog.setVisible(true);
                // Cancelling leaves the database unchanged; in silent mode this is error 202.
                if(dialog.isCancelButtonPushed){
                    if(isSilentMode){
                        errorCode = 202;
                        errorString = "";
                    }
                    return false;
                }
                else if(dialog.DefaultModeJRadioButton.isSelected())startdate = timeInfoDate;
                else
                    startdate = dialog.designateDate;
            }else{
                // 起動日付が指定されない場合にはカレントとする
                if(timeInfoDate == null)startdate = new Date();
                else{
                    System.out.println("timeInfoDate is already setted.");
                }
            }
            // The start date is written with the top layer's sampling time and the file's byte
            // order.
            retval = timeinfowriter.writeDate(
                    dateToString(startdate),
                    dbprop.samplingTimeOfLayer[0],20000,isBigEndian()
                    );
            if(retval == false){
                if(isSilentMode){
                    errorCode = 203;
                    errorString = "時刻データの書き込みに失敗しました。";
                }else{
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,dbprop.timeInfoFileName + " Making error in agc.dbController.WriteDataToDB2.addData method","Error",JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
            //起動日付として変更
            dbprop.startDateOfDataBase = startdate;
        }

        /********** STEP2 タグのStorageファイルがあるかをチェックして無ければ作成する **********/
        file = new File(dbprop.dataBaseDirectory,"db");
        file = new File(file.getAbsolutePath(),tagName);
        // A new storage file is set up with one accumulator record per layer.
        if(!file.exists()){
            storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);
            if(storagewriter.initialize(dbprop.getSamplingTime().length) == false){
                if(isSilentMode){
                    errorCode = 204;
                    errorString = "Storageデータの書き込みに失敗しました。";
                }else{
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,file.getAbsolutePath() + " Making error in agc.dbController.WriteDataToDB2.addData method","Error",JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
        }

        /********** STEP3 最上位Layerへのデータ書き込み処理 **********/
        file = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[0]);
        file = new File(file.getAbsolutePath(),tagName);
        int writeResult=0;
        // The top-layer tag file must already exist; this method never creates it, and if it is
        // missing the call fails with 207.
        if(file.exists()){
            //データ書き込み処理
            // byte order translate
            adddata.setBigEndian(dbprop.isBigEndian);
            int eof = 0;
            // A continuous write passes the layer's draw size with end pointer 0; an offset write
            // passes inc instead.
            if(isContinuous){
                writeResult = adddata.writeData(file.getAbsolutePath(),
                                   dbprop.dataDrawSizeOfLayer[0],
                                   eof, /* EndOfPointerを指定 */
                                   writeStartAddress,
                                   data);
            }else{
                writeResult = adddata.writeData(file.getAbsolutePath(),
                                   writeStartAddress,
                                   data,
                                   inc
                                   );

            }
            if(writeResult < 0){
                if(isSilentMode){
                    errorCode = 206;
                    errorString = "データ書みエラー";
                }else{
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,"Data add error in agc.dbController.WriteDataToDB2.addData method","Error",JOptionPane.ERROR_MESSAGE);
                }
                return false;
            }
            // Writing Data to Next Layer
            int layerNo = dbprop.getSamplingTime().length;
            /* Storageファイルを読み取り、順次平均化したデータを書き込んでいく */
            file = new File(dbprop.dataBaseDirectory,"db");
            file = new File(file.getAbsolutePath(),tagName);
            storagereader = new StorageReader(file.getAbsolutePath(),dbprop.isBigEndian);
            storageAddress = new int[layerNo];
            storageTotal = new float[layerNo];
            storageNumber = new int[layerNo];
            storageMax = new float[layerNo];
            storageMin = new float[layerNo];
            layerMagnification = new int[layerNo];
            // The ratio uses integer division; top 10 and layer 60 give 6, while 10 and 25 give 2.
            for(int i=0;i<layerNo;i++){
                if(i == 0){
                    //最上位レイヤの倍率は１となる
                    layerMagnification[i] = 1;
                }else{
                    //サンプリング時間の比から倍率を求める
                    layerMagnification[i] = dbprop.samplingTimeOfLayer[i]/dbprop.samplingTimeOfLayer[0];
                }
                //Storageファイルを読み取る
                if(storagereader.read(i) == false){
                    if(isSilentMode){
                        errorCode = 208;
                        errorString = "";
                    }else{
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,file.getAbsolutePath() + " Storage file read error in agc.dbController.WriteDataToCustmizeDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
                storageAddress[i] = storagereader.address;
                storageTotal[i] = storagereader.total;
                storageNumber[i] = storagereader.number;
                storageMax[i] = storagereader.max;
                storageMin[i] = storagereader.min;
            }

            // データの平均化をしてストレージファイル上記録し平均化データを銜えた tagファイルを保存する。
            for(int i=1;i<layerNo;i++){
                buffer.clear();

                file = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                file = new File(file.getAbsolutePath(),tagName);
                // Min and max values go to the min and max subdirectories of the layer directory,
                // under the same tag name.
                minfile = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                minfile = new File(minfile.getAbsolutePath(),"min");
                minfile = new File(minfile.getAbsolutePath(),tagName);
                maxfile = new File(dbprop.dataBaseDirectory,dbprop.dataDirectoryOfLayer[i]);
                maxfile = new File(maxfile.getAbsolutePath(),"max");
                maxfile = new File(maxfile.getAbsolutePath(),tagName);

                //データの平均化処理
                for(int k=0;k<orgData.length;k++){
                    // Samples at or below -9999 are skipped entirely: they neither open a bucket
                    // nor change the running totals.
                    if(!(orgData[k] <= -9999)){
                    if(isContinuous){
                        // This is the bucket index in layer i; for example, start 100, k=5 and
                        // magnification 6 give (105-3)/6 = 17.
                        AveIntAdd = ( (writeStartAddress+k) - ( (writeStartAddress+k) % layerMagnification[i])) / layerMagnification[i];
                    }else{
                        AveIntAdd = ( (writeStartAddress+inc[k]) - ( (writeStartAddress+inc[k]) % layerMagnification[i])) / layerMagnification[i];
                    }
                    // A bucket index beyond the layer's draw size ends the call with 209.
                    if(AveIntAdd > dbprop.dataDrawSizeOfLayer[i]){
                        if(isSilentMode){
                            errorCode = 209;
                            errorString = "";
                        }else{
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,"DBWriter reached at DB end. in agc.dbController.WriteDataToCustmizeDB.addData method","Error",JOptionPane.ERROR_MESSAGE);
                        }
                        return false;
                    }

                    // A sample in a new bucket closes the open bucket, which is then queued for
                    // writing.
                    if(storageAddress[i] != AveIntAdd){//前の書き込みアドレスと異なる
                        //前の書き込みアドレスにまでの下位データの書き込み準備
                        if(storageNumber[i] > 0){
                            // An open bucket with no samples, as after storage initialization, is
                            // written with average -9999.
                            aveData = storageTotal[i] / (float)storageNumber[i];
                        }else aveData = -9999;
                        buffer.addData(storageAddress[i],storageMin[i],aveData,storageMax[i]);
                        //書き込みアドレスなど下位データのリセット
                        storageAddress[i] = AveIntAdd;
                        storageTotal[i] = 0;
                        storageNumber[i] = 0;
                        storageMax[i] = orgData[k];
                        storageMin[i] = orgData[k];
                    }
                    //Values adding
                    storageTotal[i] += orgData[k];
                    storageNumber[i] += 1;
                    if(storageMax[i] < orgData[k])storageMax[i] = orgData[k];
                    if(storageMin[i] > orgData[k])storageMin[i] = orgData[k];
                    }

                }//for(int k=0...
                //Average make complete --- write to db file
                if(buffer.vectorToArray()){
                    //Average Data Writing.
                    eof = 0;

                    adddata.writeData(file.getAbsolutePath(),
                                      buffer.startAddress,
                                      buffer.average,
                                      buffer.inc
                                      );
                    //Min Data Writing.
                    adddata.writeData(minfile.getAbsolutePath(),
                                      buffer.startAddress,
                                      buffer.min,
                                      buffer.inc);
                    //Max Data Writing.
                    writeResult = adddata.writeData(maxfile.getAbsolutePath(),
                                               buffer.startAddress,
                                               buffer.max,
                                               buffer.inc
                                               );
                    if(writeResult < 0){
                        if(isSilentMode){
                            errorCode = 210;
                            errorString = "";
                        }else{
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,"Layer Data Writing error. in agc.dbController.WriteDataToDB2.addData method","Error",JOptionPane.ERROR_MESSAGE);
                        }
                        return false;
                    }
                }
            }// for(i=...
            file = new File(dbprop.dataBaseDirectory,"db");
            file = new File(file.getAbsolutePath(),tagName);
            // The updated accumulators are saved after all layers, so open buckets carry over into
            // the next call.
            storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);
            storagewriter.make(storageAddress,storageTotal,storageNumber,storageMax,storageMin);
            file = new File(dbprop.lastTimeInfoFileName);
            if(file.exists()){

                // The time values are reloaded so that latestDateOfDataBase matches the file.
                dbprop.timeInfoLoader();
                if(isContinuous){
                    // 1L forces long arithmetic; for example, address 0, 100 samples and sampling
                    // time 10 give the start plus 99*10*1000 ms, which is 990 seconds later.
                    newlastdate.setTime(dbprop.startDateOfDataBase.getTime() + ((1L * writeStartAddress )+ 1L * orgData.length-1) * dbprop.samplingTime * 1000);
                }else{
                    // In offset mode the last date comes from the final entry of inc.
                    newlastdate.setTime(dbprop.startDateOfDataBase.getTime() + ((1L * writeStartAddress )+ 1L * inc[orgData.length-1]) * dbprop.samplingTime * 1000);
                }
                // The last date only moves forward, so rewriting older addresses never moves it
                // back.
                if(dbprop.latestDateOfDataBase.getTime() < newlastdate.getTime()){
                    timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
                    // isMsec selects whether samplingTime*1000 or samplingTime itself is written
                    // as the interval.
                    if(dbprop.isMsec){
                        retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime*1000,20000,isBigEndian());
                    }else{
                        retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime,20000,isBigEndian());
                    }
                    if(retval == false){
                        if(isSilentMode){
                            errorCode = 211;
                            errorString = "";
                        }else{
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null, "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                        return false;
                    }
                }
            }else{
                //ファイルが存在しない場合にはファイル作成を行う
                timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
                if(dbprop.isMsec){
                    // In this branch, with isMsec set, the sample count times samplingTime is
                    // added directly as milliseconds; otherwise it is scaled by 1000.
                    newlastdate.setTime(dbprop.startDateOfDataBase.getTime() + (writeStartAddress + orgData.length-1)*dbprop.samplingTime);
                    retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime*1000,20000,isBigEndian());
                }else{
                    newlastdate.setTime(dbprop.startDateOfDataBase.getTime() + 1000L *(writeStartAddress + orgData.length-1)*dbprop.samplingTime);
                    retval = timeinfowriter.writeDate(dateToString(newlastdate),dbprop.samplingTime,20000,isBigEndian());
                }
                if(retval == false){
                    if(isSilentMode){
                        errorCode = 211;
                        errorString = "";
                    }else{
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null, "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
            }
        }else{
            //タグファイルがない場合にはエラーリターンする。
            if(isSilentMode){
                // In silent mode the path of the missing tag file is returned through errorString.
                errorCode = 207;
                errorString = file.getAbsolutePath();
            }else{
                System.out.println(file.getAbsolutePath() + " not found.");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,"データベースにタグが存在しません(WriteDataToCustomizeTypeDB)。\n"+file.getAbsolutePath(),file.getAbsolutePath() + " not found." ,JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
        // Continuous mode is restored, so the next three-argument call does not reuse this call's
        // inc.
        isContinuous = true;

        return true;
    }

    /**
     * Both fields are shared between calls and reused by every addData run.
     */
    Date newlastdate = new Date();
    boolean retval=false;
    /**
     * Builds a year/month/day string, then two spaces, then hour:minute:second; only minutes and
     * seconds are padded to two digits (minute 5 becomes "05"), and month, day and hour are not.
     */
    private  String dateToString(Date d){
        int year = d.getYear() + 1900;
        int month = d.getMonth() + 1;
        int date = d.getDate();
        int hour = d.getHours();
        int minute = d.getMinutes();
        int second = d.getSeconds();
        String dateString = year + "/" + month + "/" + date + "  " + hour + ":";
                if(minute <10)dateString += "0"+minute+":";
                else dateString += minute+":";
                if(second < 10)dateString += "0"+second;
                else dateString += second;
        return dateString;
      }

    /**
     * Tries to install the Windows look and feel for later dialogs; if that fails, the exception
     * is printed and the current look and feel stays.
     */
    void setLookAndFeel(int i){
        System.getProperties();
        try{
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }catch(UnsupportedLookAndFeelException e){
            System.out.println(e);
        }catch(ClassNotFoundException e){
            System.out.println(e);
        }catch(InstantiationException e){
            System.out.println(e);
        }catch(IllegalAccessException e){
            System.out.println(e);
        }
    }

    /**
     * A demo run: loads a database, prints its tag names and byte order, then writes 100 samples
     * to Tag-1 starting at address 0.
     */
    public static void main(String[] args){
        WriteDataToCustmizeTypeDB worker = new WriteDataToCustmizeTypeDB("c:\\Program files\\Pleasure Server 3.0\\location\\hello.plsloc");
        for(int i=0;i<worker.dbprop.tagName.length;i++){
            System.out.println(worker.dbprop.tagName[i]);
        }
        System.out.println("isBigEndian=" + worker.isBigEndian());

        // The string follows the default date format, so it serves as the start date if the time
        // info file is created.
        worker.setTimeInfoDate("2003/4/10 1:30:00");

        float[] data = new float[100];
        Random rand = new Random();
        data[0] = (float)0;
        float c =0.2f;
        // This fills data with 0 to 99, so each sample equals its own index.
        for(int i=1; i<data.length;i++){
            data[i] = i;
        }
        if(worker.addData(0,data,"Tag-1") == false){
            System.out.println("Write Error");
        }
        // The demo exits with status 1 whether or not the write succeeded.
        System.exit(1);
    }
}
