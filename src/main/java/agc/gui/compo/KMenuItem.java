/*
 * AWT menu item that shows its label through KKComponent.get while keeping the key it was given in
 * origName. Every constructor applies the shared menu font.
 */
package agc.gui.compo;

import java.awt.MenuItem;
import java.awt.MenuShortcut;

public class KMenuItem extends MenuItem {

        /**
         * Stays null for the no-argument constructor.
         */
        String origName;

        public KMenuItem() {
                super();
                KKComponent.setup(this);
        }

        public KMenuItem(String label) {
                super( KKComponent.get(label) );
                KKComponent.setup(this);
                origName = label;
        }

        public KMenuItem(String label, MenuShortcut sc) {
                super( KKComponent.get(label), sc );
                KKComponent.setup(this);
                origName = label;
        }

        public String getOrigName() {
                return origName; 
        }
}
