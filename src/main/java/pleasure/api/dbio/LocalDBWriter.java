/*
 * Writes float samples for a tag into a local database through WriteDataToDB2, after setDB has
 * loaded the plsloc file and switched the writer to silent mode without start-date confirmation.
 * setData writes a contiguous array starting at a given date. setChangeTimingData expands
 * date/value pairs into a step series, repeating each value until the next date. errorCode holds
 * the last failure code, or the number of samples the last change-timing write produced.
 */
package pleasure.api.dbio;

import agc.dbController.WriteDataToDB2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalDBWriter {
  private WriteDataToDB2 wd2 = new WriteDataToDB2();
  private SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
  /**
   * Matches the date format LocalDBLoader returns; sd with a space is the fallback.
   */
  private SimpleDateFormat sd2 = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
  
  
  private int errorCode = -1;
  
  public LocalDBWriter() {
  }
  
  public LocalDBWriter(String plslocFileName) throws Exception{
    
    setDB(plslocFileName);
  }
  
  public int getErrorCode(){
    return errorCode;
  }
  
  public void setDB(String plslocFileName) throws Exception{
    wd2.setDataBase(plslocFileName);
    if(!wd2.dbprop.isDBSelected){
      errorCode = -101;
      throw new Exception("DB load error. " + plslocFileName);
    }
    if(!wd2.dbprop.isLocalDB){
      errorCode = -102;
      throw new Exception("DB is not local DB. " + plslocFileName);
    }
    
    wd2.setConfirmStartDateWhenFirstDataWriting(false);
    wd2.setSilentMode(true);
  }
  
 private boolean tagExistCheck(String tagName) throws Exception{
   if(wd2.dbprop == null || !wd2.dbprop.isDBSelected){
     errorCode = -101;
     throw new Exception("DB is not loaded.");
   }
   boolean tagExistCheck = false;
   for(int i=0;i<wd2.dbprop.tagName.length;i++){
     if(tagName.equals(wd2.dbprop.tagName[i])){
       tagExistCheck = true;
       return true;
     }
   }
   if(!tagExistCheck){
    errorCode = -104;
    throw new Exception("Tag not exists. " + tagName);
   }

   return false;
 }
  
  public void setData(String tagname, Date startDate, float[] data) throws Exception{
    tagExistCheck(tagname);
    wd2.setWriteStartDate(startDate);
    
    boolean retval = wd2.addData(data, tagname);
    if(!retval){
      errorCode = -201;
      throw new Exception("Data write error.");
    }
  }
  
  /**
   * Example with samplingTime 60 and pairs (0:00, 100) and (0:05, 150): five samples of 100 are
   * written from 0:00, then one sample of 150 at 0:05, leaving errorCode 6.
   */
  public void setChangeTimingData(String tagname, String[] dateAndValue) throws Exception{
    int size = dateAndValue.length;
    if(size % 2 != 0){
      errorCode = -202;
      throw new Exception("Array size is not guusuu");
    }
    tagExistCheck(tagname);
    
    int nn = size/2;
    Date[] date = new Date[nn];
    float[] value = new float[nn];
    int cursor = 0;
    
    for(int i=0;i<nn;i++){
      try{
        // If neither pattern parses, the exception from the second parse propagates to the caller.
        date[i] = sd2.parse(dateAndValue[i*2]);
      }catch(Exception e2){
	date[i] = sd.parse(dateAndValue[i*2]);
      }
      value[i] = Float.valueOf(dateAndValue[i*2+1]).floatValue();
    }
    
    boolean retval = false;
    int number = 0;
    for(int i=0;i<nn-1;i++){
      // Integer division: if the next date is less than one sample later, postion is 0 and an
      // empty array is written.
      int postion = (int)((date[i+1].getTime() - date[i].getTime()) / (wd2.dbprop.samplingTime * 1000L));
      
      wd2.setWriteStartDate(date[i]);
      float[] wdata = new float[postion];
      for(int j=0;j<postion;j++){
	wdata[j] = value[i];
      }
      retval = wd2.addData(wdata,tagname);
      if(!retval){
	errorCode = -201;
	throw new Exception("DB write error.");
      }
      number += postion;
    }
    // The last pair has no following date to bound it, so it is written as one sample. With an
    // empty array nn is 0 and this index throws ArrayIndexOutOfBoundsException.
    wd2.setWriteStartDate(date[nn-1]);
    float[] wdata = new float[1];
    wdata[0] = value[nn-1];
    retval = wd2.addData(wdata,tagname);
    if(!retval){
      errorCode = -201;
      throw new Exception("DB write error.");
    }
    number ++;
    
    errorCode = number;
  }
  
  public static void main(String[] argv){
    String plslocFileName = "C:/Program Files/Pleasure Server 4.0/location/tag100db.plsloc";
    
    try{
      LocalDBWriter test = new LocalDBWriter(plslocFileName);
      test.setDB(plslocFileName);
      int size = 6;
      String[] dateAndValue = new String[size];
      dateAndValue[0] = "2007/2/8 0:00:00";
      dateAndValue[1] = "100.0";
      dateAndValue[2] = "2007/2/9 0:00:00";
      dateAndValue[3] = "150.0";
      dateAndValue[4] = "2007/2/10 0:00:00";
      dateAndValue[5] = "200.0";
      
      test.setChangeTimingData("Tag-1", dateAndValue);
      System.out.println("ErrorCode=" + test.getErrorCode());
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
