/*
 * Runs the viewer's start-up sequence. main uses a socket thread to check that no other viewer
 * instance holds the port, then shows a splash window; the constructor builds three wizard panels
 * and an access manager. startInteractiveRegistration steps through a small state machine of
 * NavigationWizard dialogs. The user either reuses the current default.inf, or locates a data base
 * by host:port, URL or local folder and registers a local copy of it. The search step fills
 * target, rdp, hostname and portNo, which saveInformation reads later, so it must come first. A
 * TrendGraphViewer is finally opened on default.inf.
 */
package agc.pleasure.view;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraphViewer;
import agc.pleasure.passwd.AccessManager;
import agc.pleasure.std.Copy;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * ViewerMain.java: Main routine of Pleasure.
 * This class runs linking with a wizard.
 * If reading wizard shows next panel, show the next one, 
 * and if the panel of registering wizard is last, saving some reading files.
 */
public class ViewerMain {
  
  /* for internationalization */
  static I18NSupport i18n = I18NSupport.get(ViewerMain.class);

  Dimension scrsz;
  String target;
  String duplex;
  /**
   * Starts as "." but the constructor overwrites it with the working directory plus a separator,
   * so every later path is built by plain string concatenation onto it.
   */
  static String dataBaseDir=".";
  
  //Major components of Pleasure Viewer.  
  static String radio1 =  /* "load registered data" */ 
                               I18N.get("Load registered data");
  /**
   * The answer read from selectDBPanel is compared with radio1 only; any other non-null answer
   * leads to the search step.
   */
  static String radio2 = /* "register new data" */ 
                               I18N.get("Register new data");
  /**
   * Static so that the static exit() can close whichever dialog is currently open. Each wizard
   * step replaces it, so it always refers to the most recent dialog.
   */
  static NavigationWizard wizard;
  SelectDBPanel selectDBPanel;
  SearchDataBase  searchDB;
  RegisterDataBase registerDB; 
  /**
   * Host, port and target are set by searchInformationFile and reused by saveInformation when it
   * asks the same server whether the colour file exists.
   */
  TrendPropertyFile    trendProp;

  ReadDefaultProperty rdp;

  File dummyDir,plantDir;
  String hostname,filename;
  int portNo;
 
  /**
   * Field initializers run before the constructor body, so the chooser starts from whatever
   * dataBaseDir holds at that moment, which is "." for the first instance.
   */
  JFileChooser jchooser = new JFileChooser(dataBaseDir);
  AccessManager manager;

  final static boolean debug = false;

  /**
   * Set by showOpeningImage before construction and disposed at the end of the constructor, so the
   * splash stays up while the panels are being built.
   */
  static Window openingWindow;

  public ViewerMain(){
    scrsz = Toolkit.getDefaultToolkit().getScreenSize();
     
    // Every panel built below takes its directory from this value, so it has to be set first.
    dataBaseDir =  System.getProperty("user.dir") + File.separator;

    selectDBPanel = new SelectDBPanel();
    // All wizard panels are sized to one third of the screen in each direction; on a 1920x1080
    // screen that is 640x360.
    selectDBPanel.setSize(scrsz.width/3,scrsz.height/3);
    selectDBPanel.setInsets(2,2,2,5);
    selectDBPanel.setup();

    searchDB   = new SearchDataBase();
    searchDB.setSize(scrsz.width/3,scrsz.height/3); 
    searchDB.setInsets(2,2,2,15);
    // The search panel starts in the demoPlant folder under the working directory.
    searchDB.setDataBaseDirectory(dataBaseDir+"demoPlant");
    searchDB.setup();

    registerDB = new RegisterDataBase();
    registerDB.setSize(scrsz.width/3,scrsz.height/3); 
    registerDB.setInsets(2,2,2,15);
    // registerDB.setup() is deferred to the search step, which may first point it at a route
    // directory taken from server.inf.
    registerDB.setDataBaseDirectory(dataBaseDir);
 
    manager = new AccessManager();
    manager.setup(new JFrame());
    
    if(openingWindow != null) openingWindow.dispose();

  }

  /**
   * Runs a loop keyed on state: 0 chooses load or register, 1 searches, 2 registers, 3 and 4 show
   * errors and return to 1 and 2, and -1 ends the loop. Any exception shows its message and exits
   * with status 1. Cancel at any step calls exit(), which never returns.
   */
  public void startInteractiveRegistration(){
    int state =0;
    try {

      while(state != -1){
        switch(state){

          case 0   :  // Selecting a way of loading data.

                    // register wizard.
                    Object [] panelArray = { selectDBPanel };
                    Object [] buttonArray = { "OK" , I18N.get("CANCEL") };
                    wizard = new NavigationWizard(
                                    panelArray,
                                    buttonArray
                                    );
                    wizard.setSize(scrsz.width/3,scrsz.height/3);
                    wizard.setTitle(I18N.get("Select Data Base"));
                    wizard.pack();
                    wizard.open();
                    if(wizard.isCancel()){
                      if (dummyDir!=null && dummyDir.exists()) dummyDir.delete();
                      exit();
                    }
                    String answer = selectDBPanel.getAnswer();
                    // statements for "load registered data". 
                    if(answer==null||answer.equals(radio1)){
                      dataBaseDir =  System.getProperty("user.dir") + File.separator;
                      state = -1;
                      wizard.close();
                      showMessage();
                      break;
                    }      
                    state++;
                    break;

          case 1    :  // Searching data from a Database server.
                              
                    wizard.close();
                    panelArray  = new Object[] { searchDB   };
                    buttonArray = new Object[] { "OK" , I18N.get("CANCEL"),I18N.get("BACK") };
                    wizard  = new NavigationWizard(
                                           panelArray , buttonArray );
                    wizard.setSize(scrsz.width/3,scrsz.height/3);
                    wizard.setTitle(I18N.get("Select new Data Base"));
                    wizard.pack();
                    wizard.open();
                    if( wizard.isCancel()){
                       if (dummyDir!=null && dummyDir.exists()) dummyDir.delete();
                       exit();
                    }
                    // Going back deletes the placeholder directory, because the search step
                    // recreates it from the next server.inf it reads.
                    if(wizard.isBack()){
                      if (dummyDir!=null && dummyDir.exists()) dummyDir.delete();
                      state--;
                      break;
                    }
                    // A null result means nothing usable was found and leads to the error in state
                    // 3. A non-null result either names a remote source to register (FTP or
                    // host:port,dir) or a folder already installed as default.inf.
                    target = searchInformationFile(searchDB.getFile());
                    if(target != null){
                      // openConnection returns "host:port,dir", which always contains a comma, so
                      // a server hit always leads to registration. A local folder or plain web URL
                      // skips registration and loads straight away.
                      if(target.toUpperCase().startsWith("FTP") || 
                         target.indexOf(",")>=0){
                        rdp = new ReadDefaultProperty();
                        // rdp is the shared property reader that saveInformation depends on; it is
                        // only assigned on this path, which is the only way to reach state 2.
                        rdp.setFile(target+"server.inf");

                        if(rdp.exitValue){
                          // Creates a placeholder directory named after the route path so the
                          // register panel can offer it. Cancel, back and save all delete it
                          // again.
                          dummyDir = new File(dataBaseDir + rdp.getRoutePath());
                          dummyDir.mkdir();
                          registerDB.setDataBaseDirectory(dataBaseDir + rdp.getRoutePath());
                        }
                        registerDB.setup();
                        state++;
                        break;
                      }
                      state=-1;
                      wizard.close();
                      showMessage();
                      break;
                    }
                    state=3;
                    break;

          case 2    :  // Set route directory and so on.

                    wizard.close();
                    panelArray = new Object[] { registerDB };
                    buttonArray = new Object[] { "OK" , I18N.get("CANCEL"),I18N.get("BACK") };
                    wizard  = new NavigationWizard(
                                           panelArray , buttonArray );
                    wizard.setSize(scrsz.width/3,scrsz.height/3);
                    wizard.setTitle(I18N.get("Register Data Base"));
                    wizard.pack();
                    wizard.open();
                    if(wizard.isCancel()){
                       if (dummyDir!=null && dummyDir.exists()) dummyDir.delete();
                       exit();
                    }
                    // Unlike the search step, going back here leaves dummyDir in place; the search
                    // step will overwrite the reference when it runs again.
                    if(wizard.isBack()){
                      state--;
                      break;
                    }
                    // A false result covers both refusal by the user and copy failures; both lead
                    // to the registration error in state 4, which returns to this step.
                    if(saveInformation()){
                      state = -1;
                      wizard.close();
                      showMessage();
                      break;
                    }
                    state=4;
                    break;

          case 3    :  // msg for error of searching the inf file.

                    JOptionPane.showMessageDialog(wizard,
                                                  I18N.get("Can't find information file of the Data Base!"),
                                                  /* "LOAD ERROR" */
                                                  I18N.get("LOAD ERROR"),
                                                  JOptionPane.ERROR_MESSAGE);
                    state =1;
                    break;

          case 4    :  // msg for error of choosing the route directory

                    JOptionPane.showMessageDialog(wizard,
                                                  I18N.get("Something is wrong with loading information file!"),
                                                  /* "REGISTRATION ERROR" */
                                                  I18N.get("REGISTRATION ERROR"),
                                                  JOptionPane.ERROR_MESSAGE);
                    state =2;
                    break;
          
          default : break;

        } // end of switch.
      } // end of while.
    } catch(Exception ee) { 
        ee.printStackTrace();
        if(wizard!= null) wizard.close();
        if(dummyDir!=null&&dummyDir.exists()) dummyDir.delete();
        // The dialog built from the exception message replaces whatever wizard was open, before
        // the process ends with status 1.
        wizard = new NavigationWizard(ee.getMessage(),"OK");
        wizard.open();
        System.exit(1);
    }
    
    PropertyList.isPleasureViewer = true; 
    // Whichever branch ended the loop, the viewer reads default.inf from dataBaseDir, either the
    // existing file or the one just written.
    TrendGraphViewer viewer = new TrendGraphViewer(dataBaseDir+"default.inf",manager);

    // The viewer takes three quarters of the width and two thirds of the height and is centred.
    // For 1920x1080 that gives 1440x720 at (240,180).
    int width  = scrsz.width *3/4;
    int height = scrsz.height*2/3;
    viewer.setSize(width,height);
    viewer.setLocation((scrsz.width-width)/2,(scrsz.height-height)/2);

    // Closes the "Loading information file" dialog that showMessage left open.
    wizard.close();

    // The viewer is only shown if the access manager reports a good status or a logged-in user.
    if(!manager.getStatus() && !manager.isLoggedIn())
        System.exit(1);

    viewer.setVisible(true);
  }

  /**
   * Static and terminating: it shows a short closing notice and then calls System.exit(0), so
   * callers never continue after it.
   */
  public static void exit(){
    if(wizard != null) wizard.close();
    wizard=new NavigationWizard(/* "Closing Viewer ..." */
                                I18N.get("Closing Viewer ..."));
    wizard.setSize(200,100);
    wizard.open(3000);
    System.exit(0);
  }

  public void showMessage(){
    wizard=new NavigationWizard(/* "Loading information file ..." */
                                I18N.get("Loading information file ..."));
    wizard.setSize(200,100);
    wizard.open(1);
    wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  // This is a critical method to search a data base.
  public String searchInformationFile(String fileName) throws IOException{

    try {
      StringTokenizer t = new StringTokenizer(fileName,":");
      if( t.hasMoreTokens()){
        hostname = t.nextToken();
        if( t.hasMoreTokens()) portNo   = Integer.valueOf(t.nextToken()).intValue();
        else                   portNo   = 55055;
      }
      // IOExceptions from a failed login or a missing server.inf are not caught here and propagate
      // to the wizard loop.
      return openConnection(hostname,portNo);

    } catch ( UnknownHostException e) {

      return openFile(fileName);
    }catch ( NumberFormatException e ){
      return openFile(fileName);
    }

  }

  // for Local or Web access
  public String openFile(String fileName) throws IOException{

    //from Web
    try{
      if(!fileName.endsWith(File.separator)) fileName += File.separator;

      URLConnection url = (new URL(fileName+"server.inf")).openConnection();

      url.setDoInput(true);
      // The stream is opened only to prove that server.inf is reachable; an unreachable file
      // throws IOException to the caller.
      url.getInputStream();
      return fileName;

    //from Local disk
    } catch(MalformedURLException e){

      if(!fileName.endsWith(File.separator)) fileName += File.separator;

      if((new File(fileName+"setup.inf")).exists()){
        File newfile = new File(dataBaseDir+"default.inf");
        ReadDefaultProperty rdp_tmp = new ReadDefaultProperty();
        try{
          // Reads the current default.inf so it can decide whether to keep a backup before
          // replacing it.
          rdp_tmp.setFile(dataBaseDir+"default.inf");
        }catch(java.io.IOException ee){
          System.err.println("IOException:" + ee.getMessage());
        }
        if(rdp_tmp.exitValue){
          // A default.inf pointing at the bundled sample plant is kept as default.bkp; any other
          // existing default.inf is deleted.
          if(rdp_tmp.getAbsolutePath().equals(dataBaseDir+"sample\\demoPlant\\")){
            newfile.renameTo(new File(dataBaseDir+"default.bkp"));
          }else{
            newfile.delete();
          }
        }

        try{
          rdp_tmp.setFile(fileName + "setup.inf");
        }catch(java.io.IOException ee){
          System.err.println("IOException:" + ee.getMessage());
          return null;
        }
        if(rdp_tmp.exitValue){
          // Rewrites setup.inf with the folder itself as route directory before it is copied over
          // default.inf.
          rdp_tmp.setRouteDirectory(fileName);
          rdp_tmp.saveFile(fileName+"setup.inf");
        }
        agc.pleasure.std.Copy cc = new agc.pleasure.std.Copy(fileName+"setup.inf",
                                           dataBaseDir+"default.inf");
        // Success is judged only by whether default.inf exists after the copy. The caller then
        // loads it, because a local path contains no comma.
        if((newfile.exists())){
          return fileName;
        }else {
          return null;
        }
      }
      return null;
    }
  }

  /**
   * open connection to the host machine by TCP/IP.
   * @Param hostname->this program connects this named host.
   * @Param no->this program connects this server port No.
   * @return String->routeDirectory data.
   * if there is no information file on the server, an IOException is thrown.
   * @see IOException.
   * @see openConnection(String,int,String).
   */
  public String openConnection(String hostname,int no) 
  throws UnknownHostException,IOException {

    // The access manager logs in first; this method only continues when it reports a good status
    // or a logged-in user.
    manager.openConnection(hostname,no);
    if(!manager.getStatus() && !manager.isLoggedIn()) 
        throw new IOException("Login Failuer");
    String requestData = "GET USER.DIR";         
    Socket writeSocket = new Socket(hostname,no);
    String directoryData = null;
    boolean flag = false;
    DataInputStream in  = new DataInputStream(
                               new BufferedInputStream(
                                   writeSocket.getInputStream()));  
    PrintWriter       out = new PrintWriter(
                                writeSocket.getOutputStream(), true);
    try{
      out.println(requestData);
      out.flush();
      // The server answers the first request with its data directory as a modified-UTF string; a
      // separator is appended if it lacks one.
      directoryData = in.readUTF();
  
      if(!directoryData.endsWith(File.separator))
          directoryData += File.separator;
      String fileName = directoryData+"server.inf";
      String reqInf = "exists," + fileName + "\nend";
      out.println(reqInf);
      out.flush();
      // If the stream ends early, flag stays false, which leads to the IOException below instead
      // of a result.
      flag = in.readBoolean();
    }catch(EOFException e){
      e.printStackTrace();
    }
    in.close();
    out.close();
    writeSocket.close();
    if(flag){  
      // For example, host plant1, port 55055 and directory /data/ give "plant1:55055,/data/".
      // saveInformation later splits this at the comma to recover "plant1:55055".
      return hostname + ":" + no + "," + directoryData;
    }
    throw new IOException
          (/* "Something is wrong with information file on the server!" */
           I18N.get("Something is wrong with information file on the server!"));
  }

  /**
   * open connection to the host machine by TCP/IP
   * in order to check whether the given file exists on the server.
   * @Param hostname->this program connects this named host.
   * @Param no->this program connects this server port No.
   * @return boolean -> true-> there is a file in the server.
   *                    false-> there is no file in the server.
   * @see IOException.
   * @see openConnection(String,int).
   */
  public boolean openConnection(String hostname,int no,String path) 
  throws UnknownHostException,IOException {
    // Same "exists" request as the two-step handshake, but without login or a directory query; the
    // single boolean reply is returned directly.
    String string = "exists," + path + "\nend";
    boolean result = false;

    Socket writeSocket = new Socket(hostname,no);
    DataInputStream in  = new DataInputStream(
                               new BufferedInputStream(
                                   writeSocket.getInputStream()));  
    PrintWriter       out = new PrintWriter(
                                writeSocket.getOutputStream(), true);
    out.println(string);
    result = in.readBoolean();
    in.close();
    out.close();
    writeSocket.close();

    return result;
  }

  /**
   * Stores the splash window in the static field so the constructor can dispose it once set-up is
   * done.
   */
  static void showOpeningImage() throws java.io.IOException{
    Frame window = new Frame();
    openingWindow = 
          new OpeningWindow("Image/viewerTitle.jpg",window,1500);
  }

  /**
   * Copies the selected server data base into the directory chosen in the register panel. Every
   * file name read from property files is first checked to stay inside that directory. It returns
   * false whenever a check, a directory creation or the user's confirmation fails, and true once
   * the colour file and the optional images are copied.
   */
  public boolean saveInformation() throws IOException{
    if (dummyDir!=null && dummyDir.exists()) dummyDir.delete();
    duplex = registerDB.getFile();
    if(!duplex.endsWith(File.separator)) duplex += File.separator;

    // Requires the server.inf read by the search step to have loaded successfully.
    if(!rdp.exitValue) return  false;
    if(!isWithinDirectory(duplex, rdp.getTrendInformation()) ||
       !isWithinDirectory(duplex, rdp.getGuiInformation())) return false;
    rdp.setRouteDirectory(duplex);
    // Saved by relative name, so default.inf lands in the process working directory, which is
    // where the viewer reads it afterwards.
    rdp.saveFile("default.inf");

    // If route directory already exists,
    // pop up the alert and confirm.

    plantDir = new File(duplex);
    if(plantDir.exists()){
      if(JOptionPane.showConfirmDialog(
                      new Frame(),
                      /* "This directory already exists! Do you want to delete it?" */
                      I18N.get("This directory already exists! Do you want to delete it?"),
                      /* "Warning" */
                      I18N.get("Warning"),
                      JOptionPane.YES_NO_OPTION
                      ) != JOptionPane.YES_OPTION) return false;

      // Deletes the old directory and its contents entirely so the mkdir below can succeed.
      removeAllFiles(plantDir.getAbsolutePath());
    }
    
    if(!plantDir.mkdir()) return false;
    String serverName = null;
    StringTokenizer t = new StringTokenizer(target,",");
    // target has the form "host:port,dir", so the first comma token is "host:port", the server
    // prefix for every remote path below.
    if(t.hasMoreTokens()) serverName = t.nextToken();

    trendProp = new TrendPropertyFile(
                   serverName + "," + rdp.getAbsolutePath() + rdp.getTrendInformation(),
                   serverName + "," + rdp.getAbsolutePath());

    trendProp.setHeaderData(serverName + "," +  rdp.getAbsolutePath());

    // Make a tag info directory in the default path.
    if(!(new File(duplex+"taginfo")).mkdir()) return false;

    File trendFile = new File(duplex+rdp.getTrendInformation());
    trendProp.saveFile(trendFile.toString());

    Copy cp = new Copy(
                  serverName      + "," + rdp.getAbsolutePath() + rdp.getGuiInformation(),
                  duplex + rdp.getGuiInformation());
  
    ReadGuiProperty rgp = new ReadGuiProperty(duplex+rdp.getGuiInformation());
  
    if(!rgp.exitValue) return false;
    if(!isWithinDirectory(duplex, rgp.getDirectory()) ||
       !isWithinDirectory(duplex, rgp.getColorInformation())) return false;

    // Make a gui directory of default path.
    File guiFile = new File(duplex+rgp.getDirectory());
    String searchColor = rdp.getAbsolutePath() + rgp.getColorInformation();

    // Uses the hostname and portNo fields set during the search step. If the server does not have
    // the colour file, registration stops with an error.
    if(openConnection(hostname,portNo,searchColor)){
      if(!guiFile.mkdir()) return false;
      Copy cpc = new Copy( 
                    serverName      +  "," 
                    + rdp.getAbsolutePath() + rgp.getColorInformation(),
                    duplex          + rgp.getColorInformation());

      // Images are copied only when both front and back names are present, and both must pass the
      // directory check.
      if(rgp.getFrontImage()!=null && rgp.getBackImage()!=null){
        if(!isWithinDirectory(duplex, rgp.getFrontImage()) ||
           !isWithinDirectory(duplex, rgp.getBackImage())) return false;
  
        Copy cpf = new Copy(
                        serverName      +  "," 
                        + rdp.getAbsolutePath() + rgp.getFrontImage(),
                        duplex          + rgp.getFrontImage());
        Copy cpb = new Copy(
                        serverName      +  "," 
                        + rdp.getAbsolutePath() + rgp.getBackImage(),
                        duplex          + rgp.getBackImage());
      }
    }else{

      JOptionPane.showMessageDialog(
                    new Frame(),
                    /* "You must set group on the server first!" */
                    I18N.get("You must set group on the server first!"),
                    /* "LOAD ERROR" */
                    I18N.get("LOAD ERROR"),
                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Resolves both paths canonically so ".." and links are taken into account. For base
   * "/plants/a/", "trend.inf" gives "/plants/a/trend.inf" and passes, while "../b/x" gives
   * "/plants/b/x" and fails. The trailing separator on the prefix stops "/plants/ab" from matching
   * "/plants/a". An empty name resolves to the base itself and passes.
   */
  private static boolean isWithinDirectory(String base, String name) throws IOException{
    String basePath = new File(base).getCanonicalPath();
    String target = new File(base + name).getCanonicalPath();
    if(target.equals(basePath)) return true;
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return target.startsWith(prefix);
  }

  /**
   * Empties the directory recursively but leaves the directory itself in place.
   */
  public void removeAllFiles(File path){
    File resList[] = path.listFiles();
    for(int i=0;i<resList.length;i++){
      if(resList[i].isFile()) resList[i].delete();
      else {
        removeAllFiles(resList[i]);
        resList[i].delete();
      }
    }
  }

  /**
   * Unlike the File overload, this also deletes the path itself, whether it is a file or a
   * directory.
   */
  public void removeAllFiles(String path){
    File file = new File(path);
    if(file.isFile()) file.delete();
    else{
      String resList[] = file.list();
      for(int i=0;i<resList.length;i++){
        File list = new File(path, resList[i]);
        if(list.isFile()) list.delete();
        else {
          removeAllFiles(path+File.separator+list.getName());
          list.delete();
        }
      }
      file.delete();
    }
  }

  public static void main(String[] args) throws java.io.IOException{
    try{                                    
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }catch(Exception ee){                                   
      ee.printStackTrace();
    }

    // Is this Pleasure viewer already used?
    ReadServerSocketPortFile rsspf = 
                             new ReadServerSocketPortFile();
    // The thread binds the port read from the port file; isAlreadyUsed is polled below to tell
    // whether another viewer instance holds it.
    ServerSocketThread sst =
                      new ServerSocketThread(rsspf.getPortNumber());
    sst.start();
    // wait for a server socket thread.
    int time = 0;
    while(sst.isAlreadyUsed){
      try{
        Thread.sleep(100);
      }catch(Exception e){
        e.printStackTrace();
      }
      
      // Polls every 100 ms and prints a star each time. The check is time > 10000, so the loop
      // gives up after the 101st wait (10100 ms) and exits with status 0.
      time +=100;
      // Time out, viewer cannot run.
      if(time > 10000) {
        System.out.println("Time out"); 
        System.exit(0);
      }
      System.out.print("*");
    }
    try{
     // Show the opening image.
     showOpeningImage();

      // Pleasure viewer main routine. 
      // (Judging whether, this data is reference or register,
      // at first of this program.)
      new ViewerMain().startInteractiveRegistration();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
} // End of class
