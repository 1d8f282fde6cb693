/*
 * Shows a modal dialog over an XYPlotJFrame for editing the plot's X and Y axis ranges and
 * division counts. The caller fills the six text fields through setXaxisValue and setYaxisValue
 * before showing it; otherwise the fields keep their placeholder text, which fails parsing. Set
 * parses every field, and only if all six parse does it write them into the parent's xypc fields,
 * repaint it and dispose the dialog. Cancel disposes without touching the parent.
 */
package agc.tool.csvCapture.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class XYRangeSetJFrame extends JDialog {
	Container pane;

	/**
	 * Routes both buttons through one listener by comparing the event source against set and
	 * cancel.
	 */
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();
			if (obj == set) {
				set_ActionPerformed(e);
			}

			if (obj == cancel) {
				setVisible(false);
				dispose();
			}
		}
	}

	// コンポーネントの宣言
	JPanel jpanel = new JPanel();
	JTextField xmin = new JTextField("xmin");
	JTextField xmax = new JTextField("xmax");
	JTextField ymin = new JTextField("ymin");
	JTextField ymax = new JTextField("ymax");
	JTextField xdiv = new JTextField("xdiv");
	JTextField ydiv = new JTextField("ydiv");

	JLabel Xaxis = new JLabel("X-Axis");
	JLabel Yaxis = new JLabel("Y-Axis");
	JLabel min = new JLabel("Min");
	JLabel max = new JLabel("Max");
	JLabel Division = new JLabel("Division");
	JLabel empty = new JLabel("  ");

	JPanel btmPanel = new JPanel();

	JButton set = new JButton("Set");
	JButton cancel = new JButton("cancel");

	XYPlotJFrame parent = null;

	// コンストラクタ
	XYRangeSetJFrame(String title, XYPlotJFrame jframe) {
		// The true flag makes the dialog modal, so input to the parent plot frame is blocked while
		// it is open.
		super(jframe, title, true);
		parent = jframe;
		// テキストフィールドを配置
		pane = this.getContentPane();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Three rows of four cells, filled left to right: a header row, then the X row and the Y
		// row, each holding a label, min, max and division.
		jpanel.setLayout(new GridLayout(3, 4));
		jpanel.add(new JLabel(" "));
		jpanel.add(new JLabel("Min"));
		jpanel.add(new JLabel("Max"));
		jpanel.add(new JLabel("Divison"));

		jpanel.add(Xaxis);
		jpanel.add(xmin);
		jpanel.add(xmax);
		jpanel.add(xdiv);

		jpanel.add(Yaxis);
		jpanel.add(ymin);
		jpanel.add(ymax);
		jpanel.add(ydiv);

		// ボタンを配置
		btmPanel.setLayout(new FlowLayout());
		btmPanel.add(set);
		btmPanel.add(cancel);

		ActionEvent appListener = new ActionEvent();
		set.addActionListener(appListener);
		cancel.addActionListener(appListener);

		pane.add(jpanel, BorderLayout.CENTER);
		pane.add(btmPanel, BorderLayout.SOUTH);

		setSize(350, 150);
	}

	public void setXaxisValue(float xmin1, float xmax1, int xdiv1) {
		xmin.setText(String.valueOf(xmin1));
		xmax.setText(String.valueOf(xmax1));
		xdiv.setText(String.valueOf(xdiv1));
	}

	public void setYaxisValue(float ymin1, float ymax1, int ydiv1) {
		ymin.setText(String.valueOf(ymin1));
		ymax.setText(String.valueOf(ymax1));
		ydiv.setText(String.valueOf(ydiv1));
	}

	void set_ActionPerformed(java.awt.event.ActionEvent ae) {
		float xmax_f;
		float xmin_f;
		float ymax_f;
		float ymin_f;
		int xdiv_i;
		int ydiv_i;
		// All six values are parsed before any is written, so one bad field leaves the parent's
		// ranges unchanged and keeps the dialog open after the beep.
		try {
			xmax_f = Float.valueOf(xmax.getText()).floatValue();
			xmin_f = Float.valueOf(xmin.getText()).floatValue();
			ymax_f = Float.valueOf(ymax.getText()).floatValue();
			ymin_f = Float.valueOf(ymin.getText()).floatValue();
			xdiv_i = Integer.parseInt(xdiv.getText());
			ydiv_i = Integer.parseInt(ydiv.getText());
		} catch (NumberFormatException e) {
			Toolkit.getDefaultToolkit().beep();
			System.out.println(e.toString());
			return;
		}

		parent.xypc.xmindata = xmin_f;
		parent.xypc.xmaxdata = xmax_f;
		parent.xypc.ymindata = ymin_f;
		parent.xypc.ymaxdata = ymax_f;
		parent.xypc.xDiv = xdiv_i;
		parent.xypc.yDiv = ydiv_i;

		parent.xypc.repaint();
		setVisible(false);
		dispose();

	}

}
