/*
 * A dialog that answers the window-close event by hiding itself and consuming the event, so the
 * same instance can be shown again; other events go to Dialog.
 */
package std.awt;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

/**
 * ユーザ操作でウィンドウが close できるようにしたダイアログ
 */
public class CoolDialog extends Dialog {
	private Frame frame;
	
	public CoolDialog(Frame parent, boolean modal) {
		super(parent, modal);
		frame = parent;
	}
	
	public CoolDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		frame = parent;
	}
	
	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			this.hide();
			return true;
		} else {
			return super.handleEvent(e);
		}
	}
}
