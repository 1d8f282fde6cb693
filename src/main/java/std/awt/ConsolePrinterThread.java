/*
 * Draws a byte stream on an AWT component as a character console. run reads one byte at a time.
 * printChar turns control bytes into colour changes or a clear; any other byte it draws at the
 * cursor, logs and advances past, wrapping lines and restarting at the top when the screen is
 * full. Only an exception ends the loop, and the log is then closed.
 */
package std.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * このスレッドは、コンソールのOutputStream出力を
 * 画面上に表示するための処理プログラムです。
 * 入力が途絶えたり例外が発生したりすると終了します。
 *
 * コンソールモニタの色を変更する場合は、
 * Colorインスタンスの各public変数の値を変更して
 * 下さい。
 *
 * (configurable)
 * 文字の表示間隔ミリ秒は printInterval です。
 */
public class ConsolePrinterThread extends Thread {
	public Color foreground = Color.cyan;
	public Color cautionColor = Color.yellow;
	public Color blinkColor = Color.red;
	public Color strongColor = Color.blue;
	public Color noticeColor = Color.orange;

	/**
	 * Pause in milliseconds after each byte, so output appears character by character.
	 */
	public int printInterval = 5;
	
	/**
	 * Takes the value foreground holds when the object is built; a later change to foreground only
	 * shows after a 0x01 byte.
	 */
	protected Color currentColor = foreground;

	protected OutputStream logFile;
	protected InputStream in;
	protected Component screen;
	protected Graphics gc;
	protected Dimension screenSize;
	protected Point cursor = new Point(0, 0);
	protected Dimension charSize;
	protected Point charOffset;

	public ConsolePrinterThread(Component comp, Graphics gc, Dimension currentSize,
								InputStream is) {
		screen = comp;
		setScreen(gc, currentSize);
		in = is;
		
		// Example: max ascent 10, max descent 3 and a 7-pixel '0' give a 7x15 cell, with the text
		// baseline 12 pixels below the row top.
		FontMetrics fm = comp.getGraphics().getFontMetrics();
		charSize = new Dimension(fm.charWidth('0'),
								 fm.getMaxAscent() + fm.getMaxDescent() + 2);
		charOffset = new Point(2, fm.getMaxAscent() + 2);
		
		try {
			// If the log cannot be opened, logFile stays null and printChar skips logging.
			logFile = new FileOutputStream("console.out");
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	public void setScreen(Graphics gc, Dimension size) {
		this.gc = gc;
		screenSize = size;
		this.gc.setColor(foreground);
	}

	// 入力ストリームから1文字ずつ読み込み、
	// それをそのまま表示する。
	public void run() {
		try {
			System.err.println("Thread started.");
			while (true) {
				int ih = in.read();
				printChar(ih);

				// A fresh Graphics is taken for each strip because clipRect only narrows the clip
				// it is given.
				Graphics gt = screen.getGraphics();
				gt.clipRect(lastCursor.x + charOffset.x,
							lastCursor.y - charSize.height * 2 + charOffset.y,
							screenSize.width, charSize.height * 2 + 4);
				screen.paint(gt);
				
				gt = screen.getGraphics();
				gt.clipRect(cursor.x + charOffset.x,
							cursor.y - charSize.height * 2 + charOffset.y,
							screenSize.width, charSize.height * 2 + 4);
				screen.paint(gt);

				Thread.sleep(printInterval);
			}
		} catch (Exception e) {
			// 読み込みが終わったらログを閉じて終了する
		}
		try {
			if (logFile != null) {
				logFile.close();
			}
		} catch (IOException ee) {
			System.err.println(ee);
		}
	}

	private int lastCh;
	private Point lastCursor = new Point(0, 0);
	private void printChar(int ch) {
		// Codes 0x01 to 0x06 are the bytes ConsoleStream prints; they change colour or clear, and
		// are neither drawn nor logged.
		switch (ch) {
		  case 0x01:
			currentColor = foreground;
			break;
		  case 0x02:
			clearScreen();
			break;
		  case 0x03:
			currentColor = cautionColor;
			break;
		  case 0x04:
			currentColor = blinkColor;
		    break;
		  case 0x05:
			currentColor = strongColor;
			break;
		  case 0x06:
			currentColor = noticeColor;
			break;
		  default: {
			clearCursor();

			switch (ch) {
			  case '\n':
				nextLine();
				break;
			  default: {
				  gc.setColor(currentColor);
				  gc.drawString(String.valueOf((char)ch),
								cursor.x + charOffset.x,
								cursor.y + charOffset.y);

				  lastCh = ch;
				  lastCursor = new Point(cursor.x, cursor.y);

				  nextColumn();
			  }
			  break;
			}

			try {
				if (logFile != null) {
					logFile.write(ch);
				}
			} catch (IOException e) {
				throw new RuntimeException("IO");
			}
		  }
		}
	}

	/**
	 * With the 15-pixel cell above, the block spans cursor.y+2 to cursor.y+15, under the glyph
	 * drawn at baseline cursor.y+12.
	 */
	private void drawCursor(Graphics gc) {
		gc.fillRect(cursor.x + charOffset.x,
					cursor.y - charSize.height + charOffset.y + 5,
					charSize.width, charSize.height - 2);
	}

	private void clearCursor() {
		gc.clearRect(cursor.x + charOffset.x,
					 cursor.y - charSize.height + charOffset.y + 5,
					 charSize.width, charSize.height - 2);
	}

	private void nextLine() {
		cursor.x = 0;
		cursor.y += charSize.height;
		// Past the bottom, the screen is cleared and output restarts at the top row instead of
		// scrolling.
		if (cursor.y > screenSize.height) {
			clearScreen();
			cursor.y = 0;
		}
		drawCursor(gc);
	}

	private void nextColumn() {
		cursor.x += charSize.width;
		// With a 500-wide screen and 7-wide cells, x = 490 still fits and x = 497 wraps, giving 71
		// columns.
		if (cursor.x > screenSize.width - charSize.width) {
			nextLine();
		}
		drawCursor(gc);
	}

	private void clearScreen() {
		gc.clearRect(0, 0, screenSize.width, screenSize.height);
		drawCursor(gc);
	}
}
