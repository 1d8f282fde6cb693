/*
 * Runs a Swing window that collects a destination database path (.plsloc) and either one data file
 * or a folder, checks them, and passes the job to a ReadCsvAndWriteDB instance. The constructor
 * sets the look and feel, builds the widgets in initComponents, starts in single-file mode and
 * attaches drop handlers to both path fields. The radio buttons and the drop handlers keep the
 * enabled state of the file and folder fields and buttons in step. startButtonActionPerformed is
 * the main path: it validates the inputs, refuses non-local databases, shows the modal format
 * dialog (and the millisecond dialog for millisecond tables), copies the choices into
 * readandwrite, and then calls start with one path or an array of paths. The fields filelist,
 * filelistvect and plslocfile, and the one readandwrite instance, are reused across every click of
 * the start button.
 */
package agc.tool.csvToDB;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class csvToDB extends javax.swing.JFrame {

    /**
     * Modal format dialog, created once in initComponents; its isCancel, selectedFormatType and
     * skipRowNumber fields are read after setVisible(true) returns.
     */
    FormatSelectDialog fsd;
    /**
     * Second modal dialog; it is shown only for millisecond tables when the first dialog returned
     * format type 1.
     */
    MsecFormatSelectDialog mfsd;
    /**
     * One instance serves every run, so the format settings stored on it by an earlier run stay
     * there until they are set again.
     */
    ReadCsvAndWriteDB readandwrite;
    /**
     * Holds the raw names from the folder listing at first, then is rebuilt as the full-path array
     * that is passed to start.
     */
    String[] filelist;
    /**
     * Full paths of the .dat files in the chosen folder; it is cleared before each folder scan so
     * entries from an earlier run do not carry over.
     */
    Vector filelistvect = new Vector();
    Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);
    
    public csvToDB() {
        setTitle("PLEASURE Database書き込みツール(CSV->DB)");
        // Runs before initComponents so that the widgets are created under the Windows look and
        // feel; index 3 selects that branch in setLookAndFeel.
        setLookAndFeel(3);
        initComponents();
        
        // 初期状態設定
        fileRadioButton.setSelected(true);
        // Matches the single-file mode selected just above: the file field and its button are
        // enabled and the folder pair is disabled, the same state fileRadioButtonActionPerformed
        // sets.
        csvfileTextField.setEnabled(true);
        csvfileTextField.setToolTipText("ここにCSVファイルをドラッグアンドドロップできます。");
        csvFileButton.setEnabled(true);
        csvfolderTextField.setEnabled(false);
        csvfolderTextField.setToolTipText("ここにCSVファイルを含むフォルダーをドラッグアンドドロップできます。");
        csvFolderButton.setEnabled(false);
        
        // ドラッグアンドドロップ設定
        try {
            // Must follow initComponents, because both methods call setDropTarget on text fields
            // created there; any exception is ignored, so the window still opens without drag and
            // drop.
            makeDropTargetToCsvFileTextField();
            makeDropTargetToCsvFolderTextField();
        } catch(Exception e){
        }
        
    }
    
    // 変換対象CSVファイル名のテキストフィールドに対するドラッグアンドドロップ設定
    private void makeDropTargetToCsvFileTextField() throws Exception {
        // Created without a component; it is bound to the file field by the setDropTarget call at
        // the end of this method.
        DropTarget dt = new java.awt.dnd.DropTarget();
        dt.addDropTargetListener(new java.awt.dnd.DropTargetListener(){
            public void dragEnter(java.awt.dnd.DropTargetDragEvent arg0) {                
            }

            public void dragExit(java.awt.dnd.DropTargetEvent arg0) {               
            }

            public void dragOver(java.awt.dnd.DropTargetDragEvent arg0) {               
            }

            // Accepts the drop first; the finally block then reports completion on every exit,
            // including the early returns after a refused mode switch or a dropped folder.
            public void drop(java.awt.dnd.DropTargetDropEvent arg0) {
                arg0.acceptDrop(arg0.getDropAction());
                try {
                    Transferable tr = arg0.getTransferable();
                    DataFlavor[] df = tr.getTransferDataFlavors();
                    
                    if(!fileRadioButton.isSelected()) {
                        int n = JOptionPane.showConfirmDialog(null,"「指定ファイルを変換」が選択されていません。選択しますか?","確認",JOptionPane.YES_NO_OPTION);
                        // 1 is JOptionPane.NO_OPTION. Closing the dialog returns CLOSED_OPTION
                        // (-1), which is not 1, so closing it behaves like Yes and the mode is
                        // switched.
                        if(n==1) return;
                        // Reproduces the single-file state from fileRadioButtonActionPerformed,
                        // because setSelected does not fire the button's action listener.
                        fileRadioButton.setSelected(true);
                        csvfileTextField.setEnabled(true);
                        csvfolderTextField.setEnabled(false);
                        csvFileButton.setEnabled(true);
                        csvFolderButton.setEnabled(false);
                    }
                    
                    // Every offered flavor is examined; only the Java file-list flavor is handled
                    // and any other flavor is skipped without a message.
                    for (int j = 0;j < df.length; j++) {
                        if (df[j].isFlavorJavaFileListType()) {
                            java.util.List list =(java.util.List)tr.getTransferData(df[j]);
                            // With several items, the error message is shown and then the first
                            // item in the list is still checked and used, as in the single-item
                            // branch.
                            if (list.size() != 1) {
                                JOptionPane.showMessageDialog(null,"2つ以上のアイテムがドロップされました。","Error",JOptionPane.ERROR_MESSAGE);
                                File file = (File)list.get(0);
                                // A directory is refused and the field keeps its previous text;
                                // only a plain file path is written.
                                if(file.isDirectory()) {
                                    JOptionPane.showMessageDialog(null,"フォルダーはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                csvfileTextField.setText(file.getAbsolutePath());
                            } else {
                                File file = (File)list.get(0);
                                if(file.isDirectory()) {
                                    JOptionPane.showMessageDialog(null,"フォルダーはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                csvfileTextField.setText(file.getAbsolutePath());
                            }
                        }
                    }
                } catch (java.io.IOException e){
                    e.printStackTrace();
                } catch (java.awt.datatransfer.UnsupportedFlavorException e){
                    e.printStackTrace();
                } finally {
                    // Signals success in every case, including after a caught IOException or
                    // UnsupportedFlavorException.
                    arg0.dropComplete(true);
                }
            }

            public void dropActionChanged(java.awt.dnd.DropTargetDragEvent arg0) {                
            }
        });
        // Binding the DropTarget to the field makes this listener receive drops on
        // csvfileTextField only.
        csvfileTextField.setDropTarget(dt);
    }
    
    // 変換対象CSVフォルダーのテキストフィールドに対するドラッグアンドドロップ設定
    private void makeDropTargetToCsvFolderTextField() throws Exception {
        DropTarget dt = new java.awt.dnd.DropTarget();
        dt.addDropTargetListener(new java.awt.dnd.DropTargetListener(){
            public void dragEnter(java.awt.dnd.DropTargetDragEvent arg0) {                
            }

            public void dragExit(java.awt.dnd.DropTargetEvent arg0) {               
            }

            public void dragOver(java.awt.dnd.DropTargetDragEvent arg0) {               
            }

            // Mirror of the file-field handler: here only a directory is accepted and the folder
            // mode is the one switched to.
            public void drop(java.awt.dnd.DropTargetDropEvent arg0) {
                arg0.acceptDrop(arg0.getDropAction());
                try {
                    Transferable tr = arg0.getTransferable();
                    DataFlavor[] df = tr.getTransferDataFlavors();
                    
                    if(!folderRadioButton.isSelected()) {
                        int n = JOptionPane.showConfirmDialog(null,"「フォルダー内のファイルを変換」が選択されていません。選択しますか?","確認",JOptionPane.YES_NO_OPTION);
                        // As in the file handler, only NO_OPTION (1) aborts; closing the dialog
                        // proceeds to switch to folder mode.
                        if(n==1) return;
                        // Sets folder mode by hand, because setSelected does not fire
                        // folderRadioButtonActionPerformed.
                        folderRadioButton.setSelected(true);
                        csvfileTextField.setEnabled(false);
                        csvfolderTextField.setEnabled(true);
                        csvFileButton.setEnabled(false);
                        csvFolderButton.setEnabled(true);
                    }

                    for (int j = 0;j < df.length; j++) {
                        if (df[j].isFlavorJavaFileListType()) {
                            java.util.List list =(java.util.List)tr.getTransferData(df[j]);
                            if (list.size() != 1) {
                                JOptionPane.showMessageDialog(null,"2つ以上のアイテムがドロップされました。","Error",JOptionPane.ERROR_MESSAGE);
                                File file = (File)list.get(0);
                                // A plain file is refused here; with several items dropped, the
                                // first one still has to be a directory to be used.
                                if(!file.isDirectory()) {
                                    JOptionPane.showMessageDialog(null,"ファイルはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                csvfolderTextField.setText(file.getAbsolutePath());
                            } else {
                                File file = (File)list.get(0);
                                if(!file.isDirectory()) {
                                    JOptionPane.showMessageDialog(null,"ファイルはDropできません。","Error",JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                csvfolderTextField.setText(file.getAbsolutePath());
                            }
                        }
                    }
                } catch (java.io.IOException e){
                    e.printStackTrace();
                } catch (java.awt.datatransfer.UnsupportedFlavorException e){
                    e.printStackTrace();
                } finally {
                    // Completion is reported as successful on every path, as in the file-field
                    // handler.
                    arg0.dropComplete(true);
                }
            }

            public void dropActionChanged(java.awt.dnd.DropTargetDragEvent arg0) {                
            }
        });
        csvfolderTextField.setDropTarget(dt);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The worker and both dialogs are built before the widgets; the dialogs are modal and
        // owned by this frame, so setVisible(true) in the start handler blocks until they close.
        readandwrite = new ReadCsvAndWriteDB();
        fsd = new FormatSelectDialog(this,true);
        mfsd = new MsecFormatSelectDialog(this,true);
        buttonGroup1 = new javax.swing.ButtonGroup();
        startButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        plslocFileNameTextField = new javax.swing.JTextField();
        plslocRefButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        fileRadioButton = new javax.swing.JRadioButton();
        csvfileTextField = new javax.swing.JTextField();
        folderRadioButton = new javax.swing.JRadioButton();
        csvfolderTextField = new javax.swing.JTextField();
        csvFileButton = new javax.swing.JButton();
        csvFolderButton = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        exitMenuItem = new javax.swing.JMenuItem();

        // With a null layout, every component is placed by its own setBounds call in absolute
        // pixels.
        getContentPane().setLayout(null);

        setResizable(false);
        // Closing the window exits at once with status 0, with no confirmation prompt.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        startButton.setFont(defaultFont);
        startButton.setText("書き込み開始");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        getContentPane().add(startButton);
        startButton.setBounds(180, 300, 130, 27);

        exitButton.setFont(defaultFont);
        exitButton.setText("終了");
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        getContentPane().add(exitButton);
        exitButton.setBounds(370, 300, 120, 27);

        jPanel1.setLayout(null);

        TitledBorder tb = new TitledBorder("書き込み先データベース指定(*.plsloc)");
        tb.setTitleFont(defaultFont);
        jPanel1.setBorder(new javax.swing.border.TitledBorder(tb));
        jPanel1.add(plslocFileNameTextField);
        plslocFileNameTextField.setBounds(70, 40, 330, 21);

        plslocRefButton.setFont(defaultFont);
        plslocRefButton.setText("参照");
        plslocRefButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        plslocRefButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plslocRefButtonActionPerformed(evt);
            }
        });

        jPanel1.add(plslocRefButton);
        plslocRefButton.setBounds(410, 40, 60, 20);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(50, 40, 540, 90);

        jPanel2.setLayout(null);

        tb = new TitledBorder("データCSVファイル名(フォルダ名)");
        tb.setTitleFont(defaultFont);
        jPanel2.setBorder(new javax.swing.border.TitledBorder(tb));
        fileRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        fileRadioButton.setText("指定ファイルを変換");
        // Both radio buttons share buttonGroup1, so selecting one clears the other; the file
        // button is selected in the constructor.
        buttonGroup1.add(fileRadioButton);
        fileRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileRadioButtonActionPerformed(evt);
            }
        });

        jPanel2.add(fileRadioButton);
        fileRadioButton.setBounds(30, 40, 180, 20);

        jPanel2.add(csvfileTextField);
        csvfileTextField.setBounds(240, 40, 220, 21);

        folderRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        folderRadioButton.setText("フォルダ内のすべてのファイルを変換");
        buttonGroup1.add(folderRadioButton);
        folderRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderRadioButtonActionPerformed(evt);
            }
        });

        jPanel2.add(folderRadioButton);
        folderRadioButton.setBounds(30, 80, 200, 23);

        jPanel2.add(csvfolderTextField);
        csvfolderTextField.setBounds(240, 80, 220, 21);

        csvFileButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        csvFileButton.setText("参照");
        csvFileButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        csvFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                csvFileButtonActionPerformed(evt);
            }
        });

        jPanel2.add(csvFileButton);
        csvFileButton.setBounds(470, 40, 60, 20);

        csvFolderButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        csvFolderButton.setText("参照");
        csvFolderButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        csvFolderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                csvFolderButtonActionPerformed(evt);
            }
        });

        jPanel2.add(csvFolderButton);
        csvFolderButton.setBounds(470, 80, 60, 20);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(50, 160, 540, 120);

        fileMenu.setText("ファイル");
        exitMenuItem.setText("終了");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        // pack lays out the frame, then setSize replaces the packed size. Centering example: on a
        // 1920x1080 screen the frame goes to x=(1920-669)/2=625 and y=(1080-404)/2=338 by integer
        // division.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(669, 404));
        setLocation((screenSize.width-669)/2,(screenSize.height-404)/2);
    }

    /**
     * Folder mode: only the folder field and its browse button accept input.
     */
    private void folderRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        csvfileTextField.setEnabled(false);
        csvfolderTextField.setEnabled(true);
        csvFileButton.setEnabled(false);
        csvFolderButton.setEnabled(true);
    }

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        // Option type 0 is YES_NO_OPTION, so n is 0 for Yes; the chosen value is printed and the
        // process exits with status 1.
        int n = javax.swing.JOptionPane.showConfirmDialog(null, "終了しますか?","",0);
        System.out.println(n);
        if(n==0) System.exit(1);
    }

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        // Same prompt and exit behaviour as the File menu item.
        int n = javax.swing.JOptionPane.showConfirmDialog(null, "終了しますか?","",0);
        System.out.println(n);
        if(n==0) System.exit(1);
    }

    /**
     * Destination path; it is read from the text field in the start handler and read again in
     * PreviewCheck.
     */
    String plslocfile = "";
    
    private javax.swing.JTextField csvfolderTextField;
    private javax.swing.JTextField csvfileTextField;
    private javax.swing.JButton plslocRefButton;
    private javax.swing.JButton csvFileButton;
    private javax.swing.JTextField plslocFileNameTextField;
    private javax.swing.JRadioButton folderRadioButton;
    private javax.swing.JRadioButton fileRadioButton;
    private javax.swing.JButton startButton;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton exitButton;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JButton csvFolderButton;

    /**
     * Checks run in this order: database path, file or folder input, local-database check, format
     * dialogs, then file existence and the preview. Any failed check shows a message and returns
     * before readandwrite.start is called.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        plslocfile = plslocFileNameTextField.getText();

        // The text is not trimmed, so a path of only spaces passes this check and is caught by the
        // existence check that follows.
        if (plslocfile.equals("")) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(null,"plslocファイルが指定されていません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!new File(plslocfile).exists()) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            javax.swing.JOptionPane.showMessageDialog(null,plslocfile+"が存在しません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Stays empty in folder mode; it is used only in the file-mode branches further down.
        String csvfile = "";
        if (fileRadioButton.isSelected()) {
            // 書き込み対象CVSファイルの指定チェック
            csvfile = csvfileTextField.getText();
            // In file mode only emptiness is checked here; whether the file exists is checked
            // later, after the format dialogs.
            if (csvfile.equals("")) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(null,"CSVファイルが指定されていません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            // 書き込み対象CVSフォルダの指定チェック
            String csvfolder = csvfolderTextField.getText();
            if (csvfolder.equals("")) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(null,"CSVフォルダーが指定されていません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }

            // 書き込み対象CVSフォルダの存在チェック
            File file2 = new File(csvfolder);
            if (!file2.exists()) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(null,csvfolder+"が存在しません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }

            // 書き込み対象CVSフォルダ内ファイルの存在チェック
            filelist = file2.list();
            filelistvect.removeAllElements();
            for (int i = 0;i < filelist.length;i++) {
                if (filelist[i].endsWith(".dat")) {
                    // Entries are stored as folder plus File.separator plus name; the order
                    // follows the array returned by File.list.
                    filelistvect.addElement(csvfolder + File.separator + filelist[i]);
                }
            }
            
            // Stopping on an empty list ensures that elementAt(0) for the preview file further
            // down always exists.
            if (filelistvect.size() == 0) {
                javax.swing.JOptionPane.showMessageDialog(this, "*.dat is not exists.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        
        // 書き込み先データベースのインスタンス化
        dBProp dbprop = new dBProp(plslocfile);
        
        // ローカルデータベースか否かのチェック
        if (!dbprop.isLocalDB) {
            // A database whose dBProp reports isLocalDB false is refused before any dialog opens.
            javax.swing.JOptionPane.showMessageDialog(null,"ネットワーク上のデータベース\n"+plslocfile+"\n"+"にデータを書き込むことはできません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The dialog object is reused, so its cancel flag is reset first; a stale true from an
        // earlier run would otherwise abort this one.
        fsd.isCancel = false;
        if (fileRadioButton.isSelected()) {
            fsd.setPreviewFileName(csvfile);
        } else {
            // In folder mode the first collected .dat path serves as the preview sample for the
            // format choice.
            fsd.setPreviewFileName((String)filelistvect.elementAt(0));
        }
        
        fsd.setVisible(true);
        if (fsd.isCancel) {
            System.out.println("Cancel****************");
            return;
        }

        // ここで変換設定をreadandwriteに登録する
        System.out.println("selectedType="+fsd.selectedFormatType);
        // The dialog's results are copied into readandwrite here, before any reading starts.
        readandwrite.setCSVFileFormatType(fsd.selectedFormatType);
        readandwrite.setThinningValue(fsd.skipRowNumber);
        readandwrite.setDefaultDateFormat(PropertyList.defaultDateFormat);

        // ミリ秒つきテーブルのとき、ミリ秒用の統合フォーマットを選ばせる
        mfsd.setDefaultDateFormat(PropertyList.defaultDateFormat);
        // Only millisecond tables set msecFormatType: type 0 always gets 1, type 1 gets the second
        // dialog's choice, and any other type leaves the value from an earlier run on the reused
        // readandwrite.
        if (dbprop.isMsec) {
            if (fsd.selectedFormatType == 0) {
                System.out.println("Capture Format");
                readandwrite.msecFormatType = 1;
            } else if(fsd.selectedFormatType == 1) {
                // Reset for the same reason as fsd.isCancel, because this dialog object is also
                // reused.
                mfsd.isCancel = false;
                mfsd.setVisible(true);
                if (mfsd.isCancel) {
                    //変換作業を中止しようとする場合は、エラーメッセージを出さないのでここでリターンしてしまう
                    return;
                }
                readandwrite.msecFormatType = mfsd.selectedFormatType;
            }
        }
        
        // 数値データファイルからのデータ読み込みと変換結果DBへの書き込み
        if (fileRadioButton.isSelected()) {
            // The file's existence is checked only after the format dialogs, so a missing file is
            // reported after the user has already chosen a format.
            if (!new File(csvfile).exists()) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(null,csvfile+"が存在しません。","Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The header preview runs only in file mode; folder mode passes the whole list to
            // start without a preview.
            if (!PreviewCheck(csvfile)) return;
            System.out.println("変換開始");
            readandwrite.start(csvfile, plslocfile);
        } else if (folderRadioButton.isSelected()) {
            // Copies the vector into a String[] of the same size for the array overload of start;
            // the order is kept.
            filelist = new String[filelistvect.size()];
            for (int i = 0;i < filelistvect.size();i++) {
                filelist[i] = (String)filelistvect.elementAt(i);
            }
            System.out.println(filelistvect.size()+"個のデータが存在します。");
            readandwrite.start(filelist, plslocfile);
        }
    }
    
    /**
     * Runs three readandwrite checks in order (destination database, opening the file, reading the
     * header into tagName) and returns false at the first one that fails. After all three succeed
     * it prints the tag names and calls CSVFileClose.
     */
    private boolean PreviewCheck(String csvPath) {
        // plslocファイル名を取得する
        plslocfile = plslocFileNameTextField.getText();
        
        // 書き込み先データベースの状態確認
        if (!readandwrite.WritingDBisExists(plslocfile)) return false;
        
        // 数値データファイルのオープン
        if (!readandwrite.CSVFileOpen(csvPath)) return false;
        
        // 数値データファイルの先頭チェック行を読み込んでタグ名をreadandwriteオブジェクトに設定する
        if (!readandwrite.HeaderPartLoaderFromCSV()) return false;
        
        // 設定されたタグ名一覧の表示
        System.out.println("PreviewCheck begin");
        // tagName is the array filled by HeaderPartLoaderFromCSV in the step just above.
        for (int i = 0;i < readandwrite.tagName.length;i++) {
            System.out.println(readandwrite.tagName[i]);
        }
        System.out.println("PreviewCheck end");
        
        // 数値データファイルのクローズ
        readandwrite.CSVFileClose();
        return true;
    }

    private void csvFolderButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser jfc = new JFileChooser();
        // DIRECTORIES_ONLY limits the chooser to folders, so the field always receives a directory
        // path.
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = jfc.showDialog(this, "選択");
        // Any result other than APPROVE_OPTION leaves the field unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            csvfolderTextField.setText(jfc.getSelectedFile().getAbsolutePath());
        } else {
            return;
        }
    }

    private void csvFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
        FileDialog newFileDialog1 = new FileDialog(this, "", FileDialog.LOAD);
        newFileDialog1.setVisible(true);
        // 選択されたファイルのなまえを拾う
        if (newFileDialog1.getFile() == null) {
            return;
        }
        // Directory and file name are joined as returned, with no separator added between them.
        String strFullPath = newFileDialog1.getDirectory() + newFileDialog1.getFile();
        csvfileTextField.setText(strFullPath);
    }

    private void plslocRefButtonActionPerformed(java.awt.event.ActionEvent evt) {
        FileDialog newFileDialog1 = new FileDialog(this, "", FileDialog.LOAD);
        // The dialog opens in the relative folder named location; the backslash form follows
        // Windows path syntax.
        newFileDialog1.setDirectory("location\\");
        newFileDialog1.setVisible(true);
        // 選択されたファイルのなまえを拾う
        if (newFileDialog1.getFile() == null) {
            return;
        }
        String strFullPath = newFileDialog1.getDirectory() + newFileDialog1.getFile();
        plslocFileNameTextField.setText(strFullPath);
    }

    /**
     * Single-file mode: only the file field and its browse button accept input.
     */
    private void fileRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        csvfileTextField.setEnabled(true);
        csvfolderTextField.setEnabled(false);
        csvFileButton.setEnabled(true);
        csvFolderButton.setEnabled(false);
    }

    /** Exit the Application */
    final void exitForm(java.awt.event.WindowEvent evt) {
        // Used by the window-closing listener; it exits with status 0 and no prompt.
        System.exit(0);
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The constructor builds the whole window, so it only needs to be made visible here.
        csvToDB t = new csvToDB();
        t.setVisible(true);
    }
    
    /**
     * Indices 0 to 3 choose Metal, Motif, Mac or Windows. Any other value loads nothing, but
     * updateComponentTreeUI still runs and os.name is still restored.
     */
    void setLookAndFeel(int iLookAndFeel){
        java.util.Properties props = System.getProperties();
        // os.name is set back after the look and feel is loaded: the sockets read it later.
        String osName = System.getProperty("os.name");
        try{
            switch(iLookAndFeel){
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    // os.name is overwritten in the system properties while the platform look and
                    // feel class is loaded.
                    props.put("os.name", "Mac");
                    java.lang.System.setProperties(props);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                    break;
                case 3:
                    // Same os.name override as the Mac case, here with the Windows value, while
                    // the Windows look and feel class is loaded.
                    props.put("os.name", "Windows");
                    java.lang.System.setProperties(props);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    break;
            }
            // Reapplies the current look and feel to this frame and all its children; when called
            // from the constructor, the frame has no widgets yet.
            SwingUtilities.updateComponentTreeUI(this);
        }catch(javax.swing.UnsupportedLookAndFeelException e){
            // All four failure types are only printed, so the window keeps whatever look and feel
            // was active before.
            System.out.println(e);
        }catch(java.lang.ClassNotFoundException e){
            System.out.println(e);
        }catch(java.lang.InstantiationException e){
            System.out.println(e);
        }catch(java.lang.IllegalAccessException e){
            System.out.println(e);
        } finally {
            // Runs after success and after every caught exception, so os.name always gets back the
            // value saved on entry.
            System.setProperty("os.name", osName);
        }
    }
}
