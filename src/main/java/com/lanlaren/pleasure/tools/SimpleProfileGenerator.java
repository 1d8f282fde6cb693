/*
 * Writes the same synthetic sine profile, 4096 samples at one sample per second, to one output for
 * each command-line argument. The input files are never opened or read.
 */
package com.lanlaren.pleasure.tools;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.util.Cmdline;

import java.io.IOException;

/**
   Usage:
   <pre>
   java com.lanlaren.pleasure.tools.SimpleProfileGenerator -gout=xyz trendFile1 trendFile2 ...
   </pre>
 */
public class SimpleProfileGenerator {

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
      // The input path only helps choose the output name; doConvert ignores its content.
      doConvert(lists[i], outp);
    }
  }


  static void doConvert(String input, String output)
    throws IOException
  {
    float[] data = createBuffer();
    Profile prof = new Profile();
    prof.setType("Profile");
    prof.setDescription("Test profile");
    // 4096 times 10^9 is 4,096,000,000,000, so the long literals keep this from overflowing an
    // int.
    prof.setDuration(data.length*1000L*1000L*1000L);
    prof.setSampleRate(1);
    prof.addProfile(new ProfileData(data, 1));
    prof.save(output);
  }


  /**
   * Fills 4096 samples with sin(i*5π/4096), which gives two and a half periods over the buffer;
   * for example, i = 819 gives about sin(π), close to zero.
   */
  static float[] createBuffer() {
    float[] data = new float[4096];
    int len = data.length;
    for (int i=0; i<len; i++) {
      data[i] = (float)Math.sin(i*Math.PI*5.f/len);
    }
    return data;
  }
}
