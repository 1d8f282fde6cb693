/*
 * Forwards each action event from the first toggle button to the handler on the UserLogin form
 * given at construction.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserLogin_jToggleButton1_actionAdapter implements ActionListener{
	  UserLogin adaptee;
	  UserLogin_jToggleButton1_actionAdapter(UserLogin adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jToggleButton1_actionPerformed(e);
	  }
	}
