/*
 * Holds a time as one frame count at 30 frames per second and derives hours, minutes, seconds and
 * frames from it by integer division and remainder; toString joins those fields, each zero-padded
 * to two digits, into HHMMSSFF.
 */
package std.basic;

//: Timecode.java
//***********************************************************************
/**
 * Class Timecode represents a time code counted in frames at 30 frames per second.
 *
 */

//***********************************************************************
public class Timecode {
    /**
     * Total frame count, the only state every getter reads.
     */
    int time;

    //------------------------------------------------------------------
    // constructor
    public Timecode() {
    }

    public Timecode(int t) {
        time = t;
    }

    //------------------------------------------------------------------
    // get/set/put commands
    public int     getFrames() {return time % 30;}
    /**
     * Hours are also taken modulo 60, so 60 or more hours wrap.
     */
    public int     getHours()  {return time / 30 / 60 / 60 % 60;}
    public int     getMinutes(){return time / 30 / 60 % 60;}
    public int     getSeconds(){return time / 30 % 60;}
    public int     getTime()   {return time;}
    public void    set(Timecode t2) {   time = t2.time;}
    public void    setTime(int t) {   time = t;}

    /** translate into HHMMSSFF format */
    public String  toString() {
        // Example: time 108030 is 3601 seconds, giving hours 1, minutes 0, seconds 1, frames 0, so
        // "01000100".
        return Str.toString(getHours(), 2, '0')
            + Str.toString(getMinutes(), 2, '0')
            + Str.toString(getSeconds(), 2, '0')
            + Str.toString(getFrames(), 2, '0');
    }
}
//:~
