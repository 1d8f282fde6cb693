/*
 * Converts time ranges into sample counts and sample indices for a layered time-series database
 * described by a dBProp. The dBProp constructor derives baseScale from the first layer's sampling
 * time. The Date-based methods truncate timestamps to multiples of baseScale, subtract the
 * database start date, and divide by the layer's sampling time in seconds. The String overload of
 * getDataNumber parses text through stringToDate and compares untruncated times. Each
 * getDataNumber failure prints a message and returns -1, while the position methods do no range
 * checks and need startDateOfDataBase set.
 */
package agc.customer.htchz.util;

import agc.tool.accessdatabase.dBProp;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class dataNumberCounter {

  /**
   * Source of the start date, latest date and per-layer sampling times (in seconds) used by the
   * calculations; null until a constructor or setDBProp supplies it.
   */
  dBProp dbproperty = null;

  /**
   * Layer last passed to getDataNumber or setLayer; the calculations read their layer argument,
   * not this field.
   */
  int selectedLayer = 0;
  /**
   * Truncation unit in milliseconds for the Date-based methods. It stays 0 unless setBaseScale
   * runs, and only the dBProp constructor calls it, so users of the other constructors or of
   * setDBProp must call setBaseScale before those methods divide by it.
   */
  int baseScale;

  public dataNumberCounter() {

  }

  public dataNumberCounter(dBProp prop) {
    dbproperty = prop;
    setBaseScale();
  }

  public dataNumberCounter(String dataBaseFileName) {
      dbproperty = new dBProp(dataBaseFileName);
  }

  public void setDBProp(dBProp prop){
      dbproperty = prop;
  }

  /**
   * Keeps splitting off a power of ten from the layer 0 sampling time until nothing remains, so
   * the last power found is its lowest nonzero decimal place. For 150 s the passes give 100
   * (remainder 50), then 10 (remainder 0), so baseScale is 10 s; 60 s also ends at 10.
   */
  public void setBaseScale(){
      int start =dbproperty.getSamplingTime()[0];
      do{
          baseScale = (int)(Math.pow(10,Math.floor(Math.log(start)/Math.log(10)+1))/10);
          start = start - (start/baseScale)*baseScale;
      }while(start>0);

      // Sampling times are in seconds, while Date values are in milliseconds.
      baseScale*=1000;
      System.out.println("!!!!!!!!!! baseScale:\t"+baseScale);
  }

  /**
   * DB選択状況をチェック。以下に該当する場合、選択されていないと判断します。
   * <UL>
   *   <LI> dBProp dbpropertyがnull
   *   <LI> dBProp dbPropertyのdataBaseFileNameフィールドがnull
   * </UL>
   */
  public boolean isSelectedDB(){
      if(dbproperty==null)
          return false;
      if(dbproperty.dataBaseFileName==null)
          return false;
      return true;
  }

  public void setLayer(int layer){
      selectedLayer = layer;
  }

  /**
   * Counts the samples of the given layer between two dates, both ends included, after truncating
   * each date to a multiple of baseScale. With a 3600 s span and a 60 s sampling time the result
   * is 3600/60+1 = 61; the integer division drops a partial final interval.
   */
  public int getDataNumber(Date startDate, Date endDate, int selectedLayer) {
    this.selectedLayer = selectedLayer;

    if(dbproperty==null || dbproperty.startDateOfDataBase==null ||dbproperty.latestDateOfDataBase==null){
      System.out.println("データベースが指定されていません．");
      return -1;
    }

    // Compared in baseScale units, so a start a few seconds before the database start but inside
    // the same unit still passes.
    if( (startDate.getTime()/baseScale) - (dbproperty.startDateOfDataBase.getTime()/baseScale)<0 ){
      System.out.println("指定開始日時が，DBスタート日時より前に設定されています．");
      return -1;
    }

    if( (dbproperty.latestDateOfDataBase.getTime()/baseScale) - (endDate.getTime()/baseScale)<0){
      System.out.println("指定終了日時が，DB最終日時より後に設定されています．");
      return -1;
    }

    // Difference of the truncated times in whole seconds; the int cast limits the span to about 68
    // years.
    int span = (int)((endDate.getTime()/baseScale*baseScale - startDate.getTime()/baseScale*baseScale)/1000);

    // Negative only when the end date comes before the start date.
    if( span <0 ){
      System.out.println("指定した期間が適切ではありません．");
      return -1;
    }
    return (int)(span / dbproperty.getSamplingTime()[selectedLayer]+1);
  }

  /**
   * Same count as the Date overload, but from text in stringToDate's format and with untruncated
   * times in both the range checks and the span, so seconds below baseScale count here.
   */
  public int getDataNumber(String startDateString, String endDateString, int selectedLayer) {
    Date startDate = stringToDate(startDateString);
    Date endDate = stringToDate(endDateString);

    if(startDate==null||endDate==null){
      System.out.println("日時のフォーマットが異常です．");
      return -1;
    }

    this.selectedLayer = selectedLayer;

    if(dbproperty==null || dbproperty.startDateOfDataBase==null ||dbproperty.latestDateOfDataBase==null){
      System.out.println("データベースが指定されていません．");
      return -1;
    }

    if(startDate.getTime() - dbproperty.startDateOfDataBase.getTime()<0){
      System.out.println("指定開始日時が，DBスタート日時より前に設定されています．");
      return -1;
    }

    if(dbproperty.latestDateOfDataBase.getTime()-endDate.getTime()<0){
      System.out.println("指定終了日時が，DB最終日時より後に設定されています．");
      return -1;
    }

    int span = (int)((endDate.getTime() - startDate.getTime())/1000);

    if( span <0 ){
      System.out.println("指定した期間が適切ではありません．");
      return -1;
    }
    return (int)(span / dbproperty.getSamplingTime()[selectedLayer]+1);
  }

  /**
   * Snaps a date to the timestamp of its nearest sample slot: the index from getHeadPosition times
   * the sampling time, added to the database start truncated to baseScale.
   */
  public Date getHeadPositionDate(Date headDate, int layer) {


    int layerAddressOfHeadDate = this.getHeadPosition(headDate,layer);

    long baseTime = dbproperty.startDateOfDataBase.getTime()/baseScale*baseScale;
    long interval = layerAddressOfHeadDate*dbproperty.getSamplingTime()[layer]*1000L;
    Date headPosDate = new Date(baseTime + interval );

    return headPosDate;
  }

 /**
  * Index of the sample nearest to headDate, with halves rounded up. With an aligned database
  * start, baseScale 10000 ms and 60 s sampling, a date 95 s later truncates to 90 s, giving 1.5,
  * which rounds to 2. Dates before the start give negative indices.
  */
 public int getHeadPosition(Date headDate,int layer){

     long baseTime = dbproperty.startDateOfDataBase.getTime()/baseScale*baseScale;
     long spanTime = headDate.getTime()/baseScale*baseScale-baseTime;
     double dd = (spanTime/1000.0);
     return (int)Math.round(dd/dbproperty.getSamplingTime()[layer]);

 }

  /**
   * Timestamp of the slot from getLastPosition, measured from the untruncated database start.
   */
  public Date getLastPositionDate(Date lastDate, int layer) {
    int layerAddressOfLastDate = getLastPosition(lastDate,layer);
    Date lastPosDate = new Date(dbproperty.startDateOfDataBase.getTime() + (1000L*layerAddressOfLastDate*dbproperty.getSamplingTime()[layer]));
    return lastPosDate;
  }

  /**
   * Index of the last whole sample at or before lastDate, with no baseScale truncation: with 60 s
   * sampling, 95 s after the start gives 1.58, which the cast cuts to 1.
   */
  public int getLastPosition(Date lastDate,int layer){
      long span = (lastDate.getTime() - dbproperty.startDateOfDataBase.getTime());
      double dd = (span/1000.0);
      return (int)((span/1000.0)/dbproperty.getSamplingTime()[layer]);
  }

  /**
   * String型で渡された年月日から，Date型に変換して返します．
   * もしパラメータが異常である場合，nullを返します．
   * @param date 年月日をstring型で表したもの．yyyy MM/dd HH:mm:ssの形で記述する．
   */
  private Date stringToDate(String date){
    try{
      if(date==null){
        return null;
      }else{
        // 日付を分解して，Date型を定義する
        int year, month, day, hour, min, sec;
        String dateString;
        // Space, slash and colon all split tokens, so "1996 01/01 0:00:00" yields six numbers; any
        // tokens after the sixth are ignored.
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

        // The calendar is lenient by default, so out-of-range fields roll over into the next unit
        // instead of failing.
        return (new GregorianCalendar(year,month,day,hour,min,sec)).getTime();
      }
    }catch(NumberFormatException nfe){

      // A token that is not an integer also gives null.
      return null;
    }
  }


  /**
   * テスト用
   */
  public static void main(String[] args){
    // Manual check against a fixed database file: prints its date range, the two-year sample count
    // for layer 0, and the head slot date and index for one date.
    String dBFile = "d:\\pleasure2.0\\location\\10years.plsloc";
    String startDateTime = "1996 01/01 0:00:00";
    String endDateTime = "1998 01/01 0:00:00";

    dataNumberCounter dnc = new dataNumberCounter(dBFile);
    System.out.println("startDate="+dnc.dbproperty.startDateOfDataBase.toString());
    System.out.println("endDate="+dnc.dbproperty.latestDateOfDataBase.toString());

    int dataNumber = dnc.getDataNumber(startDateTime,endDateTime,0);
    System.out.println("データ数は "+dataNumber);


    String str ="1990 5/1 0:02:30";
    System.out.println("****************");
    System.out.println("指定="+str);

    Date headDate = dnc.getHeadPositionDate(dnc.stringToDate(str),0);

    System.out.println("---->"+headDate.toString());

    int addr = dnc.getHeadPosition(dnc.stringToDate(str),0);
    System.out.println("address="+addr);
}

}
