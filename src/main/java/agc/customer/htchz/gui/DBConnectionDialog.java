/*
 * Runs a modal dialog that links a locally stored center database to a site server and records the
 * link in a connection file. The user first picks a location file through a filtered chooser,
 * which fills the read-only first field and sets centerName and the shared static dataBaseDir. The
 * user then enters host or host:port and presses Register. Register asks the server over a socket
 * for its install directory and whether server.inf exists there, then reads that file through
 * ReadDefaultProperty. If the server's location name and the chosen center share the prefix before
 * the first underscore, it writes trendgraph.con into dataBaseDir; either way the result goes to
 * exitVal and a message, and the dialog is disposed.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.TrendPropertyFile;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.SearchDataBase;
import agc.pleasure.view.Separator;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * <p>Title: DBConnectionDialog</p>
 * <p>Description: ダイアログを作るクラス（センター用）</p>
 */

public class DBConnectionDialog extends JDialog {
	static Class dialogClass;
    /**
     * Resolves this class once, caching it in dialogClass, to get its message support; a missing
     * class surfaces as NoClassDefFoundError from classForName.
     */
    static I18NSupport i18n = I18NSupport.get((dialogClass == null ? (dialogClass = classForName("agc.customer.htchz.gui.DBConnectionDialog")) : dialogClass));
    Dimension scrsz=Toolkit.getDefaultToolkit().getScreenSize();
    JPanel mainPanel;
    JPanel lowerPanel;
    JPanel outerPanel;

    JPanel buttonBar;
    Button register; //buttonの作成
    Button cancel;
    
    String  target;
    String  duplex;
    /**
     * Static, so every instance shares it; the constructor resets it to the working directory plus
     * a separator, and selectCenterDB replaces it with the chosen location's route path, where
     * trendgraph.con is later saved.
     */
    static String dataBaseDir = ".";
    SearchDataBase searchDB;
    TrendPropertyFile trendProp;
    ReadDefaultProperty rdp;
    File location;
    File plantDir;
	String hostname;
	String filename;
	int    portNo;
	String centerName;
	String siteName;
	/**
	 * jTextField1 holds the chosen location name, jTextField2 the server as host or host:port, and
	 * jButton1 opens the location chooser.
	 */
	Chooser centerInfo;
	ReadGuiFile rgf;
	ReadLocationFile rlf;
	locationFileChooser fc;
	String connectfile = "trendgraph.con";
	
	// Platform とか
	public static String MAC   = "Mac";
	public static String WIN   = "Win";
	public static String MOTIF = "Motif";
	
	JFileChooser jchooser = new JFileChooser(dataBaseDir);

	/**
	 * Result of the last registration attempt, set by showResult; true only when the connection
	 * file was written.
	 */
	boolean exitVal;

	final static boolean debug = false;

	public DBConnectionDialog(Frame f) {
	    super(f, I18N.get("Relation Center/Site"), true);
	    dataBaseDir = System.getProperty("user.dir") + File.separator;
        // Applies the look and feel before the Swing components below are created, so they use it.
        initialize(getPlatformName());
        centerInfo = new Chooser();
        // Read-only, so the name can only come from the chooser, which also sets the centerName
        // and dataBaseDir that Register relies on.
        centerInfo.jTextField1.setEditable(false);
		register = new Button(I18N.get("Register"));
		cancel = new Button(I18N.get("Cancel"));
		buttonBar = new JPanel(new GridLayout(1,2,30,30));
		buttonBar.add(register);
		buttonBar.add(cancel);
		
		outerPanel = new JPanel();
		outerPanel.add(buttonBar);
	     
		// 下部の生成
		lowerPanel = new JPanel(new BorderLayout(5,5));
		Separator srt = new Separator();
		lowerPanel.add(srt, BorderLayout.NORTH);
		lowerPanel.add(outerPanel, BorderLayout.CENTER);
		
		// 全体の生成
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(centerInfo, BorderLayout.CENTER);
		mainPanel.add(lowerPanel, BorderLayout.SOUTH);
		
		// Sizes the dialog to its contents; main reads this size to center it.
		pack();
		setupActions();
    }

	/**
	 * Wires one listener to Register, Cancel and the chooser button, telling them apart by event
	 * source.
	 */
	public void setupActions() {
		//登録・キャンセル・参照ボタンのイベント処理
		ActionListener actionListener = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        if (e.getSource()==register) {
		            // The wait cursor and disabled buttons block a second click while the socket
		            // exchange runs on this event thread; they are restored only when the input
		            // check fails, since every other path ends in showResult, which disposes the
		            // dialog.
		            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            register.setEnabled(false);
		            cancel.setEnabled(false);
		            //OKボタンが押されたら、サーバーからシステム情報を得て、TrendPropertyに保存する
		            boolean saveInfo = false;
		            try {
		            	//Getting string
		                String dbName = centerInfo.jTextField1.getText();
		                String hName = centerInfo.jTextField2.getText();
		                
		                // Both the location name and the server entry must be non-blank, otherwise
		                // the dialog stays open for another try.
		                if ( dbName==null || dbName.trim().equals("") || hName==null || hName.trim().equals("")) {
		                    JOptionPane.showMessageDialog(new Frame(), I18N.get("There is no information!"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		                    dbName = null;
		                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		                    register.setEnabled(true);
		                    cancel.setEnabled(true);
		                    return;
		                } 
		                
		            	// hostやFTPの番号から、データベース情報を読み込む
			            target = searchInformationFile(hName);
			            if ( target != null ) {
				            //ディレクトリーが不正な構造の場合、チェック
				            rdp = new ReadDefaultProperty();
				            // The value from openConnection always contains a comma, so this
				            // branch runs whenever target is non-null; server.inf is appended
				            // directly because the install directory already ends with a
				            // separator.
				            if (target.toUpperCase().startsWith("FTP") || target.indexOf(",") >= 0 ){
				            	rdp.setFile(target + "server.inf");
				            	if ( rdp.exitValue ) {
				            		plantDir = new File(dataBaseDir);
				            		// A mismatch shows its own warning and leaves saveInfo false.
				            		if (checkDBName(rdp.getLocation())) {
						                // すべてが正しければ、TrendProperty に保存
						                saveInfo = saveInformation();
				            		}
				            	}
				            }
			            }
		            } catch (Exception exception) {
		                exception.printStackTrace();
		                saveInfo = false;
		            }
		            // Reached on every path except the blank-input return, including exceptions,
		            // so failures end with the failure message.
		            showResult(saveInfo);
		        } else if (e.getSource()==cancel) {
		            close();
			    } else if (e.getSource() == centerInfo.jButton1) {
			        selectCenterDB();
			    }
		    }
		};
		WindowAdapter windowListener = new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		        close();
		        dispose();
		    }
		    public void windowClosed(WindowEvent e) {hide();}
		};
		register.addActionListener(actionListener);
		cancel.addActionListener(actionListener);
		centerInfo.jButton1.addActionListener(actionListener);
		addWindowListener(windowListener);
	}
	
	/**
	 * Accepts a picked location file only when its route path is a local database, meaning the
	 * directory exists and has a layerdata subdirectory. On acceptance the first field shows the
	 * location name; on rejection the field is cleared and rlf dropped, though centerName and
	 * dataBaseDir keep the values read from the file.
	 */
	public void selectCenterDB() {
		//ファイル選択ダイアログの作成
		File file = new File(PropertyList.locationDirectoryName);
		fc = new locationFileChooser(file.getAbsolutePath());
		File location  = null;
		//フィルタの設定
		fc.setFileFilter(new LocationFileFilter(this));
		fc.setFileView(new ImageFileView(this, fc));
		// Re-lays out the chooser after its filter and file view are replaced.
		fc.invalidate();
		fc.validate();
		int status = fc.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle);
		//ダイアログ（OPEN）の時
		if (status == JFileChooser.APPROVE_OPTION) {
		    //選択されたファイルを取得する
		    location = fc.getSelectedFile();
		} else {
		    // Cancelling the chooser leaves the field and all state unchanged.
		    return;
		}
		String fullPath = location.getAbsolutePath();
		System.out.println(fullPath);
		rlf = new ReadLocationFile(fullPath);
		
		if ( !rlf.isCorrectExit){
	        JOptionPane.showMessageDialog(this, I18N.get("Something is wrong with loading location file!"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
            centerInfo.jTextField1.setText("");
            rlf = null;
            return;
	    }
		
		// centerName is the part before the first underscore, e.g. A1_center gives A1, which
		// checkDBName later compares with the server's prefix; a name with no tokens leaves
		// centerName as it was.
		StringTokenizer stk = new StringTokenizer(rlf.LocationName, "_");
		if (stk.hasMoreTokens())
		centerName = stk.nextToken();
		dataBaseDir = rlf.RoutePath;
		// The trailing separator lets names be appended directly, as with layerdata here and
		// trendgraph.con in saveInformation.
		if (!dataBaseDir.endsWith(File.separator))
		dataBaseDir = dataBaseDir + File.separator; 
		
		//ネットワーク上のデータベースではないかチェックする
		File nDirectory = new File(dataBaseDir);
		File lDirectory = new File(dataBaseDir + "layerdata");
		if ( nDirectory.exists() && lDirectory.exists()){
		    //ダイアログにファイル名を書く
		    //１ データベースの名称の行にセットされているファイルの名称が引数となる
		    centerInfo.jTextField1.setText(rlf.LocationName);
		} else if (nDirectory.exists() && !lDirectory.exists()) {
		    
		    // A directory without layerdata is treated as a network database and refused.
		    JOptionPane.showMessageDialog(this, I18N.get("You cannot select network database.")+"\n"+I18N.get("Select local database."), 
		            I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
            centerInfo.jTextField1.setText("");
            rlf = null;
		} else {
	        JOptionPane.showMessageDialog(this, I18N.get("Something is wrong with information file on the server!"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
            centerInfo.jTextField1.setText("");
            rlf = null;
        }
	}
	
	/**
	 * Takes the part of dbName before the first underscore into siteName and accepts only when it
	 * equals centerName: with centerName A1, A1_site2 passes and B1_site2 fails with a mismatch
	 * warning. centerName must already be set by selectCenterDB.
	 */
	public boolean checkDBName(String dbName) {
		boolean check = false;
		StringTokenizer stk = new StringTokenizer(dbName, "_");
		if (stk.hasMoreTokens()){
			siteName = stk.nextToken();
			if ( centerName.equals(siteName)) check = true;
		}
		if ( check == true ) {
			return true;
		} else {
            JOptionPane.showMessageDialog(this, I18N.get("Database mismatches between site & center!"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	// exit = true なら、設定ファイルが生成された
	// exit = false なら、登録に失敗した
	public void showResult(boolean exit) {
	    exitVal = exit;
	    // Hides the dialog before the message box, then disposes it whatever the outcome.
	    setVisible(false);
	    if ( exit ) {
	    	JOptionPane.showMessageDialog(this, I18N.get("New Data Base is registered."));
	    } else {
	    	JOptionPane.showMessageDialog(this, I18N.get("Failed to register Data Base."));
	    }
	    dispose();
	}

	public void close() {
	    setVisible(false);
	    dispose();
	}

	/**
	 * Splits host_port at colons: server1:6000 connects to port 6000, a bare server1 uses 55055,
	 * and server1:x fails the number parse. That case and an unknown host both show the host
	 * warning and return null; other IO errors, including a missing server.inf, propagate to the
	 * caller.
	 */
	public String searchInformationFile(String host_port) throws IOException {
		try {
			StringTokenizer stk = new StringTokenizer(host_port,":");
			if ( stk.hasMoreTokens() ) {
				hostname = stk.nextToken();
				if ( stk.hasMoreTokens() ) {
				    portNo = Integer.valueOf(stk.nextToken()).intValue();
				} else {
				    portNo = 55055;
				}
			}
			return openConnection(hostname, portNo);
		} catch (java.net.UnknownHostException e) {
			JOptionPane.showMessageDialog(this, I18N.get("Can't find the host:"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return null;
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, I18N.get("Can't find the host:"), I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return null;
		}
	}    

	/**
	 * Sends GET USER.DIR and reads the install directory as a modified-UTF-8 string, then sends an
	 * exists query for server.inf in it, ended by an end line, and reads one boolean. Returns e.g.
	 * server1:55055,installDir/. A connection closed early is caught as EOFException, leaving
	 * exists false, so that case also ends in the IOException.
	 */
	public String openConnection(String host, int port) throws UnknownHostException,IOException{
		String  command = "GET USER.DIR";
		boolean exists = false;
		String  installPath = null;
		Socket  socket = new Socket(host, port);		
		DataInputStream stream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		PrintWriter sw = new PrintWriter(socket.getOutputStream(), true);
		try {
			// The reader only reports the platform default encoding; replies are read through
			// stream.
			InputStreamReader isr = new InputStreamReader(stream);
			String encodeType = isr.getEncoding();
			System.out.println(">>>>> Default Encoding :\t"+encodeType);
			sw.println(command);
			sw.flush();
			installPath = stream.readUTF(); // サーバーからの応答を受け取る
			// Ensures a trailing separator so server.inf can be appended here and in the Register
			// handler.
			if (!installPath.endsWith(File.separator) ) installPath = installPath + File.separator;
			String defaultProp = installPath + "server.inf";
			command = "exists," + defaultProp + "\n" + "end";
			sw.println(command);
			sw.flush();
			exists = stream.readBoolean(); // サーバーからの応答を受け取る
		} catch (EOFException e){
			e.printStackTrace();
		}
		stream.close();
        sw.close();
        socket.close();
        if ( exists ){
        	return host+":"+port+","+installPath;
        } else {
        	throw new IOException("Something is wrong with default.inf");
        }
	}
	
	/**
	 * Writes trendgraph.con into plantDir, which Register sets from dataBaseDir. The prefix is
	 * target's part before its comma, e.g. server1:55055, joined with rdp's absolute path; the
	 * property file gets that prefix plus rdp's trend information as data and the prefix alone as
	 * header. Returns false without writing when rdp did not load or plantDir is absent.
	 */
	public boolean saveInformation() throws IOException {
		duplex = plantDir.getAbsolutePath();
		if ( !duplex.endsWith( File.separator ) ) duplex = duplex + File.separator;
		
	    if(!rdp.exitValue) return false;
		if ( plantDir.exists() ) {
    	    // ヘッダー情報を現在のシステム用に設定し、ファイルに保存する
    		String indent = null;
    		StringTokenizer stk = new StringTokenizer(target, ",");
    		if ( stk.hasMoreTokens() ) {
    			indent = stk.nextToken();
    		}
			trendProp = new TrendPropertyFile(indent+","+rdp.getAbsolutePath()+rdp.getTrendInformation(), indent+","+rdp.getAbsolutePath());
    	    trendProp.setHeaderData(indent+","+rdp.getAbsolutePath());
    	    File saveFile = new File(duplex+connectfile); 
    		trendProp.saveFile(saveFile.toString());
    		return true;
    	}
	    return false;
	}

	/**
	 * Deletes path recursively: in a directory each plain file is deleted and each other entry is
	 * emptied by recursion and then deleted, and finally the directory itself; a plain file is
	 * deleted directly.
	 */
	public void removeAllFiles( String path ) {
	
	    File file = new File (path);
	
	    if ( !file.isFile() ) {
	    	String[] files = file.list();
	    	for (int i = 0; i < files.length; i++) {
	    		File dFile = new File (file, files[i]);
	    		if ( dFile.isFile() ) {
	    			dFile.delete();
	    		} else {
	    			removeAllFiles(path + File.separator +dFile.getName());
	    			dFile.delete();
	    		}
	    	}
	
	    	file.delete();
	    } else {
	    	file.delete();
	    }
	}
	
	public File getLocationFile() {
		return location;
	}
	
	/**
	 * Maps os.name to names initialize understands: containing win gives Win, else containing mac
	 * gives Mac, anything else Motif.
	 */
	public static String getPlatformName() {
        String osName = System.getProperty("os.name").toLowerCase();
        System.out.println("OS NAME:\t"+osName);
        if (osName.indexOf("win") != -1) return WIN;
        else if (osName.indexOf("mac") != -1) return MAC;
        else return MOTIF;
	}

	/**
	 * Matches the platform name ignoring case; names outside the five listed only print a message,
	 * and a look and feel that fails to load prints its stack trace, leaving the current one in
	 * place.
	 */
	public void initialize(String PLATFORM) {
        String platformName = PLATFORM;
        String uiManager;
        try {
		    if (platformName.equalsIgnoreCase("Metal")) {
		        uiManager = "javax.swing.plaf.metal.MetalLookAndFeel";
		        UIManager.setLookAndFeel(uiManager);
		    } else if ( platformName.equalsIgnoreCase("Win") ) {
		        uiManager = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
		        UIManager.setLookAndFeel(uiManager);
		    } else if ( platformName.equalsIgnoreCase("Motif") ) {
		        uiManager = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
		        UIManager.setLookAndFeel(uiManager);
		    } else if ( platformName.equalsIgnoreCase("Mac") ) {
		    	uiManager = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
		    	UIManager.setLookAndFeel(uiManager);	
		    } else if ( platformName.equalsIgnoreCase("Basic") ) {
		        uiManager = "java.swing.plaf.basic.BasicLookAndFeel";
		        UIManager.setLookAndFeel(uiManager);
		    } else {
		        System.out.println("Unknown platform "+platformName+" !");
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
        DBConnectionDialog dlg = new DBConnectionDialog(new Frame());
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dlg.getSize();
        if (frameSize.height > dim.height) {
            frameSize.height = dim.height;
        }
        if (frameSize.width > dim.width) {
            frameSize.width = dim.width;
        }
        // Clamps the packed size to the screen and centers it: a 400 by 200 dialog on a 1920 by
        // 1080 screen goes to 760, 440.
        dlg.setLocation((dim.width-frameSize.width)/2, (dim.height-frameSize.height)/2);
        
        dlg.setVisible(true);
  	  
	}
	
	/**
	 * Shows directories, so the user can navigate, and files ending with
	 * PropertyList.locationSuffix; the description comes from the message bundle.
	 */
	static class LocationFileFilter extends FileFilter {
	    //ファイル名で受け入れ、受け入れ拒否を判定
	    String extensions[];
	    String description;
	    private final DBConnectionDialog dialog;
	
	    //ここでアクセプトを作成する
	    LocationFileFilter(DBConnectionDialog dialog) {
	        this.dialog = dialog;
	        this.extensions = new String[]{PropertyList.locationSuffix};
	        description = I18N.get("Pleasure data base");
	    }
	
	    //受け入れる or 受け入れない
	    public boolean accept(File file) {
	        //ディレクトリを許可
	        if (file.isDirectory()) { return true;}
	        //比較のため拡張子を取得
	        String fileFlnflnfl = file.getName();
	        // Only the file name is lowercased, so names of any case match only when the suffix
	        // itself is lower case.
	        fileFlnflnfl = fileFlnflnfl.toLowerCase();
	        int i = 0;
	        for (i = 0; i < extensions.length; i++) {
	            String extension = extensions[i];
	            //受け入れ
	            if (fileFlnflnfl.endsWith(extension)) { return true;}
	        }
	        return false;
	    }
	
	    //FileFilterに必要
	    public String getDescription() {
	        return description;
	    }
	}
	
	/**
	 * Gives location files a 24-pixel icon from the display image named in their GUI file, or the
	 * no-image icon; every other case and method returns null, which lets the chooser's look and
	 * feel supply the default.
	 */
	static class ImageFileView extends FileView {
	    Component c;
	    private final DBConnectionDialog dialog;
	    
	    ImageFileView(DBConnectionDialog dialog, Component c) {
	        this.dialog = dialog;
	        this.c = c;
	    }
	    //FileViewのメソッドのオーバーライド
	    public Icon getIcon(File f) {
	        String fs = f.getAbsolutePath();
	        // The suffix is the text after the last dot of the full path, compared exactly, so
	        // unlike the filter this match is case-sensitive; a path with no dot yields the whole
	        // path.
	        StringTokenizer stk = new StringTokenizer(fs,".");
	        String wsuffix = "";
	        while (stk.hasMoreTokens()) {
	            wsuffix = stk.nextToken();
	        }
	        Icon icon = null;
	        if (f.isDirectory()) {
	            return null;
	        } else if (wsuffix.equals(PropertyList.locationSuffix)) {
	            // Uses the dialog's rlf and rgf fields as scratch and clears both once the icon
	            // name is known; a location file that fails to read gets no icon and leaves rlf
	            // holding its reader.
	            dialog.rlf = new ReadLocationFile(f.getAbsolutePath());
	            if (dialog.rlf.isCorrectExit){
	                dialog.rgf = new ReadGuiFile(dialog.rlf.RoutePath, dialog.rlf.GuiInfoFile);
	                String iconFileName = dialog.rgf.DisplayImageFile;
	                dialog.rgf = null;
	                dialog.rlf = null;
	                if (iconFileName != null) {
	                	return new SizedIcon(iconFileName, c, 24);
	                }
	                return new SizedIcon(PropertyList.noImageIconFileName, c, 24);
	            }
	            return null;
	        } else {
	            return null;
	        }
	   }
	   //名前を返す
	   public String getName(File f) {
	        return null;
	   }
	   //Descriptionを返す
	   public String getDescription(File f) {
	        return null;
	   }
	   //ファイルタイプの説明を返す
	   public String getTypeDescription(File f) {
	        return null;
	   }
	   //そのファイルがトラバース（移動）可能かどうか
	   public Boolean isTraversable(File f) {
	        return null;
	   }
	}
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the static initializer
	 * can call this directly.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException cnfe) {
	        throw new NoClassDefFoundError(cnfe.getMessage());
	    }
	}
}
