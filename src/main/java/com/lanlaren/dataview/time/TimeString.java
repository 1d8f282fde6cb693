/*
 * A calendar time held as separate year-to-second fields, which can be read from text or from
 * epoch milliseconds and written back as either. Conversions go through GregorianCalendar in the
 * default time zone. addTime wraps the fields by hand and never carries into the day. Fields not
 * set by a constructor keep the defaults of year defaultYear, month 1 and day 1, with zero for the
 * time fields.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.apputil.Str;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeString
{
	static int defaultYear= 2000;
	
	public int year= defaultYear;
	public int month=1, day=1;
	public int hour,minute,second;

	private static final String[] days= {
		"Sunday",
		"Monday",
		"Tuesday",
		"Wednesday",
		"Thursday",
		"Friday",
		"Saturday",
	};
	
	////////////////////////////////////////////////////////////
	
	public TimeString() { }
	public TimeString(int month,int day,int hour,int minute)
	{
		this.month= month;
		this.day= day;
		this.hour= hour;
		this.minute= minute;
	}
	public TimeString(int year,int month,int day,int hour,int minute)
	{
		this.year= year;
		this.month= month;
		this.day= day;
		this.hour= hour;
		this.minute= minute;
	}
	public TimeString(int year,int month,int day,int hour,int minute,int second)
	{
		this.year= year;
		this.month= month;
		this.day= day;
		this.hour= hour;
		this.minute= minute;
		this.second= second;
	}
	public TimeString(TimeString ts) { set(ts); }
	public TimeString(String s) { parse(s); }
	public TimeString(long time) { setTime(time); }
	public TimeString(Date date) { setTime(date); }

	public long getChecksum()
	{
		// Each field takes its own group of three decimal digits, so minute 5 adds 5 times 10^12.
		// Values from 0 to 999 cannot collide.
		long checksum= 0;
		long m= 1;
		checksum+= m* year;
		m*= 1000;
		checksum+= m* month;
		m*= 1000;
		checksum+= m* day;
		m*= 1000;
		checksum+= m* hour;
		m*= 1000;
		checksum+= m* minute;
		m*= 1000;
		checksum+= m* second;
		return checksum;
	}
	
	public int getDayOfWeek()
	{
		Calendar cal=getCalendar();
		return cal.get(Calendar.DAY_OF_WEEK);
	}
	public String getDayOfWeekString()
	{
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		// the days array.
		return days[getDayOfWeek()-1];
	}
	
	public void set(TimeString ts)
	{
		this.year= ts.year;
		this.month= ts.month;
		this.day= ts.day;
		this.hour= ts.hour;
		this.minute= ts.minute;
		this.second= ts.second;
	}
	
	public void parse(String s)
	{
		String[] ss= Str.toArray(s," ,");
		// A leading four-character token starting with 19 through 22 is taken as the year, and the
		// string is rebuilt from the tokens with Str.concat before the second split.
		if(ss[0].length()==4)
		if(ss[0].startsWith("19") || 
			ss[0].startsWith("20") || 
			ss[0].startsWith("21") ||
			ss[0].startsWith("22") )
			{
				year= Str.parseInt(ss[0]);
				s= Str.concat(ss);
			}
		
		ss= Str.toArray(s,":;,./ \t");
		hour=0;
		minute=0;
		second=0;
		// The token count picks the layout. Two to five tokens fall through to read month and day
		// and then, as present, hour, minute and second. Six tokens start with the year. Any other
		// count throws.
		switch(ss.length)
		{
		case 1:
			day= 21;
			month= Str.parseInt(ss[0]);
			break;

		case 5:
			second= Str.parseInt(ss[4]);
		case 4:
			minute= Str.parseInt(ss[3]);
		case 3:
			hour= Str.parseInt(ss[2]);
		case 2:
			day= Str.parseInt(ss[1]);
			month= Str.parseInt(ss[0]);
			break;

		case 6:
			year= Str.parseInt(ss[0]);
			month= Str.parseInt(ss[1]);
			day= Str.parseInt(ss[2]);
		
			hour= Str.parseInt(ss[3]);
			minute= Str.parseInt(ss[4]);
			second= Str.parseInt(ss[5]);
			break;
		
		default:
			throw new IllegalArgumentException("Time format error!"+
				s);
		}
	}
	public void parseTimePart(String s)
	{
		String[] ss= Str.toArray(s,":;,./ \t");
		// One token sets only the hour. Two set hour and minute. Three to six read hour, minute
		// and second from the first three tokens and ignore the rest.
		switch(ss.length)
		{
		case 1:
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			second= Str.parseInt(ss[2]);
		case 2:
			minute= Str.parseInt(ss[1]);
			break;
		default:
			throw new IllegalArgumentException("Time format error!"+
				s);
		}
		// Runs after the switch so that every accepted layout sets the hour.
		hour= Str.parseInt(ss[0]);
	}
	
	public float getFloatHour()
	{
		return hour+ minute/60f+ second/3600f;
	}
	public Calendar getCalendar()
	{
		// Calendar months are zero-based, hence month-1; setTime adds the 1 back.
		return new GregorianCalendar(year,month-1,day,hour,minute,second);
	}
	public long getTime()
	{
		return getCalendar().getTime().getTime();
	}
	public void setTimePart(long time)
	{
		// Changes only the time-of-day fields and leaves year, month and day as they are.
		Calendar calendar= new GregorianCalendar();
		calendar.setTime(new Date(time));
			this.hour= calendar.get(Calendar.HOUR_OF_DAY);
			this.minute= calendar.get(Calendar.MINUTE);
			this.second= calendar.get(Calendar.SECOND);
	}
	public void setTime(Date date)
	{
		setTime(date.getTime());
	}
	public void setTime(long time)
	{
		Calendar calendar= new GregorianCalendar();
		calendar.setTime(new Date(time));
			this.year= calendar.get(Calendar.YEAR);
			this.month= 1+ calendar.get(Calendar.MONTH);
			this.day= calendar.get(Calendar.DAY_OF_MONTH);
			this.hour= calendar.get(Calendar.HOUR_OF_DAY);
			this.minute= calendar.get(Calendar.MINUTE);
			this.second= calendar.get(Calendar.SECOND);
	}
	
	
	public void setTime(int h,int m,int s)
	{
		hour= h;
		minute= m;
		second= s;
	}
	public void setFloatHour(float f)
	{
		hour= (int)f;
		// Example: 1.5 gives hour 1, minute 30 and second 0; the remaining parts are truncated,
		// not rounded.
		minute= (int)(f*60- hour*60);
		second= (int)(f*3600- hour*3600- minute*60);
	}
	public void addFloatHour(float f)
	{
		int h= (int)f;
		int m= (int)(f*60- h*60);
		int s= (int)(f*3600- h*3600- m*60);
		addTime(h,m,s);
	}
	public void addDay(int delta)
	{
		// Casting to long before multiplying keeps large day counts from overflowing int.
		long time= getTime()+ (long)(delta)* 24*3600*1000;
		setTime(time);
	}
	public void addTime(int h,int m,int s)
	{
		second+= s;
		// Each field carries into the next one: second 50 plus 20 becomes second 10 with minute
		// one higher.
		if(second>=0)
			while(second>=60) { second-=60; minute+=1; }
		else
			while(second<0) { second+=60; minute-=1; }

		minute+= m;
		if(minute>=0)
			while(minute>=60) { minute-=60; hour+=1; }
		else
			while(minute<0) { minute+=60; hour-=1; }

		hour+= h;
		// Hours wrap within 0 to 23, and any whole days that overflow are dropped rather than
		// added to day.
		if(hour>=0)
			while(hour>=24) { hour-=24; }
		else
			while(hour<0) { hour+=24; }
	}

	
	public void interpolate(TimeString begin,TimeString end,double alpha)
	{
		// Blends the two epoch times linearly, and the added 0.5 makes the cast round to the
		// nearest millisecond for non-negative values.
		setTime((long)(
			begin.getTime()*(1-alpha)+
			end.getTime()*alpha+ 0.5));
	}
	
	public String toMonthString()
	{
		return (new StringBuffer()).
			append(Str.toString(year,2,'0')).
			append("/").
			append(Str.toString(month,2,'0')).
		toString();
	}
	
	public String toDateString()
	{
		return (new StringBuffer()).
			append(Str.toString(year,2,'0')).
			append("/").
			append(Str.toString(month,2,'0')).
			append("/").
			append(Str.toString(day,2,'0')).
		toString();
	}
	public String toShortString()
	{
		return (new StringBuffer()).
			append(toDateString()).
			append(".").
			append(Str.toString(hour,2,'0')).
			append(":").
			append(Str.toString(minute,2,'0')).
		toString();
	}
	
	public String toString()
	{
		return (new StringBuffer()).
			append(toDateString()).
			append(".").
			append(toTimeString()).
		toString();
	}
	public String toTimeString()
	{
		return (new StringBuffer()).
			append(Str.toString(hour,2,'0')).
			append(":").
		append(Str.toString(minute,2,'0')).
		append(":").
		append(Str.toString(second,2,'0')).
		toString();
	}
}
