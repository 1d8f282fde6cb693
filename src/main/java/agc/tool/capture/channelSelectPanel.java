/*
 * Builds a two-list picker for channels: the left list holds chosen entries, the right list holds
 * the rest, and four buttons between them move entries one way or the other. Every entry is a
 * string of the form "tag","channel", built from the same index of dataBaseProperties.tagName and
 * channelName. The two arrays must therefore be parallel, with channelName at least as long as
 * tagName. Each list shows its public Vector through setListData, and after single moves
 * clearUnselectedList rebuilds the right-hand Vector from the left list's model. Both lists start
 * empty, and only a button press fills them.
 */
package agc.tool.capture;

import agc.util.buckup.dataBaseProperties;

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

/**
 *
 * チャネル選択パネル。
 *
 */


public class channelSelectPanel extends JPanel{

    /**
     * Data behind the right-hand (unselected) list; its positions match unselectedList's indices,
     * which addButtonActionPerformed relies on.
     */
    public 	Vector unselectedChannelVector = new Vector();
    /**
     * Data behind the left-hand (selected) list, in the order entries were moved in.
     */
    public 	Vector selectedChannelVector   = new Vector();
    /**
     * Scratch arrays shared by the move handlers, overwritten on every press.
     */
    String   []selectString;
    int      []selectedInt;
	
  /**
   * コンストラクタ。
   */

  public channelSelectPanel() {
    /** コンポーネント初期化 */
    initComponents();
  	}

  /**
   * Places everything with absolute bounds: selected list at x=20, unselected list at x=280, and
   * the four buttons stacked in the gap at x=220 (<< at y=100, < at 130, > at 170, >> at 200).
   */
  private void initComponents(){//GEN-BEGIN:initComponents

    unselectedListLabel=new JLabel();
    unselectedList =new JList();
    unselectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    unselectedScrollPane=new JScrollPane(unselectedList);
    unselectedTextField = new JTextField();
	selectedListLabel=new JLabel();
   	selectedTextField = new JTextField();
    selectedList =new JList();
    selectedScrollPane=new JScrollPane(selectedList);	
	selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    addButton = new JButton();
    allAddButton = new JButton();
    allRemoveButton = new JButton();
    removeButton = new JButton();

    // With a null layout each child has no size until setBounds is called, so every add below is
    // paired with setBounds.
    setLayout(null);

    unselectedListLabel.setText(PropertyList.unSelectedString);
    unselectedListLabel.setForeground(java.awt.Color.black);
    unselectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // Style 0 is Font.PLAIN.
    unselectedListLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    add(unselectedListLabel);
    unselectedListLabel.setBounds(280, 30, 180, 20);


    add(unselectedScrollPane);
    unselectedScrollPane.setBounds(280, 80, 180, 160);

    unselectedTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        unselectedTextFieldActionPerformed(evt);
      }
    });

    add(unselectedTextField);
    unselectedTextField.setBounds(280, 50, 180, 20);

    selectedListLabel.setText(PropertyList.selectedString);
    selectedListLabel.setForeground(java.awt.Color.black);
    selectedListLabel.setHorizontalAlignment(SwingConstants.CENTER);
    selectedListLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    add(selectedListLabel);
    selectedListLabel.setBounds(20, 30, 180, 20);


    selectedTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        selectedTextFieldActionPerformed(evt);
      }
    });

    add(selectedTextField);
    selectedTextField.setBounds(20, 50, 180, 20);

    add(selectedScrollPane);
    selectedScrollPane.setBounds(20, 80, 180, 160);

    addButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    // Arrows point toward the list that gains entries: < moves right-hand selections into the
    // left-hand list.
    addButton.setText("<");
    addButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        addButtonActionPerformed(evt);
      }
    });

    add(addButton);
    addButton.setBounds(220, 130, 40, 20);

    allAddButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    allAddButton.setText("<<");
    allAddButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    allAddButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        allAddButtonActionPerformed(evt);
      }
    });

    add(allAddButton);
    allAddButton.setBounds(220, 100, 40, 20);

    allRemoveButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    allRemoveButton.setText(">>");
    allRemoveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    allRemoveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        allRemoveButtonActionPerformed(evt);
      }
    });

    add(allRemoveButton);
    allRemoveButton.setBounds(220, 200, 40, 20);

    removeButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    removeButton.setText(">");
    removeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    removeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        removeButtonActionPerformed(evt);
      }
    });

    add(removeButton);
    removeButton.setBounds(220, 170, 40, 20);

    }//GEN-END:initComponents

  private void selectedTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectedTextFieldActionPerformed
  }//GEN-LAST:event_selectedTextFieldActionPerformed

  private void unselectedTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_unselectedTextFieldActionPerformed
  }//GEN-LAST:event_unselectedTextFieldActionPerformed

  /**
   * Resets both sides: the right list gets every table entry in table order and the left list is
   * emptied.
   */
  private void allRemoveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allRemoveButtonActionPerformed
	System.out.println("allremove");
  	unselectedChannelVector.removeAllElements();
  	selectedChannelVector.removeAllElements();
  	for (int i=0;i<dataBaseProperties.tagName.length;i++){
  		vstr="\""+dataBaseProperties.tagName[i]+"\",\""+dataBaseProperties.channelName[i]+"\"";
  		unselectedChannelVector.addElement(vstr);
  	}
  	unselectedList.setListData(unselectedChannelVector);
	selectedList.setListData(selectedChannelVector);
  }//GEN-LAST:event_allRemoveButtonActionPerformed

  /**
   * Reads the selected values before deleting anything, then removes by value, because removing by
   * index would shift later entries: with indices [1,3], deleting index 1 first would move the old
   * index 3 to 2.
   */
  private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
	selectedInt=selectedList.getSelectedIndices();
	selectString=new String[selectedInt.length];
	for (int i=0;i<selectedInt.length;i++){
		selectString[i]=(String)selectedList.getModel().getElementAt(selectedInt[i]);
	}
	for (int i=0;i<selectedInt.length;i++){
		// removeElement drops only the first equal string.
		selectedChannelVector.removeElement(selectString[i]);
	}
	selectedList.setListData(selectedChannelVector);
	// Rebuilds the right list from the refreshed left model, so removed entries return in table
	// order rather than at the end.
	clearUnselectedList();
  }//GEN-LAST:event_removeButtonActionPerformed

  /**
   * Copies the highlighted right-hand entries to the left list in ascending index order; the
   * indices are valid for unselectedChannelVector because that Vector is exactly what
   * unselectedList was given.
   */
  private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
	selectedInt=unselectedList.getSelectedIndices();
	for (int i=0;i<selectedInt.length;i++){
		selectedChannelVector.addElement(unselectedChannelVector.elementAt(selectedInt[i]));
	}
	selectedList.setListData(selectedChannelVector);
	// Must come after setListData above: clearUnselectedList reads selectedList's model, not
	// selectedChannelVector, so calling it first would leave the added entries on the right.
	clearUnselectedList();
  }//GEN-LAST:event_addButtonActionPerformed

  /**
   * Mirror of allRemove: every table entry goes to the left list and the right list is emptied.
   */
  private void allAddButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_allAddButtonActionPerformed
	System.out.println("allAdd");
	selectedChannelVector.removeAllElements();
	unselectedChannelVector.removeAllElements();
	for (int i=0;i<dataBaseProperties.tagName.length;i++){
		vstr="\""+dataBaseProperties.tagName[i]+"\",\""+dataBaseProperties.channelName[i]+"\"";
		selectedChannelVector.addElement(vstr);
	}
	selectedList.setListData(selectedChannelVector);
	unselectedList.setListData(unselectedChannelVector);
  }//GEN-LAST:event_allAddButtonActionPerformed
	
	/**
	 * Loop scratch shared by the handlers and clearUnselectedList; not meaningful between calls.
	 */
	boolean isselected=false;
    String vstr;

    /**
     * ダブルリストのコンポーネント。<br>
     */
    public JLabel unselectedListLabel;
    public JList    unselectedList;
    public JTextField unselectedTextField;
    public JLabel selectedListLabel;
    public JTextField selectedTextField;
    public JList selectedList;
    public JButton addButton;
    public JButton allAddButton;
    public JButton allRemoveButton;
    public JButton removeButton;
	
	JScrollPane unselectedScrollPane,selectedScrollPane;
 	
	/**
     * 左側（選択済み）のリストボックスをチェックして
     * 右側のリストボックスを作り直し、現在選択の無い
     * channelを選択可能にする。
     * */

    public void clearUnselectedList(){
    	System.out.println("size="+unselectedChannelVector.size());
    	unselectedChannelVector.removeAllElements();
	 	System.out.println("test2="+dataBaseProperties.tagName.length);
    	for (int i=0;i<dataBaseProperties.tagName.length;i++){
    		isselected=false;
    		vstr="\""+dataBaseProperties.tagName[i]+"\",\""+dataBaseProperties.channelName[i]+"\"";
    		// Compares against the list model, so the left list must already show the current
    		// selection; each candidate scans the whole model, giving n×m comparisons.
    		for (int j=0;j<selectedList.getModel().getSize();j++){
    			if (((String)selectedList.getModel().getElementAt(j)).equals(vstr)){
    				isselected=true;
    			}
    		}
    		// Example: tags {A,B}, channels {c1,c2} and a left list holding "A","c1" leave only
    		// "B","c2" on the right.
    		if (!isselected){
    			unselectedChannelVector.addElement(vstr);
    		}
    	}

    	System.out.println("test3="+unselectedChannelVector.size());
    	unselectedList.setListData(unselectedChannelVector);
    }            

	/**
	 * Shows the panel alone in a 600x400 frame; the lists stay empty until << or >> is pressed.
	 */
	public static void main(String[] arg){
    JFrame f = new JFrame();
    f.setSize(600,400);
    f.getContentPane().setLayout(new BorderLayout());
    f.getContentPane().add(new channelSelectPanel(),BorderLayout.CENTER);
	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
	}
}
