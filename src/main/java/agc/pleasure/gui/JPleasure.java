/*
 * Builds the launcher window from its parent class, wires three command buttons and six menu items
 * to listeners, and can run a ".pshell" file given on the command line. Button clicks pass the
 * index of the pressed button to ce.SetValue. The menu saves the lines returned by
 * ce.saveTrendWindowInformation to a ".pshell" file and loads such a file back through the shared
 * PShellCommand. main picks a constructor from the arguments, then calls the setup methods in a
 * fixed order before any pshell file runs.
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

public class JPleasure extends agc.pleasure.gui.JPleasureMenuButton{

    public JPleasure() {
	super("BTZDK");
    }
    public JPleasure(String plslocfile) {
	super("BTZDK", plslocfile);
    }

    /**<pre>
     ボタン用アクションリスナーを登録する。
    </pre>**/
    void makeButtonActionListener(){
	// One listener instance is shared by all three buttons; it tells them apart by event source.
	ActionListener buttonlistener = new ButtonActionEvent();
	CommandJButton[0].addActionListener( buttonlistener );
	CommandJButton[1].addActionListener( buttonlistener );
	CommandJButton[2].addActionListener( buttonlistener );
    }






    class ButtonActionEvent implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            Object obj = evt.getSource();
            // Only indexes 0 to 2 are checked, matching the three buttons registered above; a
            // source that is none of them changes nothing.
            for ( int i=0; i < 3; i++) {
                if ( obj == CommandJButton[i] ) {
                    ce.SetValue( i );
                }
            }
	}
    }


    /**<pre>
     メニュー用アクションリスナーを登録する。
    </pre>**/
    void makeMenuActionListener(){
	// One shared listener serves all six menu items and dispatches on the event source.
	ActionListener buttonlistener = new MenuActionEvent();
	registerDataBase.addActionListener( buttonlistener );
	removeDataBase.addActionListener( buttonlistener );
	defaultSetting.addActionListener( buttonlistener );
	Exit.addActionListener( buttonlistener );
	openWindowLocationSave.addActionListener( buttonlistener );
	saveWindowLocationSave.addActionListener( buttonlistener );
    }

    /**
     * Field initializers run after the superclass constructor returns, so ce is read here only
     * after super(...) has finished.
     */
    PShellCommand pshell = new PShellCommand(ce);
    File pshellFolder = new File("./pshell");

    class MenuActionEvent implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            Object obj = evt.getSource();
	    if ( obj == registerDataBase ) {
		registerDataBase();
	    } else if ( obj == removeDataBase ) {
		removeDataBase();
	    } else if ( obj == defaultSetting ) {
		setDefault();
	    } else if ( obj == Exit ) {
		DirectoryDelete dd = new DirectoryDelete();
		dd.delete( PropertyList.csvCaptureTemporaryDirectory );

		System.exit(1);
	    } else if ( obj == openWindowLocationSave ) {
		System.out.println("Open trends.");
		JFileChooser fc = new JFileChooser();
		// Creating the folder first lets the chooser open inside it even on first use.
		if (!pshellFolder.exists()) { //pshellフォルダがなければ作成する。
		    pshellFolder.mkdirs();
		}
		fc.setCurrentDirectory(pshellFolder);
		fc.showOpenDialog(JPleasure.this);
		if (fc.getSelectedFile() != null) { //選択されたファイルがある
		    try {
			// Existing trend windows are closed before the file runs; any failure is reported in a
			// dialog and the handler returns.
			ce.allTrendGraphWindowsClose(); //すべてのトレンドグラフウィンドウを閉じる
			pshell.execute(fc.getSelectedFile());
		    } catch (Exception e) {
			JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return;
		    }
		}
	    } else if ( obj == saveWindowLocationSave ) {
		System.out.println("Save trends.");
		try {
		    Vector vec = ce.saveTrendWindowInformation();
		    // A null or empty result stops here with an error dialog, so no chooser opens and no
		    // file is written.
		    if (vec==null || vec.size()<=0) {
			JOptionPane.showMessageDialog(JPleasure.this, "Can't get trend window information.", "", JOptionPane.ERROR_MESSAGE);
			return;
		    }
		    JFileChooser fc = new JFileChooser();
		    if (!pshellFolder.exists()) {
			pshellFolder.mkdirs();
		    }
		    fc.setCurrentDirectory(pshellFolder);
		    fc.showSaveDialog(JPleasure.this);
		    if (fc.getSelectedFile()==null) return;
		    PrintWriter pw=null;
		    String filename ="";
		    try {
			filename = fc.getSelectedFile().getAbsolutePath();
			// The extension is appended when missing, e.g. "trends" becomes "trends.pshell".
			if (!filename.trim().endsWith(".pshell"))
			    filename += ".pshell";
			File f = new File(filename);
			if (f.exists()) {
			    if (JOptionPane.showConfirmDialog(JPleasure.this,
							      new StringBuilder(f.getName()).
							      append(" ").
							      append(PlsI18n.getString("FileOverwrite")).toString(),"",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				// Declining the overwrite returns with pw still null, so the close in the finally
				// block throws, the empty catch swallows it, and no "Saved" message appears.
				return;
			    }
			}
			pw = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			for (int i=0; i<vec.size(); i++) {
			    System.out.println((String)vec.elementAt(i));
			    pw.println((String)vec.elementAt(i));
			}
		    } catch (Exception eee) {
			JOptionPane.showMessageDialog(JPleasure.this, eee, "", JOptionPane.ERROR_MESSAGE);
		    } finally{
			try{
			    // The "Saved" message is shown only when close succeeds, that is, only after the
			    // writer was opened.
			    pw.close();pw=null;
			    JOptionPane.showMessageDialog(JPleasure.this, 
							  new StringBuilder(PlsI18n.getString("Saved")).append(" ").append(filename).toString(), ""
							  ,JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception ee) {}
		    }
		} catch (Exception e) {
		    JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	    }
	}
    }


    //pshell実行専用メソッド
    public void executePshell2 (String filename) throws Exception {
	pshell.execute(new File(filename));
    }
    public static void main( String[] args ) {
	String imageFile = "image/ButtonImgTitle.jpg";

	boolean pshellFlag = false;
	String pshellfilename = "";
	/* 識別文字列最大数 */
	int maxpatternnum = 3;
	//args内のLocationデータ名を確認する
	//パターン１．データパターンファイル名が設定されていれば、それを読み込む。
	String plslocfilename;
	JPleasure jpls;
	// No arguments uses the default constructor; exactly one argument is treated as a location
	// file path; two or more are scanned as options.
	if ( args.length == 0 ) {
	    jpls = new JPleasure();
	} else if ( args.length == 1 ) {
	    plslocfilename = "";
	    for ( int i=0; i < args.length; i++) {
		System.out.println( args[i] );
		if (i==0) { plslocfilename=args[0]; } else { plslocfilename+=" "+args[i]; }
	    }

	    System.out.println("plslocfilename="+plslocfilename);
	    // The path is tried as given, then with ".plsloc" appended, e.g. "site" then
	    // "site.plsloc"; if neither exists a dialog reports it and the default is used.
	    File plsloc = new File(plslocfilename);
	    if ( plsloc.exists() ) {
		jpls = new JPleasure(plsloc.getAbsolutePath());
	    } else {
		File plsloc2 = new File(plslocfilename+".plsloc");
		if ( plsloc2.exists() ) {
		    jpls = new JPleasure(plsloc2.getAbsolutePath());
		} else {
		    JOptionPane.showMessageDialog(null, "file not found\n"+plslocfilename+"\n"+"Default database is selected.", "alert", JOptionPane.ERROR_MESSAGE);
		    jpls = new JPleasure();
		}
	    }
	    //	    パターン２．複数の引数が設定されていれば、引数チェックを行う。
	}else{
	    // Option names are matched trimmed and case-insensitively, and a value must follow each; a
	    // lone "-pshell" never reaches this branch because one argument is taken as a path.
	    for ( int i=0; i < args.length; i++) {
		if ( args[i].toLowerCase().trim().equals("-pshell") ) {
		    if ( i+1 >= args.length ) {//引数のあまりがなければエラー
			JOptionPane.showMessageDialog(null, "Argument error.\n", "alert", JOptionPane.ERROR_MESSAGE);
			return;
		    }
		    pshellFlag = true;
		    pshellfilename = args[i+1];
		} else if ( args[i].toLowerCase().trim().equals("-delay") ) {
		    if ( i+1 >= args.length ) {//引数のあまりがなければエラー
			JOptionPane.showMessageDialog(null, "Argument error.\n", "alert", JOptionPane.ERROR_MESSAGE);
			return;
		    }
		    try {
			int delay = Integer.parseInt(args[i+1]);
			// The delay, in milliseconds, runs before the window is built; a non-numeric or
			// non-positive value means no wait.
			if (delay>0) Thread.sleep(delay);
		    } catch (Exception ee) {}
		}
	    }
	    // With two or more arguments, the default constructor is always used.
	    jpls = new JPleasure();
	}
	jpls.setTitleImageFileName( imageFile );
	jpls.setI18nButtonImage();
	jpls.makePleasureMenuFrame();
	jpls.makeButtonActionListener();
	jpls.makeMenuActionListener();

	// The pshell file runs only after every setup call above has completed; an error is printed
	// and shown with the file name as the dialog title.
	if (pshellFlag) {
	    try {
		jpls.executePshell2 (pshellfilename);
	    } catch (Exception pshellExecutingError) {
		pshellExecutingError.printStackTrace();
		JOptionPane.showMessageDialog(null, pshellExecutingError.toString(),pshellfilename,JOptionPane.ERROR_MESSAGE);
	    }
	}
    }

}
