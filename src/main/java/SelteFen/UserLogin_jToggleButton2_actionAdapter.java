/*
 * Forwards each action event from the second toggle button to the handler on the UserLogin form
 * given at construction.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserLogin_jToggleButton2_actionAdapter implements ActionListener{
	  UserLogin adaptee;
	  UserLogin_jToggleButton2_actionAdapter(UserLogin adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jToggleButton2_actionPerformed(e);
	  }
	}
