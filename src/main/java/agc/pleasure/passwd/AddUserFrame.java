/*
 * Builds a window for entering a new user name, a password and the password again, with OK and
 * Cancel buttons that this class gives no actions. Labels sit in a padded three-row grid on the
 * left, the matching fields sit in a second three-row grid beside them, and the buttons sit in a
 * row below. The getters return the field contents as strings, remove clears all three fields, and
 * closing the window hides and disposes it.
 */
package agc.pleasure.passwd;

import com.lanlaren.pub.appl.I18N;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AddUserFrame extends JFrame {

    JPanel contentPane;

    JPanel jPanel01 = new JPanel();

    JPanel jPanel02 = new JPanel();

    JPanel jPanel03 = new JPanel();

    /**
     * Anonymous subclass fixes the padding around the label grid; its top and bottom of 40 match
     * the field panel's, so each label lines up with its field.
     */
    JPanel jPanel04 = new JPanel() {
        public Insets getInsets() {
            return new Insets(40, 40, 40, 20);
        }
    };

    /**
     * Padding for the field grid, narrower on the left so the fields sit close to their labels.
     */
    JPanel jPanel05 = new JPanel() {
        public Insets getInsets() {
            return new Insets(40, 20, 40, 40);
        }
    };

    JPanel jPanel06 = new JPanel();

    JLabel jLabel1 = new JLabel();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    JTextField jTextField1 = new JTextField();

    JPasswordField jPasswordField1 = new JPasswordField();

    JPasswordField jPasswordField2 = new JPasswordField();

    JButton jButton1 = new JButton();

    JButton jButton2 = new JButton();

    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Three rows, one column and a 5-pixel vertical gap, the same in both grids so label rows and
     * field rows get equal heights.
     */
    GridLayout gridLayout1 = new GridLayout(3, 1, 0, 5);
    
    GridLayout gridLayout2 = new GridLayout(3, 1, 0, 5);

    BorderLayout borderLayout1 = new BorderLayout();

    BorderLayout borderLayout2 = new BorderLayout();

    BorderLayout borderLayout3 = new BorderLayout();

    BorderLayout borderLayout4 = new BorderLayout();

    public AddUserFrame() {
        // Enabling window events lets processWindowEvent see the close request without any
        // listener being added.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Any failure while building the layout is printed, and the frame is left with
            // whatever was built before it.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        contentPane = (JPanel)this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(400, 230));

        jPanel01.setLayout(borderLayout2);
        jPanel02.setLayout(borderLayout3);
        jPanel03.setLayout(borderLayout4);
        jPanel04.setLayout(gridLayout1);
        jPanel05.setLayout(gridLayout2);
        jPanel06.setLayout(flowLayout1);

        jButton1.setText(I18N.get("OK"));
        jButton2.setText(I18N.get("CANCEL"));
        jLabel1.setText(I18N.get("user name"));
        jLabel2.setText(I18N.get("password"));
        jLabel3.setText(I18N.get("confirm password"));
        jPanel01.setBorder(null);
        jPanel02.setBorder(BorderFactory.createEtchedBorder());
        jPanel03.setBorder(null);
        jPanel04.setBorder(null);
        jPanel05.setBorder(null );

        contentPane.add(jPanel01, BorderLayout.CENTER);
        jPanel01.add(jPanel02, BorderLayout.CENTER);
        jPanel02.add(jPanel04, BorderLayout.WEST);
        jPanel04.add(jLabel1, null);
        jPanel04.add(jLabel2, null);
        jPanel04.add(jLabel3, null);
        jPanel02.add(jPanel05, BorderLayout.CENTER);
        jPanel05.add(jTextField1, null);
        jPanel05.add(jPasswordField1, null);
        jPanel05.add(jPasswordField2, null);

        jPanel01.add(jPanel03, BorderLayout.SOUTH);
        jPanel03.add(jPanel06, BorderLayout.CENTER);

        jPanel06.add(jButton1, null);
        jPanel06.add(jButton2, null);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // A JFrame by default only hides on close, so the closing event also disposes it through
        // close.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            close();
        }
    }

    public void close() {        
        setVisible(false);
        dispose();
    }

    public String getUsername(){
        return jTextField1.getText();
    }
    
    public String getPassword(){
        // getPassword returns a char array, copied here into a new String; the confirm field is
        // read by its own getter so callers can compare the two.
        return new String(jPasswordField1.getPassword());
    }
    
    public String getConfirmedPassword(){
        return new String(jPasswordField2.getPassword());
    }
    
    /**
     * Clears the name and both password fields so a reused frame starts empty.
     */
    public void remove(){
        jTextField1.setText("");
        jPasswordField1.setText("");
        jPasswordField2.setText("");
        
    }
}
