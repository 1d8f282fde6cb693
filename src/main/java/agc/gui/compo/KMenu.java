/*
 * AWT menu whose label and String-added items pass through KKComponent.get. The key given to a
 * constructor is kept in origName and returned by getOrigName. add wraps each label other than "-"
 * in a KMenuItem, so the item also keeps its key and gets the shared menu font.
 */
package agc.gui.compo;

import java.awt.Menu;

public class KMenu extends Menu {

        /**
         * Stays null when the no-argument constructor is used.
         */
        String origName;

        public KMenu() {
                super();
                KKComponent.setup(this);
        }

        public KMenu(String label) {
                super( KKComponent.get(label) );
                KKComponent.setup(this);
                origName = label;
        }

        public KMenu(String label, boolean deleteable) {
                super( KKComponent.get(label), deleteable );
                KKComponent.setup(this);
                origName = label;
        }

        public String getOrigName() {
                return origName;
        }

        public void add(String label) {
                // "-" goes straight to Menu.add, which AWT shows as a separator; label must not be
                // null.
                if ( label.equals( "-" ) ) {
                        super.add( label );
                } else {
                        super.add( new KMenuItem(label) );
                }
        }
}
