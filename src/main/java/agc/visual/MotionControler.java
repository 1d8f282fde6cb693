package agc.visual;

import com.lanlaren.pub.visualizer.MotionControlable;

import std.awt3d.ViewMotion;

/**
 * A <code>MotionControler</code> is an interface which manages the parameters of an animation.
 *
 * A motion controller drives these objects:<BR>
 * <UL>
 *   <LI><code>MotionControlable</code>
 *   <LI><code>Visualizer3D</code>
 *   <LI><code>ViewMotion</code>
 * </UL>
 * It can play, stop and move the animation to its top or end.
 */

public interface MotionControler {
  // Setters
  public void setTarget(MotionControlable target);
  /**
   * Visualizer that receives the view for each frame, besides the MotionControlable time target.
   */
  public void setTarget(Visualizer3D visu3d);
  public void setViewMotion(ViewMotion viewMotion);
  /**
   * Stores a motion under a key for later selection by selectNamedMotion.
   */
  public void addNamedMotion(Object key, ViewMotion viewMotion);
  public void selectNamedMotion(Object key);
  // Controllers
  public void play();
  public void stop();
  public void top();
  public void end();
  public int  getFrameNumber();
  /**
   * Sets the frame and updates the targets immediately.
   */
  public void setFrameNumber(int frameNum);
  // Status
  public boolean isRunning();
}
