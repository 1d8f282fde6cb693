/*
 * Modal dialog that asks for one line of text under a caption, with OK and Cancel. Confirming
 * notifies the target component with an ACTION_EVENT whose source and argument are this dialog,
 * and the target can then read the text through getName(). Cancelling only hides the dialog.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

//
// [NameInputDialog.java]
//

public class NameInputDialog extends CoolDialog {
   private FrameBox mainFrame;
   private ButtonBar buttonBar;
   private PushButton okButton;
   private PushButton cancelButton;
   private Label label;
   private TextField nameText;
   private Component target;

    public NameInputDialog(Frame parent, Component target,
                              String title, String labName) {
        super(parent, title, true);        // モーダル
        this.target = target;

        mainFrame = new FrameBox(3, true);
        mainFrame.innerMargin = new Insets(20, 10, 10, 10);

        label = new Label(labName);
        nameText = new TabTextField(15);
        buttonBar = new ButtonBar();
        okButton = new PushButton("OK");
        cancelButton = new PushButton("Cancel");

        buttonBar.add(okButton);
        buttonBar.add(cancelButton);

        mainFrame.setLayout(new BorderLayout(20, 20));
        mainFrame.add("North", label);
        mainFrame.add("Center", nameText);
        mainFrame.add("South", buttonBar);

        add("Center", mainFrame);
        pack();
    }

    public boolean action(Event evt, Object obj) {
        if(evt.target == nameText || evt.target == okButton) {
            // Enter in the field counts the same as OK. The event is delivered before hide, so the
            // target handles it while the dialog is still shown.
            target.deliverEvent(new Event(this, Event.ACTION_EVENT, this));
            hide();
            return true;
        }
        else if(evt.target == cancelButton) {
            hide();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the typed text rather than the component name.
     */
    public String getName() {
        return nameText.getText();
    }
}
