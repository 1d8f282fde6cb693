package com.lanlaren.dataview.time;

import com.lanlaren.apputil.util.Time;

/*
records:
1 =1s
2 =2s
3 =4s
4 =5s
5 =10s
6 =20s
7 =30s
8 =40s
9 =1min
10=2min
11=4min
12=5min
13=10min
14=20min
15=30min
16=40min
17=1hr
18=2hr
19=4hr
20=5hr
21=6hr
22=10hr
23=12hr
24=1day
25=2day
26=4day
27=1wk
28=2wk
29=1mon
30=2mon
31=6mon
32=1yr
33=2yr
34=4yr
35=5yr
36=10yr
*/
public class DefaultStringMaker extends StringMaker {
	/**
	 * Thresholds in milliseconds, parallel to strList; the later entries use long arithmetic so
	 * they do not overflow int.
	 */
	static long[] durList={1000, 2000, 4000,
		 5000,   10000,  20000,  30000,
		 40000,  60000,
		 120000, 240000, 300000, 600000,
		 1200000,1800000,2400000,
		 3600000,7200000,14400000,18000000,21600000,
		 3600000*10,3600000*12,
		 3600000*24,3600000*24*2,3600000*24*4,
		 3600000*24*7,3600000*24*14,
		 3600000L*24*28,3600000L*24*60,3600000L*24*180,
		 3600000L*24*365,3600000L*24*365*2,
		 3600000L*24*365*4,3600000L*24*365*5,3600000L*24*365*10};
	static String[] strList={"1Sec", "2Sec", "4Sec",
		 "5Sec",   "10Sec",  "20Sec",  "30Sec",
		 "40Sec",  "1Min",
		 "2Min", "4Min", "5Min", "10Min",
		 "20Min","30Min","40Min",
		 "1Hr","2Hr","4Hr","5Hr","6Hr",
		 "10Hr","12Hr",
		 "1Day","2Day","4Day",
		 "1Wk","2Wk",
		 "1Mon","2Mon","6Mon",
		 "1Yr","2Yr","4Yr","5Yr","10Yr"};
	/**
	 * Both arrays must stay the same length and in ascending order.
	 */
	static int nlist=strList.length;
	
	public String getShortDurationString(TimeRange range){
		// Two thirds of the range picks the label: a 90 s range gives 60000, not below 60000, so
		// the first larger entry is "2Min".
		long dur=range.duration*2/3;
		for(int i=0; i<nlist; i++)
			if(dur < durList[i]) return strList[i];
		// Ranges of ten years or more still get the last label.
		return strList[nlist-1];
	}

	public String getDateTimeString(long millis){
		return (new Time(millis)).toString();
	}
	
	/**
	 * Longer durations give coarser formats: under one hour full text, under one day short, under
	 * two weeks hour, under sixty days date, under five years month, otherwise year.
	 */
	public String getDateTimeString(long millis, long duration){
		if(duration < 3600000){
			return (new Time(millis)).toString();
		}else if(duration < 86400000){
			return (new Time(millis)).toShortString();
		}else if(duration < 86400000L*14){
			return (new Time(millis)).toHourString();
		}else if(duration < 86400000L*60){
			return (new Time(millis)).toDateString();
		}else if(duration < 86400000L*365*5){
			return (new Time(millis)).toMonthString();
		}else {
			return (new Time(millis)).toYearString();
		}
	}

}
