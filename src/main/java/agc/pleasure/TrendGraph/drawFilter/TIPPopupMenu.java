/*
 * Provides the pop-up menu for one TIP of a TrendGraph, with items to erase its data, open
 * draw-filter settings, or hide the menu. The caller sets the target index with
 * setSelectedTIPNumber before a click; the delete handler and the filter dialog both read that
 * index. Each item's click reaches its package-private handler through a small adapter listener.
 * The constructor builds one DrawFilterSettingDialog, and that dialog is reused for every filter
 * request.
 */
package agc.pleasure.TrendGraph.drawFilter;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TIPPopupMenu
    extends JPopupMenu {
  JMenuItem deleteTagMenuItem = new JMenuItem();
  JMenuItem drawFilterMenuItem = new JMenuItem();
  JMenuItem closeMenuItem = new JMenuItem();

  /**
   * トレンドグラフ　クラス
   */
  TrendGraph trendgraph;

  /**
   * 選択されたTIP
   */
  private int selectedTIPNumber = 0;
  /**
   * Built once in the constructor and reused, so every filter click shows the same dialog
   * instance.
   */
  DrawFilterSettingDialog filterDialog = null;

  /**
   *
   * @param trendgraph TrendGraph
   */
  public TIPPopupMenu(TrendGraph trendgraph) {
    this.trendgraph = trendgraph;
    filterDialog = new DrawFilterSettingDialog(trendgraph, "", true,
        this.trendgraph);
    // Errors while building the items are printed and swallowed, so the menu object still exists.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setSelectedTIPNumber(int selectedTIPNumber) {
    this.selectedTIPNumber = selectedTIPNumber;
  }

  private void jbInit() throws Exception {
    deleteTagMenuItem.setText(PropertyList.deleteDrawDataString);
    deleteTagMenuItem.addActionListener(new
        TIPPopupMenu_deleteTagMenuItem_actionAdapter(this));
    drawFilterMenuItem.setText(PropertyList.drawFilterString);
    drawFilterMenuItem.addActionListener(new
        TIPPopupMenu_drawFilterMenuItem_actionAdapter(this));
    closeMenuItem.setText(PropertyList.closeString);
    closeMenuItem.addActionListener(new
                                    TIPPopupMenu_closeMenuItem_actionAdapter(this));
    add(deleteTagMenuItem);
    addSeparator();
    add(drawFilterMenuItem);
    add(closeMenuItem);
    // In viewer mode the filter item stays in the menu but cannot be clicked.
    if (PropertyList.isPleasureViewer) {
      drawFilterMenuItem.setEnabled(false);
    }
  }

  void deleteTagMenuItem_actionPerformed(ActionEvent e) {
    if (trendgraph == null) {
      return;
    }
    // The index is 0 unless setSelectedTIPNumber was called first.
    trendgraph.eraseData(this.selectedTIPNumber);
  }

  void drawFilterMenuItem_actionPerformed(ActionEvent e) {
    if (filterDialog == null) {
      return;
    }
    Point p = trendgraph.getLocation();

    Dimension graphDimension = trendgraph.getSize();

    Dimension dialogDimention = filterDialog.getSize();

    // Only these local size values are clamped to the graph size; the dialog is never resized. The
    // clamp keeps the centering offsets below from going negative.
    if (dialogDimention.height > graphDimension.height) {
      dialogDimention.height = graphDimension.height;
    }

    if (dialogDimention.width > graphDimension.width) {
      dialogDimention.width = graphDimension.width;
    }

    // Centers the dialog on the graph. For example, a graph at (100,50) sized 800x600 with a
    // 400x300 dialog places the dialog at (300,200).
    filterDialog.setLocation(p.x + (graphDimension.width - dialogDimention.width) / 2,
                             p.y + (graphDimension.height - dialogDimention.height) / 2);

    // Loads the selected TIP's filter parameters into the dialog before it is shown.
    filterDialog.setDrawFilterParameterClass(trendgraph.TIP[this.selectedTIPNumber].getDrawFilterParameterClass());

    filterDialog.setVisible(true);
  }

  void closeMenuItem_actionPerformed(ActionEvent e) {
    // Close only hides the menu; nothing else is changed.
    setVisible(false);
  }
}
