/*
 * Paints a grid of color cells whose hue, saturation and brightness step evenly across rows and
 * columns, and reports the cell under a mouse press as the chosen color. Setters store a range,
 * count or axis type and call remakeColor, which only flags a rebuild and asks for a repaint;
 * paint then refills the matrix through getColor before drawing it. A press maps the pixel back to
 * a cell, stores that cell's color and sends one shared ActionEvent to every registered listener.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

public class BaseColorChooser extends Panel implements ColorChooser {
  int rowCount;
  int columnCount;

  Color currentColor = Color.white;
  Color matrix[];

  String title;

  public static final int HUE = 0;
  public static final int SATURATION = 1;
  public static final int BRIGHTNESS = 2;

  /**
   * Each component runs from its Min at index 0 to its Max at the last index, so by default hue
   * rises from 0 to 1 while saturation and brightness fall from 1 to 0.
   */
  float hueMin;
  float hueMax = 1;
  float satMin = 1;
  float satMax;
  float briMin = 1;
  float briMax;

  /**
   * Axis type of columns (xaxis) and rows (yaxis); any value other than HUE or SATURATION acts as
   * BRIGHTNESS.
   */
  int xaxis = HUE;
  int yaxis = BRIGHTNESS;

  Dimension preferredSize;

  public BaseColorChooser(int rows, int cols) {
    super(new GridLayout(rows,cols,0,0));
    preferredSize = new Dimension(200,200);
    rowCount = rows;
    columnCount = cols;

    addMouseListener(
      new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          int x = e.getX();
          int y = e.getY();
          processMouseClick(x,y);
        }
      }
    );
  }

  public BaseColorChooser() {
    this(16,16);
  }

  public Dimension getPreferredSize() {
    return preferredSize;
  }

  public void setPreferredSize(Dimension d) {
    preferredSize = d;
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
   * Maps row i and column j to an HSB color. The column axis is set first and the row axis second,
   * so if both name the same component the row wins, and a component on neither axis keeps counter
   * 0 and sits at its Min. Example with 16 rows on BRIGHTNESS from 1 to 0: row 15 gives 1 +
   * (0-1)*15/15 = 0; with 16 columns on HUE, column 8 gives 8/15 ≈ 0.533.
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

    // The float product comes before the division by hm-1, so each step is fractional rather than
    // integer-truncated.
    return Color.getHSBColor(
      hueMin  + (hueMax-hueMin)*hc/(hm-1),
      satMin  + (satMax-satMin)*sc/(sm-1),
      briMin  + (briMax-briMin)*bc/(bm-1)
    );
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
   * Built once and reused for every firing.
   */
  ActionEvent action = new ActionEvent(this,0,"colorChooser.select");
  public void addActionListener(ActionListener al) {
    actionListeners.addElement(al);
  }

  public void removeActionListener(ActionListener al) {
    actionListeners.removeElement(al);
  }

  /**
   * Replaces all listeners with al, or only clears them when al is null.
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

  boolean remakeRequest = true;

  public void paint(Graphics g) {
    // remakeRequest starts true, so the first paint builds the matrix before any cell is drawn.
    if (remakeRequest) {
      remakeRequest = false;
      _remakeColor();
    }

    Dimension d = getSize();
    // Cells are one pixel wider and taller than the integer share so rounding leaves no gaps; with
    // width 200 and 16 columns, w is 13 and the last cell starts at 15*200/16 = 187, reaching 200.
    int w = d.width/columnCount + 1;
    int h = d.height/rowCount + 1;

    for(int i=0; i<rowCount; i++) {
      int y = i * d.height / rowCount;
      for(int j=0; j<columnCount; j++) {
        int x = j * d.width / columnCount;
        int index = i*columnCount + j;
        g.setColor(matrix[index]);
        g.fillRect(x,y,w,h);
      }
    }
  }

  protected void remakeColor() {
    remakeRequest = true;
    repaint();
  }

  private void _remakeColor() {
    // The array is reallocated only when the cell count changes; otherwise its entries are
    // overwritten in place.
    if (matrix == null || matrix.length != rowCount*columnCount) {
      matrix = new Color[rowCount*columnCount];
    }

    for(int i=0; i<rowCount; i++) {
      for(int j=0; j<columnCount; j++) {
        Color c = getColor(i,j);
        int index = i*columnCount + j;
        matrix[index] = c;
      }
    }
  }

  /**
   * Reads colors from the matrix as last built by paint.
   */
  protected void processMouseClick(int x, int y) {
    Dimension d = getSize();
    // Pixel to cell by integer scaling, then clamped into range; with width 200 and 16 columns, x
    // 199 gives 15 and x 200 gives 16, which is clamped to 15.
    int cx = x * columnCount / d.width;
    int cy = y * rowCount / d.height;

    if (cx < 0)
      cx = 0;
    else if (cx >= columnCount)
      cx = columnCount - 1;

    if (cy < 0)
      cy = 0;
    else if (cy >= rowCount)
      cy = rowCount - 1;

    int index = cy*columnCount + cx;
    setColor(matrix[index]);
    fireActionEvent();
  }

  /**
   * Demo window with saturation across columns and brightness down rows.
   */
  public static void main(String[] args) {
    Frame f = new Frame();
    BaseColorChooser c = new BaseColorChooser();
    c.setColumnType(SATURATION);
    f.add(c);
    f.pack();
    f.setVisible(true);
  }
}
