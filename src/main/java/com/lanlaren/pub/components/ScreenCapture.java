/*
 * Abstract screen capture. getInstance gets a concrete subclass from ClassInstanceGenerator using
 * a list of candidate class names. It captures the given component at once and returns the
 * capture, ready for save or dispose.
 */
package com.lanlaren.pub.components;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.Component;
import java.io.IOException;

public abstract class ScreenCapture {
  static String[] classList = {
      "agc.media.util.ImageScreenCapture",
	  "std.awt3d.GeomScreenCapture",
  };

  public abstract void capture(Component cmp);

  public abstract void save(String filename) throws IOException;

  public abstract void dispose();

  public abstract String getDefaultSuffix();

  public static ScreenCapture getInstance(Component source) {
    ScreenCapture snapshot = (ScreenCapture) ClassInstanceGenerator.getInstance("ScreenCapture", classList);
    snapshot.capture(source);
    return snapshot;
  }
}
