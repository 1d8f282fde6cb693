package agc.util.capture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class buttonAction implements ActionListener {
 public void actionPerformed(ActionEvent e) 
 {
		  // Any click on the exit button ends the whole JVM with status 1, not only this frame.
		  if(e.getSource()==exitButton)
          System.exit(1);
  }
}
