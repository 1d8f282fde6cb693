/*
 * Debug printing helpers that write a value to Msg.out and flush it, but only while at least one
 * Msg message flag is on. bug() throws an unchecked exception for states the program treats as
 * impossible.
 */
package com.lanlaren.pleasure.util;

import std.basic.Str;

public class D {

	public static void bug() {
		throw new RuntimeException("Programing Bug !");
	}

	public static boolean isSilent() {
		// Output is suppressed only when all four Msg flags are off; any one flag that is on
		// enables printing.
		if (Msg.warnFlag ||
		    Msg.infoFlag ||
		    Msg.sayFlag ||
		    Msg.dbgFlag) {
			return false;
		} else {
			return true;
		}
	}

	public static final void b(float fval) {
		if (isSilent()) return;
		Msg.out.println(String.valueOf(fval));
		Msg.out.flush();
	}

	public static final void b(int ival) {
		if (isSilent()) return;
		Msg.out.println(String.valueOf(ival));
		Msg.out.flush();
	}

	public static final void b(Object obj) {
		if (isSilent()) return;
		Msg.out.println(obj.toString());
		Msg.out.flush();
	}

	public static final void b(Throwable e) {
		if (isSilent()) return;
		Msg.out.println(e.getMessage());
		Msg.out.flush();
	}

	public static final void b(String msg) {
		if (isSilent()) return;
		Msg.out.println(msg);
		Msg.out.flush();
	}

	public static final void b(String [] msgs) {
		b(Str.concat(msgs));
	}

	public static void main(String [] args) {
		b(args);
	}
}
