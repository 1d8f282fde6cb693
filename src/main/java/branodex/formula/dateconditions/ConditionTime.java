/*
 * Tests whether the time of day of a date falls within the left and right bounds, after shifting
 * both bounds by a fixed offset.
 */
package branodex.formula.dateconditions;

import branodex.common.StaticMethod;

import java.util.Date;

public class ConditionTime extends ConditionBaseDate {
    StaticMethod SM ;
    /** timezoneに対する処置**/
    final long timeZoneOffset = 9* 3600* 1000;

    public ConditionTime() {
    }

  public boolean evaluate(Date d) {
    // Nine hours in milliseconds, 32,400,000, is added to each bound before comparing with
    // getTimeOnly's value.
    long leftTime = left.getTime() + timeZoneOffset;
    long rightTime = right.getTime() + timeZoneOffset;

    long onlyTime = StaticMethod.getTimeOnly(d);

    String dstr = SM.chDate2Str(d);
    String onlyTimestr = SM.chDate2Str(new Date(onlyTime));
    String leftstr = SM.chDate2Str(left);
    String rightstr = SM.chDate2Str(right);

    // Half-open range: onlyTime equal to rightTime fails unless both bounds equal it, so a
    // zero-width range matches that instant.
    boolean res = (leftTime <= onlyTime && onlyTime < rightTime) ||
        (leftTime == onlyTime && onlyTime == rightTime);

    return res;
  }
}
