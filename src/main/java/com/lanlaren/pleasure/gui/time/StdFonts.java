/*
 * Holds shared plain fonts of one family at fixed point sizes, plus a factory for any size; main
 * previews many sizes on a black scrolling window so a family chosen on the command line can be
 * judged.
 */
package com.lanlaren.pleasure.gui.time;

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
	/**
	 * The preset fonts below read this field once, at class load, so a later change (as in main)
	 * reaches getFont but none of font24 to font6.
	 */
	public static String standardBase="DialogInput";
	public static Font font24 = new Font(standardBase, Font.PLAIN, 24);
	public static Font font18 = new Font(standardBase, Font.PLAIN, 18);
	public static Font font16 = new Font(standardBase, Font.PLAIN, 16);
	public static Font font14 = new Font(standardBase, Font.PLAIN, 14);
	public static Font font13 = new Font(standardBase, Font.PLAIN, 13);
	public static Font font12 = new Font(standardBase, Font.PLAIN, 12);
	public static Font font11 = new Font(standardBase, Font.PLAIN, 11);
	public static Font font9 = new Font(standardBase, Font.PLAIN, 9);
	public static Font font8 = new Font(standardBase, Font.PLAIN, 8);
	public static Font font6 = new Font(standardBase, Font.PLAIN, 6);
	public static Font getFont(int size) {
		return new Font(standardBase, Font.PLAIN, size);
	}

	public static void main(String[] args) {
		Cmdline cmd=new Cmdline("stdfonts",args);
		// Must run before the labels are built, since each label's font comes from getFont with
		// the updated family.
		standardBase=cmd.gs("-base",standardBase,"Base font name");
		cmd.check();

		JFrame frame=new JFrame();
		Container buse=new Box(BoxLayout.Y_AXIS);
		frame.setBackground(Color.black);
		frame.getContentPane().setBackground(Color.black);
		// The upper bound is exclusive, giving 47 labels of sizes 13 to 59, each showing family
		// and size, e.g. DialogInput13=0123456789.
		for(int i=13;i<60;i++) {
			JComponent j=new JLabel(standardBase+i+"=0123456789");
			j.setFont(getFont(i));
			j.setForeground(Color.white);
			j.setBackground(Color.black);
			buse.add(j);
		}
		JComponent comp=new JScrollPane(buse);
		comp.setBackground(Color.black);
		frame.getContentPane().add(comp);
		frame.setSize(1024,900);
		frame.setVisible(true);
	}
}
