/*
 * Forwards the dialog's window-close event to its owner's closeDialog, which hides and disposes
 * the owning dialog.
 */
package agc.tool.csvCapture;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CaptureConfirmDialogWindowListener extends WindowAdapter{
    private final CaptureConfirmDialog owner;
	
    CaptureConfirmDialogWindowListener(CaptureConfirmDialog owner){
		this.owner = owner;
    }
	
    public void windowClosing(WindowEvent evt){
		owner.closeDialog(evt);
    }
}
