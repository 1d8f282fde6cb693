/*
 * AWT window that OpenSetWindow fills with the current min, max and division count and then shows.
 * OK parses all three into the public fields and sets flag. A bad field prints a message and
 * leaves the window open. Cancel or closing the window disposes it without touching the fields.
 * flag is never reset here, so after one OK it stays 1 through later opens.
 */
package brivolor.contour;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 描画範囲(最小値,最大値,分割数)を入力するウィンドウ。<br>
 * OKで newMin, newMax, newpitch に値が入り、flag が 1 になる。
 */
public class SetContourRange extends Frame implements ActionListener {
	public double newMin;
	public double newMax;
	public int newpitch;
	/** 0: まだ設定されていない, 1: 設定済み */
	public int flag = 0;

	TextField minText = new TextField();
	TextField maxText = new TextField();
	TextField divText = new TextField();
	Button okButton = new Button("OK");
	Button cancelButton = new Button("Cancel");

	public SetContourRange() {
		setTitle("Set Range");
		setLayout(new GridLayout(4, 2));
		add(new Label("Min"));
		add(minText);
		add(new Label("Max"));
		add(maxText);
		add(new Label("Division"));
		add(divText);
		add(okButton);
		add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setSize(250, 150);
	}

	public void OpenSetWindow(double min, double max, int div) {
		minText.setText(Double.toString(min));
		maxText.setText(Double.toString(max));
		divText.setText(Integer.toString(div));
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			try {
				// Fields are parsed in order, so if max fails, newMin has already been
				// overwritten.
				newMin = Double.valueOf(minText.getText().trim()).doubleValue();
				newMax = Double.valueOf(maxText.getText().trim()).doubleValue();
				// Integer.parseInt rejects "10.0", which keeps the window open.
				newpitch = Integer.parseInt(divText.getText().trim());
			} catch (NumberFormatException ex) {
				System.out.println("Range value error : " + ex.getMessage());
				return;
			}
			flag = 1;
		}
		// Reached for Cancel and for a successful OK.
		dispose();
	}
}
