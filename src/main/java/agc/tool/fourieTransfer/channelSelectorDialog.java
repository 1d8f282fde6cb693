/*
 * Shows a modal, fixed-size dialog centred on its fourieDataCapture owner that asks which channel
 * to Fourier-analyse, offering the choices in jComboBox1. Because the dialog is modal, a caller's
 * setVisible(true) blocks until either button hides it. The caller then reads selectedIndex, which
 * holds the combo index after Next or -1 after Cancel. Closing the window from its frame ends the
 * whole JVM instead.
 */
package agc.tool.fourieTransfer;

import agc.tool.capture.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class channelSelectorDialog extends JDialog {
    fourieDataCapture parent;
    //選択されたチャンネル
    public int selectedIndex = -1;

    /** Creates new form channelSelectorDialog */
    public channelSelectorDialog(fourieDataCapture parent) {
        // The third argument makes the dialog modal, which is what lets a caller read
        // selectedIndex right after showing it.
        super(parent,"",true);
        setSize(350,200);
        // This must follow setSize, since centring subtracts the dialog's own width and height
        // from the owner's; a 350x200 dialog over a 750x600 owner at (0,0) lands at (200,200).
        this.setLocation(parent.getLocation().x+(parent.getSize().width-this.getSize().width)/2,parent.getLocation().y+(parent.getSize().height-this.getSize().height)/2);
        initComponents ();
        this.setResizable(false);
    }


    // コンポーネントを初期化する
    private void initComponents() {
        jComboBox1 = new JComboBox();
        nextButton = new JButton();
        cancelButton = new JButton();
        titleLabel = new JLabel();

        // With no layout manager, every component is placed only by the absolute setBounds calls
        // below.
        getContentPane().setLayout(null);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        getContentPane().add(jComboBox1);
        jComboBox1.setBounds(30, 60, 300, 20);

        nextButton.setText(PropertyList.next);
        getContentPane().add(nextButton);
        nextButton.setBounds(60, 120, 110, 30);

        cancelButton.setText(PropertyList.cancel);
        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 120, 110, 30);

        titleLabel.setText("フーリエ解析を行うチャンネルを選択してください。");
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(titleLabel);
        titleLabel.setBounds(30, 10, 300, 40);

        nextButton.addActionListener(new buttonAction());
        cancelButton.addActionListener(new buttonAction());

    }

    class buttonAction implements ActionListener{
        //ボタンが押された場合のアクション
        public void actionPerformed(ActionEvent e){
            Object o = e.getSource();
            if(o==nextButton){
                selectedIndex = jComboBox1.getSelectedIndex();
                setVisible(false);
            }if(o==cancelButton){
                selectedIndex = -1;
                setVisible(false);
            }

        }
    }
    /** Exit the Application */
    final void exitForm(WindowEvent evt){
        System.exit (0);
    }

    /**
    * @param args the command line arguments
    */
    public  static void main (String args[]) {
    }
    public JComboBox jComboBox1;
    public JButton nextButton;
    public JButton cancelButton;
    public JLabel titleLabel;
}
