/*
 * Opens a 100x100 window and prints every mouse click, press, release and drag to standard output,
 * each followed by whether Alt, Shift, Control and Meta were held. One nested listener class
 * serves both kinds of mouse event, and the window registers a separate instance of it for button
 * events and for motion events.
 */
package agc.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

public class EventTester extends JFrame {
	static class Mouse extends MouseAdapter implements MouseMotionListener{
		private final EventTester owner;
		Mouse(EventTester owner){this.owner=owner;}
		public void mouseClicked(MouseEvent e){
			System.out.println(e);
			System.out.println("isAltDown()="+e.isAltDown());
			System.out.println("isShiftDown()="+e.isShiftDown());
			System.out.println("isControlDown()="+e.isControlDown());
			System.out.println("isMetaDown()="+e.isMetaDown());
		}
		public void mouseDragged(MouseEvent e){
			System.out.println(e);
			System.out.println("isAltDown()="+e.isAltDown());
			System.out.println("isShiftDown()="+e.isShiftDown());
			System.out.println("isControlDown()="+e.isControlDown());
			System.out.println("isMetaDown()="+e.isMetaDown());
		}
		/**
		 * Left empty so that plain pointer movement prints nothing and only drags, which arrive
		 * through mouseDragged, produce output.
		 */
		public void mouseMoved(MouseEvent e){}
		public void mousePressed(MouseEvent e){
			System.out.println(e);
			System.out.println("isAltDown()="+e.isAltDown());
			System.out.println("isShiftDown()="+e.isShiftDown());
			System.out.println("isControlDown()="+e.isControlDown());
			System.out.println("isMetaDown()="+e.isMetaDown());
		}
		public void mouseReleased(MouseEvent e){
			System.out.println(e);
			System.out.println("isAltDown()="+e.isAltDown());
			System.out.println("isShiftDown()="+e.isShiftDown());
			System.out.println("isControlDown()="+e.isControlDown());
			System.out.println("isMetaDown()="+e.isMetaDown());
		}
	}
	public EventTester(){
		setSize(100,100);
		// This instance gets only the button callbacks; enter and exit fall through to the empty
		// MouseAdapter defaults.
		this.addMouseListener(new Mouse(this));
		// This second instance is registered only for motion, so it receives just drag and move
		// callbacks.
		this.addMouseMotionListener(new Mouse(this));
	}
	public static void main(String[] argv){
		EventTester et = new EventTester();
		et.setVisible(true);
	}
}
