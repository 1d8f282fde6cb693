/*
 * A simple paint panel: AWT choices pick a tool and a colour, a mouse press and release mark the
 * two ends of a line, rectangle or oval, and dragging draws freehand strokes straight onto the
 * panel. mousePressed and mouseReleased store the endpoints, and paint draws one shape from them.
 * update is overridden to call paint without clearing, so earlier shapes stay on the panel until
 * Clear wipes it.
 */
package agc.pleasure.gui.selector;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * 図形を描画する、ツール（選択肢）を指定するタイプの描画アプリケーションのテンプレート
 */
public class Draw extends Panel
implements MouseListener, MouseMotionListener
, ActionListener, ItemListener {

	Button clrButton; // クリアボタン
	Choice toolChoice; // 「線」「四角」「丸」「不定」の４つから選択
	Choice colorChoice; // 色の選択
	int doX, doY; // 押された（ドラッグ開始）時のx,y座標
	int upX, upY; // 離された時の座標
	/**
	 * These codes rely on the choice items being added in the same order in the constructor, and
	 * color also indexes the colors array.
	 */
	int tool = 0; // 直線：0，四角形：1，丸：2，フリーハンド：3
	int color = 0; // 線の色：黒=0，赤=1，緑=2，青=3
	Color colors[] = { Color.black, Color.red, Color.green, Color.blue };

	/**
	 * コンストラクタ
	 */
	Draw() {
		String tools[] = { "Line", "Rect", "Oval", "Draw" };
		String ca[] = { "black", "red", "green", "blue" };
		clrButton = new Button("Clear");
		toolChoice = new Choice();
		colorChoice = new Choice();
		for (int i = 0; i <= 3; ++i) {
			toolChoice.addItem(tools[i]);
			colorChoice.addItem(ca[i]);
		}
		add(clrButton);
		add(toolChoice);
		add(new Label("Tools"));
		add(colorChoice);
		add(new Label("Color"));

		addMouseListener(this);
		addMouseMotionListener(this);
		clrButton.addActionListener(this);
		toolChoice.addItemListener(this);
		colorChoice.addItemListener(this);

		// Drawエリアの背景色の設定
		setBackground(new Color(255, 255, 192));

	}

	/**
	 * Clearボタンの処理
	 */
	public void actionPerformed(ActionEvent e) {
		Graphics g = getGraphics();
		// Clearing goes through getGraphics, so it removes only what is on screen. The stored
		// endpoints remain, and paint draws the last shape again on the next repaint.
		if (e.getSource() == clrButton) {
			g.clearRect(0, 0, getSize().width, getSize().height);
		}
	}

	/**
	 * ツールと色の選択の処理
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == toolChoice)
			tool = toolChoice.getSelectedIndex();
		else if (e.getSource()==colorChoice)
			color = colorChoice.getSelectedIndex();
	}

	public static void main(String s[]) {
		JFrame f = new JFrame();
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

        // 表示サイズ：全体の1/3
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a frame that is one third of the screen in each dimension, e.g. a 1920x1080
        // screen gives 640x360 at (640, 360).
        f.setBounds(screenSize.width /2 - (screenSize.width/3)/2, screenSize.height/2 - (screenSize.height/3)/2
   					, screenSize.width/3, screenSize.height/3);

		Draw draw = new Draw();
		f.getContentPane().add(draw);
		f.setVisible(true);
	}

	/// 以下 mouse のイベント処理
	
	/** クリックされた時の処理 */
	public void mouseClicked(MouseEvent e) {}

	/** マウスのボタンが押されたままドラッグされた時の処理 */
	public void mouseDragged(MouseEvent e) {
		Graphics g = getGraphics();
		if (tool == 3) { // Drawの場合
			g.setColor(colors[color]);
			// Each drag event draws a segment from the previous point and then moves the start
			// point, so the stroke is a chain of short lines beginning at the press position.
			g.drawLine(doX, doY, e.getX(), e.getY());
			doX = e.getX();
			doY = e.getY();
		}
	}

	/** マウスが入ってきた時の処理 */
	public void mouseEntered(MouseEvent e) {}

	/** マウスが出て行った時の処理 */
	public void mouseExited(MouseEvent e) {}

	/** マウスが移動した時の処理（ボタンを押さずに移動） */
	public void mouseMoved(MouseEvent e) {}

	/** マウスのボタンが押された時の処理 */
	public void mousePressed(MouseEvent e) {
		doX = e.getX();
		doY = e.getY();
		upX = 0;
		upY = 0;
	}

	/** マウスのボタンが離された時の処理 */
	public void mouseReleased(MouseEvent e) {
		upX = e.getX();
		upY = e.getY();
		repaint();
	}

	public void paint(Graphics g) {
		// doX,doYからupX,upYまでのGraphicの設定（描画）
		int x = Math.min(doX, upX);
		int y = Math.min(doY, upY);
		g.setColor(colors[color]);

		// Freehand (tool 3) has no case here because its strokes are drawn while dragging.
		switch (tool) {
		case 0: // lineの場合
			g.drawLine(doX, doY, upX, upY);
			break;
		case 1: // rectangleの場合
			g.drawRect(x, y, Math.abs(upX - doX),
					Math.abs(upY - doY));
			break;
		case 2: // ovalの場合
			g.drawOval(x, y, Math.abs(upX - doX), Math.abs(upY - doY));
			break;
		}
	}
	
	/**
	 * update というか、repaintメソッドの中でコールされるメソッド
	 */
	public void update(Graphics g) {
		// Calling paint directly skips the background clear, so previous drawings remain when
		// repaint runs after each release.
		paint(g);
	}
}
