/*
 * Swing combo box that takes the shared default font from KKComponent and passes String items
 * through KKComponent.get before adding them.
 */
package agc.gui.compo;

import javax.swing.JComboBox;

public class KKComboBox extends JComboBox {

        public KKComboBox() {
                super();
                KKComponent.setup(this);
        }

        public void addItem(Object anObject) {
                // Items of any other type are added unchanged.
                if ( anObject instanceof String ) {
                        super.addItem( KKComponent.get( (String)anObject ) );
                } else {
                        super.addItem( anObject );
                }
        }
}
