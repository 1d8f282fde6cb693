/*
 * Builds the main launcher window: a frame with a title image, a column of image buttons, a Data
 * Base menu and a bottom info label, backed by a CommandController that is given this frame, the
 * label and a location file. Construction loads resources, sets the look and feel, shows a splash
 * image and runs a license check that exits the program when no license source is confirmed. It
 * then points the controller at a location file if that file exists. Callers must set the title
 * and button images before makePleasureMenuFrame. registerDataBase, removeDataBase and setDefault
 * keep default.inf and default.bkp in the working directory in step with the demo plant sample.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.location.locationFileChooser2;
import agc.pleasure.std.Copy;
import agc.pleasure.std.FileDesigner;
import agc.pleasure.view.ReadDefaultProperty;

import certification2.StartJDialog;

import com.lanlaren.pub.appl.I18N;

import hasp.HaspChecker;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;

import pleasureI18n.PlsI18n;

import pleasureLisence.AdminApprovalJPanel;
import pleasureLisence.PleasureLisenceKeyChecker;

/**
 * Extends JFrame so the menu bar, content pane and window listener all belong to this one window.
 */
public class JPleasureMenuButton extends JFrame{


    /**
     * Filled in by the constructors only after OpeningImage returns, and used by
     * makePleasureMenuFrame to lay out the window.
     */
    Container pane;
    
    /**
     * Both names are copied from PropertyList when the object is built, so later changes to
     * PropertyList do not reach these fields.
     */
    String defaultLocationFileName = PropertyList.defaultLocationFileName;
    String locationDirectoryName = PropertyList.locationDirectoryName;
    /**
     * Relative path, resolved against the working directory when the splash image is loaded.
     */
    String OpeningImageFileName = "image/pleasuretitle.jpg";
    String dataBaseInfoFileName = "setup.inf";

    /**
     * Stays 0 until setButtonImageFileName or setI18nButtonImage runs, and makePleasureMenuFrame
     * will not build the window while it is 0.
     */
    public int NumberOfButton = 0;
    public JLabel titleLabel = null;
    public JButton[] CommandJButton;
    public MenuBar PleasureMenuBar = new MenuBar();
    /**
     * Created with the field initializers, so it exists before either constructor hands it the
     * label, parent frame and location settings.
     */
    CommandController ce = new CommandController();

    //menu add("Data Base")
    Menu dataBase = new Menu(PropertyList.menuButtonDataBaseMenu);
        //data base add("register Data Base")
        MenuItem registerDataBase
                                     = new MenuItem(PropertyList.menuButtonAddDataBaseMenu);
        //data base add("remove Data Base")
        MenuItem removeDataBase
                                     = new MenuItem(PropertyList.menuButtonDeleteDataBaseMenu);
        //data base add("default Setting")
        MenuItem defaultSetting
                                     = new MenuItem(I18N.get("set default"));
        //data base add("OpenWindowSave")
        MenuItem openWindowLocationSave;
        //data base add("SaveWindowSave")
        MenuItem saveWindowLocationSave;
        //data base add("Exit")
        MenuItem Exit               = new MenuItem(PropertyList.menuButtonExitMenu);

    String DeveloperPassword = "DEVELOPER_PASSWORD";
    static final boolean debug = false;

    /**
     * Passed to HaspChecker and, if the hardware check fails, also copied into
     * AdminApprovalJPanel.password before the license file check.
     */
    public String haspDevCode = "";

    /**
     * Shared with the controller through setInfoLabel and placed along the bottom edge of the
     * window by makePleasureMenuFrame.
     */
    public JLabel infoLabel = new JLabel(" ");
    /**
     * Replaced with a new chooser each time removeDataBase or setDefault opens a dialog.
     */
    private locationFileChooser2 LFC;

    /**
     *  haspDevCode : String,  Please set your Hasp developper number
     */
    public JPleasureMenuButton(String haspDevCode) {
        // The label goes to the controller first. initialSetting must run before anything reads
        // the two trend menu items, because it is what creates them.
        this.ce.setInfoLabel(infoLabel);
        this.haspDevCode = haspDevCode;
        this.initialSetting();
        // Index 3 selects the Windows look and feel in setLookAndFeel.
        setLookAndFeel(3);
        // May end the JVM with status 1, in which case nothing after this line runs.
        OpeningImage();

        pane = getContentPane();

        ce.setParent(this);
        File Dir = new File(locationDirectoryName);
        // This constructor gives the controller the absolute directory path, while the
        // two-argument constructor passes the relative name.
        ce.setLocationFileDirectory(Dir.getAbsolutePath());

        System.out.println("Checking "+defaultLocationFileName);
        /*
            Location File check that default file is existing or not.
        */
        File f = new File(defaultLocationFileName);
        // If the file is missing, the controller is given no location file at all and keeps
        // whatever state it starts with.
        if (f.exists()) {
            System.out.println("defaultLocationFile exists.");
            ce.setLocationFile(f.toString());
        }
    }
    /**
     * Same startup sequence as the one-argument constructor, but the location file to load is
     * given by the caller instead of the PropertyList default.
     */
    public JPleasureMenuButton(String haspDevCode, String plslocfilename) {
        this.ce.setInfoLabel(infoLabel);
        this.haspDevCode = haspDevCode;
        this.initialSetting();
        setLookAndFeel(3);
        OpeningImage();

System.out.println("plslocfilename in JPleasureMenuButton="+plslocfilename);
        pane = getContentPane();

        ce.setParent(this);
        ce.setLocationFileDirectory(locationDirectoryName);

        System.out.println("Checking "+defaultLocationFileName);
        /*
            Location File check that default file is existing or not.
        */
        File f = new File(plslocfilename);
        if (f.exists()) {
            System.out.println("defaultLocationFile exists.");
            ce.setLocationFile(f.toString());
        }
    }

    private void initialSetting(){
            // The bundle must be loaded before the PlsI18n.getString calls below.
            PlsI18n.loadResourceBundle();

            setResizable(false);
            // Loaded from a path relative to the working directory.
            ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
            if (icon != null) {
              setIconImage(icon.getImage());
            }

            // These two items are built here rather than as field initializers because their
            // labels come from the bundle loaded above.
            openWindowLocationSave = new MenuItem(PlsI18n.getString("OpenTrendSetting"));
            saveWindowLocationSave = new MenuItem(PlsI18n.getString("SaveTrendSetting"));

    }


  //用法：
  //在Swing程式中，透過呼叫updateComponentTreeUI方法來改變Look&Feel
  void setLookAndFeel(int lookAndFeelIndex) {
    // Index 0 gives Metal, 1 Motif, 2 Mac and 3 Windows. Any other index changes nothing but still
    // refreshes the component tree.
    Properties sysprop = System.getProperties();
    try {
      switch(lookAndFeelIndex) {
      case 0:
        UIManager.setLookAndFeel
          ("javax.swing.plaf.metal.MetalLookAndFeel");
        break;
      case 1:
        UIManager.setLookAndFeel
          ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        break;
      case 2:
        UIManager.setLookAndFeel
          ("com.sun.java.swing.plaf.mac.MacLookAndFeel");
        // Overwrites the os.name system property so that later readers of it in this JVM see a
        // value that matches the chosen look and feel.
        sysprop.put("os.name","Mac");
        System.setProperties(sysprop);
        break;
      case 3:
        //For LookandFeel on Windows OS
        UIManager.setLookAndFeel
          ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        sysprop.put("os.name","Windows");
        System.setProperties(sysprop);
        break;
      }
      // Reapplies the new look and feel to components that already exist. If setLookAndFeel
      // throws, the exception is only printed and os.name is left unchanged, because the put comes
      // after the throwing call.
      SwingUtilities.updateComponentTreeUI(this);
    }
    catch (UnsupportedLookAndFeelException e) { System.out.println(e);}
    catch (ClassNotFoundException e) { System.out.println(e); }
    catch (InstantiationException e) { System.out.println(e); }
    catch (IllegalAccessException e) { System.out.println(e); }

  }



    /**
     * Shows the splash image, then checks the license in order: hardware key, license key file,
     * certification dialog. If none of them succeeds, the program exits.
     */
    public void OpeningImage(){
        System.out.println("OpeningImage");
        ImageIcon Imgref = new ImageIcon(OpeningImageFileName);
        SplashScreen s = new SplashScreen(Imgref, 1500);
        HaspChecker HC = new HaspChecker();
        try {
          // A normal return means the key was found, and every fallback below is skipped.
          HC.checkHasp(this.haspDevCode);
        } catch (Exception e) {
          System.out.println("Hasp key not found.");
          boolean b = false;

          //  for checking pleasure licence
          if (HC.isNICLicenseConfirm) {

                AdminApprovalJPanel.password = this.haspDevCode;
                PleasureLisenceKeyChecker pcl = new PleasureLisenceKeyChecker();
                try {
                  System.out.println("Lisence key file check.");
                  // Any exception from the file check leaves b false, which leads to the
                  // certification dialog.
                  b = pcl.isLisenced();
                }catch (Exception ne) { }
                if (b) {
                  System.out.println("Lisence is confirmed with lisence file.");
                } else {
                  System.out.println("Lisence key not found.");
                  StartJDialog startjd = new StartJDialog(this,true);
                  startjd.setup();
                  System.out.println(startjd.isCeriticated);
                  // Execution continues only if the dialog reports isCeriticated once setup
                  // returns.
                  if (!startjd.isCeriticated) System.exit(1);
                }

          } else {
            JOptionPane.showMessageDialog(null, "It can not connect to license device or information.","PLEASURE license information error.",JOptionPane.ERROR_MESSAGE);
            System.exit(1);
          }
        }
System.out.println("OpeningImage Close");
    }

   public void setTitleImageFileName(String title) {
        // makePleasureMenuFrame builds the window only when this label is non-null.
        titleLabel = new JLabel(new ImageIcon(title));
    }
   public void setButtonImageFileName(String[] command) {
        // Button count follows the array length, so an empty array leaves it at 0 and the window
        // is not built.
        NumberOfButton = command.length;
        CommandJButton = new JButton[NumberOfButton];
		for (int i=0; i < NumberOfButton; i++) {
            CommandJButton[i] = new JButton(new ImageIcon(command[i]));
        }
   }
   public void setI18nButtonImage() {
        // Always exactly three buttons, whatever was set before.
        NumberOfButton = 3;
        String[] command = new String[NumberOfButton];

        // localeを表示します。
        Locale locale = Locale.getDefault();
        System.out.println("Locale\t=" + locale.toString());
        System.out.println("Country     =" + locale.getCountry());
        System.out.println("Language    =" + locale.getLanguage());

        // Only the language is compared, not the country. For example, the locale ja_JP loads
        // image/ButtonImg0.jpg, and en_US loads image/buttonImg/english/ButtonImg0.jpg.
        if (locale.getLanguage().toLowerCase().equals("ja")) {
            command[0] = "image/ButtonImg0.jpg";
            command[1] = "image/ButtonImg1.jpg";
            command[2] = "image/ButtonImg2.jpg";
        } else {
            command[0] = "image/buttonImg/english/ButtonImg0.jpg";
            command[1] = "image/buttonImg/english/ButtonImg1.jpg";
            command[2] = "image/buttonImg/english/ButtonImg2.jpg";
        }
        CommandJButton = new JButton[NumberOfButton];
		for (int i=0; i < NumberOfButton; i++) {
            CommandJButton[i] = new JButton(new ImageIcon(command[i]));
        }
    }
   public void makePleasureMenuFrame(){


        // The menu bar is installed even when the rest of the window is not built.
        this.setMenuBar(PleasureMenuBar);
        if (titleLabel != null) {
            titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        }



        //menu add("Data Base")
        //data base add("register Data Base")
        //data base add("remove Data Base")
        //data base add("Exit")
            PleasureMenuBar.add( dataBase );
            // Menu order is register, remove, set default, separator, open and save trend
            // settings, separator, exit.
            dataBase.add( registerDataBase );
            dataBase.add( removeDataBase );
            dataBase.add( defaultSetting );
            dataBase.addSeparator();
            dataBase.add( openWindowLocationSave );
            dataBase.add( saveWindowLocationSave );

            dataBase.addSeparator();
            dataBase.add( Exit );


      // If the title or the buttons are missing, the method only beeps and prints, and the window
      // is never shown.
      if (titleLabel != null && NumberOfButton != 0) {
          JPanel JP = new JPanel();
          pane.setLayout(new BorderLayout());
          pane.add(infoLabel,BorderLayout.SOUTH);
          pane.add(JP);
          infoLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
          // One column with a row for the title plus one per button, so 3 buttons give a 4-row
          // grid.
          JP.setLayout(new GridLayout(NumberOfButton+1, 1));
          JP.add(titleLabel);
		  for (int i=0; i < NumberOfButton; i++)   JP.add(CommandJButton[i]);
          // Sizes the window to the images. It stays fixed afterwards because initialSetting made
          // the frame non-resizable.
          pack();
        //Add Listener to the pleasure menu frame.
          addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            // Shutdown order is: close the controller, dispose the window, delete the capture
            // temporary directory, then exit with status 0.
            ce.close();
            dispose();

            // 一時的に作る全てのファイルを削除
            DirectoryDelete dd = new DirectoryDelete();
            dd.delete(agc.tool.capture.PropertyList.csvCaptureTemporaryDirectory);

            System.exit(0);

            }
          });
          setVisible(true);
      } else {
        Toolkit.getDefaultToolkit().beep();
        System.out.println("TitleLabel Image FileName or Button Image Filename is null.");
      }
   }

   // register data base
   public void registerDataBase(){
        // The register dialog is given this frame and the controller's access manager.
        RegisterFrame rf = new RegisterFrame(this);
        rf.setAccessManager(ce.getAccessManager());

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the dialog at a quarter of the screen width and a third of its height, at 400 by
        // 270. On a 1920 by 1080 screen it lands at (480, 360).
        rf.setBounds((int) (d.width / 4),
                          (int) (d.height / 3),
                          400,270);

        rf.setVisible(true);
        // exitVal is read right after setVisible returns.
        if (rf.exitVal) {
            File locationFile = rf.getLocationFile();
            File pleasureDefaultFile = new File("default.inf");
            // The controller switches only when both the registered location file and default.inf
            // exist.
            if (locationFile.exists() && pleasureDefaultFile.exists()) {
                System.out.println("test----"+locationFile.getPath());
                ce.setLocationFile(locationFile.getPath());
            }
        }
   }

  // remove
   public void removeDataBase(){
    // Lets the user pick a location file, deletes its database directory when allowed, deletes the
    // location file, and rebuilds default.inf around the demo plant where needed.
    File Dir = new File(PropertyList.locationDirectoryName);
    LFC = new locationFileChooser2(Dir.getAbsolutePath());
        int retVal = LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);

        boolean exitval = false;
        if (retVal == JFileChooser.APPROVE_OPTION) {
		    // Holds the absolute path of the chosen location file.
		    String selectedFileDirectory = LFC.getSelectedFile().getAbsolutePath();
            ReadLocationFile locationFile = new ReadLocationFile(selectedFileDirectory);
            // When the file cannot be read, a warning is shown and the method returns before any
            // result message.
            if (locationFile.isCorrectExit) {
                String routeRoute = locationFile.RoutePath;
                // Adds a trailing separator so the comparison and the concatenations below work on
                // the same form. For example, data\plantA becomes data\plantA\ on Windows.
                if (!routeRoute.endsWith(File.separator)) {
                    routeRoute = routeRoute+File.separator;
                }
                // For the demo plant route, nothing is deleted and exitval stays false, so the
                // failure message appears.
                if (!routeRoute.equals("sample\\demoPlant\\")) {

                File dataBaseRouteFile = new File(routeRoute);
                File layerdataFile = new File(routeRoute+"layerdata");
                    // The directory is deleted recursively only if it exists and has no layerdata
                    // entry. Otherwise the method beeps but still goes on to remove the location
                    // file.
                    if (dataBaseRouteFile.exists() && !layerdataFile.exists()) {
                        this.removeAllFiles(dataBaseRouteFile.getAbsolutePath());
                        dataBaseRouteFile.delete();
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                   	}
                    File f = new File(selectedFileDirectory);
                    if (f.exists()) {
                            FileDesigner fd = new FileDesigner(f);
                            File pleasureDefaultFile = new File("default.inf");
                            File pleasureDefaultsublFile = new File("default.bkp");
                            if (pleasureDefaultFile.exists() && fd.equals("default.inf")) {
                                pleasureDefaultFile.delete();
                                // save rewrites default.bkp to describe the demo plant, so the
                                // check below finds it unless that write failed.
                                this.save();
                                //deleteしたファイルはサンプルであるか？
                                //つまりsample/demoPlant
                                if (pleasureDefaultsublFile.exists()) {
                                	exitval = f.delete();
                                    // Restores the demo plant description as default.inf and
                                    // points the controller at the default location file.
                                    pleasureDefaultsublFile.renameTo(pleasureDefaultFile);
                                    ce.setLocationFile("location\\default.plsloc");
                                }
                            } else {
                                // When no default.inf exists, the demo plant backup is written and
                                // promoted to default.inf. Otherwise the controller is pointed at
                                // the existing default.inf.
                                if (!pleasureDefaultFile.exists()) {
                                    this.save();
                                    pleasureDefaultsublFile.renameTo(pleasureDefaultFile);
                                    ce.setLocationFile("location\\default.plsloc");
                                } else {
                                    ce.setLocationFile("default.inf");
                                }
                                // In this branch, the success message depends only on whether
                                // deleting the location file worked.
                                exitval = f.delete();
                            }
                    } else {
                        Toolkit.getDefaultToolkit().beep();

                    }
                }
            } else {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,I18N.get("Something is wrong with loading location file!"), I18N.get("WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (exitval) {
                JOptionPane.showMessageDialog(this,I18N.get("Data Base is removed."));
            } else {
                JOptionPane.showMessageDialog(this,I18N.get("Failed to remove Data Base."));
            }
        }
    }

    /**
     * Writes default.bkp in the working directory, replacing any earlier copy, as four key,value
     * lines describing the demo plant: a localized location name, its route path, the trend info
     * file and the GUI info file.
     */
    public void save() {
        PrintWriter outLocation = null;
        try {
            outLocation = new PrintWriter(
                new FileOutputStream(new File("default.bkp")));
            outLocation.println("locationname,"+I18N.get("DEMOPLANT"));
            outLocation.println("pleasureroutepath,sample\\demoPlant\\");
            outLocation.println("trendinfofile,trendgraph.inf");
            outLocation.println("guiinfofile,gui.inf");

            outLocation.close();
        } catch (IOException ee) {

            // Only opening the file can throw here, and in that case the writer is still null and
            // no file was written.
            System.err.println("IOException:"+ee.getMessage());
            Toolkit.getDefaultToolkit().beep();
        }
    }
   // default setting
   public void setDefault(){
    // Makes the chosen location file the default by copying it to default.inf under user.dir. The
    // old default is kept as default.bkp only when it pointed at the demo plant and the new route
    // does not.
    File Dir = new File(PropertyList.locationDirectoryName);
    LFC = new locationFileChooser2(Dir.getAbsolutePath());
        int retVal = LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);
        boolean exitval = false;
        // Every default file in this method is resolved against the JVM's working directory rather
        // than the relative paths used elsewhere.
        String userDir = System.getProperty("user.dir")+File.separator;
        if (retVal == JFileChooser.APPROVE_OPTION) {
            String selectedFileDirectory = LFC.getSelectedFile().getAbsolutePath();
            ReadLocationFile locationFile = new ReadLocationFile(selectedFileDirectory);
            if (locationFile.isCorrectExit) {
                String routeRoute = locationFile.RoutePath;
                if (!routeRoute.endsWith(File.separator)) routeRoute = routeRoute+File.separator;
                File dataBaseRouteFile = new File(routeRoute);
                // selecting the demo plant (sample/demoPlant) discards default.bkp
                if (routeRoute.indexOf("sample\\demoPlant\\")>0) {
                    File pleasureDefaultsublFile = new File(userDir+"default.bkp");
                    if (pleasureDefaultsublFile.exists())   pleasureDefaultsublFile.delete();
                }

                // If the route directory is missing, nothing is copied, and the failure message
                // follows.
                if (dataBaseRouteFile.exists()) {
                    File pleasureDefaultFile = new File(userDir+"default.inf");
                    ReadDefaultProperty rdp = new ReadDefaultProperty();
                        try {
                            // A read failure is only printed, and rdp.exitValue then decides
                            // whether the old default.inf is touched.
                            rdp.setFile(userDir+"default.inf");
                        } catch (IOException ne) {
                            System.out.println(">>>>>>>>>> exception in default.inf");

                        }
                    if (rdp.exitValue) {
                        // Moving the demo plant default aside as default.bkp lets removeDataBase
                        // restore it later.
                        if (rdp.getAbsolutePath().equals(userDir+"sample\\demoPlant\\") && routeRoute.indexOf("sample\\demoPlant\\")==-1) {
                            pleasureDefaultFile.renameTo(new File(userDir+"default.bkp"));
                        } else {
                            pleasureDefaultFile.delete();
                        }
                    }
                    // The source and target are fixed here. Success is judged afterwards only by
                    // whether default.inf exists.
                    Copy copy = new Copy(selectedFileDirectory, userDir+"default.inf");
                    if (pleasureDefaultFile.exists()) {
                        exitval = true;
                        // The controller gets the chosen location file's own path, not the copied
                        // default.inf.
                        ce.setLocationFile(LFC.getSelectedFile().getPath());
                    }
                }
            } else {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,I18N.get("Something is wrong with loading location file!"), I18N.get("WARNING"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (exitval) {
                JOptionPane.showMessageDialog(this,I18N.get("Selected Data Base is registered."));
            } else {
                JOptionPane.showMessageDialog(this,I18N.get("Failed to register the Data Base."));
            }

        }
   }

    /**
     * Deletes depth-first: a file is deleted directly, while a directory has each entry removed,
     * with subdirectories handled by recursion, before the directory itself is deleted. The path
     * must exist, because list() returns null for a missing path. Failed deletes are ignored.
     */
    public void removeAllFiles(String dataBaseDirectories) {
        File delFile = new File(dataBaseDirectories);
        if( delFile.isFile() ){
          delFile.delete();
        } else{
          int size;
          String[] fileList;
          fileList = delFile.list();
          size = fileList.length;
          for(int i=0; i<size; i++){
            // entries are names relative to delFile
            File deletefile = new File(delFile, fileList[i]);
            if( deletefile.isFile() ) {
                deletefile.delete();
            } else {
                // Builds the same path as deletefile, so the recursion empties that subdirectory
                // before it is deleted on the next line.
                removeAllFiles( dataBaseDirectories+File.separator+deletefile.getName() );
                deletefile.delete();
            }
          }
          delFile.delete();
        }
    }


   /**
    * Shared by MessageFrame and OkButtonEvent. Each call to MessageFrame replaces both, so only
    * the newest window can be closed through the listener.
    */
   Frame f;
   Button Ok;


   /**
    * Opens a 200 by 100 AWT window, laid out as two grid rows with 5-pixel gaps: the centered
    * message on top and an OK button below.
    */
   public void MessageFrame(String str){
     //MessageFrame() メソッド


        f = new Frame();
        f.setBackground(Color.lightGray);
        Label label = new Label(str,Label.CENTER);

        f.setLayout(new GridLayout(2, 1,5,5));
        f.add(label);
        Ok = new Button("OK");
        Panel p = new Panel();
        p.setLayout(new FlowLayout());
        p.add(Ok);
        f.add(p);

        OkButtonEvent okbe = new OkButtonEvent();
        //OkButtonEvent OKボタンに イベント・リスナを取り付ける
        Ok.addActionListener(okbe);
        //フレームのサイズを決定
        f.setSize(200,100);
        f.setVisible(true);
   }
    // Ok Button Event
    class OkButtonEvent implements ActionListener {
        /**
         * Only the current Ok button closes the window. Afterwards f is cleared, so the closed
         * frame is no longer referenced here.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == Ok){
                f.setVisible(false);
                f.dispose();
                f = null;
            }
        }
    }

  /**
   * Demo entry point. The image names are resolved against the working directory, and the
   * constructor runs the full license check before any window is built.
   */
  public static void main(String s[]){

    String title = "ButtonImgTitle.jpg";
    String[] command = {"ButtonImg0.jpg","ButtonImg1.jpg","ButtonImg2.jpg"};
	int CommandNumber = 3;

    JPleasureMenuButton jplsMB = new JPleasureMenuButton("HASP_DEV_CODE");

    jplsMB.setTitleImageFileName(title);
    jplsMB.setButtonImageFileName(command);

    jplsMB.makePleasureMenuFrame();
  }

}
