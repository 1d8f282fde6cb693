package std.awt;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * コンソール向けに特殊文字を用いることができるようにし,
 * テキスト属性指示操作を可能にした，PrintStream です．
 */
public class ConsoleStream extends PrintStream {
	
	boolean specialEnabled;

	public ConsoleStream(OutputStream ps, boolean specialEnabled) {
		super(ps);
		this.specialEnabled = specialEnabled;
	}

	public ConsoleStream(OutputStream ps) {
		this(ps, false);
	}

	/**
	 * 画面全体をクリアする
	 */
	public void clear() {
		if (specialEnabled) {
			print("\u0002");
		}
	}

	/**
	 * カーソルを移動する.
	 */
	public void locate() {
	}

	/**
	 * 文字属性をリセットする.
	 */
	public void resetAttribute() {
		if (specialEnabled) {
			print("\u0001");
		}
	}

	/**
	 * 注意を表す文字色にする
	 */
	public void caution() {
		if (specialEnabled) {
			print("\u0003");
		}
	}

	/**
	 * 点滅を表す文字色にする
	 */
	public void blink() {
		if (specialEnabled) {
			print("\u0004");
		}
	}

	/**
	 * 重要を表す文字色にする
	 */
	public void strong() {
		if (specialEnabled) {
			print("\u0005");
		}
	}

	/**
	 * 特別を表す文字色にする
	 */
	public void notice() {
		if (specialEnabled) {
			print("\u0006");
		}
	}

	/**
	 * 自動スクロールするかどうか指定する.
	 */
	public void setScroll(boolean isScroll) {
	}
}
