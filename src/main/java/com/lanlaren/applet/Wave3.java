/*
 * Animates the interference of two circular waves, painted as a grid of 4-pixel squares whose
 * blue-green shade follows the summed wave height. A thread repaints every 250 ms and advances
 * frameCount, which paint adds to each source's phase. stop sets stopFlag, run clears it on exit,
 * and start waits for that before launching a new thread.
 */
package com.lanlaren.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Enumeration;

public class Wave3 extends Applet implements Runnable {
  /**
   * Lazily filled cache of the 64 shades, shared by all instances.
   */
  static Color[] colors = new Color[64];
  int nlist = 2;
  float xlist[] = { 190, 350 }, ylist[] = { 190, 300 }, phaselist[] = { 0.0f, 0.7f };
  float strengthlist[] = { 1.0f, 0.3f };
  Thread kicker;
  float wave_length = 5.0f;
  boolean stopFlag;
  int frameCount, blksz = 4; // size of square

  static final Color computeColor(int v)
  {
    int r = 0;
    // Scales 0..63 to green 0..127 and blue 0..255: v=63 gives g=127, b=255, and v=32 gives g=64,
    // b=129.
    int g = v * 127 / 63;
    int b = v * 255 / 63;
    if (g < 0) {
      g = 0;
    } else if (g > 255) {
      g = 255;
    }
    if (b < 0) {
      b = 0;
    } else if ( b > 255) {
      b = 255;
    }
    Color c = new Color(r, g, b );
    return c;
  }
  
  final double func(double r, double x)
  {
    // The wave decays with distance; the +5 keeps the divisor positive at the source itself (r=0),
    // where the height is at most 0.2.
    return Math.sin(x - r / wave_length) / (r + 5);
  }
  
  static final Color valueToColor(double v)
  {
    // Maps the summed height to an index around 32: s=0 gives 32, s=0.01 gives 48, and anything
    // beyond about ±0.02 clamps to 0 or 63.
    int n = (int) (32 + 32 * v * 50);
    if (n < 0) {
      n = 0;
    } else if (n>= 64) {
      n=63;
    }
    if (colors [n] == null) {
      colors[n] = computeColor(n);
    }
    return colors[n];
  }

  public Wave3()
  {
    setBackground(Color.black);
  }

  public void init()
  {
    frameCount = 0;
  }

  void listApplets() {
    // Run as a program (main), the applet has no browser and so no applet context.
    if (!isActive()) return;
    Enumeration e = getAppletContext().getApplets();
    if (e.hasMoreElements()) {
        Object obj = e.nextElement();
        System.err.println(obj.toString());
    }
  }

  public static void main(String args[])
  {
    Frame f = new Frame();
    f.setBackground(Color.black);
    f.setSize(500,500);
    Wave3 w = new Wave3();
    f.add(w, BorderLayout.CENTER);
    f.setVisible(true);
    w.start();
  }

  public void paint(Graphics g)
  {
    double x, y, r, s;
    Dimension d = getSize();
    for (x = 0; x < d.width; x += blksz) {
      for (y = 0; y < d.height; y += blksz) {
        s = 0;
        for (int n = 0; n < nlist; ++n) {
          double fx = (x - xlist[n]), fy = (y - ylist[n]);
          r = Math.sqrt(fx * fx + fy * fy);
          s = s + strengthlist[n] * func(r, phaselist[n]+ frameCount / 10.);
        }
        g.setColor(valueToColor(s));
        g.fillRect( (int) (x), (int) (y), blksz, blksz );
      }
    }
  }

  public void run()
  {
    while (stopFlag == false) {
      repaint();
      try {
        Thread.sleep(250);
      } catch(InterruptedException ie) {
        break;
      }
      frameCount++;
      if (frameCount % 20 == 0) {
        listApplets();
      }
    }
    // Cleared on exit so a start() that is polling stopFlag sees that the old thread has finished.
    stopFlag = false;
  }

  public void start()
  {
    if (kicker != null && kicker.isAlive()) {
      // wait a while for a stopping thread to finish
      int retry = 0;
      while (stopFlag == true) {
        try {
          Thread.sleep(50);
        } catch(InterruptedException ie) {
          return;
        }
        // Gives up after about twelve 50 ms polls without starting a thread.
        if (retry++ > 10) return;
      }
    }
    kicker = new Thread(this);
    kicker.start();
  }

  public void stop()
  {
       stopFlag = true;
  }

  public void update(Graphics g)
  {
    // Skips the default clear to background before painting; the squares cover every pixel of the
    // panel anyway.
    paint(g);
  }

}
