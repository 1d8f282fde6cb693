/*
 * Label that keeps its full text apart from what it draws. When the text does not fit, it paints a
 * shortened version with "..." in the middle, and it can size its preferred width from a column
 * count.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

public class BaseLabel extends Label implements TextDocument {
    int columns;
    String labelString;

    public BaseLabel() {
	super();
    }

    /**
     * Right-aligned and empty; labelString stays null until setText, so getText returns null
     * before then.
     */
    public BaseLabel(int columns) {
	super("",Label.RIGHT);
	this.columns = columns;
    }
    public BaseLabel(String string) {
	super(string);
	labelString = string;
    }

    public BaseLabel(String string,int alignment) {
	super(string,alignment);
	labelString = string;
    }

    /**
     *  columns が指定されていれば、columns から
     *  preferredSize の幅を決める。
     */
    public Dimension getPreferredSize () {
	Dimension dimension = super.getPreferredSize ();
	if (columns < 1 ) { 
	    return dimension;
	}
	// 表示後は getGraphics ( ) でフォントの幅が得られる。
	Graphics g = getGraphics();  
	if (g != null) {
	    FontMetrics fontMetrics = g.getFontMetrics ();
	    // Glyph width comes from "Abcde" with integer division before scaling: a width of 37 gives
	    // 7, and 10 columns then give 70 pixels; the height is kept.
	    dimension.width = (int)
		((fontMetrics.stringWidth("Abcde")/5)*(double)columns);
	} else {
	    // 1 文字 15 ピクセルとみなす
	    dimension.width = 15*columns;
	}
	return dimension;
    }

    /**
     * labelString 内容をセットする。<br>
     */
    public void setText (String s) {
	labelString = s;
	super.setText(s);
    }

    /**
     * setText で与えた文字列を返す。<br>
     * 表示上の省略された文字列ではない。
     */
    public String getText() {
	return labelString;
    }

    /**
     * テキストの幅がこのコンポーネントの幅に収まらなければ、
     * 中央から順次 "..." に置き換えた文字列で、
     * スクリーン上の文字をそれだけ短くする。
     * 実文字コンテント自体は変わらない、スクリーンだけ変わる。<br>
     */
    public void paint (Graphics g) {
	Dimension size = getSize ();
	FontMetrics fontMetrics  = g.getFontMetrics ();
	String s = labelString;
	if (fontMetrics != null && s != null) {
	    // ボーダー 5 を考慮する
	    if (fontMetrics.stringWidth(s) > size.width - 5) {
		int n = s.length();
		if (n >= 3) {
		    String r, r1, r2;
		    r = null;
		    // m marks the middle, and each pass drops one more character, alternating right then
		    // left: "abcdefgh" tries "abc...efgh", "abc...fgh", "ab...fgh", down to "a...h",
		    // keeping the last try if none fits.
		    int m = (n+1)/2;
		    for (int i=0; i<n-2; i++) {
			int j = i/2;
			int k = (i+1)/2;
			r1 = s.substring(0, m-1-j);
			r2 = s.substring(m+k);
			r = r1 + "..." + r2;
			int w = fontMetrics.stringWidth(r);
			if (w < size.width - 5) break;
		    }
		    if (r != null) s = r;
		}
	    }
	    // super.setText changes only the drawn text, so labelString stays whole for getText.
	    super.setText(s);
	}
	super.paint (g);
    }

}
