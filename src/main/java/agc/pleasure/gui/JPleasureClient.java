/*
 * Starts a Swing menu client, wires its three command buttons and its menu items, and opens or
 * saves trend-window layouts as ".pshell" script files. main chooses a configuration from the
 * arguments, builds the frame and listeners in a fixed order, then may run a script given with
 * -pshell. Button clicks pass the button's index to the inherited ce object. The open and save
 * menu items work through a PShellCommand built on that same ce and start their file dialogs in
 * the ./pshell folder.
 */
package agc.pleasure.gui;

import agc.tool.capture.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import pleasureI18n.PlsI18n;

/**
 * Adds the listeners on top of the inherited ce, CommandJButton array, menu items and frame
 * construction.
 */
public class JPleasureClient extends JPleasureMenuButton {
  
  public JPleasureClient() { super("ROMZC"); }
  
  public JPleasureClient(String plslocfilename) {
    super("ROMZC",plslocfilename);
  }
  
  /**
   * One listener instance serves the first three buttons; main calls this only after
   * makePleasureMenuFrame.
   */
  void makeButtonActionListener(){
    ButtonActionEvent buttonActionEvent= new ButtonActionEvent();
    CommandJButton[0].addActionListener(buttonActionEvent);
    CommandJButton[1].addActionListener(buttonActionEvent);
    CommandJButton[2].addActionListener(buttonActionEvent);
  }
  
  class ButtonActionEvent implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      Object ob=e.getSource();
      // The source is compared by identity with each button, so a click on CommandJButton[2] calls
      // ce.SetValue(2); a source matching none of them sets nothing.
      for (int i=0;i<3;i++){
        if(ob==CommandJButton[i]) ce.SetValue(i);
      }
    }
  }
  
  
  void makeMenuActionListener(){
    MenuActionEvent menuActionEvent= new MenuActionEvent();
    registerDataBase.addActionListener(menuActionEvent);
    removeDataBase.addActionListener(menuActionEvent);
    defaultSetting.addActionListener(menuActionEvent);
    Exit.addActionListener(menuActionEvent);
    openWindowLocationSave.addActionListener(menuActionEvent);
    saveWindowLocationSave.addActionListener(menuActionEvent);
    
  }
  /**
   * Field initialisers run after the superclass constructor returns, so this captures the ce it
   * left; the runner is shared by the open menu item and executePshell2.
   */
  PShellCommand pshell=new PShellCommand(ce);
  /**
   * Relative path, resolved against the working directory; the folder is created on demand before
   * either dialog opens.
   */
  File pshellFolder=new File("./pshell");
  
  class MenuActionEvent implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      Object ob=e.getSource();
      if(ob==registerDataBase){
        registerDataBase();
      }else if(ob==removeDataBase){
        removeDataBase();
      }else if(ob==defaultSetting){
        setDefault();
      }else if(ob==Exit){
        (new DirectoryDelete()).delete(PropertyList.csvCaptureTemporaryDirectory);
        System.exit(1);
      }else if(ob==openWindowLocationSave){
        System.out.println("Open trends.");
        JFileChooser fc=new JFileChooser();
        if(!pshellFolder.exists()) pshellFolder.mkdirs();
        fc.setCurrentDirectory(pshellFolder);
        fc.showOpenDialog(JPleasureClient.this);
        // Only a chosen file is run; a failure while closing windows or running the script is
        // shown in an error dialog and printed.
        if(fc.getSelectedFile()!=null){
          try{ 
            // 全表示をクローズ
            ce.allTrendGraphWindowsClose();
            pshell.execute(fc.getSelectedFile());
          }catch(Exception e2){
            JOptionPane.showMessageDialog(null,e2,"Error",JOptionPane.ERROR_MESSAGE);
            e2.printStackTrace();
          }
        }
      }else if(ob==saveWindowLocationSave){
        System.out.println("Save trends.");
        try{
          // Window descriptions are fetched before any dialog opens; a null or empty result shows
          // an error instead.
          Vector trendWindowInformation= ce.saveTrendWindowInformation();
          if(trendWindowInformation!=null && trendWindowInformation.size()>0){
            JFileChooser fc=new JFileChooser();
            if(!pshellFolder.exists()) pshellFolder.mkdirs();
            fc.setCurrentDirectory(pshellFolder);
            fc.showSaveDialog(JPleasureClient.this);
            if(fc.getSelectedFile()!=null){
              PrintWriter[] printWriter=new PrintWriter[1];
              String filesave="";
              try{
                filesave=fc.getSelectedFile().getAbsolutePath();
                // The extension is added unless the trimmed path already ends with it, so
                // "/x/layout" becomes "/x/layout.pshell" while "/x/a.pshell" is kept.
                if(!(filesave.trim().endsWith(".pshell"))) filesave=filesave+".pshell";
                File fileStt=new File(filesave);
                if(fileStt.exists()){
                  // Answering No returns before a writer exists; the finally block still runs, its
                  // close throws, and the empty catch skips the Saved message.
                  if(JOptionPane.showConfirmDialog(JPleasureClient.this,fileStt.getName()+" "+PlsI18n.getString("FileOverwrite"),"",JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) return;
                }
                printWriter[0]= new PrintWriter(new BufferedWriter(new FileWriter(filesave)));
                // Each element is cast to String and written as one line.
                for(int i=0;i<trendWindowInformation.size();i++){
                  System.out.println( (String)trendWindowInformation.elementAt(i));
                  printWriter[0].println((String)trendWindowInformation.elementAt(i));
                }
                
              }catch(Exception ex){
                JOptionPane.showMessageDialog(JPleasureClient.this,ex,"",JOptionPane.ERROR_MESSAGE);
              }finally{
                try{
                  // Closing flushes the buffered lines to disk before the Saved message is shown.
                  printWriter[0].close();printWriter[0]=null;
                  JOptionPane.showMessageDialog(JPleasureClient.this,PlsI18n.getString("Saved")+" "+filesave,"",JOptionPane.INFORMATION_MESSAGE);
                }catch(Exception ex){
                }
              }
            }
          }else{
            JOptionPane.showMessageDialog(JPleasureClient.this,"Can't get trend window information.","",JOptionPane.ERROR_MESSAGE);
          }
        }catch(Exception e2){
          JOptionPane.showMessageDialog(null,e2,"Error",JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }
  
  /**
   * Runs a script by path through the same runner as the menu; exceptions go to the caller.
   */
  public void executePshell2(String filename) throws Exception{ 
        pshell.execute(new File(filename));
    
  }
  
  public static void main(String[] args){
    String Title="image/ButtonImgTitle.jpg";
    int argFlag=0;
    String argFile="";
    JPleasureClient jpleasureClient = null;
    // No arguments selects the default, exactly one names a location file, and two or more are
    // read as options.
    if(args.length==0){
      jpleasureClient = new JPleasureClient();
    }else if(args.length==1){
      String plslocfilename="";
      // With a single argument the loop runs once, so plslocfilename is just args[0].
      for(int i=0;i<args.length;i++){
        System.out.println(args[i]);
        if(i==0) plslocfilename=args[0];
        else plslocfilename=plslocfilename+" "+args[i];
      }
      System.out.println("plslocfilename="+plslocfilename);
      // The name is tried as given, then with ".plsloc" appended; if neither exists, an alert is
      // shown and the default is used.
      File check=new File(plslocfilename);
      if(check.exists()){
        jpleasureClient = new JPleasureClient(check.getAbsolutePath());
      }else{
        File check2=new File(plslocfilename+".plsloc");
        if(check2.exists()){
          jpleasureClient = new JPleasureClient(check2.getAbsolutePath());
        }else{
          JOptionPane.showMessageDialog(null,
            "file not found"+"\n"+plslocfilename+"\n"+"Default database is selected.",
            "alert",JOptionPane.ERROR_MESSAGE);
          jpleasureClient = new JPleasureClient();
        }
      }
    }else{
      
      // -pshell records the next argument as the script to run after startup, and -delay sleeps
      // that many milliseconds before the client is built. Other arguments are ignored, a flag
      // with no following value shows an alert and ends main, and a non-numeric or non-positive
      // delay is skipped.
      for(int i=0;i<args.length;i++){
        if(args[i].toLowerCase().trim().equals("-pshell")){
          if(args.length<=i+1){
            JOptionPane.showMessageDialog(null,"Argument error.\n",
            "alert",JOptionPane.ERROR_MESSAGE);
            return;
          }
          argFlag=1;
          // If -pshell appears more than once, the later value wins.
          argFile=args[i+1];
        }else if(args[i].toLowerCase().trim().equals("-delay")){
          if(args.length<=i+1){
            JOptionPane.showMessageDialog(null,"Argument error.\n",
            "alert",JOptionPane.ERROR_MESSAGE);
            return;
          }
          int sleep=0;
          try{
            sleep=Integer.parseInt(args[i+1]);
            if(sleep>0){
              Thread.sleep(sleep);
            }
          }catch(Exception ex){
          }
        }
      }
      jpleasureClient = new JPleasureClient();
    }
    // Setup order is the title image, the translated button images, the frame, then the listeners.
    jpleasureClient.setTitleImageFileName(Title);
    jpleasureClient.setI18nButtonImage();
    jpleasureClient.makePleasureMenuFrame();
    jpleasureClient.makeButtonActionListener();
    jpleasureClient.makeMenuActionListener();
    // argFlag is set only in the options branch, so a single argument never runs a script.
    if(argFlag!=0){
      try{
        jpleasureClient.executePshell2(argFile);
      }catch(Exception ex){
        ex.printStackTrace();
        JOptionPane.showMessageDialog(null,ex.toString(),argFile,JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
