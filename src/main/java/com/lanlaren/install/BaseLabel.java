/*
 * AWT label that keeps its full text apart from what it shows. When the text is wider than the
 * label, paint replaces its middle with "..." until it fits. A column count, if set, fixes the
 * preferred width.
 */
package com.lanlaren.install;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

public class BaseLabel extends Label implements TextDocument {
	int columns;
	String labelString;
	
	public BaseLabel() {
	}
	
	public BaseLabel(int c) {
		super("", Label.RIGHT);
		this.columns = c;
	}
	
	public BaseLabel(String s) {
		super(s);
		labelString = s;
	}
	
	public BaseLabel(String s, int n) {
		super(s, n);
		labelString = s;
	}
	
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// columns stays 0 unless BaseLabel(int) was used, and then the default size is kept.
		if (columns<1) return size;
		
		Graphics g = getGraphics();
		if (g!=null) {
			FontMetrics fm = g.getFontMetrics();
			// Width per column is the mean width of five sample letters in whole pixels; with no
			// Graphics, 15 pixels per column is used.
			size.width = fm.stringWidth("Abcde")/5 * columns;
		} else {
			size.width = 15*columns;	//文字サイズからして妥当＊カラム数
		}
		return size;
	}
	
	public void setText(String s) {
		labelString = s;
		super.setText(s);
	}

	public String getText() {
		// Returns the full stored text, not the shortened one on screen; it is null until text is
		// set in the no-argument and column constructors.
		return labelString;
	}
	
	public void paint(Graphics g) {
		Dimension d = getSize();
		
		FontMetrics fm = g.getFontMetrics();
		if (fm!=null) {
			String s = this.labelString;
			if (s!=null) {
				if (fm.stringWidth(s)>d.width-5) {
					//ラベルの文字列をはみ出さない程度に省略する．
					//2文字分以上を基準に．．．
					int n = s.length();
					if (3<=n) {
						String newString = null;
						// Shortening always starts again from the full text. For n=7, nh=4: i=0
						// drops index 3, i=1 drops 3–4, and i=4 leaves "a...g". If nothing fits,
						// the last try is used.
						int nh = (n+1)/2;
						for (int i=0; i<n-2; i++) {
							//挟めるだけ挟む
							int j1 = (i)/2;
							int j2 = (i+1)/2;
							String s1 = s.substring(0, nh-1-j1);
							String s2 = s.substring(nh+j2);
							newString = s1+"..."+s2;
							int sw = fm.stringWidth(newString);
							if (sw < d.width-5) break;
						}
						if (newString!=null) {
							s = newString;
						}
					}
				}
				super.setText(s);
			}
		}
		super.paint(g);
	}

}
