/*
 * Swing timer action that copies dtbf's progress into the progress frame until the bar reaches its
 * maximum, then stops the capture's timer and clears it.
 */
package agc.tool.fourieTransfer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class progressAction extends AbstractAction {
    public void actionPerformed(ActionEvent e){
        if (capture.progressbarframe.progressbar.getValue() < capture.progressbarframe.progressbar.getMaximum()) {
            capture.progressbarframe.progress = (int)capture.dtbf.progress;
        }
        else {
            // The null check makes later ticks do nothing once the timer has been cleared.
            if(capture.timer != null) {
                capture.timer.stop();
                capture.timer = null;
            }
        }

    }

    //コンストラクタ
    progressAction(fourieDataCapture capture, String actionName) {
        super(actionName);
        this.capture = capture;
    }

    private final fourieDataCapture capture;
}
