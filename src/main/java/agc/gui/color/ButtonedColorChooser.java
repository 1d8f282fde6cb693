/*
 * Shows a hue/saturation/brightness grid as a panel of push buttons, each button's background set
 * to its cell color, and takes a pressed button's background as the chosen color. The constructor
 * creates and colors one button per cell in row-major order and registers this panel on each.
 * Setters store a range, count or axis type and flag a recolor that paint carries out before
 * painting the children. A press notifies every listener registered here with one shared
 * ActionEvent.
 */
package agc.gui.color;

import com.lanlaren.pub.controlpanel.ColorChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import std.awt.PushButton;

public class ButtonedColorChooser extends Panel implements ColorChooser,ActionListener {
  int rowCount;
  int columnCount;

  Color currentColor = Color.white;
  PushButton buttons[];

  String title;

  public static final int HUE = 0;
  public static final int SATURATION = 1;
  public static final int BRIGHTNESS = 2;

  float hueMin;
  float hueMax = 1;
  float satMin = 1;
  float satMax;
  float briMin = 1;
  float briMax;

  int xaxis = HUE;
  int yaxis = BRIGHTNESS;

  Dimension preferredSize;

  /**
   * Field initializers run before this body, so getColor already sees the default ranges and axis
   * types (hue across columns, brightness down rows) when it colors each new button.
   */
  public ButtonedColorChooser(int rows, int cols) {
    super(new GridLayout(rows,cols,0,0));
    rowCount = rows;
    columnCount = cols;

    // The array size is fixed here from rows*cols; index i*columnCount + j orders buttons row by
    // row, matching the order GridLayout fills its cells.
    buttons = new PushButton[rows*cols];
    for(int i=0; i<rows; i++) {
      for(int j=0; j<cols; j++) {
        Color c = getColor(i,j);
        int index = i*columnCount + j;
        buttons[index] = new PushButton();
        buttons[index].setBackground(c);
        add(buttons[index]);
        buttons[index].addActionListener(this);
      }
    }
  }

  /**
   * With no size set, falls back to the size computed from the panel's layout.
   */
  public Dimension getPreferredSize() {
    if (preferredSize == null)
      return super.getPreferredSize();
    else
      return preferredSize;
  }

  public void setPreferredSize(Dimension d) {
    preferredSize = d;
  }

  /**
   * Starts false because the constructor already colored the buttons.
   */
  boolean remakeRequest;

  public void paint(Graphics g) {
    if (remakeRequest) {
      remakeRequest = false;
      _remakeColor();
    }

    super.paint(g);
  }

  protected void remakeColor() {
    remakeRequest = true;
    repaint();
  }

  /**
   * Recolors the existing buttons only; nothing is added or removed.
   */
  private void _remakeColor() {
    for(int i=0; i<rowCount; i++) {
      for(int j=0; j<columnCount; j++) {
        Color c = getColor(i,j);
        int index = i*columnCount + j;
        buttons[index].setBackground(c);
      }
    }
  }

  public ButtonedColorChooser() {
    this(16,16);
  }

  public void setRowCount(int cnt) {
    rowCount = cnt;
    remakeColor();
  }

  public void setColumnCount(int cnt) {
    columnCount = cnt;
    remakeColor();
  }

  public void setHueRange(double a, double b) {
    hueMin = (float)a;
    hueMax = (float)b;
    remakeColor();
  }

  public void setSaturationRange(double a, double b) {
    satMin = (float)a;
    satMax = (float)b;
    remakeColor();
  }

  public void setBrightnessRange(double a, double b) {
    briMin = (float)a;
    briMax = (float)b;
    remakeColor();
  }

  public void setColumnType(int type) {
    xaxis = type;
    remakeColor();
  }

  public void setRowType(int type) {
    yaxis = type;
    remakeColor();
  }

  /**
   * Same mapping as in BaseColorChooser: column axis first, row axis second so the row wins on a
   * clash, and any component on neither axis stays at its Min. Example with default ranges and 16
   * columns on HUE: column 15 gives 0 + 1*15/15 = 1.
   */
  Color getColor(int i, int j) {
    int hc=0, hm=2;
    int sc=0, sm=2;
    int bc=0, bm=2;

    switch(xaxis) {
    default:        bc=j; bm=columnCount; break;
    case HUE:       hc=j; hm=columnCount; break;
    case SATURATION:sc=j; sm=columnCount; break;
    }

    switch(yaxis) {
    default:        bc=i; bm=rowCount; break;
    case HUE:       hc=i; hm=rowCount; break;
    case SATURATION:sc=i; sm=rowCount; break;
    }

    return Color.getHSBColor(
      hueMin  + (hueMax-hueMin)*hc/(hm-1),
      satMin  + (satMax-satMin)*sc/(sm-1),
      briMin  + (briMax-briMin)*bc/(bm-1)
    );
  }

/* Actions */
  public void actionPerformed(ActionEvent e) {
    // Only PushButton sources count; the button's own background is the selected color, so it
    // matches whatever the last recolor set.
    Object obj = e.getSource();
    if (obj instanceof PushButton) {
      currentColor = ((PushButton)obj).getBackground();
      fireActionEvent();
    }
  }

/*
/// interface ColorChooser
////////////////////////////////////////
*/
/* get/set */
  public void setTitle(String s) {
    title = s;
  }

  public void setColor(Color c) {
    currentColor = c;
  }

  public Color getColor() { return currentColor; }
  public String getTitle() { return title; }

  public int getControlPanelType() {
    return 16;
  }

  public void controlPerformed(int control) {}

/* Event Listener Action */
  Vector actionListeners = new Vector();
  /**
   * Built once and passed to every listener on every firing.
   */
  ActionEvent action = new ActionEvent(this,0,"colorChooser.select");
  public void addActionListener(ActionListener al) {
    actionListeners.addElement(al);
  }

  public void removeActionListener(ActionListener al) {
    actionListeners.removeElement(al);
  }

  /**
   * Clears all listeners, then adds al unless it is null.
   */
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

/* test */
  public static void main(String[] args) {
    // Demo window with saturation across columns.
    Frame f = new Frame();
    ButtonedColorChooser c = new ButtonedColorChooser();
    c.setColumnType(SATURATION);
    f.add(c);
    f.pack();
    f.setVisible(true);
  }
}
