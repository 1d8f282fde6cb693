/*
 * A black panel holding one LabelLamp that, while active, blinks on and off on a background
 * Activator thread. activationInterval gives the milliseconds spent in each phase. setActive
 * starts a new thread when none is running and only sets a flag to stop it.
 */
package std.awt;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/** LabelLamp + Activator
  */
public class LampIndicator extends Panel {
	public int		activationInterval = 500;
	LabelLamp	lamp;
	Label			title;
	Activator	activationThread;
	
	public LampIndicator( String label  ) {
		this( label, Color.red );
	}
	
	public LampIndicator( String label, Color cc  ) {
		lamp = new LabelLamp( label, cc );
		setBackground( Color.black );
		setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		super.add( lamp );
	}

	void setState( boolean state ) {
		lamp.setState( state );
	}

	public boolean isActive() {
		return activationThread != null && activationThread.isAlive();
	}

	public void setActive( boolean active ) {
		if( active ) {
			// A new thread is started only if none is running, so repeated activation never runs
			// two blinkers at once.
			if( activationThread==null || !activationThread.isAlive() ) {
				activationThread = new Activator( this );
				activationThread.setPriority( Thread.MAX_PRIORITY );
				activationThread.start();
			}
		} else {
			if( activationThread != null ) {
				// Stopping only sets the flag. The thread stops at its next check, after up to one
				// full on/off cycle. isActive can stay true until then.
				activationThread.stopRequest = true;
			}
		}
	}
	
	/** Blinks the lamp of the indicator until a stop is requested.
	  */
	static class Activator extends Thread {
		boolean stopRequest;
		private final LampIndicator	indicator;
		
		Activator( LampIndicator indicator ) {
			this.indicator = indicator;
		}
		
		/**
		 * The flag is checked only at the start of each cycle, and every full cycle ends with the
		 * lamp off. An interrupt is printed and the loop carries on.
		 */
		public void run() {
			while( true ) {
				try {
					if( stopRequest )	return;
					
					sleep( indicator.activationInterval );
					indicator.setState( true );
					sleep( indicator.activationInterval );
					indicator.setState( false );
				} catch( InterruptedException e ) {
					System.err.println( e );
				}
			}
		}
	}
	
	/**
	 * Shows a green test indicator in a frame and starts it blinking.
	 */
	public static void main( String[] args ) {
		Frame frame = new Frame();
		LampIndicator indicator = new LampIndicator( "Test", Color.green );
		frame.add( indicator );
		frame.show();
		indicator.setActive( true );
	}

}
