/*
 * Loads a timestamp from a file into the date and time fields inherited from Time, trying a fixed
 * 32-byte binary layout first and falling back to a comma-separated text line when that fails.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.io.Fopen;
import std.basic.Str;
import com.lanlaren.apputil.util.Time;

import java.io.IOException;

public class AbstractTimeInfo extends Time {
	byte bbuf[]=new byte[32];

	public AbstractTimeInfo(String timeFile) throws IOException {
		load(timeFile);
	}
	
	
	/**
	 * Any IOException from the binary attempt, including a short read or an out-of-range year,
	 * leads to the text attempt; only a failure there reaches the caller.
	 */
	public void load(String timeFile) throws IOException {
		try {
			loadBinary(timeFile);
		} catch (IOException ex) {
			// try to load ascii format
			loadAscii(timeFile);
		}
	}
	/**
	 * Reads four bytes from idx as a little-endian int, masking each byte to stop sign extension;
	 * bytes D0 07 00 00 give 2000.
	 */
	protected int getInt(int idx) {
		int sum = (0xff&bbuf[idx++]) | 
				       (0xff&bbuf[idx++])<<8  |
				       (0xff&bbuf[idx++])<<16 |
				       (0xff&bbuf[idx++])<<24;
		return sum;
	}
	protected void loadBinary(String timeFile) throws IOException {
		Fopen fo=new Fopen(timeFile,"r");
		int rc=fo.in().read(bbuf);
		fo.close();
		// One read must fill all 32 bytes, and fields are assigned only after the year check, so a
		// rejected file leaves the earlier time in place.
		if (rc!=32) throw new IOException("Not a valid binary file!");
		int newYear=getInt(0);
		if (newYear<1900 || newYear>3000) throw new IOException("Not a valid binary file!");

		int newMonth=getInt(4);
		int newDay=getInt(8);
		int newHour=getInt(12);
		int newMinute=getInt(16);
		int newSecond=getInt(20);
		
		// ok looks valid...
		year =newYear;
		month=newMonth;
		day=newDay;
		hour=newHour;
		minute=newMinute;
		second=newSecond;
	}
	protected void loadAscii(String timeFile) throws IOException {
		Fopen fo=new Fopen(timeFile,"r");
		String tline=fo.getLineNumberReader().readLine();
		fo.close();
		String fields[]=Str.toArray(tline, ",", 3);
		parse(fields[0]);
	}
}
