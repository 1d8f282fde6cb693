/*
 * Declares what a controllable clock offers: stepping or setting hour, minute and second, reading
 * them back, and switching running and 24-hour modes.
 */
package com.lanlaren.pleasure.gui.time;

public interface TimeControlable {
	void modifyTime(int value,int modifyBase,int type);

	void setTime(int hour,int minute,int second);
	void determinTime();

	int getModifyBase();
	void setModifyBase(int s);

	boolean getRunningMode();
	void setRunningMode(boolean b);

	boolean get24hMode();
	void set24hMode(boolean b);

	int getHour();
	int getMinute();
	int getSecond();
}
