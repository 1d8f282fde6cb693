/*
 * Modal picker that lists the saved formula tags of the database chosen in the main window and
 * copies the chosen one back into it. The constructor reads the selected database name from
 * mainFrame, loads that database's tag file through a TagHolder and fills the list. Selecting a
 * row shows its formula in the editable text area. OK writes the tag name, the description and the
 * text area's current contents into the main frame's fields, while Cancel and the close box only
 * hide the dialog.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DlgHistory extends JDialog {
	private JPanel contentPane;
	private DBServer dbser =new DBServer();
	private DBCalculator mainFrame = null;
	private TitledBorder titledBorder1;
	private JList jLstTag;
	private ConfHolder conf = new ConfHolder();
	private TagHolder tagfile = new TagHolder();
	/**
	 * While true, onTagSelectChange ignores selection events; ReadTagData sets it while it
	 * replaces the list data and preselects the first row.
	 */
	private boolean IsSafeMode = false;
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton jBtnOK = new JButton("確定");
	private JButton jBtnCancel = new JButton("取消");
	private Border border1;
	private Border border2;
	private JScrollPane scrollPane = null;
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JTextArea jTextArea1 = new JTextArea();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	public DlgHistory(DBCalculator mainFrame) {
		super(mainFrame, true);
		// Enabled so processWindowEvent receives the close event even though no window listener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		this.mainFrame = mainFrame;
		try {
			jbInit();
			// A null or empty selection leaves the list and text area empty, because ReadTagData
			// checks for both.
			String db = (String)mainFrame.jCmbDBName.getSelectedItem();
			ReadTagData(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));
		border2 = BorderFactory.createCompoundBorder(border1,titledBorder1);
		int height = mainFrame.getHeight();
		
		this.setSize(new Dimension(426, height));
		this.setTitle("演算式選択");
		this.setModal(true);
		titledBorder1 = new TitledBorder("");
		contentPane.setPreferredSize(new Dimension(426, 449));
		contentPane.setToolTipText("");
		contentPane.setLayout(gridBagLayout1);
		jLstTag = new JList();
		jLstTag.setBackground(Color.white);
		jLstTag.setBorder(BorderFactory.createEtchedBorder());
		jLstTag.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jLstTag.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Skipping adjusting events means a mouse drag across rows updates the text area
				// once, when the selection settles.
				if (!e.getValueIsAdjusting())
				 	onTagSelectChange();
			}
		});
		scrollPane = new JScrollPane(jLstTag);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setPreferredSize(new Dimension(177, 88));
		jPanel1.setLayout(gridBagLayout2);
		jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
		jTextArea1.setText("");
		jPanel2.setLayout(gridBagLayout3);
		jBtnOK.addActionListener(new DlgActionToDo(this));
		jBtnCancel.addActionListener(new DlgActionToDo(this));
		// The list's scroll pane is the only row with nonzero weights, so it takes all extra space
		// when the dialog is resized.
		contentPane.add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 14), 386, 0));
		contentPane.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 6, 0, 16), 410, 58));
		jPanel1.add(jTextArea1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 6, 4), 0, 0));
		contentPane.add(jPanel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 17), 143, 6));
		jPanel2.add(jBtnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 27, 0));
		jPanel2.add(jBtnOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -8, 4, 8), 27, 0));
	}
	
	/**
	 * Example: a tag file with three valid lines gives a three-row list with row 0 selected and
	 * formula 0 in the text area; a missing file gives an empty list and blank text.
	 */
	protected void ReadTagData(String db) {
		Vector taglist = new Vector(0);
		String strCal="";
		if(db!=null && !"".equals(db)){
		 	conf.ReadConfig(); 
			tagfile.ReadTags(conf.getFileName(db));
			if(tagfile.getTagListCount()>0){
				taglist = tagfile.getTagList(); 
				strCal = tagfile.getFormula(0);
			}
		}
		IsSafeMode = true;
		// The list shows TagHolder's own vector, so row indexes match the indexes used by
		// getFormula, getTagName and getTagDesc.
		jLstTag.setListData(taglist);
		if(taglist.size()>0){jLstTag.setSelectedIndex(0);}
		IsSafeMode = false;
		jTextArea1.setText(strCal);
	}
	
	final void onTagSelectChange(){
		if(IsSafeMode)return;
		int index = jLstTag.getSelectedIndex();
		// An index of -1 means no row is selected, and then the text area is left unchanged.
		if(index!=-1) jTextArea1.setText(tagfile.getFormula(index));
	}
	
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Hiding instead of disposing keeps the loaded list and text in the dialog.
			this.hide();
		}
	}
	
	void jBtnOK_actionPerformed(ActionEvent e){
		int index = jLstTag.getSelectedIndex();
		if(index!=-1){
			mainFrame.jTxtTagDesc.setText(tagfile.getTagDesc(index));
			mainFrame.jTxtTagName.setText(tagfile.getTagName(index));
			// The formula is taken from the text area rather than from tagfile, so edits made in
			// the dialog carry over to the main frame.
			mainFrame.jTxtFormula.setText(jTextArea1.getText());
		}
		this.hide();
	}

	private void jBtnCancel_actionPerformed(ActionEvent e){
		// Cancel only hides the dialog and leaves the main frame's fields unchanged.
		this.hide();
	}
	
	/**
	 * Each button gets its own instance, and the event source is compared by identity to pick the
	 * OK or Cancel handler.
	 */
	class DlgActionToDo implements ActionListener {
			private DlgHistory adaptee;

			DlgActionToDo(DlgHistory adaptee) {
				this.adaptee = adaptee;
			}

			public void actionPerformed(ActionEvent e) {
				Object obj = e.getSource();
				if ( obj == adaptee.jBtnOK ) {
					adaptee.jBtnOK_actionPerformed(e);
				} else if ( obj == adaptee.jBtnCancel ) {
					adaptee.jBtnCancel_actionPerformed(e);
				} 
				
			}
		}
}
