package com.lanlaren.pub.controlpanel.event;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A time event whose millisecond value is read back as a date in the default time zone and
 * calendar.
 */
public class DateEvent extends TimeEvent
{

  /**
   * Month is zero based as in Calendar, so month 0 is January.
   */
  public DateEvent(Object source, int id, String cmd, int year, int month, int day)
  {
    super(source, id, cmd, (new GregorianCalendar(year, month, day)).getTime().getTime());
// note, time is reconstructed as 00:00:00 local time, normalizing the time
  }

  public DateEvent(Object source, int id, String cmd, long time)
  {
    super(source, id, cmd, time);
  }


  /**
   * A new Date is built on each call, so changes to it never reach the event.
   */
  public final Date getDate()
  {
    return new Date(time);
  }

  /**
   * Uses the default time zone, so year, month and day can differ from those passed to the
   * constructor if the default zone changes in between.
   */
  public final Calendar getCalendar()
  {
    Calendar cal = new GregorianCalendar();
    cal.setTime(getDate());  // for inquiring year etc.
    return cal;
  }
  

/* --------------- Convenience functions -------------- 
   Use calendar value to answer question without requiring
   user to explicitly create calendar object.  
*/

  public int getYear() { return getCalendar().get(Calendar.YEAR);  }

  /**
   * Zero based, matching the month argument of the constructor.
   */
  public int getMonth() { return getCalendar().get(Calendar.MONTH);  }

  public int getDay() { return getCalendar().get(Calendar.DAY_OF_MONTH);  }

}
