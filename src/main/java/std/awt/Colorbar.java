/*
 * Canvas drawing a vertical color bar from a ColorbarData: optional title on top, one patch per
 * color with index 0 at the bottom, and numScales labels to the right from min at the bottom to
 * max at the top. Setters forward to the ColorbarData and repaint; color lookups delegate to it.
 * With the data's onColor flag set, the bar fills the height and labels sit at patch centres;
 * otherwise half a text line is kept at each end.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

import std.basic.D;
import std.basic.Minmax;

public class Colorbar extends Canvas {
  public int numScales = 5;
  public int barWidth = 20;
  public int scaleWidth = 40;
  public int spacingX = 4;
  public int spacingY = 4;
  public int marginWidth = 2;
  public int marginHeight = 2;
  public String unitLabel;
  public boolean opaqueString;
  boolean visibility = true;
  protected com.lanlaren.pub.visualizer.ColorbarData colorbarData;
  

  public Colorbar() {
    colorbarData = new ColorbarData();
    setColorbarData(colorbarData);
  }
    
  public Colorbar(String unit, int numColor, int numScale,
                  double min, double max) 
  {
    // onColor is true only when there is one scale label per color.
    boolean onColor = (numColor==numScale)?true:false;
    colorbarData = new ColorbarData("Color-Bar", unit, min, max, numColor, onColor);
    setColorbarData(colorbarData);
    numScales = numScale;
  }
  public Colorbar(int numColor, int numScale, double min, double max) {
    this("Undefined",numColor,numScale, min, max);
  }

  public Colorbar(com.lanlaren.pub.visualizer.ColorbarData cbd) {
    setColorbarData(cbd);
  }

  /**
   * The data's unit replaces any title set earlier with setTitle.
   */
  public void setColorbarData(com.lanlaren.pub.visualizer.ColorbarData cbd) {
    colorbarData = cbd;
    unitLabel = colorbarData.getUnit();
    repaint();
  }

  public void setVisibility(boolean b) {
    this.visibility = b;
    repaint();
  }

  public Colorbar(int numColor, int numScale) {
    this(numColor,numScale,0.0,1.0);
  }

  public com.lanlaren.pub.visualizer.ColorbarData getColorbarData() {
    return this.colorbarData;
  }

  /**
   * Without a peer getGraphics returns null and a text height of 10 is assumed. E.g. margins 2, 5
   * scales, text height 15: height 4+5*16 = 84, width 4+20+4+40 = 68, plus 15+4 in height with a
   * title; without scales each color gets 5 pixels.
   */
  public Dimension preferredSize() {
    int n = colorbarData.getNumColors();
    Graphics g = getGraphics();
    int s_height = 10; 
    if (g != null) {
	FontMetrics metrics = g.getFontMetrics();
	s_height = metrics.getHeight();
    }

    int min_width, min_height;

    if (numScales > 0) {
      int patchSize = s_height + 1;
      min_width = marginWidth*2+barWidth+spacingX+scaleWidth;
      min_height = marginHeight*2+numScales*patchSize;
    } else {
      int patchSize = 5;
      min_width = marginWidth*2+barWidth;
      min_height = marginHeight*2+patchSize*n;
    }

    int tw=0, th=0;
    if ((unitLabel != null) && (g != null)) {
      FontMetrics fm = g.getFontMetrics();
      th = fm.getHeight();
      if (min_width < tw) {
          min_width = tw;
      }
      min_height += (th + spacingY);
    }

    return new Dimension(min_width, min_height);
  }
  public void paint(Graphics g) {
    paint(g, size());
  }
  public void paint(Graphics g, Dimension d) {
    int n = colorbarData.getNumColors();
    // Labels need at least two scales because drawScales divides by numScales-1.
    if(!visibility) return;
    if (n <= 1) return;

    drawBar(g, d);
    if (numScales > 1) drawScales(g, d);
    if (unitLabel != null) drawTitle(g, d);
  }

  /**
   * Index 0 is black, so table color i becomes pixel index i+1; e.g. 11 colors give a 12-entry
   * model, and the 8-bit model holds at most 255 colors.
   */
  public ColorModel createColorModel() {
    int n = colorbarData.getNumColors();
    byte[] r = new byte[n+1];
    byte[] g = new byte[n+1];
    byte[] b = new byte[n+1];
    r[0] = 0; g[0] = 0; b[0] = 0;
    Color[] colorTable = colorbarData.getColorTable();
    for (int i = 0; i < n; i++) {
        r[i+1] = (byte)colorTable[i].getRed();
        g[i+1] = (byte)colorTable[i].getGreen();
        b[i+1] = (byte)colorTable[i].getBlue();
    }
    return new IndexColorModel(8, n+1, r, g, b);
  }
  
  public final int getRGB(double val) {
    return colorbarData.getColor(val).getRGB();
  }

  public final Color getColor(double val) {
    return colorbarData.getColor(val);
  }

  public final int getColorNum(double val) {
    return colorbarData.getColorNum(val);
  }

  public boolean getOnColor(boolean onColor) {
    return colorbarData.getOnColor();
  }
  public void setOnColor(boolean onColor) {
    colorbarData.setOnColor(onColor);
  }
  public void setScaleColor(Color c) {
    D.b("Colorbar.setScaleColor() is deprecated!");
  }

  public void setMin(double v) {
    colorbarData.setMin(v);
    repaint();
  }

  public void setMax(double v) {
    colorbarData.setMax(v);
    repaint();
  }

  public void setMinmax(Minmax value) {
    setRange(value.min,value.max);
  }

  public void setMinmax(double v1,double v2) {
    setRange(v1,v2);
  }
  
  /**
   * An empty or inverted range is widened to min + 0.0001, e.g. (5, 3) becomes (5, 5.0001).
   */
  public void setRange(double v1,double v2) {
    if(v2 <= v1) v2 = v1 + 0.0001;
    colorbarData.setMinmax(v1,v2);
    repaint();
  }

  public void setNumColors(int n) {
    colorbarData.setNumColors(n);
    repaint();
  }

  public void setNumScales(int n) {
    numScales = n;
    repaint();
  }

  public void setTitle(String tt) {
    unitLabel = tt;
    repaint();
  }

  public int getColorset() {
    D.b("deprecated method: Colorbar.getColorset() !!");
    return 0;
  }
  public void setColorset(String colorset) {
    colorbarData.setColorset(colorset);
    repaint();
  }

  // redraw bar
  private void drawBar(Graphics g, Dimension d) {
    // Patches stack upward with y0 = top + (n-1-i)*dy/n, each height rounding dy/n up so no gaps
    // open; e.g. dy 100, n 3 gives height 34 and tops 66, 33, 0 below top.
    FontMetrics fm = g.getFontMetrics();
    int top = marginHeight;
    if (unitLabel != null) top += (fm.getHeight() + spacingY);

    int dx = marginWidth;
    int dy;
    if(colorbarData.getOnColor()) {
	dy = d.height - top - marginHeight;
    } else {
	// The half-line at each end gives room to labels drawn at the bar's ends.
	top += fm.getHeight()/2;
        dy = d.height - top - fm.getHeight()/2 - marginHeight;
    }
    int n = colorbarData.getNumColors();
    int y0;
    int w = barWidth, h = (dy + n -1)/n;
    Color[] colorTable = colorbarData.getColorTable();
    for (int i = 0; i < n; i++) {
      y0 = top + (n-1-i)*dy/n;
      g.setColor(colorTable[i]);
      g.fillRect(dx,y0,w,h);
    }
  }

  // redraw scales
  private void drawScales(Graphics g, Dimension d) {
    // Uses drawBar's top and dy so labels match patches. With onColor the span shrinks by one
    // patch and starts half a patch down: dy 100 with 5 colors and 5 scales puts labels from
    // top+10 to top+90 in steps of 20, baselines lowered by half the text height.
    int top = marginHeight, dy;
    int k, y0, y1;
    FontMetrics fm = g.getFontMetrics();
    int h = fm.getHeight();
    if (unitLabel != null)
        top += (h + spacingY);

    if(colorbarData.getOnColor()) {
	dy = d.height - top - marginHeight;
    } else {
	top += fm.getHeight()/2;
        dy = d.height - top - fm.getHeight()/2 - marginHeight;
    }
    int dh = dy/colorbarData.getNumColors();
    if( colorbarData.getOnColor() ) {
	dy -= dh; 
    }
    double min_val = colorbarData.getMin();
    // E.g. min 0, max 1, 5 scales give labels 0.0, 0.25, 0.5, 0.75, 1.0.
    double step_val = (colorbarData.getMax() - min_val)/(numScales-1);
    String s;
    if (colorbarData.getOnColor())
      y0 = top+dh/2;
    else
      y0 = top;
    g.setColor(getForeground());
    for (int i = 0; i < numScales; i++) {
        k = marginWidth+barWidth+spacingX;
        y1 = y0 + (numScales-1-i)*dy/(numScales-1) + h/2;
        s = String.valueOf((float)(min_val+step_val*i));
	// A background-colored box one pixel larger on each side is painted first to hide what lies
	// beneath the text.
	if(opaqueString) {
	  int tw = fm.stringWidth(s);
	  g.setColor(getBackground());
	  g.fillRect(k-1,y1-fm.getAscent()-1,tw+2
	             ,fm.getAscent()+fm.getDescent()+2);
	  g.setColor(getForeground());
	}
        g.drawString(s, k, y1);
    }
  }

  // redraw title
  private void drawTitle(Graphics g, Dimension d) {
    // The title's top sits at marginHeight, matching the line that drawBar and drawScales skip.
    int k = marginHeight;
    FontMetrics fm = g.getFontMetrics();
    int width = d.width;
    int sww = fm.stringWidth(unitLabel);

    int x = 2;
    if(opaqueString) {
	int tw = fm.stringWidth(unitLabel);
	g.setColor(getBackground());
	g.fillRect(x-1,k-1,tw+2,fm.getAscent()+fm.getDescent()+2);
    }
    g.setColor(getForeground());
    g.drawString(unitLabel, x, k+fm.getAscent());
  }
}
