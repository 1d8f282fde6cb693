/*
 * Swing tabbed pane with the shared default font, whose addTab(String, Component) passes the title
 * through KKComponent.get.
 */
package agc.gui.compo;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class KKTabbedPane extends JTabbedPane {

        public KKTabbedPane() {
                super();
                KKComponent.setup(this);
        }

        public void addTab(String title, Component component) {
                super.addTab( KKComponent.get(title), component );
        }
}
