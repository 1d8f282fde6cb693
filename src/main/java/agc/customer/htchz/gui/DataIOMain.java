/*
 * Configures a job that copies trend data from a location-file database either back into a
 * database or out to a CSV file, and saves and restores that configuration as .psc property files.
 * main builds the frame in a fixed order: the constructor sets the look and feel, setup creates
 * every component and loads the default location, and setupActions attaches one shared CompAction
 * listener, so setupActions relies on setup having run. The flags isWriteDB and isOriginalDB steer
 * every path: they pick which of two dBProp objects feeds the panels, which checks selectDatabase
 * and setDatabase apply, and how layer indices are mapped. Settings flow from the panels into the
 * shared DataIOProperty in save and back out of it in load, and both clear that object after each
 * use.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.DataIOProperty;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.pleasure.std.ExtensionFilenameFilter;
import agc.pleasure.view.ReadDefaultProperty;
import agc.tool.accessdatabase.dBProp;
import agc.tool.autoOut.csvPropertySettingDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * Main settings window; three tabs hold the database, channel and schedule panels, and one button
 * row sits below them, all driven through the fields declared here.
 */
public class DataIOMain extends JFrame{
    
    public JMenuBar menubar;
    public JMenu fileMenu;
    public JMenu setMenu;
    public JMenu helpMenu;
    public JMenuItem openItem;
    public JMenuItem saveItem;
    public JMenuItem exitItem;
    public JMenuItem csvItem;
    public JMenuItem verItem;
    
    public JTabbedPane tabpane;
    
    public DatabaseInfoWrapper dbInfo;
    public ChannelSelectPanel chInfo;
    public ScheduleInfoWrapper scInfo;
    
    public JPanel buttonPanel;
    public JButton startB;
    public JButton exitB;
    String startProcess = "プロセス開始";
    String stopProcess = "プロセス停止";
    
    /**
     * Set once in setup from whether center.inf and server.inf exist in the working directory;
     * isCenter later decides whether load restores the center/site radio buttons.
     */
    boolean isCenter = false;
    boolean isServer = false;
    String centerInfo = "center.inf";
    String serverInfo = "server.inf";
    
    FileDialog fd;
    
    ExtensionFilenameFilter filter;
    csvPropertySettingDialog csvpropdialog;
    String propdir = "util\\prop\\";
    String propfilename;
    
    DataIOProperty ioprop;
    /**
     * Mode flags: isWriteDB true means database-write mode, otherwise CSV output; isOriginalDB
     * true makes selectProperty, checkInformation and the layer mapping use dbpropC instead of
     * dbpropS.
     */
    boolean isWriteDB = false;
    boolean isOriginalDB = false;
    
    String locationfilename;
    String outputfilename;
    
    String databaseDir;
    String databaseName;
    /**
     * Joined to a database root directory to test for this file; its presence is treated as the
     * site information being registered, and it is also the connection file handed to dbpropS.
     */
    String connectfile = "trendgraph.con";
    
    CustomWindow cw;
    CompAction compaction;
    
    ReadGuiFile rgf;
    ReadLocationFile rlf;
    ReadDefaultProperty rdp;
    /**
     * dbpropC is loaded straight from the chosen location file; dbpropS is opened on the same root
     * directory through the connect file and is only filled when isOriginalDB is false.
     */
    dBProp dbpropC;
    dBProp dbpropS;
    
    locationFileChooser fc;
    
    /**
     * siteLayer stays -1 until a database is loaded and is reset to -1 by resetInfo;
     * selectedLayerNumber holds the layer after the offset applied in the layerCombo handler;
     * maxRetry stays -1 until checkInformation runs.
     */
    int siteLayer = -1;
    int selectedLayerNumber = 0;
    int maxRetry = -1;
    
    String vstr;
    File tempFile;
    
    VersionInfoLoader vi;
    
    public static String MAC = "Mac";
    public static String WIN = "Win";
    public static String MOTIF = "Motif";
    
    static final boolean debug =false;
    
    /**
     * The look and feel is set before setup creates any component, so every component built later
     * is drawn with it.
     */
    public DataIOMain(){
      initialize( getPlatformName() );
    }
    
    /**
     * Must run before setupActions, which attaches listeners to the menu items, buttons and panels
     * created here; it also decides the starting mode and loads the default location.
     */
    public void setup(){
        
        
        this.setSize( 500,460 );
        this.setTitle("データ書込み設定");
        
        //Menu Bar
        menubar = new JMenuBar();
        fileMenu = new JMenu("ファイル");
        setMenu = new JMenu("設定");
        helpMenu = new JMenu("ヘルプ");
        openItem = new JMenuItem("設定を開く");
        saveItem = new JMenuItem("設定を保存");
        exitItem = new JMenuItem("終了");
        csvItem = new JMenuItem("出力CSVファイル設定");
        verItem = new JMenuItem("バージョン情報");
        
        this.setJMenuBar( menubar );
        menubar.add(fileMenu);
        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.add(exitItem);
        
        menubar.add(setMenu);
        setMenu.add(csvItem);
        
        menubar.add(helpMenu);
        helpMenu.add(verItem);
        
        vi = new VersionInfoLoader();
        
        tempFile = new File("version.txt");
        
        // version.txt is read only when it exists; otherwise vi is left as constructed and
        // showVersionInfo reports whatever it returns then.
        if(tempFile.exists()){
          tempFile = null;
          
          try{
             vi.load("version.txt");
          }
          catch(IOException ie){
            ie.printStackTrace();
          }
        }
        
        //Component
        tabpane = new JTabbedPane();
        
        dbInfo = new DatabaseInfoWrapper();
        chInfo = new ChannelSelectPanel();
        scInfo = new ScheduleInfoWrapper();
        
        // Three installation cases: center.inf with server.inf keeps both center and site buttons
        // usable with site selected; center.inf alone also disables the write button and the
        // format listener; no center.inf disables the write, site and center buttons and forces
        // the original database. All three start in CSV mode with isWriteDB false.
        tempFile = new File(centerInfo);
        
        if(tempFile.exists()){
          isCenter = true;
          tempFile = new File(serverInfo);
          //center
          if(tempFile.exists()){
            isServer = true;
            dbInfo.csvButton.setSelected(true);
            dbInfo.siteButton.setSelected(true);
            isWriteDB = false;
            isOriginalDB = false;
          }
          //daughterserver
          else{
            isServer = false;
            dbInfo.writeButton.setEnabled(false);
            dbInfo.csvButton.setSelected(true);
            dbInfo.siteButton.setSelected(true);
            dbInfo.removeFormatActionListener();
            isWriteDB = false;
            isOriginalDB = false;
          }
        
        }else{
          isCenter = false;
          dbInfo.writeButton.setEnabled(false);
          
          dbInfo.siteButton.setEnabled(false);
          dbInfo.centerButton.setEnabled(false);
          
          dbInfo.csvButton.setSelected(true);
          dbInfo.removeFormatActionListener();
          isWriteDB = false;
          isOriginalDB = true;
          //sitehost
          tempFile = new File(serverInfo);
          if(tempFile.exists())
            isServer = true;
          else
            isServer = false;
        }
        
        dbInfo.inputTextField.setEditable(false);
        chInfo.selectedTextField.setEditable(false);
        chInfo.unselectedTextField.setEditable(false);
        
        scInfo.instRB.setSelected(true);
        
        // tempFile is a shared scratch reference reused by several methods; it holds no lasting
        // state.
        tempFile = null;
        
        rdp = new ReadDefaultProperty();
        
        filter = new ExtensionFilenameFilter();
        filter.addExtension("psc");
        
        csvpropdialog = new csvPropertySettingDialog();
        ioprop = new DataIOProperty();
        dbpropC = new dBProp();
        dbpropS = new dBProp();
        
        // Must stay after dbpropC and dbpropS are created, because setDatabase dereferences both
        // at once; any warning it raises appears before the frame is shown.
        setDatabase(PropertyList.defaultLocationFileName);
        
        //Panel
        tabpane.addTab("入出力データ設定",dbInfo);
        tabpane.addTab("チャンネルの選択", chInfo);
        tabpane.addTab("スケジュール設定", scInfo);
        
        buttonPanel = new JPanel();
        startB = new JButton(startProcess);
        exitB = new JButton("終了");
        
        buttonPanel.setLayout( new FlowLayout() );
        buttonPanel.add(startB);
        buttonPanel.add(exitB);
                
        //MainFrame
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( tabpane,BorderLayout.CENTER );
        getContentPane().add( buttonPanel,BorderLayout.SOUTH );
        
    }
    
    //Add ActionListener
    public void setupActions(){
        
        cw = new CustomWindow( this );
        addWindowListener( cw );
        
        compaction = new CompAction();
        
        //Menu
        openItem.addActionListener( compaction );
        saveItem.addActionListener( compaction );
        exitItem.addActionListener( compaction );
        csvItem.addActionListener( compaction );
        verItem.addActionListener( compaction );
        
        //Button
        startB.addActionListener( compaction );
        exitB.addActionListener( compaction );
        
        //databaseComponent
        dbInfo.writeButton.addActionListener( compaction );
        dbInfo.csvButton.addActionListener( compaction );
        
        dbInfo.inputRefButton.addActionListener( compaction );
        
        dbInfo.centerButton.addActionListener( compaction );
        dbInfo.siteButton.addActionListener( compaction );
        
        dbInfo.layerCombo.addActionListener( compaction );
        
    }
    
    //ActionListener
    class CompAction implements ActionListener{
        /**
         * The checks are separate if statements rather than an else-if chain, but each compares
         * the source to a different component, so one event runs at most one branch.
         */
        public void actionPerformed( ActionEvent ae ){
            
            Object cmp = ae.getSource();
            
            /* Menu */
            if( cmp == openItem  )
                        showFileDialog( FileDialog.LOAD );
            
            // Settings are validated before the save dialog opens; if checkInformation fails no
            // dialog appears and nothing is written.
            if( cmp == saveItem  ){
                if( !checkInformation() )
                    return;
                        showFileDialog( FileDialog.SAVE );
            }
            
            if( cmp == exitItem  )
                        close();
            
            // Pushes the values last loaded or saved into the dialog's widgets so the dialog opens
            // showing them.
            if( cmp == csvItem ){
                setCSVProperty();
                csvpropdialog.setVisible(true);
            }
            
            if( cmp == verItem ){
               showVersionInfo();
            }
            
            /* Button */
            if( cmp == startB ){
            }
            
             if( cmp == exitB )
                        close();
            
            /* components */
            //databaseInfoComponent
            if( (cmp == dbInfo.writeButton) && !isWriteDB){
             
                isWriteDB = true;
                isOriginalDB = false;
                removeAllInfo();
                chInfo.setAllItemEnabled(false);
	    }
            
            // Leaving write mode clears the database again and re-enables channel selection;
            // isOriginalDB is not changed here.
            if( (cmp == dbInfo.csvButton) && isWriteDB ){
                isWriteDB = false;
                removeAllInfo();
                chInfo.setAllItemEnabled(true);
            }
            
            if( cmp == dbInfo.inputRefButton)
                selectDatabase();
            
            // With a database loaded but no data in dbpropC, the radio selection is sent back to
            // site and isOriginalDB stays as it was; with no database loaded only the flag is set.
            if( cmp == dbInfo.centerButton){
                
                //original database
                if( (databaseDir != null) && (dbpropC.startDateOfDataBase == null)){
                    showMessageDialog("指定データベースにはデータが存在しません",
                                      "警告",
                                      JOptionPane.WARNING_MESSAGE);
                    dbInfo.siteButton.setSelected(true);
                    return;
                }
                else{
                    isOriginalDB = true;
                    if(databaseDir != null)
                      selectProperty();
                }
            
            }
            // The site database needs both the connect file under databaseDir, which setDatabase
            // ends with a separator, and data in dbpropS; failing either reselects center and
            // leaves isOriginalDB unchanged.
            if( cmp == dbInfo.siteButton){
                
                if( databaseDir != null ){
                
                    File test = new File(databaseDir + connectfile);
		
		
                    if(!test.exists()){
                        showMessageDialog("サイト情報が登録されておりません",
                                          "警告",
                                          JOptionPane.WARNING_MESSAGE);
                        dbInfo.centerButton.setSelected(true);
                        return;
                    }
		    
                    if(dbpropS.startDateOfDataBase == null ){
                        showMessageDialog("指定データベースにはデータが存在しません",
                                          "警告",
                                          JOptionPane.WARNING_MESSAGE);
                        dbInfo.centerButton.setSelected(true);
                        return;
                    }
                }
                isOriginalDB = false;
                
                 if(databaseDir != null)
                   selectProperty();
            }
            
            // Converts the combo index to a layer number: original database with siteLayer > 0
            // adds siteLayer + 1 (siteLayer 2, index 0 gives 3); write mode always uses siteLayer
            // + 1 whatever the index; otherwise the index is used as is. An index of -1 (nothing
            // selected) skips the update.
            if( cmp == dbInfo.layerCombo){
                selectedLayerNumber = dbInfo.layerCombo.getSelectedIndex();
                if( selectedLayerNumber >= 0){
                    if( isOriginalDB ){
                        if( siteLayer > 0)
                            selectedLayerNumber = siteLayer + selectedLayerNumber +1;
                    }
                    else if(isWriteDB){
                        selectedLayerNumber = siteLayer + 1;
                    }
                    
                    scInfo.setLayer(selectedLayerNumber);
                    scInfo.dataCountDisplay();
                }
            }
        }
    }
    
    /* バージョン情報表示 */
    public void showVersionInfo(){
      String message = "<html><font face=\"Helvetica\" size=2>"
                       +"DBConverter "
                       +"Version "
                       +vi.getPleasureVersion()
		       +"<p>Copyright (C) 2002 Example Corp.</font></html>";
      
      JOptionPane.showMessageDialog(this,message,"バージョン情報",
                                    JOptionPane.INFORMATION_MESSAGE);
      
    }    
    
    /* 設定 load save */
    public boolean showFileDialog(int mode){
        
        /* propdir check */
        tempFile = new File( propdir );
        if(tempFile.exists()){
          if( !tempFile.isDirectory() )
              tempFile.mkdir();
        }
        else
              tempFile.mkdir();
        
        fd = new FileDialog(new Frame());
        // The native Windows file dialog does not apply a FilenameFilter, so this wildcard name
        // serves as the visible filter there while the filter object covers other platforms.
        fd.setFile("*.psc");//拡張子指定
        fd.setFilenameFilter(filter);
        fd.setMode(mode);// mode = LOAD or SAVE
        fd.setDirectory( propdir );// プロパティのディレクトリを指定
        fd.setVisible(true);
        
        if( fd.getFile() == null )
            return false;
        
        if( mode == FileDialog.LOAD )
                    load( fd.getDirectory() + fd.getFile());
        
        if( mode == FileDialog.SAVE )
                    save( fd.getDirectory() + fd.getFile());
        
        return true;
        
    }
    
    /* database設定 */
    public void selectDatabase(){
        
        File f = new File(PropertyList.locationDirectoryName);
        
        fc =  new locationFileChooser(f.getAbsolutePath());
        
        JPanel pcontl = null;
            
        fc.setFileFilter(new LocationFileFilter(this));        
        fc.setFileView( new ImageFileView( this, fc ) );
        
        fc.invalidate();
        fc.validate();
            
        int selected = fc.showDialog(this,PropertyList.dataBaseSelectFileChooserTitle);
            
        // Cancel or close returns with nothing changed.
        if (selected != JFileChooser.APPROVE_OPTION) return;
            
        File file = fc.getSelectedFile();
        String path = file.getAbsolutePath();
        
        rlf = new ReadLocationFile(path);
            
        if( !rlf.isCorrectExit ){    
            showMessageDialog("設定ファイルの読込みに失敗しました",
                              "警告",
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
            
        String dir = rlf.RoutePath;
            
        // Adding a trailing separator lets the later checks build child paths by plain
        // concatenation, such as dir + "layerdata".
        if( !dir.endsWith( File.separator ) )
                dir = dir + File.separator;
            
        //writeDatabase
        if( isWriteDB ){
                
            File f1 = new File( dir );
            File f2 = new File( dir + "layerdata");
                
            if( !(f1.exists() && f2.exists())){
                if((f1.exists()) && (!f2.exists())){
                    showMessageDialog("ネットワーク上のデータベースは登録できません",
                                      "警告",
					JOptionPane.WARNING_MESSAGE);
                        return;
                }
                    
                showMessageDialog("データベースの選択に失敗しました",
                                  "警告",
                                  JOptionPane.WARNING_MESSAGE);
                return;
            }
                
            File test = new File( dir + connectfile);
            if(!test.exists()){
                showMessageDialog("サイト情報が登録されておりません",
                                  "警告",
                                  JOptionPane.WARNING_MESSAGE);
                return;
            }
                
            setDatabase(path);
        }
        
        else if( isOriginalDB || new File( dir + connectfile ).exists() )
            setDatabase( path );
        
        else{
            showMessageDialog("サイト情報が登録されておりません",
                              "警告",
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
    }
    
    /**
     * Gives each location file in the chooser a 24-pixel icon from the image named in its GUI
     * file, or a placeholder icon when none is named; returning null, here and from the other
     * overrides, leaves the choice to the look and feel's default view.
     */
    static class ImageFileView extends FileView {
        Component c = null ;
        
        DataIOMain owner;
        
        ImageFileView( DataIOMain main, Component component ){
            owner = main;
            c = component ;
            }
        
        public Icon getIcon(File f) {
            
            String fname = f.getAbsolutePath() ;
            // The last token after splitting the whole path on '.' is taken as the suffix, so
            // "plant.loc" yields "loc"; a path with no dot yields the whole path, which then fails
            // the suffix test.
            StringTokenizer st = new StringTokenizer(fname,".");
            
            String suffix = "";
            
            while(st.hasMoreTokens())
                    suffix = st.nextToken();
            
            Icon icon = null;
            
            if( f.isDirectory()){
                return null;
            }
            if( !suffix.equals( PropertyList.locationSuffix ) ){
                return null;
            }
            
            else{
                
                // Reads the location and GUI files on every icon request through the owner's rlf
                // and rgf fields and nulls them afterwards; selectDatabase assigns rlf only after
                // the chooser has closed, so these reads do not disturb it.
                owner.rlf = new ReadLocationFile(f.getAbsolutePath());
                if( owner.rlf.isCorrectExit ){
                    
                    owner.rgf = new ReadGuiFile(owner.rlf.RoutePath,owner.rlf.GuiInfoFile);
                    
                    String imageName = owner.rgf.DisplayImageFile;
                    
                    owner.rgf = null;
                    owner.rlf = null;
                    
                    if( imageName != null )
                        return new SizedIcon(imageName,c,24);
                    else
                        return new SizedIcon(PropertyList.noImageIconFileName,c,24);
                    
                } 
            } 
            
            // Reached when the location file cannot be read; null makes the chooser show its
            // default icon.
            return icon ;
        }
        
        public String getName(File f) { return null ; }
        public String getDescription(File f) { return null ; }
        public String getTypeDescription(File f) { return null ; }
        public Boolean isTraversable(File f) { return null ; }
    }
    
    /* データベース用filefilter */
    static class LocationFileFilter extends FileFilter {
        String[] extensions;
        String description;
        
        DataIOMain owner;
        
        LocationFileFilter( DataIOMain main ){
            owner = main;
            extensions = new String[]{ PropertyList.locationSuffix };
            description = "Pleasureデータベース";
        }
        
        public boolean accept(File file) {
            if( file.isDirectory() )
                return true;
            
            String name = file.getName().toLowerCase();
            for(int loop = 0; loop < extensions.length; loop++)
                if(name.endsWith(extensions[loop]))
                    return true;
            return false;
        }
        
        public String getDescription() {
            return description;
        }
     }

     /**
      * Loads the location file into dbpropC and, for a site database, also opens dbpropS through
      * the connect file and copies dbpropC's database file name into it. Only a full success
      * updates locationfilename, siteLayer, databaseDir, databaseName and the title and then calls
      * selectProperty. On a failed check, dbpropC is reloaded from the previous locationfilename
      * when a database was already in use, so the earlier selection stays in effect.
      */
     public void setDatabase( String path ){
        
        tempFile = new File(path);
        
        if(tempFile.exists()){
            dbpropC.setDataBase(tempFile.getAbsolutePath());
	    
            // dbpropC was already overwritten above, which is why each failure branch below
            // reloads the previous location file before returning.
            if(!isOriginalDB){
              //siteDataBase
              File check = new File(dbpropC.dataBaseRouteDirectory
                                  +File.separator
        			  +connectfile);
	      
              if(!check.exists()){
                showMessageDialog("サイト情報が登録されておりません",
                                  "警告",
                                  JOptionPane.WARNING_MESSAGE);
                                  
        	if(databaseDir != null)		  
                  dbpropC.setDataBase(locationfilename);
		  
                return;
              }
        
              dbpropS.setDataBase(dbpropC.dataBaseRouteDirectory,
                                  (dbpropC.dataBaseRouteDirectory+File.separator
        			  +connectfile),
        			  null);
	  
              if(dbpropS.startDateOfDataBase == null ){
        
        	showMessageDialog("指定データベースにはデータが存在しません",
        		      "警告",
        		      JOptionPane.WARNING_MESSAGE);
		      
		if(databaseDir != null)
        	  dbpropC.setDataBase(locationfilename);
		  
        	return;
              }
              
              dbpropS.setDBFileName(dbpropC.dataBaseFileName);
            }
            
            //originalDataBase
            else{
              if(dbpropC.startDateOfDataBase == null ){
                showMessageDialog("指定データベースにはデータが存在しません",
                                  "警告",
        			  JOptionPane.WARNING_MESSAGE);
        	
		if(databaseDir != null)
        	  dbpropC.setDataBase(locationfilename);
		  
                return;
              }
            }
            
            // State is recorded only after every check has passed, so a rejected file leaves these
            // fields untouched.
            locationfilename =  tempFile.getAbsolutePath();
            siteLayer =  dbpropC.siteLayer;
        
            databaseDir = dbpropC.dataBaseRouteDirectory;
        
            // databaseDir always ends with a separator, which the site-button check relies on when
            // it appends connectfile.
            if(!databaseDir.endsWith(File.separator))
              databaseDir = databaseDir + File.separator;
        
            databaseName =  dbpropC.dataBaseName;
            // The title shows the part of the database name before the first underscore, so
            // "plantA_2" shows "plantA"; a name with no tokens leaves the title unchanged.
            StringTokenizer st = new StringTokenizer( databaseName, "_" );
        
            if(st.hasMoreTokens())
              setTitle("データ書込み設定 "+st.nextToken());
        
            selectProperty();
        }
        else
            showMessageDialog("設定ファイルの読込みに失敗しました",
                              "警告",
                              JOptionPane.WARNING_MESSAGE);
        
    }
    
    /**
     * Gives the channel and schedule panels the dBProp picked by isOriginalDB and sets the layer
     * before the three set*Info calls reset the panel contents.
     */
    public void selectProperty(){
	
        if( isOriginalDB ){
            chInfo.setDB(dbpropC);
            scInfo.setDB(dbpropC);
            scInfo.setLayer(selectedLayerNumber);
            setChannelInfo(dbpropC);
            setScheduleInfo(dbpropC);
            setDatabaseInfo(dbpropC);
        }
        else{
            chInfo.setDB(dbpropS);
            scInfo.setDB(dbpropS);
            scInfo.setLayer(selectedLayerNumber);
            setChannelInfo(dbpropS);
            setScheduleInfo(dbpropS);
            setDatabaseInfo(dbpropS);
        }
    }
    
    /**
     * The layer count is the number of layer data directories; the original database passes
     * siteLayer to setNumOfLayer, write mode uses setUpperLayer, and a site database passes -1 in
     * place of a site layer.
     */
    public void setDatabaseInfo(dBProp prop){
        
        dbInfo.removeAllInfo();
        dbInfo.inputTextField.setText( databaseName );
        
        if( isOriginalDB )
            dbInfo.setNumOfLayer( prop.dataDirectoryOfLayer.length,siteLayer );
        else if( isWriteDB )
            dbInfo.setUpperLayer( prop.dataDirectoryOfLayer.length,siteLayer );
        else
            dbInfo.setNumOfLayer( prop.dataDirectoryOfLayer.length,-1);
    }
    
    /**
     * Write mode selects every channel, matching the channel panel being disabled in that mode;
     * CSV mode clears the selection for the user to choose.
     */
    public void setChannelInfo(dBProp prop){
        
        if(isWriteDB){
           chInfo.selectAllItem();
        }
        else
           chInfo.removeAllItem();
    }
    
    /**
     * Resets the schedule to the instant mode's dates for the newly chosen database.
     */
    public void setScheduleInfo(dBProp prop){
        scInfo.initInstantDate();
    }
    
    /**
     * Validates in order: a database name, a loaded dBProp with data for the current mode, a CSV
     * output file, the read.csv name when DBBuilder output is on, the retry count, the channel
     * selection, the schedule, and finally a confirmation for day-of-month schedules. Returns true
     * only when every check passes; each failure shows its warning and returns false.
     */
    public boolean checkInformation(){
      
      if( databaseName == null || databaseName.trim().equals("")){
        showMessageDialog("データベースが選択されていません",
                              "警告",
                              JOptionPane.WARNING_MESSAGE);
        return false;
      }
      else{
	
        if( isOriginalDB ){
          
	  if( dbpropC == null || !dbpropC.isDBSelected ){
            showMessageDialog("データベースが選択されていません",
        		      "警告",
        		      JOptionPane.WARNING_MESSAGE);
          	return false;
	  }
        
          else if( dbpropC.startDateOfDataBase == null ){
            showMessageDialog("指定データベースにはデータが存在しません",
                                "警告",
        			JOptionPane.WARNING_MESSAGE);
        
          	return false;
	  }
        }
	    
        else{
	  if( dbpropS == null || !dbpropS.isDBSelected ){
            showMessageDialog("データベースが選択されていません",
        		      "警告",
        		      JOptionPane.WARNING_MESSAGE);
          	return false;
	      }
        
          else if( dbpropS.startDateOfDataBase == null ){
        	showMessageDialog("指定データベースにはデータが存在しません",
        			    "警告",
        			    JOptionPane.WARNING_MESSAGE);
        
          	return false;
          }
	   }
      }
      
      if(!isWriteDB){
        
        outputfilename = dbInfo.getFileName();
        
        if( outputfilename == null || outputfilename.trim().equals("")){
          showMessageDialog("出力先が指定されておりません",
                                "警告",
                                JOptionPane.WARNING_MESSAGE);
          return false;
        }
        else if(csvpropdialog.isDBBuilder){
          
          tempFile = new File(outputfilename);
	  
          // Only the file name is compared, ignoring case, so "out\READ.CSV" passes while
          // "out\read.csv.bak" does not.
          if( !tempFile.getName().toLowerCase().equals("read.csv")){
            showMessageDialog("出力先に read.csv を指定してください",
                                  "警告",
                                  JOptionPane.WARNING_MESSAGE);
            tempFile = null;
            return false;
          }
        }
      }
	 
      // A retry index of -1, meaning no selection, is stored as 0.
      maxRetry = dbInfo.retryCombo.getSelectedIndex();
      
      if(maxRetry == -1)
        maxRetry = 0;
	
      // The channel and schedule failures fall through to the final return false after their
      // warning.
      if( !chInfo.checkInformation() ){
        showMessageDialog("タグが選択されておりません",
                              "警告",
                              JOptionPane.WARNING_MESSAGE);
      }
      else{
        if( !scInfo.checkInformation() ){
          showMessageDialog(scInfo.warningmsg,
                                "警告",
                                JOptionPane.WARNING_MESSAGE);
        }
        else{
          // Days 29 to 31 do not exist in every month, for example 31 in April, so the user must
          // confirm; only an explicit No returns false, while closing the dialog continues to
          // true.
          if( scInfo.transferD >= 29 && scInfo.transferD < 32 ){
            if( JOptionPane.showConfirmDialog(this,
        				      "指定日は月によって存在しない場合があります\n続けますか？",
        				      "確認",
        				      JOptionPane.YES_NO_OPTION)
        				      == JOptionPane.NO_OPTION)
                      return false;
          }
        
          return true;
        }
	
      }
      return false;
    }
    
    
    /**
     * Clears the title, the three panels and whichever dBProp holds a database, then the cached
     * fields; with databaseDir null afterwards, the center and site handlers skip their database
     * checks until a new one is set.
     */
    public void removeAllInfo(){
        setTitle("データ書込み設定");
            
        dbInfo.removeAllInfo();
        chInfo.removeAllInfo();
        scInfo.removeAllInfo();
            
        if( dbpropC.isDBSelected )
            dbpropC.removeAllInfo();
        if( dbpropS.isDBSelected)
            dbpropS.removeAllInfo();
        
        resetInfo();
    }
    
    /**
     * Leaves the mode flags alone; only the per-database fields return to their empty values.
     */
    public void resetInfo(){
        
        databaseDir = null;
        databaseName = null;
        siteLayer = -1;
        selectedLayerNumber = 0;
        
        propfilename = null;
        locationfilename = null;
        
    }
    
    /**
     * Copies the current GUI state into ioprop, writes it to fname, records propfilename only when
     * the write succeeded, then clears ioprop, which also keeps the next save from adding to tags
     * already in tagnameVector.
     */
    public void save( String fname ){
        
        ioprop.isWriteDB = isWriteDB;
        ioprop.isOriginalDB = isOriginalDB;
        ioprop.locationfilename = locationfilename;
        ioprop.outputfilename = dbInfo.getFileName();
        
        // Raw combo indices are stored, not the offset selectedLayerNumber; load restores them
        // with setSelectedIndex, which fires the combo's action listener, so the offset is
        // recomputed there.
        ioprop.selectedLayerNumber = dbInfo.layerCombo.getSelectedIndex();
        ioprop.retryNumber = dbInfo.retryCombo.getSelectedIndex();
        
        if( !isWriteDB){
           for(int k=0; k< chInfo.selectedChannelVector.size();k++ ){
              ioprop.tagnameVector.add((String)chInfo.selectedChannelVector.elementAt(k));
           }
        }
        
        //schedule
        int num = 0;
        
        // The saved ID is the selected button's position in the group's enumeration order, and
        // load's switch reads 0 to 4 as instant, constant, every day, every week and every month,
        // so the two orders must match.
        for(Enumeration eRG = scInfo.instButtonGroup.getElements() ;eRG.hasMoreElements(); )
        {
            if( ((JRadioButton)eRG.nextElement()).isSelected() )
                ioprop.selectedRadioButtonID = num;
            num++;
        }
        
        ioprop.initDate = scInfo.startTextField.getText();
        ioprop.lastDate = scInfo.endTextField.getText();
        ioprop.constVal = scInfo.constValTextField.getText();
        
        num = 0;
        for(Enumeration eRG = scInfo.dayButtonGroup.getElements() ;eRG.hasMoreElements(); ){
           JCheckBox rb = (JCheckBox)eRG.nextElement();
           // Assumes dayButtonGroup holds no more check boxes than weekdayCheckBox has slots; load
           // reads them back in Monday-to-Sunday order.
           ioprop.weekdayCheckBox[num] = rb.isSelected();
           num++;
        }
            
        ioprop.selectedDate = scInfo.dateCombo.getSelectedIndex();
            
        ioprop.hourTime = scInfo.hourTextField.getText();
        ioprop.minTime = scInfo.minTextField.getText();
        
        //csv
        ioprop.headerComboID = csvpropdialog.selectedHeaderID;
        ioprop.footerComboID = csvpropdialog.selectedFooderID;
        
        ioprop.keturakuString = csvpropdialog.keturakuString;
        ioprop.forDBBuilder = csvpropdialog.forDBBuilder.isSelected();
        
        ioprop.save( fname );
        
        // exitVal reports whether the property file was written.
        if(ioprop.exitVal){
            tempFile = new File(fname);
            propfilename = tempFile.getAbsolutePath();
        }
        
        ioprop.removeAllInfo();
    }
    
    /**
     * Reads fname into ioprop and, only when that succeeds, clears all current state and rebuilds
     * the mode, database, combos, output, tags, schedule and CSV options from it; a failed read
     * changes nothing.
     */
    public void load( String fname ){
        
        ioprop.load( fname );
        
        if( ioprop.exitVal ){
            
            removeAllInfo();
            // The mode flags are set before setDatabase because it takes the original or site path
            // from isOriginalDB.
            if(ioprop.isWriteDB){
               isWriteDB = ioprop.isWriteDB;
               isOriginalDB = false;
               dbInfo.writeButton.setSelected(true);
               dbInfo.setWriteMode();
               chInfo.setAllItemEnabled(false);
            }
            else{
              isWriteDB = ioprop.isWriteDB;
              isOriginalDB = ioprop.isOriginalDB;
              dbInfo.csvButton.setSelected(true);
              dbInfo.setCSVMode();
              chInfo.setAllItemEnabled(true);
            }
            
            // If this fails, the database stays empty, because removeAllInfo has already cleared
            // databaseDir and so setDatabase has no previous file to reload.
            if(ioprop.locationfilename != null && !ioprop.locationfilename.equals("")){
                setDatabase(ioprop.locationfilename);         // setComboもここでやる
            }
            // Outside center installations setup disables these buttons, so their state is
            // restored only here.
            if( isCenter ){
              if(isOriginalDB){
                dbInfo.centerButton.setSelected(true);
              }
              else{
                dbInfo.siteButton.setSelected(true);
              }
            }
            
            // Runs after setDatabase has filled the combo; a stored index outside the combo's
            // range makes setSelectedIndex throw IllegalArgumentException.
            dbInfo.layerCombo.setSelectedIndex(ioprop.selectedLayerNumber);
            dbInfo.retryCombo.setSelectedIndex(ioprop.retryNumber);
            dbInfo.outputTextField.setText(ioprop.outputfilename);
            
            if( !isWriteDB ){
              chInfo.setSelectedItem(ioprop.tagnameVector);
            }
            
            // Each case selects the radio button and mode, then restores only the fields that mode
            // uses; an unknown ID leaves the schedule as removeAllInfo cleared it.
            switch( ioprop.selectedRadioButtonID){
                
                case 0:
                    scInfo.instRB.setSelected( true );
                    scInfo.setMode(0);
                    scInfo.startTextField.setText( ioprop.initDate );
                    scInfo.endTextField.setText( ioprop.lastDate );
                    scInfo.dataCountDisplay();
                    break;
                    
                case 1:
                    scInfo.constRB.setSelected( true );
                    scInfo.setMode(1);
                    scInfo.startTextField.setText( ioprop.initDate );
                    scInfo.endTextField.setText( ioprop.lastDate );
                    scInfo.constValTextField.setText(ioprop.constVal);
                    break;
                    
                case 2:
                    scInfo.everydayRB.setSelected( true );
                    scInfo.setMode(2);
                    scInfo.startTextField.setText( ioprop.initDate );
                    scInfo.endTextField.setText( ioprop.lastDate );
                    scInfo.hourTextField.setText( ioprop.hourTime );
                    scInfo.minTextField.setText( ioprop.minTime );
                    break;
                    
                case 3:
                    scInfo.everyweekRB.setSelected( true );
                    scInfo.setMode(3);
                    scInfo.startTextField.setText( ioprop.initDate );
                    scInfo.endTextField.setText( ioprop.lastDate );
                    scInfo.mondayCB.setSelected( ioprop.weekdayCheckBox[0] );
                    scInfo.tuesdayCB.setSelected( ioprop.weekdayCheckBox[1] );
                    scInfo.wednesdayCB.setSelected( ioprop.weekdayCheckBox[2] );
                    scInfo.thursdayCB.setSelected( ioprop.weekdayCheckBox[3] );
                    scInfo.fridayCB.setSelected( ioprop.weekdayCheckBox[4] );
                    scInfo.saturdayCB.setSelected( ioprop.weekdayCheckBox[5] );
                    scInfo.sundayCB.setSelected( ioprop.weekdayCheckBox[6] );
                    scInfo.hourTextField.setText( ioprop.hourTime );
                    scInfo.minTextField.setText( ioprop.minTime );
                    break;
                    
                case 4:
                    scInfo.everymonthRB.setSelected( true );
                    scInfo.setMode(4);
                    scInfo.startTextField.setText( ioprop.initDate );
                    scInfo.endTextField.setText( ioprop.lastDate );
                    scInfo.dateCombo.setSelectedIndex(ioprop.selectedDate);
                    scInfo.hourTextField.setText( ioprop.hourTime );
                    scInfo.minTextField.setText( ioprop.minTime );
                    break;
                    
                default:
                    break;
            }
            
            // isDBBuilder, not the checkbox, is what checkInformation reads, and setCSVProperty
            // then copies all four values into the dialog's widgets.
            csvpropdialog.keturakuString = ioprop.keturakuString;
            csvpropdialog.selectedHeaderID = ioprop.headerComboID;
            csvpropdialog.selectedFooderID = ioprop.footerComboID;
            csvpropdialog.isDBBuilder = ioprop.forDBBuilder;
            
            setCSVProperty();
            
            ioprop.removeAllInfo();
        }
        
    }
	
    /**
     * Copies the dialog's stored values into its widgets; with DBBuilder output on, the header,
     * footer and keturaku inputs are disabled and the text field is greyed.
     */
    public void setCSVProperty(){
        csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
        csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
        csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
        
        csvpropdialog.forDBBuilder.setSelected(csvpropdialog.isDBBuilder);
        
        csvpropdialog.fooderComboBox.setEnabled(!csvpropdialog.isDBBuilder);
        csvpropdialog.headerComboBox.setEnabled(!csvpropdialog.isDBBuilder);
        csvpropdialog.keturakuTextField.setEnabled(!csvpropdialog.isDBBuilder);
        
        if(csvpropdialog.isDBBuilder){
          csvpropdialog.keturakuTextField.setBackground(Color.lightGray);
        }else{
          csvpropdialog.keturakuTextField.setBackground(Color.white);
        }
        
    }
    
    /**
     * Matches substrings of the lower-cased os.name: "win" is tested first, so "Windows" gives
     * Win; a name containing "mac" gives Mac; anything else gives Motif.
     */
    public static String getPlatformName(){
       String platformName = null;
       String OsName = (String)System.getProperty("os.name").toLowerCase();
       
       System.out.println("OS NAME:\t" + OsName);
       
       if( OsName.indexOf("win") != -1 )
         platformName = WIN;
       else if( OsName.indexOf("mac") != -1 )
         platformName = MAC;
       else
         platformName = MOTIF;
       
       return platformName;
    }
    
    /* Lookand feelの変更 */
    public void initialize( String platformName ){
      
      try{
	
        if( platformName.equalsIgnoreCase("Metal")){
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        else if( platformName.equalsIgnoreCase("Win")){
             UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        else if( platformName.equalsIgnoreCase("Motif")){
             UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        }
        else if( platformName.equalsIgnoreCase("Mac")){
             UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
        }
        else if( platformName.equalsIgnoreCase("Basic")){
             UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
        }
        else{
             System.out.println("Unknown platform " + platformName + " !");
        }
	
      }catch( Exception e ){e.printStackTrace();}
      
    }
    
    /**
     * Window listener that releases the frame and then ends the program when the user closes the
     * window.
     */
    static class CustomWindow extends WindowAdapter{
        
        DataIOMain owner;
        
        CustomWindow( DataIOMain win ){
            owner = win;
        }
        public void windowClosing(WindowEvent e){
                
                owner.dispose();
                owner.close();
        }
    }
    
    /**
     * Ends the JVM with status 0 at once; unsaved settings are not written.
     */
    public void close(){
        System.exit(0);
    }
    
    /**
     * The dialog is modal and centred on this frame.
     */
    public void showMessageDialog(Object msg,String title,int msgtype){
                JOptionPane.showMessageDialog(this,msg,title,msgtype);
    }
    
    /**
     * Builds the frame in the order the fields need, then centres it; the size is clamped to the
     * screen only for the centring sum, so a 500x460 frame on a 1024x768 screen is placed at (262,
     * 154).
     */
    public static void main(String[] args){
        DataIOMain gui = new DataIOMain();
        
        
        gui.setup();
        gui.setupActions();
        
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        
          // getSize returns a copy, so clamping it here does not resize the frame.
          Dimension frameSize = gui.getSize();
          if (frameSize.height > screenSize.height) {
              frameSize.height = screenSize.height;
          }
          if (frameSize.width > screenSize.width) {
              frameSize.width = screenSize.width;
          }
          gui.setLocation(
              (screenSize.width - frameSize.width) / 2,
              (screenSize.height - frameSize.height) / 2);
        
        gui.setVisible(true);
        
    }
    
}
