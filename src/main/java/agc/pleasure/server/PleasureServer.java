/*
 * Builds and runs the control window of the database server and the thread that serves clients.
 * The constructor reads a registry flag, picks a look and feel, and loads user and version data.
 * It starts the service at once when an autostart marker file exists, and setup() must then be
 * called to lay out the panels, menus and listeners. Starting the service reads the port from the
 * text field and launches a thread whose run() creates a PleasureMultiServer on that port. The
 * Timer field holding that thread is the shared running state checked by startServer, quitServer,
 * exit and lockComp. One action listener and one item listener route every button and menu event
 * to the matching method.
 */
package agc.pleasure.server;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.gui.selector.ExtensionFileFilter;
import agc.pleasure.passwd.UserInfoWrapper;
import agc.pleasure.version.VersionCopyrightList;
import agc.pleasure.view.Copy;
import agc.pleasure.view.Separator;
import agc.pleasure.view.VerticalFlowLayout;
import agc.tool.windows.WinTool;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import brivolor.File.WriteStringToFile;

/**
 * Also Runnable: run() is the body of the service thread that startTimer launches with this frame
 * as its target.
 */
public class PleasureServer extends JFrame implements Runnable {
   //i18n support
   static I18NSupport             i18n          = I18NSupport.get(PleasureServer.class);

   //COMPONENTS
   Dimension                      sz;
   /**
    * These AWT menu labels are localized through I18N while the fields initialize, which is before
    * the constructor body runs.
    */
   MenuBar                        menubar       = new MenuBar();
   Menu                           file          = new Menu(I18N.get("File"));
   Menu                           database      = new Menu(I18N.get("DataBase"));
   Menu                           view          = new Menu(I18N.get("View"));
   /**
    * When checked, the item listener locks the window through lockComp(true); its state is also
    * written into the autostart file.
    */
   CheckboxMenuItem               checkLock     = new CheckboxMenuItem(I18N.get("Lock all operation"), false);
   MenuItem                       exit          = new MenuItem(I18N.get("Exit"));
   MenuItem                       regItem       = new MenuItem(I18N.get("Register Data Base"));
   MenuItem                       strItem       = new MenuItem(I18N.get("Start Service"));
   MenuItem                       stpItem       = new MenuItem(I18N.get("Quit Service"));
   MenuItem                       msgItem       = new MenuItem(I18N.get("Version Information"));

   CustomWindow                   cw            = new CustomWindow();
   CheckboxMenuItem               isAutoStart   = new CheckboxMenuItem(I18N.get("Auto Start"));
   /**
    * Resolved against the working directory; startup only checks whether the file exists to decide
    * on autostart.
    */
   String                         autoStartFileName = "autostart.dbserver";
   WriteStringToFile              wstf          = new WriteStringToFile();

   JPanel                         mainPanel, leftPanel, rightPanel, buttomPanel, imgPanel, infoPanel, textPanel, propPanel, buttonPanel, buttonBar;
   JLabel                         picture, portLabel;
   /**
    * The text of this field, not portNumber, is what startServer parses each time the service
    * starts.
    */
   TextField                      portTextField = new TextField(3);
   TextArea                       messageTextArea = new TextArea();
   Button                         startButton, quitButton;
   /**
    * Overwritten from the text field on each start, then read by run() for the status line and
    * passed to PleasureMultiServer.
    */
   int                            portNumber;

   //platform
   public static String           MAC           = "Mac";
   /**
    * getPlatformName returns these tokens, and initialize matches them case-insensitively to a
    * look and feel.
    */
   public static String           WIN           = "Win";
   public static String           MOTIF         = "Motif";

   //THREAD
   public Thread                  Timer         = null;

   /**
    * run() creates a new instance on every start; quitServer closes it.
    */
   public PleasureMultiServer       pleasuremultiserver;
   /**
    * Filled from version.txt in the working directory at the end of the constructor.
    */
   public VersionInfoLoader       vi;
   /**
    * User window and certification setting: startServer closes it, showUserInformation shows it,
    * and login delegates to it.
    */
   UserInfoWrapper                  ui;
   MenuItem                       usrItem       = new MenuItem(I18N.get("User Control"));
   CheckboxMenuItem               enableLogin   = new CheckboxMenuItem(I18N.get("User Certification"));
   /**
    * Certification flag taken from ui at construction and changed by the enableLogin item; it
    * reaches the multi-server only when the service thread next runs.
    */
   boolean                        enable        = false;
	/**
	 * Static, so it is set once per JVM when the registry value reads Integrate.
	 */
	public static boolean isIntegrator = false;

   /**
    * Order matters here: the look and feel is set before setup builds any Swing panel, and
    * autostart can start the service thread before setup has built the window.
    */
   public PleasureServer() throws IOException // DBServerFrameを作成するためのシンプルなコンストラクタ
   {
      super("PLEASURE: DBServer");
	  ImageIcon peasure = new ImageIcon("./Image/pleasure-logo16.jpg");
      if (peasure != null) {
	      this.setIconImage(peasure.getImage());
	  }
	  
	  // Reads a string value from the Windows registry; a trimmed value of Integrate turns on
	  // isIntegrator and prints a notice.
	  WinTool tool= new WinTool();
		// -2147483646 = HKEY_LOCAL_MACHINE
		String name = tool.regGetStr( -2147483646, "\\SOFTWARE\\Pleasure\\DBServer","Unification");
		
      if (name.trim().equals("Integrate")) {
		 isIntegrator = true;
		 System.out.println("***** DBServer include DBIntegrator function *****");		 	
	  }

      // Default portNumber is 55055.
      portNumber = 55055;
      portTextField.setText(portNumber + "");
      initialize(getPlatformName());
      ui = new UserInfoWrapper();
      enable = ui.isCertificationEnabled();
      // Marker present: tick the menu item and start at once, using the port currently in the text
      // field.
      if (new File(autoStartFileName).exists()) {
         isAutoStart.setState(true);
         startServer();
      }

      vi = new VersionInfoLoader();
      vi.load("version.txt");
   }

   /**
    * Must run after the frame has its size (main calls setBounds first), because the picture is
    * sized from getSize(): a 640x360 frame gives a 128x90 picture.
    */
   public void setup() {
      sz = this.getSize();

      portLabel = new JLabel(I18N.get("port no."), JLabel.CENTER);
      imgPanel = new JPanel(new VerticalFlowLayout());
      picture = new JLabel(new ImageIcon("Image/viewer.gif"));
      picture.setPreferredSize(new Dimension(sz.width / 5, sz.height / 4));
      imgPanel.add(picture);

      // The anonymous getInsets overrides here and below only add padding around each panel's
      // contents.
      infoPanel = new JPanel() {
         @Override
		public Insets getInsets() {
            return new Insets(2, 10, 2, 2);
         }
      };
      infoPanel.setLayout(new GridLayout(2, 1));
      infoPanel.add(portLabel);
      infoPanel.add(portTextField);

      propPanel = new JPanel() {
         @Override
		public Insets getInsets() {
            return new Insets(5, 20, 5, 5);
         }
      };
      propPanel.setLayout(new BorderLayout());
      propPanel.setBorder(BorderFactory.createEtchedBorder());

      // Two rows on each side, labels on the left and values on the right; each path below adds
      // two value rows so the grid stays aligned.
      JPanel labelPanel = new JPanel(new GridLayout(2, 1));
      JPanel valuePanel = new JPanel(new GridLayout(2, 1));
      labelPanel.add(new JLabel("server id:  "));
      labelPanel.add(new JLabel("directory:  "));
      // server name/IP address setup
      try {
        try {
          String[] iplist = (new MultiNicIPAddressChecker()).getIPAddresses();
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < iplist.length; i++) {
          	if (i == 0) {
          	   sb.append(iplist[i]);
          	} else {
               sb.append("/" + iplist[i]);
            }
          }
          valuePanel.add(new JLabel(sb.toString()));
        } catch (Exception ex) {
          InetAddress ia = InetAddress.getLocalHost();
          valuePanel.add(new JLabel(ia.getHostAddress()));
        }
         valuePanel.add(new JLabel(System.getProperty("user.dir")));
      } catch (UnknownHostException exc) {
         exc.printStackTrace();
         messageTextArea.append(exc.toString());
         valuePanel.add(new JLabel(""));
         valuePanel.add(new JLabel(""));
      }
      propPanel.add(labelPanel, BorderLayout.WEST);
      propPanel.add(valuePanel);

      textPanel = new JPanel(new BorderLayout());
      textPanel.add(messageTextArea, BorderLayout.CENTER);
      // Read-only for the user; text arrives only through append and the port line in run().
      messageTextArea.setEditable(false);

      buttonPanel = new JPanel();
      buttonBar = new JPanel(new GridLayout(1, 2, 30, 30));
      startButton = new Button(I18N.get("Start Service"));
      quitButton = new Button(I18N.get("Quit Service"));
      buttonBar.add(startButton);
      buttonBar.add(quitButton);
      buttonPanel.add(buttonBar);

      leftPanel = new JPanel(new VerticalFlowLayout());
      leftPanel.add(imgPanel);
      leftPanel.add(infoPanel);

      rightPanel = new JPanel() {
         @Override
		public Insets getInsets() {
            return new Insets(2, 2, 10, 2);
         }
      };
      rightPanel.setLayout(new BorderLayout());
      rightPanel.add(propPanel, BorderLayout.NORTH);
      rightPanel.add(textPanel);

      buttomPanel = new JPanel(new BorderLayout());
      Separator separator;
      buttomPanel.add(separator = new Separator(), BorderLayout.NORTH);
      buttomPanel.add(buttonPanel);

      mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      this.getContentPane().add(mainPanel, BorderLayout.CENTER);

      mainPanel.add(leftPanel, BorderLayout.WEST);
      mainPanel.add(rightPanel, BorderLayout.CENTER);
      mainPanel.add(buttomPanel, BorderLayout.SOUTH);

      menubar.add(file);
      menubar.add(database);
      menubar.add(view);
      file.add(checkLock);
      file.addSeparator();
      file.add(exit);

      database.add(regItem);
      database.add(usrItem);
      database.add(enableLogin);
      database.addSeparator();
      database.add(strItem);
      database.add(stpItem);

      database.addSeparator();
      view.add(msgItem);

      this.setMenuBar(menubar);
      // This same cw instance is removed and re-added by lockComp, so locking detaches the
      // exit-on-close behaviour.
      this.addWindowListener(cw);

      //＜イベントリスナの登録＞
      ActionEvent action = new ActionEvent();
      startButton.addActionListener(action);
      quitButton.addActionListener(action);
      exit.addActionListener(action);
      regItem.addActionListener(action);
      usrItem.addActionListener(action);
      strItem.addActionListener(action);
      stpItem.addActionListener(action);
      msgItem.addActionListener(action);

      // One item listener likewise handles the lock, autostart and certification checkboxes.
      ItemEvent item = new ItemEvent();
      checkLock.addItemListener(item);

      database.addSeparator();
      database.add(isAutoStart);
      isAutoStart.addItemListener(item);
      // Shows the certification setting read in the constructor.
      enableLogin.setState(enable);
      enableLogin.addItemListener(item);
   }

   /**
    * Runs the default constructor first, so an autostart there has already read the default 55055
    * from the text field; the given port applies only to later starts.
    */
   public PleasureServer(int i) throws IOException //任意のポート番号を可能にするコンストラクタ
   {
      this();
      portNumber = i;
      portTextField.setText(portNumber + "");
   }

   /**
    * Closing disposes the frame and ends the JVM; registered in setup and detached while the
    * window is locked.
    */
   class CustomWindow extends WindowAdapter {
      @Override
	public void windowClosing(WindowEvent event) {
         PleasureServer.this.dispose();
         System.exit(0);
      }
   }

   /**
    * Named like the AWT class, which is why the parameter type below is written in full; a button
    * and its menu counterpart trigger the same method.
    */
   class ActionEvent implements ActionListener {
      @Override
	public void actionPerformed(java.awt.event.ActionEvent event) {
         Object source = event.getSource();
         if (source == startButton || source == strItem) {
            startServer();
         }
         if (source == quitButton || source == stpItem) {
            quitServer();
         }
         if (source == exit) {
            exit();
         }
         if (source == regItem) {
            setDataBase();
         }
         if (source == msgItem) {
            showVersionInfo();
         }
         if (source == usrItem) {
            showUserInformation();
         }
      }
   }

   /**
    * Also named like its AWT counterpart; each checkbox's new state is read from the item itself.
    */
   class ItemEvent implements ItemListener {
      @Override
	public void itemStateChanged(java.awt.event.ItemEvent event) {
         Object source = event.getSource();
         if (source == checkLock) {
            if (((CheckboxMenuItem) source).getState()) {
               // Locked: the close box is ignored and cw is removed, so closing the window does
               // nothing.
               setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
               lockComp(true);
            } else {
               // Unlocked: closing disposes the frame, and the re-added cw exits the JVM.
               setDefaultCloseOperation(DISPOSE_ON_CLOSE);
               lockComp(false);
            }
         }
         if (source == isAutoStart) {
            if (((CheckboxMenuItem) source).getState()) {
            	// Creates or deletes the autostart marker to match the item.
            	autoStartSetting(true);
            } else {
            	autoStartSetting(false);
            }
         }
         if (source == enableLogin) {
         	// Stored both here and in ui, so it also holds for later launches that read
         	// ui.isCertificationEnabled.
         	enable = enableLogin.getState();
         	ui.setCertificationEnabled(enable);
         }
      }
   }

   /**
    * Checking writes one line holding the lock state, e.g. Lock,true; unchecking deletes the file
    * so the next launch does not start the service.
    */
   void autoStartSetting(boolean flag) {
   	if (flag) {
         wstf.OpenFile(autoStartFileName);
         wstf.add("Lock," + checkLock.getState());
	      wstf.close();
   	} else {
   		File f = new File(autoStartFileName);
   		if (f.exists()) {
   			f.delete();
   		}
   	}
   }

   /**
    * On unlock, the registration, user and certification items come back only when no service
    * thread is set, matching startServer, which disables them while serving.
    */
   void lockComp(boolean flag) {
      if (!flag) {
         this.addWindowListener(cw);
         exit.setEnabled(true);
         if (Timer == null) {
            regItem.setEnabled(true);
         }
         if (Timer == null) {
            usrItem.setEnabled(true);
         }
         if (Timer == null) {
            enableLogin.setEnabled(true);
         }
         strItem.setEnabled(true);
         stpItem.setEnabled(true);
         isAutoStart.setEnabled(true);
         startButton.setEnabled(true);
         quitButton.setEnabled(true);
         portTextField.setEditable(true);
      } else {
         this.removeWindowListener(cw);
         exit.setEnabled(false);
         regItem.setEnabled(false);
         usrItem.setEnabled(false);
         enableLogin.setEnabled(false);
         strItem.setEnabled(false);
         stpItem.setEnabled(false);
         isAutoStart.setEnabled(false);
         startButton.setEnabled(false);
         quitButton.setEnabled(false);
         portTextField.setEditable(false);
      }
   }

   /**
    * The port is parsed first, so an entry such as 55a only beeps and changes nothing; a second
    * start while Timer is set launches no thread but still disables the items and closes ui.
    */
   void startServer(){
      try {
         portNumber = Integer.parseInt(portTextField.getText());

	  if (Timer == null) {
         startTimer();
	  }
         regItem.setEnabled(false);
         ui.close();
         usrItem.setEnabled(false);
         enableLogin.setEnabled(false);
      }catch(NumberFormatException nfe) {
	Toolkit.getDefaultToolkit().beep();
      }
   }

   /**
    * Closes the multi-server only when a thread is recorded, then clears Timer so the next start
    * creates a new thread and the database items work again.
    */
   void quitServer() {
      if (Timer != null) {
         append("Pleasure: DBServer Stopped\n\n");
         pleasuremultiserver.close();
      }
      Timer = null;
      regItem.setEnabled(true);
      usrItem.setEnabled(true);
      enableLogin.setEnabled(true);
   }

   /**
    * Clears the running state and re-enables the items as quitServer does, but never calls close
    * on the multi-server.
    */
   void restore(){
      if (Timer != null) {
         append("Pleasure: DBServer Stopped\n\n");
   		Timer = null;
      }
      regItem.setEnabled(true);
      usrItem.setEnabled(true);
      enableLogin.setEnabled(true);
   }

   /**
    * While serving, asks first: Yes stops the service, No cancels; closing the dialog gives
    * neither answer and falls through to exit without quitServer.
    */
   void exit(){
      if (Timer != null) {
         int response = JOptionPane.showConfirmDialog(this, I18N.get("Do you want to stop service now?"), I18N.get("CONFIRMATION"), JOptionPane.YES_NO_OPTION);
         if (response == JOptionPane.YES_OPTION) {
           quitServer();
         } else if (response == JOptionPane.NO_OPTION) {
           return;
         }
      }
      this.dispose();
      System.exit(0);
   }

    /**
     * Registers a database by copying a chosen .plsloc location file to server.inf in the working
     * directory, which run() reads on the next start.
     */
    void setDataBase() //設定ファイル選択ダイアログ開く関数
    {
        String dir = System.getProperty("user.dir") + File.separator;
        // The chooser opens in the location directory relative to the working directory.
        JFileChooser fileChooser = new JFileChooser("location");
        ExtensionFileFilter fileFilter = new ExtensionFileFilter();
        fileFilter.addExtension("plsloc");
        fileFilter.setDescription("pleasure location files");
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        fileChooser.setDialogType( JFileChooser.OPEN_DIALOG );
        fileChooser.setDialogTitle(I18N.get("Register Data Base"));
        int returnVal = fileChooser.showOpenDialog(this.getContentPane());
        if(returnVal == JFileChooser.APPROVE_OPTION){
     		String pathName = fileChooser.getSelectedFile().getAbsolutePath();
            //ファイルが正しく読み取れたか判別する
    		ReadLocationFile rlf = new ReadLocationFile(pathName);
    		// The file could not be read as a location file, so nothing is copied.
    		if (!rlf.isCorrectExit){
    			JOptionPane.showMessageDialog(this,I18N.get("Something is wrong with loading location file!"),I18N.get("WARNING"),JOptionPane.WARNING_MESSAGE);
    			return;
    		}
    		String rTP = rlf.RoutePath;
    		// Ensures a trailing separator so layerdata can be appended: C:\db becomes C:\db\ and
    		// the check is for C:\db\layerdata.
    		if (!rTP.endsWith(File.separator)) rTP = rTP + File.separator;
        	//選択したディレクトリとその中のlayerdataディレクトリがあるか確認する
			File f1 = new File(rTP);
			File f2 = new File(rTP + "layerdata");
			// Relative, so it names the same server.inf in the working directory that dir points
			// to as the copy target.
			File f3 = new File("server.inf");
			// Both the route directory and its layerdata subdirectory must exist; a directory
			// without layerdata is refused as a network database.
			if (f1.exists() && f2.exists()){
				//おそらく正確にデータベースを選択している
				Copy cp = new Copy(pathName, dir+"server.inf");
				//上手くいかなかった場合は表示してあげる
				if (f3.exists()){
					// Success is judged only by server.inf existing after the Copy is built.
					JOptionPane.showMessageDialog(this,I18N.get("Selected Data Base is registered."));
				}else{
					JOptionPane.showMessageDialog(this,I18N.get("Failed to register the Data Base."),I18N.get("WARNING"),JOptionPane.WARNING_MESSAGE);
				}
			}else{
				//layerdataがない、またはディレクトリがない
				if (f1.exists() && !f2.exists()){
					JOptionPane.showMessageDialog(this,I18N.get("You cannot select network database.")+"\n"+I18N.get("Select local database."),I18N.get("WARNING"),JOptionPane.WARNING_MESSAGE);
					return;
				}
				// Reached when the route directory itself is missing.
				JOptionPane.showMessageDialog(this,I18N.get("Something is wrong with information file on the server!"),I18N.get("WARNING"),JOptionPane.WARNING_MESSAGE);
			}
        }
    }

	public void showVersionInfo(){
		JOptionPane.showMessageDialog(this,"<html><font face=\"Helvetica\" size=3>" +
							VersionCopyrightList.dbserverProductName + "<p>" +
							"Version" +	VersionCopyrightList.dbserverVersion + "<p>" +
							VersionCopyrightList.dbserverCopyright + "</font></html>",
							I18N.get("Version Information"),
							JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Always creates and starts a new thread on this frame; startServer only calls it while Timer
	 * is null.
	 */
	public void startTimer(){
		Timer = new Thread(this);
		Timer.start();
	}
    /**
     * Only clears the reference; it neither interrupts the thread nor closes the multi-server.
     */
    public void stopTimer(){
    	Timer = null;
    }

 	public boolean isTimerStart(){
		if(Timer==null){
	    	return false;
		}else{
	    	return true;
		}
	}

	/**
	 * Does nothing unless the current thread is the one stored in Timer, so a thread whose
	 * reference was cleared first exits at once. Otherwise it prints the port, names the
	 * registered database when server.inf reads correctly, then creates and connects a new
	 * multi-server with the current certification flag.
	 */
	public void run(){
    	if(Thread.currentThread() == Timer){
	    	String label = "PleasureServer : port "+portNumber+"\n";
    		messageTextArea.append(label);

    		ReadLocationFile rlf = new ReadLocationFile("server.inf");
    		if (rlf.isCorrectExit){
    			append(rlf.LocationName+" "+"[ "+rlf.RoutePath+" ] "+I18N.get("is ready.")+"\n");
    			append("\n");
    		}

    		pleasuremultiserver = new PleasureMultiServer(portNumber, this);
    		pleasuremultiserver.setEnableLogin(enable);
    		pleasuremultiserver.connect();
    	}
	}

	/**
	 * run() passes this frame to the multi-server, which gives it access to this message output.
	 */
	public void append(String str) {
		messageTextArea.append(str);
	}

	/**
	 * Centers the user window only when it is hidden, clamping its size to the screen so the
	 * position is never negative: a 400x300 window on a 1280x1024 screen goes to 440,362.
	 */
	public void showUserInformation() {
		if (!ui.isVisible()) {
		   Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		   Dimension isize = ui.getSize();

		   if (isize.height > size.height) isize.height = size.height;
			if (isize.width > size.width) isize.width = size.width;
		   ui.setLocation((size.width - isize.width) / 2, (size.height - isize.height) / 2);
		}
      ui.setVisible(true);
	}

   /**
    * Checks the credentials against the user data held by ui.
    */
   public boolean login(String id, String passwd) {
      return ui.login(id, passwd);
   }

   /*******************************************************************************
    * For resolving the difference between platforms.
    *******************************************************************************/
   public static String getPlatformName() {
      // Lower-cased first so Windows 10 matches win; anything that is neither win nor mac maps to
      // Motif.
      String name = System.getProperty("os.name").toLowerCase();
      System.out.println("OS NAME:\t" + name);
      if (name.indexOf("win") != -1) {
         return WIN;
      } else if (name.indexOf("mac") != -1) {
         return MAC;
      } else {
         return MOTIF;
      }
   }

   /*******************************************************************************
    * Sets the look and feel for the given platform name.
    *******************************************************************************/
   public void initialize(String s) {
      // Unknown names only print a message; a look and feel that fails to load prints its stack
      // trace and the current one stays.
      String str = s;
      try {
         if (str.equalsIgnoreCase("Metal")) {
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
         } else if (str.equalsIgnoreCase("Win")) {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
         } else if (str.equalsIgnoreCase("Motif")) {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
         } else if (str.equalsIgnoreCase("Mac")) {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
         } else if (str.equalsIgnoreCase("Basic")) {
            UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
         } else {
            System.out.println("Unknown platform " + str + " !");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

	public static void main(String args[]) throws IOException{
	   try {
	      // Construction may already start the service by autostart; then the frame gets a third
	      // of the screen, offset a third in, e.g. 1920x1080 gives 640x360 at 640,360, before
	      // setup uses that size.
	      PleasureServer cs = new PleasureServer(55055);
	      Dimension myresolution = Toolkit.getDefaultToolkit().getScreenSize();
	      cs.setBounds(myresolution.width/3, myresolution.height/3,
	      		   		   myresolution.width/3, myresolution.height/3);
	      cs.setup();
	      cs.setVisible(true);
	   } catch (Exception e) {
	      e.printStackTrace();
	   }
	}
}
