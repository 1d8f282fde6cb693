/*
 * An abstract Java 3D mouse behavior that also wakes on key presses and releases, leaving the
 * event handling to subclasses.
 */
package agc.j3d.viewer;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;

/**
 * abstract class. support Mouse&Key operation.
 */
public abstract class MouseKeyBehavior extends MouseBehavior {

		public MouseKeyBehavior( TransformGroup transformGroup ){super(transformGroup);}
		public MouseKeyBehavior(){ super(0); }
		public MouseKeyBehavior( int flags ){ super(flags); 	}
		/**
		 * Java 3D calls this when the behavior goes live. Any one of the five events wakes it, and
		 * it arms only the first wakeup, so subclasses re-arm with mouseCriterion after handling.
		 */
		public void initialize()
		{
			// create criterions
			mouseEvents = new WakeupCriterion[5];
			mouseEvents[0] = new WakeupOnAWTEvent( MouseEvent.MOUSE_DRAGGED );
			mouseEvents[1] = new WakeupOnAWTEvent( MouseEvent.MOUSE_PRESSED );
			mouseEvents[2] = new WakeupOnAWTEvent( MouseEvent.MOUSE_RELEASED );
			mouseEvents[3] = new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED );
			mouseEvents[4] = new WakeupOnAWTEvent( KeyEvent.KEY_RELEASED );
			mouseCriterion = new WakeupOr( mouseEvents );

			wakeupOn( mouseCriterion );
			x = 0; y = 0;  x_last = 0; y_last = 0;
		}

}
