/*
 * Shows a fixed-size dialog that lists item/value rows in an InfoJTable inside a scroll pane. The
 * OK button only hides it, and callers fill the public table before showing the dialog.
 */
package agc.pleasure.TrendGraph.DBInfo;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DBInfoDialog extends JDialog {
	JPanel panel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	String[] columnNames = {PropertyList.item, PropertyList.value};
	public InfoJTable table = new InfoJTable(columnNames);
	JButton OKButton = new JButton();
	TrendGraph trendgraph=null;
	public DBInfoDialog(TrendGraph trendgraph,String title,boolean flag) {
		super(trendgraph,title,flag);
		this.trendgraph=trendgraph;
		// An exception thrown while building the layout is printed, and the dialog is still built
		// at 500 by 300 and cannot be resized.
		try {
			jbInit();
			setSize(500,300);
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public DBInfoDialog(){
		this(null,"",false);
	}
	private void jbInit() throws Exception {
		// Because the layout is null, every component needs explicit bounds; the table sits in the
		// scroll pane's viewport.
		panel1.setLayout(null);
		jScrollPane1.setBounds(new Rectangle(19, 33, 450, 182));
		OKButton.setBounds(new Rectangle(222, 236, 73, 25));
		OKButton.setText("OK");
		OKButton.addActionListener(new DBInfoDialog_OKButton_actionAdapter(this));
		getContentPane().add(panel1);
		panel1.add(jScrollPane1, null);
		panel1.add(OKButton, null);
		jScrollPane1.getViewport().add(table, null);
	}
	/**
	 * Hides the dialog rather than disposing of it, so the table keeps its rows and the same
	 * dialog can be shown again.
	 */
	void OKButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}
	public static void main(String[] args){
		DBInfoDialog dbinfodialog = new DBInfoDialog(null,"",true);
		dbinfodialog.setVisible(true);
	}
}
