/*
 * AWT panel that paints a two-pixel frame in one of the BorderStyle looks and reserves insets so
 * its children stay inside the frame. paint draws an outer ring and an inner ring, with colors
 * derived from the background, and then paints the children on top. skipTop drops both the top
 * line and the top inset.
 */
package brivolor.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * 枠付きのパネル。<br>
 * BorderStyleの枠(NONE,FLAT,LOWERED,RAISED,GROOVED,RIDGED)を周囲に描く。<br>
 * setSkipTop(true)にすると上辺を描かない(タブの下に付けるため)。
 */
public class BorderPanel extends Panel implements BorderStyle {
  /** 枠の幅 */
  protected static final int BORDER = 2;

  protected int borderStyle;
  protected boolean skipTop = false;

  public BorderPanel() {
    this(NONE);
  }

  public BorderPanel(int style) {
    borderStyle = style;
  }

  public void setBorderStyle(int nStyle) {
    borderStyle = nStyle;
    repaint();
  }

  public int getBorderStyle() {
    return borderStyle;
  }

  public void setSkipTop(boolean skip) {
    skipTop = skip;
  }

  public Insets getInsets() {
    // Any style except NONE gets BORDER + 2 = 4 pixels, which is the two frame rings plus a
    // two-pixel gap.
    int b = (borderStyle == NONE) ? 0 : BORDER + 2;
    return new Insets(skipTop ? 0 : b, b, b, b);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    // With no background set, light gray is used as the base for the derived shades.
    Color back = getBackground() != null ? getBackground() : Color.lightGray;
    Color light = back.brighter().brighter();
    Color dark = back.darker();
    switch (borderStyle) {
      case FLAT:
        drawFrame(g, 0, d, Color.black, Color.black);
        break;
      case LOWERED:
        // Lowered: the darker top-left and lighter bottom-right read as a sunken edge. RAISED
        // reverses this, and GROOVED and RIDGED swap colors between the two rings.
        drawFrame(g, 0, d, dark, light);
        drawFrame(g, 1, d, Color.black, back);
        break;
      case RAISED:
        drawFrame(g, 0, d, light, Color.black);
        drawFrame(g, 1, d, back, dark);
        break;
      case GROOVED:
        drawFrame(g, 0, d, dark, light);
        drawFrame(g, 1, d, light, dark);
        break;
      case RIDGED:
        drawFrame(g, 0, d, light, dark);
        drawFrame(g, 1, d, dark, light);
        break;
      default:
        break;
    }
    // Called last so child components paint over the frame.
    super.paint(g);
  }

  /** i番目の内側に、左上をtopLeft、右下をbottomRightの色で矩形を描く */
  private void drawFrame(Graphics g, int i, Dimension d, Color topLeft, Color bottomRight) {
    // Ring i is inset i pixels; for a 100 x 50 panel, ring 1 runs from (1,1) to (98,48).
    int x1 = i, y1 = i, x2 = d.width - 1 - i, y2 = d.height - 1 - i;
    g.setColor(topLeft);
    if (!skipTop)
      g.drawLine(x1, y1, x2, y1);
    g.drawLine(x1, y1, x1, y2);
    g.setColor(bottomRight);
    g.drawLine(x1, y2, x2, y2);
    g.drawLine(x2, y1, x2, y2);
  }
}
