/*
 * Provides a two-list picker for moving channel entries between an unselected list on the right
 * and a selected list on the left. Entries are built from the parallel tagName and channelName
 * arrays of the dBProp given to setDB. The two Vectors hold each list's data, and every change is
 * pushed to the JLists with setListData. After any change to the selected side,
 * clearUnselectedList rebuilds the unselected side, so an entry appears in only one list. Most
 * actions do nothing until setDB supplies a non-null dBProp.
 */
package agc.customer.htchz.gui;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Uses absolute positioning: the selected list sits at x=20, the unselected list at x=280, and the
 * four arrow buttons sit in the 40-pixel gap at x=220.
 */
public class ChannelSelectPanel extends JPanel {
	/**
	 * Backs unselectedList and must stay in the same order as that list's model, because
	 * addButtonActionPerformed reads it by the JList's selected indices.
	 */
	public Vector unselectedChannelVector = new Vector();
	public Vector selectedChannelVector = new Vector();
	dBProp dbprop = null;
	public buttonAction buttonaction = new buttonAction();
	final static boolean debug = false;
	/**
	 * selectString, selectedInt and vstr are scratch fields that several methods overwrite, so
	 * they hold nothing meaningful between calls.
	 */
	String[] selectString;

	int[] selectedInt;
	String vstr;

	public ChannelSelectPanel() {
		initComponents();
	}

	public void setDB(dBProp dbprop) {
		this.dbprop = dbprop;
	}

	// ===============================================================================================
	// Build UI components
	// ===============================================================================================
	private void initComponents()
	{
		unselectedListLabel = new JLabel();
        unselectedList = new JList();
        unselectedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        unselectedScrollPane = new JScrollPane(unselectedList);
        unselectedTextField = new JTextField();
        selectedListLabel = new JLabel();
        selectedTextField = new JTextField();
        selectedList = new JList();
        selectedScrollPane = new JScrollPane(selectedList);
        
        selectedList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addButton = new JButton();
        allAddButton = new JButton();
        allRemoveButton = new JButton();
        removeButton = new JButton();

        // A null layout means each component is placed only by its setBounds call below, and
        // resizing the panel does not move anything.
        setLayout(null);

        unselectedListLabel.setText(PropertyList.unSelectedString);
        unselectedListLabel.setForeground(Color.black);
        unselectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
        unselectedListLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        add(unselectedListLabel);
        unselectedListLabel.setBounds(280, 30, 180, 20);

        
        add(unselectedScrollPane);
        unselectedScrollPane.setBounds(280, 80, 180, 160);

        add(unselectedTextField);
        unselectedTextField.setBounds(280, 50, 180, 20);

        selectedListLabel.setText(PropertyList.selectedString);
        selectedListLabel.setForeground(Color.black);
        selectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
        selectedListLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        add(selectedListLabel);
        selectedListLabel.setBounds(20, 30, 180, 20);

        add(selectedTextField);
        selectedTextField.setBounds(20, 50, 180, 20);

        add(selectedScrollPane);
        selectedScrollPane.setBounds(20, 80, 180, 160);


        addButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        // "<" moves highlighted entries leftward into the selected list.
        addButton.setText("<");
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.addActionListener(buttonaction);
        add(addButton);
        addButton.setBounds(220, 130, 40, 20);


        allAddButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        allAddButton.setText("<<");
        allAddButton.setMargin(new Insets(0, 0, 0, 0));
        allAddButton.addActionListener(buttonaction);
        add(allAddButton);
        allAddButton.setBounds(220, 100, 40, 20);

        allRemoveButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));

        // ">>" clears the selection and returns every entry to the unselected list.
        allRemoveButton.setText(">>");
        allRemoveButton.setMargin(new Insets(0, 0, 0, 0));
        allRemoveButton.addActionListener(buttonaction);
        add(allRemoveButton);
        allRemoveButton.setBounds(220, 200, 40, 20);

        removeButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));

        removeButton.setText(">");
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.addActionListener(buttonaction);
        add(removeButton);
        removeButton.setBounds(220, 170, 40, 20);



	}

	// ===============================================================================================
	// Button dispatch
	// ===============================================================================================
	class buttonAction implements ActionListener {
		/**
		 * One shared listener serves all four buttons and dispatches on the identity of the event
		 * source.
		 */
		public void actionPerformed(ActionEvent e) {
			Object b = e.getSource();

			if (b == addButton) {
				addButtonActionPerformed(e);
			}
			if (b == allAddButton) {
				allAddButtonActionPerformed(e);
			}
			if (b == removeButton) {
				removeButtonActionPerformed(e);
			}
			if (b == allRemoveButton) {
				allRemoveButtonActionPerformed(e);
			}
		}
	}

	// ===============================================================================================
	// deselect all
	// ===============================================================================================
	public void allRemoveButtonActionPerformed(ActionEvent evt) {
		removeAllItem();

	}

	/**
	 * Rebuilds both lists from dbprop, putting every entry on the unselected side in dbprop order.
	 * Does nothing when no dBProp is set.
	 */
	public void removeAllItem() {
		if (dbprop!=null){
		unselectedChannelVector.removeAllElements();
		selectedChannelVector.removeAllElements();
		for (int a = 0; a < dbprop.tagName.length; a++) {
			// Entry format is the tag and channel each wrapped in double quotes and joined by a
			// comma; tag 280MA21 with channel fdRealData0 gives "280MA21","fdRealData0" including
			// the quotes.
			vstr = "\"" + dbprop.tagName[a] + "\",\"" + dbprop.channelName[a] + "\"";
			unselectedChannelVector.addElement(vstr);
		}
		unselectedList.setListData(unselectedChannelVector);
		selectedList.setListData(selectedChannelVector);
		}
	}

	// ===============================================================================================
	// doing when remove button pressed
	// ===============================================================================================
	public void removeButtonActionPerformed(ActionEvent evt) {
		if (dbprop!=null){
		// Copies the highlighted strings before removing any, because removing by index would
		// shift the later indices; removing by value avoids that.
		selectedInt = selectedList.getSelectedIndices();
		selectString = new String[selectedInt.length];

		for (int a = 0; a < selectedInt.length; a++) {
			selectString[a] = (String) selectedList.getModel().getElementAt(selectedInt[a]);
		}

		for (int k = 0; k < selectedInt.length; k++)
			selectedChannelVector.removeElement(selectString[k]);

		selectedList.setListData(selectedChannelVector);
		clearUnselectedList();
		}
	}

	// ===============================================================================================
	// doing when add button pressed
	// ===============================================================================================
	public void addButtonActionPerformed(ActionEvent evt) {
		if (dbprop!=null){
		// Indices come from unselectedList but are applied to unselectedChannelVector, which
		// relies on both being in the same order.
		selectedInt = unselectedList.getSelectedIndices();
		for (int a = 0; a < selectedInt.length; a++) {
			selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[a]));
		}
		selectedList.setListData(selectedChannelVector);
		// Rebuilds the unselected side so the entries just moved disappear from it.
		clearUnselectedList();
		}
	}

	public void allAddButtonActionPerformed(ActionEvent evt) {
		selectAllItem();

	}

	/**
	 * Mirror of removeAllItem: puts every dbprop entry on the selected side and empties the
	 * unselected side.
	 */
	public void selectAllItem() {
		if (dbprop!=null){
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();
		for (int a = 0; a < dbprop.tagName.length; a++) {
			vstr = "\"" + dbprop.tagName[a] + "\",\"" + dbprop.channelName[a] + "\"";
			selectedChannelVector.addElement(vstr);
		}
		selectedList.setListData(selectedChannelVector);
		unselectedList.setListData(unselectedChannelVector);
		}
	}

	// ===============================================================================================
	// Declaration UI component
	// ===============================================================================================
	boolean isselected = false;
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

	// ===============================================================================================
	// rebuild unselected list from all channels not in the selected list
	// ===============================================================================================
	public void clearUnselectedList() {
		if (dbprop!=null){
		unselectedChannelVector.removeAllElements();
		for (int a = 0; a < dbprop.tagName.length; a++) {
			// Must be reset for each tag, since the flag is a field shared across iterations.
			isselected = false;
			vstr = "\"" + dbprop.tagName[a] + "\",\"" + dbprop.channelName[a] + "\"";
			for (int b = 0; b < selectedList.getModel().getSize(); b++) {
				if (((String) selectedList.getModel().getElementAt(b)).equals(vstr)) {
					isselected = true;
				}
			}
			if (isselected == false) {
				unselectedChannelVector.addElement(vstr);
			}
		}
		unselectedList.setListData(unselectedChannelVector);
		}
	}

	// ===============================================================================================
	// add given entries to selected list and refresh unselected list
	// ===============================================================================================
	public void setSelectedItem(Vector selectedInfo) {
		String tagName;
		for (int a = 0; a < selectedInfo.size(); a++) {
			// Splitting on the double-quote character makes the tag the first token; for
			// "280MA21","fdRealData0" the tokens are 280MA21, the comma, and fdRealData0.
			StringTokenizer stk = new StringTokenizer((String) selectedInfo.elementAt(a), "\"");
			if (stk.countTokens() > 0) {
				tagName = stk.nextToken(); // from "280MA21","fdRealData0"
			} else {
				StringTokenizer stk2 = new StringTokenizer((String) selectedInfo.elementAt(a), ",");
				tagName = stk2.nextToken(); // 280MA21
			}
			for (int b = 0; b < dbprop.tagName.length; b++) {
				if (tagName.equals(dbprop.tagName[b])) {
					tagName = "\"" + tagName + "\",\"" + dbprop.channelName[b] + "\"";
					selectedChannelVector.addElement(tagName);
				}
			}
		}
		selectedList.setListData(selectedChannelVector);
		// Refreshes the unselected side so the entries just added are no longer listed there.
		clearUnselectedList();
	}

	// ===============================================================================================
	// remove all information of selected and unselected list
	// ===============================================================================================
	public void removeAllInfo() {
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();
		// With dbprop null, the dbprop-guarded actions do nothing until setDB is called again.
		dbprop=null;
	}

	// ===============================================================================================
	// set all buttons and lists to disable and enable
	// ===============================================================================================
	public void setAllItemEnabled(boolean allItemEnabled) {
		addButton.setEnabled(allItemEnabled);
		allAddButton.setEnabled(allItemEnabled);
		allRemoveButton.setEnabled(allItemEnabled);
		removeButton.setEnabled(allItemEnabled);
		selectedList.setEnabled(allItemEnabled);
		unselectedList.setEnabled(allItemEnabled);
	}

	/**
	 * Reports whether at least one entry is on the selected side.
	 */
	public boolean checkInformation() {
		if (selectedChannelVector.size() == 0)
			return false;
		else
			return true;
	}

	// ===============================================================================================
	// main
	// ===============================================================================================
	public static void main(String[] agrv) {
		// Shows the panel in a standalone window without calling setDB, so the lists stay empty
		// and the buttons have no effect.
		JFrame jf = new JFrame();
		jf.setSize(600, 400);
		jf.getContentPane().setLayout(new BorderLayout());
		jf.getContentPane().add(new ChannelSelectPanel(), BorderLayout.CENTER);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setVisible(true);

	}
}
