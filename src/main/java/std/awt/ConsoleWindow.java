/*
 * Builds a frame with a ConsoleBox filling its centre and hands out that box's ConsoleStream; main
 * opens a 500x300 window and prints three lines through it.
 */
package std.awt;

import java.awt.Color;
import java.awt.Frame;
import java.io.PrintStream;

/**
 * コンソール画面に利用するウィンドウフレームを作成して
 * ConsoleBox オブジェクトを乗せ、更にデモ的コンソール
 * 機能を搭載するウィンドウフレームです。
 */
public class ConsoleWindow extends Frame {
	/**
	 * Read once in the constructor, so changing them afterwards does not recolour the frame.
	 */
	public Color foreground = Color.cyan;
	public Color background = Color.black;

	private ConsoleBox consoleBox;

	public ConsoleWindow(String title) {
		super(title);

		setForeground(foreground);
		setBackground(background);

		consoleBox = new ConsoleBox();
		add("Center", consoleBox);
	}

	public ConsoleStream getConsoleStream() {
		return consoleBox.getConsoleStream();
	}

/////////////////////
// test bench
	public static void main(String[] args) {
		ConsoleWindow cw = new ConsoleWindow("Console");
		cw.resize(500, 300);
		cw.show();
		cw.move(200, 0);
		
		PrintStream out = cw.getConsoleStream();
		out.println("THE FOLLOWING INFORMATION IS CLASSIFIED");
		out.println("TOP SECRET!");
		out.println("CLEARANCE AUTHORIZATION LEVEL 6.");
	}
}
