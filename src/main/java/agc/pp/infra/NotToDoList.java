package agc.pp.infra;

import javax.swing.JList;

/*  Unimplemented status list */

public class NotToDoList extends JList {
	
}
