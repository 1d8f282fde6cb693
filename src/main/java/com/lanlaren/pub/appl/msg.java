/*
 * Static console-message facility: text is printed to the shared writer `out`, and the info, say,
 * warn and dbg families print only while their flag is set, whereas the err family always prints.
 * `out` starts as an auto-flushing writer over System.err, and setWindowMode swaps it for the
 * writer supplied by TerminalDisplayLoader. The push and pop methods save and restore the info,
 * say and dbg flags as msgFlags snapshots on a shared stack, so each pop needs an earlier push.
 */
package com.lanlaren.pub.appl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Stack;

public class msg {
    /**
     * Holds the msgFlags snapshots that push adds and pop removes; pop on an empty stack throws
     * EmptyStackException.
     */
    public static Stack stack = new Stack();
    /**
     * Gates the warn methods; neither set nor pop ever changes it, so only a direct assignment
     * does.
     */
    public static boolean warnFlag = true;
    public static boolean infoFlag = true;
    public static boolean sayFlag = true;
    public static boolean dbgFlag = false;
    /**
     * Wrapping System.err in Out means each write is flushed at once, so messages show up without
     * waiting for a buffer to fill.
     */
    public static PrintWriter defaultOut = new PrintWriter(new Out(System.err));
    /**
     * Every print method writes here, so reassigning it redirects all messages.
     */
    public static PrintWriter out = defaultOut;
    static boolean windowMode;

    /**
     * Flushes after each of the three write overloads, so a character, array slice or string slice
     * reaches the stream as soon as it is written.
     */
    static class Out extends OutputStreamWriter {
        Out(OutputStream out) {
            super(out);
        }

        public void write(char[] cbuf, int off, int len) throws IOException {
            super.write(cbuf, off, len);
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
    }

    public static void setWindowMode(boolean b) {
        windowMode = b;
        if (b) {
            out = TerminalDisplayLoader.getDefault().getPrintWriter();
        } else {
            out = defaultOut;
        }
    }

    public static boolean isWindowMode() {
        return windowMode;
    }

    /**
     * The second argument goes to sayFlag, not to warnFlag, so warnFlag keeps its value.
     */
    public static final void set(boolean infoflag, boolean warnflag, boolean dbgflag) {
        infoFlag = infoflag;
        sayFlag = warnflag;
        dbgFlag = dbgflag;
    }

    public static final void allOn() {
        set(true, true, true);
    }

    /**
     * Snapshots the current flags; a matching pop later restores them, and the calls nest like
     * brackets.
     */
    public static final void push() {
        msgFlags mf = new msgFlags(infoFlag, sayFlag, dbgFlag);
        stack.push(mf);
    }

    public static final void pop() {
        msgFlags mf = (msgFlags) stack.pop();
        infoFlag = mf.infoFlag;
        // The snapshot's warnFlag was built from the same argument as its sayFlag, so this
        // restores the saved say setting.
        sayFlag = mf.warnFlag;
        dbgFlag = mf.dbgFlag;
    }

    /**
     * Ignores every flag. The explicit flush pushes out text that has no line ending yet.
     */
    public static final void err(String msg) {
        out.print(msg);
        out.flush();
    }

    public static final void errln(String msg) {
        out.println(msg);
    }

    public static final void errln() {
        errln("");
    }

    public static final void err(Exception e) {
        // FileNotFoundException is tested first because it is a subclass of IOException; in the
        // other order the generic IO message would hide it.
        if (e instanceof FileNotFoundException) {
            errln(e.getMessage() + " : No such file or directory!");
            errln("(or file writer permission error.)");

        } else if (e instanceof IOException) {
            errln("IO error: " + e.getMessage());
        } else {
            errln(e.toString());
        }
    }

    public static final void warn(String msg) {
        if (warnFlag) {
            out.print(msg);
            out.flush();
        }
    }

    public static final void warnln(String msg) {
        if (warnFlag) {
            out.println(msg);
        }
    }

    public static final void warnln() {
        warnln("");
    }

    /**
     * Bypasses warnFlag: an exception is always printed through errln. The infoln, sayln and dbgln
     * exception overloads do the same.
     */
    public static final void warnln(Exception e) {
        errln(e.toString());
    }

    public static final void info(String msg) {
        if (infoFlag) {
            out.print(msg);
            out.flush();
        }
    }

    public static final void infoln(String msg) {
        if (infoFlag) {
            out.println(msg);
        }
    }

    public static final void infoln() {
        infoln("");
    }

    public static final void infoln(Exception e) {
        errln(e.toString());
    }

    public static final void say(String msg) {
        if (sayFlag) {
            out.print(msg);
            out.flush();
        }
    }

    public static final void sayln(String msg) {
        if (sayFlag) {
            out.println(msg);
        }
    }

    public static final void sayln() {
        sayln("");
    }

    public static final void sayln(Exception e) {
        errln(e.toString());
    }

    public static final void dbg(String msg) {
        if (dbgFlag) {
            out.print(msg);
            out.flush();
        }
    }

    public static final void dbgln(String msg) {
        if (dbgFlag) {
            out.println(msg);
        }
    }

    public static final void dbgln() {
        dbgln("");
    }

    public static final void dbgln(Exception e) {
        errln(e.toString());
    }

    /**
     * Unlike the other members this is an instance method, so a msg object is needed to call it.
     */
    public void infoMemory() {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.freeMemory();
        long mem = runtime.totalMemory();
        // Rounds the free percentage to one decimal: free=1234 and mem=10000 give 123.4+0.5=123.9,
        // truncated to 123, divided by 10 gives 12.3.
        float ratio = (int) (1000.0 * free / mem + 0.5) / 10.0f;
        infoln("Free memory=" + free + "/" + mem + " (" + ratio + " %)");
    }
}
