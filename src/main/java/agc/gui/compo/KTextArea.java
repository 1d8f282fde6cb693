/*
 * AWT text area bound to one Table cell and printable onto a rectangle; it is laid out like
 * KKTextArea but is driven by a TextListener. assignTable stores the table and offsets, then loads
 * the cell text through super.setText. After that, text changes and setText write the full text to
 * the cell. print paints the live component for an exact-size rectangle, and otherwise draws a
 * frame and lets TextAreaDrawer lay out the text.
 */
package agc.gui.compo;

import agc.gui.box.TextAreaDrawer;

import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class KTextArea extends TextArea implements TableAssignable, PrintableComponent {
        private static final boolean debug = true;

        /**
         * Null until assignTable; while null, edits stay local.
         */
        protected Table table;
        protected int rowOff;
        protected int colOff;
        protected boolean tableAssignable = true;

        public KTextArea() {
                super();
                KKComponent.setup(this);
                setupEvent();
        }

        public KTextArea(int n1, int n2) {
                super(n1, n2);
                KKComponent.setup(this);
                setupEvent();
        }

        public KTextArea(String text) {
                super(KKComponent.get(text));
                KKComponent.setup(this);
                setupEvent();
        }

        public KTextArea(String text, int n1, int n2) {
                super(KKComponent.get(text), n1, n2);
                KKComponent.setup(this);
                setupEvent();
        }

        public void setText(String text) {
                // The cell receives the argument as passed, null included, rather than the text
                // read back from the area.
                super.setText(text);
                if (table != null) {
                        table.setValueAt(text, rowOff, colOff);
                }
        }

        public void assignTable(Table table, int rowOff, int colOff) {
                this.table = table;
                this.rowOff = rowOff;
                this.colOff = colOff;

                // Offsets must be valid for the table; non-String values appear through toString,
                // e.g. Integer 42 as "42", and are written back as Strings.
                Object value = table.getValueAt(rowOff, colOff);
                if (value == null) {
                        // super.setText skips the overridden setText's direct write to the cell.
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
                // Unlike KKTextArea's caret listener, a TextListener reacts to content changes
                // only, so moving the cursor writes nothing.
                addTextListener(new TextListener(){
                        public void textValueChanged(TextEvent e) {
                                if (table != null) {
                                        table.setValueAt(getText(), rowOff, colOff);
                                }
                        }
                });
        }

        public void print(Graphics graphics, Rectangle rect) {
                Dimension dim = getSize();

                // Exact size: the component's own painting is reused inside a child Graphics
                // clipped to the rectangle, and it is disposed even if paint throws.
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
                        // A null foreground keeps the caller's colour.
                        if (fgColor != null) {
                                graphics.setColor(fgColor);
                        }

                        // Frame drawn one pixel inside the rectangle, e.g. width 200 puts the
                        // right edge at rect.x + 199.
                        graphics.drawRect( rect.x, rect.y, rect.width-1, rect.height-1 );

                        float leadingRatio = 1.3f;
                        // The full text, '\n', a leadingRatio of 1.3f and 0 go to the default
                        // TextAreaDrawer, which decides the line layout.
                        TextAreaDrawer.getDefault().drawText( graphics, rect, getText(), '\n', leadingRatio, 0 );
                }
        }
}
