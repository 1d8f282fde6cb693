/*
 * Label whose text colour imitates a lamp. setColor derives highlight, glare and off shades from
 * an on colour, and setState switches the foreground between the on and off shades. Constructors
 * pass the text to KKLabel, choose the standard font with setSize(0), then set the colour. The
 * lamp is on unless a state is passed.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Font;

public class LEDLabel extends KKLabel {
        Color onColor;
        Color highlightColor;
        Color glareColor;
        Color offColor;

        /**
         * On by default; the (String, int) constructor leaves it on.
         */
        boolean state = true;

        public LEDLabel() {
                this("", LEDLamp.defaultColor);
        }

        public LEDLabel(String text) {
                this(text,LEDLamp.defaultColor);
       }

        public LEDLabel(String text, Color onColor) {
                this(text, onColor, true);
        }

        public LEDLabel(String text, int weight) {
                // weight is forwarded to KKLabel as the JLabel horizontal alignment.
                super(text, weight);
                setSize(0);
                this.state = state;
                setColor(LEDLamp.defaultColor);
        }

        public LEDLabel(String text, Color onColor, boolean state) {
                super(text);
                setSize(0);
                this.state = state;
                setColor(onColor);
        }

        static Font stdFont = StdFonts.font16;
        static Font halfFont = StdFonts.font12;
        static Font smallFont = StdFonts.font9;

        /**
        * set font size of label text
        * @param size -1 for the half font, 0 for the standard font, any other value for the small font
        */
        public void setSize(int size) {
                // Changes only the font, not the bounds: this one-argument overload is separate
                // from Component.setSize(int, int).
                switch (size) {
                case -1:
                        setFont(halfFont);
                        break;
                case 0:
                        setFont(stdFont);
                        break;
                default:
                        setFont(smallFont);
                        break;
                }
        }

        /**
        * set <on color> of the led lamp; the highlight, glare and off colors are derived from it
        * @param onColor the color of the lamp
        */
        public void setColor(Color onColor) {
               // onColor must be non-null; getHighlightColor and darker() read it.
               this.onColor = onColor;
                
                highlightColor = getHighlightColor(onColor);
                // darker() scales each channel by 0.7, so red 200 gives glare 200 → 140 → 98 and
                // off continues to 68 → 47.
                glareColor = onColor.darker().darker();
                offColor = onColor.darker().darker().darker().darker();

                // Applies the new shade at once for the current state.
                setOnoffColor();
        }

        public static Color getHighlightColor(Color c) {
                int r = c.getRed();
                int g = c.getGreen();
                int b = c.getBlue();
                // Adds 100 per channel and clamps at 255, e.g. (200, 80, 0) becomes (255, 180,
                // 100); the result is built from RGB alone, so it is fully opaque.
                r += 100;
                g += 100;
                b += 100;
                if (r > 255) {
                        r = 255;
                }
                if (g > 255) {
                        g = 255;
                }
                if (b > 255) {
                        b = 255;
                }

                return new Color(r, g, b);
        }

        public void setState(boolean state) {
                // An unchanged state does nothing, so repeated calls don't reapply the foreground.
                if (this.state != state) {
                        this.state = state;
                        setOnoffColor();
                }
        }

        void setOnoffColor() {
                if (state) {
                        setForeground(onColor);
                } else {
                        setForeground(offColor);
                }
        }

}
