/*
 * Lists the font names the AWT toolkit reports. By default it prints one name per line and exits.
 * With -window it opens a Swing frame that shows, for each font, its name and three sample lines
 * drawn in that font.
 */
package agc.app.tools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;

import std.basic.Cmdline;

/**
 * 現環境におけるフォント（名）リストを出力する。
 *
 */
public class ListFonts {
	
	static boolean windowFlag;
	
	public static void main(String[] argv){
		
		Cmdline cmdline = new Cmdline("agc.prepost.tools.ListFonts", argv);
		windowFlag = cmdline.gb("-window","Show window");
		cmdline.check();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		String[] fonts = toolkit.getFontList();
		// The console mode ends the JVM explicitly once the names are printed.
		if( windowFlag == false ){
			for(int f=0; f<fonts.length; f++) 
				System.out.println(fonts[f]);
			System.exit(0);
			return;
		}
		createGui(fonts);
	}

	/**
	 * The samples cover Japanese characters, digits, operators and brackets, plus both letter
	 * cases, so glyph coverage can be compared across fonts.
	 */
	static String sampleText1 = "日本地図012345678"
		+"9+-*/=[]{}()|.,";
	static String sampleText2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	static String sampleText3 = "abcdefghijklmnopqrstuvwxyz";
	
	/**
	 * @param fonts 表示するフォント名のリスト
	 */
	static void createGui(String fonts[]){
		
        JFrame		w = new JFrame();
        w.getContentPane().setBackground(Color.black);
        w.setTitle("Font List");

		Container c = new Box(BoxLayout.Y_AXIS);
		
		for(int f=0; f<fonts.length; f++){
			JLabel a = new JLabel(fonts[f]);
			a.setForeground(Color.white);
			c.add(a);
			a = new JLabel(sampleText1);
			a.setForeground(Color.white);
			// Each sample is drawn in the listed font at 24 points plain, below a label showing
			// the font's name in the default font.
			a.setFont( new Font(fonts[f], Font.PLAIN, 24));
			c.add(a);
			a = new JLabel(sampleText2);
			a.setForeground(Color.white);
			a.setFont( new Font(fonts[f], Font.PLAIN, 24));
			c.add(a);
			a = new JLabel(sampleText3);
			a.setForeground(Color.white);
			a.setFont( new Font(fonts[f], Font.PLAIN, 24));
			c.add(a);
		}
		
		w.getContentPane().add(c);
		w.pack();
		w.setVisible(true);
	}
}
