/*
 * Drives an animation by frame number. A background thread at minimum priority raises the frame by
 * one about every 50 ms. Each frame sets the view from the current ViewMotion on the Visualizer3D
 * target and passes the frame number to the MotionControlable target's setTime.
 */
package agc.visual;

import com.lanlaren.pub.visualizer.MotionControlable;

import java.util.Hashtable;

import std.awt3d.View3D;
import std.awt3d.ViewMotion;
import std.basic.D;
import std.basic.Timecode;

/**
 * A <code>LinearMotionControler</code> is a class that maintains frame based parameter
 * of an animation and control it automatically.
 * In a linear motion, frame number is increased by one and the drawer is updated.
 *
 * The <code>LinearMotionControler</code> class has following features:<BR>
 * <UL>
 *   <LI>Play, Stop, to-the-Top and to-the-End functions are accessible.
 * </UL>
 */

public class LinearMotionControler implements MotionControler, Runnable {
  ViewMotion viewMotion;
  Hashtable  namedMotion = new Hashtable();
  MotionControlable target;
  Visualizer3D      visu3d;
  int               frameNum;
  Timecode timecode = new Timecode();
  int sleepMills = 50;
  Thread runner;

  public LinearMotionControler() {
  }

  public void setTarget(MotionControlable target) {
    this.target = target;
  }

  public void setTarget(Visualizer3D visu3d) {
    this.visu3d = visu3d;
  }

  /**
   * Choosing a motion always rewinds to frame 0 and redraws.
   */
  public void setViewMotion(ViewMotion viewMotion) {
    this.viewMotion = viewMotion;
    setFrameNumber(0);
  }

  /**
   * A repeated key replaces the earlier motion, and the added motion becomes current at once.
   */
  public void addNamedMotion(Object key, ViewMotion viewMotion) {
    namedMotion.put(key, viewMotion);
    setViewMotion(viewMotion);
  }

  public void selectNamedMotion(Object key) {
    ViewMotion viewMotion = (ViewMotion)namedMotion.get(key);
    if (null == viewMotion) {
      throw new RuntimeException("Named motion not found: key="+key);
    }
    setViewMotion(viewMotion);
  }

  /**
   * A new thread starts only when none is alive, so repeated play calls do not run two loops.
   */
  public void play() {
    if (null == runner || !runner.isAlive()) {
      runner = new Thread(this);
      runner.setPriority(Thread.MIN_PRIORITY);
      runner.start();
    }
  }

  public void stop() {
    if (null != runner && runner.isAlive()) {
      runner.stop();
    }
  }

  public void top() {
    frameNum = 0;
    updateViewer();
  }

  /**
   * Requires a view motion; the last frame is its size minus one.
   */
  public void end() {
    frameNum = viewMotion.size() - 1;
    updateViewer();
  }

  public int getFrameNumber() {return frameNum;}
  public void setFrameNumber(int frameNum) {
    this.frameNum = frameNum;
    updateViewer();
  }

  public boolean isRunning() {
    boolean isRunning = (null != runner && runner.isAlive());
    D.b("LinearMotionControler.isRunning()="+isRunning);
    return isRunning;
  }

  /**
   * The view is set only when both a motion and a visualizer exist, but the frame number still
   * goes to the target.
   */
  void updateViewer() {

    if (null != viewMotion) {
      View3D view3D = viewMotion.getView(frameNum);
      if (null != visu3d) {
        visu3d.setView(view3D);
      }
    }

    if (null != target) {
       target.setTime(frameNum);
    }
  }

  /**
   * The loop has no exit of its own and ends only when stop() halts the thread.
   */
  public void run() {
    while (true) {
      updateViewer();
      frameNum++;
      try {
        Thread.sleep(sleepMills);
      } catch (InterruptedException ex) {
        System.err.println(ex);
      }
    }
  }
}
