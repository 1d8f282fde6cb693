/*
 * Starts the 3D profile viewer application on a demo data directory, trying up to three locations
 * in turn.
 */
package com.lanlaren.pleasure.viewer3d;

import com.lanlaren.pub.appl.AppLauncher;

import java.io.File;
import java.util.Date;

public class Launcher
{
  public static void main(String[] args)
    {
      // One year back, and a period of 50 days before that
      long starttime=new Date().getTime()-1000L*60*60*24*365;
      // With the L suffix the products stay in long: a year is 31,536,000,000 ms, past int range.
      // The period is 4,320,000,000 ms, so the viewer gets the 50 days ending one year ago.
      long period=1000L*60*60*24*50;

      // Path for demo plant
      
      if (!AppLauncher.launch("com.lanlaren.pleasure.viewer3d.ProfileView3DApp",
			      new Object[] { new File("/home/viewer/demoPlant"),
					       new Date(starttime-period),
					       new Date(starttime),
					       new String[] { "DT-1", null, "DT-2" } } )) {

	// Again, windowish..
	
	if (!AppLauncher.launch("com.lanlaren.pleasure.viewer3d.ProfileView3DApp",
				new Object[] { new File("C:/Program Files/PleasureViewer1.0_alpha/demoPlant"),
						 new Date(starttime-period),
						 new Date(starttime),
						 new String[] { "DT-1", null, "DT-2" } } )) {

	  // The third location is tried only when both earlier launches returned false; if it fails
	  // too, nothing more is done.
	  if (!AppLauncher.launch("com.lanlaren.pleasure.viewer3d.ProfileView3DApp",
			      new Object[] { new File("D:/Pleasure1-2/demoPlant"),
					       new Date(starttime-period),
					       new Date(starttime),
					       new String[] { "DT-1", null, "DT-2" } } )) {
                                 }
	}
      }
    }
}
