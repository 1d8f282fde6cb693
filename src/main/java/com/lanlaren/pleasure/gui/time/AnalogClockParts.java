/*
 * Draws an analog face made of twelve tick marks, a centre dot, and hour and minute hands in the
 * foreground colour, centred in the given area. Tick and hand lengths are ratios of the radius,
 * taken from the smaller side of the area. Thick lines are drawn as a square block of offset
 * one-pixel lines. The time drawn comes from the inherited t_hours, t_minutes and t_seconds
 * fields.
 */
package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class AnalogClockParts
    extends ClockParts{

  float hrLenRatio = 0.6f;
  float miLenRatio = 0.8f;
  float scLenRatio = 0.8f;
  float scaleLenRatio1 = 0.9f;
  float scaleLenRatio2 = 0.85f;

  float hrThicknessRatio = 1.0f;
  float miThicknessRatio = 1.0f;
  float scThicknessRatio = 1.0f;
  float scaleThicknessRatio = 1.0f;

  int hrThickness = 1;
  int miThickness = 1;
  int scThickness = 1;
  int scaleThickness = 1;

  public AnalogClockParts(){
    super();
  }

  public AnalogClockParts(Color fr){
    super(fr);
  }

  /**
   * Ratios scale the base thickness with rounding; a base of 2 gives (int)(2*1.0+0.5) = 2 for
   * every part.
   */
  public AnalogClockParts(Color fr, int thickness){
    super(fr);
    this.hrThickness = (int)(thickness * hrThicknessRatio + 0.5f);
    this.miThickness = (int)(thickness * miThicknessRatio + 0.5f);
    this.scThickness = (int)(thickness * scThicknessRatio + 0.5f);
    this.scaleThickness = (int)(thickness * scaleThicknessRatio + 0.5f);
  }

  int cx;
  int cy;

  public void paint(Graphics g, Dimension size, Point paintShift){
    Dimension wholeSize = size;
    cx = wholeSize.width / 2;
    cy = wholeSize.height / 2;
    if(paintShift != null){
      cx += paintShift.x;
      cy += paintShift.y;
    }
    // For a 150x100 area: cx 75, cy 50, minSize 100, so the radius is 50.
    int minSize = (cx>cy) ? cy*2 : cx*2;
    drawScales(g, cx, cy, minSize);
    drawClock(g, cx, cy, minSize, t_hours, t_minutes, t_seconds);
  }

  /**
   * Each tick runs from 0.9 to 0.85 of the radius. With radius 50 that is from 45 to about 42.5
   * pixels out.
   */
  private void drawScales(Graphics g, int cx, int cy, int length){
    g.setColor(foreground);

    int s;
    double angle;
    double rhx;
    double rhy;
    for(s=0; s<12; ++s){
      angle = Math.PI * s * 2.0 / 12.0;
      rhx = Math.sin(angle) * length / 2.0;
      rhy = Math.cos(angle) * length / 2.0;
      drawLine(g, cx + (int)(rhx * scaleLenRatio1 + 0.5),
               cy + (int)(rhy * scaleLenRatio1 + 0.5),
               cx + (int)(rhx * scaleLenRatio2 + 0.5),
               cy + (int)(rhy * scaleLenRatio2 + 0.5),
               scaleThickness
      );
    } // loop of scale

    g.fillOval(cx - 2, cy - 2, 5, 5);
  }

  /**
   * The hour hand takes in the minutes: at 3:30 it turns (3+0.5)/12 of a full circle, which is 105
   * degrees. Seconds only advance the minute hand. The y offset is subtracted so that angle 0
   * points up.
   */
  private void drawClock(Graphics g, int cx, int cy, int length, int hour, int minute, int second){
    double hrAngle = (((hour % 12) + minute / 60.0) / 12.0) * Math.PI * 2.0;
    double miAngle = ((minute + second / 60.0) / 60.0) * Math.PI * 2.0;
    g.setColor(foreground);
    drawLine(g, cx, cy, cx + (int)(Math.sin(hrAngle) * length / 2.0 * hrLenRatio + 0.5), cy - (int)(Math.cos(hrAngle) * length / 2.0 * hrLenRatio + 0.5), hrThickness);
    drawLine(g, cx, cy, cx + (int)(Math.sin(miAngle) * length / 2.0 * miLenRatio + 0.5), cy - (int)(Math.cos(miAngle) * length / 2.0 * miLenRatio + 0.5), miThickness);
  }

  /**
   * Draws every offset pair from -thickness/2 up to, but not including, -thickness/2 + thickness.
   * Thickness 1 gives one line, 2 gives offsets -1 and 0 (four lines), and 0 or less draws
   * nothing.
   */
  private static void drawLine(Graphics g, int startX, int startY, int endX, int endY, int thickness){
    int thicknessHalfBase = -thickness / 2;
    int thicknessBound = thicknessHalfBase + thickness;
    for(int i=thicknessHalfBase; i<thicknessBound; ++i){
      for(int j=thicknessHalfBase; j<thicknessBound; ++j){
        g.drawLine(startX + i, startY + j, endX + i, endY + j);
      }
    }
  }

}
