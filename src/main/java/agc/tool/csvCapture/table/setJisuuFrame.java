/*
 * Collects a whole number from 0 to 3 in a modal dialog and hands it to the parent XYPlotJFrame's
 * execute method. The constructor lays out and shows the dialog itself, and because the dialog is
 * modal, that call returns only after Set succeeds or Cancel closes it.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class setJisuuFrame extends JDialog {
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();
			if (obj == set)
				setEvent(e);
			// 「閉じる」ボタンに触れたときに実行される命令。
			if (obj == cancel)
				cancelEvent(e);
		}
	}

	/**
	 * The label and button texts come from PropertyList constants; the title label is also reused
	 * to show the range message.
	 */
	Label title = new Label(PropertyList.xyindexSetIndexLabel);
	TextField jisuu = new TextField();
	Button set = new Button(PropertyList.xyindexSetButton);
	Button cancel = new Button(PropertyList.xyindexCancelButton);
	XYPlotJFrame parent;

	public setJisuuFrame(XYPlotJFrame parent) {
		super(parent, true);
		this.parent = parent;
		setBackground(Color.lightGray);
		this.getContentPane().setLayout(new GridLayout(3, 1, 5, 5));
		this.getContentPane().add(title);
		this.getContentPane().add(jisuu);
		Container container = new Panel();
		container.setLayout(new FlowLayout());
		container.add(set);
		container.add(cancel);
		this.getContentPane().add(container);
		this.pack();
		// ＳＥＴボタンがクリックされたときを検出
		ActionEvent e = new ActionEvent();
		set.addActionListener(e);
		cancel.addActionListener(e);
		this.setVisible(true);
	}

	void setEvent(java.awt.event.ActionEvent e) {
		int num;
		try {
			num = Integer.parseInt(jisuu.getText());
		} catch (NumberFormatException ne) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// Accepts 0 to 3 inclusive; for 4 or -1 the dialog stays open, its title label is replaced
		// with the range message and it beeps.
		if (num <= 3 && num >= 0) {
			try {
				parent.execute(Integer.parseInt(jisuu.getText()));
				jisuu.setText("");
				dispose();
				setVisible(false);
			} catch (NumberFormatException ne) {
				Toolkit.getDefaultToolkit().beep();
			}
		} else {
			title.setText("次数は0～3までです。");
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Clears the entry before closing, as a successful Set also does.
	 */
	void cancelEvent(java.awt.event.ActionEvent e) {
		jisuu.setText("");
		dispose();
		setVisible(false);
	}
}
