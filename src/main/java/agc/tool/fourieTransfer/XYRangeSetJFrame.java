/*
 * A modal dialog for editing the x and y axis range and division counts of the parent frame's
 * graphCanvas. setXaxisValue and setYaxisValue fill the fields with current values. Set parses all
 * six fields and, only if every one parses, writes them straight into the canvas fields and
 * repaints. Cancel closes without changes. The canvas uses the new range because its paint copies
 * xmindata..ymaxdata into its axis range each time.
 */
package agc.tool.fourieTransfer;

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

public class XYRangeSetJFrame extends JDialog{
	Container pane;

	/**
	 * One listener serves both buttons and dispatches on the event source.
	 */
	class ActionEvent implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			Object src = e.getSource();
			if (src == set)
				set_ActionPerformed(e);
			if (src == cancel)
			{
				setVisible(false);
				dispose();
			}
		}
	}

	JPanel jpanel = new JPanel();
	/**
	 * Fields start with placeholder text that Float.valueOf cannot parse, so Set only beeps until
	 * the setters put numbers in them.
	 */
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
	fftResultGraphFrame parent;

	public XYRangeSetJFrame(String title,fftResultGraphFrame Parent){
		// true makes the dialog modal to the parent frame.
		super(Parent,title,true);
		this.parent = Parent;
		pane = getContentPane();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Three rows of four: a header row, then the X and Y rows, each with label, min, max and
		// division.
		jpanel.setLayout(new GridLayout(3,4));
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

		btmPanel.setLayout(new FlowLayout());
		btmPanel.add(set);
		btmPanel.add(cancel);
		ActionEvent ae = new ActionEvent();
		set.addActionListener(ae);
		cancel.addActionListener(ae);

		pane.add(jpanel,BorderLayout.CENTER);
		pane.add(btmPanel,BorderLayout.SOUTH);

		setSize(350,150);
	}

	public void setXaxisValue(float min,float max,int div){
		xmin.setText(String.valueOf(min));
		xmax.setText(String.valueOf(max));
		xdiv.setText(String.valueOf(div));
	}

	public void setYaxisValue(float min,float max,int div){
		ymin.setText(String.valueOf(min));
		ymax.setText(String.valueOf(max));
		ydiv.setText(String.valueOf(div));
	}


	/**
	 * If any field is malformed, it beeps, prints the exception and returns, leaving the dialog
	 * open and the canvas unchanged.
	 */
	void set_ActionPerformed(java.awt.event.ActionEvent e){
		float xmax_value,xmin_value,ymax_value,ymin_value;
		int xdiv_value,ydiv_value;
		try{
			xmax_value = Float.valueOf(xmax.getText()).floatValue();
			xmin_value = Float.valueOf(xmin.getText()).floatValue();
			ymax_value = Float.valueOf(ymax.getText()).floatValue();
			ymin_value = Float.valueOf(ymin.getText()).floatValue();
			xdiv_value = Integer.parseInt(xdiv.getText());
			ydiv_value = Integer.parseInt(ydiv.getText());
		}catch(NumberFormatException exception){
			Toolkit.getDefaultToolkit().beep();
			System.out.println(exception.toString());
			return;
		}
		parent.graphCanvas.xmindata = xmin_value;
		parent.graphCanvas.xmaxdata = xmax_value;
		parent.graphCanvas.ymindata = ymin_value;
		parent.graphCanvas.ymaxdata = ymax_value;
		parent.graphCanvas.xDiv = xdiv_value;
		parent.graphCanvas.yDiv = ydiv_value;
		parent.graphCanvas.repaint();
		setVisible(false);
		dispose();
	}
}
