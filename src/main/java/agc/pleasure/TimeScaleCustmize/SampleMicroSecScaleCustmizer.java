/*
 * Converts a sample index to microseconds with a fixed step of 200 per sample and does not use
 * realSamplingTime. Only getRealLapTime_2 and getRealDateTime(int) compute anything; the other
 * conversions return 0 or null. Results are written into the reused arrays str2 and str3, so each
 * call overwrites the array an earlier call returned.
 */
package agc.pleasure.TimeScaleCustmize;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleMicroSecScaleCustmizer extends AbstractTimeScaleCustmizer {
  String[] str2 = new String[2];
  String[] str3 = new String[3];
  
  int microsecSamp = 200;
  Date date = new Date();
  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
  SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
  SimpleDateFormat sdf3 = new SimpleDateFormat("SSS");

  public SampleMicroSecScaleCustmizer() {}

  public long getRealLapTime(int laptime){
    return 0;
  }
  
  public String[] getRealLapTime_2(int laptime){
    // For laptime 5000 this gives "1000000" with the label "[usec]".
    str2[0] = (1L * microsecSamp * laptime)+"";
    str2[1] = "[usec]";
    return str2;
  }

  public String[] getRealDateTime(int laptime){
    if(virtualDBBeginDate==null) return null;
    int mad;
    // tmp is elapsed microseconds, sec is whole milliseconds (added to the start as milliseconds)
    // and mad is the leftover microseconds. For laptime 5000 the values are tmp 1000000, sec 1000
    // and mad 0, so a midnight start yields 00:00:01 and "000.0". The micro part is not
    // zero-padded, so 5 would print as ".5".
    long tmp = 1L * microsecSamp * laptime;
    long sec = tmp / 1000L;
    mad = (int)(tmp-sec*1000L);   //microd
    date.setTime(virtualDBBeginDate.getTime() + sec); 
    str3[0] = sdf1.format(date);
    str3[1] = sdf2.format(date);
    str3[2] = new StringBuffer(sdf3.format(date)).append(".").append(mad).toString();
    return str3;
  }
  
  public String[] getRealDateTime(Date realdate){
    return null;
  }
  public Date getVirtualDate(String realdatetime){
    return null;
  }
  public int getAddress(String realdatetime,boolean pleasure){
    return 0;
  }

  public static void main(String [] args) throws Exception{
    int laptime = 5000;
    SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
    Date test = SDF.parse("2003/01/01 0:00:00:000");
    SampleMicroSecScaleCustmizer ssmsc = new SampleMicroSecScaleCustmizer();
    ssmsc.setDBStartDate(test);
    String[] tmpstr = new String[2];
    tmpstr = ssmsc.getRealLapTime_2(laptime);
    for(int i=0;i<2;i++) System.out.println(tmpstr[i]);
    tmpstr = ssmsc.getRealDateTime(laptime);
    for(int i=0;i<tmpstr.length;i++) System.out.println(tmpstr[i]);
  }
}
