/*
 * Swing menu whose title and String-added items go through KKComponent.get, with the shared
 * default font applied in each constructor.
 */
package agc.gui.compo;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class KKMenu extends JMenu {

        public KKMenu() {
                super();
                KKComponent.setup(this);
        }

        public KKMenu(String text) {
                super( KKComponent.get(text) );
                KKComponent.setup(this);
        }

        public KKMenu(String text, boolean b) {
                super( KKComponent.get(text), b );
                KKComponent.setup(this);
        }

        public JMenuItem add(String text) {
                // "-" skips the lookup and becomes an item with that literal text. text must not
                // be null, because equals is called on it.
                if ( text.equals( "-" ) ) {
                        return super.add( text );
                } else {
                        return super.add( KKComponent.get( text ) );
                }
        }
}
