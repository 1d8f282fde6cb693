package agc.prepost.command;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.geo.Tpv;
import std.io.Filename;

/**
 * ReadTimedPrt converts timed-prt file to Ary
 * The second column of timed prt file is stored to all members
 * of Tpv to be stored in Ary
 */

public class  ReadTimedPrt{

  static PrintStream out;
  static String outfile;

  static void procOptions(Cmdline c){
    outfile = c.gout(outfile);
  }

  static String[] ds = {""};
  static String ver = "1.0(97/6)";
	
  public static void main(String[] args){
      Cmdline c = new Cmdline("ReadTimedPrt", args,ds,ver);
      procOptions(c);
      String filename = c.gs("filename"); 
      c.check();

      ReadTimedPrt prt = new ReadTimedPrt();
      try{
        // if output file is not given, set default outfile
        if(outfile == null){
            // The default output name is the input's basename with ".ary" appended.
            outfile = new StringBuffer().append(Filename.getBasename(filename)).append(".ary").toString();
        }
        prt.doProc(filename);
      }catch(IOException e){
        Msg.err(e);
      }
  }

  /**
   * Convert timed-prt to Ary.
   */
  public void doProc(String filename) throws IOException{

    // Open timed-prt file
    LineNumberInputStream lin = new LineNumberInputStream(new FileInputStream(filename));
    DataInputStream in = new DataInputStream(lin);

    // Initialization
    Vector tpvVec   = new Vector();
    String line     = "<First line>";

    // Each frame starts with a line holding its number of items
    try{
        int frame = 0;
        // The file is a sequence of frames, each a count line followed by that many data lines;
        // all frames go into one flat array in file order.
        while((line = in.readLine()) != null){

            // read number of items in the frame
            int nPrt = Str.parseInt(line);
            
            // output some message
            Msg.infoln(new StringBuffer("Reading frame ").append(frame).append(" (").append(nPrt).append(") items").toString());
            frame++;

            // read values
            for(int i = 0; i<nPrt; i++){
              // read a line and store values to tpv
              line = in.readLine();
              // Only the second column is used; a line with fewer than two tokens fails here.
              String[] tokens = Str.toArray(line, " \t");
              float p     = Str.parseFloat(tokens[1]);
              // The same value fills p, t and f of each Tpv.
              float t     = p;
              float f     = p;
              tpvVec.addElement(new Tpv(p,t,f));
            }
        }

        // close stream
        in.close();

        // Make ary data
        Ary a = new Ary();
        a.nnd = tpvVec.size();
        a.vn.tpv = new Tpv[a.nnd];
        tpvVec.copyInto(a.vn.tpv);
        
        a.save(new File(outfile));
    }catch(NumberFormatException e){
        // A bad number is reported with the file name and the current line number of the stream.
        throw new IOException(new StringBuffer().append(filename).append("(line ").append(lin.getLineNumber()).append(") ").append(e.getMessage()).toString());
    }
  }
}
