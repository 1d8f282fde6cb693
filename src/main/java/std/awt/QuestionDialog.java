/*
 * Modal yes/no box that shows a possibly multi-line question and reports the choice to an
 * AnswerListener.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;

//
// [QuestionDialog.java] 単純な問題選択ボックス
//

public class QuestionDialog extends CoolDialog {
    private FrameBox mainFrame;
    private ButtonBar buttonBar;
    private PushButton yesButton, noButton;
    private MultiLabel label;
    protected AnswerListener answerListener;

    public QuestionDialog(Frame parent, String question, AnswerListener al) {
        super(parent, "Question Box", true);                    // モーダル
        // Stored as given; nothing checks it for null.
        answerListener = al;

        mainFrame = new FrameBox(3, true);
        
        mainFrame.innerMargin = new Insets(20, 10, 10, 10);

        // MultiLabel splits the question at newlines, giving one centred row per line.
        label = new MultiLabel(question);
        buttonBar = new ButtonBar();
        yesButton = new PushButton("YES");
        noButton = new PushButton("NO");
        buttonBar.add(yesButton);
        buttonBar.add(noButton);
        mainFrame.setLayout(new BorderLayout(20, 20));
        mainFrame.add("Center", label);
        mainFrame.add("South", buttonBar);
        
        add("Center", mainFrame);
        pack();

        setResizable(false);

    }

    public boolean action(Event evt, Object obj) {
        if(evt.target == yesButton) {
            // The dialog is hidden and disposed before the listener runs, so the callback happens
            // after the box is gone. answerListener must be non-null by the time a button is
            // pressed.
            hide();
            dispose();
            answerListener.yesAction();
            return true;
        }
        else if(evt.target == noButton) {
            hide();
            dispose();
            answerListener.noAction();
            return true;
        }
        else {
            return false;
        }
    }
}
