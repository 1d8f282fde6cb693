/*
 * Holds the pane components in a CardLayout keyed by name, so selectPane shows the component added
 * under that name; the raised border skips its top edge.
 */
package brivolor.awt;

import java.awt.CardLayout;
import java.awt.Component;

public class TabPanePanel extends BorderPanel {
  CardLayout myLayout = new CardLayout();

  public TabPanePanel() {
    super(RAISED);
    setSkipTop(true);
    setLayout(myLayout);
  }

  public void addPane(String name, Component component) {
    add(name, component);
  }

  // Select the specified card.
  public void selectPane(String name) {
    myLayout.show(this, name);
  }
}
