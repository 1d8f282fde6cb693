/*
 * Shows a small centred frame with a fixed waiting message from a background thread. openDialog
 * starts the thread, which makes the frame visible and then checks every 500 ms whether
 * closeDialog has set the flag. When it has, the thread hides the frame and ends its loop by
 * clearing timer. Calling openDialog again replaces timer, which also stops any earlier thread's
 * loop.
 */
package agc.pleasure.gui;

import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class waitingMessageDialog extends JFrame implements Runnable {

	Thread timer;
		
	int wid = 300;
	int hei = 100;

	public waitingMessageDialog(){		
		setSize(wid, hei);
		getContentPane().add(new JLabel("Waite please!", JLabel.CENTER));

		setResizable(false);
		
	}
	
	public void openDialog(){

		closeFlag = false;
		timer = new Thread(this);
		timer.start();
		
	}
	
	boolean closeFlag = false;	
	
	public void closeDialog(){		
		closeFlag = true;		
	}
	
	public void run() {
		while(Thread.currentThread() == timer){
		
			if(isVisible() == false){
				
		        double width = Toolkit.getDefaultToolkit().getScreenSize().width;
		        double height = Toolkit.getDefaultToolkit().getScreenSize().height;

				double xPos = (width - wid) * 0.5;
				double yPos = (height - hei) * 0.5;
				
				setLocation((int)xPos, (int)yPos);
				
				setVisible(true);
				
			}
			
			try{
		        Thread.sleep(500);
		        System.out.println("500msec");

		        if(closeFlag == true){
		        	setVisible(false);
		        	timer = null;
		        }
		      }
			catch ( InterruptedException e ) {
		        System.out.println("InterruptedException occured in Thread Timer.");
		      }
			Thread.yield();
		}		
	}
}
