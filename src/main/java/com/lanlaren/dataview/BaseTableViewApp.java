/*
 * A test frame that shows a ScrollableTableView and loads a test table model into it after the
 * frame is shown.
 */
package com.lanlaren.dataview;

import com.lanlaren.pleasure.Graph3D.TestTableModel;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

public class BaseTableViewApp extends JFrame
{
  AbstractTableView tablePanel = new ScrollableTableView();

  public BaseTableViewApp()
  {
    getContentPane().add(tablePanel);
    pack();
  }

  public void setModel(TableModel model)
  {
    tablePanel.setModel(model);
  }

  public static void main(String[] args) 
  {
    // Exits with status -1 unless an argument is given; the arguments are not otherwise used.
    if (args.length == 0)
      System.exit(-1);

    BaseTableViewApp app = new BaseTableViewApp();
    app.setVisible(true);

    app.setModel(new TestTableModel());
  }
}
