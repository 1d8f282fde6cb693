/*
 * Writes a block of float samples for one tag into a file-based, multi-layer time-series database
 * whose layout and timing come from a location file loaded into dbProp. A caller sets the
 * database, then a write start date, then calls addData. addData checks the start date and creates
 * the start-time file and the tag's storage file on first use. It maps the start date to a sample
 * address in the layer-0 ring and writes the raw values there, either at consecutive addresses or
 * at offsets the caller supplies. It then folds the same values into each higher layer's average,
 * min and max files, using per-layer running totals kept in the storage file, writes those totals
 * back and updates the last-time file. Detected failures return false, and in silent mode they set
 * errorCode and errorString instead of beeping and showing a dialog.
 */
package agc.dbController;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;


/**
 * addData keeps its working state in instance fields (orgData, the storage arrays, isContinuous,
 * inc, newlastdate, retval), so concurrent calls on one instance would share and overwrite them.
 */
public class WriteDataToDB2{


  /**
   * When true, detected errors set errorCode and errorString instead of beeping and showing a
   * dialog; the start-date confirmation dialog still appears unless
   * isConfirmStartDateWhenFirstDataWriting is false.
   */
  public boolean isSilentMode=false;

  /**
   * Code of the last detected error in silent mode, 201 to 211 as set in addData; success does not
   * reset it, so it is only meaningful after a false return.
   */
  public int errorCode=0;
  public String errorString="";

  /**
   * Holds paths, layer sampling times, endianness and the database start date once setDataBase has
   * run; addData reads it and updates startDateOfDataBase.
   */
  public dBProp dbprop = new dBProp();

  public String plslocFileName=null;

  /**
   * Time of the first element of the next addData block; addData refuses to run while it is null.
   */
  public Date writeStartDate=null;
  
  /**
   * Set to false by the three-argument addData so that raw writes and layer aggregation use inc
   * offsets instead of consecutive addresses.
   */
  private boolean isContinuous=true;
  /**
   * Per-element offsets from the start address, e.g. {0,1,2,4} puts the fourth value two slots
   * after the third; addData indexes it for every data element, so it needs at least as many
   * entries as the data.
   */
  private int[] inc=null;


  /**
   * When true, the first write into a new database opens a modal dialog to confirm or change the
   * start date written to the time-info file.
   */
  public boolean isConfirmStartDateWhenFirstDataWriting=true;

  /**
   * Helpers for the ring data files, the time-info files and the storage file; each is pointed at
   * a file and given the endianness before use.
   */
  addDataToRingDataFile adddata = new addDataToRingDataFile();
  TimeInfoFileWriter timeinfowriter = new TimeInfoFileWriter();
  EndianTranslator endiantranslator = new EndianTranslator();
  StorageWriter storagewriter = new StorageWriter();

  private boolean debug=false;

  /**
   * Rebuilt on every string parse from the shared default pattern.
   */
  SimpleDateFormat sdf;



  /**
   * Leaves dbprop unloaded; setDataBase must be called before addData.
   */
  public WriteDataToDB2(){
  }

  /**
   * Switches Swing to the Windows look and feel, then loads the database properties; the
   * setDataBase result is discarded here.
   */
  public WriteDataToDB2(String plslocFileName){
    setLookAndFeel(3);

    setDataBase(plslocFileName);
  }

  public void setConfirmStartDateWhenFirstDataWriting(boolean p){
    isConfirmStartDateWhenFirstDataWriting=p;
  }

  public void setSilentMode(boolean p){
    isSilentMode=p;
  }

  /**
   * Returns whatever dbprop.setDataBase reports for loading the location file.
   */
  public boolean setDataBase(String plslocFileName){
    this.plslocFileName=plslocFileName;
    return dbprop.setDataBase(plslocFileName);
  }


  /**
   * A null date is refused and leaves the previous start date in place.
   */
  public boolean setWriteStartDate(Date date){
     
    if(date==null){
      return false;
    }

    writeStartDate=date;
    
    return true;
  }


  /**
   * Changes the static PropertyList.defaultDateFormat, so every later string parse uses the new
   * pattern, not only this instance's.
   */
  public void setDateFormat(String p){
    PropertyList.defaultDateFormat=p;
  }


  /**
   * Parses with the pattern current at call time; on failure writeStartDate becomes null, so a
   * following addData fails with code 201.
   */
  public boolean setWriteStartDate(String dateStr){



    sdf = new SimpleDateFormat(PropertyList.defaultDateFormat);

    try{
      writeStartDate=sdf.parse(dateStr);
      return true;      
    }catch(ParseException e){
      writeStartDate=null;
      System.out.println(e.toString()+"in WriteDataToDB2");
      return false;
    }



  }


  /**
   * skipSecond is added straight to the millisecond time value, so 1000 moves the start one second
   * and 1 moves it one millisecond.
   */
  public boolean setWriteStartDate(String dateStr, int skipSecond){

    if(setWriteStartDate(dateStr)==true){

      writeStartDate.setTime(writeStartDate.getTime()+skipSecond);
        
    }else{
      
      return false;
      
    }
    
    return true;
    

  }
  public boolean isBigEndian(){
    return dbprop.isBigEndian;
  }


  /**
   * Second-based address of a date in the layer-0 ring, measured from the database start; returns
   * -1 for a millisecond database.
   */
  private int getDataPosition(Date date, int samplingTime){

    if(dbprop.isMsec)return -1;

    int baseTime=dbprop.samplingTimeOfLayer[0];
    int samplingMod=0;
    int startAddress=0;

    // samplingMod ends as the lowest nonzero decimal place of the base sampling time
    do{

      // For a base of 1500 the first pass gives 1000 and leaves 500, the second gives 100 and
      // leaves 0, so samplingMod ends at 100; a base of zero or below makes samplingMod 0 and the
      // division below throws ArithmeticException.
      samplingMod=(int)(Math.pow(10,Math.floor(Math.log(baseTime)/Math.log(10)+1))/10.0);

      baseTime-=baseTime/samplingMod*samplingMod;

    }while(baseTime>0);

    
    // Both dates are cut down to whole multiples of samplingMod seconds, and the difference in
    // seconds is divided by samplingTime and rounded; with a base and samplingTime of 10 and a
    // date 65 s after a start on a 10 s boundary, 60/10 gives address 6. A date before the start
    // gives a negative address.
    startAddress=(int)Math.round(
                         ((date.getTime()/(samplingMod*1000)*(samplingMod*1000)
                          -dbprop.startDateOfDataBase.getTime()/(samplingMod*1000)*(samplingMod*1000))/1000.0)
                          /samplingTime);

    return startAddress;

  }



  /**
   * Millisecond counterpart of the int overload; here samplingTimeOfLayer[0] and samplingTime are
   * taken as milliseconds.
   */
  private int getDataPosition(Date date, long samplingTime){


    int baseTime=dbprop.samplingTimeOfLayer[0];
    int samplingMod=0;
    int startAddress=0;

    // samplingMod ends as the lowest nonzero decimal place of the base sampling time
    do{

      samplingMod=(int)(Math.pow(10,Math.floor(Math.log(baseTime)/Math.log(10)+1))/10.0);

      baseTime-=baseTime/samplingMod*samplingMod;

    }while(baseTime>0);
    
    // Times stay in milliseconds: with a 500 ms base samplingMod is 100, and a date 1,234 ms after
    // an aligned start becomes 1,200 / 500 = 2.4, rounded to address 2.
    startAddress=(int)Math.round(
                         ((date.getTime()/samplingMod*samplingMod
                          -dbprop.startDateOfDataBase.getTime()/samplingMod*samplingMod))
                          /(double)samplingTime);

    return startAddress;


  }


  /**
   * Writes inData[i] at startAddress+inc[i] instead of consecutive slots; the same offsets decide
   * which layer bin each value joins.
   */
  public boolean addData(float[] inData, String typeName, int[] inc){
    isContinuous=false;
    this.inc=inc;

    return addData(inData, typeName);
  }


  /**
   * When false, addData leaves the last-time file untouched.
   */
  private boolean isLastTimeInfoUpdate = true;
  public void setLastTimeInfoUpdate(boolean isLastTimeInfoUpdate){
      this.isLastTimeInfoUpdate = isLastTimeInfoUpdate;
  }

  /**
   * Collects the finished summary bins of one layer; cleared at the start of each layer pass.
   */
  BufferingMinMaxAverageInc buffer = new BufferingMinMaxAverageInc();


  /**
   * Per-layer running state from the tag's storage file: address of the bin being built, its sum,
   * count of non-missing values, max and min. layerMagnification holds how many layer-0 samples
   * form one bin.
   */
  StorageReader storagereader;
  int[] storageAddress;
  float[] storageTotal;
  int[] storageNumber;
  float[] storageMax;
  float[] storageMin;
  int[] layerMagnification;
  int AveIntAdd;

  /**
   * Copy of the input, so the layer pass reads the values as they were passed in.
   */
  float[] orgData;
  float aveData;

  File file, minfile, maxfile;

  /**
   * -9999 marks a missing value: it is written to the raw ring as is but left out of layer sums,
   * counts, min and max.
   */
  public boolean addData(float[] inData, String typeName){

    int ret=0;


    orgData=new float[inData.length];

    for(int i=0;i<inData.length;i++){
      orgData[i]=inData[i];
    }


    if(writeStartDate==null){

      if(isSilentMode){

                errorCode=201;
                errorString="書き込み開始日時にnullが代入されました。";
        
      }else{

            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,
                "Write start date is not designated. Please set in setWriteStartDate method.",
                "Error",
                JOptionPane.ERROR_MESSAGE);

      }
        
      return false;

    }


    // A missing time-info file means this is the first write into the database; it is created with
    // the chosen start date and the layer-0 sampling time.
    file = new File(dbprop.timeInfoFileName);

    if( !file.exists()){

      timeinfowriter.setFileName(dbprop.timeInfoFileName);

      Date designateDate;

      // Modal dialog: the user keeps writeStartDate or enters another date, and Cancel returns
      // false before anything is written.
      if(isConfirmStartDateWhenFirstDataWriting){

	StartDateSelectionDialog dateDialog
	  = new StartDateSelectionDialog(null,true);
	dateDialog.designateDate = writeStartDate;

	dateDialog.DefaultDateInfoLabel.setText("DB書き込み先頭日時="+dateToString(writeStartDate));
	dateDialog.DesignateDateTextField.setText(dateToString(writeStartDate));

	dateDialog.setVisible(true);

	if(dateDialog.isCancelButtonPushed){
          
                    if(isSilentMode){
                        
                        errorCode=202;
                        errorString="";
                    }
                    
          return false;
        }
	if(dateDialog.DefaultModeJRadioButton.isSelected()){
	  designateDate = writeStartDate;
	}else{
	  designateDate = dateDialog.designateDate;
	}

      }else{
	designateDate = writeStartDate;
      }

      retval = timeinfowriter.writeDate(dateToString(designateDate),
					dbprop.samplingTimeOfLayer[0],
					20000,
					isBigEndian());



      if(!retval){

                if(isSilentMode){

                    errorCode=203;

                    errorString="時刻データの書き込みに失敗しました。";
                    
                }else{

                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,
                                                  dbprop.timeInfoFileName
                                                  +" Making error in agc.dbController.WriteDataToDB2.addData method",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);

                }
                
	return false;
      }

      // Addresses below are measured from this value, so this first block starts at address 0.
      dbprop.startDateOfDataBase=writeStartDate;

    }

    file = new File(dbprop.dataBaseDirectory,"db");
    file = new File(file.getAbsolutePath(),typeName);

    // A missing storage file is initialized sized by the layer count, which the reader loop below
    // then reads record by record.
    if( !file.exists()){

      storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);

      if(!storagewriter.initialize(dbprop.getSamplingTime().length)){
                 if(isSilentMode){

                     errorCode=204;

                     errorString="Storageデータの書き込みに失敗しました。";

                 }else{

                     Toolkit.getDefaultToolkit().beep();
                     JOptionPane.showMessageDialog(null,
                                                   file.getAbsolutePath()
                                                   +" Making error in agc.dbController.WriteDataToDB2.addData method",
                                                   "Error",
                                                   JOptionPane.ERROR_MESSAGE);

                 }
                 
        return false;

      }
    }


      int i=0;


    // Layer-0 raw ring for the tag; if it does not exist, the tag is not in the database and the
    // else branch fails with code 207.
    file = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[0]);
    file = new File(file.getAbsolutePath(),typeName);

    int startAddress=0;

    if(file.exists()){

      // A millisecond database must use the long overload, because the int overload returns -1 for
      // it.
      if(dbprop.isMsec)startAddress = getDataPosition(writeStartDate,dbprop.samplingTimeOfLayer[0]*1L);
      else startAddress = getDataPosition(writeStartDate,dbprop.samplingTimeOfLayer[0]);

      // A negative address means the start date lies before the database start, reported as code
      // 205.
      if(startAddress>=0){
        
        adddata.setBigEndian(dbprop.isBigEndian);
        
        if(isContinuous){
          // ret is negative on error and positive when the write ran past the ring end; the
          // positive case is handled after the layers.
          ret=adddata.writeData(file.getAbsolutePath(), startAddress, inData);
        }else{
          ret=adddata.writeData(file.getAbsolutePath(), startAddress, inData, inc);          
        }

        if(ret<0){

                if(isSilentMode){

                    errorCode=206;

                    errorString="データ書みエラー";

                }else{

                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,
                                                  "Data add error in agc.dbController.WriteDataToDB2.addData method",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);

                }
                
          return false;
        }
      }else{
                if(isSilentMode){
                    
                    errorCode=205;
                    
                    errorString="過去のデータを書き込もうとしました。";
                    
                }else{

                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,
                                                  "過去のデータです。startAddress="
                                                  +startAddress,
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);

                }
                
        return false;
      }

      int timeLength=dbprop.getSamplingTime().length;

      file = new File(dbprop.dataBaseDirectory, "db");
      file = new File(file.getAbsolutePath(),typeName);

      storagereader=new StorageReader(file.getAbsolutePath(),dbprop.isBigEndian);

      storageAddress=new int[timeLength];
      storageTotal=new float[timeLength];
      storageNumber=new int[timeLength];
      storageMax=new float[timeLength];
      storageMin=new float[timeLength];
      layerMagnification=new int[timeLength];

      // layerMagnification uses integer division, e.g. layer times 10 and 600 give 60.
      for(int j=0;j<timeLength;j++){

        if(j==0){
          layerMagnification[j]=1;
        }else{
          layerMagnification[j]=dbprop.samplingTimeOfLayer[j]/dbprop.samplingTimeOfLayer[0];
        }

        // Any unreadable layer record aborts with code 208 before any layer file is touched.
        if(!storagereader.read(j)){
                  if(isSilentMode){
                      
                      errorCode=208;
                  
                      errorString="Storage file read error in agc.dbController.WriteDataToDB2.addData method";                  
                      
                  }else{
                  

                      Toolkit.getDefaultToolkit().beep();
                      JOptionPane.showMessageDialog(null,
                                                    file.getAbsolutePath()
                                                    +" Storage file read error in agc.dbController.WriteDataToDB2.addData method",
                                                    "Error",
                                                    JOptionPane.ERROR_MESSAGE);
                  }
                  
          return false;
        }

        storageAddress[j]=storagereader.address;
        storageTotal[j]=storagereader.total;
        storageNumber[j]=storagereader.number;
        storageMax[j]=storagereader.max;
        storageMin[j]=storagereader.min;


      }


      // Layer 0 holds raw values, so only layers from 1 up are summarised, and the layer-0 storage
      // entry is written back as read.
      for(int layer=1;layer<timeLength;layer++){

        buffer.clear();

        file = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[layer]);
        file = new File(file.getAbsolutePath(),typeName);
        minfile = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[layer]);
        minfile = new File(minfile.getAbsolutePath(),"min");
        minfile = new File(minfile.getAbsolutePath(),typeName);
        maxfile = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[layer]);
        maxfile = new File(maxfile.getAbsolutePath(),"max");
        maxfile = new File(maxfile.getAbsolutePath(),typeName);

        for(int j=0;j<orgData.length;j++){

          if(isContinuous){
            // Integer bin index of the sample: with startAddress 25, j 7 and magnification 10, (32
            // - 2) / 10 gives bin 3.
            AveIntAdd
              =((startAddress+j)-((startAddress+j)%layerMagnification[layer]))
              /layerMagnification[layer];
          }else{
            AveIntAdd
              =((startAddress+inc[j])-((startAddress+inc[j])%layerMagnification[layer]))
              /layerMagnification[layer];
          }

          // A bin index beyond the layer's size fails with code 209; an index equal to the size
          // passes.
          if(AveIntAdd>dbprop.dataDrawSizeOfLayer[layer]){
                    if(isSilentMode){
                        
                        errorCode=209;
                    
                        errorString="";                  
                        
                    }else{
                        
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,
                                                      "DBWriter reached at DB end. in agc.dbController.WriteDataToDB2.addData method",
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);            

                    }
                    
            return false;

          }

          // The sample starts a later bin: the bin being built is flushed to the buffer with its
          // average, and the accumulator restarts at the new bin.
          if(storageAddress[layer]<AveIntAdd){

            // A bin with no non-missing values is stored as -9999 for min, average and max.
            int n=storageNumber[layer];
            if(n>0){
              aveData=storageTotal[layer]/n;
            }else{
              aveData=-9999;
              storageMin[layer]=-9999;
              storageMax[layer]=-9999;
            }
            buffer.addData(storageAddress[layer],
                           storageMin[layer],
                           aveData,
                           storageMax[layer]);
            storageAddress[layer]=AveIntAdd;
            storageTotal[layer]=0;
            storageNumber[layer]=0;
            // A missing value does not seed min and max; they keep what they held until a real
            // value compares against them.
            if(orgData[j]!=-9999){
              storageMax[layer]=orgData[j];
              storageMin[layer]=orgData[j];
            }

          }else if(storageAddress[layer]>AveIntAdd){

            // The sample falls in an earlier bin than the stored one, so the accumulator restarts
            // there and the partial bin is dropped without being flushed.
            storageAddress[layer]=AveIntAdd;
            storageTotal[layer]=0;
            storageNumber[layer]=0;
            if(orgData[j]!=-9999){
              storageMax[layer]=orgData[j];
              storageMin[layer]=orgData[j];
            }

          }

          // Only non-missing values add to the sum, count and extremes.
          if(orgData[j]!=-9999){

            storageTotal[layer]=storageTotal[layer]+orgData[j];
            storageNumber[layer]=storageNumber[layer]+1;
            if(storageMax[layer]<orgData[j])storageMax[layer]=orgData[j];
            if(storageMin[layer]>orgData[j])storageMin[layer]=orgData[j];

          }

        }

        // When vectorToArray returns true, the flushed bins go to the average, min and max files
        // at buffer.startAddress with buffer.inc offsets; the bin still open stays only in the
        // storage arrays.
        if(buffer.vectorToArray()){
          int retAve=0;
          int retMin=0;
          int retMax=0;
          retAve = adddata.writeData(file.getAbsolutePath(),
                                     buffer.startAddress,
                                     buffer.average,
                                     buffer.inc);
          retMin = adddata.writeData(minfile.getAbsolutePath(),
                                     buffer.startAddress,
                                     buffer.min,
                                     buffer.inc);
          retMax = adddata.writeData(maxfile.getAbsolutePath(),
                                     buffer.startAddress,
                                     buffer.max,
                                     buffer.inc);

          if(retAve<0 || retMin<0 || retMax<0){
                    if(isSilentMode){
                        
                        errorCode=210;
                    
                        errorString=
                            "Layer Data Writing error. in agc.dbController.WriteDataToDB2.addData method"
                            +" retAve="+retAve
                            +" retMin="+retMin
                            +" retMax="+retMax;
                    }else{
                        
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,
                                                      "Layer Data Writing error. in agc.dbController.WriteDataToDB2.addData method",
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                    }
            return false;
          }

        }

      }

      file = new File(dbprop.dataBaseDirectory, "db");
      file = new File(file.getAbsolutePath(),typeName);

      storagewriter.setup(file.getAbsolutePath(),dbprop.isBigEndian);

      // Persists the running state, so the next addData continues the open bins where this one
      // stopped.
      storagewriter.make(storageAddress,
                         storageTotal,
                         storageNumber,
                         storageMax,
                         storageMin);

	    // The last-time file records the newest sample time stored in the database.
	    if(isLastTimeInfoUpdate) {
        file = new File(dbprop.lastTimeInfoFileName);
        if (file.exists()) {

        	// Reloads the time info to get the current latestDateOfDataBase for the comparison
        	// below.
        	dbprop.timeInfoLoader();

        	if (isContinuous) {
          	// The last sample sits at startAddress+length-1; with startAddress 100, 50 values and
          	// 10 s sampling the new last date is the start plus 149*10*1000 ms.
          	newlastdate.setTime(
          			dbprop.startDateOfDataBase.getTime()
                          	+ (1L * startAddress + 1L * orgData.length - 1L)
                          	* dbprop.samplingTime * 1000);
        	} else {
          	// With offsets, the last sample sits at startAddress plus the final inc entry.
          	newlastdate.setTime(
          			dbprop.startDateOfDataBase.getTime()
                          	+ (1L*startAddress + 1L * inc[orgData.length -1]) * dbprop.samplingTime * 1000);
        	}

        	// Only a later date is written, so rewriting older data never moves the last date
        	// back.
        	if (dbprop.latestDateOfDataBase.getTime() < newlastdate.getTime()) {

          	timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);

          	// In millisecond mode samplingTime*1000 is passed as the interval argument, otherwise
          	// samplingTime as it is.
          	if (dbprop.isMsec) {
	 	        	retval
        			 = timeinfowriter.writeDate(dateToString(newlastdate),
                		(dbprop.samplingTime * 1000),
                		20000,
                		isBigEndian());
        	  } else {
        			retval = timeinfowriter.writeDate(dateToString(newlastdate),
                	                        	dbprop.samplingTime,
                	                        	20000,
                	                        	isBigEndian());
          	}

        	  if (!retval) {

        					if (isSilentMode) {
              		errorCode = 211;
              		errorString =
                						"Last time date writing error. in agc.dbController.WriteDataToDB2.addData method";
            		} else {
              	Toolkit.getDefaultToolkit().beep();
              	JOptionPane.showMessageDialog(null,
                              	              "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method",
                                	            "Error",
                  	                          JOptionPane.ERROR_MESSAGE);
            		}
            		return false;
          	}

          	System.out.println("WriteDataToDB2:LastTimeInfo writing-->"
                    + dateToString(newlastdate));
        	}

        } else {

        	// No last-time file yet: it is created from this block's last sample without a
        	// comparison; inc offsets are not used here, and the millisecond branch adds
        	// samplingTime as milliseconds while the other multiplies by 1000.
        	timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
        	if (dbprop.isMsec) {
          	newlastdate.setTime(dbprop.startDateOfDataBase.getTime()
                        	+ (startAddress + orgData.length - 1)*dbprop.samplingTime);
          	retval = timeinfowriter.writeDate(dateToString(newlastdate),
                 	(dbprop.samplingTime * 1000),
                 	20000,
                 	isBigEndian());
        	} else {
          	newlastdate.setTime(dbprop.startDateOfDataBase.getTime()
                      	        + 1000L*(startAddress + orgData.length - 1)*dbprop.samplingTime);


          	retval = timeinfowriter.writeDate(
                		dateToString(newlastdate),
                		dbprop.samplingTime,
                		20000,
                		isBigEndian());
        	}

        	if (!retval) {
        					if (isSilentMode) {
     						errorCode = 211;
              		errorString =
                						"Last time date writing error. in agc.dbController.WriteDataToDB2.addData metho";
            		} else {
              	Toolkit.getDefaultToolkit().beep();
              	JOptionPane.showMessageDialog(null,
                        	                      "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method",
                                    	          "Error",
                        	                      JOptionPane.ERROR_MESSAGE);
            		}
            		return false;
          	}
        }
	    }

      // The write ran past the ring's end by ret values (its start address moved on): the start
      // in time.inf and the rings of the other tags move on by as many, as DatFileToRingBinFile.
      if(ret>0){
        // Each other tag with an existing layer-0 ring is moved by ret; the written tag's own ring
        // is skipped.
        String[] tags=dbprop.getTagName();
        for(int t=0;t<tags.length;t++){
          file = new File(new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[0]), tags[t]);
          if(!tags[t].equals(typeName) && file.exists())adddata.moveAddress(file.getAbsolutePath(), ret);
        }
        // For example ret 3 with a 10 s base moves the start 30,000 ms later; in millisecond mode
        // the base is already in milliseconds.
        dbprop.startDateOfDataBase=new Date(dbprop.startDateOfDataBase.getTime()
                                            +ret*(long)dbprop.samplingTimeOfLayer[0]*(dbprop.isMsec ? 1 : 1000));
        timeinfowriter.setFileName(dbprop.timeInfoFileName);
        timeinfowriter.writeDate(dateToString(dbprop.startDateOfDataBase),
                                 dbprop.samplingTimeOfLayer[0], 20000, isBigEndian());
      }

      // Restores consecutive addressing for the next two-argument call; the early returns above
      // leave isContinuous as it was set.
      isContinuous=true;

    }else{
          // The tag's layer-0 file is missing; in silent mode its path becomes errorString.
          if(isSilentMode){
            
            errorCode=207;
            
            errorString=file.getAbsolutePath();
            
          }else{              
          
              System.out.println(file.getAbsolutePath()+" not found.");
              Toolkit.getDefaultToolkit().beep();
              JOptionPane.showMessageDialog(null,
                                            "データベースにタグが存在しません。\n"+file.getAbsolutePath(),
                                            file.getAbsolutePath()+" not found.",
                                            JOptionPane.ERROR_MESSAGE);
          }
          
          return false;
    }


    return true;
  }

  /**
   * Scratch values reused across addData calls: the computed last date and the result of the last
   * time-info write.
   */
  Date newlastdate = new Date();
  boolean retval=false;

  /**
   * Formats the date for the time-info files and the dialog.
   */
  private String dateToString(Date p){

    // Uses the Date getters, so fields follow the default time zone; month, day and hour are not
    // zero-padded, and two spaces separate the date from the time.
    String myDate =(p.getYear()+1900)+"/"+
                  (p.getMonth()+1)+"/"+
                   p.getDate()+"  "+p.getHours()+":";
    String minuteStr=p.getMinutes()+":";
    String secondStr=""+p.getSeconds();

    // Minutes and seconds are padded to two digits, so minute 5 and second 7 give :05:07.
    if(p.getMinutes()<10){
      minuteStr="0"+minuteStr;
    }

    if(p.getSeconds()<10){
      secondStr="0"+secondStr;
    }

    myDate+=minuteStr+secondStr;

    return(myDate);

  }

  /**
   * The argument is ignored; the Windows look and feel is tried, and any failure is only printed,
   * which leaves the current look and feel in place.
   */
  void setLookAndFeel(int lookAndFeel){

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
   * Demo: opens a location file, sets a start date with a zero offset and writes one tag with
   * gapped offsets.
   */
  public static void main(String[] args) {

    WriteDataToDB2 dbwriter=new WriteDataToDB2("c:\\Program files\\Pleasure Server 3.0\\location\\1year500msec.plsloc");

    System.out.println("isBigEndian="+dbwriter.isBigEndian());
    dbwriter.setWriteStartDate("2003-4-10 1:30:00", 0);


    // 15*60*1000 gives 900,000 samples.
    int dataSize=15*60*1000;

    float dt[];
    int inc[];

    dt = new float[dataSize];
    inc = new int[dt.length];

    // Values follow a sine of period 20 samples around 10; every third offset skips a slot, giving
    // 0,1,2,4,5,6,8.
    for(int i=0;i<dt.length;i++){
      dt[i]=10.0f+4.0f*(float)Math.sin(Math.PI/10.0*i);
      if(i==0){
        inc[i]=0;
      }else{
        if(i%3==0){
          inc[i]=inc[i-1]+2;
        }else{
          inc[i]=inc[i-1]+1;
        }
      }
    }

    if(!dbwriter.addData(dt,"DT-1", inc)){
      System.out.println("Write Error");
    }

    // Exits with status 1 whether or not the write succeeded.
    System.exit(1);
  }
}
