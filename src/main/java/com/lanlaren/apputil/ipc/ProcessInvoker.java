/*
 * Starts an external command and keeps it from stalling on full output pipes by copying its
 * standard output and error streams to System.out on two background threads. invokeProcess returns
 * as soon as both threads start, without waiting for the process or its output.
 */
package com.lanlaren.apputil.ipc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ProcessInvoker protects processes from being blocked by I/O's at the initialization
 * by draining their standard and error output to System.out.
 */
public class ProcessInvoker {
  String commandLine;

  public static final int JVM_INTERNAL = 0;
  public static final int LOCAL = 1;
  public static final int REMOTE = 2;


  public ProcessInvoker( String commandLine ){
    this.commandLine = commandLine;
  }

  public void invokeProcess() throws IOException {
    // Runtime.exec(String) splits the command line at whitespace, so an argument cannot contain
    // spaces.
    final Process p = Runtime.getRuntime().exec( commandLine );
    Monitor normal = new Monitor(p){
      public void run(){
        try {
          InputStream in = p.getInputStream();
          OutputStream out = System.out;
          byte [] b = new byte[1024];
          int l;
          // Copies until end of stream, which comes when the process closes that output.
          while( ( l=in.read(b) ) != -1 ){
            out.write( b, 0, l );
          }
        } catch( IOException ioe ){
          ioe.printStackTrace();
        }
      }
    };
    normal.start();

    Monitor error = new Monitor(p){
      public void run(){
        try {
          InputStream in = p.getErrorStream();
          OutputStream out = System.out;
          byte [] b = new byte[1024];
          int l;
          while( ( l=in.read(b) ) != -1 ){
            out.write( b, 0, l );
          }
        } catch( IOException ioe ){
          ioe.printStackTrace();
        }
      }
    };
    error.start();
  }

  static abstract class Monitor extends Thread {
    Process process;
    Monitor( Process process ){ this.process = process; }
    public abstract void run();
  }
}
