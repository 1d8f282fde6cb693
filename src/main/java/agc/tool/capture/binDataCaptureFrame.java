/*
 * Builds the main Swing window. The constructor first creates both property classes, whose static
 * fields supply the menu, tab and button labels. It then selects the Windows look and feel,
 * creates the components in initComponent, and lays out the menu bar, title label, tabbed pane
 * with the opportunity and channel panels, and button row. As its last step it hands the frame to
 * AccessManager.setup. Only the version menu item gets a listener here; it opens one VersionInfo
 * dialog, created once and reused, centred over the frame.
 */
package agc.tool.capture;

import agc.tool.capture2.channelSelectPanel;
import agc.pleasure.TrendGraph.VersionInfo;
import agc.pleasure.passwd.AccessManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
メインフレーム
バージョン情報 VersionInfo
*/
public class binDataCaptureFrame extends JFrame{

	/**
	 * HTML text with <p> breaks, passed to the version dialog each time it opens.
	 */
	public String VersionString = "<html>Pleasure Version4.3.010"+"<p>"+" Copyright (C) 2010"+"<p>"+"Example Works Co.,Ltd.";

	



	public JMenuBar		menubar;

	public JMenu		fileMenu;
	public JMenuItem	selectDBMenu;
	public JMenuItem	openSettingMenu;
	public JMenuItem	saveSettingMenu;
	public JMenu  		importMenu;
	public JMenuItem	csvImportMenu;
	public JMenuItem	exitMenu;
	public JMenu		infoMenu;
	public JMenuItem	versionMenu;
	public JMenuItem	dbInfoMenu;

	public JTabbedPane tabpane;
	public	opportunityPanel oP;
	public	channelSelectPanel cP;
	public	JPanel buttonPanel;
	public	JButton startButton;
	public	JButton exitButton;

	public	JLabel	titleLabel;


	/**
	 * Assigned only at the end of the constructor, after the frame is fully laid out.
	 */
	AccessManager	manager;

	
	/**
	 * Only creates objects and adds nothing to a container, so it must run before the
	 * constructor's layout code and after the PropertyList classes are created, since it reads
	 * their label fields.
	 */
	public void initComponent(){


		titleLabel	=	 new JLabel("",SwingConstants.CENTER);

		ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
        if (icon != null) {
            	setIconImage(icon.getImage());
        }


		menubar = new JMenuBar();

    	fileMenu = new JMenu(PropertyList.fileMenuString);
		selectDBMenu = new JMenuItem(PropertyList.selectDBMenuString);
		openSettingMenu = new JMenuItem(PropertyList.openFileMenuString);
		saveSettingMenu = new JMenuItem(PropertyList.saveFileMenuString);
		importMenu = new JMenu(PropertyList.importMenuString);
		csvImportMenu = new JMenuItem(PropertyList.csvImportMenuString);
		exitMenu = new JMenuItem(PropertyList.exitMenuString);

    	// The info menu labels come from the TrendGraph PropertyList, not the one in this package.
    	infoMenu = new JMenu(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
		versionMenu = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
		dbInfoMenu = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.dbinfoMenuItemString);
         	
		tabpane = new JTabbedPane();
		oP		= new	opportunityPanel();
		cP		= new	channelSelectPanel();

		buttonPanel = new JPanel();
		startButton	= new JButton(PropertyList.startButtonTitle);
		exitButton	= new JButton(PropertyList.exitButtonTitle);

	}





	/**
	 * Order matters here: the PropertyList objects are created before initComponent reads their
	 * labels, and the look and feel is set before the components are built.
	 */
	public binDataCaptureFrame(){		

		// プロパティの読み込み
		new PropertyList();		
		new agc.pleasure.TrendGraph.PropertyList();



		// Value 3 selects the Windows case in setLookAndFeel.
		setLookAndFeel(3);

		initComponent();	

		setSize(500,460);

		setJMenuBar(menubar);

		menubar.add(fileMenu);

		fileMenu.add(openSettingMenu);
		fileMenu.add(saveSettingMenu);
		fileMenu.addSeparator();
		fileMenu.add(selectDBMenu);
		fileMenu.addSeparator();
		fileMenu.add(importMenu);
		importMenu.add(csvImportMenu);
		fileMenu.addSeparator();
		fileMenu.add(exitMenu);


		menubar.add(infoMenu);
		infoMenu.add(versionMenu);
		// Only the version item gets a listener here; the other menu items and both buttons get
		// none in this class.
		versionMenu.addActionListener(new menuAction());


		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(tabpane,BorderLayout.CENTER);
		getContentPane().add(titleLabel,BorderLayout.NORTH);
			tabpane.addTab(PropertyList.opportunityTabTitle,oP);
			tabpane.addTab(PropertyList.channelTabTitle,cP);
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(startButton);
		buttonPanel.add(exitButton);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		
		manager = new AccessManager();
		// Receives the finished frame, with all menus and panels already added.
		manager.setup(this);


	}



	/**
	 * Stays null until the first click on the version item, then that one dialog is reused.
	 */
	VersionInfo versiondialog = null;
	
	class menuAction implements ActionListener {
    	public void actionPerformed( ActionEvent evt ) {
      		if(evt.getSource() == versionMenu){
				System.out.println("*");
				if(versiondialog == null){
					versiondialog = new VersionInfo(binDataCaptureFrame.this,"PLEASURE",true);	
				}
				versiondialog.openWindow(agc.pleasure.TrendGraph.PropertyList.versionImageFileName,VersionString);
				// Centres the dialog over the frame: a frame at x=100 that is 500 wide, with a
				// dialog 300 wide, gives 100 + (500-300)/2 = 200.
				int	xx	=	(getLocation().x)	+	(	getSize().width - versiondialog.getSize().width	)/2;
				int yy	=	(getLocation().y)	+	(	getSize().height - versiondialog.getSize().height	)/2;
				versiondialog.setLocation(xx,yy);

				Toolkit.getDefaultToolkit().beep();
				versiondialog.setVisible(true);
			}
		}
	}





	/**
	 * 0 picks Metal, 1 Motif, 2 Mac and 3 Windows; any other value keeps the current look and feel
	 * but still refreshes the tree. Load failures are printed to standard output, not thrown.
	 */
	void setLookAndFeel(int lafn){ 
		Properties pt = System.getProperties();
		// os.name is set back after the look and feel is loaded: the sockets read it later.
		String osName = System.getProperty("os.name");
   		try { 
      		switch(lafn) { 
       			case 0:

         				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
         				break; 
       			case 1:

         				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
         				break; 
       			case 2:

       					// os.name is overwritten in the JVM-wide system properties while the
       					// platform look and feel loads.
       					pt.put("os.name","Mac");
       					System.setProperties(pt);
        					UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
         				break; 
       			case 3:

						pt.put("os.name","Windows");
       					System.setProperties(pt);
        					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
         				break; 
				default: 
          					break;
       		} 
      		// Re-applies the current look and feel's UI delegates to the components already inside
      		// this frame.
      		SwingUtilities.updateComponentTreeUI(this); 
   		} catch(UnsupportedLookAndFeelException e) { 
      		System.out.println(e); 
   		} catch(ClassNotFoundException e) { 
      		System.out.println(e); 
   		} catch(InstantiationException e) { 
      		System.out.println(e); 
   		} catch(IllegalAccessException e) { 
      		System.out.println(e); 
   		} finally {
   		    // Being in finally, this restores os.name even when loading the look and feel throws.
   		    System.setProperty("os.name", osName);
   		} 
	}	


	public static void main(String[] args){
		// All of the window's setup runs in the constructor.
		new binDataCaptureFrame();
	}

}
