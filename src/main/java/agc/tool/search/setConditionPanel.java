/*
 * Builds one condition tab: two value text fields, each paired with a criterion combo box, an
 * And/Or radio pair between them, and a hint label. Two combo pairs are created, one listing
 * PropertyList's value criteria and one its date criteria. Only the value pair is added at
 * construction; setDateSearchMode swaps which pair occupies the same slots. setAllEnabled switches
 * every input control, both combo pairs included, so whichever pair is showing follows the tab's
 * state.
 */
package agc.tool.search;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * タブ中に設定されるパネル。
 * 数値と判定基準を設定・表示する。
 */

public class setConditionPanel extends JPanel{
	

    /**
     * List-backed combo model that keeps the selection apart from the list items. setSelectedItem
     * stores any object, even one not in the list, and always fires a change with indexes -1,-1,
     * so listeners hear of it even when the same item is chosen again.
     */
    static class MyComboBoxModel extends DefaultListModel implements ComboBoxModel{
	private setConditionPanel owner;
	//選択された項目を保持する
	Object currentValue;
	public Object getSelectedItem() {
	    return(Object)currentValue;
	}
	public void setSelectedItem(Object anItem) {
	    currentValue = (Object)anItem;
	    //常にセットする
	    fireContentsChanged(this, -1, -1);
	}

	MyComboBoxModel(setConditionPanel owner) {
	    this.owner = owner;
	    this.owner = owner;
	}
    }

    /**
     * 「判断基準」に挙げる基準文字列の配列。変数はPropertyListクラスに含まれる。
     */
    public static String [] judgeFunction = PropertyList.judgeFunctionValueString;

    /**
     * 検索対象が日付文字列である場合には設定が異なるため、別に用意する。
     */
    public static String [] judgeFunctionDate = PropertyList.judgeFunctionDateString;
    /**
     * Holds the last mode passed to setDateSearchMode; the constructor leaves it false.
     */
    public boolean isDateMode = false;

    public setConditionPanel() {
    	this.isDateMode = false; 
	initComponents();
    }

    public void setDateSearchMode(boolean dateMode){
    	isDateMode = dateMode;
    	// Calling remove on a component that is not a child does nothing, so repeating the same
    	// mode causes no harm. The swapped combos take the same bounds as the ones they replace.
    	if(isDateMode){
    		remove(condition1JComboBox);
    		add(condition1JComboBoxDate);
    		remove(condition2JComboBox);
    		add(condition2JComboBoxDate);
    		condition1JComboBoxDate.setBounds(150, 40, 130, 20);
    		condition2JComboBoxDate.setBounds(150, 100, 130, 20);
    	}
    	else{
    		remove(condition1JComboBoxDate);
    		add(condition1JComboBox);
    		remove(condition2JComboBoxDate);
    		add(condition2JComboBox);
    		condition1JComboBox.setBounds(150, 40, 130, 20);
    		condition2JComboBox.setBounds(150, 100, 130, 20);
    	}
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
	value1TextField = new JTextField();
	condition1JComboBox = new JComboBox(judgeFunction);
	condition2JComboBox = new JComboBox(judgeFunction);
	condition1JComboBoxDate = new JComboBox(judgeFunctionDate);
	condition2JComboBoxDate = new JComboBox(judgeFunctionDate);
	value2TextField = new JTextField();
	andJRadioButton = new JRadioButton();
	orJRadioButton = new JRadioButton();
	messageLabel = new JLabel();
	setLayout(null);
	
	// This group belongs to this panel only, so its And/Or choice is separate from the one in
	// searchConditionPanel.
	buttongroup.add(andJRadioButton);
	buttongroup.add(orJRadioButton);
	andJRadioButton.setSelected(true);
	orJRadioButton.setSelected(false);

	add(value1TextField);
	value1TextField.setBounds(20, 40, 120, 20);

	add(condition1JComboBox);
	condition1JComboBox.setBounds(150, 40, 130, 20);
	
	add(value2TextField);
	value2TextField.setBounds(20, 100, 120, 20);

	add(condition2JComboBox);
	condition2JComboBox.setBounds(150, 100, 130, 20);
	

	andJRadioButton.setText("And");
	add(andJRadioButton);
	andJRadioButton.setBounds(70, 70, 70, 20);

	orJRadioButton.setText("Or");
	add(orJRadioButton);
	orJRadioButton.setBounds(160, 70, 70, 20);

	add(messageLabel);
	messageLabel.setBounds(15, 10, 150, 40);
	messageLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
	messageLabel.setText(PropertyList.inputValueLabel);
    }//GEN-END:initComponents
 
    //動作、表示を制御
    public void setAllEnabled(boolean enabled){
    	
	value1TextField.setEnabled(enabled);
	value2TextField.setEnabled(enabled);
    	// The background colour marks the state: white when the fields are editable, light grey
    	// when they are not.
    	if(enabled){
    		value1TextField.setBackground(Color.white);
    		value2TextField.setBackground(Color.white);
    	}
    	else{
    		value1TextField.setBackground(Color.lightGray);
    		value2TextField.setBackground(Color.lightGray);    		
    	}
	condition1JComboBox.setEnabled(enabled);
	condition2JComboBox.setEnabled(enabled);
	condition1JComboBoxDate.setEnabled(enabled);
	condition2JComboBoxDate.setEnabled(enabled);	
	andJRadioButton.setEnabled(enabled);
	orJRadioButton.setEnabled(enabled);
    }

    public boolean isAddes = false;

    public JTextField value1TextField;
    public JComboBox condition1JComboBox;
    public JTextField value2TextField;
    public JComboBox condition2JComboBox;
    public JRadioButton andJRadioButton;
    public JRadioButton orJRadioButton;
    public JLabel messageLabel;
    public JComboBox condition1JComboBoxDate;
    public JComboBox condition2JComboBoxDate;    
    /**
     * Field initializers run before the constructor body, so this group already exists when
     * initComponents uses it.
     */
    private ButtonGroup buttongroup = new ButtonGroup();

}
