/*
 * Lays out a fixed 300x130 panel with labelled CENTER DB and SITE DB text fields, plus a button
 * beside the first field whose caption comes from an I18N lookup.
 */
package agc.customer.htchz.gui;

import com.lanlaren.pub.appl.I18N;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Chooser extends JPanel
{
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JTextField jTextField2 = new JTextField();
	JButton jButton1 = new JButton();

	public Chooser()
	{
		// Any exception from jbInit is printed rather than thrown, so construction still returns a
		// panel, possibly only partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(null);
		this.setSize(new Dimension(300, 130));
		jLabel1.setText("CENTER DB");
		jLabel1.setBounds(new Rectangle(10, 30, 82, 25));
		jLabel2.setText("SITE DB");
		jLabel2.setBounds(new Rectangle(10, 80, 66, 30));
		jTextField1.setBounds(new Rectangle(90, 30, 150, 25));
		jTextField2.setBounds(new Rectangle(90, 80, 150, 25));
		jButton1.setMargin(new Insets(2, 5, 2, 5));
		jButton1.setText(I18N.get("REF"));
		jButton1.setBounds(new Rectangle(245, 30, 40, 22));
		this.add(jLabel1, null);
		this.add(jLabel2, null);
		this.add(jTextField1, null);
		this.add(jButton1, null);
		this.add(jTextField2, null);
	}
	/**
	 * Returns the same fixed size as jbInit, since the null layout gives the panel no size
	 * preference of its own.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(300,130);
	}
}
