/*
 * Swing menu item whose text, when one is given, is first passed through KKComponent.get. Every
 * constructor then applies the shared default font through KKComponent.setup.
 */
package agc.gui.compo;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class KKMenuItem extends JMenuItem {

        public KKMenuItem() {
                super();
                KKComponent.setup(this);
        }

        public KKMenuItem(Icon icon) {
                super(icon);
                KKComponent.setup(this);
        }

        public KKMenuItem(String text) {
                super( KKComponent.get(text) );
                KKComponent.setup(this);
        }

        public KKMenuItem(String text, Icon icon) {
                super( KKComponent.get(text), icon );
                KKComponent.setup(this);
        }

        public KKMenuItem(String text, int mnemic) {
                // mnemic is handed to JMenuItem unchanged as the mnemonic key code.
                super( KKComponent.get(text), mnemic );
                KKComponent.setup(this);
        }

}
