package agc.anim.motion;

import agc.visual.Visualizer3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import std.awt3d.View3D;
import std.awt3d.ViewMotion;
import std.basic.D;
import std.basic.Timecode;

/**
 * Drives playback of a view animation. Frame numbers are advanced by a low-priority background
 * thread or set directly by commands. Each shown frame is pushed to the target visualizer as a
 * timecode, plus that frame's view when a view motion is current. Named view motions are kept in a
 * table, and adding or selecting one makes it current and shows frame zero. Action commands TOP,
 * PLAY, STOP and END map onto the matching methods.
 */
public class TimecodeGenerator implements ActionListener, Runnable {

	ViewMotion viewMotion;
	Hashtable namedMotion = new Hashtable();
	Visualizer3D target;
	int frameNum;
	/**
	 * The loop wraps at this count, independent of the current view motion's size.
	 */
	int numFrames = 30 * 60;
	/**
	 * Pause between frames in the run loop.
	 */
	int sleepMills = 50;
	Timecode timecode = new Timecode();
	Thread runner;

	public TimecodeGenerator() {
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if ( cmd.equals("TOP") ) {
			top();
		} else if ( cmd.equals("PLAY") ) {
			play();
		} else if ( cmd.equals("STOP") ) {
			stop();
		} else if ( cmd.equals("END") ) {
			end();
		} else {
			// Any other command string is rejected.
			throw new IllegalArgumentException( "Unsupported ation command:" + cmd);
		}
	}

	public void addNamedMotion(Object key, ViewMotion m) {
		namedMotion.put(key, m);
		setViewMotion(m);
	}
	
	public void end() {
		// Requires a current view motion; its last index becomes the frame.
		frameNum = viewMotion.size() - 1;
		showFrame();
	}
	
	public int getFrameNumber() {
		return frameNum;
	}

	public boolean isRunning() {
		return (runner != null && runner.isAlive());
	}

	/**
	 * メインプロセスをスタートする。
	 */
	public void play() {
		D.b("play()");
		// A new thread is started only when none is alive, so repeated PLAY commands do not create
		// extra loops.
		if (runner == null || !runner.isAlive()) {
			runner = new Thread(this);
			runner.setPriority(Thread.MIN_PRIORITY);
			runner.start();
		}
	}

	/**
	 * Runs the frame loop on the runner thread.
	 */
	public void run() {
		while (true) {
			showFrame();
			frameNum++;
			// Wraps to frame 0 once numFrames is reached, e.g. 1799 goes to 1800 and then to 0.
			if (frameNum >= numFrames) {
				frameNum = 0;
			}
			try {
				Thread.sleep(sleepMills);
			} catch (InterruptedException ex) {
				System.err.println(ex);	
			}			
		}
	}

	public void selectNamedMotion(Object key) {
		ViewMotion vm = (ViewMotion) namedMotion.get(key);
		if ( vm == null ) {
			throw new RuntimeException("Named motion not found: key=" + key);
		}
		setViewMotion(vm);
	}
	
	/**
	 * - 副作用 frameNumにセット。表示する。
	 */
	public void setFrameNumber(int frameNo) {
		frameNum = frameNo;
		showFrame();
	}

	public void setTarget(Visualizer3D t) {
		target = t;
	}
	
	/**
	 * define the viewMotion attribute and set frameNum as zero
	 * and draw view in the view image.
	 *
	 * @param vm ViewMotion
	 */
	public void setViewMotion(ViewMotion vm) {
		viewMotion = vm;
		setFrameNumber(0);
	}

	void showFrame() {
		// Without a target, frame changes are stored but nothing is drawn.
		if (target != null) {
			timecode.setTime(frameNum);
			target.setTimecode(timecode, true);
			if (viewMotion != null) {
				View3D v = viewMotion.getView(frameNum);
				target.setView(v);
			}
		}
	}

	public void stop() {
		if ( runner != null && runner.isAlive() ) {
			runner.stop();
			// Passes false where showFrame passes true, after the runner halts.
			target.setTimecode(timecode, false);
		}
	}
	
	public void top() {
		frameNum = 0;
		showFrame();
	}
}
