/*
 * AWT drop-down list bound to one cell of a Table, with its own printing path. assignTable records
 * the table and cell offsets, reads the cell and selects the matching item. From then on, each
 * item selection made in the list writes the selected item's text back to that cell through an
 * item listener. The widget reports a 1×1 extent to TableAssignable. print draws the selected text
 * itself and, only when the target rectangle matches the on-screen size, also calls super.paint.
 */
package agc.gui.compo;

import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class KKChoice extends Choice implements TableAssignable, PrintableComponent {
        private static final boolean debug = true;

        /**
         * Cell that receives selections; null until assignTable is called, and while null,
         * selections are not written anywhere.
         */
        protected Table table;
        protected int rowOff;
        protected int colOff;
        protected boolean tableAssignable = true;
        /**
         * Text form of the cell value read by assignTable, or null; draw falls back to it when
         * getSelectedItem returns null.
         */
        protected String assignedValue;

        public KKChoice() {
                super();
                KKComponent.setup(this);
                setup();
        }

        private void setup() {
                // Registered once per instance from the constructor; each item-state change pushes
                // the current selection into the assigned cell.
                addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                                setValueToAssignedTable();
                        }
                });
        }

        public void setValueToAssignedTable() {
                if (table != null) {
                        String value = getSelectedItem();
                        table.setValueAt(value, rowOff, colOff);
                }
        }

        public void assignTable(Table table, int rowOff, int colOff) {
                this.table = table;
                this.rowOff = rowOff;
                this.colOff = colOff;

                // テーブルの値をコンボボックスにセット
                Object value = table.getValueAt(rowOff, colOff);
                if (value == null) {
                        this.assignedValue = null;
                } else {
                        this.assignedValue = value.toString();
                }
                // With no items there is nothing to select, so the method stops after recording
                // the value and the list shows nothing.
                if (getItemCount() == 0) {
                        return;
                }

                // A null cell selects the first item without writing it to the cell, so the cell
                // stays null. Otherwise select(String) picks the first item equal to the text; if
                // none matches, the selection stays as it was.
                if (assignedValue == null) {
                        super.select(0);
                } else {
                        super.select(assignedValue);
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

                // Exact match only, e.g. a 120×24 component printed into a 120×24 rectangle; a
                // 240×48 rectangle takes the text-only branch.
                if ( dim.width == rect.width && dim.height == rect.height ) {
                        draw(graphics, rect);
                        super.paint( graphics );        // 枠も入れる。
                } else {
                        draw(graphics, rect);
                }
        }

        private void draw( Graphics graphics, Rectangle rect ) {
                // Font and colour are set on the caller's Graphics and are not restored
                // afterwards.
                graphics.setFont( getFont() );
                graphics.setColor( getForeground() );

                FontMetrics metrics = graphics.getFontMetrics();
                int height = metrics.getAscent();
                int x = rect.x + 2;                     // 左マージン 2 ドット
                // Baseline for centred text, e.g. rect.y 10, height 24, ascent 12 gives y = 10 +
                // 12 + 6 = 28.
                int y = rect.y + (rect.height / 2) + (height / 2);                      // 垂直方向中央揃え

                String text = getSelectedItem();
                // The selected item wins; if both it and assignedValue are null, nothing is drawn.
                if ( text != null ) {
                        graphics.drawString( text, x, y );
                } else if ( assignedValue != null ) {
                        graphics.drawString( assignedValue, x, y );
                }
        }
}
