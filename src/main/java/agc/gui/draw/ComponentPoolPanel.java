/*
 * A TreePanel whose tree draws nodes with ComponentPool's icon renderer, sized to sit narrowly
 * beside the drawing area.
 */
package agc.gui.draw;

import agc.gui.compo.TreePanel;

import java.awt.Dimension;

import javax.swing.tree.TreeCellRenderer;

// panel for the pool
public class ComponentPoolPanel extends TreePanel
{
  public ComponentPoolPanel()
  {
    super();
    TreeCellRenderer renderer = ComponentPool.getCellRenderer();
    tree.setCellRenderer(renderer);
    setMinimumSize(new Dimension(20, 20));
    setPreferredSize(new Dimension(150, 200));
  }
}
