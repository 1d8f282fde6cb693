/*
 * Holds one schedule entry, built either from separate values or from a dash-separated spec whose
 * text parts are escaped so they cannot contain the separator.
 */
package com.lanlaren.pleasure.app.report.monthly;

import com.lanlaren.apputil.Str;

import java.util.Date;

public class ScheduleSpec {

	public Date td;
	public int duration;
	public int category;
	public String text;
	public String note;
	int minimumDuration = 5;
	int maximumDuration = 1440;

public ScheduleSpec(String spec, String text){
	parseTimeSpec(spec);
	this.text = text;
	}

/**
 * Newlines become backslashes and dashes become tildes, so the text fits in a dash-separated spec;
 * toInternalText reverses this, which also turns any literal backslash or tilde into a newline or
 * dash.
 */
public static String toExternalText(String text){
	return text.replace('\n', '\\').replace('-', '~');
	}

public static String toInternalText(String text){
	return text.replace('\\', '\n').replace('~', '-');
	}

void parseTimeSpec(String spec){
	try {
		String[] list = Str.toArray(spec, "-");
		if (list.length >= 2){
			int icut = 0;
			Date td = null;
			// The second field is the duration, clamped to 5..1440; "a-2-3" gives duration 5 and
			// category 3.
			int duration = Integer.parseInt(list[icut+1].trim());
			if (duration < minimumDuration)
				duration = minimumDuration;
			else if (duration > maximumDuration)
				duration = maximumDuration;
			// Category defaults to 2, and note is read only when a fourth field exists.
			int category = 2;
			if (list.length >= 3)	category = Integer.parseInt(list[icut+2].trim());
			if (list.length >= 4)	note = toInternalText(list[icut+3]);
			this.td = td;
			this.duration = duration;
			this.category = category;
			}
		}
	catch(Exception e){
		e.printStackTrace();
		}
	}

public ScheduleSpec(Date td, int duration, int category, String text){
	this.td = td;
	this.duration = duration;
	this.category = category;
	this.text = text;
	}

}
