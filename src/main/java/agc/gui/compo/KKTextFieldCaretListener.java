/*
 * Standalone caret listener that copies a KKTextField's full text into the field's assigned cell.
 * It reads the field's protected table and offsets directly, and does nothing while the field has
 * no table.
 */
package agc.gui.compo;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class KKTextFieldCaretListener implements CaretListener {
        private final KKTextField textField;

        KKTextFieldCaretListener(KKTextField textField) {
                this.textField = textField;
        }

        public void caretUpdate(CaretEvent e) {
                if (textField.table != null) {
                        textField.table.setValueAt(textField.getText(), textField.rowOff, textField.colOff);
                }
        }
}
