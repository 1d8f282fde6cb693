/*
 * An action listener that resizes its schedule item editor dialog by calling pack on every action
 * event.
 */
package agc.pp.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleItemEditorPackListener implements ActionListener {
    private final ScheduleItem.Editor editor;

    public void actionPerformed(ActionEvent e) {
	editor.pack();
    }

    ScheduleItemEditorPackListener(ScheduleItem.Editor editor) {
	this.editor = editor;
    }
}
