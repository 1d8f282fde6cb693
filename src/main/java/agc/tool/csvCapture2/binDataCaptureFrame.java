/*
 * Builds the main window of a data capture tool: a menu bar, two tabs for capture conditions and
 * channel selection, a title label on top and start/exit buttons at the bottom. The constructor
 * first applies the Windows look and feel, then initComponent creates the components, and only
 * then are they assembled, so initComponent must run before any add call. The only listener
 * attached here is the one on the version menu item, which shows a reused version dialog centred
 * on the frame; the other public items and buttons get no listener in this class.
 */
package agc.tool.csvCapture2;

import agc.pleasure.TrendGraph.VersionInfo;
import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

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
  /**
   * HTML text shown in the version dialog together with its image.
   */
  public String VersionString="<html>Pleasure Version3.0<p> Copyright (C) 2002 Example Corp.";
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
    /** データ取り込みの条件を設定するパネル*/
    public opportunityPanel oP;
    /** 取り込みチャンネルを設定するパネル */
    public channelSelectPanel cP;
    /** スタート・終了ボタンを配置するパネル*/
    public JPanel buttonPanel;
    public JButton startButton;
    public JButton exitButton;
    /**ナビゲーションタイトルを表示するラベル*/
    public JLabel titleLabel;
  public binDataCaptureFrame() {
      // This runs before initComponent, so components created afterwards pick up the chosen look
      // and feel; the updateComponentTreeUI call inside it reaches only the still-empty frame.
      setLookAndFeel(3);
    initComponent();
    setSize(500,460);
    setJMenuBar(menubar);
    menubar.add(this.fileMenu);
    fileMenu.add(this.openSettingMenu);
    fileMenu.add(this.saveSettingMenu);
    fileMenu.addSeparator();
    fileMenu.add(this.selectDBMenu);

    fileMenu.addSeparator();
    fileMenu.add(this.importMenu);
    importMenu.add(this.csvImportMenu);
    fileMenu.addSeparator();
    fileMenu.add(this.exitMenu);

    menubar.add(infoMenu);
    infoMenu.add(this.versionMenu);
    versionMenu.addActionListener(new menuAction());

    // The title label goes north, the tabs fill the centre and the button panel goes south.
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabpane,BorderLayout.CENTER);
    getContentPane().add(titleLabel,BorderLayout.NORTH);
    tabpane.addTab(PropertyList.opportunityTabTitle,oP);
    tabpane.addTab(PropertyList.channelTabTitle,cP);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(startButton);
    buttonPanel.add(exitButton);

    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
  }

  /**
   * Creates the components without connecting them; the menu texts come from two different
   * PropertyList classes.
   */
  public void initComponent(){
      titleLabel=new JLabel("",JLabel.CENTER);
    menubar=new JMenuBar();
    fileMenu=new JMenu(PropertyList.fileMenuString);
    selectDBMenu=new JMenuItem(PropertyList.selectDBMenuString);
    openSettingMenu=new JMenuItem(PropertyList.openFileMenuString);
    saveSettingMenu=new JMenuItem(PropertyList.saveFileMenuString);
    importMenu=new JMenu(PropertyList.importMenuString);
    csvImportMenu=new JMenuItem(PropertyList.csvImportMenuString);


    exitMenu=new JMenuItem(PropertyList.exitMenuString);
      infoMenu=new JMenu(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
      versionMenu=new JMenuItem(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
      dbInfoMenu=new JMenuItem(agc.pleasure.TrendGraph.PropertyList.dbinfoMenuItemString);

    tabpane=new JTabbedPane();
    oP=new opportunityPanel();
    cP=new channelSelectPanel();
    buttonPanel=new JPanel();
    startButton=new JButton(PropertyList.startButtonTitle);
    exitButton=new JButton(PropertyList.exitButtonTitle);
  }

  /**
   * Created lazily on the first click and then reused for every later click.
   */
  VersionInfo versiondialog=null;
  class menuAction implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      if(e.getSource()==versionMenu){
          System.out.println("*");
          if(versiondialog==null){
            versiondialog=new VersionInfo(binDataCaptureFrame.this,"PLEASURE",true);
          }
          versiondialog.openWindow(agc.pleasure.TrendGraph.PropertyList.versionImageFileName,VersionString);
          // Centres the dialog over the frame: a frame at (100,50) sized 500x460 with a 300x200
          // dialog gives (100+200/2, 50+260/2) = (200,180).
          int ih=binDataCaptureFrame.this.getLocation().x+
              (binDataCaptureFrame.this.getSize().width-versiondialog.getSize().width)/2;
          int iv=binDataCaptureFrame.this.getLocation().y+
              (binDataCaptureFrame.this.getSize().height-versiondialog.getSize().height)/2;
          versiondialog.setLocation(ih,iv);
          Toolkit.getDefaultToolkit().beep();
          versiondialog.setVisible(true);
      }
    }
  }

  /**Look & Feel*/
  void setLookAndFeel(int ifeel){

    // System.getProperties returns the live property set, so the put calls below change os.name
    // right away for the look and feel class to read.
    Properties p=System.getProperties();
    // os.name is set back after the look and feel is loaded: the sockets read it later.
    String osName = System.getProperty("os.name");

    try{
      // 0 selects Metal, 1 Motif, 2 Mac and 3 Windows; any other value leaves the look and feel
      // unchanged and only refreshes the tree.
      switch(ifeel){
        case 0://javax.swing.plaf.metal.MetalLookAndFeel
          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
          break;
        case 1://com.sun.java.swing.plaf.motif.MotifLookAndFeel
          UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
          break;
        case 2://com.sun.java.swing.plaf.mac.MacLookAndFeel
          // The Mac and Windows cases set os.name to match that look and feel's platform before
          // loading it, so its platform check sees the expected name.
          p.put("os.name","Mac");
          System.setProperties(p);
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
          break;
        case 3://com.sun.java.swing.plaf.windows.WindowsLookAndFeel
          p.put("os.name","Windows");
          System.setProperties(p);
          UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
          break;
      }

    SwingUtilities.updateComponentTreeUI(this);
  }
  catch(UnsupportedLookAndFeelException e){
    // A failure is only printed; the previous look and feel stays in place and the frame is still
    // built.
    System.out.println(e);
  }
  catch(ClassNotFoundException e){
    System.out.println(e);
  }
  catch(InstantiationException e){
    System.out.println(e);
  }
  catch(IllegalAccessException e){
    System.out.println(e);
  } finally {
      // The finally block runs after success and after any exception, so os.name is restored on
      // every path.
      System.setProperty("os.name", osName);
  }

  }

  public static void main(String[] args) {
    binDataCaptureFrame binDataCaptureFrame1 = new binDataCaptureFrame();
  }
}
