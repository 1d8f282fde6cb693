/*
 * Combines a saturation/brightness grid, a hue strip, a color sample and text fields into one
 * editor kept in step by setColor. Picking a hue converts that strip cell back to HSB and pins the
 * grid's hue range to it, so the grid redraws in that hue. Picking a grid cell or entering hex,
 * 0–255 or 0–1 values sets the current color, which setColor pushes to the sample, both choosers
 * and all seven fields. Within this class, listeners are notified only from controlPerformed, not
 * on each pick.
 */
package agc.gui.color;

import agc.gui.base.LabeledText;

import com.lanlaren.pub.controlpanel.ColorChooser;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import std.basic.Preferences;

public class StdColorChooser extends Panel implements ColorChooser, ActionListener {
  Color currentColor = Color.white;
  String title = "Color Chooser";

  BaseColorChooser mainChooser;
  BaseColorChooser hueChooser;

  Canvas colorSample;
  LabeledText hextext, irtext, igtext, ibtext, frtext, fgtext, fbtext;

  Insets insets = new Insets(5,5,5,5);

  public StdColorChooser() {
    // Grid: saturation falls from 1 to 0 across 16 columns and brightness from 1 to 0 down 16
    // rows; hue stays at hueMin, which is 0 until a hue is picked.
    mainChooser = new BaseColorChooser(16,16);
    mainChooser.setBrightnessRange(1,0);
    mainChooser.setSaturationRange(1,0);
    mainChooser.setColumnType(BaseColorChooser.SATURATION);
    mainChooser.setRowType(BaseColorChooser.BRIGHTNESS);
    mainChooser.setPreferredSize(new Dimension(300,300));

    // Hue strip: 32 rows from hue 0 to 1 with saturation and brightness fixed at 1; the HUE row
    // type overrides the default column axis, so row 8 has hue 8/31 ≈ 0.258.
    hueChooser = new BaseColorChooser(32,1);
    hueChooser.setBrightnessRange(1,1);
    hueChooser.setSaturationRange(1,1);
    hueChooser.setHueRange(0,1);
    hueChooser.setRowType(BaseColorChooser.HUE);
    hueChooser.setPreferredSize(new Dimension(20,300));

    // Eight rows: sample, hex, three 0–255 fields and three 0–1 fields.
    Container c = new Panel(new GridLayout(8,1));
    c.add(colorSample = new Canvas());
    c.add(hextext = new LabeledText("HEX",8,0));
    c.add(irtext = new LabeledText("RED",5,1));
    c.add(igtext = new LabeledText("GREEN",5,1));
    c.add(ibtext = new LabeledText("BLUE",5,1));
    c.add(frtext = new LabeledText("RED",5,2));
    c.add(fgtext = new LabeledText("GREEN",5,2));
    c.add(fbtext = new LabeledText("BLUE",5,2));
    
    add(mainChooser,"West");
    add(hueChooser,"Center");
    add(c,"East");

    mainChooser.addActionListener(this);
    hueChooser.addActionListener(this);
    hextext.addActionListener(this);
    irtext.addActionListener(this);
    igtext.addActionListener(this);
    ibtext.addActionListener(this);
    frtext.addActionListener(this);
    fgtext.addActionListener(this);
    fbtext.addActionListener(this);
  }

  /**
   * Five pixels of padding on every side.
   */
  public Insets getInsets() {
    return insets;
  }

/* Action listeners */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == mainChooser) {
      currentColor = mainChooser.getColor();
      setColor(currentColor);
    }
    else if (obj == hueChooser) {
      // Strip colors are fully saturated and bright, so converting back recovers the strip cell's
      // hue up to rounding; setting min and max to it gives every grid cell that hue.
      Color c = hueChooser.getColor();
      float a[] = new float[3];
      Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), a);
      mainChooser.setHueRange(a[0], a[0]);
    }
    else if (obj == hextext) {
      setColor(parseHexColor(hextext.getText(), currentColor));
    }

    // Editing any one channel field rereads all three, so the other two keep their shown values.
    if (obj == irtext || obj == igtext || obj == ibtext) {
      setColor(parseRGB256(
        irtext.getText(),
        igtext.getText(),
        ibtext.getText(),
        currentColor
      ));
    }

    if (obj == frtext || obj == fgtext || obj == fbtext) {
      setColor(parseRGB(
        frtext.getText(),
        fgtext.getText(),
        fbtext.getText(),
        currentColor
      ));
    }
  }

  /**
   * Falls back to defaultc when Preferences.parseColor returns null.
   */
  Color parseHexColor(String s, Color defaultc) {
    Color c = Preferences.parseColor(s);
    if (c==null) c=defaultc;
    return c;
  }

  /**
   * The int Color constructor throws IllegalArgumentException for a channel outside 0–255.
   */
  Color parseRGB256(String ir, String ig, String ib, Color defaultc) {
    int r = Preferences.parseInt(ir);
    int g = Preferences.parseInt(ig);
    int b = Preferences.parseInt(ib);
    return new Color(r,g,b);
  }

  /**
   * The float Color constructor takes channels in 0.0–1.0 and throws IllegalArgumentException
   * outside that range.
   */
  Color parseRGB(String fr, String fg, String fb, Color defaultc) {
    float r = Preferences.parseFloat(fr);
    float g = Preferences.parseFloat(fg);
    float b = Preferences.parseFloat(fb);
    return new Color(r,g,b);
  }

/*
/// interface ColorChooser
////////////////////////////////////////
*/
/* get/set */
  public void setTitle(String s) {
    title = s;
  }

  /**
   * Pushes the color into each view; the choosers' setColor only stores it, so their grids are not
   * redrawn.
   */
  public void setColor(Color c) {
    currentColor = c;

    colorSample.setBackground(currentColor);
    mainChooser.setColor(currentColor);
    hueChooser.setColor(currentColor);
    // Masking drops alpha, and toHexString adds no leading zeros, so pure blue (0,0,255) shows as
    // "#ff".
    hextext.setText("#"+Integer.toHexString(currentColor.getRGB()&0xffffff));

    irtext.setText(String.valueOf(currentColor.getRed()));
    igtext.setText(String.valueOf(currentColor.getGreen()));
    ibtext.setText(String.valueOf(currentColor.getBlue()));

    // Channels scaled to 0–1; a value of 128 shows as 0.5019608.
    frtext.setText(String.valueOf(((float)currentColor.getRed())/255));
    fgtext.setText(String.valueOf(((float)currentColor.getGreen())/255));
    fbtext.setText(String.valueOf(((float)currentColor.getBlue())/255));
  }

  public Color getColor() { return currentColor; }
  public String getTitle() { return title; }

  public int getControlPanelType() {
    return 3;
  }

  /**
   * Fires to listeners only for controls 1 and 8; any other value is ignored.
   */
  public void controlPerformed(int control) {
    switch(control) {
    default: return;
    case 1:
    case 8: fireActionEvent(); return;
    }
  }

/* Event Listener Action */
  Vector actionListeners = new Vector();
  /**
   * One event object reused for every firing.
   */
  ActionEvent action = new ActionEvent(this,0,"colorChooser.select");
  public void addActionListener(ActionListener al) {
    actionListeners.addElement(al);
  }

  public void removeActionListener(ActionListener al) {
    actionListeners.removeElement(al);
  }

  public void setActionListener(ActionListener al) {
    actionListeners.removeAllElements();
    if (al != null) addActionListener(al);
  }

  protected void fireActionEvent() {
    for(int i=0; i<actionListeners.size(); i++)
      ((ActionListener)actionListeners.elementAt(i)).actionPerformed(action);
  }

/* Load/Save */
  public void loadSettingsFrom(Properties prop) {}
  public void saveSettingsTo(Properties prop) {}

  /**
   * Demo window showing the full editor.
   */
  public static void main(String[] args) {
    Frame f = new Frame();
    f.add(new StdColorChooser());
    f.pack();
    f.setVisible(true);
  }
}
