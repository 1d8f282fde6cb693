/*
 * Handles main-menu commands and the trend windows they open: choosing a location (.pls) file,
 * opening the TagSelectorApl window, and opening or reusing TrendGraph windows. A successful
 * setLocationFile fills RLF and the route and file-name fields, and commands 1 and 2 refuse to run
 * until RLF.isCorrectExit is true. Every open TrendGraph is kept in static vectors shared by all
 * instances, which the layout, visibility, auto-update, save and close-all methods walk. A
 * background thread started by startTimer runs this object's run loop and, at each interval,
 * refreshes the graphs in auto-drive mode; it stops itself when none are left.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.pleasure.TrendGraph.errorMessageFrame;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser2;
import agc.pleasure.passwd.AccessManager;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import pleasureI18n.PlsI18n;

/**
 * Menuからのコマンドを実際に処理するクラス
 * @param commandflag(int)
 *      0-SelectLocationFile
 *      1-TagSelectorOpen.
 *      2-NewTrendGraphOpen.
 * @see #CommandExecutor(int)
 * */
public class CommandController implements Runnable{
    /**
     * Static message lookup bound to this class for localized strings.
     */
    static I18NSupport i18n=I18NSupport.get(CommandController.class);

    /**
     * Last command code passed to SetValue; CommandExecutor receives it as an argument rather than
     * reading this field.
     */
    int commandflag;
    /**
     * Counts calls to newTrendOpen; reused windows are not counted.
     */
    int num = 0;



    /////////// Controllerが保持するデータ//////////////

    public static Vector nowOpenTrendWindowVector = new Vector();
    /**
     * Every TrendGraph ever created by newTrendOpen, visible or not; the shown code only adds to
     * it, so command 2 can find hidden windows here and show them again.
     */
    public static Vector alreadyOpenedTrendWindowVector = new Vector();
    /**
     * The thread running run(); its identity is the loop's stop flag, so setting it to null or to
     * a new thread ends the old loop after its current sleep.
     */
    public Thread Timer = null;
    TagSelectorApl TSA=null;

    int button1 = 0;

    public String RoutePath,TrendInfoFileName,GuiInfoFileName,locationFile,LocationName;

    errorMessageFrame eMF = new errorMessageFrame();

    /**
     * Mirrors whether TSA currently holds a usable selector; command 1 branches on this flag
     * rather than on TSA itself.
     */
    boolean isTSAnull=true;

    String str;

    /**
     * The most recently constructed controller, assigned in the constructor so other code can
     * reach it statically.
     */
    static public CommandController lastinst;

    /**
     * Reads property defaults and switches the message language to English for any default locale
     * whose language is not Japanese; for a "ja_JP" locale the language setting is left as it was.
     */
    public CommandController() {
        lastinst=this;
        new PropertyList();
        Locale locale=Locale.getDefault();
        System.out.println("Locale\t="+locale.toString());
        System.out.println("Country     ="+locale.getCountry());
        System.out.println("Language    ="+locale.getLanguage());
        if (!locale.getLanguage().toLowerCase().equals("ja")) I18N.setLanguage("en");
    }

    /**
     * 親フレームを設定する。
     */
    JFrame content=null;
    /**
     * Stores the frame used as owner for dialogs and file choosers and passes it to the access
     * manager's setup.
     */
    public void setParent(JFrame content) {
        this.content=content;

        manager.setup(content);
    }

    JLabel infoLabel=null;
    public void setInfoLabel(JLabel infoLabel) {
        this.infoLabel=infoLabel;
    }


    /**
     * ロケーションファイルを読込み、路線情報等を取得するためのクラス
     */
    ReadLocationFile RLF = new ReadLocationFile();
    /**
     * Starting directory for the location-file chooser; left empty, new File("") resolves to the
     * working directory in command 0.
     */
    String LocationFileDirectory="";
    public void setLocationFileDirectory(String url) {
        LocationFileDirectory=url;
    }

    /**
     * Created with the controller and replaced by setAccessManager; setParent and setLocationFile
     * both use whichever instance is current.
     */
    AccessManager manager=new AccessManager();

    public AccessManager getAccessManager() {
        return manager;
    }

    public void setAccessManager(AccessManager manager) {
        this.manager=manager;
    }


   /**
    * ロケーションファイルを設定.
    * これにより本クラスから路線情報等取出し可能となる。
    * @param locationFile ロケーションファイル(*.pls)のパス
    * @throws なし。ロケーションファイルが読めない時はRLF.isCorrectExitがfalseになる。
    */
    public void setLocationFile(String locationFile) {
        // The reader is reused, so a failed read leaves isCorrectExit false and commands 1 and 2
        // then refuse to run.
        RLF.setFile(locationFile);

        // If the access manager rejects the location by throwing, the method returns quietly and
        // the previous path, route and file names stay in place.
        try {
            manager.setLocation(RLF);
        } catch (Exception eee) {
            return;
        }
        // Only a successful read replaces the location fields, so a bad file never leaves them
        // half-updated.
        if (RLF.isCorrectExit) {
            this.locationFile=locationFile;
            // 読み込んだLocationFile情報で内部の内容を更新
            LocationName=RLF.LocationName;
            RoutePath=RLF.RoutePath;
            TrendInfoFileName=RLF.TrendInfoFile;
            GuiInfoFileName=RLF.GuiInfoFile;

            // The location label is refreshed only after a parent frame has been set, i.e. once
            // setParent has run.
            if (content!=null)
                infoLabel.setText(LocationName);
        } else {
            System.out.println("LocationFile error:"+locationFile);
            JOptionPane.showMessageDialog(content
                                          ,PropertyList.dataBaseFileNotFoundMessage);
        }
    }

    /**
     * These getters return null until a location file has been read successfully.
     */
    public String getLocationFileName() {
        return locationFile;
    }

    public String getLocationName() {
        return LocationName;
    }

    public String RoutePath() {
        return RoutePath;
    }

    public String TrendInfoFileName() {
        return TrendInfoFileName;
    }

    public String GuiInfoFileName() {
        return GuiInfoFileName;
    }

    /**
     * メインメニユーからのコマンドを受け取るメソッド
     * @param commandflag(int)
     */
    public void SetValue(int commandflag) {
        // Stores the code and dispatches at once: 0 selects a location file, 1 opens the tag
        // selector, 2 opens or reshows a trend window.
        this.commandflag = commandflag;
        CommandExecutor(commandflag);
    }

    public int upDateInterval=0;


    /**
     * 現在表示されているすべてのTrendGraphのWindowをnowOpenTrendWIndowVectorから呼び出して、
     * 自己定期同期読みを開始させる。
     */
    public void startTimer(int upDateInterval) {
        // Seconds between refresh passes, read by run on each loop.
        this.upDateInterval=upDateInterval;
        // Each call starts a new thread; any earlier thread sees Timer no longer equal to itself
        // after its sleep and exits.
        Timer = new Thread(this);
        Timer.start();
    }
    /**
     * Timer( = this) Thread停止
     */
    public void stopTimer() {
        // Clearing the reference is the only stop signal; the running loop notices after its
        // current sleep, so up to one more refresh pass can happen.
        Timer=null;
    }
    public boolean isTimerStart() {
        if (Timer==null) return false;
        return true;
    }

    /**
     * Timer( = this) Threadスタート
     */
    public void run() {
        // Tick counter handed to every auto-driving graph; it goes up by one per pass, also after
        // an interrupted sleep.
        long itime=0;
        Thread thisThread = Thread.currentThread();
        // The loop lives only while this thread is still the one held in Timer, which lets
        // stopTimer and startTimer end it without interrupting.
        while (thisThread == Timer) {
            try {
                // The 1000L keeps the product in long arithmetic; an interval of 5 sleeps 5000 ms,
                // and 0 makes the loop run without pause.
                Thread.sleep(upDateInterval * 1000L);
                boolean isAutoDriveOnGraph = false;
                int countAutoDrive = 0;
                for (int i = 0; i < nowOpenTrendWindowVector.size();
                     i++) {
                    // Only graphs whose AutoDrive toggle is selected are refreshed, and each gets
                    // the current tick count.
                    if (((TrendGraph) nowOpenTrendWindowVector.elementAt(i)).
                        AutoDrive.isSelected()) {
                        isAutoDriveOnGraph = true;
                        countAutoDrive++;
                        ( (TrendGraph) nowOpenTrendWindowVector.elementAt(
                                i)).
                                dataRenewer_autoUpdateModeCheck(itime);
                    }


                }
                System.out.println(countAutoDrive +
                                   "TrendGraph is Auto Driving mode.");
                // With no auto-driving graph the thread clears Timer and finishes after this pass,
                // so isTimerStart then returns false.
                if (isAutoDriveOnGraph == false) {
                    Timer = null;
                    System.out.println("TrendGraph is not Open.");
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop continues; it does not stop the timer.
                System.out.println(
                        "InterruptedException occured in Thread Timer.");
            }
            itime++;
            System.out.println(
                    "*******Auto update count@CommandController.run -- itime=" +
                    itime);
            Thread.yield();
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * ToolbarをいったんRemoveしたうえ、Addし、表示矩形のサイズを変え、
 * その後再表示させるという処理を繰り返させる。
 */

    public void allTrendGraphToolBarDoDraw() {
        // Removing the toolbar before adding it back keeps it from appearing twice; hiding and
        // showing the frame then makes it lay out its new contents.
        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            TG.getContentPane().remove(TG.toolBar);
            TG.getContentPane().add(TG.toolBar, BorderLayout.NORTH);
            TG.ToolBarDraw.setState(true);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * ToolbarをいったんRemoveし、表示矩形のサイズを変え、その後
 * 再表示させるという処理を繰り返させる。
 */
    public void allTrendGraphToolBarNotDraw() {
        // Removes the toolbar from each open graph and clears its menu state; the frame is
        // redisplayed to lay out without it.
        System.out.println("all ToolBar");

        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            TG.getContentPane().remove(TG.toolBar);
            TG.ToolBarDraw.setState(false);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * ScaleButtonPanelをいったんRemoveしたうえ、Addし、表示矩形のサイズを変え、
 * その後再表示させるという処理を繰り返させる。
 */

    public void allTrendGraphScaleButtonDoDraw() {
        System.out.println("all ToolBar");

        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            // The scale-button panel is detached and re-added at the top; the
            // isScaleButtonPanelDrawing toggle is cleared when the panel is shown, the opposite of
            // the menu state.
            TG.GraphPanel.remove(TG.toppanel);
            TG.GraphPanel.add(TG.toppanel, BorderLayout.NORTH);
            TG.isScaleButtonPanelDrawing.setSelected(false);
            TG.ScaleButtonPanelDraw.setState(true);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * scaleButtonPanelをいったんRemoveし、表示矩形のサイズを変え、その後
 * 再表示させるという処理を繰り返させる。
 */
    public void allTrendGraphScaleButtonNotDraw() {
        System.out.println("all ToolBar");

        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            // The panel is detached and the toggle selected, so a selected toggle means the scale
            // buttons are hidden.
            TG.GraphPanel.remove(TG.toppanel);
            TG.isScaleButtonPanelDrawing.setSelected(true);
            TG.ScaleButtonPanelDraw.setState(false);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * rightPanelをいったんRemoveしたうえ、Addし、表示矩形のサイズを変え、
 * その後再表示させるという処理を繰り返させる。
 */
    public void allKoumokuPanelDoDraw() {
        System.out.println("all ToolBar");
        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            // The right-hand item panel is detached and re-added on the east side, with the same
            // inverted toggle convention as the scale buttons.
            TG.parentPanel.remove(TG.rightpanel);
            TG.parentPanel.add(TG.rightpanel, java.awt.BorderLayout.EAST);
            TG.isKoumokuPanelDrawing.setSelected(false);
            TG.GraphKoumokuPanelDraw.setState(true);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * rightPanelそのものをいったんRemoveし、表示矩形のサイズを変え、
 * その後再表示させるという処理を繰り返させる。
 */
    public void allKoumokuPanelNotDraw() {
        System.out.println("all ToolBar");
        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            // Hides the item panel on every open graph; its toggle is selected to show that hidden
            // state.
            TG.parentPanel.remove(TG.rightpanel);
            TG.isKoumokuPanelDrawing.setSelected(true);
            TG.GraphKoumokuPanelDraw.setState(false);
            TG.setVisible(false);
            TG.setVisible(true);
        }
        System.out.println("all ToolBar");

    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * 各項目の表示を簡略化を取り消し（原状回復）させ その後再表示させるという処理を繰り
 * 返させる。
 */
    public void allSimpleKoumokuPanelDoDraw() {
        // Restores the full layout of the title and of every data-set item up to NumOfMaxDataSet,
        // then repaints with the graph's background colour.
        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            TG.TitleLabel.defaultLayout();
            TG.TitleLabel.setTitleAllBackground(TG.trendBackgroundColor);
            for (int ll = 0; ll < TG.NumOfMaxDataSet; ll++) {
                TG.TIP[ll].setAllBackground(TG.trendBackgroundColor);
                TG.TIP[ll].defaultLayout();
            }
            TG.SimpleLayoutButton.setSelected(false);
            TG.setVisible(false);
            TG.setVisible(true);

        }
    }

/**
 * 現在表示されているすべてのTrendGraphWindowのうち、
 * 各項目の表示を簡略化し「アイコン化」すると原状回復（DoDrawの方）
 * が容易にできるようにしておく。
 */
    public void allSimpleKoumokuPanelNotDraw() {
        // Switches the title and every item panel to their compact layout; the DoDraw counterpart
        // undoes it with defaultLayout.
        for (int ii = 0; ii < nowOpenTrendWindowVector.size(); ii++) {
            TrendGraph TG = (TrendGraph) nowOpenTrendWindowVector.elementAt(ii);
            TG.TitleLabel.setSimpleLayout();
            TG.TitleLabel.setTitleAllBackground(TG.trendBackgroundColor);
            for (int ll = 0; ll < TG.NumOfMaxDataSet; ll++) {
                TG.TIP[ll].setSimpleLayout();
                TG.TIP[ll].setAllBackground(TG.trendBackgroundColor);
            }
            TG.SimpleLayoutButton.setSelected(true);
            TG.setVisible(false);
            TG.setVisible(true);
        }
    }

    /**
     * Pixels kept free at the bottom of the screen when DIV4 splits it into quadrants.
     */
    int buttomMenuHeight = 20;
    WindowLocationCalculator winloc = new WindowLocationCalculator();

/**
 * 現在表示されているすべてのTrendGraphWindow位置と大きさ
 * を修正し、要求された配列へ自動的に整列させる。
 * @param dummy Stringが"UPANDDOWN"の時はこのWindowを上下に１本の単位に並
 * び替えて、
 * @param dummy Stringが"DIV4"の時はこのWindowを左右に2ｘ2で合計４個に並び
 * 替える。nowOpenTrendWindowVectorのインデックスが0、1、2、3以外は無視さ
 * れる。
 * @param dummy Stringが"CASCADE"の時は左上から右下へ重ねあわせる。
 * @param dummy Stringが"LEFTANDRIGHT"　の時はこのWindowを左右1本の単位に並び
 * 替える。
 */
    public void TrendGraphFrameRepositioning(String dummy) {

        // Maximized or iconified windows are first set back to normal so that the locations and
        // sizes applied next take effect; this happens for any argument, even an unrecognized one.
        for (int i = 0; i < nowOpenTrendWindowVector.size(); i++) {
            TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.elementAt(i);
            if (TV.getExtendedState() != Frame.NORMAL) {
                TV.setExtendedState(Frame.NORMAL);
            }
           }


        // Each window is offset by 25 pixels from the previous one: index 0 at (25,25), index 2 at
        // (75,75), all at the default trend size.
        if (dummy.equals("CASCADE")) {
            for (int i = 0; i < nowOpenTrendWindowVector.size(); i++) {
                TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.
                                elementAt(i);
                TV.setVisible(false);
                TV.setLocation(25 * (i + 1), 25 * (i + 1));
                TV.setSize(PropertyList.defaultTrendGraphWidth,
                           PropertyList.defaultTrendGraphHeight);
                TV.setVisible(true);
            }
        }


        // Mode 0 of the calculator supplies stacked positions; only the first
        // numberOfLocatedWindow windows it reports are moved.
        if (dummy.equals("UPANDDOWN")) {
            winloc.setWindowInformation(0, nowOpenTrendWindowVector.size());
            for (int i = 0; i < winloc.numberOfLocatedWindow; i++) {
                TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.
                                elementAt(i);
                TV.setLocation(winloc.getLocation(i));
                TV.setSize(winloc.getSize(i));
                TV.invalidate();
                TV.validate();
                TV.requestFocus();
            }
        }
        if (dummy.equals("LEFTANDRIGHT")) {
            // この呼び出しでwinlocクラスの内部変数を正しく設定しないといけない
            winloc.setWindowInformation(1, nowOpenTrendWindowVector.size());
            for (int i = 0; i < winloc.numberOfLocatedWindow; i++) {
                TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.
                                elementAt(i);
                TV.setLocation(winloc.getLocation(i));
                TV.setSize(winloc.getSize(i));
                TV.invalidate();
                TV.validate();
                TV.requestFocus();
            }
        }
        if (dummy.equals("DIV4")) {
            // For a 1920x1080 screen each quadrant is 960 wide and (1080-20)/2 = 530 high, giving
            // origins (0,0), (960,0), (0,530) and (960,530).
            Dimension screenSize1 = Toolkit.getDefaultToolkit().getScreenSize();
            int screenWidth1 = (int) screenSize1.getWidth();
            int screenHeight1 = (int) screenSize1.getHeight() - buttomMenuHeight;
            // Fewer than four windows fill the quadrants in index order; with four or more, only
            // indexes 0 to 3 are moved and the rest keep their place.
            if (nowOpenTrendWindowVector.size() < 4) {
                for (int i = 0; i < nowOpenTrendWindowVector.size(); i++) {
                    TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.
                                    elementAt(i);
                    TV.setVisible(false);
                    if (i == 0) {
                        TV.setLocation(0, 0);
                    } else if (i == 1) {
                        TV.setLocation(screenWidth1 / 2, 0);
                    } else if (i == 2) {
                        TV.setLocation(0, screenHeight1 / 2);
                    } else if (i == 3) {
                        TV.setLocation(screenWidth1 / 2, screenHeight1 / 2);
                    }
                    TV.setSize(screenWidth1 / 2, screenHeight1 / 2);
                    TV.setVisible(true);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    TrendGraph TV = (TrendGraph) nowOpenTrendWindowVector.
                                    elementAt(i);
                    TV.setVisible(false);
                    if (i == 0) {
                        TV.setLocation(0, 0);
                    } else if (i == 1) {
                        TV.setLocation(screenWidth1 / 2, 0);
                    } else if (i == 2) {
                        TV.setLocation(0, screenHeight1 / 2);
                    } else if (i == 3) {
                        TV.setLocation(screenWidth1 / 2, screenHeight1 / 2);
                    }
                    TV.setSize(screenWidth1 / 2, screenHeight1 / 2);
                    TV.setVisible(true);
                }
            }
        }
    }

/**
 * ＴｓＡを閉じて新しく作り直し、指定の位置と大きさで再表示する。
 * @param p 表示位置
 * @param d 表示サイズ
 */
    public void TagSelectorAplReStartOperation(Point p,
                                               Dimension d) {
        // TSA must already exist here, since close is called on it first; the replacement is built
        // against this controller.
        TSA.close();
        TSA=null;
        isTSAnull=true;
        TSA = new TagSelectorApl(this);
        isTSAnull=false;
        System.out.println("TagSelector Window OPEN!");
        // Title, file names, position and size are applied only when the location file was read
        // successfully; otherwise an error message is set instead.
        if (RLF.isCorrectExit) {
            TSA.setTitle("TagSelector ("+LocationName+")");
            TSA.SetFileName(RoutePath,TrendInfoFileName,GuiInfoFileName);
            TSA.setLocation(p.x,p.y);TSA.setSize(d.width,d.height);TSA.setVisible(true);
        } else {
            eMF.setLocation(100,100);
            eMF.setMessage("Location File is not selected.");
        }

    }

    /**
     * Closes only the tag selector; trend windows stay open.
     */
    public void close() {
        if (TSA!=null) TSA.close();
    }

    /**
     * Chooser filter that accepts every directory so the user can navigate, and files whose
     * lowercased name ends with the location suffix.
     */
    public static class locationInfFileFilter extends FileFilter {
        String [] extensions={PropertyList.locationSuffix};
        String description=I18N.get("Pleasure data base");
        public boolean accept(File f) {
            if(f.isDirectory())
                return true;
            String fname=f.getName().toLowerCase();
            for(int i=0;i<extensions.length;i++)
                if (fname.endsWith(extensions[i]))
                    return true;
            return false;
        }
        public String getDescription () { 
            return description; 
        }

    }

    /**
     * Supplies a 24-pixel preview icon for location files in the chooser, read from the GUI file
     * the location file names.
     */
    class ImageFileView extends FileView {
        Component c=null;

        ImageFileView (Component c){
            super();
            this.c=c;
        }
        public Icon getIcon(File f) { 
            // The text after the last dot of the absolute path is treated as the extension:
            // "/data/site.pls" gives "pls", and a path without a dot yields the whole path.
            String T=f.getAbsolutePath();
            StringTokenizer st=new StringTokenizer(T,".");
            String SS="";
            while (st.hasMoreTokens()) {
                SS=st.nextToken();
            }
            if(f.isDirectory()) return null; 
            // A null return for directories and other files lets the chooser fall back to its
            // look-and-feel icon.
            if(SS.equals(PropertyList.locationSuffix)==false) return null;
            // The location file, then its GUI file, is read each time the chooser asks for this
            // file's icon.
            ReadLocationFile Rlf=new ReadLocationFile(f.getAbsolutePath());
            String displayFile=null;
            if (Rlf.isCorrectExit) {
                ReadGuiFile ggg=new ReadGuiFile(Rlf.RoutePath,Rlf.GuiInfoFile);
                displayFile=ggg.DisplayImageFile;

                Icon images=null;

                // Without a display image named in the GUI file, the shared no-image icon is shown
                // instead.
                if (displayFile!=null) {
                    images=new SizedIcon(displayFile, c, 24);
                } else {
                    images=new SizedIcon(PropertyList.noImageIconFileName, c, 24);
                }

                return images;
            }
            return null;

        }
 
        /**
         * These return null so the chooser uses its default name, description and traversal
         * behaviour.
         */
        public String getName(File f) {
            return null; 
        }
        public String getDescription(File f) { 
            return null; 
        }
        public String getTypeDescription(File f) {
            return null; 
        }
        public Boolean isTraversable(File f) {
            return null; 
        }
    }

    /**
     * The chooser is created fresh on each command 0, starting in the configured directory.
     */
    locationFileChooser2 LFC;
    public TrendGraph latestOpenTrendGraph;

    /**
     * メニュー処理を行う
     * @param dummy(int)
     *      0-SelectLocationFile
     *      1-TagSelectorOpen.
     *      2-NewTrendGraphOpen.
     */
    public void CommandExecutor(int dummy) {

        // Cancelling or closing the dialog returns without changing the current location.
        if (dummy == 0) {
            File file=new File(LocationFileDirectory);
            System.out.println("set current Directory="+file.getAbsolutePath());
            LFC=new locationFileChooser2(file.getAbsolutePath());

            int ret=LFC.showDialog(
                    content
                    ,PropertyList.dataBaseSelectFileChooserTitle);

            if(ret!=JFileChooser.APPROVE_OPTION) return;

            String filename=LFC.getSelectedFile().getAbsolutePath();

            if(filename!=null) {

                // The selector is closed after any file choice, whether or not the new file was
                // read successfully, so it never remains open for an older location.
                this.setLocationFile(filename);
                if (TSA != null) {
                    TSA.close();
                    TSA=null;
                    isTSAnull=true;
                }
            }
        }

        if (dummy == 1) {
            // Without a successfully read location the command only beeps and shows a dialog.
            if (RLF.isCorrectExit==false) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(
                        content
                        ,PropertyList.dataBaseNotSelectedMessage);
                return;
            } else {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>isTSAnull="+isTSAnull);
                // An existing selector is not rebuilt; if it is visible it is brought up again
                // with a beep, and if it is hidden nothing is done.
                if (isTSAnull==false) {
                    if (TSA.isVisible()) {
                        TSA.setVisible(true);
                        Toolkit.getDefaultToolkit().beep();
                    }
                }else {
                    TSA = new TagSelectorApl(this);
                    TSA.setTitle("TagSelector ("+LocationName+")");
                    TSA.SetFileName(RoutePath,TrendInfoFileName,GuiInfoFileName);
                    System.out.println("TagSelector Window OPEN! TSA.isCorrectExit="+TSA.isCorrectExit);
                    // A selector that failed to read its files is discarded, leaving the state as
                    // if none had been opened.
                    if (TSA.isCorrectExit==false) {
                        TSA=null;
                        isTSAnull=true;
                        return;
                    }
                    isTSAnull=false;
                    TSA.setLocation(130,20);TSA.setVisible(true);

                }
            }

        }
        if (dummy == 2) {
            if (RLF.isCorrectExit) {
                System.out.println(RLF.LocationName);
                System.out.println("alreadyOpen="+alreadyOpenedTrendWindowVector.size());
                System.out.println("nowOpen    ="+nowOpenTrendWindowVector.size());
            } else {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(
                        content
                        ,PropertyList.dataBaseNotSelectedMessage);
                return;
            }

            // A new window is opened when none has ever been opened, or when every window ever
            // opened is still in the open list.
            if (alreadyOpenedTrendWindowVector.size() == 0) {
                newTrendOpen();
            } else {
                if (alreadyOpenedTrendWindowVector.size() == nowOpenTrendWindowVector.size()) {
                    newTrendOpen();
                } else {
                    // 閉じられたトレンド画面があれば、同じデータベースのものを再表示する
                    System.out.println("TrendWindowMonitor! alreadyOpen="+alreadyOpenedTrendWindowVector.size());
                    // Visible windows are skipped; the first hidden one decides the outcome, so
                    // later hidden windows are never examined. If the sizes differ but all are
                    // visible, the loop ends without opening anything.
                    for (int ii = 0; ii <alreadyOpenedTrendWindowVector.size();ii++) {
                       System.out.println("loop="+ii);
                        if (((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                            .isVisible()) {
                            System.out.println (ii+" visible=true");
                            continue;
                        } else {
                            // A hidden window for the same database name is reinitialized, shown,
                            // pointed at the current location file and put back in the open list.
                            // For example, with three windows ever opened, two open, and hidden
                            // index 1 from the current database, index 1 is reused.
                            if (RLF.LocationName.equals(
                                    ((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                                    .getDatabaseName())) {
                                    System.out.println (ii+" visible=false--->true");
                                ((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                                        .initialize();
                                ((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                                        .setVisible(true);
                                ((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                                        .setPlsLocFileName(locationFile);
                                 ((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii))
                                        .setDefaultFrameTitle(PropertyList.defaultFrameTitle+""+LocationName+"");
                               nowOpenTrendWindowVector
                                        .addElement(((TrendGraph)alreadyOpenedTrendWindowVector.elementAt(ii)));
                                return;
                            }  else {
                                  // A hidden window from another database is left hidden and a new
                                  // window is opened instead.
                                  System.out.println("Close TrendGraph exists. But database name is not equal.");
                                  newTrendOpen();
                                  return;

                            }
                        }
                    }
                }
             }
        }
    }
    /**
     * 新しいトレンド画面を作成して表示し、管理用のVectorに登録する。
     */
    public void newTrendOpen() {
        // The new graph is registered in both vectors before it is placed, so its offset uses the
        // updated count: the first window lands at (45,45) and the second at (70,70).
        TrendGraph trnd = new TrendGraph(this, RoutePath, TrendInfoFileName);
        trnd.setPlsLocFileName(locationFile);
        trnd.setDatabaseName(RLF.LocationName);
        trnd.setDefaultFrameTitle(PropertyList.defaultFrameTitle+""+LocationName+"");
        trnd.setParent(this);
        nowOpenTrendWindowVector.addElement(trnd);
        alreadyOpenedTrendWindowVector.addElement(trnd);
        trnd.setLocation(20 + (nowOpenTrendWindowVector.size()) * 25,
                         20 + (nowOpenTrendWindowVector.size()) * 25);
        trnd.setLocationName(LocationName);
        trnd.setSize(PropertyList.defaultTrendGraphWidth,
                     PropertyList.defaultTrendGraphHeight);
        trnd.setVisible(true);
        num++;
        // Kept so other code can reach the window opened most recently.
        latestOpenTrendGraph=trnd;

    }

    /**
     * 表示中のすべてのTrendGraphWindowの情報を保存用に取り出すメソッド
     * Vector型で返す。Trend1つにつき次の3行が格納されている。
     *    //************************TrendXX**********************
     *    SelectDB,ロケーションファイル名
     *    OpenPlstrnd,トレンドファイル名,自動更新,x,y,幅,高さ
     * @param  なし。
     * @return Vector
     */

    public java.util.Vector<String> saveTrendWindowInformation() throws Exception {

        // These initial objects are replaced by each window's own values inside the loop.
        Point location=new Point();
        Dimension size=new Dimension();

        int windowCount = nowOpenTrendWindowVector.size();
        // Each open window adds a marker line, a SelectDB line and an OpenPlstrnd line, e.g.
        // "OpenPlstrnd,a.plstrnd,true,45,45,800,600" for auto-drive on, position (45,45), size
        // 800x600.
        if (nowOpenTrendWindowVector.size() > 0) {
            java.util.Vector<String> savedInfo=new java.util.Vector<String>();
            for (int ii = 0; ii < windowCount; ii++) {
                TrendGraph TV = (TrendGraph) (nowOpenTrendWindowVector.
                                              elementAt(ii));
                String plsLocFile=TV.getPlsLocFileName();
                // A missing location file, trend file, position or size aborts the whole save with
                // the same message key plus the 1-based window number; nothing partial is
                // returned.
                if (plsLocFile==null||plsLocFile.trim().equals(""))
                    throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN")+(ii+1));

                String plsFile=TV.plsTrendFileName;
                if (plsFile==null||plsFile.trim().equals(""))
                    throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN")+(ii+1));
                location=TV.getLocation();
                if (location==null)
                    throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN")+(ii+1));

                size=TV.getSize();
                if (size==null)
                    throw new Exception(PlsI18n.getString("NotFoundPlslocFileOfTredgraphN")+(ii+1));

                savedInfo.addElement("//************************Trend"+(ii+1)+"**********************");
                savedInfo.addElement("SelectDB,"+plsLocFile);
                savedInfo.addElement("OpenPlstrnd,"+plsFile
                                                   +"," +TV.AutoDrive.isSelected()
                                                   +"," +location.x
                                                   +"," +location.y
                                                   +"," +size.width
                                                   +"," +size.height);
            }
            return savedInfo;
        }
        else
            throw new Exception(PlsI18n.getString("NoTrendGraphWindowOpen"));
    }

    public void allTrendGraphWindowsClose(){
        // The count is taken before the loop and index 0 is closed on each pass, which works
        // through the list as long as closing a window removes it from nowOpenTrendWindowVector.
        int nn=nowOpenTrendWindowVector.size();
        for(int ii=0;ii<nn;ii++){
            System.out.println("TrendVectorSize "+nowOpenTrendWindowVector.size());
            ((TrendGraph)nowOpenTrendWindowVector.elementAt(0)).exit_ActionPerformed();
        }
    }
}
