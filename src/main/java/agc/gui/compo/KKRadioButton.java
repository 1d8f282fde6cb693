/*
 * Swing radio button with a constructor for each JRadioButton form. Each constructor applies the
 * shared default font through KKComponent.setup, and those taking a String first pass it through
 * KKComponent.get. The boolean b is forwarded unchanged as JRadioButton's initial selected state,
 * and any icon is forwarded as given.
 */
package agc.gui.compo;

import javax.swing.Icon;
import javax.swing.JRadioButton;

public class KKRadioButton extends JRadioButton {

        public KKRadioButton() {
                super();
                KKComponent.setup(this);
        }

        public KKRadioButton(Icon icon) {
                super(icon);
                KKComponent.setup(this);
        }

        public KKRadioButton(Icon icon, boolean b) {
                super(icon, b);
                KKComponent.setup(this);
        }

        public KKRadioButton(String text) {
                super(KKComponent.get(text));
                KKComponent.setup(this);
        }

        public KKRadioButton(String text, boolean b) {
                super(KKComponent.get(text), b);
                KKComponent.setup(this);
        }

        public KKRadioButton(String text, Icon icon) {
                super(KKComponent.get(text), icon);
                KKComponent.setup(this);
        }

        public KKRadioButton(String text, Icon icon, boolean b) {
                super(KKComponent.get(text), icon, b);
                KKComponent.setup(this);
        }
}
