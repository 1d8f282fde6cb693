/*
 * Opens a window with one tab holding a ReportPropPanel sized to 45% by 40% of the screen, and
 * ends the JVM when the window closes. main calls setup, which forwards to the panel's setup,
 * before showing the window so that the dates and listeners are ready.
 */
package agc.pleasure.report;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ReportTabFrame extends JFrame {

  ReportPropPanel rpp;
  
  public ReportTabFrame() {
  
    super();

    JTabbedPane tab;
    
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    
    Dimension d = new Dimension((int)(sd.width * 0.45),
                                (int)(sd.height * 0.4));

    tab = new JTabbedPane();        
    
    rpp = new ReportPropPanel(d);
    rpp.setInsets(5,1,5,1);

    tab.addTab("property", rpp);
    
    getContentPane().add(tab);
    
    setSize(d); 
      
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

  }
  
  public static void main(String argv[]) {

    ReportTabFrame f = new ReportTabFrame();

    f.setup();
   
    f.setVisible(true);

  }
  
  public void setup() {
  
    rpp.setup();
  
  }

}
