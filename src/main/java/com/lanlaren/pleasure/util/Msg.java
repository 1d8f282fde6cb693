/*
 * Console messaging: four static flags gate warning, info, say and debug output, while err output
 * is always written. All output goes through one writer, out, which is stderr by default and a
 * terminal display writer in window mode. push and pop save and restore the info, say and debug
 * flags on a stack, so output can be silenced for a while, as long as each push is paired with a
 * pop.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.TerminalDisplayLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Stack;

public class Msg {

	public static Stack stack= new Stack();

	public static boolean warnFlag= true;
	public static boolean infoFlag= true;
	public static boolean sayFlag= true;
	public static boolean dbgFlag= false;

	/**
	 * Flushes after every write, so each message appears at once even though the PrintWriter does
	 * not auto-flush.
	 */
	static class Out extends OutputStreamWriter {
		Out(OutputStream out) {
			super(out);
		}
		public void write(char [] buf, int off, int len) throws IOException {
			super.write(buf, off, len);
			flush();
		}
		public void write(int c) throws IOException {
			super.write(c);
			flush();
		}
		public void write(String str, int off, int len) throws IOException {
			super.write(str, off, len);
			flush();
		}
	};

	public static PrintWriter defaultOut= new PrintWriter(new Out(System.err));
	public static PrintWriter out= defaultOut;
	static boolean windowMode;

	public static void setWindowMode(boolean flag) {
		windowMode= flag;
		// Reassigning out sends every later print from this class, and from D, to the chosen
		// writer.
		if (flag)
			out= TerminalDisplayLoader.getDefault().getPrintWriter();
		else
			out= defaultOut;
	}
	public static boolean isWindowMode() {
		return windowMode;
	}

	/**
	 * warnFlag is not changed here; only the other three flags are set.
	 */
	public static final void set(boolean info, boolean say, boolean dbg) {
		infoFlag= info;
		sayFlag= say;
		dbgFlag= dbg;
	}

	public static final void allOn() {
		set(true, true, true);
	}

	public static final void push() {
		MsgFlags msgflags= new MsgFlags(infoFlag, sayFlag, dbgFlag);
		stack.push(msgflags);
	}

	public static final void pop() {
		// Popping an empty stack throws EmptyStackException, so every pop needs an earlier push.
		MsgFlags msgflags= (MsgFlags) stack.pop();
		infoFlag= msgflags.infoFlag;
		sayFlag= msgflags.sayFlag;
		dbgFlag= msgflags.dbgFlag;
	}
		

	public static final void err(String str) {
		out.print(str);
		out.flush();
	}
	public static final void errln(String str) {
		out.println(str);
	}
	public static final void errln() {
		errln("");
	}
	public static final void err(Exception ex) {
		if (ex instanceof FileNotFoundException) {
			errln(ex.getMessage() + " : No such file or directory!");
			errln("(or file writer permission error.)");
		}
		else if (ex instanceof IOException) {
			errln("IO error: " + ex.getMessage());
		}
		else {
			errln(ex.toString());
		}
	}

	public static final void warn(String str) {
		if (warnFlag) {
			out.print(str);
			out.flush();
		}
	}
	public static final void warnln(String str) {
		if (warnFlag)
			out.println(str);
	}
	public static final void warnln() {
		warnln("");
	}
	public static final void warnln(Exception ex) {
		// The Exception variants of warnln, infoln, sayln and dbgln all go through errln, so their
		// flags do not silence them.
		errln(ex.toString());
	}

	public static final void info(String str) {
		if (infoFlag) {
			out.print(str);
			out.flush();
		}
	}

	public static final void infoln(String str) {
		if (infoFlag)
			out.println(str);
	}
	public static final void infoln() {
		infoln("");
	}
	public static final void infoln(Exception ex) {
		errln(ex.toString());
	}

	public static final void say(String str) {
		if (sayFlag) {
			out.print(str);
			out.flush();
		}
	}
	public static final void sayln(String str) {
		if (sayFlag)
			out.println(str);
	}
	public static final void sayln() {
		sayln("");
	}
	public static final void sayln(Exception ex) {
		errln(ex.toString());
	}

	public static final void dbg(String str) {
		if (dbgFlag) {
			out.print(str);
			out.flush();
		}
	}
	public static final void dbgln(String str) {
		if (dbgFlag)
			out.println(str);
	}
	public static final void dbgln() {
		dbgln("");
	}
	public static final void dbgln(Exception ex) {
		errln(ex.toString());
	}

	public void infoMemory() {
		Runtime rt= Runtime.getRuntime();
		long free= rt.freeMemory();
		long total= rt.totalMemory();
		// The free share is rounded to one decimal: 250 free of 1000 gives 250.5, truncated to
		// 250, shown as 25.0 %.
		float freeRatio= (int) (((free * 1000D) / total + 0.5)) / 10f;
		Msg.infoln("Free memory="
				+ free + "/" + total
				+ " (" + freeRatio + " %)");
	}
}
