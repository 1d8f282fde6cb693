/*
 * Reports the library name and version string; main parses the command line and prints the short
 * form when -s is given and the full form otherwise.
 */
package agc.app.util;

import std.basic.Cmdline;

public class SysVersion
{

static final String libName = "UFC";
static final String versionNum = "ver.1.1.9L";

/**
  * Returns the version number of the installed product's
  * library package.
  */
public static String getUFCVersion()
{
  return (libName+" "+versionNum);
}

public static void main(String args[])
{
  Cmdline cmd = new Cmdline(libName, args, versionNum);
  boolean vs = cmd.gb("-s", "Short version name");
  cmd.check();
  if (vs) {
    cmd.printVersion(false);
  } else {
    cmd.printVersion(true);
  }
}


}
