package com.lanlaren.pleasure.tools;

import com.lanlaren.pleasure.BaseScanner;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.Scanner;
import com.lanlaren.pleasure.util.Cmdline;

import java.io.IOException;

/**
   This is a test class for handling profiles.
   
   <pre>
   Usage:
     java -cp lib/all.jar com.lanlaren.pleasure.tools.ProfileScan -gout=output.prof [-x ...] [-w ...] pattern targetProfile
   </pre>
   
   <dl>
     <dt>-x, -w<dd> Selected region of the pattern
     <dt>pattern<dd> Profile used as scanning pattern
     <dt>targetProfile<dd> Profile you want to scan
     <dt>-gout<dd> scanned profile(output)
   </dl>
 */
public class ProfileScan {
  
  /**
   * These static fields keep their defaults of 0 and 1 unless -x or -w is given. The default
   * selects the whole pattern.
   */
  static float x = 0;
  static float w = 1;

  /**
     Main method: scans the target profile with the pattern.
   */
  public static void main(String[] cmdOpts)
    throws IOException
  {
    Cmdline cmdline = new Cmdline(cmdOpts);
    String output  = cmdline.gout("scanned.prof");
    x               = cmdline.gf("-x", x, "Selected region x");
    w               = cmdline.gf("-w", w, "Selected region width");
    String pattern  = cmdline.gs("Pattern");
    String target   = cmdline.gs("Target");
    cmdline.check();

    doScan(pattern, target, output);
  }


  static void doScan(String patternPath, String targetPath, String outputPath) throws IOException {
    Profile pattern = new Profile(patternPath);
    // The region is chosen on the pattern before scanning, so only that part of the pattern is
    // matched against the target.
    pattern.selectRegion(x, w);

    Profile prof = new Profile(targetPath);

    Scanner scanner = new BaseScanner();
    // The scanner produces a result profile, and that result, not the target, is what gets saved.
    scanner.scan(prof, pattern);
    scanner.getResultProfile().save(outputPath);
  }
}
