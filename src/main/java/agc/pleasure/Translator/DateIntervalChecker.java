/*
 * Counts how many steps of dt seconds separate two dates, rounded to the nearest whole step. The
 * constructor computes the count once into startAddress, and it is negative when newDate is
 * earlier.
 */
package agc.pleasure.Translator;

import java.util.Date;

/**
 * <PRE>DateIntervalChecker.java 日にちを調べるクラス
 * 与えられた古い日付と新しい日付の差分を調べ 
 * 何番目の始まりの地点なのか調べる
 * </PRE>
 */
public class  DateIntervalChecker{
  Date oldDate,newDate;
  int dt;
  long intervalSec;
  int  startAddress;
  
  Long longobj;
  public DateIntervalChecker(Date oldDate,Date newDate,int dt){
    this.oldDate = oldDate;
    this.newDate = newDate;
    this.dt      = dt;
    DateCheck();
  }
  
  public  void DateCheck(){
    // The millisecond difference is cut to whole seconds before dividing by dt. In main, 7 minutes
    // gives 420 s / 900 = 0.47, which rounds to 0.
    intervalSec = (newDate.getTime()-oldDate.getTime())/1000;
    this.longobj = new Long(Math.round(intervalSec/(double)dt));
    this.startAddress = this.longobj.intValue();
  }
  public static void main(String[] arg){
     Date date1,date2;
     date1=new Date(97,1,1,12,0,0);
     date2=new Date(97,1,1,12,7,0);
     DateIntervalChecker checker = new DateIntervalChecker(date1,date2,900);
  System.out.println(checker.startAddress);
  }
}
