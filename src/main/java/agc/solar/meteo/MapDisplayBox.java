/*
 * Shows a map image as a point picker and calibrates it so that each longitude and latitude lands
 * on the matching spot of the image. The constructor loads the icon, then fixes the scale from two
 * reference points, each given as a fraction of the image and as a GlobalLocation. addLocation
 * then plots each location through the inherited addPoint. The nested Column and Table build a
 * 13-column, two-row monthly table model of the same form as those in MonthlyConditionTable.
 */
package agc.solar.meteo;

import agc.gui.compo.GUIResource;
import agc.gui.compo.PointPickBox;
import agc.solar.sim.GlobalLocation;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class MapDisplayBox extends PointPickBox {
  public MapDisplayBox() {
    try {
      setIcon(GUIResource.getIcon("icons/japan-map.gif.gm"));
    } catch(IOException ex) {
      // If the icon can't be loaded, the trace is only printed and the scale below is still set.
      ex.printStackTrace();
    }
    /* Setup Japanese boundary condition */
    float x1 = 0.668f;
    float y1 = 0.745f;
    // Each reference location is built from latitude degrees and minutes, followed by longitude
    // degrees and minutes.
    GlobalLocation gloc1 = new GlobalLocation(43,2,141,20);
    float x2 = 0.30f;
    float y2 = 0.375f;
    GlobalLocation gloc2 = new GlobalLocation(33,35,130,23);
    setScale(x1, y1, gloc1, x2, y2, gloc2);
  }
  public void setScale(float x1, float y1, GlobalLocation g1,
		       float x2, float y2, GlobalLocation g2) {
    // getX is passed as the longitude and getY as the latitude.
    setScale(x1, y1, g1.getX(), g1.getY(),
	     x2, y2, g2.getX(), g2.getY());
  }
  public void setScale(float x1, float y1, float longt1, float latt1,
		       float x2, float y2, float longt2, float latt2) {
    float xbase =           x1;
    float ybase =           y1;
    float xrange =          x2 - x1;
    float yrange =          y2 - y1;
    float longtbase =       longt1;
    float lattbase =        latt1;
    float longtrange =      longt2 - longt1;
    float lattrange =       latt2 - latt1;
    // A linear fit through the two references gives the coordinates at fraction 0 and fraction 1.
    // For example, with x1=0.25 at 10 and x2=0.75 at 20, xrange is 0.5, xmin is 10-10*0.25/0.5=5
    // and xmax is 5+10/0.5=25. Equal fractions make the range zero, and the float division then
    // gives infinite or NaN bounds.
    float xmin = longtbase - longtrange * xbase / xrange;
    float xmax = xmin      + longtrange / xrange;
    float ymin = lattbase  - lattrange * ybase / yrange;
    float ymax = ymin      + lattrange / yrange;
    setMinmax(xmin, ymin, xmax, ymax); 
  }
  public void addLocation(GlobalLocation g) {
    addPoint(g.getX(), g.getY());
  }
  InputStream in;
  static class Column extends DefaultTableColumnModel {
    private MapDisplayBox owner;
    Column(MapDisplayBox owner) {
      this.owner = owner;
      addColumn(new TableColumn(0, 50));
      for (int i=1; i<13; i++) {
	addColumn(new TableColumn(i,40));
      }
    }
  }
  static class Table extends AbstractTableModel {
    private MapDisplayBox owner;    
    String[] title;
    String rowTitle;
    float[] value;
    Table(MapDisplayBox owner, float[] value) {
      this.owner = owner;
      this.title = new String[]{
	"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
      };
      this.rowTitle = "Ratio";
      this.value = value;
    }

    public int getColumnCount() {
      return 13;
    }

    public int getRowCount() {
      return 2;
    }

    public Object getValueAt(int row, int column) {
      switch(row) {
      case 0:
	return title[column];
      case 1:
	if (column == 0) return rowTitle;
	else return String.valueOf(value[column-1]);
      }
      return null;
    }
  }
}
