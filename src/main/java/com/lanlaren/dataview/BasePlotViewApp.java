/*
 * A test frame that shows a BasePlotView and fills it with a plot model built in layers over a
 * test table model.
 */
package com.lanlaren.dataview;

import com.lanlaren.pleasure.Graph3D.TestTableModel;

import javax.swing.JFrame;

/**For simple testing of a PlotView*/
public class BasePlotViewApp extends JFrame
{
  AbstractPlotView plotPanel = new BasePlotView();

  public BasePlotViewApp()
  {
    getContentPane().add(plotPanel);
    pack();
  }

  public void setModel(PlotModel model)
  {
    plotPanel.setModel(model);
  }

  public static void main(String[] args) 
  {
    // Exits with status -1 unless at least one argument is given; the arguments are not otherwise
    // used.
    if (args.length == 0)
      System.exit(-1);

    BasePlotViewApp app = new BasePlotViewApp();
    app.setVisible(true);  

    app.setModel(
      new DefaultPlotModel(
        new DefaultGraphModel(
          new TestTableModel())));
  }
}
