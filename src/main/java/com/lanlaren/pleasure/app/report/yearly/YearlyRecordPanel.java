/*
 * A report sheet that holds one YearGraphPanel. initGUI builds the panel and makes it accept drops
 * handled through this sheet. updateView reads the ReportSheetModel's base time and data source,
 * then passes the year and the item list to the graph panel, in that order. main shows the sheet
 * alone in a 640x480 frame.
 */
package com.lanlaren.pleasure.app.report.yearly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.report.AbstractReportSheet;
import com.lanlaren.dataview.report.ReportSheetModel;
import com.lanlaren.dataview.report.ReportSheetView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

public class YearlyRecordPanel extends AbstractReportSheet implements ReportSheetView {

  YearGraphPanel yearGraphPanel;

  public YearlyRecordPanel() {
    super(new BorderLayout());

    // The model is set at construction, so updateView has one unless it is later cleared.
    setModel(new ReportSheetModel());
  }

  public String getToolTip() { return "Record sheet for the learly view"; }
  public Icon getIcon() {
    return IconFactory.createCircleIcon(Color.blue);
  }

  protected void initGUI() {
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    yearGraphPanel = new YearGraphPanel();
    add(yearGraphPanel);

    super.initGUI();

    // Drops onto the graph panel are routed through this sheet.
    DropEnabler dropEnabler = new DropEnabler(this);
    dropEnabler.makeDropEnabled(yearGraphPanel);
  }

  /**
   * Sets the year from the model's base time and passes the model's data
   * source to the graph panel.
   */
  public void updateView() {
    // The cast requires the model to be a ReportSheetModel.
    ReportSheetModel model = (ReportSheetModel)getModel();
    if (model == null) {
      return;
    }

    Date now = model.getBaseTime();
    Time today = new Time(now);
    // The year must reach the graph panel before the item list, because month viewports are
    // computed from it.
    yearGraphPanel.setYear(today.year);

    ItemList itemList = model.getDataSource();
    yearGraphPanel.setItemList(itemList);
  }

  /**
   * Standalone entry point with no model data loaded, only the default model.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    YearlyRecordPanel panel = new YearlyRecordPanel();
    frame.getContentPane().add("Center", panel);
    frame.setSize(640, 480);
    frame.setVisible(true);
  }
}
