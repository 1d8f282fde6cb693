/*
 * Normalizes date-time strings from imported tables to the database date formats named in
 * PropertyList, returning null when a string fits none of them. The sec and msec checks each parse
 * with a primary SimpleDateFormat and then a coarser fallback, padding the fallback result with
 * zero seconds or zero milliseconds. checkDateFormatOfMicrosecDB splits off a third
 * space-separated token holding milliseconds and microseconds, normalizes the rest through
 * checkDateFormatOfSecDB, and appends the padded fraction. Working values are kept in instance
 * fields that are shared across calls.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class TableContentChecker {
    
    SimpleDateFormat sdf;
    /**
     * Set to the primary format of the most recent sec or msec check, including the sec check run
     * inside checkDateFormatOfMicrosecDB.
     */
    public  String checkDateFormatString = "";    // format currently being checked
    StringTokenizer st;
    int couter;
    String date;
    String time;
    String addTime;
    int msec;
    int usec;
    
    public TableContentChecker() {
    }

    /**
    * Normalizes a date string to the second DB date format, or returns null.
    */
     public String checkDateFormatOfSecDB(String DateString){

        checkDateFormatString = PropertyList.secDBDateFormat;//now checking
        sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
        try{
            // Parsing and then formatting again gives back the date in the pattern's own layout.
            // SimpleDateFormat.parse may stop before the end of the text.
            Date date = sdf.parse(DateString);
            return sdf.format(date);
        }catch(ParseException psex){
            // fall back to the format without seconds
            sdf = new SimpleDateFormat(PropertyList.secDBDateFormatNoSec);
            try{
                Date date = sdf.parse(DateString);
                // The fallback format's output gets ":00" appended as zero seconds.
                return sdf.format(date)+":00";
            }catch(ParseException psex2){
                return null;
            }
        }
        
     }
    
    /**
    * Normalizes a date string to the msec DB date format, or returns null.
    */
     public String checkDateFormatOfMsecDB(String DateString){
        
        checkDateFormatString = PropertyList.msecDBDateFormat;//now checking
        sdf = new SimpleDateFormat(PropertyList.msecDBDateFormat);
        try{
            Date date = sdf.parse(DateString);
            // Accepted input comes back re-rendered in the msec pattern.
            return sdf.format(date);
        }catch(ParseException psex){
            // fall back to the second DB format
            sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
            try{
                Date date = sdf.parse(DateString);
                // Input that only matches the second format gets ".000" appended as zero
                // milliseconds.
                return sdf.format(date)+".000";
            }catch(ParseException psex2){
                return null;
            }
        }
     }
    
     public String checkDateFormatOfMicrosecDB(String DateString){
        
        // Expected tokens are the date, the time and an optional "msec.usec" part, separated by
        // spaces.
        st = new StringTokenizer(DateString, " ") ;
        // date and time are fields, so if the string has fewer tokens they keep the values from
        // the previous call.
        if(st.hasMoreTokens()) date = st.nextToken();
        if(st.hasMoreTokens()) time = st.nextToken();
        if(st.hasMoreTokens()){
            addTime = st.nextToken();
            st = new StringTokenizer(addTime, ".") ;
            if(st.hasMoreTokens()){
                try {
                    // A non-numeric millisecond part becomes 0.
                    msec = Integer.parseInt(st.nextToken());    
                }catch(NumberFormatException nfex){
                    msec = 0;
                }
            }
            // When the third token has no dot-separated second part, usec keeps the previous
            // call's value.
            if(st.hasMoreTokens()){
                try {
                    usec = Integer.parseInt(st.nextToken());
                }catch(NumberFormatException nfex){
                    usec = 0;
                }
            }

            // pad msec and usec to three digits each
            if(msec < 10){
                // For example, the token "7.45" gives msec 7 and usec 45, which become "007.045".
                // Values of 1000 or more keep all their digits.
                addTime = "00" + msec;
            }else if(msec < 100){
                addTime = "0" + msec;
            }else{
                addTime = ""+msec;
            }
            if(usec < 10){
                addTime = addTime + "." + "00" +usec;
            }else if(usec < 100){
                addTime = addTime + "." + "0" +usec;
            }else{
                addTime = addTime + "." + usec;
            }
            
        }else{
            // Without a third token the fraction is zero.
            addTime = "000.000";
        }
        
        // date and time are joined with one space and checked against the second format, and a
        // null from that check is passed on.
        date = checkDateFormatOfSecDB(date + " " + time);
        if(date == null){
            return null;
        }else{
            return date + " " + addTime;
        }
        
     }
    
    
}
