/*
 * Applet that shows a TabPanel with five tabs, each a BorderPanel holding one label. Tab 3 starts
 * disabled. A listener reads the panel's numeric action command and swaps which of tabs 3 and 4 is
 * enabled, so after either handled event exactly one of the two is usable.
 */
import brivolor.awt.BorderPanel;
import brivolor.awt.TabPanel;
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TabTest extends Applet {
    TabPanel myPanel;
   public TabTest() {
       myPanel = new TabPanel();
       setBackground(Color.lightGray);

       myPanel.setSize(500, 500);

       Container c;
      // Create each panel and add it to the tabbed pane.
       c = new BorderPanel(3);
       // The pane is registered before its label is added. This works because the label goes into
       // the same container object the tab already holds.
       myPanel.addPane("Tab 1", c);
       c.add(new Label("Panel 1"));

       c = new BorderPanel(3);
       myPanel.addPane("Tab 2", c);
       c.add(new Label("Panel 2"));

       c = new BorderPanel(3);
       myPanel.addPane("Tab 3", c);
       c.add(new Label("Panel 3"));
   
       c = new BorderPanel(3);
       myPanel.addPane("Tab 4", c);
       c.add(new Label("Panel 4"));
   
       c = new BorderPanel(3);
       myPanel.addPane("Tab 5", c);
       c.add(new Label("Panel 5"));

       //ページ3を３パネルと4パネルの切り替わりに使っている
       myPanel.disablePane("Tab 3");
       myPanel.addActionListener(new myActionAdapter());
      // Catch events from the panel
         
       setLayout(new BorderLayout());
   
      // Add TabbedPane to the applet's area.
       add("Center", myPanel);

   }


  class myActionAdapter implements ActionListener {
      public void actionPerformed(ActionEvent ev) {
         // A non-numeric action command throws NumberFormatException here, and the listener does
         // not catch it.
         int toPane = Integer.parseInt(ev.getActionCommand());

	 // Only 4 and 2 are handled: 4 enables Tab 3 and disables Tab 4, 2 does the reverse, and any
	 // other value changes nothing.
	 switch(toPane){
	     case 4:
		myPanel.enablePane("Tab 3");
		myPanel.disablePane("Tab 4");
		break;
	     case 2:
		myPanel.enablePane("Tab 4");
		myPanel.disablePane("Tab 3");
		break;
	    }
      }
   }
}
