/*
 * A modal dialog titled Error Report that shows the given text in a multi-line label above a CLOSE
 * button; the button hides and disposes it.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;

/**
 * 些細な，あるいは軽度の障害を表示する警告ダイアログです．
 * コマンド入力などで「引数の数が合わない」といったトラブル
 * の際の，報告に利用します．
 */
public class ErrorDialog extends CoolDialog {
	private FrameBox mainFrame;
	private ButtonBar buttonBar;
	private PushButton button;
	private MultiLabel label;

	public ErrorDialog(Frame f, String s) {
		super(f, "Error Report", true);

		mainFrame = new FrameBox(3, true);
		mainFrame.innerMargin = new Insets(20, 10, 10, 10);
		label = new MultiLabel(s);
		buttonBar = new ButtonBar();
		button = new PushButton("CLOSE");
		buttonBar.add(button);
		
		mainFrame.setLayout(new BorderLayout(20,20));
		mainFrame.add("Center", label);
		mainFrame.add("South", buttonBar);

		this.add("Center", mainFrame);
		this.pack();
		this.setResizable(false);
	}
	
	// とりあえず閉じるだけ...
	public boolean action(Event e, Object arg) {
		if (e.target == button) {
			this.hide();
			// Dispose releases the window's resources; closing from the title bar goes through
			// CoolDialog and only hides it.
			this.dispose();
			return true;
		} else {
			return false;
		}
	}
}
