/*
 * Tests whether the calendar day of a date lies within the left and right bounds, both ends
 * inclusive.
 */
package branodex.formula.dateconditions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConditionDate extends ConditionBaseDate {
    public ConditionDate() {
    }

  /**
   * 指定した日付が条件を満たしているかを調べる
   * @param d Date
   * @return boolean
   */
  public boolean evaluate(Date d) {
    long onlyd = 0;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
      String s = sdf.format(d);
      // Formatting to yyyy/MM/dd and parsing back drops the time of day in the default zone, so
      // 15:00 on the right bound's day still matches a midnight right bound; on failure onlyd
      // stays 0.
      onlyd = sdf.parse(s).getTime();
    }
    catch (Exception e) {
    }

    // test
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    sdf.format(d);
    sdf.format(new Date(onlyd));
    sdf.format(left);
    sdf.format(right);

    long leftTime = left.getTime();
    long rightTime = right.getTime();

    return (leftTime <= onlyd && onlyd <= rightTime);

  }
}
