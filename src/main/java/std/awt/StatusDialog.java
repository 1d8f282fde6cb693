/*
 * Modeless, fixed-size dialog that shows a single line of status text in a bordered frame.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;

//
// [StatusDialog.java]
//    ダイアログボックス（ラベルのみ）
//

public class StatusDialog extends CoolDialog {
    private FrameBox mainFrame = new FrameBox(3, true);
    private Label label;        // 表示するラベル

    public StatusDialog(Frame parent, String str) {
        super(parent, "Status Report", false);                    // モードレス
        // The 20-pixel top inset leaves space above the text.
        mainFrame.innerMargin = new Insets(20, 10, 10, 10);

        label = new Label(str);
        mainFrame.setLayout(new BorderLayout(20, 20));
        mainFrame.add("Center", label);
        
        add("Center", mainFrame);
        pack();

        setResizable(false);

    }

    // 再描画
    public void paint(Graphics g) {
        // Repainting only asks the label to update itself with the dialog's Graphics.
        label.update(g);
    }
}
