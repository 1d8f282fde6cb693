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
 * ReadTimedVTP converts timed-vtp file to Ary
 */

public class  ReadTimedVTP{

  static PrintStream out;
  static String outfile;

  static void procOptions(Cmdline c){
    outfile = c.gout(outfile);
  }

  static String[] ds = {""};
  static String ver = "1.0(97/6)";
	
  public static void main(String[] args){
      Cmdline c = new Cmdline("ReadTimedVTP", args,ds,ver);
      procOptions(c);
      String filename = c.gs("filename"); 
      c.check();

      ReadTimedVTP vtp = new ReadTimedVTP();
      try{
        // if output file is not given, set default outfile
        if(outfile == null){
            // The default output name is the input's basename with ".ary" appended.
            outfile = new StringBuffer().append(Filename.getBasename(filename)).append(".ary").toString();
        }
        vtp.doProc(filename);
      }catch(IOException e){
        Msg.err(e);
      }
  }

  /**
   * Convert timed-vtp to Ary.
   */
  public void doProc(String filename) throws IOException{

    // Open timed-vtp file
    LineNumberInputStream lin = new LineNumberInputStream(new FileInputStream(filename));
    DataInputStream in = new DataInputStream(lin);

    // Initialization
    Vector tpvVec   = new Vector();
    String line     = "<First line>";

    // Each frame starts with a line holding its number of items
    try{
        int frame = 0;
        while((line = in.readLine()) != null){

            // read number of items in the frame
            int nItem = Str.parseInt(line);
            
            // output some message
            Msg.infoln(new StringBuffer().append("Reading frame ").append(frame).append(" (").append(nItem).append(") items").toString());
            frame++;

            // read values
            for(int i = 0; i<nItem; i++){
              // read a line and store values to tpv
              line = in.readLine();
              // Splits into at most four tokens; columns 1 to 3 hold p, t and f.
              String[] tokens = Str.toArray(line, " \t", 4);
              float p     = Str.parseFloat(tokens[1]);
              float t     = Str.parseFloat(tokens[2]);
              float f     = Str.parseFloat(tokens[3]);
              // The constructor gets the values in the order t, f, p, not in column order.
              tpvVec.addElement(new Tpv(t,f,p));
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
