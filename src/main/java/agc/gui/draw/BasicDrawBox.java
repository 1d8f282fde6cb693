/*
 * Lays out a white panel with a component pool on the left and a drawing panel filling the center.
 * It registers the pool as a drag source and the drawing panel as a drop target with the shared
 * DNDControler.
 */
package agc.gui.draw;

import agc.gui.dnd.DNDControler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Properties;

import javax.swing.JPanel;

public class BasicDrawBox extends JPanel
{
  protected ComponentPoolPanel pool;
  public DrawPanel drawPanel;

  public BasicDrawBox(Properties sharedprop)
  {
    super(new BorderLayout());
    setBackground(Color.white);

    // Component Draw box
    pool = new ComponentPoolPanel();
    drawPanel = new DrawPanel();
    add(pool, BorderLayout.WEST);
    add(drawPanel, BorderLayout.CENTER);
    DNDControler.getDefault().addDNDSource(pool);
    DNDControler.getDefault().addDNDDestination(drawPanel);
  }
}
