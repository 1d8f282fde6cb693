/*
 * Converts between sample indices and real time at microsecond resolution, with realSamplingTime
 * microseconds per sample. The index-to-time methods return elapsed microseconds, or date, time
 * and "milli.micro" strings. getAddress parses such a string back into an index, and
 * getVirtualDate turns that index into a Date at one second per index. setDBStartDate must be
 * called first. Results live in shared fields (str3, tmpDate, tmpInt), so each call overwrites the
 * array or Date returned earlier.
 */
package agc.pleasure.TimeScaleCustmize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class SimpleMicroSecScaleCustmizer extends AbstractTimeScaleCustmizer {
  String[] str2 = new String[2];
  String[] str3 = new String[3]; //yyyy/MM/dd; HH:mm:ss; SSS(000);
  
  Date date = new Date();
  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
  SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
  SimpleDateFormat sdf3 = new SimpleDateFormat("SSS");
  SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");
  
  StringTokenizer st;
  String tmpString;
  int    tmpInt;
  double tmpDouble;

  public SimpleMicroSecScaleCustmizer() {
    setUnitString("[microsec]");
  }

  public long getRealLapTime(int laptime){
    return (1L * realSamplingTime * laptime);
  }
  public String[] getRealDateTime(int laptime){
    if(virtualDBBeginDate == null) return null;
    int mad;
    // Uses the same split as the 200-step class, then pads mad to three digits. With
    // realSamplingTime 1 and laptime 5000 the values are tmp 5000, sec 5 and mad 0, giving
    // "005.000" after a midnight start.
    long tmp = 1L * realSamplingTime * laptime;
    long sec = tmp / 1000L;
    mad = (int)(tmp-sec*1000L);   //microd
    date.setTime(virtualDBBeginDate.getTime() + sec); 
    str3[0] = sdf1.format(date);
    str3[1] = sdf2.format(date);
    str3[2] = sdf3.format(date);
    if(mad < 10) str3[2] = new StringBuffer(str3[2]).append(".00").append(mad).toString();
    else if(mad>=10&&mad<100) str3[2] = new StringBuffer(str3[2]).append(".0").append(mad).toString();
    else str3[2] = new StringBuffer(str3[2]).append(".").append(mad).toString();
    return str3;
  }
  public String[] getRealDateTime(Date realdate){
    if(virtualDBBeginDate == null) return null;
    int mad;
    // Each whole real second of offset becomes realSamplingTime microseconds, and the fraction of
    // a second scales the same way. With realSamplingTime 400 and an offset of 2500 ms, tmpsec is
    // 2 and tmpmad is 0.5, so tmp is 800 and mad is 800+200 = 1000; the carry then gives sec 1 and
    // mad 0.
    long tmp = realdate.getTime() - virtualDBBeginDate.getTime(); 
    tmp = 1 * tmp;
    int  tmpsec = (int)(tmp/1000L);
    double tmpmad =(tmp-1*tmpsec*1000.0)/1000;
    tmp =  1L * realSamplingTime * tmpsec;
    long sec = tmp / 1000L;
    mad = (int)(tmp-sec*1000L) + (int)(realSamplingTime * tmpmad);   //microd
    if(mad >= 1000) { sec += 1; mad = mad - 1000;}
    tmpDate.setTime(virtualDBBeginDate.getTime() + sec); 
    str3[0] = sdf1.format(tmpDate);
    str3[1] = sdf2.format(tmpDate);
    str3[2] = sdf3.format(tmpDate);
    if(mad < 10) str3[2] = new StringBuffer(str3[2]).append(".00").append(mad).toString();
    else if(mad>=10&&mad<100) str3[2] = new StringBuffer(str3[2]).append(".0").append(mad).toString();
    else str3[2] = new StringBuffer(str3[2]).append(".").append(mad).toString();
    return str3;
  }
  
  public Date getVirtualDate(String realdatetime){
    tmpInt = getAddress(formatChecker(realdatetime),false); 
    tmpDate.setTime(virtualDBBeginDate.getTime() + 1000 * (long)tmpInt);
    return tmpDate;
  }
  private String formatChecker(String str){
    StringTokenizer st = new StringTokenizer(str.trim()," ");
    int countTokens = st.countTokens();
    // A bare "date time" gets " 000.000" appended, so getAddress sees zero milliseconds and
    // microseconds; any other input is returned untrimmed.
    if(countTokens == 2) return new StringBuffer(str.trim()).append(" 000.000").toString();
    else return str; 
  }
  
  Date tmpDate = new Date();

  public int getAddress(String realdatetime,boolean pleasure){
    // The text before the first dot is parsed as "yyyy/MM/dd HH:mm:ss SSS", and the text after it
    // as microseconds. An unparsable date prints the trace and returns -1; non-numeric
    // microseconds count as 0.
    st = new StringTokenizer(realdatetime,".");
    if(st.hasMoreTokens()){
      tmpString = st.nextToken();
      try{ tmpDate = sdf4.parse(tmpString); 
      }catch(ParseException e){ e.printStackTrace(); return -1; }   
    }
    if(st.hasMoreTokens()){
      try{ tmpInt = Integer.parseInt(st.nextToken()); 
      }catch(NumberFormatException e){ tmpInt = 0; }
    }
    // index = ms since start × 1000 / realSamplingTime + µs / realSamplingTime. With
    // realSamplingTime 200, 1 ms and 100 µs this is 5 + 0.5 = 5.5, which becomes 5, or 6 when
    // pleasure is true. The 0.0001 margin keeps floating-point residue from rounding up.
    tmpDouble = (1000.0 / realSamplingTime * (tmpDate.getTime() - virtualDBBeginDate.getTime())) + (tmpInt * 1.0 / realSamplingTime);
    tmpInt = (int)tmpDouble;
    if(pleasure&&((tmpDouble - tmpInt)>0.0001)) tmpInt++;
    return tmpInt;
  }

  public static void main(String [] args) throws Exception{
    int laptime = 5000;
    SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
    Date test = SDF.parse("2003/01/01 0:00:00:000");
    SimpleMicroSecScaleCustmizer ssmsc = new SimpleMicroSecScaleCustmizer();
    ssmsc.setDBStartDate(test);
    String[] tmpstr = new String[2];
    long lapTime = ssmsc.getRealLapTime(laptime);
    System.out.println("LapTime="+lapTime+ssmsc.getUnitString());
    tmpstr = ssmsc.getRealDateTime(laptime);
    for(int i=0;i<tmpstr.length;i++) System.out.println(tmpstr[i]);
  }
}
