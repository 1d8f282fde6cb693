/*
 * Holds a camera path as key views plus the seconds between neighbouring views, read from text
 * whose first line is a view and whose following non-blank lines alternate between an interval and
 * the next view. Loading, or a change of frame rate, turns the intervals into whole frame counts
 * and running totals. getView maps a time or frame number to a key view, or to a blend of the two
 * key views around it written into one reused View3D.
 */
package std.awt3d;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Str;

/**
 *ViewMotion represents sequence of some transition views.
 *File format: first line must be a valid view string.
 *Following lines alternate between a line defining the time
 *to transit to the next view and a line defining that next view.
 *Empty lines are skipped.
 */

public class ViewMotion {
	public int startFrame, endFrame;
	public View3D[] keyFrames;
	public float[] intervals;
	public int framesPerSecond = 30;
	
	int[] intFrames, frameSum;
	View3D curView = new View3D();
	int totalFrames;
	String name = "Undefined-motion";
	
	public ViewMotion() {
		super();
	}
	
	public ViewMotion(String s) throws IOException {
		super();
		load(s);
	}
	
	public ViewMotion(URL url) throws IOException {
		super();
		load(url);
	}

	public ViewMotion(File file) throws IOException {
		super();
		load(file);
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * A string that is not a valid URL, such as a bare path without a protocol, is read as a file
	 * instead.
	 */
	public void load(String vurl) throws IOException {
		try {
			load(new URL(vurl));
		} catch (MalformedURLException e) {
			load(new File(vurl));
		}
	}

	public void load(URL url) throws IOException {
		name = url.getFile();
		Msg.infoln("Loading "+name);
		InputStream is = url.openStream();
		load(is);
		is.close();
	}
	
	public void load(File file) throws IOException {
		name = file.getName();
		Msg.infoln("Loading "+name);
		InputStream is = new FileInputStream(file);
		load(is);
		is.close();
	}
	
	public void load(InputStream is) throws IOException {
		DataInputStream dis = new DataInputStream(
			new BufferedInputStream(is));
		String line;
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		line = dis.readLine();
		line = line.trim();
		
// Each pass builds a view from the current line and then looks for an interval and a following
// view; reaching the end of input at either point ends parsing.
Outer:	while (true) { // line must be a valid View3D string.
			v1.addElement(new View3D(line));
Inner1:		while ( (line = dis.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0)
					continue Inner1;
				v2.addElement(new Float(Str.parseFloat(line)));
Inner2:			while ( (line = dis.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0)
						continue Inner2;
					continue Outer;
				}
				break Outer; // Sudden end-of-file
			}
			break Outer; // Sudden end-of-file
		}
		keyFrames = new View3D[v1.size()];
		v1.copyInto(keyFrames);
		intervals = new float[v2.size()];
		for (int i=0; i<intervals.length; ++i)
			intervals[i] = ((Float) v2.elementAt(i)).floatValue();
		computeIntFrames();
		Msg.infoln(size()+" key-frames "+getTotalTime()+" seconds");
	}
	
	public int size() { return keyFrames.length; }
	
	/**
	 * @param keyFrames The key frames to set.
	 */
	public void setViews(View3D[] keyFrames) {
		this.keyFrames = keyFrames;
	}
	
	
	
	/**
	 * @param intervals The intervals to set.
	 */
	public void setIntervals(float[] intervals) {
		this.intervals = intervals;
	}

	/**
	 * Setting the rate rebuilds the frame tables; setViews and setIntervals leave them as they
	 * were, and only load and this method rebuild them.
	 */
	public void setFramesPerSecond(int a) {
		framesPerSecond = a;
		computeIntFrames();
	}
	
	void computeIntFrames() {
		intFrames = new int[intervals.length];
		frameSum = new int[intervals.length];
		int sum = 0;
		for (int i=0; i<intervals.length; ++i) {
			// Rounds to the nearest frame: intervals {1.0, 0.5} at 30 fps give intFrames {30, 15},
			// frameSum {30, 45} and totalFrames 45, which is 1.5 seconds.
			intFrames[i] = (int) (intervals[i]*framesPerSecond+0.5);
			sum += intFrames[i];
			frameSum[i] = sum;
		}
		totalFrames = sum;
	}
	
	public int getTotalFrames() { return totalFrames; }
	public float getTotalTime() { return (float) totalFrames/framesPerSecond; }

	public View3D getView(float t) {
		return getView( (int) (t*framesPerSecond+0.5));
	}

	public View3D getView(int f) {
		if (f <= 0)
			return keyFrames[0];
		int k = getKeyIndex(f);
		if (k >= keyFrames.length-1)
			return keyFrames[keyFrames.length-1];
		
		float alpha = getKeyAlpha(f, k);
		View3D v1 = (View3D) keyFrames[k];
		View3D v2 = (View3D) keyFrames[k+1];
		// The same curView object is returned on every interpolated call and is overwritten by the
		// next one, while key frames are returned as stored.
		curView.interpolate(v1,v2,alpha);
		return curView;
	}

	/**
	 * Returns the first segment whose running total exceeds f; with frameSum {30, 45}, frame 40
	 * gives 1 and frame 45 gives 2, which is past the last segment.
	 */
	int getKeyIndex(int f) {
		for (int i=0; i<frameSum.length; ++i)
			if (f < frameSum[i])
				return i;
		return frameSum.length;
	}

	float getKeyAlpha(int f, int k) {
		int s = frameSum[k];
		// e is the frame where segment k starts, so frame 40 in segment 1 gives (40-30)/(45-30),
		// about 0.67. A segment rounded to zero frames is never chosen, so s-e stays positive.
		int e = s-intFrames[k];
		return (float) (f-e)/(float) (s-e);
	}

}
