/*
 * Swing label whose String constructors pass the text through KKComponent.get, and whose every
 * constructor applies the shared default font. print first renders the icon, either by letting a
 * printable icon print itself into the whole rectangle or by painting it at the rectangle's
 * top-left corner. It then draws the text right-aligned and vertically centred within the same
 * rectangle.
 */
package agc.gui.compo;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

public class KKLabel extends JLabel implements PrintableComponent {

        public KKLabel() {
                super();
                KKComponent.setup(this);
        }

        public KKLabel(Icon icon) {
                super(icon);
                KKComponent.setup(this);
        }

        public KKLabel(Icon icon, int align) {
                super(icon, align);
                KKComponent.setup(this);
        }

        public KKLabel(String text) {
                super( KKComponent.get(text) );
                KKComponent.setup(this);
        }

        public KKLabel(String text, Icon icon, int align) {
                super( KKComponent.get(text), icon, align );
                KKComponent.setup(this);
        }

        public KKLabel(String text, int align) {
                super( KKComponent.get(text), align );
                KKComponent.setup(this);
        }

        public void print(Graphics graphics, Rectangle r) {
                Icon icon = getIcon();
                if (icon != null) {
                        if ( icon instanceof PrintableComponent ) {
                                ((PrintableComponent)icon).print( graphics, r );
                        } else {
                                icon.paintIcon( this, graphics, r.x, r.y);
                        }
                }

                // Measures with the font already on the Graphics, since print never sets the
                // label's own font on it.
                FontMetrics metrics = graphics.getFontMetrics();
                String text = getText();
                // With null text, any icon has still been printed.
                if ( text == null ) {
                        return;
                }
                int width = metrics.stringWidth( text );

                // 右端に合わせる
                int x = r.x + r.width - width -2;
                // Vertically centred baseline, e.g. r.y 0, height 20, ascent 10 gives y = 15.
                int y = r.y + (r.height / 2) + (metrics.getAscent() / 2);

                graphics.setColor( getForeground() );
                graphics.drawString( text, x, y );
        }

}
