package agc.gui.compo;

import agc.app.util.SysVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import std.basic.Msg;

/**
 * 起動用ウィンドウ．
 * <br>起動ウィンドウ（スプラッシュ画面）を表示する．
 * <p>
 * <code>OpeningWindow</code> クラスは，画像を指定する <code>InputStream</code> または
 * ラベルを表す文字列，
 * 両者を表す引数とフレームをとり，ウィンドウを生成する
 * （ここでいう「フレーム」とは，クラス <code>Frame</code> のインスタンスである）．
 * 文字列も画像も表せず，模様のみ表示することもできる．
 *
 * @see Frame
 */
public class OpeningWindow extends Window {
    static final int TOP_OFFSET = 0;
    /**
     * Horizontal step in pixels between stripe lines; a 540-pixel-wide window gets 108 steps, each
     * drawing two crossing lines.
     */
    static final int VER_OFFSET = 5;

    // 起動画像
    Image image;
    // 縞模様
    boolean drawPattern = false;
    Color patternColor = Color.blue;
    // 画像ラベル
    Color foreground = Color.cyan; // 前景
    String labelString;             // アプリケーションの名称
    Font labelFont = new Font("Serif",Font.ITALIC,36); // アプリケーション名のフォント
    // コピーライト文字列とフォント
    String copyRightString = "COPYRIGHT EXAMPLE CORPORATION";
    Font copyRightFont = new Font("SansSerif",Font.PLAIN,18);

    Font ufcVerFont = new Font("SansSerif",Font.PLAIN,10);
    boolean ufcVersion = true;


    /**
     * バナーウィンドウを縞模様と美観ラベルで生成する．
     * @param label 美観ラベル
     * @param f 通常存在する <code>Frame</code>
     */
    public OpeningWindow(String label,Frame f) {
	super(f);
	labelString = label;     // ラベル
	drawPattern = true;
	setBackground(Color.black);
	// Makes the window visible at a fixed 540x340 size before the constructor returns.
	showAdjusted(540,340);
    }

    /**
     * バナーウィンドウを起動画像のみで生成する．
     * @param is 画像をデコードする入力ストリーム
     * @param f 通常存在する <code>Frame</code>
     */
    public OpeningWindow(InputStream is,Frame f) {
	this(is,null,f); // ラベルなし
    }

    /**
     * アプリケーションラベル付バナーウィンドウを生成する．
     * <br>引数の <code>InputStream</code> から画像データを読み込み，画像を生成する．
     * 読み込みに失敗した場合は，ウィンドウを表示しない．
     *
     * @param urlIs URLからのInputStream
     * @param label アプリケーションラベル
     * @param f 表示ウィンドウ
     */
    public OpeningWindow(InputStream urlIs, String label, Frame f) {
	super(f);
	labelString = label; // ラベル

	setBackground(Color.black);

	// 入力ストリームの内容をバイト配列に読み込む
	BufferedInputStream bin = new BufferedInputStream(urlIs);
	ByteArrayOutputStream bos =  new ByteArrayOutputStream(1024);
	byte[] ba = null;
	try {
	    int count;
	    byte[] buf = new byte[1024];
	    while ((count = bin.read(buf)) > 0) {
		bos.write(buf,0,count);
	    }
	    // Closing the buffered wrapper also closes the caller's stream; on an IOException this
	    // line is not reached and ba stays null.
	    bin.close();
	    bos.flush();
	    ba = bos.toByteArray();
	} catch(IOException ex) { ex.printStackTrace(Msg.out);}
	// Both early returns leave image null and skip showAdjusted, so the window is never shown.
	if (ba == null) {
	    System.err.println("Resource io error!"); return;
	}
	if (ba.length == 0) {
	    System.err.println("Resource zero length!"); return;
	}

	// バイト配列から画像を生成
	image = Toolkit.getDefaultToolkit().createImage(ba);

	// サイズの決定．imageができていること．
	int w = image.getWidth(this), h = image.getHeight(this);
	// The toolkit loads the image asynchronously, so width or height can still be -1 here; the
	// window then falls back to 512x340, and paint centres whatever size the image has once
	// loaded.
	if (w < 1 || h < 1) {
	    w = 512; h = 340;
	}
	showAdjusted(w,h);
    }

    /**
     * ウィンドウの位置と大きさを調整して表示する．
     * @param w ウィンドウ幅
     * @param h ウィンドウ高さ
     */
    public void showAdjusted(int w,int h) {
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the window: on a 1920x1080 screen a 540x340 window gets its corner at (690, 370).
	setBounds(d.width/2-w/2,d.height/2-h/2,w,h); // バナーウィンドウを画面の中央に
	setVisible(true);
    }

    /**
     * オーバーライドする．
     * @param g renderer
     */
    public void paint(Graphics g) {
	// ウィンドウサイズの決定
	Dimension d = getSize(); // バナーウィンドウサイズ

	// 美観ラベル
	drawLabel(g,d);

	if (image != null) {
	    int w = image.getWidth(this), h = image.getHeight(this);
	    g.drawImage(image,
			d.width/2-w/2,d.height/2-h/2+TOP_OFFSET,this); // バナーの中心に表示
	}

	if (drawPattern) {
	    g.setColor(patternColor);
	    // 線描
	    for (int i = 0; i < d.width; i += VER_OFFSET) {
		g.drawLine(d.width-i,0,0,d.height);
		g.drawLine(i,d.height,d.width,0);
	    }
	}
	// 美観ラベル
	drawLabel(g,d);
    }

    void drawLabel(Graphics g,Dimension d) {
	if (labelString != null) {
	    // 美観ラベル
	    g.setFont(labelFont);
	    FontMetrics fm = g.getFontMetrics();
	    int ww = fm.stringWidth(labelString);
	    int lx = d.width/2-ww/2;
	    // Adding half the ascent to the middle places the baseline so the letters sit roughly
	    // centred vertically.
	    int ly = d.height/2+fm.getAscent()/2;
	    g.setColor(foreground);
	    g.drawString(labelString,lx,ly);

	    // copyright
	    g.setFont(copyRightFont);
	    fm = g.getFontMetrics();
	    ww = fm.stringWidth(copyRightString);
	    int cr_x = d.width/2-ww/2;
	    int cr_y = d.height-10-fm.getAscent();
	    g.setColor(foreground);
	    g.drawString(copyRightString,cr_x,cr_y);
	}
	if (ufcVersion) drawUFCVersion(g,d);
    }

    void drawUFCVersion(Graphics g,Dimension d) {
	String ufcver = SysVersion.getUFCVersion();
	if (ufcver != null) {
	    g.setFont(ufcVerFont);
	    FontMetrics fm = g.getFontMetrics();
	    int ww = fm.stringWidth(ufcver);
	    int ufcVersionX = d.width-ww-15;
	    int ufcVersionY = fm.getAscent()+5+TOP_OFFSET;
	    g.setColor(foreground);
	    g.drawString(ufcver,ufcVersionX,ufcVersionY);
	}
    }

    /**
     * オーバーライドする．<code>update</code>は<code>paint</code>のエイリアス．
     */
    public void update(Graphics g) {
	// Calling paint directly skips the default background fill before painting.
	paint(g);
    }
    
}
