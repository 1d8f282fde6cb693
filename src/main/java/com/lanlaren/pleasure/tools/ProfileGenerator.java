/*
 * Converts each trend file named on the command line into a profile file. doConvert reads the
 * whole input as consecutive big-endian 4-byte floats and stores them as a single profile at one
 * sample per second. main asks Filename.getOutputName for an output name for each input and
 * converts the inputs one after another.
 */
package com.lanlaren.pleasure.tools;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.util.Cmdline;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

/**
   Usage:
   <pre>
   java com.lanlaren.pleasure.tools.ProfileGenerator -gout=xyz trendFile1 trendFile2 ...
   </pre>
 */
public class ProfileGenerator {

  /**
     Main method.
     @param cmdOpts   command line options.
   */
  public static void main(String[] cmdOpts) throws IOException
  {
    Cmdline cmdline = new Cmdline(cmdOpts);
    String output   = cmdline.gout(null);
    String[] lists  = cmdline.getArgs("Trend file", 1, 9999);

    for (int i=0; i<lists.length; i++) {
      String outp = Filename.getOutputName(lists[i], null, ".prof", output, i, lists.length);
      doConvert(lists[i], outp);
    }
  }

  static void doConvert(String inputPathname, String output)
    throws IOException
  {
    // Integer division drops any trailing 1 to 3 bytes, so a 10-byte file yields 2 samples.
    int len = (int)(new File(inputPathname)).length()/4;
    float[] data = new float[len];
    Fopen inp = new Fopen(inputPathname, "r");
    DataInputStream din = new DataInputStream(inp.in());
    for (int i=0; i<len; i++) {
      // readFloat reads four bytes, most significant first, so the file must hold big-endian
      // floats.
      data[i] = din.readFloat();
    }
    inp.close();

    Profile prof = new Profile();
    prof.setType("Profile");
    prof.setDescription("Test profile");
    // The sample count times 10^9 is computed in long arithmetic; 100 samples give
    // 100,000,000,000, which is too large for an int.
    prof.setDuration(data.length*1000L*1000L*1000L);
    prof.setSampleRate(1);
    prof.addProfile(new ProfileData(data, 1));
    prof.save(output);
  }
}
