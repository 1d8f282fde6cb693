package com.lanlaren.pleasure.tools;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.util.Cmdline;

import java.io.IOException;

/**
   This is a test class for handling profiles.
   
   <pre>
   Usage:
     java -cp lib/all.jar com.lanlaren.pleasure.tools.ProfileClipper -gout=output.prof input.prof start len
     start = 0 - 1 (0: leading edge, 1: tailing edge)
     len = 0 - 1
   </pre>

   profile is clipped and written to output.
 */
public class ProfileClipper {

  /**
     Main method: clips the given profile and saves it.
   */
  public static void main(String[] cmdOpts)
    throws IOException
  {
    Cmdline cmdline = new Cmdline(cmdOpts);
    String output   = cmdline.gout("clipped.prof");
    String profileFilename = cmdline.gs("Profile");
    // Start and length are fractions of the profile, from 0 to 1, and are passed on to
    // Profile.clip as doubles.
    float start     = cmdline.gf("Start (0<v<1)");
    float len       = cmdline.gf("Length (0<v<1)");
    cmdline.check();

    doConvert(profileFilename, output, start, len);
  }


  static void doConvert(String profilePathname, 
			String outputPathname, 
			double start, 
			double len)  throws IOException {
    Profile.clip(new Profile(profilePathname), start, len).save(outputPathname);
  }
}
