/*
 * Holds a calendar date and time of day as six public int fields and converts it to and from
 * millisecond times, Calendar objects, strings and fractional hours. Millisecond conversions go
 * through getCalendar and getTime in one direction and setTime(long) in the other. setTime(long)
 * never writes year, so every path through it, including the long and Date constructors, addDay
 * and interpolate, keeps the current year. toString produces month/day.hour:minute, which parse
 * reads back. addTime and addFloatHour wrap hours at 24 without changing the date.
 */
package std.basic;

import com.lanlaren.pub.appl.ChecksumGenerator;
import com.lanlaren.pub.appl.I18N;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * DateTimeData.
 * ウィンドウ表示用に便利なメソッドを追加。
 */
public class DateTimeData implements ChecksumGenerator {
	/**
	 * Year given to each new instance that is not told its year, including those built from
	 * milliseconds or a Date.
	 */
	static int defaultYear=2000;

	public int year=defaultYear;
	public int month=1;
	public int day=1;
	public int hour;
	public int minute;
	public int second;

/**
 */
public DateTimeData() { }

/**
 * year keeps defaultYear and second stays 0.
 */
public DateTimeData(int month,int day,int hour,int minute) {
	this.month=month;
	this.day=day;
	this.hour=hour;
	this.minute=minute;
}

public DateTimeData(int year,int month,int day,int hour,int minute) {
	this(month,day,hour,minute);
	this.year=year; // month,day,hour,minuteを設定するから、その後にセットする
}
public DateTimeData(int year,int month,int day,int hour,int minute,int second) {
	this(year,month,day,hour,minute);
	this.second=second; // month,day,hour,minuteを設定するから、その後にセットする
}

/**
 * Only month through second come from the time; year remains defaultYear.
 */
public DateTimeData(long time) {
	setTime(time);
}

public DateTimeData(String timeString) {
	parse(timeString);
}

public DateTimeData(Date date) {
	setTime(date);
}
public DateTimeData(DateTimeData data) {
	set(data);
}
/**
		明示的にミリ秒を増やして日数を加える。
 */
public void addDay(int days) {
	// Round-trips through milliseconds so month and day roll over correctly; the 24L literal makes
	// the product long, e.g. days=1 adds 86,400,000 ms. year is not updated by setTime(long).
	setTime(getTime()+days*24L*3600L*1000L);
}

public void addFloatHour(float hour) {
	// Splits fractional hours into whole parts by truncation, e.g. 1.75 gives hourInt 1, minute
	// 105-60=45 and seconds 6300-3600-2700=0.
	int hourInt=(int)hour;
	int minute=(int)(hour*60.0f-hourInt*60);
	addTime(hourInt,minute,(int)(hour*3600.0F-hourInt*3600 -minute*60));
}
/**
		時、分、秒を加える。繰り上がり・繰り下がりを処理し、時は24で折り返す。
 */
public void addTime(int h,int m,int s) {
	/*	秒の処理結果から分を、分の処理結果から時を操作する
		必要があるかもしれないからです。
		 */
	second+=s;
	// Seconds are carried first so their overflow feeds the minute step, and minutes before hours,
	// e.g. 23:59:50 plus 15 s gives second 65 -> 5, minute 60 -> 0, hour 24 -> 0.
	if (second>=0) {
		while(second>=60) {
			second-=60;
			minute++;
		}
	} else {
		while(second<0) {
			second+=60;
			minute--;
		}
	}
	minute+=m;
	if (minute>=0) {
		while(minute>=60) {
			minute-=60;
			hour++;
		}
	} else {
		while(minute<0) {
			minute+=60;
			hour--;
		}
	}
	// Hours wrap into 0..23; the day is never advanced or reduced.
	hour+=h;
	if (hour>=0) {
		while(hour>=24) {
			hour-=24;
		}
	} else {
		while(hour<0) {
			hour+=24;
		}
	}
}
public Calendar getCalendar() {
	// Calendar months are zero-based, hence month-1; the calendar uses the default time zone.
	return new GregorianCalendar(year,month-1,day,hour,minute,second);
}

/**
 * Packs the fields into base-1000 digit groups, year at the units and second at 10^15, e.g. year
 * 2000, month 1, day 1, 00:00:00 gives 2000+1000+1,000,000 = 1,003,000.
 */
public long getChecksum() {
	long checksum=0;

	// Kept long so the powers of 1000 are computed in long and do not overflow int.
	long n=1;
	
	checksum+=year*n;
	checksum+=month*(n*1000);
	checksum+=day*(n*1000*1000);
	checksum+=hour*(n*1000*1000*1000);
	checksum+=minute*(n*1000*1000*1000*1000);
	checksum+=second*(n*1000*1000*1000*1000*1000);
	
	return checksum;
}

public int getDayOfWeek() {
	// Calendar returns 1 for Sunday up to 7 for Saturday.
	return getCalendar().get(Calendar.DAY_OF_WEEK);
}

private final static String[] days={ "Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday" };

public String getDayOfWeekString() {
	// Shifts the 1-based weekday to the 0-based index of days.
	return days[getDayOfWeek()-1];
}

public float getFloatHour() {
	// Inverse of setFloatHour, e.g. 13:30:00 gives 13.5.
	return hour+minute/60.0f+second/3600.0f;
}

public long getTime() {
	// Milliseconds since the epoch for these fields in the default time zone.
	return getCalendar().getTime().getTime();
}
/**
 */
public void interpolate(DateTimeData data1,DateTimeData data2,double r) {
	// Linear blend of the two times: r=0 gives data1, r=1 gives data2; adding 0.5 before the cast
	// rounds to the nearest millisecond.
	setTime((long)(data1.getTime()*(1-r)+data2.getTime()*r+0.5));
}

/** test */
public static void main(String[] args) {
	DateTimeData dtd=new DateTimeData(new Date());

	D.b(dtd.year);
	D.b(dtd.month);
	D.b(dtd.hour);
	D.b(dtd.minute);
	D.b(dtd.getDayOfWeek());
	D.b(dtd.getDayOfWeekString());
}
/**
	年がない場合は現在の年のままになる。
	
	@throws IllegalArgumentException 解析不可能な時
 */
public void parse(String s) {
	String[] a;

	a=Str.toArray(s," ,");

	// A leading four-character token beginning 19 to 22 is taken as the year before the rest is
	// split.
	if (a[0].length()==4 && (a[0].startsWith("19") || a[0].startsWith("20")|| a[0].startsWith("21")|| a[0].startsWith("22")) ) {
		year=Str.parseInt(a[0]);
		s=Str.concat(a);
	}
	
	a=Str.toArray(s,":;,./ \t");
	// Reset so fields missing from the text read as zero.
	hour=0;
	minute=0;
	second=0;
	// Cases fall through on purpose: each longer form also sets every shorter field, e.g.
	// "3/15.12:30" has 4 tokens giving month 3, day 15, hour 12, minute 30, second 0.
	switch(a.length) {
	case 5:	second=Str.parseInt(a[4]);
	case 4:	minute=Str.parseInt(a[3]);
	case 3:	hour=Str.parseInt(a[2]);
	case 2:	day=Str.parseInt(a[1]);
			month=Str.parseInt(a[0]);
			break;
	case 1: day=21; // とりあえずセットする。
			month=Str.parseInt(a[0]);
			break;
	// Zero tokens or more than five are rejected.
	default: throw new IllegalArgumentException("Time format error!"+s);
	}
}
/** 時間のみのフォーマットを解析する。
 */
public void parseTimePart(String s) {
	String[] a;

	a=Str.toArray(s,":;,./ \t");
	// Unlike parse, fields not given keep their old values, e.g. "12:30" leaves second untouched;
	// tokens after the third are ignored and zero tokens throw.
	switch(a.length) {
	case 6:
	case 5:
	case 4:
	case 3:	second=Str.parseInt(a[2]);
	case 2:	minute=Str.parseInt(a[1]);
	case 1:	break;
	default: throw new IllegalArgumentException("Time format error!"+s);
	}
	// Read after the switch because every accepted case has at least one token.
	hour=Str.parseInt(a[0]);
}
public void set(DateTimeData dtd) {
	year=dtd.year;
	month=dtd.month;
	day=dtd.day;
	hour=dtd.hour;
	minute=dtd.minute;
	second=dtd.second;
}
/**
 */
public void setFloatHour(float hour) {
	this.hour=(int)hour;
	this.minute=(int)(hour*60.0f-this.hour*60);
	this.second=(int)(hour*3600.0F-this.hour*3600 -this.minute*60);
}
/**
	時間だけ設定する。

 */
public void setTime(int h,int mi,int s) {
	// Stored as given, without range checks or carrying.
	hour=h;
	minute=mi;
	second=s;
}
/** ミリ秒で設定。年は変更しない。
 */
public void setTime(long time) {
	Calendar c;
	
	// Calendar in the default time zone, so results match getTime for the same zone.
	c=new GregorianCalendar();
	c.setTime(new Date(time));
	month=c.get(Calendar.MONTH)+1;
	day=c.get(Calendar.DATE);
	hour=c.get(Calendar.HOUR_OF_DAY);
	minute=c.get(Calendar.MINUTE);
	second=c.get(Calendar.SECOND);
}
/** Dateクラスから設定。
 */
public void setTime(Date date) {
	setTime(date.getTime());
}
/**
	時間だけ設定する。
	
	@param	time		ミリ秒単位。
 */
public void setTimePart(long time) {
	Calendar c;
	
	c=new GregorianCalendar();
	c.setTime(new Date(time));
	// Month and day are left as they were.
	hour=c.get(Calendar.HOUR_OF_DAY);
	minute=c.get(Calendar.MINUTE);
	second=c.get(Calendar.SECOND);
}
/**
		月、日、時:分 を見やすく並べた文字列を返す。
		 */
public String toBeautifiedString() {
	String smonth=I18N.get("month");
	String sday=I18N.get("day");
	// Month and day are padded with spaces to two characters, hour and minute with zeros; the unit
	// words come from I18N.
	return Str.toString(month,2,' ')+"  "+smonth+"  "+Str.toString(day,2,' ')+"  "+sday
		+"      "+Str.toString(hour,2,'0')+" : "+Str.toString(minute,2,'0');
}
/**
	日付文字列を返す。時間部分は含まない。
 */
public String toDateString() {
	return Str.toString(month,2,' ')+"/"+Str.toString(day,2,' ');
}

public String toMonthString() {
	return Str.toString(month,2,' ');
}
/**	
	"月/日.時:分" の形式の文字列に変換する。秒と年は無い。
	
	DateTimeData.parseでオブジェクトにすることができる。
 */
public String toString() {
	// Output such as " 3/15.12:30" is the form parse accepts.
	return toDateString()+"."+toTimeString();
}
/**	
	時間文字列を返す。日付部分は含まない。

 */
public String toTimeString() {
	return Str.toString(hour,2,'0')+":"+Str.toString(minute,2,'0');
}

}
