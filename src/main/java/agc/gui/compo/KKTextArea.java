/*
 * Swing text area kept in step with one cell of a Table and printable onto a given rectangle.
 * assignTable records the table and offsets, then loads the cell text with super.setText. After
 * that, both setText and each caret event write the whole text to the cell. print paints the live
 * component when the rectangle matches its size; otherwise it draws a frame and hands the text to
 * TextAreaDrawer.
 */
package agc.gui.compo;

import agc.gui.box.TextAreaDrawer;

import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

public class KKTextArea extends JTextArea implements TableAssignable, PrintableComponent {
        private static final boolean debug = true;

        /**
         * Null until assignTable; while null, edits and setText stay local to the component.
         */
        protected Table table;
        protected int rowOff;
        protected int colOff;
        protected boolean tableAssignable = true;

        public KKTextArea() {
                super();
                KKComponent.setup(this);
                setupEvent();
        }

        public KKTextArea(Document doc) {
                super(doc);
                KKComponent.setup(this);
                setupEvent();
        }

        public KKTextArea(Document doc, String text, int rows, int columns) {
                // Unlike the other String constructors here, this one also takes a Document, and
                // the text is looked up before it is inserted into that document.
                super(doc, KKComponent.get(text), rows, columns);
                KKComponent.setup(this);
                setupEvent();
        }

        public KKTextArea(int n1, int n2) {
                super(n1, n2);
                KKComponent.setup(this);
                setupEvent();
        }

        public KKTextArea(String text) {
                super(KKComponent.get(text));
                KKComponent.setup(this);
                setupEvent();
        }

        public KKTextArea(String text, int n1, int n2) {
                super(KKComponent.get(text), n1, n2);
                KKComponent.setup(this);
                setupEvent();
        }

        public void setText(String text) {
                // Updates the display first, then writes the argument itself, so setText(null)
                // stores null in the cell while getText returns an empty string.
                super.setText(text);
                if (table != null) {
                        table.setValueAt(text, rowOff, colOff);
                }
        }

        public void assignTable(Table table, int rowOff, int colOff) {
                this.table = table;
                this.rowOff = rowOff;
                this.colOff = colOff;

                // Offsets must be valid for the table; the value is shown through toString, e.g.
                // Integer 42 appears as "42" and is written back later as the String "42".
                Object value = table.getValueAt(rowOff, colOff);
                if (value == null) {
                        // super.setText is used so the overridden setText's direct write to the
                        // cell is skipped.
                        super.setText(null);
                } else {
                        super.setText(value.toString());
                }
        }

        public Table getAssignedTable() {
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

        private void setupEvent() {
                // Caret events also come from plain cursor moves and selection changes, so the
                // cell is rewritten with the full text even when the content did not change.
                addCaretListener(new CaretListener(){
                        public void caretUpdate(CaretEvent e) {
                                if (table != null) {
                                        table.setValueAt(getText(), rowOff, colOff);
                                }
                        }
                });
        }

        public void print(Graphics graphics, Rectangle rect) {
                Dimension dim = getSize();

                // Exact size match: the live Swing painting is reused inside a child Graphics
                // translated to the rectangle's origin and clipped to its size.
                if ( dim.width == rect.width && dim.height == rect.height ) {
                        Graphics g = graphics.create(rect.x, rect.y, rect.width, rect.height);
                        g.setFont( graphics.getFont() );
                        try {
                                super.paint(g);
                        } finally {
                                g.dispose();
                        }
                } else {
                        graphics.setFont( getFont() );
                        Color fgColor = getForeground();
                        // A null foreground leaves the caller's colour on the Graphics.
                        if (fgColor != null) {
                                graphics.setColor(fgColor);
                        }

                        // Frame inset by one pixel so it lies inside the rectangle, e.g. a 200×50
                        // rectangle at x 0 draws edges at x 0 and x 199.
                        graphics.drawRect( rect.x, rect.y, rect.width-1, rect.height-1 );

                        float leadingRatio = 1.3f;
                        // Passes the full text, '\n', a leadingRatio of 1.3f and 0 to the default
                        // TextAreaDrawer, which decides the line layout.
                        TextAreaDrawer.getDefault().drawText( graphics, rect, getText(), '\n', leadingRatio, 0 );
                }
        }
}
