/*
 * Shows a frame whose first tab draws a plant image with one node per tag group and whose second
 * tab edits the groups; pressing a node in selection mode opens that group's tag list through
 * TaglistControll. SetFileName must be called after construction: it resolves the file paths,
 * copies the gui info file to a timestamp-named temporary file and calls TagDataLoader, which
 * fills the parallel group arrays that the other methods read. Saving from the edit tab rewrites
 * the tag file, writes temporary location and info files, then passes the frame position and size
 * to the parent's reStartOperation. The static fields outlive each frame, so a restarted frame
 * keeps the temporary copies. confirmInformationFile runs on a close that is not a restart and
 * either restores the gui info file from that copy or keeps the saved settings, then removes the
 * temporaries.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.selector.ExtensionFileFilter;
import agc.pleasure.gui.selector.ImageBasePanel;
import agc.pleasure.gui.selector.Node;
import agc.pleasure.std.Copy;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputAdapter;

import brivolor.File.WriteStringToFile;

 /** 
	*  TagSelectorButton.java <br>
	*  -----------------------------------------------------
	*  指定されたファイルを読み込み、それに対応したレイアウトで
	*  tagを選択するためのウィンドウを提供します。 
	*  -----------------------------------------------------
	*  JFrameを継承しています。
	*  <br>
	*  <br>
	*  主な機能
	*  <br> 1. 指定されたファイルを読み込み,その内容にしたがったtag選択のための
	*       ウィジェットを配置し,表示.
	*  <br> 2. イメージファイルを読み込み,表示
	*  <br> 3. 編集モードと選択モードとの切り替え機能をメニューに持つ.
	*/

public class TagSelectorButton extends JFrame implements TagSelectorBase{  
  /**
   * Frame insets captured in the constructor; loadImageFile adds them to the image size when it
   * resizes the frame.
   */
  int right;
  int top;
  Font font;
  public TaglistControll myTaglistControll;
  /**
   * Path of the gui info file; both saveImageFile and saveTemporaryFile rewrite it with three
   * key,value lines.
   */
  String guiInfoFile;
  /**
   * The next five arrays are parallel and indexed by group number (0 to ntitle-1), and
   * TagDataLoader fills them all; Tagtitle[i][j] ends up as the tag, two spaces, then the title,
   * and Tagcolor is always -9999.
   */
  String[] ListBoxtitle;
  String[][] Tagtitle;
  String[][] Tag;
  int ntitle;
  int[] nTag;
  int[] Tagcolor;
  /**
   * tagFile is the group definition file, imgFile stays null until an image is loaded, and locFile
   * is the node location CSV, which stays null when the info file names none.
   */
  File tagFile;
  File imgFile;
  File locFile;
  
  
  /**
   * Static, so these survive a restart into a new frame: guiFile is the real info file, tmpFile is
   * its timestamped copy, dummy0 is a copy of the image beside the tag file, and dummy1 is the
   * fallback location file tmp0.csv.
   */
  static File guiFile;
  static File tmpFile;
  static File  dummy0;
  static File  dummy1;
   
  Node[] itemNode;
			 
  /** 
   *   focusイベントを受け取るクラス
   */
  class focusevent implements FocusListener {

    public void focusGained(FocusEvent e) {
      System.out.println( "focus Gained" ) ;
    }

    public void focusLost(FocusEvent e) {
      System.out.println( "focus Lost" ) ;
    }
			 
  }

  /** 
   *   イベントを受け取るクラス
   */
  class myActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // The action command must be a decimal number, or parseInt throws NumberFormatException.
      int thePane = Integer.parseInt( e.getActionCommand() ) ;
      System.out.println("thePane=" + thePane ) ;
    }
  }
  //-- メニューバー、メニュー、メニューアイテムの作成
  JMenuBar menubar = new JMenuBar();
  JMenu loadFile = new JMenu(I18N.get("File"));
  JMenu controll = new JMenu(I18N.get("Edit"));
  JMenu searchTg = new JMenu(I18N.get("Search"));
  /**
   * Edit tab panel; its minimum frame size sets the initial frame size and is the lower bound that
   * loadImageFile enforces.
   */
  CustomPanel custompanel = new CustomPanel();
  ExtensionFileFilter filter = new ExtensionFileFilter();
  Action action;
  Adapter adapter;
  Mouse mouse;
  boolean client = false;
  /**
   * True in selection mode; the Mouse handler and searchTagTitle open tag lists only while it is
   * true, and the Edit Group Button item clears it.
   */
  boolean selectable = true;
  /**
   * overwrite is true while the gui info file holds unsaved temporary contents, restartop is true
   * when the frame closes for a restart, and saveimage is true once settings were saved so that
   * dummy0 is kept.
   */
  static boolean overwrite = false;
  static boolean restartop = false;
  static boolean saveimage = false;
  /**
   * Last recorded frame size, passed to the parent on restart so the new frame gets the same size.
   */
  static Dimension dim;
  JTabbedPane tabpanel = new JTabbedPane();
  ImageBasePanel  mainPanel = new ImageBasePanel();
  TagSelectorApl  parent;
  TagSearchFrame tsf;
  public static String select;
  /**
   * Margins used in the frame size calculation of loadImageFile; searchFrameOpen uses its own
   * local values instead.
   */
  final int xgap = 15;
  final int ygap = 10;
  final static boolean debug = true;
  
  JMenuItem loadImage;
  JMenuItem saveImage;
  JMenuItem exit;
  JMenuItem tagEdit;
  JMenuItem tagSelect;
  JMenuItem showTag;
  JMenuItem hideTag;
  JMenuItem listClose;
  JMenuItem findTags;
  
  /**
   *  コンストラクタ 1
   */
  public TagSelectorButton(boolean clientmode) {
                   
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    if (icon != null) {
      setIconImage(icon.getImage());
    }  
    menubar.add(loadFile);
    setJMenuBar(menubar);
    setSize(500,500) ;
    JLabel label = new JLabel("テスト");
    getContentPane().add(label);
    setVisible(true);  
  }

	
	  /**
				*  コンストラクタ 2
				* 
        */ 		
  public TagSelectorButton() {
    // フレームのアイコンをセットする
    ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
    if (icon != null) {
      setIconImage(icon.getImage());
    }
    // フレームのタイトルをセットする
    setTitle("Tag Selector");
    // フレーム内で使用するフォントをセットする
    setFont(new Font("SansSerif",Font.PLAIN,18));
    // メニューバーをフレームにセットする
    setJMenuBar(menubar);
    // フレームの大きさをパネルで指定された大きさにセットする
    setSize(custompanel.getMinimumFrameSize());
    // フレームの大きさを変更不可にする
    setResizable(false);
    System.out.println("constructor:\t" + getSize().height);
    // Records the initial size so that a restart before any image is loaded still passes a valid
    // size.
    dim = getSize();
    // Add components to the menu bar, the window, and the menus
    menubar.add(loadFile);
    menubar.add(controll);
    menubar.add(searchTg);

    loadImage = new JMenuItem(I18N.get("Open Plant Image"));
    saveImage = new JMenuItem(I18N.get("Save Setting"));
    exit = new JMenuItem(I18N.get("Close"));
    
    loadFile.add(loadImage);
    loadFile.add(saveImage);
    loadFile.addSeparator();
    loadFile.add(exit);
    
    tagEdit = new JMenuItem(I18N.get("Edit Group Button"));
    tagSelect = new JMenuItem(I18N.get("Select Tag"));
    showTag = new JMenuItem(I18N.get("Show Buttons"));
    hideTag = new JMenuItem(I18N.get("Hide Buttons"));
    listClose = new JMenuItem(I18N.get("Close All Windows"));
    
    controll.add(tagEdit);
    controll.add(tagSelect);
    controll.addSeparator();
    controll.add(showTag);
    controll.add(hideTag);
    controll.addSeparator();
    controll.add(listClose);
    
    findTags = new JMenuItem(I18N.get("Search Tags"));
    searchTg.add(findTags);

    /**
		 *  リスナーの動作を記述しているクラスのインスタンスを作成す
		 */
    action=new Action();

    /**
		 *  それぞれのメニューアイテムにリスナーを登録する
		 */
    loadImage.addActionListener(action);
    saveImage.addActionListener(action);
    exit.addActionListener(action);
    listClose.addActionListener(action);
    tagEdit.addActionListener(action);
    tagSelect.addActionListener(action);
    showTag.addActionListener(action);
    hideTag.addActionListener(action);
    
    findTags.addActionListener(action);
    
    /**
		 * フレーム内の余分なスペースを計算する
		 */
    right=getInsets().right;
    top=getInsets().top;

    /**
		 * windowCloseイベントをアクションクラスに送るため
		 * にアダプタクラスを登録する
		 */
    adapter=new Adapter();
    addWindowListener(adapter);

    /**
		 * mainPanelにアクションを設定し,マウスの動作を記述したクラスを追加する
		 */
    
    mainPanel.setupActions();
    mouse=new Mouse();
    mainPanel.addMouseListener(mouse);

    System.out.println(">>>>>>>>>> setting restart option <<<<<<<<<<");
    // Static, so each new frame resets it; a plain close of this frame then runs
    // confirmInformationFile unless a restart sets the flag again.
    restartop = false;
    // タブペインを追加し, イベントを登録する
    tabpanel.addTab(I18N.get("Tag Selection"), mainPanel);
    if (client == false) {
      tabpanel.addTab(I18N.get("Edit Group"), custompanel);
    } else {
      loadImage.setEnabled(false);
      saveImage.setEnabled(false);
      tagEdit.setEnabled(false);
      tagSelect.setEnabled(false);
      showTag.setEnabled(false);
      hideTag.setEnabled(false);
    }
    
    getContentPane().add(tabpanel, BorderLayout.CENTER);

    // Tab changes are reported through this adapter, which receives this frame.
    tabpanel.addChangeListener(new TagSelectorButton_jTabbedPane1_changeAdapter(this));
  
    // Must run after all menu items exist, because it enables or disables them.
    selectTab(0);
  
    // Runs after selectTab(0), which had just enabled loadImage and saveImage; with tab 1 disabled
    // the selection cannot leave tab 0, so these items stay off.
    if(PropertyList.isPleasureViewer){
    	tabpanel.setEnabledAt(1, false);
    	loadImage.setEnabled(false);
    	saveImage.setEnabled(false);
    	tagEdit.setEnabled(false);
    	tagSelect.setEnabled(false);
        showTag.setEnabled(false);
        hideTag.setEnabled(false);
    }

    }
	
	/**
	 * 親クラスをセットするコンストラクタ(コンストラクタ3)
	 */
  TagSelectorButton(TagSelectorApl pParent){
  	// this() builds the whole GUI first; parent is needed later by close, CustumResultSave and
  	// CustumResultClose.
  	this();
  	parent=pParent;
  }
  
  public void setClientMode(boolean clientmode) {
    // Only stores the flag; the constructor reads client while it still holds its initial value,
    // so a call here does not change which tabs already exist.
    this.client = clientmode;
  }

  ReadGuiFile RGF;

  String RoutePath;

  String minmaxFile = "";
  ReadPropertyFile RPF;

  /**
   * The order matters: paths come from RGF, the data directory is written to pws.prop, the info
   * file is copied once, and TagDataLoader runs last because it needs tagFile and locFile.
   */
  public void SetFileName( String RoutePath , String propertyFile, String ploadInfoFile) {
    this.guiInfoFile = ploadInfoFile;

    //we use RGF to hold relevant file names
    RGF = new ReadGuiFile( RoutePath, guiInfoFile );
    
    System.out.println("route path: " + RoutePath);
    System.out.println("gui filename: " + guiInfoFile);
    System.out.println("display filename: " + RGF.DisplayImageFile);
    System.out.println("colored filename: " + RGF.ColorCaptureImageFile);

    System.out.println("****RGF.TagKoumokuFile="+RGF.TagKoumokuFile);
    tagFile = new File(RGF.TagKoumokuFile);
    if( RGF.ColorCaptureImageFile != null ) {
      locFile = new File( RGF.ColorCaptureImageFile );
    }
    RPF = new ReadPropertyFile( propertyFile, RoutePath );
    minmaxFile = RPF.MinMaxFileName;
    String uuu = RPF.DataDirectory;
    // cut off the trailing layerdata part of the data directory
    uuu = uuu.substring(0,uuu.toLowerCase().lastIndexOf("layerdata"));
    savePWSProperty( uuu );  //store path name in image/pws.prop
    
    //create a temporary file using timestamp ----- guiinfo file
    TimeZone tz = TimeZone.getDefault();
    Date d = new GregorianCalendar( tz ).getTime();
    SimpleDateFormat s = new SimpleDateFormat("yyMMdd-HHmmss");

    guiFile = new File( guiInfoFile );
    // tmpFile is static, so only the first load makes the copy, named by the current time in
    // yyMMdd-HHmmss form plus .inf; frames created by a restart reuse the same copy.
    if(tmpFile == null) {
      //create a temporary file in Gui directory
      tmpFile = new File( guiFile.getParent()+File.separator+s.format(d)+".inf");
      new Copy( guiFile.toString() , tmpFile.toString() );
    }
    // because we have all our filenames, we can read from them
    TagDataLoader();
  }

	 
  /*以下のメソッドがこのクラスの動作の要である. ここでこのクラスが読み込む
    ファイルとそれから取り込むデータとの対応関係が決定している*/

  public void TagDataLoader() {
    System.out.println("TagDataFile " + tagFile +" is reading.");
    try {
      BufferedReader thebr = new BufferedReader (
                                                 new InputStreamReader( new FileInputStream (tagFile )) );

      // .. read top line for number of groups to expect
      // ntitle ( n title ) == number of combo boxes ..........
      String tmp = thebr.readLine(); // <- line form **[number of groups],**
      StringTokenizer mytoken = new StringTokenizer(tmp, ",");
      ntitle = Integer.parseInt(mytoken.nextToken());

      ListBoxtitle = new String [ntitle];         //(list box title)..
      Tagtitle = new String[ntitle][];            //each list box group member title and tag..
      Tag = new String[ntitle][];                 // tag of each group member
      nTag = new int [ntitle];                    // number of tags per group (tag group)
      Tagcolor = new int [ntitle];
      int i=0;
      // read each Group ( listbox title , #tags, taglist)
      for(i=0;i<ntitle;i++){
        // extract listbox title ...
        tmp = thebr.readLine();
        // For 3,"Pumps", the quote split gives 3, then Pumps, then a lone comma; a header without
        // quotes gives one token, so the line is split on commas instead.
        StringTokenizer tt = new StringTokenizer(tmp,"\"");
        if(tt.countTokens()<2){
          tt=null;
          tt = new StringTokenizer(tmp,",");
        }
        String ttt = tt.nextToken();
        // The quote split leaves the count with its trailing comma, as in 3, so it is cut back to
        // 3 before parsing.
        if(ttt.endsWith(",")){
          System.out.println("*** number exception ***");
          ttt = new StringTokenizer(ttt, ",").nextToken();
        }
        //number of tags in current TagGroup ..
        nTag[i] = Integer.parseInt ( ttt );
        ListBoxtitle[i]=tt.nextToken();
        Tagcolor[i]=-9999;
        
        // boxes have a fixed number of tags ..
        Tagtitle[i]=new String[nTag[i]];
        Tag[i]=new String[nTag[i]];
        
        // Read Tags for each box
        int j=0;
        for(j=0;j<nTag[i];j++){
          tmp = thebr.readLine();
          StringTokenizer myt = new StringTokenizer(tmp,"\"");
          // File format is  "title","tag" !!!!
          if(myt.countTokens()<2 ){
            // no quotes: split on commas
            myt=null;
            myt=new StringTokenizer(tmp,",");
            Tagtitle[i][j]=myt.nextToken();
            Tag[i][j]=myt.nextToken();
          }else{
            Tagtitle[i][j]=myt.nextToken();
            String tmpp=myt.nextToken();
            // With quotes, the comma between the two quoted fields comes back as a token of its
            // own, so the next token holds the tag.
            if(!tmpp.equals(",")){
              Tag[i][j]=tmpp;
            }else{
              // skip the separating comma
              Tag[i][j]=myt.nextToken();
            }
          }
          // The display text puts the tag first, so FT101 with title Flow becomes FT101  Flow;
          // searchTagTitle therefore matches both tags and titles.
          Tagtitle[i][j]=Tag[i][j]+"  "+Tagtitle[i][j];
        }
      }
    } catch (IOException e) {
      System.out.println("IOExeption error in " +
                         "TagSelectorButton.class / TagDataLoader Method.");
      String[][] myst={{"Error Message"},
                       {"Read error occured"},{e.toString()},
                       {"Please try again","( Bye )"}};
    }

    //end of setting combo box parameters ...
    mainPanel.setLayout(new FlowLayout() );
    
    // The maximum node count is set before findNode runs once for each group title.
    mainPanel.setNumberOfMaxNodes(ntitle);

    System.out.println(">>>>>>>>>> adding node to mainPanel");
    for(int n=0;n<ntitle;n++){
        mainPanel.findNode(ListBoxtitle[n]);
    }

    System.out.println(">>>>>>>>>>:\t"+RGF.ColorCaptureImageFile);
    System.out.println(">>>>>>>>>>:\t"+locFile);
    // read node locations if the location file exists
    if(RGF.ColorCaptureImageFile!=null && locFile.exists()){
      try{
        BufferedReader thebr = new BufferedReader(
                                                  new InputStreamReader(new FileInputStream(locFile)));
        // The location file has the same layout as the one saveAllNodeLocations writes: a count
        // line, then one line per node.
        String tmp = thebr.readLine();
        StringTokenizer mytoken = new StringTokenizer(tmp, ",");
        int nnode = Integer.parseInt(mytoken.nextToken());
        String[] data = new String[nnode];
        for(int jj = 0;jj < nnode; jj++) {
          data[jj] = thebr.readLine();
          System.out.println("loaded location data:\t"+data[jj]);
        }
        mainPanel.setAllNodeLocations(data);
      }catch (IOException e) {
        e.printStackTrace();
      }
    }
		
		    
    custompanel.setParent(this);
    custompanel.addGroupList(ListBoxtitle);
    // Replaced on every load, so after a reload any tag list windows belong to the new controller.
    myTaglistControll=new TaglistControll(ntitle,ListBoxtitle,nTag,Tagtitle,Tagcolor);
    
    
			
  }


  /**
   * Results holds one String[] per group with the group name at index 0, and TagResults holds the
   * matching tag entries at the same index. The tag file is rewritten in the layout TagDataLoader
   * reads, and location lines are kept only for groups that still exist.
   */
  public void CustumResultSave( Vector Results , Vector TagResults ) {
    //flush write operations
    WriteStringToFile w = new WriteStringToFile();
    w.OpenFile( tagFile.toString() );
    
    // Header such as 4,, where the loader reads only the first comma-separated token.
    w.add( String.valueOf( Results.size()+","+","));
    
    String[] data = mainPanel.getAllNodeLocations();
      
    Vector altfile = new Vector();
    
    for( int i=0; i < Results.size() ; i++ ) {
      String back = "";
      
      String[] content = (String[]) TagResults.elementAt(i);
      back += String.valueOf( content.length )+",";
      String[] name = (String[]) Results.elementAt(i);
      w.add( back + "\"" + name[0] + "\"," );
      
      back = "";
      for( int j = 0; j < content.length; j++ ) {
        System.out.println("bug bug bug ****:\t"+content[j]);
        // Each entry is split on quotes with the tag first and the text second, so an entry of
        // FT101"Flow is written back as "Flow","FT101".
        StringTokenizer st = new StringTokenizer( content[j], "\"" );
        String tag  = st.nextToken();
        String text = st.nextToken().trim();
        
        w.add( "\""+text+"\"" +","+ "\""+tag+"\"" );
      }
      
      // keep the location entry of this group
      for( int j=0; j < data.length; j++ ) {
        // The first quote-delimited token of a location line is the node name; a group with no
        // location line is left out of altfile, and so is its position.
        StringTokenizer st = new StringTokenizer( data[j], "\"" );
        String dataname = st.nextToken();
            String targetname = name[0];
            if( targetname.equals(dataname) ) {
          altfile.addElement( data[j] );
          break;
        }
      }
      
    }
    w.close();
    w = null;
    
    System.out.println("!!!!!!!!!!");
    
    TagSelectorButton.this.saveTemporaryFile( altfile );
    // Set before the parent is called, so that a later close() skips confirmInformationFile and
    // the temporary files survive into the restarted frame.
    restartop = true;
    parent.reStartOperation(TagSelectorButton.this.getLocation(),dim);
  }
  

  public void CustumResultClose() {
    // Discards the edits but still restarts the frame at its current position and recorded size.
    restartop = true;
    parent.reStartOperation(TagSelectorButton.this.getLocation(),dim);
  }


  public Point getFramePosition(){
    Component c=this;
    // Walks up the parent chain to the first Frame; since this class is itself a JFrame, the loop
    // ends at once and the frame's own location is returned.
    while(!(c instanceof Frame)){
      c=c.getParent();
      if(c==null){return null;}
    }
    return c.getLocation();
  }
		  
  public void close(){
    // The tag lists and the panel are cleared and the parent's reference is dropped before the
    // windows are disposed.
    myTaglistControll.AllListBoxclose();
    mainPanel.removeAll();
    parent.TSAsetNull();
    dispose();
    custompanel.close();
    tabpanel.removeAll();
    hide();
    // A close that is a restart leaves the gui info file and temporary copies alone for the next
    // frame.
    if( restartop == false ) {
      confirmInformationFile();
    }
  }
		  
  public void AllListBoxClose() {
    myTaglistControll.AllListBoxclose();
  }


  /** 
    * Actionイベントを受け取るクラス
   */
  class Action implements ActionListener{

    public void actionPerformed(ActionEvent e){
      // Group buttons open their tag list just below the button, at its screen x and its bottom
      // edge.
      if(e.getSource() instanceof Button){
        Button b=(Button)e.getSource();
        Point p = b.getLocationOnScreen();
        int x_coord = p.x;
        int y_coord = p.y + b.getSize().height ;
        
        System.out.println("event message: "+b.getLabel());
        System.out.println("x, y coord: "+x_coord+", "+y_coord);
        myTaglistControll.dispTaglist(b.getLabel(), x_coord, y_coord);
        TagSelectorButton.this.repaint();
      }
      if(e.getSource() instanceof JMenuItem){  //menu item events
        JMenuItem mi = (JMenuItem)e.getSource();
        if(e.getSource()==listClose){
          myTaglistControll.AllListBoxclose();
        }
        if(e.getSource() == exit ) {
          // close() already closes the lists and empties the panel; this branch also closes an
          // open search frame.
          TagSelectorButton.this.close();
          myTaglistControll.AllListBoxclose();
          mainPanel.removeAll();
          if( tsf != null) {
            tsf.close();
          }
          TagSelectorButton.this.dispose();
        }
        if(e.getSource()==loadImage) {
          myTaglistControll.AllListBoxclose();
          openFileDialog();
        }
        
        // Saving copies the image and writes the locations and info file, then refreshes tmpFile
        // from the saved info file and clears overwrite, so a final close deletes the copy instead
        // of restoring it. imgFile then points at the copy beside the tag file.
        if(e.getSource()==saveImage) { //displayimagefile,gui/plantname.jpg
          if( imgFile == null ) {
            JOptionPane.showMessageDialog( new Frame(), I18N.get("Set your Plant image!") ,
                                           I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE );
            return;
          }
          saveImageFile();
          tmpFile.delete();
          new Copy( guiFile.toString(), tmpFile.toString() );
          saveimage = true;
          String fname = imgFile.getName();
          imgFile = null;
          imgFile = new File( tagFile.getParent()+File.separator+fname );
          overwrite = false;
        }
        // Handle toggle functions
        if(e.getSource()==tagEdit) {
          // Edit mode lets nodes be moved on the panel while mouse presses no longer open tag
          // lists.
          mainPanel.editable=true;
          selectable=false;
          myTaglistControll.AllListBoxclose();
        }
        
        if(e.getSource()==tagSelect) {
          mainPanel.editable = false;
          // The node held for editing is released before selection mode resumes.
          mainPanel.freeNode();
          selectable=true;
        }
                			
        if(e.getSource()==showTag) {
          mainPanel.visible=true;
          mainPanel.repaint();
        }
        
        if(e.getSource()==hideTag) {
          mainPanel.visible=false;
          mainPanel.repaint();
        }
          
        if(e.getSource()==findTags) {
          myTaglistControll.AllListBoxclose();
          searchFrameOpen();
        }
      }
    }
  }

  /**
   *  mainPanelに動作を記述したクラス
   */
  class Mouse extends MouseInputAdapter{
		
    public void mousePressed(MouseEvent e) {
      // stateHolder is read as the label of the node under the press; null means no node was hit.
      String tmp = (String)mainPanel.stateHolder;
      if(tmp!=null && selectable){
        performAction(tmp);
      }
    }
		
  }
  
  /**
   * windowCloseイベントを受け取るクラス
   */
	class Adapter extends WindowAdapter{
	  /**
	   * Does the same cleanup as the Close menu item.
	   */
	  public void windowClosing(WindowEvent e){
	    TagSelectorButton.this.close();
	    myTaglistControll.AllListBoxclose();
	    mainPanel.removeAll();
	    if(tsf!=null) tsf.close();
	    TagSelectorButton.this.dispose();
			}
	    public void windowClosed(WindowEvent e) {
	    	TagSelectorButton.this.hide();
	    }
	  }

	
	  /**
        *  ノードの位置を入手するためのメソッド.
        * @param label
        * @return Rectangle
        */
	  public Rectangle getNodeRectangle(String label){
	    // The label is split on quotes into name, body and location, so it needs at least three
	    // tokens or nextToken throws. The location is split on comma, space, x and ], so a
	    // location of 10,20,80x30] gives Rectangle(10,20,80,30); any other count of numbers
	    // returns null.
	    System.out.println("node label:\t"+label);
	    Rectangle res = null;
	    StringTokenizer st = new StringTokenizer(label, "\"");
	    String iname = st.nextToken();
	    String ibody = st.nextToken();
	    String iloc  = st.nextToken();
	    StringTokenizer st2 = new StringTokenizer(iloc, ", x]");
	    if(st2.countTokens() == 4) {
	      res = new Rectangle(Integer.parseInt(st2.nextToken()),
	                          Integer.parseInt(st2.nextToken()),
	                          Integer.parseInt(st2.nextToken()),
	                          Integer.parseInt(st2.nextToken()));
	    }
	    return res;
	  }
	
	
	  /**
	   * Returns the second quote-delimited token, the group name that TaglistControll knows, or
	   * null when the label has no quote.
	   */
	  public String getNodeLabel(String label){
	    System.out.println("node label:\t"+label);
	    String res = null;
	    StringTokenizer st = new StringTokenizer(label, "\"");
	     if(st.countTokens() > 1) {
	      String iname = st.nextToken();
	      res = st.nextToken();
	    }
	    return res;
	  }
	
	
	  /**
	   * Places the tag list 5 pixels right of the node and 2 pixels below it. With the panel at
	   * screen (100,200) and a node rectangle of (10,20,80,30), the list opens at (115,252).
	   */
	  public void performAction(String label){
	    Point loc = mainPanel.getLocationOnScreen();
	    Rectangle re = getNodeRectangle(label);
	    int	addition = (re!=null)? re.height: 0;
	    String label_index = getNodeLabel(label);
	    if(re!=null && label_index!=null){
	      myTaglistControll.dispTaglist(label_index, re.x+loc.x+5, re.y+loc.y+addition+2);
	    }
	  }
	
  public void openFileDialog() {
    // The chooser starts in the working directory and accepts only files.
    JFileChooser chooser = new JFileChooser(".");
    filter.addExtension("jpg");
    filter.addExtension("gif");
    filter.setDescription("JPG & GIF Images");
    chooser.setFileFilter(filter);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);

    // Now open chooser

    int retval = chooser.showOpenDialog(this);
    if (retval == JFileChooser.APPROVE_OPTION) {
      System.out.println("You chose to open this file: " +
                         chooser.getSelectedFile().getName());
      // Saved node positions are cleared before a new image is loaded, because they were placed on
      // the old image.
      mainPanel.setAllNodeLocations(null);
      loadImageFile(chooser.getSelectedFile().getAbsolutePath());
    }
  }
  
  /**
   * A path that does not exist is ignored without a message.
   */
  public void loadImageFile(String selectedfile) {
    File ff = new File( selectedfile );
    if( ff.exists() ) {
      mainPanel.setImageBase( selectedfile );
      imgFile = ff;
      invalidate();
      FontMetrics fm = getFontMetrics(getFont());
      Rectangle rt = getBounds();
      // The frame grows to fit the image, but never below the edit panel's minimum. For a 600x400
      // image with right 4, top 30 and a font height of 20, the size is 638 by 400+40+60+30=530.
      int iwidth = mainPanel.getImageWidth()+2*(xgap+right);
      int iheight = mainPanel.getImageHeight()+4*ygap+3*fm.getHeight()+top;
      int pwidth = custompanel.getMinimumFrameSize().width;
      int pheight = custompanel.getMinimumFrameSize().height;
      System.out.println("image width :\t"+iwidth);
      System.out.println("image height:\t"+iheight);
      System.out.println("panel width :\t"+pwidth);
      System.out.println("panel height:\t"+pheight);
      int rewidth = (iwidth >= pwidth)? iwidth: pwidth ;
      int reheight = (iheight >= pheight)? iheight: pheight;
      setBounds(rt.x,rt.y,rewidth,reheight);
      System.out.println("frame height:\t"+getSize().height);
      // The new size is recorded so that a restart keeps it.
      dim = getSize();
      validate();
    }
  }

	
  /**
        *  mainPanelに登録されているイメージファイルを保存するメソッド
		*/
  public void saveImageFile(){
    System.out.println("gui directory:\t"+tagFile.getParent());
    System.out.println("image file:\t"+imgFile.getName());
    System.out.println("target file:\t"+tagFile.getParent()+File.separator+imgFile.getName());
    System.out.println("++++++++++++++++++++++++++File.separator="+File.separator);
			
    // When imgFile is already the copy beside the tag file, nothing is copied and dummy0 is
    // cleared so that confirmInformationFile will not delete the saved image.
    if(imgFile.equals(dummy0)==false){
      System.out.println("copying image file");
      System.out.println("from:\t"+imgFile.toString());
      System.out.println("to  :\t"+tagFile.getParent()+File.separator+imgFile.getName());
      Copy comp = new Copy();
      comp.forceOverwrite(true);
      comp.copy(imgFile.toString(), tagFile.getParent()+File.separator+imgFile.getName());
      // A negative index from Copy is treated as failure, and the method returns before the
      // locations and info file are written.
      if(comp.index<0){
        JOptionPane.showMessageDialog(
                                      TagSelectorButton.this,
                                      I18N.get("Failed to save image file!"),
                                      I18N.get("ERROR in saving"),
                                      JOptionPane.ERROR_MESSAGE
                                      );
        return;
      }else{
        // backup copy of the image
        comp.copy(imgFile.toString(), tagFile.getParent()+File.separator+imgFile.getName()+".back");
      }
      comp = null;
    }else{
      System.out.println("setting dummy0 = null");
      dummy0=null;
    }
			
    saveAllNodeLocations();
		
    WriteStringToFile w = new WriteStringToFile();
    w.OpenFile(guiInfoFile);
    // Paths are written relative to a gui directory, using the image's file name and the fixed
    // name node_inf.csv.
    w.add("displayimagefile,gui"+File.separator+imgFile.getName());
    w.add("colorcaptureimagefile,gui"+File.separator+"node_inf.csv");
    w.add("tagkoumokufile,gui"+File.separator+tagFile.getName());      
    w.close();
    w = null;

  }	
  /**
      *  合成図におけるタググループポタンの位置情報を保存するメソッド
   */
  public void saveAllNodeLocations(){
    System.out.println("!!!!! saving node locations !!!!!");
    String[] altfile = mainPanel.getAllNodeLocations();
    WriteStringToFile w = new WriteStringToFile();
    // With no location file, or only the temporary tmp0.csv, the locations go to node_inf.csv
    // beside the tag file, the same name saveImageFile writes into the info file.
    if(locFile==null){
      System.out.println("!!!!! node location file = null !!!!!");
      locFile = new File(tagFile.getParent()+File.separator+"node_inf.csv");
    }else if(locFile.equals(dummy1)){
      System.out.println("!!!!! delete location file !!!!!");
      locFile = null;
      locFile = new File(tagFile.getParent()+File.separator+"node_inf.csv");
    }
    w.OpenFile(locFile.toString());
    w.add(altfile.length+",");
    for(int a = 0; a < altfile.length; a++){
      System.out.println("node data:\t"+altfile[a]);
      w.add(altfile[a]);
    }
    w.close();
    w = null;
  }


  /**
   * Writes the kept locations and an info file pointing at them, and sets overwrite so that a
   * final close without saving restores the info file from tmpFile. When no image is loaded, the
   * literal text null is written as the image name.
   */
  public void saveTemporaryFile( Vector altfile ) {
    String iname = "null";
    String nname = "";
    String npath = "";
    if(imgFile!=null){
      System.out.println("!!!!!!!!!!gui directory:\t"+tagFile.getParent());
      System.out.println("!!!!!!!!!!image file:\t"+imgFile.getName());
      System.out.println("!!!!!!!!!!image suffix:\t"+filter.getExtension(imgFile) );
      System.out.println("!!!!!!!!!!target file:\t"+tagFile.getParent()+File.separator+imgFile.getName());
      iname = imgFile.getName();
      // dummy0 is the image copy beside the tag file; it is created unless imgFile already is that
      // file, in which case dummy0 is cleared so the file is not deleted on close.
      if(dummy0==null){
        System.out.println("file:dummy0 is null");
        dummy0 = new File(tagFile.getParent()+File.separator+imgFile.getName());
      }
      if(imgFile.equals(dummy0)==false){
        System.out.println("copying image file");
        System.out.println("from:\t"+imgFile.toString());
        System.out.println("to  :\t"+dummy0.toString());
        // A file already at that path is deleted before the copy is made.
        if(dummy0.exists()){
          System.out.println("***** setting new dummy file *****");
          dummy0.delete();
          dummy0 = new File(tagFile.getParent()+File.separator+imgFile.getName());
        }
        new Copy(imgFile.toString(), dummy0.toString());
      }else{
        dummy0=null;
      }
    }else{
      dummy0 = null;
    }
    // The locations go to the real location file if there is one, otherwise to the temporary
    // tmp0.csv held in dummy1, which confirmInformationFile deletes.
    if(locFile!=null){
      System.out.println(">>>>>>>>>> node location exists <<<<<<<<<<");
      nname = locFile.getName();
      npath = locFile.toString();
    }else{
      System.out.println(">>>>>>>>>> setting dummy1 file <<<<<<<<<<");
      if(dummy1==null) dummy1 = new File(tagFile.getParent()+File.separator+"tmp0.csv");
      nname = dummy1.getName();
      npath = dummy1.toString();
    }
    // WRITE NODE INFO TO FILE 
    WriteStringToFile w = new WriteStringToFile();
    w.OpenFile(npath);
    w.add(String.valueOf(altfile.size())+",");
    Enumeration eeee = altfile.elements();
    while(eeee.hasMoreElements()){
      w.add((String)eeee.nextElement());
    }
    w.close(); w = null;
    
    WriteStringToFile ww = new WriteStringToFile();
    overwrite = true;
    ww.OpenFile(guiInfoFile);
    ww.add("displayimagefile,gui"+File.separator+iname);
    ww.add("colorcaptureimagefile,gui"+File.separator+nname);
    ww.add("tagkoumokufile,gui"+File.separator+tagFile.getName());      
    ww.close(); ww = null;
    
    //end saveTemp
  }
  
  // find tags whose title contains the given text and show them
  public void searchTagTitle(String st) {
    System.out.println(">>>>>>>>>> searchTagTitle: "+st);
    Vector gname = new Vector(); // for holding group index
    // initialize holder variables ..
    Vector[] label = new Vector[ntitle];
    for(int i = 0; i < ntitle; i++) {
      label[i] = new Vector();
    }
    
    for(int a = 0 ; a < ntitle ; a++ ) {
      for(int b = 0; b < nTag[a]; b++ ) {
        if(Tagtitle[a][b].trim().startsWith(st.trim())) {
          System.out.println("result: "+Tagtitle[a][b]);
          // The group index is added once per match, so a group with three matches appears three
          // times in gname.
          gname.addElement(new Integer(a));
          label[a].addElement(Tagtitle[a][b]);
        } else if(Tagtitle[a][b].trim().indexOf(st.trim()) > 0){
          System.out.println("result: "+Tagtitle[a][b]);
          gname.addElement(new Integer(a));
          label[a].addElement(Tagtitle[a][b]);
        }
      }
    }
    
    Enumeration eee = gname.elements();
    while(eee.hasMoreElements()) {
      int aint = ((Integer)eee.nextElement()).intValue();
      System.out.println("show tag: "+aint+" "+ListBoxtitle[aint]);
      Enumeration eee2 = label[aint].elements();
      while(eee2.hasMoreElements()) {
        String bstr = (String)eee2.nextElement();
        System.out.println("tags: "+bstr);
      }
      // After the first visit the group's labels are emptied, so any repeat of that group calls
      // performAction with an empty array.
      String[] bleh = new String[label[aint].size()];
      label[aint].copyInto( bleh );
      label[aint].removeAllElements();
      // The group title is set as the panel's state, and the stateHolder read back supplies the
      // node label that performAction parses.
      mainPanel.setStateHolder(ListBoxtitle[aint]);
      
      String mainlabel = (String)mainPanel.stateHolder;
      if(mainlabel!=null && selectable) {
        performAction(mainlabel, bleh) ;
      }
    }    
  }
    
  public void performAction(String lname, String[] param){
    Point loc = mainPanel.getLocationOnScreen();
    Rectangle re = getNodeRectangle(lname);
    int addition = (re!=null)? re.height: 0;
    String label_index = getNodeLabel(lname);
    if(re!=null && label_index!=null) {
      myTaglistControll.dispTaglist(label_index,
                                    re.x+loc.x+5,
                                    re.y+loc.y+addition+2);
      // Opens the list at the same place as the single-argument performAction, then selects the
      // matched entries.
      myTaglistControll.selectTaglist(label_index,param,true);
    }
  }
  
  
  /**
   * Any open search frame is closed first, so at most one is held in tsf.
   */
  public void searchFrameOpen() {
    int xgap = 30;
    int ygap = 50;
    if(tsf != null) {
      tsf.close();
    }
    tsf= new TagSearchFrame(this);
    Dimension dis = Toolkit.getDefaultToolkit().getScreenSize();
    Point pos = this.getLocationOnScreen();
    int x = 0, y = 0;
    // keep the search frame inside the screen
    if(pos.x + xgap + tsf.getWidth() > dis.width) {
      x = dis.width - tsf.getWidth();
    } else {
      x = pos.x + xgap;
    }
    if(pos.y + ygap + tsf.getHeight() > dis.height) {
      y = dis.height - tsf.getHeight();
    } else {
      y = pos.y + ygap;
    }
    tsf.setBounds(x,y,tsf.getWidth(),tsf.getHeight());

    
    tsf.setVisible(true);
  }
  
  
  
  /**
   * Runs on a close that is not a restart: it deletes temporary image and location copies, unless
   * the image was saved, and resolves the gui info file.
   */
  public void confirmInformationFile() {
    if(dummy0!=null && saveimage==false){
      dummy0.delete();
      dummy0 = null;
    }
    if(dummy1!=null){
      dummy1.delete();
      dummy1 = null;
    }
    if(guiFile!=null && tmpFile!=null){
      // overwrite means the info file still holds unsaved temporary contents, so it is replaced by
      // the copy taken at load time; otherwise the saved info file stays and the copy is deleted.
      if(overwrite){
        System.out.println(">>>>>>>>>> delete info file <<<<<<<<<<");
        guiFile.delete();
        tmpFile.renameTo(guiFile);
        guiFile = tmpFile;
        tmpFile=null;
      }else{
        System.out.println(">>>>>>>>>> delete temp file <<<<<<<<<<");
        tmpFile.delete();
        tmpFile=null;
      }
    }
    // pws.prop, written by savePWSProperty, exists only while the frame is open.
    File jj = new File("image/pws.prop");
    if(jj.exists()){
      jj.delete();
      jj = null;
    }
  }

  /**
   * Writes the data directory path as a single line to image/pws.prop, relative to the working
   * directory.
   */
  public void savePWSProperty(String path){
    WriteStringToFile w = new WriteStringToFile();
    w.OpenFile("image/pws.prop");
    w.add(path);
    w.close();
    w = null;
  }

  public static void main(String[] arg) {	
    String str_image_file = "7tk.gif";
    TagSelectorButton  ts = new TagSelectorButton();
    // Runs the frame with fixed paths for the route directory, the property file and the gui info
    // file.
    ts.SetFileName("c:/工陶tkdb/",
                   "c:/工陶tkdb/TrendGraph.inf",
                   "c:/工陶tkdb/Gui.inf");
    ts.setVisible( true );
  }
    
  
  
  
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    selectTab( tabpanel.getSelectedIndex() );
  }

  // menus are enabled only on the tag selection tab
  public void selectTab(int i) {
    tabpanel.setSelectedIndex(i);
    if(tabpanel.getSelectedIndex()==0) {
      loadImage.setEnabled(true);
      saveImage.setEnabled(true);
      controll.setEnabled(true);
      searchTg.setEnabled(true);
    }else{
      loadImage.setEnabled(false);
      saveImage.setEnabled(false);
      controll.setEnabled(false);
      searchTg.setEnabled(false);
    }
  }

}
