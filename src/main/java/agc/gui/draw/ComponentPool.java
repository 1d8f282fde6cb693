/*
 * Supplies the tree of draw objects offered for placement, plus a renderer that draws nodes with
 * icons. The renderer checks each node's user object. A DrawComponent supplies its own icon, while
 * a Properties object names an icon file under the icon key, which GUIResource loads. When no icon
 * can be produced, the node falls back to the default tree cell look.
 */
package agc.gui.draw;

import agc.gui.compo.GUIResource;
import agc.gui.compo.PropertiesTree;

import java.awt.Component;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import std.basic.D;

// pool of draw objects shown in ComponentPoolPanel
public class ComponentPool extends PropertiesTree
{
  // custom cell renderer
  public static TreeCellRenderer getCellRenderer()
  {
    TreeCellRenderer renderer = new DefaultTreeCellRenderer() {

      public Component getTreeCellRendererComponent(
        JTree tree, Object value,
        boolean sel,
        boolean expanded,
        boolean leaf, int row,
        boolean hasFocus
      ) {
        if (value instanceof DefaultMutableTreeNode) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
          Object obj = node.getUserObject();
          if (obj instanceof DrawComponent) {
            DrawComponent comp = (DrawComponent)obj;
            ImageIcon icon = comp.getIcon();
            if (icon != null) {
              // The label is built fresh and ignores sel and hasFocus, so icon nodes look the same
              // whether or not they are selected or focused.
              JLabel label = new JLabel(comp.toString(), icon, JLabel.CENTER);
              return label;
            }
          } else if (obj instanceof Properties) {
            Properties prop = (Properties)obj;
            String filename = prop.getProperty("icon");
            if (filename == null) {
              // A missing icon key is reported through D.b, and the node then renders with the
              // default look.
              D.b("prop:" + prop + " icon property is not set!");
            } else {
              Icon icon;
              try {
                icon = GUIResource.getIcon(filename);
                JLabel label = new JLabel(prop.toString(), icon, JLabel.CENTER);
                return label;
              }catch(IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      }
    };
    return renderer;
  }

  public ComponentPool(Properties prop, String propname)
  {
    super(prop, propname);
  }
}
