/*
 * A fixed-layout confirmation dialog with yes and no buttons and a centered label. Two nested
 * listener classes route window closing and button clicks back to the dialog's handler methods. No
 * and closing the window only dispose the dialog, while Yes posts a window-destroy event for the
 * parent frame to handle. addNotify adjusts placement once the native peer exists, and setVisible
 * does so each time the dialog is shown.
 */
package brivolor.basic;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class QuitDialog extends Dialog {
    public QuitDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // With a null layout, every component keeps the absolute bounds given below, and nothing
        // repositions them when the dialog changes size.
        setLayout(null);
        setSize(insets().left + insets().right + 337,insets().top + insets().bottom + 135);
        setTitle("基本ｱﾌﾘｹｰｼｮﾝ [終了]");
        setResizable(false);
        yesButton = new Button(" はい ");
        yesButton.setBounds(insets().left + 72,insets().top + 80,79,22);
        yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
        add(yesButton);
        noButton = new Button("いいえ");
        noButton.setBounds(insets().left + 185,insets().top + 80,79,22);
        noButton.setFont(new Font("Dialog", Font.BOLD, 12));
        add(noButton);
        label1 = new Label("終了してもよいですか?",Label.CENTER);
        // label1 is placed without adding the insets, unlike the buttons; addNotify later shifts
        // all three by the insets.
        label1.setBounds(78,33,180,23);
        add(label1);

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        noButton.addActionListener(lSymAction);
        yesButton.addActionListener(lSymAction);
    }

    /**
     * By implementing addNotify in this way, you can be sure all the
     * components have their peers created before calling setBounds on them.
     * Components are shifted by the insets only once.
     */
    public void addNotify(){
        // The size is read before super.addNotify creates the peer, then grown by the insets the
        // peer reports. The flag keeps both the growth and the shift from repeating if addNotify
        // runs again.
        Dimension size = getSize();
        super.addNotify();
        if(fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(insets().left + insets().right + size.width,
            insets().top + insets().bottom + size.height);
        Component components[] = getComponents();
        for(int i = 0; i < components.length; i++){
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    public QuitDialog(Frame parent,String title,boolean modal) {
    this(parent, modal);
    setTitle(title);
    }

    /**
 * Shows the dialog centered in its parent
 * @param b If true, show the dialog, otherwise, hide it
 */
public void setVisible(boolean b){
    if (b==true){
        // Centers the dialog on its parent using integer division: a parent at x 100 that is 800
        // wide, with this dialog 337 wide, gives x 100 + 463/2 = 331. A dialog larger than its
        // parent lands left of or above it. Hiding does not move it.
        Rectangle bounds = getParent().getBounds();
        Rectangle abounds = getBounds();
        setLocation(bounds.x + (bounds.width - abounds.width) / 2,
              bounds.y + (bounds.height - abounds.height)/2);
    }
    super.setVisible(b);
    }

        /**
         * Set by addNotify once the components have been shifted by the insets.
         */
        boolean fComponentsAdjusted = false;
        Button yesButton;
        Button noButton;
        Label label1;

        class SymWindow extends WindowAdapter {
        QuitDialog adaptee;
        SymWindow(QuitDialog adaptee) {
        this.adaptee = adaptee;
        }
        /**
         * Reacts only to closing events whose source is this dialog.
         */
        public void windowClosing(WindowEvent event) {
        Object object = event.getSource();
        if (object == adaptee)
            adaptee.QuitDialog_WindowClosing(event);
        }
        }

        void QuitDialog_WindowClosing(WindowEvent event) {
        dispose();
        }

        void yesButton_Clicked(ActionEvent event) {
        // Posts a WINDOW_DESTROY WindowEvent for the parent on the system event queue instead of
        // exiting directly, and does not dispose this dialog. The cast holds because both
        // constructors take a Frame as the parent.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((Window)getParent(),Event.WINDOW_DESTROY));
        }

        class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        // Dispatches by comparing the event source with the two buttons, each of which had this
        // listener registered in the constructor.
        if (object == noButton)
            noButton_Clicked(event);
        else if (object == yesButton)
            yesButton_Clicked(event);
        }
        }

        void noButton_Clicked(ActionEvent event) {
        dispose();
    }
}
