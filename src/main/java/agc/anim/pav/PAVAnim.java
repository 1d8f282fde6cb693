/*
 * Collects animation segments, each a start and end frame with cast, view and screen names, and
 * writes them with the frame rate to a tab-separated text file.
 */
package agc.anim.pav;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import std.io.Fopen;

public class PAVAnim  {

	Vector units = new Vector();
	
	class Unit {
		int startFrame, endFrame;
		String startCast, endCast;
		String startView, endView;
		String startScreen, endScreen;
	}
	
float framesPerSec = 30.0f;
    
  /**
   * Add segment definition
   */
	public void addUnit(int startFrame, String startCast, String startView, String startScreen, 
		int endFrame,   String endCast,   String endView, String endScreen) {
			
		// Rows are start, a "-" separator and end, so save can print every segment as the same
		// three tab-separated lines.
		Object o[][] = { { new Integer(startFrame), startCast, startView, startScreen },
					   		  { "-",                  "-",      "-", "-"        },
					   		  { new Integer(endFrame),  endCast,  endView, endScreen } };
					   		  
		units.addElement(o);
	}

  /**
   *  save this object
   */
	public void save(String name) throws IOException {
		PrintWriter pw =  new Fopen(name, "w").getPrintWriter();
		for(int i=0;i<units.size();i++) {
			Object o[][] = (Object[][])units.elementAt(i);
			// Each row ends with "\n" and println adds one more, leaving a blank line between
			// segments.
			pw.println(o[0][0] + "\t" + o[0][1] + "\t" + o[0][2] + "\t" + o[0][3] + "\n"
					  +o[1][0] + "\t" + o[1][1] + "\t" + o[1][2] + "\t" + o[1][3] + "\n"
					  +o[2][0] + "\t" + o[2][1] + "\t" + o[2][2] + "\t" + o[2][3] + "\n"
					   );
		}
		// The frame rate always comes last, after every segment.
		pw.println("frames/sec= " + framesPerSec);
		pw.close();
	}
	
	public void setFramesPerSec(float fps) {
		framesPerSec = fps;
	}	
}
