/*
 * Shows a single AWT list, public so callers can fill it, in a 400 by 350 window disposed on
 * close.
 */
package agc.pleasure.Event;

import java.awt.BorderLayout;
import java.awt.List;

import javax.swing.JFrame;

public class EventList extends JFrame {

  public List commentList = new List();

  public EventList() {   
         
    getContentPane().add(commentList, BorderLayout.CENTER);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(400,350);
  }
  
}
