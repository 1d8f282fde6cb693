package std.basic;

import java.util.Date;

//: Timerange.java
//***********************************************************************
/**
 * Class Timerange defines a time range.
 *
 */

//***********************************************************************
public class Timerange {
    // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
    public Date start;
    public Date end;

    // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
        // constructor

    /** converts a string into the timerange */
    public Timerange(String str) {
        // The text must split into exactly two dates. A '-' inside a date would split it too.
        String[] time = Str.toArray(str, "/- \t", 2);
        start = Str.parseDate(time[0]);
        end   = Str.parseDate(time[1]);
    }

    /** converts the timerange. sec1970 and millisec are in milliseconds */
    public Timerange(long       sec1970, long millisec) {
        start = new Date(sec1970);
        // The duration is already in milliseconds here, unlike the Date constructor below, which
        // takes seconds.
        end   = add(start, millisec);
    }

    /** converts the timerange. sec is the duration in seconds */
    public Timerange(Date       sec1970, long sec) {
        start = sec1970;
        end   = add(start, sec * 1000);
    }

    /** constructs the timerange */
    public Timerange(Date s, Date e) {
        start = s;
        end   = e;
    }

    // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
        // class functions
    
    /** returns a new date whose millisecond is calculated from the date and the ms */
    public final static Date   add(Date date, long ms) {
        return new Date(date.getTime() + ms);
    }

    // XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
        // instance functions

    // inquiry information
    /** returns a Date which the division point represents */
    public final Date getDate(double d) {
        long s = start.getTime();
        // d is a fraction of the range, where 0 gives start and 1 gives end. Values outside 0 to 1
        // extrapolate, and the result is rounded to the nearest millisecond.
        return new Date(s + (long)((end.getTime() - s) * d + 0.5));
    }

    /** returns the duration in milliseconds */
    public final long getDuration()   {return end.getTime() - start.getTime();}
    
    public final Date getEnd()   {return end;}
    public final Date getStart() {return start;}
    
    // status check
    /** returns true if the entire range of events (inclusive date) takes place before date */
    public final boolean isEarlierThan(Date date) {
        // The comparison is strict, so an end equal to date does not count as earlier.
        return end.getTime() < date.getTime();
    }

    /** returns true if the entire range of events (inclusive date) takes place before date */
    public final boolean isEarlierThan(Timerange date) {
        return isEarlierThan(date.start);
    }
    
    /** returns true if date is inclusive between start and end */
    public final boolean isIn(Date date) {
        long d = date.getTime();      // date in milliseconds
        // Both ends are inclusive.
        if(d < start.getTime()) return false;
        if(d > end.getTime()  ) return false;
        return true;
    }
    
    /** returns true if this range and the given range overlap */
    public final boolean isOverlapping(Timerange range) {
        // Ranges that only touch at one instant count as overlapping.
        if(isEarlierThan(range)) return false;
        if(range.isEarlierThan(this)) return false;
        return true;
    }
    
    public String toString() {return start + " => " + end;}
}
//:~
