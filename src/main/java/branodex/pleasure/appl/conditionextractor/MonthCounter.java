/*
 * Counts samples for month-based averaging windows. Each window runs from a left date to the first
 * day of the month monthCount months later, clipped to endDate. Its limit is how many samples of
 * samplingTime milliseconds fit in it, and clear starts the next window at the previous right
 * edge.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class MonthCounter extends AverageCounter{
    private int monthCount;
    private long samplingTime;

    private Date startDate;
    private Date endDate;
    
    private StaticMethod SM;
    private Date rightDate;
    
    static final long daymsec = 86400000;

    public MonthCounter(int monthCount, Date startDate, Date endDate,long samplingTime ) {
        super(0);
        this.monthCount    = monthCount;

        this.samplingTime  = samplingTime;
        
        this.startDate     = startDate;
        this.endDate     = endDate;

        this.setLimitCount(startDate);
    }

    public void clear() {
        count = 0 ;
        setLimitCount(rightDate);
    }

    /**
     * Example: a left date in month 11 with monthCount 3 sums past 12, so the year advances by one
     * and rmonth = 3 % 12 + (11 - 12) = 2. A 30-day window with samplingTime 60000 gives a limit
     * of 30 * 86400000 / 60000 = 43200.
     */
    private void setLimitCount(Date leftDate) {
            Calendar c = Calendar.getInstance();
        c.setTime(leftDate);
        int lyear = c.get(Calendar.YEAR);
        int lmonth= c.get(Calendar.MONTH)+1;
        int lday  = c.get(Calendar.DATE);
        int maxday= c.getActualMaximum( Calendar.DATE );
        
        int ryear  =0;
        int rmonth =0;
        if(lmonth + monthCount > 12)
            ryear  = lyear + (monthCount)/12 + 1;
        else
            ryear  = lyear;
        
        if(lmonth + monthCount > 12)
            rmonth  = (monthCount)%12 + (lmonth-12);
        else
            rmonth  = lmonth + monthCount;
        

        // the right edge is the first day of the month, clipped to the end date
        long dateOffset = 0;
        rightDate = new GregorianCalendar(ryear, rmonth-1, 1,0,0,0).getTime();
        
        if (rightDate.getTime()> endDate.getTime()) {
            rightDate = endDate;
            // When clipped, one extra day is added so the end date itself counts in the window.
            dateOffset = 1;
        }
        
        String hoge1 = StaticMethod.chDate2Str(leftDate);
        String hoge2 = StaticMethod.chDate2Str(rightDate);
        
        long days  = (rightDate.getTime() - leftDate.getTime())/daymsec + dateOffset;
        limitCount = (days * daymsec)/(samplingTime);
    }


    public boolean isLimited() {
        return ( count >= limitCount );
    }
}
