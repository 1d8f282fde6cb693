/*
 * Prints a component tree by walking it itself rather than letting each component paint. Panels,
 * boxes, DrawPanel and PropertyPanel count as containers: each child is visited with a Graphics
 * copy translated to the child's location. Other components are drawn by printSingle from their
 * text, their icon or their own printAll. Text uses a 24-point SansSerif font anchored at the
 * component's top left.
 */
package agc.gui.draw;

import agc.gui.compo.CircleChart;
import agc.gui.compo.SectionLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import std.basic.D;

// printer for a component, like DrawPanel
public class ComponentPrinter extends Container
{
  Component target;
  Font font;
  Color background;

  public ComponentPrinter(Component target)
  {
    super();
    background = Color.white;
    this.target = target;
    font = new Font("SansSerif", Font.PLAIN, 24);
  }

  public void print(Graphics g)
  {
    print(g, target);
  }

  // print component 
  void print(Graphics g, Component component)
  {
    if (
      (component instanceof JPanel) ||
      (component instanceof Box) ||
      (component instanceof Panel) ||
      (component instanceof DrawPanel) ||
      (component instanceof PropertyPanel)
    ) {
      Component[] components = ((Container)component).getComponents();
      for (int i = 0; i < components.length; i++) {
        // Children are visited from the last index down to the first, so the child at index 0 is
        // drawn last and ends up on top.
        Component comp = components[components.length - 1 - i];
        // Each child gets its own Graphics copy, so one sibling's translation does not carry over
        // to the next. Offsets still add up through nested containers.
        Graphics gr = g.create();
        Point location = comp.getLocation();
        gr.translate(location.x, location.y);
        print(gr, comp);
      }
      return;
    }
    printSingle(g, component);
  }
  
  // a JLabel, JTextField etc
  void printSingle(Graphics g, Component component)
  {
    // The drawing colour comes from the component's foreground; a JLabel with an icon prints the
    // image instead of its text.
    g.setColor(component.getForeground());
    if (component instanceof JLabel) {
      Icon icon = ((JLabel)component).getIcon();
      if (icon != null) {
        printIcon(g, icon);
      } else {
        printText(g, ((JLabel)component).getText());
      }
    } else if (component instanceof JTextField) {
      printText(g, ((JTextField)component).getText());
    } else if (component instanceof JComboBox) {
      Object o = ((JComboBox)component).getSelectedItem();
      if (o instanceof String) {
        printText(g, (String)o);
      } else {
        D.b("JComboBox returns unexpected type " + o.getClass());
        // A combo box whose selection is not a String aborts the whole print.
        throw new RuntimeException("JComboBox returns unexpected type " + o.getClass());
      }
    } else if (component instanceof JTextField) {
      printText(g, ((JTextField)component).getText());
    } else if (component instanceof JTextField) {
      printText(g, ((JTextField)component).getText());
    } else if (component instanceof CircleChart) {
      component.printAll(g);
    } else if (component instanceof  SectionLabel) {
      component.printAll(g);
    } else if (component instanceof JButton) {
    } else {
      // JButtons are skipped without drawing anything; any other unlisted type aborts the print
      // with a RuntimeException.
      throw new RuntimeException("unexpected component " + component.getClass());
    }
  }

  public void printText(Graphics g, String text)
  {
    g.setFont(font);
    // The baseline is placed at the font ascent, so the top of the text sits at y 0 of the
    // translated context.
    g.drawString(text, 0, g.getFontMetrics().getAscent());
  }

  public void printIcon(Graphics g, Icon icon)
  {
    if  (icon instanceof ImageIcon) {
      ImageIcon ico = (ImageIcon)icon;
      // The image is drawn at the origin, with any transparent pixels filled in the white
      // background colour.
      g.drawImage(ico.getImage(), 0, 0, background, null);
    } else {
      throw new RuntimeException("JLabel returns unexpected icon type " + icon.getClass());
    }
  }
}
