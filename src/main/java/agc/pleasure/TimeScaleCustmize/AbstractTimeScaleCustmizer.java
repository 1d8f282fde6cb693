/*
 * Holds the settings that the time-scale converters share: a start date, a sampling time in real
 * units and a unit label. The fields are package-visible, so subclasses read them directly when
 * they turn a sample index (laptime) into real time or date strings, and a date string back into
 * an index.
 */
package agc.pleasure.TimeScaleCustmize;

import java.util.Date;

public abstract class AbstractTimeScaleCustmizer {
  /**
   * Stays null until setDBStartDate is called, and while it is null the subclasses'
   * getRealDateTime(int) returns null.
   */
  Date virtualDBBeginDate = null;
  final int virtualSamplingTimeSec = 1;
  int realSamplingTime = 1;
 
  String unit;

  public final void setDBStartDate(Date virtualDBBeginDate){ 
    this.virtualDBBeginDate = virtualDBBeginDate;
  }
  public final void setRealSamplingTime(int realSamplingTime){ 
    this.realSamplingTime = realSamplingTime;
  }
  public final int getRealSamplingTime(){ 
    return this.realSamplingTime;
  }
  public final void setUnitString(String unit){
    this.unit = unit;
  }
  public final String getUnitString(){ 
    return this.unit;
  }
  public abstract long getRealLapTime(int laptime);
  public abstract String[] getRealDateTime(int laptime);
  public abstract String[] getRealDateTime(Date realdate);
  public abstract Date getVirtualDate(String realdatetime);
  public abstract int getAddress(String realdatetime,boolean pleasure);
}
