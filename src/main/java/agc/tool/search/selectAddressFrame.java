/*
 * Modal dialog, owned by a SearchResultMessageFrame, that shows a single-selection list with a
 * title label and Save and Cancel buttons. Callers fill the public list and label. Save hands
 * control back to the owner's saveSelectedOpportunity and leaves the dialog open. Cancel and the
 * window close button both empty the list and hide the dialog. One ButtonAction class serves both
 * buttons by comparing the event source.
 */
package agc.tool.search;

import agc.tool.capture.PropertyList;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class selectAddressFrame extends JDialog{

    class ButtonAction implements ActionListener {
	public void actionPerformed(ActionEvent evt) {
	    Object c = evt.getSource();
	    if( c == cancelButton ) {
		// This swaps the list contents for the now-empty listVector, so the next showing starts
		// blank.
		listVector.removeAllElements();
		uncontinuousAddressList.setListData(listVector);
		setVisible(false);
	    }
	    if(c == saveButton) parent.saveSelectedOpportunity();
	}
    }

    SearchResultMessageFrame parent;

    public selectAddressFrame(SearchResultMessageFrame parent) {
	// Passing true makes the dialog modal, so the owner's setVisible(true) call blocks until the
	// dialog is hidden.
	super(parent,true);
	this.parent = parent;
	initComponents();
	setResizable(false);
	setSize(400,400);
    }
	
    private void initComponents() {//GEN-BEGIN:initComponents
	jScrollPane1 = new JScrollPane();
	uncontinuousAddressList = new JList();
	uncontinuousAddressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	titleLabel = new JLabel();
	saveButton = new JButton();
	cancelButton = new JButton();
	getContentPane().setLayout(null);
	
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
	});

	jScrollPane1.setViewportView(uncontinuousAddressList);
	getContentPane().add(jScrollPane1);
	jScrollPane1.setBounds(30, 60, 330, 230);

	titleLabel.setText("title");
	titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
	titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	getContentPane().add(titleLabel);
	titleLabel.setBounds(30, 20, 330, 40);
	
        saveButton.setText(PropertyList.save);
	getContentPane().add(saveButton);
	saveButton.setBounds(30, 310, 200, 30);

	cancelButton.setText(PropertyList.cancel);
	getContentPane().add(cancelButton);
	cancelButton.setBounds(240, 310, 110, 30);
	
	cancelButton.addActionListener(new ButtonAction());
	saveButton.addActionListener(new ButtonAction());
    }//GEN-END:initComponents
	
    /**
     * Although declared after the constructor, this field is initialized before the constructor
     * body runs, so cancel and close can use it.
     */
    Vector listVector = new Vector();

    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
	listVector.removeAllElements();
	uncontinuousAddressList.setListData(listVector);
	setVisible(false);
	
    }//GEN-LAST:event_exitForm
    
    public static void main(String args[]) {
    }

    private JScrollPane jScrollPane1;
    public JList uncontinuousAddressList;
    public JLabel titleLabel;
    private JButton saveButton;
    private JButton cancelButton;

}
