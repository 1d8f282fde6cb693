/*
 * An AWT container that hands its clip-rectangle printing to a ContainerPrintManager built for it
 * with the flag false.
 */
package agc.gui.compo;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PrintableContainer extends Container implements PrintableComponent {
  ContainerPrintManager prman = new ContainerPrintManager(this,false);

  public PrintableContainer() {
    super();
  }

  public void print(Graphics g,Rectangle clip) {
    prman.print(g,clip);
  }
}
