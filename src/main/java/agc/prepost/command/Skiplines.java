/*
 * Copies standard input to standard output, dropping the given number of leading lines; zero
 * passes everything.
 */
package agc.prepost.command;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * Skip the first n lines 
 */

public class  Skiplines{

  static DataInputStream in=new DataInputStream(new BufferedInputStream(System.in));
  static PrintStream out = System.out;

  public static void main(String[] args){
      Cmdline c = new Cmdline("Skiplines", args);
      // Set input parameters
      int gomi = c.gi("Lines-to-skip");
      c.check();
	
      int count = 0;
      String line;
      try{
          while((line = in.readLine())!=null){
              if(count%5000==4999) Msg.infoln(new StringBuffer().append("Line=").append(count+1).toString());
              if(count++ >= gomi)out.println(line);
          }
      }
      catch(IOException e){  
          Msg.err(e);
          System.exit(2);
      }
  }
}
