/*
 * Builds the main capture window: a menu bar with file, import and info menus, a tabbed pane
 * holding an opportunityPanel and a channelSelectPanel, a title label on top, and start and exit
 * buttons at the bottom. The constructor first switches the look and feel, then creates every
 * component in initComponent, then assembles the layout, and finally hands the finished frame to
 * an AccessManager. Of the menu items, only the version item gets a listener in this class; it
 * opens a version dialog that is reused and centred on the frame.
 */
package agc.tool.capture2;

import agc.pleasure.TrendGraph.VersionInfo;
import agc.pleasure.passwd.AccessManager;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.capture.PropertyList;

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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class binDataCaptureFrame extends JFrame {

	public String VersionString = "AGCC";

	public JMenuBar menubar;
	public JMenu fileMenu;
	public JMenuItem selectDBMenu;
	public JMenuItem openSettingMenu;
	public JMenuItem saveSettingMenu;
	
	public JMenu importMenu;
	public JMenuItem csvImportMenu;
	public JMenuItem exitMenu;

	public JMenu infoMenu;
	public JMenuItem versionMenu;
	public JMenuItem dbInfoMenu;

	public JTabbedPane tabpane;
	public opportunityPanel oP;
	public channelSelectPanel cP;

	public JPanel buttonPanel;
	public JButton startButton;
	public JButton exitButton;
	public JLabel titleLabel;
	AccessManager manager;

	/**
	 * Only creates components and fills in their texts from the two PropertyList classes; nothing
	 * is added to a container here. The constructor must call it before it wires up menubar,
	 * tabpane and buttonPanel, which are null until then.
	 */
	public void initComponent() {
		titleLabel = new JLabel("", JLabel.CENTER);
		ImageIcon logo = new ImageIcon("./Image/pleasure-logo16.jpg");
		if( logo != null ){
			this.setIconImage(logo.getImage());
		}

		menubar = new JMenuBar();
		fileMenu = new JMenu(PropertyList.fileMenuString);
			selectDBMenu = new JMenuItem(PropertyList.selectDBMenuString);
			openSettingMenu = new JMenuItem(PropertyList.openFileMenuString);
			saveSettingMenu = new JMenuItem(PropertyList.saveFileMenuString);
			
			importMenu = new JMenu(PropertyList.importMenuString);
				csvImportMenu = new JMenuItem(PropertyList.csvImportMenuString);
			exitMenu = new JMenuItem(PropertyList.exitMenuString);
		infoMenu = new JMenu(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
			versionMenu = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
			dbInfoMenu = new JMenuItem(agc.pleasure.TrendGraph.PropertyList.dbinfoMenuItemString);

		tabpane = new JTabbedPane();
		oP = new opportunityPanel();
		cP = new channelSelectPanel();

		buttonPanel = new JPanel();
		startButton = new JButton(PropertyList.startButtonTitle);
		exitButton = new JButton(PropertyList.exitButtonTitle);
	}

	public binDataCaptureFrame() {
		new PropertyList();
		// Set before initComponent so that the components are created under the Windows look and
		// feel (case 3).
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

		// The version item is the only one given a listener in this class, and it gets a new
		// menuAction instance.
		versionMenu.addActionListener(new menuAction());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabpane, BorderLayout.CENTER);
		getContentPane().add(titleLabel, BorderLayout.NORTH);

		tabpane.addTab(PropertyList.opportunityTabTitle, oP);
		tabpane.addTab(PropertyList.channelTabTitle, cP);

		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(startButton);
		buttonPanel.add(exitButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Set up last, once every component is in place, with the frame itself passed in.
		manager = new AccessManager();
		manager.setup(this);
	}

	/**
	 * Created on the first version request and kept for later ones, so the dialog is built at most
	 * once per frame.
	 */
	VersionInfo versiondialog = null;

	/**
	 * Checks the event source, so it reacts only to versionMenu even if it is attached to other
	 * items.
	 */
	class menuAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (e.getSource() == versionMenu) {
				System.out.println("Version");

				if (versiondialog == null) {
					versiondialog = new VersionInfo(binDataCaptureFrame.this, "PLEASURE", true);
				}
				VersionString = "<html>"+VersionCopyrightList.captureProductName+" Version " + VersionCopyrightList.captureVersion + "<p>" +
				                VersionCopyrightList.captureCopyright + "</html>";
				// The label text is rebuilt before every openWindow call, so the dialog always
				// shows the current PropertyList values.
				versiondialog.openWindow(agc.pleasure.TrendGraph.PropertyList.versionImageFileName, VersionString);

				// Centres the dialog on the frame using the dialog size after openWindow. For
				// example, a frame at (100,100) sized 500x460 with a 300x200 dialog gives x = 100
				// + 200/2 = 200 and y = 100 + 260/2 = 230. A dialog larger than the frame gets a
				// negative offset and extends past the frame's left and top edges.
				int darea_x = binDataCaptureFrame.this.getLocation().x +
				              (binDataCaptureFrame.this.getSize().width - versiondialog.getSize().width) / 2;
				int darea_y = binDataCaptureFrame.this.getLocation().y +
				              (binDataCaptureFrame.this.getSize().height - versiondialog.getSize().height) / 2;
				versiondialog.setLocation(darea_x, darea_y);

				Toolkit.getDefaultToolkit().beep();

				versiondialog.setVisible(true);
			}
		}
	}

	/**
	 * Maps 0 to Metal, 1 to Motif, 2 to the Mac look and 3 to Windows. Any other value loads
	 * nothing but still refreshes the component tree and restores os.name. Load failures of the
	 * four caught kinds are printed to stdout and leave the current look and feel in place. The
	 * finally block restores os.name on every path, including unchecked exceptions.
	 */
	void setLookAndFeel(int lf) {
		// getProperties returns the live JVM property set, so each put below takes effect for the
		// whole process until the finally block runs.
		Properties props = System.getProperties();
		// os.name is set back after the look and feel is loaded: the sockets read it later.
		String osName = System.getProperty("os.name");
		try {
			switch (lf) {
			case 0:
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				break;
			case 1:
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				break;
			case 2:
				// Rewrites the JVM-wide os.name property while the look and feel loads.
				props.put("os.name", "Mac");
				System.setProperties(props);
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
				break;
			case 3:
				props.put("os.name", "Windows");
				System.setProperties(props);
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				break;
			}
			// Reapplies the new look's UI delegates to the frame and whatever it contains at this
			// point. Called from the constructor before initComponent, it reaches only the frame
			// itself.
			SwingUtilities.updateComponentTreeUI(this);
		} catch (UnsupportedLookAndFeelException exc) {
			System.out.println(exc);
		} catch (ClassNotFoundException exc) {
			System.out.println(exc);
		} catch (InstantiationException exc) {
			System.out.println(exc);
		} catch (IllegalAccessException exc) {
			System.out.println(exc);
		} finally {
			System.setProperty("os.name", osName);
		}
	}


	public static void main(String[] args) {
		new binDataCaptureFrame();
	}
}
