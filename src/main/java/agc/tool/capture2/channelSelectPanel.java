/*
 * Lets the user move channels between two lists: the left list holds selected channels, the right
 * list those not yet selected, and four buttons sit between them. Each channel is shown as a
 * string built from the tagName and channelName arrays of the dBProp given to setDB, in the form
 * "T1","C1" with the quotes included. selectedChannelVector and unselectedChannelVector back the
 * two lists. Every handler edits these vectors and then calls setListData, and the single-item
 * moves rebuild the right list from the database order minus whatever the left list shows. setDB
 * must be called before any button is pressed, since all four handlers read dbprop.
 */
package agc.tool.capture2;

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

public class channelSelectPanel extends JPanel {
	/**
	 * Backs unselectedList; each handler rebuilds it from dbprop, so its order follows
	 * dbprop.tagName.
	 */
	public Vector unselectedChannelVector = new Vector();
	/**
	 * Backs selectedList; entries keep the order in which they were added.
	 */
	public Vector selectedChannelVector = new Vector();
	/**
	 * Initialised before the constructor body runs, so it already exists when initComponents
	 * attaches it to the buttons.
	 */
	public buttonAction buttonaction = new buttonAction();

	public channelSelectPanel() {
		initComponents();
	}
	/**
	 * Stays null until setDB is called. tagName and channelName are indexed together, so
	 * channelName needs at least as many entries as tagName.
	 */
	dBProp dbprop = null;

	public void setDB(dBProp dbprop) {
		this.dbprop = dbprop;
	}

	/**
	 * Scratch values shared by the handlers; each handler overwrites them before reading them.
	 */
	String[] selectString;
	int[] selectedInt;
	String vstr;
	
	private void initComponents() {
		unselectedListLabel = new JLabel();
		unselectedList = new JList();
		unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	unselectedScrollPane = new JScrollPane(unselectedList);
		
		unselectedTextField = new JTextField();
		selectedListLabel = new JLabel();
		selectedTextField = new JTextField();
		
		selectedList = new JList();
		selectedScrollPane = new JScrollPane(selectedList);
		
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		addButton = new JButton();
		allAddButton = new JButton();
		allRemoveButton = new JButton();
		removeButton = new JButton();

		// Absolute layout: the selected side sits at x=20, the unselected side at x=280, and the
		// buttons fill the column from 220 to 260. The arrows on "<" and "<<" point toward the
		// selected list on the left.
		setLayout(null);

		unselectedListLabel.setText(PropertyList.unSelectedString);
		unselectedListLabel.setForeground(Color.black);
		unselectedListLabel.setHorizontalAlignment(JLabel.CENTER);
		unselectedListLabel.setFont(new Font("SansSerif", 0, 12));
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
		selectedListLabel.setHorizontalAlignment(JLabel.CENTER);
		selectedListLabel.setFont(new Font("SansSerif", 0, 12));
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

		addButton.setFont(new Font("SansSerif", 0, 10));
		addButton.setText("<");
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.addActionListener(buttonaction);

		add(addButton);
		addButton.setBounds(220, 130, 40, 20);

		allAddButton.setFont(new Font("SansSerif", 0, 10));
		allAddButton.setText("<<");
		allAddButton.setMargin(new Insets(0, 0, 0, 0));
		allAddButton.addActionListener(buttonaction);

		add(allAddButton);
		allAddButton.setBounds(220, 100, 40, 20);

		allRemoveButton.setFont(new Font("SansSerif", 0, 10));
		allRemoveButton.setText(">>");
		allRemoveButton.setMargin(new Insets(0, 0, 0, 0));
		allRemoveButton.addActionListener(buttonaction);

		add(allRemoveButton);
		allRemoveButton.setBounds(220, 200, 40, 20);

		removeButton.setFont(new Font("SansSerif", 0, 10));
		removeButton.setText(">");
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(buttonaction);

		add(removeButton);
		removeButton.setBounds(220, 170, 40, 20);

	}

	/**
	 * A single instance serves all four buttons and dispatches on the source object, so at most
	 * one branch matches per event.
	 */
	class buttonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object eSource = e.getSource();
			if (eSource == addButton) {
				addButtonActionPerformed(e);
			}
			if (eSource == allAddButton) {
				allAddButtonActionPerformed(e);
			}
			if (eSource == removeButton) {
				removeButtonActionPerformed(e);
			}
			if (eSource == allRemoveButton) {
				allRemoveButtonActionPerformed(e);
			}
		}
	}

	private void selectedTextFieldActionPerformed(ActionEvent evt) {
	}



	private void unselectedTextFieldActionPerformed(ActionEvent evt) {

	}


	/**
	 * Empties the left list and refills the right list with every channel in dbprop order. Entries
	 * are rebuilt from dbprop rather than moved, so any left-side order is lost.
	 */
	public void allRemoveButtonActionPerformed(ActionEvent evt) {
		System.out.println("allremove");				 
		unselectedChannelVector.removeAllElements();
		selectedChannelVector.removeAllElements();

		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			unselectedChannelVector.addElement(vstr);
		}
		unselectedList.setListData(unselectedChannelVector);
		selectedList.setListData(selectedChannelVector);

	}

	/**
	 * The chosen strings are copied out before any removal, because removing by index would shift
	 * the later positions. removeElement drops the first equal string. With nothing chosen, the
	 * arrays are empty and only the lists are refreshed.
	 */
	public void removeButtonActionPerformed(ActionEvent evt) {
		selectedInt = selectedList.getSelectedIndices();

		selectString = new String[selectedInt.length];
		for (int i = 0; i < selectedInt.length; i++) {
			selectString[i] = (String)selectedList.getModel().getElementAt(selectedInt[i]);
		}
		for (int i = 0; i < selectedInt.length; i++) {
			selectedChannelVector.removeElement(selectString[i]);
		}
		selectedList.setListData(selectedChannelVector);
		// Rebuilding the right list makes the removed channels reappear there in dbprop order.
		clearUnselectedList();

	}

	/**
	 * Appends the chosen right-hand entries in index order. The right list excludes what the left
	 * list shows, so this path does not add a channel that is already selected.
	 */
	public void addButtonActionPerformed(ActionEvent evt) {
		selectedInt = unselectedList.getSelectedIndices();
		for (int i = 0; i < selectedInt.length; i++) {
			selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[i]));
		}
		selectedList.setListData(selectedChannelVector);
		// Recomputes the right list so that the moved entries disappear from it.
		clearUnselectedList();
	}

	/**
	 * Mirror of the all-remove handler: every channel goes to the left list in dbprop order and
	 * the right list is emptied.
	 */
	public void allAddButtonActionPerformed(ActionEvent e) {
		System.out.println("allAdd");	
		selectedChannelVector.removeAllElements();
		unselectedChannelVector.removeAllElements();
		for (int i = 0; i < dbprop.tagName.length; i++) {
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			selectedChannelVector.addElement(vstr);
		}
		selectedList.setListData(selectedChannelVector);
		unselectedList.setListData(unselectedChannelVector);
	}
	/**
	 * Per-channel flag, reset at the start of each outer pass in clearUnselectedList.
	 */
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
	JScrollPane unselectedScrollPane, selectedScrollPane;


	/**
	 * Rebuilds the right list from every dbprop channel whose string does not appear in the left
	 * list model, comparing each channel against every left entry. Example: with tags A, B and C
	 * and B's string on the left, the right list becomes A, C. Because the match is by string, two
	 * dbprop rows with the same tag and channel count as one selection.
	 */
	public void clearUnselectedList() {
		System.out.println("size="+unselectedChannelVector.size());
		unselectedChannelVector.removeAllElements();
		System.out.println("test2=" + dbprop.tagName.length);
		for (int i = 0; i < dbprop.tagName.length; i++) {
			isselected = false;
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i] + "\"";
			for (int j = 0; j < selectedList.getModel().getSize(); j++) {
				if (((String)selectedList.getModel().getElementAt(j)).equals(vstr)){
					isselected = true;
				}
			}
			if (!isselected) {
				unselectedChannelVector.addElement(vstr);
			}
		}
		System.out.println("test3=" + unselectedChannelVector.size());
		unselectedList.setListData(unselectedChannelVector);
	}
	
	/**
	 * Shows the panel alone in a frame that exits on close. setDB is not called here, so both
	 * lists start empty.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setSize(600, 400);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new channelSelectPanel(), BorderLayout.CENTER);

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
