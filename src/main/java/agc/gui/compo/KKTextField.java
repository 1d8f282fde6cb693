/*
 * Single-line Swing field bound to one Table cell, acting as its own caret, action and focus
 * listener. assignTable loads the cell text through super.setText; after that, setText and each
 * caret event copy the whole text into the cell. Pressing Enter fires an action that moves focus
 * onward; gaining focus selects all the text and losing it returns the caret to the start. print
 * paints the live field for an exact-size rectangle, and otherwise draws a frame and one line of
 * text.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

public class KKTextField extends JTextField implements TextDocument, TableAssignable, PrintableComponent, CaretListener, ActionListener, FocusListener {
        private static final boolean debug = false;

        /**
         * Null until assignTable; while null, edits are not copied anywhere.
         */
        protected Table table;
        protected int rowOff;
        protected int colOff;
        protected boolean tableAssignable = true;

        public KKTextField() {
                super();
                KKComponent.setup(this);
                setupEventProcessing();
        }

        public KKTextField(Document doc, String text, int columns) {
                super(doc, KKComponent.get(text), columns);
                KKComponent.setup(this);
                setupEventProcessing();
        }

        public KKTextField(int columns) {
                super(columns);
                KKComponent.setup(this);
                setupEventProcessing();
        }

        public KKTextField(String text) {
                super(KKComponent.get(text));
                KKComponent.setup(this);
                setupEventProcessing();
        }

        public KKTextField(String text, int columns) {
                super(KKComponent.get(text), columns);
                KKComponent.setup(this);
                setupEventProcessing();
        }

        protected void setupEventProcessing() {
                // Called once from each constructor after the font setup; calling it again would
                // register the field twice, so each event would be handled twice. Subclasses that
                // override the listener methods change this wiring.
                addCaretListener( this );
                addActionListener( this );
                addFocusListener( this );
        }

        public void caretUpdate(CaretEvent e) {
                // Any caret event, including a plain cursor move or the selectAll done in
                // focusGained, rewrites the cell with the full text.
                if ( table != null ) {
                        table.setValueAt( getText(), rowOff, colOff );
                }
        }

        public void actionPerformed(ActionEvent e) {
                // JTextField fires its action on Enter, so Enter moves to the next focusable
                // component instead of staying in the field.
                transferFocus();
        }

        public void focusGained(FocusEvent e) {
                // Selecting everything lets typed input replace the old value at once.
                selectAll();
        }

        public void focusLost(FocusEvent e) {
                // Moving the caret to 0 also clears the selection made on focus gain and shows the
                // start of long text.
                setCaretPosition(0);
        }

        public void setText(String text) {
                // Display first, then the cell gets the argument itself, so null is stored as null
                // rather than as getText()'s empty string.
                super.setText(text);
                if ( table != null ) {
                        table.setValueAt(text, rowOff, colOff);
                }
        }

        public void assignTable(com.lanlaren.pub.enterprize.Table table, int rowOff, int colOff) {
                this.table = table;
                this.rowOff = rowOff;
                this.colOff = colOff;

                // Offsets must be valid for the table; a non-String value is shown through
                // toString, e.g. Integer 42 as "42", and later writes store the String "42".
                Object value = table.getValueAt(rowOff, colOff);
                if (value == null) {
                        // super.setText skips the overridden setText's direct write to the cell.
                        super.setText(null);
                } else {
                        super.setText(value.toString());
                }
        }

        public com.lanlaren.pub.enterprize.Table getAssignedTable() {
                return table;
        }

        public int getTableRowCount() {
                return 1;
        }

        public int getTableColumnCount() {
                return 1;
        }

        public boolean isTableAssignable() {
                return tableAssignable;
        }

        public void setTableAssignable(boolean assignable) {
                tableAssignable = assignable;
        }

        public void print( Graphics graphics, Rectangle rect ) {

                Dimension dim = getSize();
                
                if ( dim.width == rect.width && dim.height == rect.height ) {

                        // Child Graphics translated to the rectangle and clipped to it, so the
                        // field paints at its own origin; dispose in finally releases it even on
                        // failure.
                        Graphics g = graphics.create(rect.x, rect.y, rect.width, rect.height);
                        g.setFont( graphics.getFont() );
                        try {
                                super.paint(g);
                        } finally {
                                g.dispose();
                        }

                } else {
                        graphics.setFont( getFont() );
                        graphics.setColor( getForeground() );

                        // One-pixel inset keeps the frame inside the rectangle.
                        graphics.drawRect( rect.x, rect.y, rect.width-1, rect.height-1 );

                        FontMetrics metrics = graphics.getFontMetrics();
                        int height = metrics.getAscent();
                        int x = rect.x + 2;                     // 左マージン 2 ドット
                        // Baseline centring, e.g. rect.y 0, height 20, ascent 12 gives y = 0 + 10
                        // + 6 = 16; text is not clipped at the right edge.
                        int y = rect.y + (rect.height / 2) + (height / 2);                      // 垂直方向中央揃え

                        String text = getText();
                        // Empty or null text leaves only the frame.
                        if ( text != null && text.length() > 0 ) {
                                graphics.drawString( text, x, y );
                        }
                }
        }
}
