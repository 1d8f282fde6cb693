/*
 * Lets the user pick channels by moving entries between two lists: the left list holds the chosen
 * channels and the right list holds the rest. Each entry is a string built from one dbprop.tagName
 * element and the channelName element at the same index. The four arrow buttons share one
 * buttonAction listener, which routes each click to its handler. Each handler rewrites
 * selectedChannelVector and unselectedChannelVector, then loads them into the two JLists with
 * setListData. setDB must be called before any button is pressed, because every handler reads
 * dbprop.
 */
package agc.tool.csvCapture2;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class channelSelectPanel extends JPanel {
	/**
	 * Backing data for unselectedList; it is rebuilt from dbprop rather than edited in place by
	 * the add and remove handlers.
	 */
	public Vector unselectedChannelVector=new Vector();
	/**
	 * Backing data for selectedList; clearUnselectedList treats the list model built from it as
	 * the set of chosen entries.
	 */
	public Vector selectedChannelVector=new Vector();
	/**
	 * One listener instance is registered on all four arrow buttons and tells them apart by event
	 * source.
	 */
	public buttonAction buttonaction=new buttonAction();

	public channelSelectPanel() {
		initComponents();
	}
	
	dBProp dbprop=null;
	/**
	 * Scratch fields reused by the handlers; each handler assigns them before reading, so nothing
	 * carries over between calls.
	 */
	String selectString[];
	int selectedInt[];
	String vstr;
	
	public void setDB(dBProp dbprop){
		this.dbprop=dbprop;
	}
	
	
	/**
	 * Places the selected column at x=20, the arrow buttons at x=220 and the unselected column at
	 * x=280; each column has a label on top, a text field under it, then a scrolled list.
	 */
	private void initComponents() {
		
		unselectedListLabel = new JLabel();
		unselectedList = new JList();
		unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		unselectedScrollPane=new JScrollPane(unselectedList);
		unselectedTextField = new JTextField();
		selectedListLabel = new JLabel();
		selectedTextField = new JTextField();
		selectedList = new JList();
		selectedScrollPane=new JScrollPane(selectedList);
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		addButton = new JButton();
		allAddButton = new JButton();
		allRemoveButton = new JButton();
		removeButton = new JButton();

		// With a null layout nothing is sized automatically, so every component below needs its
		// own setBounds call or it stays zero-sized.
		setLayout(null);

		unselectedListLabel.setText(PropertyList.unSelectedString);
		unselectedListLabel.setForeground(Color.black);
		unselectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		unselectedListLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		add(unselectedListLabel);
		unselectedListLabel.setBounds(280, 30, 180, 20);

		add(unselectedScrollPane);
		unselectedScrollPane.setBounds(280, 80, 180, 160);

		unselectedTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				unselectedTextFieldActionPerformed(evt);
			}
		});

		add(unselectedTextField);
		unselectedTextField.setBounds(280, 50, 180, 20);

		selectedListLabel.setText(PropertyList.selectedString);
		selectedListLabel.setForeground(Color.black);
		selectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		selectedListLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		add(selectedListLabel);
		selectedListLabel.setBounds(20, 30, 180, 20);

		
		
		selectedTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedTextFieldActionPerformed(evt);
			}
		});
		
		add(selectedTextField);
		selectedTextField.setBounds(20, 50, 180, 20);

		add(selectedScrollPane);
		selectedScrollPane.setBounds(20, 80, 180, 160);

		addButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		// "<" moves entries leftward into the selected list, which makes it the add button; ">"
		// and ">>" below move entries back.
		addButton.setText("<");
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.addActionListener(buttonaction);
		add(addButton);
		addButton.setBounds(220, 130, 40, 20);

		allAddButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allAddButton.setText("<<");
		allAddButton.setMargin(new Insets(0, 0, 0, 0));
		allAddButton.addActionListener(buttonaction);
		add(allAddButton);
		allAddButton.setBounds(220, 100, 40, 20);

		allRemoveButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allRemoveButton.setText(">>");
		allRemoveButton.setMargin(new Insets(0, 0, 0, 0));
		allRemoveButton.addActionListener(buttonaction);
		add(allRemoveButton);
		allRemoveButton.setBounds(220, 200, 40, 20);

		removeButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		removeButton.setText(">");
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(buttonaction);
		add(removeButton);
		removeButton.setBounds(220, 170, 40, 20);

	}
	/**
	 * Compares the source by identity against the four button fields, so a new button only reacts
	 * if a branch is added here.
	 */
	class buttonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == addButton)
				addButtonActionPerformed(e);
			if (obj == allAddButton)
				allAddButtonActionPerformed(e);
			if (obj == removeButton)
				removeButtonActionPerformed(e);
			if (obj == allRemoveButton)
				allRemoveButtonActionPerformed(e);
		}
	}

	private void selectedTextFieldActionPerformed(ActionEvent evt) {
	}

	private void unselectedTextFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Empties the selection and refills the unselected side with every tag and channel pair from
	 * dbprop, in dbprop order.
	 */
	public void allRemoveButtonActionPerformed(ActionEvent evt) {
		System.out.println("allremove");
		unselectedChannelVector.removeAllElements();
		selectedChannelVector.removeAllElements();
		for(int i=0;i<dbprop.tagName.length;i++){
			// Quotes each part and joins them with a comma, so tag T1 and channel Ch1 give
			// "T1","Ch1"; the same format is built in allAddButtonActionPerformed and
			// clearUnselectedList, and matching between the lists relies on the strings being
			// identical.
			vstr = "\""+dbprop.tagName[i]+"\"" + "," + "\""+dbprop.channelName[i]+"\"";
			unselectedChannelVector.addElement(vstr);
		}
		unselectedList.setListData(unselectedChannelVector);
		selectedList.setListData(selectedChannelVector);

	}
	public void removeButtonActionPerformed(ActionEvent evt) {
		// Indices are turned into strings first and then removed by value, because removing by
		// index inside the loop would shift the later indices; removeElement drops only the first
		// equal entry.
		selectedInt=selectedList.getSelectedIndices();
		selectString=new String[selectedInt.length];
		for(int i=0;i<selectedInt.length;i++){
			selectString[i]=(String)selectedList.getModel().getElementAt(selectedInt[i]);
		}
		for(int i=0;i<selectedInt.length;i++){
			selectedChannelVector.removeElement(selectString[i]);
		}
		selectedList.setListData(selectedChannelVector);
		// Rebuilds the right side so the removed entries reappear there in dbprop order.
		clearUnselectedList();
	}

	public void addButtonActionPerformed(ActionEvent evt) {
		// These indices refer to unselectedChannelVector, which matches what unselectedList shows
		// because every path loads that list from this vector; the chosen entries are appended to
		// the end of the selected side.
		selectedInt=unselectedList.getSelectedIndices();
		for(int i=0;i<selectedInt.length;i++){
			selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[i]));
		}
		selectedList.setListData(selectedChannelVector);
		clearUnselectedList();
	}

	/**
	 * Inverse of allRemoveButtonActionPerformed: every pair goes to the selected side in dbprop
	 * order, and the unselected side is left empty.
	 */
	public void allAddButtonActionPerformed(ActionEvent evt) {
		System.out.println("allAdd");
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();
		for(int i=0;i<dbprop.tagName.length;i++){
			vstr = "\""+dbprop.tagName[i]+"\"" + "," + "\""+dbprop.channelName[i]+"\"";
			selectedChannelVector.addElement(vstr);
		}
		selectedList.setListData(selectedChannelVector);
		unselectedList.setListData(unselectedChannelVector);
	}
	boolean isselected=false;
	public JLabel unselectedListLabel;

	public JList unselectedList;

	public JTextField unselectedTextField;

	public JLabel selectedListLabel;

	public JTextField selectedTextField;

	public JList selectedList;

	public JButton addButton;

	public JButton allAddButton;

	public JButton allRemoveButton;

	public JButton removeButton;
	JScrollPane unselectedScrollPane;
	JScrollPane selectedScrollPane;
	
	/**
	 * Rebuilds the unselected side as every dbprop pair not currently in selectedList, using exact
	 * string comparison. Callers must update selectedList first, since this reads its model, not
	 * selectedChannelVector. The work grows with the number of tags times the number of selected
	 * entries.
	 */
	public void clearUnselectedList(){
		System.out.println("size="+unselectedChannelVector.size());
		unselectedChannelVector.removeAllElements();
		System.out.println("test2="+dbprop.tagName.length);
		for(int i=0;i<dbprop.tagName.length;i++){
		// Reset for each tag; otherwise one match would hide every later tag as well.
		isselected=false;
		vstr = "\""+dbprop.tagName[i]+"\"" + "," + "\""+dbprop.channelName[i]+"\"";
//		selected listの中に存在するか判断する
			for(int j=0;j<selectedList.getModel().getSize();j++){
				if(((String)selectedList.getModel().getElementAt(j)).equals(vstr)){
					isselected=true;
				}
			}
			if(!isselected){
				unselectedChannelVector.addElement(vstr);
			}
		}
		System.out.println("test3="+unselectedChannelVector.size());
		unselectedList.setListData(unselectedChannelVector);
	}

	/**
	 * Standalone preview window; no dbprop is set here.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame();
		f.setSize(600,400);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new channelSelectPanel(),BorderLayout.CENTER);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);

	}

}
