/*
 * Starts a PleasureServer subclass by passing the fixed value 55055 to the superclass constructor,
 * then calling setup and then setVisible(true). A nested WindowAdapter keeps one DataIO and
 * disposes it when its window is closing.
 */
package agc.customer.htchz.util;

import agc.pleasure.server.PleasureServer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class DataIO extends PleasureServer{
  public DataIO() throws IOException {
    super(55055);
  }
  public static void main(String[] args) throws IOException {
    DataIO dataIO = new DataIO();
    // setup runs before the instance is made visible.
    dataIO.setup();
    dataIO.setVisible(true);
  }
  static class CustomWindow extends WindowAdapter {
    private final DataIO dataIO;
    CustomWindow(DataIO dataIO) {
      this.dataIO = dataIO;
    }
    /**
     * Closing the window disposes the wrapped DataIO.
     */
    public void windowClosing(WindowEvent we) {
      dataIO.dispose();
    }
  }
}
