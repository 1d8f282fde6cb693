/*
 * Holds a calendar instant as six plain int fields (year, month 1–12, day, hour, minute, second)
 * that callers may read and write directly. It converts them to and from epoch milliseconds,
 * Calendar and Date through a GregorianCalendar in the default time zone. Text comes in through
 * parse and parseTimePart and goes out through the to...String formatters; the beautified form
 * takes its labels from the shared I18NSupport bundle. addTime and the month and year steps edit
 * fields in place without calendar normalisation, while addDay and interpolate round-trip through
 * milliseconds and so rewrite every field.
 */
package com.lanlaren.apputil.util;

import com.lanlaren.apputil.Str;
import com.lanlaren.apputil.i18n.I18NSupport;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class formulate an instant of time from year to seconds.
 */
public class Time
{
	static Class timeClass;
	/**
	 * Runs during class initialisation, when timeClass is still null, so the conditional resolves
	 * the class through loadClass and i18n is bound to it.
	 */
	static I18NSupport i18n = I18NSupport.get(timeClass==null ? timeClass = loadClass("com.lanlaren.apputil.util.Time") : timeClass);
	/**
	 * Use this value as year if not specified.
	 */
	static int defaultYear = 2000;
	/**
	 * Durations in milliseconds, e.g. DAY_BASE = 1000*60*60*24 = 86,400,000; MONTH_BASE and
	 * YEAR_BASE use fixed 30- and 365-day spans.
	 */
	public final static long SEC_BASE = 1000;
	public final static long MIN_BASE = SEC_BASE*60;
	public final static long HOUR_BASE = MIN_BASE*60;
	public final static long DAY_BASE = HOUR_BASE*24;
	public final static long WEEK_BASE = DAY_BASE*7;
	public final static long MONTH_BASE = DAY_BASE*30;
	public final static long YEAR_BASE = DAY_BASE*365;
	public final static long HOUR2_BASE = HOUR_BASE*2;
	public final static long WEEK2_BASE = WEEK_BASE*2;
	public final static long MONTH2_BASE = MONTH_BASE*2;
	public final static long YEAR5_BASE = YEAR_BASE*5;

	/**
	 * Unset fields give midnight on January 1 of defaultYear, read when each instance is created.
	 */
	public int year=defaultYear,month=1,day=1,hour=0,minute=0,second=0;
	/**
	 * The names of weekdays.
	 *         Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday
	 */
	private static final String[] days = { "Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday" };

	public Time()
	{}

	/**
	 * Year keeps defaultYear and second stays 0.
	 */
	public Time(int month,int day,int hour,int minute)
	{ this.month=month;this.day=day;this.hour=hour;this.minute=minute; }

	public Time(int year,int month,int day,int hour,int minute)
	{ this.year=year;this.month=month;this.day=day;this.hour=hour;this.minute=minute;  }

	public Time(int year,int month,int day,int hour,int minute,int second)
	{ this.year=year;this.month=month;this.day=day;this.hour=hour;this.minute=minute;this.second=second; }

	public Time(Time t)
	{ set(t); }

	public Time(String yms)
	{ parse(yms); }

	public Time(long v)
	{ setTime(v); }
	public Time(Date date)
	{ setTime(date); }

	/**
	 * Packs the fields in base 1000 with year lowest and second highest, made long through f; e.g.
	 * 2000-01-01 00:00:00 gives 2000 + 1*1000 + 1*1,000,000 = 1,003,000. Different times give
	 * different sums only while each lower field stays within 0..999.
	 */
	public long getChecksum()
	{ long v=0;long f=1;v+=year*f;f*=1000;v+=month*f;f*=1000;v+=day*f;f*=1000;v+=hour*f;f*=1000;v+=minute*f;f*=1000;v+=second*f;return v; }
	/**
	 * returns the day of week like GregorianCalender
	 */
	public int getDayOfWeek()
	{ return getCalendar().get(Calendar.DAY_OF_WEEK); }
	/**
	 * Gets the string name of days.
	 */
	public String getDayOfWeekString()
	{ return days[getDayOfWeek()-1]; }
	public void set(Time t)
	{ year=t.year;month=t.month;day=t.day;hour=t.hour;minute=t.minute;second=t.second; }
	/**
	 * First splits on spaces and commas so that a leading four-character token starting with 19,
	 * 20, 21 or 22 becomes the year. The text is then split on time separators and assigned by
	 * token count. For example "3/15 8:30" gives four tokens: minute=30, hour=8, day=15, month=3,
	 * second=0, and year keeps its value.
	 */
	public void parse(String yms)
	{
		if (yms==null)
			throw new IllegalArgumentException("yms="+yms );
		String[] res = Str.toArray(yms," ,");
		if (res[0].length()==4 && (res[0].startsWith("19") || res[0].startsWith("20") || res[0].startsWith("21") || res[0].startsWith("22")))
		{
			year=Str.parseInt(res[0]);
			yms = Str.concat(res);
		}
		res = Str.toArray(yms,":;,./ \t");
		// Clears the time so that short forms such as month/day give midnight.
		hour=0;minute=0;second=0;
		switch(res.length)
		{
			case 1:
				day=21;
				month=Str.parseInt(res[0]);
				break;
			// Cases fall through on purpose: each sets its own field and then continues into the
			// shorter forms.
			case 5:
				second = Str.parseInt(res[4]);
			case 4:
			    	minute = Str.parseInt(res[3]);
			case 3:
				hour = Str.parseInt(res[2]);
			case 2:
				day = Str.parseInt(res[1]);
				month = Str.parseInt(res[0]);
				break;
			// Six tokens are read as year, month, day, hour, minute and second, in that order.
			case 6:
				year = Str.parseInt(res[0]);
				month = Str.parseInt(res[1]);
				day = Str.parseInt(res[2]);
				hour = Str.parseInt(res[3]);
				minute = Str.parseInt(res[4]);
				second = Str.parseInt(res[5]);
				break;
			default:
		    	throw new IllegalArgumentException("Time format error!"+yms );
		}
	}
	/**
	 * Reads hour[:minute[:second]] with the same separators and ignores any token after the third.
	 * Fields not given keep their earlier values, so "7:05" sets hour 7 and minute 5 but leaves
	 * second as it was.
	 */
	public void parseTimePart(String hms)
	{
		String[] res = Str.toArray(hms,":;,./ \t");
		switch(res.length)
		{
			case 6:
			case 5:
			case 4:
			case 3:
				second = Str.parseInt(res[2]);
			case 2:
				minute = Str.parseInt(res[1]);
			case 1:
				break;
			default:
		    	throw new IllegalArgumentException("Time format error!"+hms );
		}
		hour=Str.parseInt(res[0]);
	}
	/**
	 * E.g. 8:45:00 gives 8 + 45/60 = 8.75.
	 */
	public float getFloatHour()
	{ return hour+minute/60f + second/3600f; }
	/**
	 * Calendar months are zero-based, hence month-1. The calendar is lenient by default, so an
	 * out-of-range day such as 32 rolls into the next month.
	 */
	public Calendar getCalendar()
	{ return new GregorianCalendar(year,month-1,day,hour,minute,second); }
	public long getTime( )
	{ return getCalendar().getTime().getTime(); }
	public Date getDate()
	{ return new Date(getTime()); }
	/**
	 * Replaces only hour, minute and second, read in the default time zone; the date fields stay
	 * as they were.
	 */
	public void setTimePart(long v)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date(v));
		hour=calendar.get(Calendar.HOUR_OF_DAY);
		minute=calendar.get(Calendar.MINUTE);
		second=calendar.get(Calendar.SECOND);
	}
	public void setTime(Date date)
	{ setTime(date.getTime()); }
	public void setTime(long v)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date(v));
		year=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to keep month in 1..12.
		month = 1 + calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour=calendar.get(Calendar.HOUR_OF_DAY);
		minute=calendar.get(Calendar.MINUTE);
		second=calendar.get(Calendar.SECOND);
	}
	public void setTime(int hour,int minute,int second)
	{ this.hour=hour;this.minute=minute;this.second=second; }
	/**
	 * Each step truncates rather than rounds; e.g. 8.75 gives hour 8, minute 525-480 = 45, second
	 * 31500-28800-2700 = 0.
	 */
	public void setFloatHour(float value)
	{
		hour=(int)value;
		minute=(int)(value*60-hour*60);
		second=(int)(value*3600-hour*3600-minute*60);
	}

	/**
	 * Splits value the same way as setFloatHour, and negative values give negative parts; e.g.
	 * -1.5 gives h=-1 and m=-30, which addTime then borrows across.
	 */
	public void addFloatHour(float value)
	{
		int h=(int)value;
		int m=(int)(value*60-h*60);
		int s=(int)(value*3600-h*3600-m*60);
		addTime(h,m,s);
	}

	/**
	 * Moves by whole 24-hour spans of milliseconds and reads every field back in the default time
	 * zone, so month and year roll over as needed.
	 */
	public void addDay(int days)
	{ setTime(getTime()+1000l*3600l*24l*days); }
	/**
	 * Used to increase or decrease the year value.</br>
	 * Year value is limited between 1970 and 2039.
	 */
	public void addYear(int d)
	{
		year += d;
		if (year>2039)
			year=2039;
		else if (year<1970)
			year=1970;
	}
	/**
	 * Increase the month value.</br>
	 * The year value is also changed if the month value crosses over 12.
	 */
	public void increaseMonth()
	{
		month++;
		if (month>12)
		{
			month=1;
			increaseYear();
		}
	}
	/**
	 * Decrease the month value.</br>
	 * The year value is also changed if the month value goes below 1.
	 */
	public void decreaseMonth()
	{
		month--;
		if (month<1)
		{
			month=12;
			decreaseYear();
		}
	}
	/**
	 * Increase 1 to the year value.
	 */
	public void increaseYear()
	{ year++; }
	/**
	 * Decrease 1 to the year value.
	 */
	public void decreaseYear()
	{ year--; }
	/**
	 * Just add the specified time value the current time object.
	 * 
	 * @param hours
	 *            The hours will be added.
	 * @param minutes
	 *            The minutes will be added.
	 * @param seconds
	 *            The seconds will be added.
	 */
	public void addTime(int hours,int minutes,int seconds)
	{
		// Seconds are added and normalised before minutes so that their carry reaches minute
		// first; minutes then carry into hours the same way. Hours wrap modulo 24 without touching
		// the date, e.g. 23:59:50 plus 15 seconds becomes 00:00:05 on the same day.
		second+=seconds;
		if (second>=0)
		{
			while(second>=60)
			{ second -= 60;minute++; }
		}
		else
		{
			while(second<0)
			{ second += 60;minute--; }
		}

		minute+=minutes;
		if (minute>=0)
		{
			while(minute>=60)
			{ minute -= 60;hour++; }
		}
		else
		{
			while(minute<0)
			{ minute += 60;hour--; }
		}

		hour+=hours;
		if (hour >= 0)
		{ while (hour >= 24)
		{ hour -= 24; }
		}
		else
		{ while (hour < 0)
			{ hour += 24; }
		}
	}

	/**
	 * Blends the two instants' epoch milliseconds linearly: alpha 0 gives t1 and alpha 1 gives t2,
	 * and 0.5 between 10:00 and 12:00 on one day gives 11:00. Adding 0.5 before the cast rounds
	 * non-negative values to the nearest millisecond.
	 */
	public void interpolate(Time t1,Time t2,double alpha)
	{
		double v = t1.getTime();
		v*=(1-alpha);
		v+=t2.getTime()*alpha;
		v+=0.5;
		setTime((long)v);
	}

	public int getMonthLength()
	{ return getMonthLengthOf(year,month); }

	/**
	 * In February, 2000 gets 29, any other year divisible by 100 gets 28, and any other year
	 * divisible by 4 gets 29; e.g. 1900 gives 28 and 2024 gives 29. Months 4, 6, 9, 11 and any
	 * number outside 1..12 fall through to 30.
	 */
	public static int getMonthLengthOf(int year,int month)
	{
		if (month==2)
		{
			if (year==2000)
				return 29;
			if (year%100==0)
				return 28;
			if (year%4==0)
				return 29;
			else
				return 28;
		}
		else if (month==1||month==3||month==5||month==7||month==8||month==10||month==12)
			return 31;
		return 30;
	}

   public String toYearString()
    {
       return Str.toString(year,2,'0');
    }

	public String toMonthString()
	{
		return Str.toString(year,2,'0')+","+Str.toString(month,2,' ');
	}

	public String toDateString()
	{
		return Str.toString(year,2,'0')+","+Str.toString(month,2,' ')+"/"+Str.toString(day,2,'0');
	}

	public String toHourString()
	{
		// The minute slot always prints the literal 0, so the string marks the start of the hour.
		return Str.toString(year,2,'0')+","+Str.toString(month,2,' ')+"/"+Str.toString(day,2,'0') +" "+Str.toString(hour,2,'0')+":"+Str.toString(0,2,'0');
	}

	public String toShortString()
	{
		return	Str.toString(year,2,'0')+","+Str.toString(month,2,' ')+"/"+Str.toString(day,2,'0') +" "+Str.toString(hour,2,'0')+":"+Str.toString(minute,2,'0');
	}

	@Override
	public String toString()
	{
		return	Str.toString(year,2,'0')+","+Str.toString(month,2,' ')+"/"+Str.toString(day,2,'0') +" "+toTimeString();
	}

    public String toTimeString()
    {
	return Str.toString(hour,2,'0')+":"+Str.toString(minute,2,'0')+":"+Str.toString(second,2,'0');
    }

	public String toExcelString()
    {
	return Str.toString(year,2,'0')+"/"+Str.toString(month,2,' ')+"/"+Str.toString(day,2,'0') +" "+Str.toString(hour,2,'0')+":"+Str.toString(minute,2,'0')+":"+Str.toString(second,2,'0');
    }
	
	public String toBeautifiedString()
	{
    	// The local month and day hold the translated labels and shadow the fields, hence
    	// this.month and this.day below.
    	String month = i18n.s("month");
		String day = i18n.s("day");
		return Str.toString(this.month,2,' ')+"  "+month+"  "+Str.toString(this.day,2,' ')+"  "+day+"      "+Str.toString(hour,2,'0')+" : "+Str.toString(minute,2,'0');
    }

	/**
	 * Turns a missing class into NoClassDefFoundError, so static initialisers that call it handle
	 * no checked exception.
	 */
	static Class loadClass(String name)
	{ try{ return Class.forName(name);}catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); } }
}
