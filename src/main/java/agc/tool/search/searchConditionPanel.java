/*
 * Builds the search-condition screen: a single-selection list under a Select Channel label, a
 * combo box that sets how many conditions apply (0 to 5), an And/Or radio pair, and a tab pane
 * holding five setConditionPanel instances. The constructor creates every component once and
 * places it at fixed bounds. After that, only the combo box listener changes state: it enables the
 * first N tabs and their panels and disables the rest. The array and the tab indexes share one
 * numbering, so tab k always shows setconditionPanel[k].
 */
package agc.tool.search;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * 検索条件を設定するためのパネル。
 */

public class searchConditionPanel extends JPanel{


    //ANDとORを選択するボタングループ
    ButtonGroup buttongroup = new ButtonGroup();

    //マスターコンボボックス選択項目(条件数)
    public String[] ConditionNumberComboBoxTitle = {"0","1","2","3","4","5"};

    /**
     * setConditionPanelを、選択項目分（上記の場合、5個分）生成する。
     * 表示は、選択した条件数に合わせて行う。設定自体は、次のfor文で行われる。
     */
    public setConditionPanel [] setconditionPanel =
	new setConditionPanel[ConditionNumberComboBoxTitle.length - 1];

    private JScrollPane jScrollPane1;
    public JList jList1;
    /**
     * Its items are the strings "0" to "5", so the selected index equals the chosen number of
     * conditions.
     */
    public JComboBox NumberConditionJComboBox;
    public JLabel listTitleLabel;
    public JLabel ConditionNumberLabel;
    public JRadioButton andRadioButton;
    public JRadioButton orRadioButton;
    public JTabbedPane conditionTabPane;

    public searchConditionPanel() {
	initComponents();
    }
    
    /**
     * The panels must exist before the tab loop below, because the field initializer only
     * allocates five null slots (six combo entries minus one).
     */
    private void initComponents() {//GEN-BEGIN:initComponents
	//条件数分の条件パネルを生成
	for(int i=0; i<ConditionNumberComboBoxTitle.length - 1; i++){	
	    setconditionPanel[i] = new setConditionPanel();    
	}
	jScrollPane1 = new JScrollPane();
	jList1 = new JList();
	jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	NumberConditionJComboBox = new JComboBox(ConditionNumberComboBoxTitle);
	listTitleLabel = new JLabel();
	ConditionNumberLabel = new JLabel();
	andRadioButton = new JRadioButton();
	orRadioButton = new JRadioButton();
	conditionTabPane = new JTabbedPane();
	// With a null layout nothing is sized automatically, so each component below needs explicit
	// setBounds after add.
	setLayout(null);



	buttongroup.add(andRadioButton);
	buttongroup.add(orRadioButton);
	andRadioButton.setSelected(true);

	jScrollPane1.setViewportView(jList1);
	add(jScrollPane1);
	jScrollPane1.setBounds(20, 50, 140, 200);

	NumberConditionJComboBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    NumberConditionJComboBoxActionPerformed();
		}
	    });

	add(NumberConditionJComboBox);
	NumberConditionJComboBox.setBounds(200, 40, 80, 20);

	listTitleLabel.setText("Select Channel");
	listTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
	add(listTitleLabel);
	listTitleLabel.setBounds(20, 20, 140, 20);

	ConditionNumberLabel.setText("Number Of Condition");
	add(ConditionNumberLabel);
	ConditionNumberLabel.setBounds(190, 20, 130, 20);

	andRadioButton.setText("And");
	andRadioButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    andRadioButtonActionPerformed(evt);
		}
	    });

	add(andRadioButton);
	andRadioButton.setBounds(330, 40, 60, 20);

	orRadioButton.setText("Or");
	orRadioButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    orRadioButtonActionPerformed(evt);
		}
	    });

	add(orRadioButton);
	orRadioButton.setBounds(400, 40, 70, 20);

	add(conditionTabPane);
	conditionTabPane.setBounds(180, 80, 290, 170);

	//条件数分のタブを生成
	for(int i=1; i<ConditionNumberComboBoxTitle.length; i++){
	    // Tab i-1 gets the title No.i and panel i-1, so titles run No.1 to No.5, and each tab
	    // starts disabled.
	    conditionTabPane.addTab(new StringBuffer("No.").append(ConditionNumberComboBoxTitle[i]).toString(),
				    setconditionPanel[i - 1]);
	    setconditionPanel[i-1].isAddes = true;
	    setconditionPanel[i-1].repaint();
	    conditionTabPane.setEnabledAt(i-1, false);
	}

	//初期化
	NumberConditionJComboBox.setSelectedIndex(0);
	// Whatever the combo listener did just before, after construction tab No.1 is enabled and the
	// other four remain disabled.
	conditionTabPane.setEnabledAt(0, true);

    }//GEN-END:initComponents

    private void orRadioButtonActionPerformed(ActionEvent evt) {}
    private void andRadioButtonActionPerformed(ActionEvent evt) {}

    /**
     * 条件数をコンボボックスで設定された時に呼び出される
     */
    public void NumberConditionJComboBoxActionPerformed() {

	int selectedIndex = NumberConditionJComboBox.getSelectedIndex();

	//条件数が0の場合
	if(selectedIndex == 0){
	    // A count of 0 disables all five tabs and their fields and returns early; otherwise the
	    // final step would select index -1.
	    conditionTabPane.setSelectedIndex(selectedIndex);
	    for(int i=1; i<ConditionNumberComboBoxTitle.length; i++){
		conditionTabPane.setEnabledAt(i-1, false);
		setconditionPanel[i-1].setAllEnabled(false);
	    }
	    return;
	}

	//設定された条件数までを表示
	for(int i=1; i<ConditionNumberComboBoxTitle.length; i++){
	    // For a count of 3, tabs 0 to 2 (No.1 to No.3) and their panels are enabled, tabs 3 and 4
	    // are disabled, and tab 2 ends up selected.
	    if(i-1 < selectedIndex){
		conditionTabPane.setEnabledAt(i-1, true);
		setconditionPanel[i-1].setAllEnabled(true);
	    }
	    //それ以外は表示しない
	    else{
		conditionTabPane.setEnabledAt(i-1, false);
		setconditionPanel[i-1].setAllEnabled(false);
	    }
	}
	conditionTabPane.setSelectedIndex(selectedIndex - 1);
    }

    /**
     * Main method - run form in a frame 
     */
    public static void main(String args[]) {
	// Shows the panel alone in a frame; closing that window ends the JVM.
	JFrame frame = new JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().setLayout(new BorderLayout());
	frame.getContentPane().add(new searchConditionPanel());
	frame.setVisible(true);
    }

}
