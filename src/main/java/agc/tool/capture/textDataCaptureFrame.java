/*
 * Assembles the main capture window: a File menu and a data-type menu, a tab pane holding
 * opportunityPanel and a channel selection panel, and start and exit buttons along the bottom. The
 * Windows look and feel is applied first, then initComponent creates every component, and the
 * constructor wires them together. Only the exit button gets a listener here; it ends the program
 * with status 1.
 */
package agc.tool.capture;

import agc.tool.capture2.channelSelectPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * generic class for text data capture <br>
 * --Frame
 */


public class textDataCaptureFrame extends JFrame
{//GEN-BEGIN:variables
    JMenuBar menubar;
	JMenu fileMenu;
	JMenuItem selectDBMenu;
	JMenuItem openSettingMenu;
	JMenuItem saveSettingMenu;
	JMenuItem exitMenu;
	JMenu dataType;
	JMenuItem selectType;
    JTabbedPane tabpane;
	opportunityPanel oP;
	/**
	 * Typed by the single-type import of agc.tool.capture2.channelSelectPanel, which shadows the
	 * same-named class in this package.
	 */
	channelSelectPanel cP;
	JPanel buttonPanel;
    JButton startButton,exitButton;
    //GEN-END:variables

	public void initComponent(){
    
		// Only creates components; the constructor must call this before touching any of the
		// fields, which are null until then.
		menubar		   =new JMenuBar();
		fileMenu	   =new JMenu(PropertyList.fileMenuString);
		selectDBMenu   =new JMenuItem(PropertyList.selectDBMenuString);
		openSettingMenu=new JMenuItem(PropertyList.openFileMenuString);
		saveSettingMenu=new JMenuItem(PropertyList.saveFileMenuString);
		exitMenu	   =new JMenuItem(PropertyList.exitMenuString);
		dataType	   =new JMenu("データ形式");
		selectType	   =new JMenuItem("データ形式の選択");
		//GEN-BEGIN:initComponents
    tabpane = new JTabbedPane();
	oP=new opportunityPanel();
	cP=new channelSelectPanel();
	buttonPanel=new JPanel();
    startButton = new JButton(PropertyList.startButtonTitle);
	exitButton=new JButton(PropertyList.exitButtonTitle);
    //GEN-END:initComponents
	
	}
    
  /**
   * コンストラクタ。
   */
    
  public textDataCaptureFrame() {
   	// Set before the components are built so they are created under the chosen look and feel;
   	// index 3 selects Windows.
   	setLookAndFeel(3);
  	initComponent();
	setSize(500,400);
	setJMenuBar(menubar);

	menubar.add(fileMenu);
	fileMenu.add(openSettingMenu);
	fileMenu.add(saveSettingMenu);
	fileMenu.addSeparator();
	fileMenu.add(selectDBMenu);
	fileMenu.addSeparator();
	fileMenu.add(exitMenu);

	menubar.add(dataType);
	dataType.add(selectType);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabpane,BorderLayout.CENTER);
    
    tabpane.addTab(PropertyList.opportunityTabTitle,oP);
    tabpane.addTab(PropertyList.channelTabTitle,cP);

	buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(startButton);
	buttonPanel.add(exitButton);
	// startButton and the menu items get no listener here.
	exitButton.addActionListener(new buttonAction());

	getContentPane().add(buttonPanel,BorderLayout.SOUTH);
	}

/**
 * Checks the event source, so one instance could serve several buttons.
 */
class buttonAction implements ActionListener {
 public void actionPerformed(ActionEvent e) 
 {
		  if(e.getSource()==exitButton)
          System.exit(1);
  }
}
    
 	/**
 	 * Indexes 0 to 3 pick Metal, Motif, Mac or Windows; any other index changes nothing but still
 	 * refreshes the tree. A failure to load is printed and the current look and feel stays.
 	 */
 	void setLookAndFeel(int lookAndFeelIndex){
       Properties properties = System.getProperties();
       // os.name is set back after the look and feel is loaded: the sockets read it later.
       String osName = System.getProperty("os.name");
           try{
               switch(lookAndFeelIndex){
                   case 0://Metal
                       UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                       break;
                   case 1://Motif
                       UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                       break;
                   case 2://Mac
                       // The Mac and Windows cases overwrite os.name in the system properties
                       // before loading; the finally block restores the saved value even when
                       // loading throws.
                       properties.put("os.name","Mac"); 
                       System.setProperties(properties); 
                       UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel"); 
                       break;
                   case 3://Windows
                       properties.put("os.name","Windows");
                       System.setProperties(properties);
                       UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                       break;
               }
             // Re-applies the UI delegates to this frame and its children, which hold none of this
             // class's components yet since initComponent runs afterwards.
             SwingUtilities.updateComponentTreeUI(this);
           }catch(javax.swing.UnsupportedLookAndFeelException e){
             System.out.println(e);
           }catch(java.lang.ClassNotFoundException e){
             System.out.println(e);
           }catch(java.lang.InstantiationException e){
             System.out.println(e);
           }catch(java.lang.IllegalAccessException e){
             System.out.println(e);
       } finally {
           System.setProperty("os.name", osName);
       } 
    }
	
	public static void main(String[]args){
		new textDataCaptureFrame();
	}


}
