/*
 * Holds a shared base font name, plain fonts at fixed sizes built from it, and a getFont factory
 * for any size. main lets the base name be set from the command line. It then shows sample labels
 * in sizes 13 through 59 on a black, scrollable window.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import std.basic.Cmdline;

public class StdFonts {
	public static String standardBase = "DialogInput";
	/**
	 * These fonts are built once, when the class loads, from the initial base name; changing
	 * standardBase later affects only getFont.
	 */
	public static Font font24 = new Font(standardBase, 0, 24);
	public static Font font18 = new Font(standardBase, 0, 18);
	public static Font font16 = new Font(standardBase, 0, 16);
	public static Font font14 = new Font(standardBase, 0, 14);
	public static Font font13 = new Font(standardBase, 0, 13);
	public static Font font12 = new Font(standardBase, 0, 12);
	public static Font font11 = new Font(standardBase, 0, 11);
	public static Font font9 = new Font(standardBase, 0, 9);
	public static Font font8 = new Font(standardBase, 0, 8);
	public static Font font6 = new Font(standardBase, 0, 6);

	public static Font getFont(int size) {
		return new Font(standardBase, 0, size);
	}

	public static void main(String[] args) {
		Cmdline cmd = new Cmdline("stdfonts", args);
		// The static fonts already exist by now, so -base changes only the fonts that main builds
		// through getFont.
		standardBase = cmd.gs("-base", standardBase, "Base font name");
		cmd.check();

		JFrame f = new JFrame();
		Container box = new Box(BoxLayout.Y_AXIS);
		f.setBackground(Color.black);
		f.getContentPane().setBackground(Color.black);

		for (int i = 13; i < 60; i++) {
			JComponent l = new JLabel(standardBase + i + "=0123456789");
			l.setFont(getFont(i));
			l.setForeground(Color.white);
			l.setBackground(Color.black);
			box.add(l);
		}

		JComponent jsp = new JScrollPane(box);
		jsp.setBackground(Color.black);
		f.getContentPane().add(jsp);
		f.setSize(1024, 900);
		f.setVisible(true);
	}
}
