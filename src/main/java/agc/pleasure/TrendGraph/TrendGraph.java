/*
 * Drives one trend-chart window. It owns a DataReaderBuffer (SD) of buffered samples per tag, a
 * canvas (gcanvas) that draws slot i's curve from SD, a scrollbar whose value is the sample offset
 * of the left edge, and per-slot panels TIP[i] that hold tag, min, max and display state. A
 * constructor or setup() builds SD, reads the scale-button file, wires listeners and applies the
 * default range. The pushed scale button (nowPushNo) picks the data layer, the sampling time and
 * the window width DrawDataSize. Tags load through dataRequestFromTag and are refreshed by
 * dataRenewer, and a drag-selected span feeds the capture, search, 3D, FFT and condition-search
 * helpers alongside comment, print and save features.
 */
package agc.pleasure.TrendGraph;
import agc.pleasure.Event.AbstractEventEditor;
import agc.pleasure.Event.EventEditor;
import agc.pleasure.Event.EventEditorForCustmizeTimeTypeDB;
import agc.pleasure.Event.EventEditorForMsec;
import agc.pleasure.Event.EventWindow;
import agc.pleasure.Event.ReadEventFile;
import agc.pleasure.TrendGraph.Environment.AutoUpdateFrame;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.Image.GraphBufferedImageCreater;
import agc.pleasure.TrendGraph.Image.ImageTypeSelectDialog;
import agc.pleasure.TrendGraph.Image.Marker;
import agc.pleasure.TrendGraph.Image.Property;
import agc.pleasure.TrendGraph.PrintSetting.PrintPreviewDialog;
import agc.pleasure.TrendGraph.comment.CommentListTable;
import agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu;
import agc.pleasure.TrendGraph.fftGraph.fftStartFrame;
import agc.pleasure.alarm.AlarmInfoLoader;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;
import agc.tool.csvCapture.table.CaptureTable;
import agc.tool.csvCapture.csvDataCapture;

import com.lanlaren.pub.appl.Launchable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import brivolor.Date.DateCalculator;
import brivolor.File.CheckIdentificationBetween2Files;
import brivolor.File.WriteStringToFile;

/**
 * TrendGraphFrameを継承したトレンドグラフ画面
 * <b>プログラム名:Pleasureトレンド描画インスタンス</b>
 * Pleasureトレンド描画プログラム。ここから実際にトレンドが描画される。
 * Trend window: each tag slot i ties TIP[i] to curve i of gcanvas, and SD supplies the buffered
 * samples that back every curve.
 */
public class TrendGraph extends TrendGraphFrame implements Launchable{
    /** 親となるCommandControllerクラスへの参照 */
    public CommandController parent=null;
    /**
     * Filled only through setDatabaseName. The constructors hand their databaseName argument to SD
     * and leave this field alone; the DB information dialog shows this value.
     */
    public String databaseName 	= null;

    /**
     * Rebuilt by setScaleButton. ButtonNumber, ButtonTitle, LayerNumber and DrawSize are all
     * indexed by button number, so every scale change and every title shown in
     * informationTextField reads through this object.
     */
    public ReadScaleButtonInfo RSBI;	// 読みこまれたScaleButtonInfoをセットするためのクラスの宣言
    /** ScaleButtonのためのbutton配列 */
    JButton	[]	scaleButton;				// ScaleButtonのためのbutton配列を生成
    /** ScaleButton情報ファイル名 */
    String	ScaleButtonInfoFileName;
    /** ScaleButtonEnvironmentFrameクラスの宣言 */
    ScaleButtonEnvironmentFrame	SBEF;

    /**
     * Interval between samples of the selected layer, copied from SD.SamplingTime by the
     * range-setting methods. Sample offsets become time as offset*SamplingTime*1000 ms, so offset
     * 30 at SamplingTime 10 is 300000 ms after the buffer start.
     */
    public int SamplingTime=0;
    /** 画面に描くための（スクロールバーの幅）配列のサイズ */
    int	DrawDataSize=0;
    /** 現在押されているスケールボタン続き番号 */
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;
    /**
     * Menu twins of scaleButton, created at the same index, so menu item i and button i both end
     * in scaleChangeEvent(i).
     */
    JMenuItem []	scaleChangeMenu;

    /** 以前のYの最小値を保管する配列 */
    float	[]	oldMin=new float[PropertyList.NumOfMaxDataSet];
    /** 以前のYの最大値を保管する配列 */
    float	[]	oldMax=new float[PropertyList.NumOfMaxDataSet];
    /** 全データの(N/A以外の）Ymin値 */
    float	allYmin=0;
    /** 全データの(N/A以外の）Ymax値 */
    float	allYmax=100;

    /**
     * Created by equalizeAllMinMaxRange, seeded with the smallest min and largest max over all
     * slots; doEqualizationAllRange later reads the user's chosen range back from it.
     */
    RangeSetFrame		RSF;
    /**データ読み込み用クラスの宣言　*/
    public	DataReaderBuffer	SD;
    /** アラームデータ読み込み用クラスの宣言 */
    public AlarmInfoLoader ai = new AlarmInfoLoader();

    /** Printer on/off */
    boolean	printMsg = true;
    /**
     * Passed to PrinterJob.setCopies by both print paths; changed through setCopies.
     */
    int copies	= 1;

    /** seFileDialogクラスのインスタンス */
    brivolor.File.setFileDialog sFD = new brivolor.File.setFileDialog();
    /** ReadTagInfoFileクラスのインスタンス */
    ReadTagInfoFile	RTIF;
    /**
     * Path of the last trend-definition file opened or saved. out_ActionPerformed(false) saves to
     * it without a dialog, and initialize() resets it to null so the next save asks for a name.
     */
    String filename;
    /** WriteStringToFileクラスのインスタンス */
    WriteStringToFile WSTF = new WriteStringToFile();
    /**
     * Dialog for the capture span: valueCaptureFrameOpen fills its from/to dates and sample count,
     * and CaptureRangeSet and arrayValueCapture update and hide it.
     */
    public DateRangeSetFrame2 DRSF= new DateRangeSetFrame2(this);
    /**
     * Receives the sample indexes x1/x2, the list of tag choices and the sample count from
     * fftFrameOpen; fftExecutor reads Number and the selected tag back.
     */
    fftSettingFrame fftSetFrame = new fftSettingFrame(this);

    int x1Capture=0;	// 範囲指定するときのクリックのx座標
    int x2Capture=0;	// 範囲指定するときのドラッグのx座標
    /**
     * Formats the condition-search start and end dates when the database is not millisecond based.
     */
    brivolor.Date.DateCalculator DC = new brivolor.Date.DateCalculator();
    /**
     * Mode flags armed from menu or toolbar before a drag. On mouse release the handler checks
     * searchTrend, then viewer3D, then fft, then conditionSearchBoolean and falls back to value
     * capture when none is set; each opened helper clears its own flag again.
     */
    boolean searchTrend = false;
    boolean	viewer3D=false;
    boolean fft = false;
    /** TrendGraph.javaの当該Directory(実行時のDirectory) */
    public	String	path;
    static final boolean debug =false;
    /** (一般的な)色選択ダイアログのためのクラスオブジェクトの宣言 */
    ColorChooser CC = new ColorChooser(this,"ColorChooser");
    /**
     *  自動更新・オプション指定部品のためのフレームクラス
     *  @see agc.pleasure.TrendGraph.Environment.AutoUpdateFrame
     */
    AutoUpdateFrame	au		= new AutoUpdateFrame();
    /**
     * When false, the image, preview and print paths also pull per-sample min and max arrays from
     * SD. Toggled by minMaxDetailDrawButton and forced true while dragging or scrolling by keys if
     * detail mode is on, then restored on release.
     */
    public boolean isSimpleDisplayMode=true;
    /** 最後に生成されたTrendGraphのインスタンス */
    public static TrendGraph lastinst;
    /**
     * Appended in parentheses to the window title once a trend-definition file is opened or saved.
     */
    public String defaultFrameTitle;
    /**
     * Created at the end of setScaleButton and shown from the property menu.
     */
    TrendPropertyDialog	TPD;
    /**印刷プレビュー */
    PrintPreviewDialog ppd = new PrintPreviewDialog( this, "", true);
    /**
     * Shared job used by PrintPageFormatDialog and PrintOut2; PrintOut obtains its own job each
     * time.
     */
    PrinterJob pj = PrinterJob.getPrinterJob();							//プリンタの標準設定データを取得
    /**
     * Set to landscape by every constructor; it is the starting page for the first page-setup
     * dialog and the fallback for PrintOut2 while pf is still null.
     */
    PageFormat pageformat = pj.defaultPage();							//ページ標準設定
    /**
     * Stays null until the page-setup menu is used; PrintOut2 then falls back to pageformat.
     */
    PageFormat pf = null;												//設定したページフォーマット

    /** 通常起動ならfalse、単独起動ならtrue */
    public boolean isStandAlone = false;

    /**
     * Location-file name written into capture temp files and saved trend files; openPlstrndFile
     * compares a file's own entry against it before loading.
     */
    String	plslocfilename;

    /**
     * 単独起動のコンストラクタ
     *
     * @param path アプリケーションのパス
     * @param databaseName データベース名称が書かれたファイルの名称
     */
    public TrendGraph(String path,String databaseName,boolean isStandAlone) {
		pageformat.setOrientation(PageFormat.LANDSCAPE);	// Printerのためのデータを設定
		// This constructor only supports stand-alone start; passing false prints a hint and ends
		// the whole JVM with status 1 instead of building a window.
		if( isStandAlone == false ){
			System.out.println("Please use another Constructor in TrendGraph.");
			System.exit(1);
		}else{
			// Look and feel is applied before the rest of setup; setLookAndFeel ends with
			// updateComponentTreeUI so components the frame already holds take the new look.
			setLookAndFeel(3);
			this.isStandAlone = isStandAlone;
			final long setLookAndFeel_time = new Date().getTime();
			this.path = path;
			au.setTrendGraphClass( this );
			final long AutoUpdateFrame_time = new Date().getTime();
			final long DataReaderBuffer_time = new Date().getTime();
			// SD must exist before the canvas setters and setScaleButton, because the scale-button
			// file name and the tag list both come from it.
			SD = new DataReaderBuffer( this, PropertyList.NumOfMaxDataSet, databaseName, path );
			final long DataReaderBuffer_time2 = new Date().getTime();
			gcanvas.setDataReaderBufferClass(SD);
			gcanvas.setTrendGraphClass(this);
			final long gcanvas_time = new Date().getTime();
			// setScaleButton reads this file name and creates scaleButton and scaleChangeMenu; the
			// listener wiring below loops over those arrays, so this call has to come first.
			ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
			setScaleButton();
			GraphPanel.add(scrollbar,"South");
			final long setScaleButton_time = new Date().getTime();
			addAllActionListener();
			addAllMouseMotionListener();
			addAllMouseListener();
			// Uses RSBI and scaleButton, both created by setScaleButton, to apply the starting
			// layer and scroll to the latest data.
			defaultTrendRangeSetting(nowPushNo);

			///////////////////////////////////////////////////////
			// allTagListにタグ番号を登録する。
			int DataNum = SD.RMF.DataNum;
			// Each entry is the tag and its item name joined by two spaces; allTagListEvent later
			// keeps only the first token, so selecting "T100  Flow" yields "T100".
			String [] allTag = new String[DataNum];
			// Built from the freshly read RSBI so the scale-button editor shows the current
			// definitions.
			SBEF = new ScaleButtonEnvironmentFrame(RSBI,this);
			final long ScaleButtonEnvironmentFrame_time = new Date().getTime();
			for(int i=0;i<DataNum;i++){
				allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
				allTagList.addItem(allTag[i]);
			}
			// Published as the newest window; launch and searchProperRange read scale and bounds
			// from it.
			lastinst					= this;
			final long subMenuRelocation_time = new Date().getTime();
			// A stand-alone window has no CommandController, so the relocation and all-windows
			// menus, which act through the parent, are switched off.
			subMenuRelocation.setEnabled(false);
			allTrendGraphControllMenu.setEnabled(false);
		}
    }

    /**
     * デフォルトのコンストラクタ
     *
     * @param path アプリケーションのパス
     * @param databaseName データベース名称が書かれたファイルの名称
     */
    public TrendGraph(String path,String databaseName) {
		// Same build order as the stand-alone constructor, but SD gets no owner at construction
		// and is attached afterwards with setParent. parent stays null here, while auto drive,
		// window layout menus and DB information dereference it.
		pageformat.setOrientation(PageFormat.LANDSCAPE);	// Printerのためのデータを設定
		final long start_time = new Date().getTime();
		this.path = path;
		au.setTrendGraphClass( this );
		CC.setParent(this);	// ColorChooserのparent設定
		final long AutoUpdateFrame_time = new Date().getTime();
		final long DataReaderBuffer_time = new Date().getTime();
		SD = new DataReaderBuffer( PropertyList.NumOfMaxDataSet, databaseName, path );
		// Attaches this window to SD after construction, since this SD constructor takes no owner.
		SD.setParent(this);
		final long DataReaderBuffer_time2 = new Date().getTime();
		gcanvas.setDataReaderBufferClass(SD);
		gcanvas.setTrendGraphClass(this);
		final long gcanvas_time = new Date().getTime();
		ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
		setScaleButton();
		GraphPanel.add(scrollbar,"South");
		final long setScaleButton_time = new Date().getTime();
		addAllActionListener();
		addAllMouseMotionListener();
		addAllMouseListener();
		defaultTrendRangeSetting(nowPushNo);

		///////////////////////////////////////////////////////
		// allTagListにタグ番号を登録する。
		int DataNum = SD.RMF.DataNum;
		String [] allTag = new String[DataNum];
		SBEF = new ScaleButtonEnvironmentFrame(RSBI,this);
		final long ScaleButtonEnvironmentFrame_time = new Date().getTime();
		for(int i=0;i<DataNum;i++){
			allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
			allTagList.addItem(allTag[i]);
		}
		lastinst	= this;
		final long end_time = new Date().getTime();
    }

    /**
     * Main constructor used with a CommandController; it keeps that controller as parent for
     * timers, window layout and location-file lookups.
     */
    public TrendGraph(CommandController parent, String path,String databaseName) {
		pageformat.setOrientation(PageFormat.LANDSCAPE);	// Printerのためのデータを設定
		this.parent	= parent;
		final long start_time = new Date().getTime();
		this.path = path;
		au.setTrendGraphClass( this );
		CC.setParent(this);	// ColorChooserのparent設定
		final long AutoUpdateFrame_time = new Date().getTime();
		final long DataReaderBuffer_time = new Date().getTime();
		SD = new DataReaderBuffer( this, PropertyList.NumOfMaxDataSet, databaseName, path );
		final long DataReaderBuffer_time2 = new Date().getTime();
		gcanvas.setDataReaderBufferClass(SD);
		gcanvas.setTrendGraphClass(this);
		final long gcanvas_time = new Date().getTime();
		ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
		setScaleButton();
		GraphPanel.add(scrollbar,"South");
		final long setScaleButton_time = new Date().getTime();
		addAllActionListener();
		addAllMouseMotionListener();
		addAllMouseListener();
		defaultTrendRangeSetting(nowPushNo);

		///////////////////////////////////////////////////////
		// allTagListにタグ番号を登録する。
		int DataNum = SD.RMF.DataNum;
		String [] allTag = new String[DataNum];
		SBEF = new ScaleButtonEnvironmentFrame(RSBI,this);
		final long ScaleButtonEnvironmentFrame_time = new Date().getTime();
		for(int i=0;i<DataNum;i++){
			allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
			allTagList.addItem(allTag[i]);
		}
		lastinst	= this;
    }

    /**
     * Constructor without receiving
     */
    public TrendGraph() {
    	// Builds only the frame with title and landscape page; SD, scale buttons and listeners do
    	// not exist yet, so setup() must run before any data method (launch does that).
    	super();
		setTitle(PropertyList.defaultFrameTitle);
		pageformat.setOrientation(PageFormat.LANDSCAPE);		// Printerのためのデータを設定
    }

    /**
     * Stored for the DB information dialog only; data access goes through SD.
     */
    public void setDatabaseName(String dbname){
    	databaseName = dbname;
    }

    public String getDatabaseName(){
    	return databaseName;
    }

    public void setPlsLocFileName(String str){
    	plslocfilename = str;
    }
    
    public String getPlsLocFileName(){
    	return plslocfilename;
    }

    /**
     * 内部で持っているデータベースを入れ替えるメソッド
     */
    public void changeDataBase(String path,String databaseName){
		// Repoints the existing SD at another database and rebuilds scale buttons, tag list and
		// scale-button editor from it. Unlike the constructors, it does not call the
		// addAll*Listener methods.
		this.path = path;
		au.setTrendGraphClass( this );
		CC.setParent(this);	// ColorChooserのparent設定
		// Flushes SD's arrays before setDatabase, so buffered samples of the old database are
		// dropped first.
		SD.ArrayFlush();
		SD.setDatabase(PropertyList.NumOfMaxDataSet, databaseName, path );

		SD.setParent(this);
		gcanvas.setDataReaderBufferClass(SD);
		gcanvas.setTrendGraphClass(this);
		ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
		setScaleButton();
		GraphPanel.add(scrollbar,"South");
		defaultTrendRangeSetting(nowPushNo);

		///////////////////////////////////////////////////////
		// allTagListにタグ番号を登録する。
		int DataNum = SD.RMF.DataNum;
		String [] allTag = new String[DataNum];
		SBEF = new ScaleButtonEnvironmentFrame(RSBI,this);
		for(int i=0;i<DataNum;i++){
			allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
			allTagList.addItem(allTag[i]);
		}
		lastinst	= this;
    }

    /**
     * 初期設定
     */
    public void initialize(){
    	// Resets this window to a fresh state: every slot erased, default scale reloaded, default
    	// size, detail and auto drive off, and any hidden toolbar, scale panel or tag panel put
    	// back.
    	allDataErase();
    	defaultTrendRangeSetting(PropertyList.DefaultScaleButtonNumber);	// default graph reloaded
    	this.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
    	minMaxDetailDrawButton.setSelected(false);
    	AutoDrive.setSelected(false);
    	this.setAutoDriveStart(false);
		// The toolbar is re-added only when the menu check says it is hidden, so it is not added
		// twice.
		if(ToolBarDraw.getState()==false){
			getContentPane().add(toolBar,BorderLayout.NORTH);
			ToolBarDraw.setState(true);
		}
		// A selected isScaleButtonPanelDrawing means the scale panel is hidden, as
		// isScaleButtonPanelDrawing_ActionPerformed shows; restoring it clears the selection.
		if(isScaleButtonPanelDrawing.isSelected()){
			GraphPanel.add(toppanel,BorderLayout.NORTH);
			ScaleButtonPanelDraw.setState(true);
			isScaleButtonPanelDrawing.setSelected(false);
		}
		// A selected SimpleLayoutButton means the compact slot layout is active; the default
		// layout is restored for the title row and every slot.
		if(SimpleLayoutButton.isSelected()){
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i=0;i<NumOfMaxDataSet;i++) TIP[i].defaultLayout();
			SimpleLayoutButton.setSelected(false);
		}
		// A selected isKoumokuPanelDrawing means the tag panel is hidden; it is re-added on the
		// east side.
		if(isKoumokuPanelDrawing.isSelected()){
			parentPanel.add(rightpanel,BorderLayout.EAST);
			GraphKoumokuPanelDraw.setState(true);
			isKoumokuPanelDrawing.setSelected(false);
		}
    	// Forgets the last file so the next plain Save opens a dialog.
    	filename=null;
		gcanvas.requestFocus();
    }

	/**
	 * トレンド線の色を設定する。
	 */
	public void setTrendItemColor(Color []	color){
		// The color array must hold at least NumOfMaxDataSet entries; both the slot panel swatch
		// and graphLineColor used by the canvas are updated before one repaint.
		for(int i=0;i<NumOfMaxDataSet;i++) {
			TIP[i].setItemColor(color[i]);
			graphLineColor[i] = color[i];
		}
		gcanvas.repaint();
	}

	/**
	 * フレームのタイトルを設定する
	 */
	public	void	setDefaultFrameTitle(String s){
		// Stored so setPlsTrndNameToFrameTitle can add it in parentheses after a file name.
		defaultFrameTitle = s;
		setTitle(defaultFrameTitle);
	}


	/**
	 * CommandControllerの設定を元に初期化する
	 */
	public void setup(){
		/* 初期の各パラメータ取得 */
		String databaseName = CommandController.lastinst.TrendInfoFileName;
		// Both values come from the newest CommandController, so one must exist before setup()
		// runs.
		String path = CommandController.lastinst.RoutePath;
		this.path = path;
		/* DataReaderBufferのインスタンス化 */
		SD = new DataReaderBuffer( PropertyList.NumOfMaxDataSet, databaseName, path );
		// setup() builds SD, buttons, listeners and the tag list the way the parented constructor
		// does, but does not publish this instance as lastinst.
		SD.setParent(this);
		gcanvas.setDataReaderBufferClass(SD);
		gcanvas.setTrendGraphClass(this);
		ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
		setScaleButton();
		GraphPanel.add(scrollbar,"South");
		addAllActionListener();
		addAllMouseMotionListener();
		addAllMouseListener();
		defaultTrendRangeSetting(nowPushNo);

		///////////////////////////////////////////////////////
		// allTagListにタグ番号を登録する。
		int DataNum = SD.RMF.DataNum;
		String [] allTag = new String[DataNum];
		for(int i=0;i<DataNum;i++){
			allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
			allTagList.addItem(allTag[i]);
		}
	}

	/**
	 * Entry used by the launcher with [0] a File (not read), [1] start Date, [2] end Date and [3]
	 * a String[] of tag numbers. Tags go to slots in array order, then the view is centered on the
	 * midpoint and the span is highlighted.
	 */
	public boolean launch(Object[] inobjArray) {
		final int N_MANDATORY_ARGS = 3;
		// At least four entries are needed: length 3 gives 3-3=0, which is below 1, so the call
		// returns false before any cast.
		if(inobjArray.length-N_MANDATORY_ARGS < 1) return false;
		/*-- 引数の取得 --*/
		File	dummy	= (File)	inobjArray[0];
		Date	syear	= (Date)	inobjArray[1];
		Date	eyear	= (Date)	inobjArray[2];
		String	tmp[]	= (String[])(String[])inobjArray[3];
		String	name[]	=(String[])tmp;	/* タグNo.文字列配列 */
		/*-- 単独起動バージョンのパラメータ取得・DataReaderBufferのインスタンス化 --*/
		setup();
		/* parentをセット */
		setParent(CommandController.lastinst);
		/* その範囲内から適した期間を決めてやる*/
		searchProperRange(syear,eyear);
		/* 与えられたタグをすべてに設定 */
		for(int i=0;i<name.length;i++){
			// TaglistFrame.select is a static shared with the tag list; a null name beeps and
			// leaves that slot untouched.
			TaglistFrame.select = name[i];
			if(TaglistFrame.select==null){
			    Toolkit.getDefaultToolkit().beep();
			}else{
			    // データ削除
			    eraseData(i);
				// TagInfoPanel設定
			    TIP[i].SetTag( name[i] );
			    dataRequestFromTag(i);	// データ取得
			}
		}
		Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim = new Dimension((int)((float)dim1.width*0.55),(int)((float)dim1.height*0.45));
		// Width and height are copied from the most recent TrendGraph (setup() does not set
		// lastinst for this one) and the window is placed at the screen origin.
		Rectangle bounds1 = lastinst.getBounds();
		this.setBounds( 0, 0, bounds1.width, bounds1.height );
		// The view is centered on the midpoint of the requested span before the window is shown;
		// showupRange then marks the span on the canvas.
		setScrollPosition("CENTER", getCentralDate(syear,eyear));
		this.setVisible(true);

		// 領域指定で表示する
		showupRange(syear, eyear);

		return true;
	}

	/**
	 * 選択範囲期間の中央を基準にtrend表示範囲を設定する。
	 *@param syear 選択範囲期間の開始
	 *@param eyear 選択範囲期間の終了
	 */
	public void searchProperRange(Date syear,Date eyear){
		// Drops cached data, builds a buffer around the midpoint using the scale button pushed in
		// lastinst, and highlights that button. No tag is loaded here; launch loads tags
		// afterwards.
		SD.ClearCashData();
		TrendRangeSetting(lastinst.nowPushNo,getCentralDate(syear,eyear));
		for(int i=0;i<RSBI.ButtonNumber;i++)scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
		scaleButton[lastinst.nowPushNo].setBackground(PropertyList.ScaleButtonPushColor);
	}

	/**
	 * Only the flag and the canvas call act; the canvas then draws syear..eyear as a highlighted
	 * range.
	 */
	public void showupRange( Date syear, Date eyear ){
		int screenWidth = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
		Date res_syear = gcanvas.getInitialDate();
		Date res_eyear = gcanvas.getLastDate();
		gcanvas.isShowupRange = true;
		gcanvas.showupRange( syear, eyear );
	}

	/**
	 * 受け取った二つの日付データを元にしてその中央に位置する日付データを返す(java.util.Date形式)。<br>
	 *
	 */
	public Date getCentralDate(Date syear,Date eyear){
		// Midpoint by halving the millisecond difference: start 0 and end 10001 give 0+5000 =
		// 5000, since long division drops the remainder.
		long centralTime	= syear.getTime();
		long halfYearRange	= (eyear.getTime()-centralTime)/2;
		Date result = new Date(centralTime+halfYearRange);
		return result;
	}

    /**
     * 指定したスケールボタンの既定の表示範囲を設定する
     */
    public void defaultTrendRangeSetting(int num) {
    	// Resets the centre line to the middle, selects the button's layer, rebuilds the buffer
    	// start and scroll range, highlights the button and scrolls to the newest data.
    	gcanvas.centerLineLocation = 0.5d;
    	SD.setLayerNumber(RSBI.LayerNumber[num]);
    	informationTextField.setText(RSBI.ButtonTitle[num]);  // 情報表示のテキストエリアに表示
    	// The sampling time is read for the layer the button maps to, so sample offsets turn into
    	// the right time span.
    	SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
    	Date newinitdate = SD.getInitialDateInBufferData();
    	SD.setInitialDateInBuffer(newinitdate);
    	DrawDataSize = RSBI.DrawSize[num];
    	// The scrollbar range is the whole SD buffer while the visible window is DrawSize samples
    	// of the chosen button.
    	setBufferSize(SD.getDataBufferSize(),DrawDataSize);
		for(int i=0;i<RSBI.ButtonNumber;i++) scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
		scaleButton[num].setBackground(PropertyList.ScaleButtonPushColor);
		// setScrollPosition has no "RIGHT" branch; it falls into the last else, which places the
		// given time at the right edge of the window.
		setScrollPosition("RIGHT",SD.LastDate);
	}

   /**
	* GraphCanvasとスクロールバーにバッファサイズと描画範囲をセットする
	*/
    void setBufferSize(int bufferNum, int drawRange){
		// The canvas start date and sample interval are set before the scrollbar, so the first
		// repaint after the scroll uses the new layer.
		gcanvas.setInitialDate(SD.getInitialDateInBufferData());
		gcanvas.setSamplingTime(SamplingTime);
		gcanvas.setArraySize(drawRange);

		// value 0, extent drawRange, min 0, max bufferNum: with a 1000-sample buffer and a
		// 200-sample window the scroll value ranges 0..800.
		scrollbar.setValues(0,drawRange,0,bufferNum);
    }

    /**
     * ScaleButton用のTrendRangeSetting()
     */
    public void TrendRangeSetting(int num) {
    	// Scale change that keeps the current centre: it waits for the canvas centre string,
    	// rebuilds the buffer around that date, applies the new window width and scrolls so the
    	// same date is centred again.
    	informationTextField.setText(RSBI.ButtonTitle[num]);
	    	SD.setLayerNumber(RSBI.LayerNumber[num]);
	    	SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
	    	// Counts 100 ms sleeps; after the 31st sleep, about 3.1 s, with
	    	// GraphCanvas2.centerDate still null it shows an error and ends the JVM.
	    	int i=0;
	    	// GraphCanvas2.centerDateがセットされるまで待つ
	    	while(GraphCanvas2.centerDate==null){
	    		System.out.println("    ===="+GraphCanvas2.centerDate);
				try{ Thread.sleep(100);
					System.out.print("*");}
				catch(InterruptedException e){}
				if(++i>30){
					JOptionPane.showMessageDialog(this,"Graphic Error. (GraphCanvas2.centerData=null in trendgraph.)", "Error", JOptionPane.ERROR_MESSAGE);
					System.exit(1);
				}
	    	}
	    	// The buffer start is chosen around the current centre date, which keeps the centred
	    	// moment in the buffer after the layer changes.
	    	Date newinitdate = SD.getInitialDateInBufferData(gcanvas.stringToDate(GraphCanvas2.centerDate));
	    	SD.setInitialDateInBuffer(newinitdate);
	    	DrawDataSize = RSBI.DrawSize[num];
		setBufferSize(SD.getDataBufferSize(),DrawDataSize);
    	setScrollPosition("CENTER",gcanvas.stringToDate(GraphCanvas2.centerDate));
    	// nowPushNo changes only after the new range is applied, so any read of it during the call
    	// still sees the old button.
    	nowPushNo = num;
	}

	/**
	 * Variant for a caller-chosen centre: the buffer start is derived from newCenterDate, while
	 * the scroll position is taken from GraphCanvas2.centerDate.
	 */
	private void TrendRangeSetting(int num, Date newCenterDate) {
		informationTextField.setText(RSBI.ButtonTitle[num]);
			SD.setLayerNumber(RSBI.LayerNumber[num]);
			SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
			Date newinitdate = SD.getInitialDateInBufferData(newCenterDate);
			SD.setInitialDateInBuffer(newinitdate);
			DrawDataSize = RSBI.DrawSize[num];
			setBufferSize(SD.getDataBufferSize(),DrawDataSize);
		setScrollPosition("CENTER",gcanvas.stringToDate(GraphCanvas2.centerDate));
		nowPushNo = num;
	}

    public void setInfomationTextField() {
	informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
    }

    void setScaleButton(){

	// Reads the scale-button definition file and creates one button and one menu item per
	// definition, placed in a grid on toppanel.
	RSBI = new ReadScaleButtonInfo(ScaleButtonInfoFileName);
	scaleButton = new JButton[RSBI.ButtonNumber];

	// A file with fewer buttons than the configured default clamps it: 3 buttons with default 3 or
	// more give default and nowPushNo 2. PropertyList holds this static, so every later window
	// sees the changed default.
	if( RSBI.ButtonNumber <= PropertyList.DefaultScaleButtonNumber ){
	    PropertyList.DefaultScaleButtonNumber = RSBI.ButtonNumber - 1;
	    nowPushNo = RSBI.ButtonNumber - 1;
	}
	
	// Row count is ceil(ButtonNumber / Button1LineMaxNumber): 7 buttons at 5 per line give r=1,
	// remainder 2, so r=2.
	int r = (RSBI.ButtonNumber) / PropertyList.Button1LineMaxNumber;
	if( (RSBI.ButtonNumber) - r * PropertyList.Button1LineMaxNumber > 0 ) r++;
	toppanel.setLayout(new GridLayout(r,PropertyList.Button1LineMaxNumber));
	scaleChangeMenu = new JMenuItem[RSBI.ButtonNumber];
	for(int i=0;i<RSBI.ButtonNumber;i++){
	    scaleButton[i] = new JButton(RSBI.ButtonTitle[i]);
	    scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
	    scaleButton[i].setMargin(new Insets(0,0,0,0));	// 余白をゼロに
	    scaleButton[i].setFont(new Font("SansSerif",Font.PLAIN,PropertyList.ScaleButtonFontSize));
	    toppanel.add(scaleButton[i]);
	    scaleChangeMenu[i] = new JMenuItem(RSBI.ButtonTitle[i]);
	    subScaleChangeMenu.add(scaleChangeMenu[i]);
	}
	// The property dialog is built here, after the buttons exist.
	TPD = new TrendPropertyDialog(this,true);
    }


	/**
	 * Wires almost every control. Single ButtonAction and MenuAction objects are shared, and they
	 * decide what to do by comparing the event source against each field.
	 */
	void addAllActionListener() {
		this.addWindowListener( new WindowClose() );
		ButtonAction buttonAction = new ButtonAction();
		OpenButton.addActionListener( buttonAction );
		SaveButton.addActionListener( buttonAction );
		PrintButton.addActionListener( buttonAction );
		TableButton.addActionListener( buttonAction );
		searchButton.addActionListener( buttonAction );
		viewer3DButton.addActionListener( buttonAction );
		SimpleLayoutButton.addActionListener( buttonAction );
		isScaleButtonPanelDrawing.addActionListener( buttonAction );
		isKoumokuPanelDrawing.addActionListener( buttonAction );
		reNew.addActionListener( buttonAction );
		AutoDrive.addActionListener( buttonAction );
		minMaxDetailDrawButton.addActionListener( buttonAction );

		// Leaving a min or max field applies the range just like pressing Enter in it.
		textFieldFocusEvent tfe = new textFieldFocusEvent();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].SetButton.addActionListener( buttonAction );
			TIP[i].ScaleSet.addActionListener( buttonAction );

			TIP[i].MinValue.addFocusListener( tfe );
			TIP[i].MaxValue.addFocusListener( tfe );
		}

		TitleLabel.ScaleSet.addActionListener( buttonAction );

		// One MenuAction handles every menu item listed below as well as the scale-change menu
		// items.
		MenuAction menuAction = new MenuAction();

		openFile.addActionListener( menuAction );
		outFile.addActionListener( menuAction );
		outAsFile.addActionListener( menuAction );
		valueCapture.addActionListener( menuAction );
		print.addActionListener( menuAction );
		printSetting.addActionListener( menuAction );
		imgExport.addActionListener( menuAction );
		exit.addActionListener( menuAction );
		AllClear.addActionListener( menuAction );


		conditionSearchItem.addActionListener( menuAction );
		reNewMenuItem.addActionListener( menuAction );
		powerSearchItem.addActionListener( menuAction );
		viewer3DItem.addActionListener( menuAction );
		fftItem.addActionListener( menuAction );

		cascade.addActionListener( menuAction );
		horizontal.addActionListener( menuAction );
		vertical.addActionListener( menuAction );
		div4.addActionListener( menuAction );

		ScaleButtonEnv.addActionListener( menuAction );
		AutoDriveEnv.addActionListener( menuAction );

		RangeTouituMenu.addActionListener( menuAction );
		RangeUndoMenu.addActionListener( menuAction );
		RangeEqualPitchMenu.addActionListener( menuAction );
		jumpToAppointedDateMenuItem.addActionListener(menuAction);

		version.addActionListener( menuAction );

		dbinfo.addActionListener( menuAction );

		allToolBarDoDraw.addActionListener( menuAction );
		allToolBarNotDraw.addActionListener( menuAction );
		allScaleButtonPanelDoDraw.addActionListener( menuAction );
		allScaleButtonPanelNotDraw.addActionListener( menuAction );
		allKoumokuPanelDoDraw.addActionListener( menuAction );
		allKoumokuPanelNotDraw.addActionListener( menuAction );
		allSimpleKoumokuPanelDoDraw.addActionListener( menuAction );
		allSimpleKoumokuPanelNotDraw.addActionListener( menuAction );

		commentAdd.addActionListener( menuAction );
		commentList.addActionListener( menuAction );
		commentNew.addActionListener( menuAction );

		ColorSetting.addActionListener( menuAction );
		PropertySetting.addActionListener( menuAction );

		// Check-box menu items report through item events, so they get their own listener.
		MenuCheckBoxAction menuCheckAction = new MenuCheckBoxAction();

		ToolBarDraw.addItemListener( menuCheckAction );
		ScaleButtonPanelDraw.addItemListener( menuCheckAction );
		GraphKoumokuPanelDraw.addItemListener( menuCheckAction );
		ColorReverseMenu.addItemListener( menuCheckAction );
		commentDraw.addItemListener( menuCheckAction );

		// Button i and menu item i both select scale i; the menu items go through MenuAction.
		ScaleButtonAction ScaleAction = new ScaleButtonAction();
		for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
			scaleButton[i].addActionListener( ScaleAction );
			scaleChangeMenu[i].addActionListener( menuAction );
		}




		scrollAction ScrollListener = new scrollAction();
		scrollbar.addAdjustmentListener( ScrollListener );

		// Enter in a slot's tag field loads that tag; Enter in min or max re-applies the range.
		TagInfoTextFieldAction TIP_TF_event = new TagInfoTextFieldAction();
		TagInfoCheckBoxAction TIP_CB_event = new TagInfoCheckBoxAction();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {

			TIP[i].Tag.addActionListener( TIP_TF_event );
			TIP[i].MinValue.addActionListener( TIP_TF_event );
			TIP[i].MaxValue.addActionListener( TIP_TF_event );

			TIP[i].Disp.addItemListener( TIP_CB_event );

			// The tool tip shows the slot index; the dismiss delay belongs to the shared
			// ToolTipManager, so the 10 s value applies to every component of the application.
			TIP[i].setToolTipText( "No." + i );
			ToolTipManager.sharedInstance().setDismissDelay( 10 * 1000 );
			// Gives each slot panel a back-reference to this window.
			TIP[i].setParentTrendGraph( this );
		}

		allTagListEvent AllTagListEvent = new allTagListEvent();
		allTagList.addItemListener( AllTagListEvent );

	}

	/**
	 * Besides the canvas drag listener, registers a key handler on nearly every focusable control
	 * so arrow, scale and escape keys work wherever focus sits. All keyaction instances share the
	 * outer shift/ctrl fields.
	 */
	void addAllMouseMotionListener() {
		mouseMotionEvent MME = new mouseMotionEvent();
		gcanvas.addMouseMotionListener( MME );

		// A new keyaction per component, yet the modifier state lives in the outer class, so a
		// Shift pressed over one control is seen by all.
		gcanvas.addKeyListener( new keyaction() );
		for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
			scaleButton[i].addKeyListener( new keyaction() );
		}
		toolBar.addKeyListener( new keyaction() );
		OpenButton.addKeyListener( new keyaction() );
		SaveButton.addKeyListener( new keyaction() );
		PrintButton.addKeyListener( new keyaction() );
		TableButton.addKeyListener( new keyaction() );
		reNew.addKeyListener( new keyaction() );
		AutoDrive.addKeyListener( new keyaction() );
		isScaleButtonPanelDrawing.addKeyListener( new keyaction() );
		isKoumokuPanelDrawing.addKeyListener( new keyaction() );
		SimpleLayoutButton.addKeyListener( new keyaction() );
		minMaxDetailDrawButton.addKeyListener( new keyaction() );
		TitleLabel.ScaleSet.addKeyListener( new keyaction() );


		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].SetButton.addKeyListener( new keyaction() );
			TIP[i].ScaleSet.addKeyListener( new keyaction() );
			TIP[i].Disp.addKeyListener( new keyaction() );
		}
	}

	/**
	 * Canvas clicks drive range selection and double-click handling; slot-panel clicks open the
	 * per-slot popup.
	 */
	void addAllMouseListener() {
		mouseEvent ME = new mouseEvent();
		gcanvas.addMouseListener( ME );

		TIPmouseEvent TIP_ME = new TIPmouseEvent();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].addMouseListener( TIP_ME );
		}
	}

	class textFieldFocusEvent
		implements FocusListener {

		public void focusGained( FocusEvent e ) {
		}

		public void focusLost( FocusEvent e ) {
			// Only slots with loaded data react, so leaving the field of an empty slot does
			// nothing.
			final Object source = e.getSource();
			for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
				if ( gcanvas.DataReadFlag[i] == 1 ) {
					if ( TIP[i].MinValue == source ) {
						minMaxChange( i );
					}
					if ( TIP[i].MaxValue == source ) {
						minMaxChange( i );
					}
				}
			}
		}
	}

	class allTagListEvent
		implements ItemListener {

		public void itemStateChanged( final ItemEvent e ) {
			if ( e.getSource() == allTagList ) {
				String selectedItem = allTagList.getSelectedItem();
				// Splits on tab, space or comma and keeps the first token, the tag; the SET button
				// of a slot then reads it from TaglistFrame.select.
				TaglistFrame.select = ( new StringTokenizer( selectedItem, "\t ," ) ).nextToken();
			}

		}
	}

	class TagInfoCheckBoxAction
		implements ItemListener {

		public void itemStateChanged( final ItemEvent e ) {
			final Object source = e.getSource();
			for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
				// Toggling the check box only shows or hides the curve; nothing is reloaded.
				if ( source == TIP[i].Disp ) {
					if ( TIP[i].Disp.isSelected() ) {
						gcanvas.SetDisp( i );
					} else {
						gcanvas.SetNonDisp( i );
					}
				}
			}
		}
	}

	/**
	 * Every value change, whether from the thumb, keys or drag code, runs scrollbar_ValueChange so
	 * the canvas start date and centre values follow.
	 */
	class scrollAction
		implements AdjustmentListener {

		public void adjustmentValueChanged( final AdjustmentEvent e ) {
			if ( e.getSource() == scrollbar ) {
				scrollbar_ValueChange();
			}

		}
	}

	class ScaleButtonAction
		implements ActionListener {

		public void actionPerformed( final ActionEvent e ) {
			final Object source = e.getSource();
			for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
				if ( source == scaleButton[i] ) {
					// A button click recentres the centre line before the scale change.
					gcanvas.centerLineLocation = 0.5;
					scaleChangeEvent( i );
				}
			}
		}
	}

	class WindowClose
		extends WindowAdapter {

		@Override
		public void windowClosing( final WindowEvent e ) {
			// Closing follows exit_ActionPerformed: stand-alone ends the JVM, otherwise the window
			// is hidden and deregistered.
			if ( e.getSource() == TrendGraph.this ) {
				exit_ActionPerformed();
			}
		}
	}

	public void startTimer( int second ) {
		// Loads the newest data before turning on auto mode; the update timer belongs to the
		// parent, is shared by all windows and starts only if not yet running. parent must be set.
		dataRenewer();
		AutoDrive.setSelected( true );
		setAutoDriveStart( true );
		if ( !( parent.isTimerStart() ) ) {
			parent.startTimer( second );
		}

	}

	/**
	 * Condition-search mode flag, set by the menu and checked on mouse release.
	 */
	public boolean conditionSearchBoolean = false;

	void conditionSearchExecutor() {
		// Cleared first so the mode ends even when the span below is rejected.
		conditionSearchBoolean = false;

		// Mouse x as a fraction of the plot width: LeftBrank 50, RectWidth 500, x1 150 and x2 400
		// give 0.2 and 0.7.
		double x1Ratio = ( gcanvas.mousePositionX1 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;
		double x2Ratio = ( gcanvas.mousePositionX2 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;

		// A start left of the plot clamps to 0, and an end at or left of the plot means the whole
		// width (1); fractions above 1 are not clamped.
		if ( x1Ratio <= 0 ) {
			x1Ratio = 0;
		}
		if ( x2Ratio <= 0 ) {
			x2Ratio = 1;
		}


		if ( x1Ratio >= x2Ratio ) {
			JOptionPane.showMessageDialog( this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE );
			gcanvas.repaint();
			return;
		}

		// Fractions become sample offsets in the visible window: 0.2 and 0.7 of 200 samples give
		// 40 and 140.
		x1Capture = (int)( DrawDataSize * x1Ratio );
		x2Capture = (int)( DrawDataSize * x2Ratio );


		// Time offset from the buffer start: scroll value 100, x1Capture 40 and SamplingTime 10
		// give (100+40)*1000*10 = 1400000 ms.
		long powerSearchStartPositionMilliSecond = ( scrollbar.getValue() + x1Capture ) * 1000L * SamplingTime;

		// The temporary directory is created when missing, before the capture file is written into
		// it.
		File ff = new File( PropertyList.temporaryDirectoryName );

		System.out.println( "ff-directory=" + ff.toString() );

		if ( !( ff.exists() ) ) {
			ff.mkdir();
		}
		WSTF = null;

		WSTF = new WriteStringToFile();
		File ff1 = new File( PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName );
		System.out.println( "ff.toString--" + ff1.getAbsolutePath() );
		WSTF.OpenFile( ff1.getAbsolutePath() );
		// File layout is tagged lines: database location file, start and end dates, layer, then
		// one quoted tag,item pair per line between the start and end markers.
		WSTF.add( "[DataBaseFileName(plsloc)]," + plslocfilename );
		// Millisecond databases go through checkNormalToMsec and canvas formatting; other
		// databases use DateCalculator.
		if ( SD.LDI.isMsec ) {
			WSTF.add( "[captureStartDate]," + gcanvas.dateToString( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) ) );
		} else {
			WSTF.add( "[captureStartDate]," + DC.DateToString( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) );
		}
		long powerSearchFinishPositionMilliSecond = ( scrollbar.getValue() + x2Capture ) * 1000L * SamplingTime;

		if ( SD.LDI.isMsec ) {
			WSTF.add( "[captureEndDate]," + gcanvas.dateToString( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) ) );
		} else {
			WSTF.add( "[captureEndDate]," + DC.DateToString( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) );
		}

		// Writes "false" and the raw layer number; valueCaptureFrameOpen2 writes 0 and subtracts
		// one for nonzero layers instead.
		WSTF.add( "[LayerSelection],false," + RSBI.LayerNumber[nowPushNo] );
		WSTF.add( "[SelectedChannelListStart]" );		//表示されているタグが書き込まれます。

		int positionCounter = 0;
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			// Only slots with loaded data whose tag is still in SD's cache are listed.
			if ( gcanvas.DataReadFlag[i] == 1 && SD.searchCashData( TIP[i].getTag() ) != 99999 ) {
				//リストに含まれるタグのみを書き込みます。

				WSTF.add( "\"" + TIP[i].getTag() + "\",\"" + TIP[i].getKoumoku() + "\"" );
				positionCounter++;

			}
		}
		WSTF.add( "[SelectedChannelListEnd]" );
		// The file is closed before the external command starts, so the command reads complete
		// content.
		WSTF.close();
		try {
			Runtime r = Runtime.getRuntime();
			System.out.println( "Execute:" + PropertyList.conditionSearchUtilityCommandName + " -input:" + ff1.getAbsolutePath() );
			// exec returns as soon as the process starts; the output and exit status of the
			// command are not read here.
			r.exec( PropertyList.conditionSearchUtilityCommandName + " -input:" + ff1.getAbsolutePath() );
			System.out.println( "after waitFor" );
		} catch ( IOException e ) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog( null, "It is impossible to execute command.\n" + PropertyList.conditionSearchUtilityCommandName, "Error", JOptionPane.ERROR_MESSAGE );
			System.out.println( "指定されたコマンドが実行できません。" );
		}




	}

	void fftFrameOpen() {
		// Cleared first so FFT mode ends even when the selection is rejected.
		fft = false;
		double x1Ratio = ( gcanvas.mousePositionX1 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;
		double x2Ratio = ( gcanvas.mousePositionX2 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;

		// The settings frame is centred over this window.
		int fr_x = ( getSize().width - fftSetFrame.getSize().width ) / 2;
		int fr_y = ( getSize().height - fftSetFrame.getSize().height ) / 2;
		fftSetFrame.setLocation( getLocation().x + fr_x, getLocation().y + fr_y );

		if ( x1Ratio <= 0 ) {
			x1Ratio = 0;
		}
		if ( x2Ratio <= 0 ) {
			x2Ratio = 1;
		}


		if ( x1Ratio >= x2Ratio ) {
			JOptionPane.showMessageDialog( this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE );
			gcanvas.repaint();
			return;
		}

		x1Capture = (int)( DrawDataSize * x1Ratio );
		x2Capture = (int)( DrawDataSize * x2Ratio );
		long powerSearchStartPositionMilliSecond = ( scrollbar.getValue() + x1Capture ) * 1000L * SamplingTime;

		// Custom time-type databases turn the internal date into three display strings joined by
		// spaces; without loaded dbprop an error is shown and the frame is not opened.
		if ( SD.LDI.isCustmizeTimeType ) {
			if ( SD.dbprop == null ) {
				JOptionPane.showMessageDialog( this, "DBInfomation is not loaded.(SD.dbprop=null)", "Error", JOptionPane.ERROR_MESSAGE );
				return;
			}
			String[] tData = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) );
			fftSetFrame.setFromDate( tData[0] + " " + tData[1] + " " + tData[2] );
		} else {
			if ( SD.LDI.isMsec ) {
				fftSetFrame.setFromDate( datetostring( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) ) );
			} else {
				fftSetFrame.setFromDate( datetostring( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) );
			}
		}

		long powerSearchFinishPositionMilliSecond = ( scrollbar.getValue() + x2Capture ) * 1000L * SamplingTime;
		if ( SD.LDI.isCustmizeTimeType ) {
			if ( SD.dbprop == null ) {
				JOptionPane.showMessageDialog( this, "DBInfomation is not loaded.(SD.dbprop=null)", "Error", JOptionPane.ERROR_MESSAGE );
				return;
			}
			String[] tData = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) );
			fftSetFrame.setToDate( tData[0] + " " + tData[1] + " " + tData[2] );
		} else {
			if ( SD.LDI.isMsec ) {
				fftSetFrame.setToDate( datetostring( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) ) );
			} else {
				fftSetFrame.setToDate( datetostring( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) );
			}
		}

		// Sample count of the selection: 140-40 = 100.
		int numberofData = x2Capture - x1Capture;

		fftSetFrame.x1 = x1Capture;
		fftSetFrame.x2 = x2Capture;

		// The choice list is rebuilt each time from loaded, cached slots as quoted tag,item pairs;
		// fftExecutor looks up the tag chosen here.
		fftSetFrame.choice.removeAll();
		int positionCounter = 0;
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			if ( gcanvas.DataReadFlag[i] == 1 && SD.searchCashData( TIP[i].getTag() ) != 99999 ) {
				//リストに含まれるタグのみを書き込みます。

				fftSetFrame.choice.addItem( "\"" + TIP[i].getTag() + "\",\"" + TIP[i].getKoumoku() + "\"" );

				positionCounter++;
			}
		}
		// The layer of the current scale button goes to the settings frame.
		fftSetFrame.setLayer( RSBI.LayerNumber[nowPushNo] );

		int timeInterval = 1;
		// The count is stored both as the field fftExecutor sizes its array by and as the shown
		// text.
		fftSetFrame.Number = numberofData;
		fftSetFrame.setDataNumber( numberofData + "" );

		fftSetFrame.setVisible( true );
	}

	fftStartFrame fftstart = new fftStartFrame( this );

	/**
	 * Copies fftSetFrame.Number samples of the selected tag starting at scroll value + x1 and
	 * opens the FFT window on them, with SamplingTime as the interval.
	 */
	public void fftExecutor( int x1, int x2 ) {
		System.out.println( x1 + "   " + x2 );
		System.out.println( "selected=" + fftSetFrame.getSelectedTag() );
		System.out.println( "SamplingTime=" + SamplingTime );

		float d[] = new float[fftSetFrame.Number];

		// d is indexed from 0: sample x1+k goes to d[k].
		for ( int i = x1; i < ( x1 + fftSetFrame.Number ); i ++ ) {
			// When the tag is not in the cache, no element is written and d stays all zeros.
			int tableNumber = SD.searchCashData( fftSetFrame.getSelectedTag() );
			if ( tableNumber != 99999 ) {
				// values at or below -9998 are treated as missing data
				if ( SD.data[tableNumber][scrollbar.getValue() + i] > -9998 ) {
					d[i - x1] = SD.data[tableNumber][scrollbar.getValue() + i];

				} else {
					d[i - x1] = 0.0f;
				}
			}
		}

		// The sampling time is handed over as float; the FFT window is shown after the data is
		// set.
		fftstart.setData( d, SamplingTime * 1.0f );

		fftstart.setVisible( true );
	}

	/**
	 * Rebuilt on every value-capture drag by valueCaptureFrameOpen2.
	 */
	csvDataCapture csvcapture;
    
    /**
     * Each element is a String[4]: [0] "date,comment" and [1]..[3] the red, green and blue parts
     * as text. Canvas, list, image and print paths all read this shape.
     */
    public Vector commentVector = new Vector();
    

    /**
     * Current value-capture path: it writes the span and the loaded tags to a temporary definition
     * file and opens the CSV capture tool on it. Unlike the other span helpers, it rejects a
     * reversed span before any clamping and does not clamp the fractions.
     */
    void valueCaptureFrameOpen2() {

        // Same pixel-to-fraction conversion as the other span helpers.
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        // ドラッグ指定期間が逆のときのエラー表示
        if(x1rate >= x2rate) {
        	JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
            gcanvas.repaint();
        	return;
        }
        
        File captureFile;

		// 一時フォルダが無かったら作る
		File temporaryDirectoryFile = new File(PropertyList.temporaryDirectoryName+File.separator);
		if (!temporaryDirectoryFile.exists()) {
			temporaryDirectoryFile.mkdir();
		}

		// このときに権限が無くてフォルダ生成できない場合は、エラーが出ない
		// カレントディレクトリに作成する！
		if (temporaryDirectoryFile.exists()) {
			// If the directory could not be made, the file goes to the working directory instead.
			captureFile = new File(PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName);
		} else {
			captureFile = new File(PropertyList.captureTemporaryFileName);
		}

        if(x1rate >= x2rate) {
        	System.out.println("SetTiming is incorrected.");
            return;
        }

        /*-----一時ファイルを開く-----*/
        WSTF.OpenFile(captureFile.toString());

        /*-----DataBaseFileNameを記述-----*/
        WSTF.add("[DataBaseFileName(plsloc)],"+plslocfilename);

        /*-----captureStartDateを記述-----*/
        x1Capture = (int) (DrawDataSize * x1rate);
        x2Capture = (int) (DrawDataSize * x2rate);
        
        // Start offset in ms from the buffer start, same formula as the condition search.
        long startTime = (scrollbar.getValue() + x1Capture)*1000L*SamplingTime;

        // Custom time-type databases need dbprop for display dates; without it the method stops
        // after an error, leaving the partly written file unclosed.
        if (SD.LDI.isCustmizeTimeType) {
			if (SD.dbprop == null) {
				// DBInfomationが読まれていない状態では日付は表示されない
				JOptionPane.showMessageDialog(this,
						"DBInfomation is not loaded.(SD.dbprop=null)",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				String[] tempDate = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer
						.getTime() + startTime));
				WSTF.add("[captureStartDate]," + tempDate[0] + " " + tempDate[1] + " "
						+ tempDate[2]);
			}

		} else {


			// Non-custom databases are passed through checkNormalToMsec and datetostring, which
			// adds milliseconds only for millisecond databases.
			WSTF.add("[captureStartDate],"+datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + startTime)))); // startTime(msec)加算
		}

        /*-----captureEndDateを記述-----*/
        long endTime = (scrollbar.getValue() + x2Capture)*1000L*SamplingTime;

    	if(SD.LDI.isCustmizeTimeType){
			if (SD.dbprop == null) {
				// DBInfomationが読まれていない状態では日付は表示されない
				JOptionPane.showMessageDialog(this,
						"DBInfomation is not loaded.(SD.dbprop=null)",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				String[] tempDate = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer
						.getTime() + endTime));
				WSTF.add("[captureEndDate]," + tempDate[0] + " " + tempDate[1] + " "
						+ tempDate[2]);
			}
        }
    	else{
    		WSTF.add("[captureEndDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + endTime)))); // endTime(msec)加算
    	}

        /*-----LayerSelectionを記述-----*/
        if(RSBI.LayerNumber[nowPushNo] == 0) {
        	// Layer 0 is written as 0, any other layer one lower: layer 3 becomes 2.
        	WSTF.add("[LayerSelection]"+",0,"+RSBI.LayerNumber[nowPushNo]);
        }
        else {
            WSTF.add("[LayerSelection]"+",0,"+(RSBI.LayerNumber[nowPushNo]-1)); //レイヤの登録はひとつズレている
        }


        /*-----SelectedChannelListを記述-----*/
        WSTF.add("[SelectedChannelListStart]");

        // All slots with loaded data are listed here, with no SD cache check; channel numbers
        // follow slot order.
        for (int i = 0; i < NumOfMaxDataSet; i++) {

            if (gcanvas.DataReadFlag[i] == 1){
                // 配列の順にCH番号が振られる
            	WSTF.add("\""+TIP[i].getTag()+"\",\""+TIP[i].getKoumoku()+"\"");
            }
        }

        WSTF.add("[SelectedChannelListEnd]");
        WSTF.close();

    	/*-----csvDataCaptureを起動-----*/
        csvcapture = new csvDataCapture();
        // DBを読み込むので削除
        csvcapture.fileMenu.remove(csvcapture.importMenu);
        // Import and database selection are removed from the capture tool's menu because the
        // database comes from the definition file.
        csvcapture.fileMenu.remove(csvcapture.selectDBMenu);
        
    	csvcapture.setStandAloneApplication(false);
    	System.out.println("isStandAloneApplication="+csvcapture.isStandAloneApplication);
    	// Loads the definition file just written.
    	csvcapture.load(captureFile.toString());

    }


    /*---データの抜き出し期間を設定する画面を開く---*/
    void valueCaptureFrameOpen() {

        // Older capture path using the date-range dialog instead of the CSV tool.
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        // ドラッグ指定期間が逆のときのエラー表示
        if(x1rate >= x2rate) {
        	JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
            gcanvas.repaint();
        	return;
        }
        
        //データの抜き出し期間を設置する画面を表示
        int w = this.getLocation().x + (this.getSize().width - DRSF.getSize().width) / 2;
        // The dialog is centred over this window.
        int h = this.getLocation().y + (this.getSize().height - DRSF.getSize().height) / 2;
        DRSF.setLocation(w, h);
        
        // The thinning label shows the sampling unit: msec for millisecond databases, sec
        // otherwise.
        if(SD.LDI.isMsec == true){
        	DRSF.interL.setText(PropertyList.captureDataThinningNumberLabel+"("+SamplingTime+"[msec])");
        }
        else{
        	DRSF.interL.setText(PropertyList.captureDataThinningNumberLabel+"("+SamplingTime+"[sec])");
        }
        DRSF.setVisible(true);

        // Clamping happens after the dialog is shown; the dates and count are filled in
        // afterwards.
        if(x1rate <= 0){
            x1rate = 0;
        }
        if(x2rate <= 0){
            x2rate = 1;
        }
        if(x1rate >= x2rate) {
        	System.out.println("SetTiming is incorrected.");
            return;
        }

        //データ位置を判定
        x1Capture = (int) (DrawDataSize * x1rate);
        // Same offset formula as the other helpers; the dialog starts with a thinning interval of
        // 0 and the raw sample count.
        x2Capture = (int) (DrawDataSize * x2rate);
        long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
        DRSF.setFromDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + startTime)))); // startTime(msec)加算

        long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
        DRSF.setToDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + endTime)))); // endTime(msec)加算

        int dataSize = x2Capture - x1Capture;
        DRSF.setDataNumber("" + dataSize);
        DRSF.setInterval("" + 0);
    }

    /**
     * Formats with the local-time Date getters as y/M/d H:mm:ss, padding only minutes and seconds;
     * for millisecond databases ":SSS" is appended, so hour 7, minute 4, second 9 and 45 ms end in
     * "7:04:09:045".
     */
    String datetostring(Date date) {


        String str = "";
        str = (date.getYear() + 1900) + "/" +
            (date.getMonth() + 1) + "/" +
            date.getDate();

        str += " " + date.getHours() + ":";

        if (date.getMinutes() < 10) {
            str += "0" + date.getMinutes() + ":";
        }
        else {
            str += date.getMinutes() + ":";
        }

        if (date.getSeconds() < 10) {
            str += "0" + date.getSeconds();
        }
        else {
            str += date.getSeconds();
        }

        if (SD.LDI.isMsec){
        	// Milliseconds within the second, from the epoch time minus its whole seconds.
        	int millisecond = (int) (date.getTime() - (date.getTime()/1000)*1000);
        	str += ":";
        	if(millisecond < 100){
        		str += "0";
        	}
        	if(millisecond < 10){
        		str += "0";
        	}
        	str += millisecond;
        }
        return str;
    }



    /**
     * Opens the power-search window for the dragged span with its start and end dates, the
     * database directory and every slot's tag, and highlights the span on the canvas.
     */
    void powerSearchFrameOpen() {

        Object mostarParent = null;
        Object smallParent = null;

        // The window is 40% by 30% of the screen and centred on it.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogsize = new Dimension((int) (screensize.width * 0.4), (int) (screensize.height * 0.3)); //デフォルト値を設定
        SearchTrendPropFrame stp = new SearchTrendPropFrame();
        stp.setBounds(screensize.width/2 - dialogsize.width/2, screensize.height/2 - dialogsize.height/2, dialogsize.width, dialogsize.height);
        stp.setup();
        stp.setTitle("PLEASURE POWER SEARCH");

        //ドラッグされた範囲を調べる
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        // Same clamping as the other span helpers; a reversed span only shows an error.
        if(x1rate <= 0){
            x1rate = 0;
        }
        if(x2rate <= 0){
            x2rate = 1;
        }
        if(x1rate >= x2rate) {
            JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
        }
        else{
            x1Capture = (int) (DrawDataSize * x1rate);
            x2Capture = (int) (DrawDataSize * x2rate);

            long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
            // Dates are buffer start plus offset with no millisecond conversion.
            Date sd = new Date(SD.InitialDateInBuffer.getTime() + startTime);
            stp.setInitialDate(sd);

            long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
            Date fd = new Date(SD.InitialDateInBuffer.getTime() + endTime);
            stp.setFinalDate(fd);
            stp.setDataBaseDirectory(path);

            gcanvas.isShowupRange = true;
            gcanvas.showupRange(sd, fd);

            /*-----選択されている項目をまとめる-----*/
            String[] items = new String[NumOfMaxDataSet];
            // Every slot's tag is passed, including empty ones.
            for (int i = 0; i < items.length; i++) {
                items[i] = TIP[i].getTag();
            }

            stp.setSelectedTags(items);
            stp.setVisible(true);
        }

        // Cleared in both branches so the next drag falls back to value capture.
        searchTrend = false;

    }

    /**
     * Same flow as powerSearchFrameOpen, but opens the 3D viewer window.
     */
    void viewer3DFrameOpen() {

        Object mostarParent = null;
        Object smallParent = null;

        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogsize = new Dimension((int) (screensize.width * 0.4), (int) (screensize.height * 0.3)); //デフォルト値を設定
        Viewer3DPropFrame stp = new Viewer3DPropFrame();
        stp.setBounds(screensize.width/2 - dialogsize.width/2, screensize.height/2 - dialogsize.height/2, dialogsize.width, dialogsize.height);
        stp.setup();
        stp.setTitle("DATA 3D VIEWER");

        //ドラッグされた範囲を調べる
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        if(x1rate <= 0){
            x1rate = 0;
        }
        if(x2rate <= 0){
            x2rate = 1;
        }
        // This path shows fixed error texts instead of the PropertyList messages.
        if(x1rate >= x2rate) {
            JOptionPane.showMessageDialog(this, "検索期間が逆に指定されました", "期間指定エラー", JOptionPane.ERROR_MESSAGE);
        }
        else{
            x1Capture = (int) (DrawDataSize * x1rate);
            x2Capture = (int) (DrawDataSize * x2rate);

            
            long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
            Date sd = new Date(SD.InitialDateInBuffer.getTime() + startTime);
            stp.setInitialDate(sd);


            long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
            Date fd = new Date(SD.InitialDateInBuffer.getTime() + endTime);
            stp.setFinalDate(fd);
            stp.setDataBaseDirectory(path);

            gcanvas.isShowupRange = true;
            gcanvas.showupRange(sd, fd);

            /*-----選択されている項目をまとめる-----*/
            String[] items = new String[NumOfMaxDataSet];
            for (int i = 0; i < items.length; i++) {
                items[i] = TIP[i].getTag();
            }

            stp.setSelectedTags(items);
            stp.setVisible(true);
        }

        // Cleared in both branches so the next drag falls back to value capture.
        viewer3D = false;

    }

    /*---グラフ上でそのときの時刻の測定値をダブルクリックするとその位置にイベントを打てるクラスのインスタンス---*/
    EventWindow EW = new EventWindow(this);

    /**
     * グラフキャンバス上でダブルクリックしたときの処理ルーチン
     */
    void graphCanvasDoubleClickEvent(MouseEvent me) {

    	/*---範囲を調べグラフ部分でクリックされたかを調べる---*/
    	/*-----x座標だけを判定すれば良い-----*/

        //目盛りを表示させる領域の大きさを計算
        int scopesize = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
        // Only clicks inside the plot's horizontal span are handled; a hit on a comment marker
        // opens its editor window, and any other click moves the centre line.
        if (me.getX() > gcanvas.LeftBrank && me.getX() < gcanvas.LeftBrank + scopesize) {

            /*---コメントの数---*/
            int cValue = commentVector.size();

                // Each comment string is "date,comment"; a missing comment part becomes an empty
                // string.
                String tempDateString = "";
                String tempComment = "";
                int bWidth = gcanvas.EventButtonSize;
                int bHeight = gcanvas.EventButtonSize;

                for (int i = 0; i < cValue; i++) {

                    String[] obj = (String[])commentVector.elementAt(i);
                    StringTokenizer st = new StringTokenizer(obj[0],",");
                    tempDateString = st.nextToken();
                    if(st.hasMoreTokens()){
                    	tempComment = st.nextToken();
                    }
                    else{
                    	tempComment = "";
                    }
                    Date tempDate;
                    
                    // The date string is read as the database stores it: via dbprop for custom
                    // time types, through checkMsecToNormal for millisecond databases, or parsed
                    // directly.
                    if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
                    	tempDate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(tempDateString);
					} else if (SD.LDI.isMsec) {
						tempDate = SD.checkMsecToNormal(gcanvas
								.stringToDate(tempDateString));
                    } else {
						tempDate = gcanvas.stringToDate(tempDateString);
                    }
                    
                    /*---最初の日時とイベントの日時の差を計算---*/
                    double diff = tempDate.getTime() * 1.0 - gcanvas.iniDate.getTime() * 1.0;

                    /*---グラフスケールの日幅を計算---*/
                    double datewidth = gcanvas.getLastDate().getTime() * 1.0 - gcanvas.iniDate.getTime() * 1.0;

                    /*---その日時が"日付の幅"の何%に該当するかを計算---*/
                    double ratio = diff * 1.0 / datewidth * 1.0;

                    /*---その日の描画位置を求める---*/
                    int x = (int) (gcanvas.LeftBrank + gcanvas.RectWidth * ratio - gcanvas.EventButtonSize/2);
                    // A marker's x is LeftBrank + RectWidth*(date-iniDate)/(lastDate-iniDate) -
                    // half a button: LeftBrank 50, width 500 and fraction 0.4 with a 10 px button
                    // give 245. Markers are squares starting at TopBrank.
                    int y = gcanvas.TopBrank;

                    /*---コメントがある位置をダブルクリックしたか判定---*/
                    if (me.getX() > x && me.getX() < x + bWidth &&  me.getY() > y && me.getY() < y + bHeight) {

                    	/*---イベントウインドウの表示とセットを行う---*/
                    	int a = this.getLocation().x + gcanvas.getLocation().x + gcanvas.LeftBrank + me.getX();
                    	// Window position is the click point shifted by frame, canvas and plot
                    	// margins.
                    	int b = this.getLocation().y + gcanvas.getLocation().y + gcanvas.TopBrank + me.getY();

                    	// The vector index lets the event window edit or remove the right comment.
                    	EW.setVectorNumber(i);
                    	EW.setLocation(a, b);
                        EW.setDate(tempDateString);
                        EW.setComment(tempComment);

                        EW.setVisible(true);

                        // The first marker hit wins; later ones under the same point are not
                        // checked.
                        return;
                    }
                }

                /*---コメントの位置でクリックされなかったので、センターラインのx座標を更新する---*/
                gcanvas.centerLineLocation = (me.getX() - gcanvas.LeftBrank) * 1.0 / scopesize;
                // The centre line moved to the click's plot fraction; centre values are refreshed
                // for loaded slots.
                gcanvas.repaint();
                for (int j = 0; j < NumOfMaxDataSet; j++) {

                    if (gcanvas.DataReadFlag[j] == 1) {
                    	setCenterLineValue(j);
                    }
                }

        }
    }
    
    /**
     * Shared popup; the slot it acts on is set before each show.
     */
    TIPPopupMenu popup = new TIPPopupMenu(this);
	
    class TIPmouseEvent implements MouseListener {
    	
    	TagInfoPanel taginfo;
    	
    	public void mouseClicked(MouseEvent ev) {

    		if(ev.getButton() == MouseEvent.BUTTON3){
    			
    			// Prints the draw-filter settings of every slot that has a tag, as a trace on
    			// standard output.
    			for(int i=0; i<NumOfMaxDataSet; i++){
    				if(!TIP[i].getTag().equals("")){
    					System.out.println("*************"+i);
    					System.out.println("isDrawFilterOn="+TIP[i].getDrawFilterParameterClass().isDrawFilterOn);
    					System.out.println("drawFilterType="+TIP[i].getDrawFilterParameterClass().drawFilterType);
    					System.out.println("minThresh="+TIP[i].getDrawFilterParameterClass().minThreashhold);
    					System.out.println("maxThresh="+TIP[i].getDrawFilterParameterClass().maxThreashhold);
    					System.out.println("****************************************************");
    				}
    			}

            	// PanelNo is the slot index; slots without a tag get no popup.
            	taginfo = (TagInfoPanel)ev.getSource();
            	
            	System.out.println("TIPmouseEvent rightButton"+taginfo.PanelNo);
            	if(!taginfo.getTag().trim().equals("")) {
            		popup.setSelectedTIPNumber(taginfo.PanelNo);
            		popup.show(taginfo, ev.getX(), ev.getY());
            	}
    		}
        }

        public void mouseEntered(MouseEvent ev) {}
        public void mouseExited(MouseEvent ev) {}
        public void mousePressed(MouseEvent ev) {}
        public void mouseReleased(MouseEvent ev) {}
    }

    /*---右グラフのマウスリスナー---*/
    /** 様々なマウスイベントを登録(クリックイベントの獲得) */
    class mouseEvent implements MouseListener {
        /**
         * 押しっぱなしの状態から離したときに呼ばれる(クリックイベント獲得)
         * グラフ部上でマウスを話したときのイベント処理（グラフがドラッグされている）
         */
        public void mouseReleased(MouseEvent me) {

            // Release marks the end of a drag; the press stored the start in mousePositionX1.
            gcanvas.mousePositionX2 = me.getX();

            // In capture mode the first set flag picks the helper; with none set it is plain value
            // capture.
            if (gcanvas.ValueCaptureOn == 1) {
            	
                gcanvas.ValueCaptureOn = 0;
                
                informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
                
                if(searchTrend == false && viewer3D == false && fft == false && conditionSearchBoolean == false){
                	valueCaptureFrameOpen2();
                }
                else if(searchTrend == true){
                	powerSearchFrameOpen();
                }
                else if(viewer3D == true){
                	viewer3DFrameOpen();
                }
                else if(fft == true){
                	fftFrameOpen();
                }
                else if(conditionSearchBoolean == true){
                	conditionSearchExecutor();
                }
                
                // Both positions reset so the next selection starts clean.
                gcanvas.mousePositionX1 = 0;
                gcanvas.mousePositionX2 = 0;
            }

            // Detail drawing returns after a drag if detail mode is on; pressing switched it off
            // to keep dragging light.
            if(minMaxDetailDrawButton.isSelected()) {
            	isSimpleDisplayMode = false;
            }
          
            gcanvas.repaint();
        }

        /**
         * マウスが押された位置を記録
         */
        public void mousePressed(MouseEvent me) {
        	

        	if(minMaxDetailDrawButton.isSelected()) {
        		isSimpleDisplayMode = true;
        	}

            // Start point of a pan or a selection.
            gcanvas.mousePositionX1 = me.getX();
        }

        public void mouseEntered(MouseEvent me) {

        }

        public void mouseExited(MouseEvent me) {

        }

        /**
         * マウスがダブルクリックされたときのイベント処理
         */
        public void mouseClicked(MouseEvent me) {
        	
        	// Only double clicks are handled; single clicks do nothing here.
        	if (me.getClickCount() == 2) {
        		graphCanvasDoubleClickEvent(me);
        	}
        }
    }


    /*---右グラフのマウスモーションリスナー---*/
    class mouseMotionEvent implements MouseMotionListener {

        /*---マウスドラッグ---*/
        public void mouseDragged(MouseEvent me) {

            /*---座標の更新---*/
            if (gcanvas.ValueCaptureOn != 1) {

                // Outside capture mode a drag pans the chart.
                gcanvas.mousePositionX2 = me.getX();

                int v = gcanvas.mousePositionX1 - gcanvas.mousePositionX2;
                int scopesize = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
                // Pixel delta to samples: dragging 100 px left on a 400 px plot with 200 samples
                // visible gives v=100, val=50, so the scroll value grows by 50.
                int val = (int) (DrawDataSize * v* 1.0 / scopesize);

                int data = scrollbar.getValue() + val;
                // Clamped to 0..bufferSize-DrawDataSize, the same range the scrollbar allows.
                if (data < 0) {
                    data = 0;
                }
                if(data > SD.getDataBufferSize() - DrawDataSize){
                    data = SD.getDataBufferSize() - DrawDataSize;
                }
                scrollbar.setValue(data);
                // The reference point moves to the current x, so each drag event applies only its
                // own increment.
                gcanvas.mousePositionX1 = gcanvas.mousePositionX2;

                scrollbar_ValueChange();
            }
            else {

                // In capture mode only the end point moves; the canvas draws the selection
                // rectangle from both positions.
                gcanvas.mousePositionX2 = me.getX();
                gcanvas.repaint();
                
            }
        }

        public void mouseMoved(MouseEvent me) {}

    }

	/**
	 * Shows or hides toolbar, scale panel and tag panel, switches the reverse palette and toggles
	 * comment display.
	 */
	class MenuCheckBoxAction implements ItemListener {
		public void itemStateChanged(ItemEvent e) {

			Object obj = e.getSource();


			//Tool Barの表示非表示
			if(obj ==ToolBarDraw){
				if(ToolBarDraw.getState()){
					// Removing before adding keeps the component from being added twice.
					getContentPane().remove(toolBar);
					getContentPane().add(toolBar,"North");
					invalidate();
					validate();
				}else{
					getContentPane().remove(toolBar);
					invalidate();
					validate();
				}
			}
			//制御パネルの表示非表示
			if(obj ==ScaleButtonPanelDraw){
				if(ScaleButtonPanelDraw.getState()){
					GraphPanel.remove(toppanel);
					GraphPanel.add(toppanel,"North");
					// The toolbar toggle button holds the opposite state: selected means hidden.
					isScaleButtonPanelDrawing.setSelected(false);
					invalidate();
					validate();
				}else{
					GraphPanel.remove(toppanel);
					isScaleButtonPanelDrawing.setSelected(true);
					invalidate();
					validate();
				}
			}
			//データ表示パネルの表示非表示
			if(obj ==GraphKoumokuPanelDraw){
				if(GraphKoumokuPanelDraw.getState()){
					parentPanel.remove(rightpanel);
					parentPanel.add(rightpanel,"East");
					isKoumokuPanelDrawing.setSelected(false);
					invalidate();
					validate();
				}else{
					parentPanel.remove(rightpanel);
					isKoumokuPanelDrawing.setSelected(true);
					invalidate();
					validate();
				}
			}
			//カラーリバースON/OFF

			if(obj ==ColorReverseMenu){
				// setColor(1) applies the reverse palette, setColor(0) the normal one.
				if(ColorReverseMenu.getState()){
					setColor(1);
				}else{
					setColor(0);
				}
			}
			//コメント表示のチェック
			if(obj ==commentDraw){
				// Opens or closes the comment file through commentDrawEvent.
				commentDrawEvent();
			}
		}
	}




	/**
	 * Enter in a tag field loads that tag; Enter in min or max re-applies the range.
	 */
	class TagInfoTextFieldAction implements ActionListener {


	    public void actionPerformed(ActionEvent e) {
	        String wwst ;
	        Object obj = e.getSource();

	        for (int i=0; i<NumOfMaxDataSet; i++) {
	            if (obj == TIP[i].Tag) {
	                wwst = TIP[i].getTag();
	                // eraseData clears the tag field, so the typed text is saved first and written
	                // back.
	                eraseData(i);
	                TIP[i].SetTag(wwst);
	                //新しいタグを読みに行く
	                if (dataRequestFromTag(i) == false) {
	                    // On a failed load the data information file is reread and the load tried
	                    // once more after 200 ms.
	                    SD.loadDataInfoFile();
	                    try {
	                        Thread.sleep(200);
	                    } catch (Exception tteee) {}
	                    TIP[i].SetTag(wwst);
	                    if (dataRequestFromTag(i) == true) {
	                    }
	                }
	            }

	            if (obj == TIP[i].MinValue) {
	                minMaxChange(i);
	            }
	            if (obj == TIP[i].MaxValue) {
	                minMaxChange(i);
	            }
	        }
	    }
	}
	
	/**
     * これを選択・非選択することによって、自動更新モードのON・OFFを実行するメソッド
     * @param flag 自動更新モードをONにするかどうか
     */
    public void startAutoDrive(boolean flag) {
        // Same as toggling the AutoDrive button.
        AutoDrive.setSelected(flag);
        if(AutoDrive.isSelected()){
            setAutoDriveStart(true);
            dataRenewer();
            //もし間隔が0になっていたら、この時点でサンプリングタイムから間隔を設定する
            if(parent.upDateInterval==0){
                // An interval of 0 takes the sampling time of the layer of the last scale button:
                // if that layer samples every 60, the interval becomes 60.
                parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
            }
            // The timer belongs to the parent and is started only once for all windows.
            if(!parent.isTimerStart()){
                parent.startTimer(parent.upDateInterval);
            }
        }else{
            setAutoDriveStart(false);
        }
    }

	/**
	 * Toolbar and slot-button handler; each branch compares the event source to one control.
	 */
	class ButtonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj;

			obj = e.getSource();

			//ファイルメニュー制御
			if (obj == OpenButton) {
				open_ActionPerformed();
			}
			// Save without "as": reuses the last file name when there is one.
			if (obj == SaveButton) {
				out_ActionPerformed(false);
			}
			// Toolbar printing is direct; the menu uses the preview path.
			if (obj == PrintButton) {
				PrintOut();
			}
			// Arms capture mode; the next drag on the canvas ends in a capture helper.
			if (obj == TableButton) {
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
			}
			if (obj == searchButton) {
				// The flag is cleared and the old highlighted span removed before the mode is
				// armed again.
				searchTrend = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
				searchTrend = true;
			}
			// Arms 3D-viewer mode the same way.
			if (obj == viewer3DButton) {
				viewer3D = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn = 1;
				viewer3D = true;
			}
			//シンプルレイアウトメニュー
			if(obj == SimpleLayoutButton){
				// Layout changes need revalidation to resize the panels.
				SimpleLayoutButton_ActionPerformed();
				invalidate();
				validate();
			}
			//スケールボタンパネルの表示ON/OFF
			if(obj == isScaleButtonPanelDrawing){
				isScaleButtonPanelDrawing_ActionPerformed();
				invalidate();
				validate();
			}
			//項目パネルの表示ON/OFF
			if(obj == isKoumokuPanelDrawing){
				isKoumokuPanelDrawing_ActionPerformed();
				invalidate();
				validate();
			}

			//詳細表示モードのON・OFF
			if(obj == minMaxDetailDrawButton){

				// Detail mode is the opposite of simple mode.
				isSimpleDisplayMode = !minMaxDetailDrawButton.isSelected();
				gcanvas.repaint();
			}


			//自動更新ＯＮ/ＯＦＦ
			if(obj == AutoDrive){
			    // Same sequence as startAutoDrive.
			    if(AutoDrive.isSelected()){
			        setAutoDriveStart(true);
			        dataRenewer();
			        if(parent.upDateInterval==0){
			            parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
			        }
			        if(!parent.isTimerStart()){
			            parent.startTimer(parent.upDateInterval);
			        }
			    }else{
			        setAutoDriveStart(false);
			    }
			}
			if(obj == reNew){
			    // 全データ読み込みモードが選択されている場合
			    if (PropertyList.isAllDataDrawAtRenew) {
			        dataRewnewerWithAllDataReadMode();
			    } else {
			        // デフォルトの更新モード
			        dataRenewer();
			    }
			}
			//縦軸を0～100%表示にするボタン
			if (obj == TitleLabel.ScaleSet) {
			    // Puts the Y axis labels back to 0..100%.
			    gcanvas.setYaxisDrawStyle_0_100Percent();
			}

			for (int i=0; i<NumOfMaxDataSet; i++) {
				if (obj == TIP[i].SetButton) {
				    // Uses the tag last chosen in a tag list; none chosen beeps.
				    if(TaglistFrame.select==null){
	                    java.awt.Toolkit.getDefaultToolkit().beep();
	                }else{
	                    // The old slot contents go before the new tag is set.
	                    eraseData(i);
	                    TIP[i].SetTag(TaglistFrame.select);
	                    //新しいタグを読みに行く
	                    if (dataRequestFromTag(i) == false) {
	                        SD.loadDataInfoFile();
	                        TIP[i].SetTag(TaglistFrame.select);
	                        if (dataRequestFromTag(i) == true) {
	                        }
	                    }
	                    // ここでデフォルトのフィルターを設定する
	                    TIP[i].getDrawFilterParameterClass().setDefaultParameter();
	                    // New tags start with the default draw filter carrying their tag and item
	                    // names.
	                    TIP[i].getDrawFilterParameterClass().tagName = TIP[i].getTag();
	                    TIP[i].getDrawFilterParameterClass().channelName = TIP[i].getKoumoku();
	                }
				}
				if (obj == TIP[i].ScaleSet) {
				    // Ranges must lie within ±1.0E+8; the Y axis labels then show this slot's
				    // range.
				    if( TIP[i].getMin()  > -1.0E+8f && TIP[i].getMax() < 1.0E+8f ){

	                    gcanvas.YaxisDrawFlag = i;
	                    gcanvas.YaxisDrawMin = TIP[i].getMin();
	                    gcanvas.YaxisDrawMax = TIP[i].getMax();
	                    gcanvas.repaint();

				    }else{
	                    java.awt.Toolkit.getDefaultToolkit().beep();
				    }
				}
			}
		}
	}

	/**
	 * 自動更新モードがONになった時の大雑把なボタンのコントロールを行う
	 */
	public void setAutoDriveStart(boolean flag){

	    // While auto update runs, file, print, capture, scale and tag-set controls are off so the
	    // view cannot be changed under the timer.
	    OpenButton.setEnabled(!flag);
        SaveButton.setEnabled(!flag);
        PrintButton.setEnabled(!flag);
        TableButton.setEnabled(!flag);
        reNew.setEnabled(!flag);
        openFile.setEnabled(!flag);
        outAsFile.setEnabled(!flag);
        outFile.setEnabled(!flag);
        print.setEnabled(!flag);
        comment.setEnabled(!flag);
        subScaleChangeMenu.setEnabled(!flag);
        //各ボタンのコントロール
        for(int i = 0; i < RSBI.ButtonNumber;i++){
            // Scale changes are blocked through both buttons and the submenu.
            scaleButton[i].setEnabled(!flag);
        }
        //編集ボタンにロック
        for(int i = 0; i < NumOfMaxDataSet;i++){
            TIP[i].SetButton.setEnabled(!flag);

        }

        // The info field shows the auto-drive message with the scale title.
        if(flag){
            informationTextField.setText(PropertyList.autoDriveMessage +" (" + RSBI.ButtonTitle[nowPushNo] +")");
        }else{
            informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
        }

        // Edit, clear and environment menus are also locked.
        edit.setEnabled(!flag);
        AllClear.setEnabled(!flag);
        environment.setEnabled(!flag);

	}

	/**
	 * 自動更新の実行！
	 *
	 */
	public void dataRenewer_autoUpdateModeCheck(long updateCount){
        // Mode 0 does a full reload every AllDataLoadInterval updates and loads only new data
        // otherwise: interval 10 gives full loads at counts 0, 10 and 20.
        if(PropertyList.AutoUpdateMode == 0){

            if(updateCount % PropertyList.AllDataLoadInterval==0){
                dataRewnewerWithAllDataReadMode();
                System.out.println("\t自動更新" +updateCount + "回目のため、全てのバッファーを読みました。");
            }else{
                dataRenewer();
                System.out.println("\t差分のみを読みました。");
            }
        }else if(PropertyList.AutoUpdateMode == 1){
            // Mode 1 reloads fully each time, mode 2 loads only new data; other mode values do
            // nothing.
            dataRewnewerWithAllDataReadMode();
            System.out.println("\t全てのバッファーを読みました。");
        }else if(PropertyList.AutoUpdateMode == 2){
            dataRenewer();
            System.out.println("\t差分のみを読みました。");
        }
	}

    /**
     * キャッシュデータを全削除し、読み込み中のタグを全て最新のバッファーから読み直して更新する。
     */
    private void dataRewnewerWithAllDataReadMode(){

        //もう一回サンプルバッファーから読み出すための変数
        String[] bufferTag;
        // Per-slot tag, min and max are kept here because eraseData clears them from the panels.
        float[] bufferMin;
        float[] bufferMax;

        //latestDateなりUTCなり再取得
        SD.loadTimeInfoFile();

        // 最新の時刻からバッファーサイズ分さかのぼった時刻を求め、
        // それが現在のInitialDateInBufferよりバッファーサイズ分以上新しければ、
        // InitialDateInBufferをその時刻に変えておく。
        Date date = new Date(SD.getLastDateAtEachLayer(SD.LastDate).getTime() - (long) SD.DataBufferSize * SD.SamplingTime[SD.lay] * 1000L);
        // If the buffer window ending at the newest sample starts more than one buffer span after
        // the current start, the start moves there; with 1000 samples at 10 s a span is 10000000
        // ms.
        if (date.after(new Date(SD.InitialDateInBuffer.getTime() + (long) SD.DataBufferSize * SD.SamplingTime[SD.lay] * 1000L))) {
            // Otherwise the buffer start is kept and the reload fills the same window.
            SD.setInitialDateInBuffer(date);
        }

		//キャッシュデータを全削除し最初から読み込む
		SD.ClearCashData();

		//いま、読み込まれている Tag、最小値、最大値を取得する
		bufferTag = new String[NumOfMaxDataSet];
		// Slots are emptied first and refilled afterwards from the saved values, so user-set
		// ranges survive the reload.
		bufferMin = new float[NumOfMaxDataSet];
		bufferMax = new float[NumOfMaxDataSet];

		//現在読み込んでいるのデータを一旦白紙にさせるために
		//データバッファからのリクエストで、読みなおすため、一旦全てのデータを消去させる
		for(int i=0; i<NumOfMaxDataSet;i++){
			bufferTag[i] = TIP[i].getTag();
			bufferMin[i] = TIP[i].getMin();
			bufferMax[i] = TIP[i].getMax();
			eraseData(i);
		}

		//タグを新しいバッファーから読みなおし
		for(int i=0; i<NumOfMaxDataSet;i++){
			// Tag, min and max are restored before loading, so dataRequestFromTag keeps these
			// ranges instead of using data limits.
			TIP[i].SetTag(bufferTag[i]);
			TIP[i].SetMin(bufferMin[i]);
			TIP[i].SetMax(bufferMax[i]);
			dataRequestFromTag(i);
		}

		// 現在のファイルの最後を指すように
        SD.loadTimeInfoFile();
		// Time information is reread so the scroll targets the newest sample, placed at 80% of the
		// window.
		setScrollPosition("UPDATE", SD.getLastDateAtEachLayer(SD.LastDate));

		for(int i=0; i<NumOfMaxDataSet;i++){
			// Empty slots are cleared; loaded ones get their centre value.
			if(TIP[i].getTag().equals("")){
				eraseData(i);
			}else{
				setCenterLineValue(i);
			}
		}



    }

	/**
	 * Set to true when at least one slot holds loaded data.
	 */
	boolean isDataRead = false;
    /**
     * Not assigned by the shown code; the branch below tests it.
     */
    boolean retvalCheck = false;
    /**
     * Loads only new data for every slot and scrolls to the newest sample; it stops early if
     * nothing is loaded or the time information cannot be read.
     */
    public void dataRenewer() {

        //一つもデータが読み込まれていない際にはこのメソッドは実行されないようにする
        isDataRead = false;
        // Any one loaded slot is enough to go on.
        for(int i = 0; i < NumOfMaxDataSet;i++){
	        if (gcanvas.DataReadFlag[i] == 1) {
	            isDataRead = true;
	        }
        }
        // With no loaded data it beeps, reports and turns auto drive off.
        if(isDataRead == false){
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this,PropertyList.noDataError,"",JOptionPane.ERROR_MESSAGE);
            //abort処理
            AutoDrive.setSelected(false);
            setAutoDriveStart(false);
            return;
        }

        try{
	    	// Rereads the time information file without dialogs; on failure the method returns
	    	// with the view unchanged.
	    	SD.reLoadTimeInfFileWithSilentMode();
        }catch(Exception excuse){
        	//abort処理
        	excuse.printStackTrace();
        	return;
        }

        // Mode true keeps dataRequestFromTag2 from repainting per slot, so one repaint follows all
        // loads.
        SD.setMode(true);
	    // Uses the layer of the current scale button.
	    SD.setLayerNumber(RSBI.LayerNumber[nowPushNo]);

        for (int i=0; i<NumOfMaxDataSet; i++) {
			try{
				// dataRequestFromTag2 passes exceptions on; the first failure ends the method
				// here.
				dataRequestFromTag2(i);	//data load
			}catch(Exception excuse2){
				return;
			}
			if(retvalCheck){
			}else{
				if(TIP[i].getTag().trim().equals("")){
				}else{
				}
			}
		}

//データロード終了
		SD.resetInitialDateInBuffer();
		// After loading, the buffer start and last date are recomputed and per-slot repaint turns
		// back on.
		SD.setLastDate();
		SD.setMode(false);

		// Places the newest sample of the layer at 80% of the window.
		setScrollPosition("UPDATE", SD.latestDateInLayer);

		for (int i=0; i<NumOfMaxDataSet; i++) {
		    if(TIP[i].getTag().equals("")){
		        eraseData(i);
		    }else{
		        setCenterLineValue(i);
		    }
		}

		//再描写は、ロード出来たかの成否に関わらず行う
		gcanvas.repaint();

		// With alarm display on, the alarm log is read from the event directory's log folder and
		// an alarm message is shown for every slot with a tag.
		if (alarm.getState()) {
			ai.setParentComponent(this);
			String tmp = SD.EventInfoFileName;
			// A separator is added only when missing before "log" is appended.
			if (!tmp.endsWith(java.io.File.separator)) {
				tmp = tmp + java.io.File.separator;
			}
			ai.setInfoDirectory(tmp+"log");
			try {
				ai.getAlarmLog();
			} catch (java.io.IOException e){
				ai.showMessageDialog("Something is wrong with alarm log file!",
						  "WARNING");
			} 	// try
			for (int i=0; i<NumOfMaxDataSet; i++) {
				if (!(TIP[i].getTag().equals("")))
					ai.showAlarmMessage(TIP[i].getKoumoku());
			} 	// for
		} 	// if

		// Focus returns to the canvas only outside auto drive.
		if (!AutoDrive.isSelected()) gcanvas.requestFocus();
    }

    public void imageSaver() {

        // Builds an image panel of the visible, loaded curves, with min/max arrays in detail mode,
        // and opens the image-type dialog on it.
        GraphAreaJPanel gp = new GraphAreaJPanel(1);
        // Kept in a static field that the image classes read.
        Property.graphareajpanel = gp;


        String channelKoumoku = "";
        String channelTagName = "";
        Color  channelTagColor = Color.red;
        float dataGraphRangeFrom = -100;
        float dataGraphRangeTo   = 100;

        // Only slots both shown and loaded are exported.
        for (int i=0; i<NumOfMaxDataSet; i++) {
            if (gcanvas.DispFlag[i] == 1) {
                if (gcanvas.DataReadFlag[i] == 1) {
                    float data[] = new float[DrawDataSize];
                    float minData[] = new float[DrawDataSize];
                    float maxData[] = new float[DrawDataSize];
                    // The first DataSetHolder argument receives the tag and the second the item
                    // name.
                    channelKoumoku = TIP[i].getTag();
                    channelTagName = TIP[i].getKoumoku();
                    dataGraphRangeFrom = TIP[i].getMin();
                    dataGraphRangeTo   = TIP[i].getMax();
                    // A white trend color is drawn black.
                    channelTagColor = (Color)PropertyList.TrendLineColor[i];
                    if(channelTagColor.equals(Color.white)){
                        channelTagColor = Color.black;
                    }

                    // データ内容のセット
					for (int j=0; j < DrawDataSize; j++)
						data[j] = SD.data[gcanvas.dataLocationSD[i]][j+scrollbar.getValue()];

					// Samples come from the slot's SD row, starting at the scroll value for
					// DrawDataSize entries.
					if (isSimpleDisplayMode) {
					    gp.addDataSet(
							new DataSetHolder(channelKoumoku,
											  channelTagName,
											  channelTagColor,
											  data ,
											  dataGraphRangeFrom,
											  dataGraphRangeTo, TIP[i].getDrawFilterParameterClass()));
					} else {
						// Detail mode also gets per-sample min and max over the canvas window at
						// the current layer.
						minData = SD.getMinData(
								TIP[i].getTag(),
								gcanvas.iniDate,
								gcanvas.NumberOfData,
								SD.lay);
						maxData = SD.getMaxData(
								TIP[i].getTag(),
								gcanvas.iniDate,
								gcanvas.NumberOfData,
								SD.lay);

						// 最小・最大値データと共にDataSetHolderにセット
						gp.addDataSet(new DataSetHolder(channelKoumoku,
												channelTagName,
												channelTagColor,
												data ,
												dataGraphRangeFrom,
												dataGraphRangeTo, true, minData, maxData, TIP[i].getDrawFilterParameterClass()));
					}
               }
            }
        }

        // 左右の軸の時刻データがあれば明示的に入れておく。
        if(gcanvas.getXaxisValue1()!=null&&gcanvas.getXaxisValue2()!=null){
            // Axis end labels are copied only when the canvas has both.
            gp.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
        }

        //ダイアログをインスタンス化
        ImageTypeSelectDialog it = new ImageTypeSelectDialog(this,"",true);
        // Also kept in a static field for the image classes.
        Property.typeselectDialog = it;

        //セレクトダイアログにトレンドグラフに書き込みされている履歴コメントを受け渡す。
        if(commentDraw.getState()){
            // Comment marks are handed over only while comment display is on.
            it.setCommentMarkData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        }

        //セレクトダイアログを画面に表示
        Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is centred and clamped to the screen size.
        Dimension paneSize = it.getSize();
        if (paneSize.height > desktop.height){
            paneSize.height = desktop.height;
    	}
        if (paneSize.width  > desktop.width){
            paneSize.width  = desktop.width;
    	}
        it.setLocation((desktop.width-paneSize.width)/2,
                         (desktop.height-paneSize.height)/2);


    	//親のトレンドグラフをセット
    	it.setParentTrendGraph(this);
        // Back-reference set before the dialog opens.
        it.setVisible(true);

    }
	
	/**  <b>範囲統一の状態を示すフラグ</b><br>*/
	int equalizaitionFlag=0;
	
	/* 日付呼び出し用ダイアログ*/
	JumpDateJDialog jumpdialog = new JumpDateJDialog(this,"",true);
	
	/* 
	 * 各種イベント*/
	class MenuAction implements ActionListener {
		/**
		 * Menu handler; each branch compares the source to one item, and several branches may run
		 * for one event.
		 */
		public void actionPerformed(ActionEvent e){
			Object obj = e.getSource();

			// Refresh reads all data or only new data depending on a global setting.
			if(obj==reNewMenuItem){
				if(PropertyList.isAllDataDrawAtRenew){
					//全領域一括読み込みでリニューアルしたい場合
					dataRewnewerWithAllDataReadMode();
				}else{
					//単純にリニューアルしたい場合
					dataRenewer();
				}
			}
			
			// exit hides or ends the program via exit_ActionPerformed.
			if (obj == exit) exit_ActionPerformed();
			// Common range, undo and equal-pitch stacking of all slot ranges.
			if(obj==RangeTouituMenu){
				equalizeAllMinMaxRange();
			}
			if(obj==RangeUndoMenu){
				undoEqualizeAllMinMaxRange();
			}
			if(obj==RangeEqualPitchMenu){
				//equal pitch pop-up event
				equlaPitchAllMinMaxRange();
			}
			// Same as allDataErase: all slots cleared and the axis back to 0..100%.
			if(obj==AllClear){
				//全データを消去
				for(int i=0;i<NumOfMaxDataSet;i++){eraseData(i);}
				equalizaitionFlag=0;
				gcanvas.setYaxisDrawStyle_0_100Percent();
			}
			// Opens the scale-button editor if the database has a layerdata directory.
			if(obj==ScaleButtonEnv){
				ScaleButtonEnv_ActionPerformed(e);
			}
			{		
			// Menu item i selects scale i.
			for(int i=0;i<RSBI.ButtonNumber;i++){
				if(obj==scaleChangeMenu[i]){
					//メニューバーからにより呼び出された場合
					scaleChangeEvent(i);
				}
			}
			
			if(obj==openFile){open_ActionPerformed();}
			if(obj==outFile){out_ActionPerformed(false);}
			// The "as" variant always opens a save dialog.
			if(obj==outAsFile){out_ActionPerformed(true);}
			
			// Arms plain value capture.
			if(obj==valueCapture){
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				gcanvas.repaint();
			}
			// Power-search mode: the old highlighted span is cleared before arming.
			if(obj==powerSearchItem){
				searchTrend = false;
				/* 領域設定を消す */
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				//パワースペクトルトレンド
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn=1;
				searchTrend = true;
			}
			// 3D-viewer mode, armed the same way.
			if(obj==viewer3DItem){
				viewer3D = false;
				/* 領域設定を消す */
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				//3Dビューア
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn=1;
				viewer3D = true;
			}
			
			
			// FFT mode, armed without clearing the highlighted span.
			if(obj == fftItem){
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				gcanvas.repaint();
				fft = true;
			}
			
			
			// Condition-search mode; the next drag writes a definition file and starts the
			// external command.
			if(obj == conditionSearchItem){
				//条件検索モードを開始
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				System.out.println("conditionSearch");
				conditionSearchBoolean = true;
				gcanvas.repaint();
				
			}
			
			// The print menu goes through the preview dialog.
			if(obj==print){
				PrintOut2();
			}
			// Page setup kept in pf for later menu prints.
			if(obj==printSetting){
				PrintPageFormatDialog();
			}
			// Image export of the visible curves.
			if(obj==imgExport){
				imageSaver();
			}
			
			// Window arrangement is done by the parent over all trend windows.
			if(obj==cascade){
				parent.TrendGraphFrameRepositioning("CASCADE");
			}
			if(obj==horizontal){
				parent.TrendGraphFrameRepositioning("UPANDDOWN");
			}
			if(obj==vertical){
				parent.TrendGraphFrameRepositioning("LEFTANDRIGHT");
			}
			if(obj==div4){
				parent.TrendGraphFrameRepositioning("DIV4");
			}
			
			// Opens the jump dialog centred over this window, prefilled with the current centre
			// date in the database's own form.
			if(obj==jumpToAppointedDateMenuItem){
				//日付けで表示位置へ呼ぶ
				System.out.println("jump");
				Dimension mysize = TrendGraph.this.getSize();
				// The dialog size is clamped to the window size before centering.
				Dimension mysize2 = jumpdialog.getSize();
				if(mysize2.height>mysize.height){
					mysize2.height = mysize.height;
				}
				if(mysize2.width>mysize.width){
					mysize2.width = mysize.width;
				}
				jumpdialog.setLocation((int)(TrendGraph.this.getLocation().getX()+(mysize.width-mysize2.width)/2)
						,(int)(TrendGraph.this.getLocation().getY()+(mysize.height-mysize2.height)/2));
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					// Sample index from the database start: 3600000 ms after start at a 60 s
					// interval gives 60.
					int rawTimeDiff = (int)((gcanvas.centerdate.getTime()-SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(rawTimeDiff);
					str[0] = str[0]+" "+str[1]+" "+str[2];
					jumpdialog.dateTextField.setText(str[0]);
					
				}else if(SD.LDI.isMsec){
					// The title shows the millisecond or second date format depending on canvas
					// mode.
					if(gcanvas.isMsecDraw){
						jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitleForMsec);
					}else{
						jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
					}
					jumpdialog.dateTextField.setText(gcanvas.toDateFormat(gcanvas.msecDateTranslator(gcanvas.centerdate)));
				}else{
					jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
					// Other databases show the canvas centre string as is.
					jumpdialog.dateTextField.setText(GraphCanvas2.centerDate);
				}
				jumpdialog.setVisible(true);
			}
			
			// Version window, centred over this one.
			if(obj==version){
				VF.openWindow(PropertyList.versionImageFileName,PropertyList.versionMessage);
				int w = (getSize().width - VF.getSize().width)/2;
				int h = (getSize().height - VF.getSize().height)/2;
				VF.setLocation(getLocation().x+w,  getLocation().y+h);			
				VF.setVisible(true);
			}
			// Fills a two-column table with database name, directory, interval, sample count,
			// first and last dates, last write, channel count and location file.
			if(obj==dbinfo){
				//DBの情報を得る
				if(dbinfoDialog==null)dbinfoDialog=new agc.pleasure.TrendGraph.DBInfo.DBInfoDialog(TrendGraph.this, "PLEASURE DB Information", true);
				// Rows from the previous opening are cleared; the set array is reused for each
				// row.
				dbinfoDialog.table.clearTable();
				Date dt1 = new Date();
				Object set[] = new Object[2];
				set[0]=PropertyList.DBnameTitle;set[1]=databaseName;dbinfoDialog.table.addData(set);
				set[0]=PropertyList.DirectoryTitle;set[1]=path;dbinfoDialog.table.addData(set);
				
				// The interval is shown in the database's own unit.
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					set[0]=PropertyList.samplingtimelabel;
					set[1]=SD.dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()+SD.dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB()+"";
					
				}else if(SD.LDI.isMsec){
					set[0]=PropertyList.samplingtimelabel;set[1]=SD.SamplingTime[0]+"[msec]";
				}else{
					set[0]=PropertyList.samplingtimelabel;set[1]=SD.SamplingTime[0]+"[sec]";
				}
				
				dbinfoDialog.table.addData(set);
				// Sample count of layer 0.
				set[0]=PropertyList.samplingNumberTitle;set[1]=SD.LDI.DataNumberOfLayer[0]+"";dbinfoDialog.table.addData(set);

				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					set[0]=PropertyList.DBStartDate;
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
					set[1]=str[0]+" "+str[1]+" "+str[2];
					dbinfoDialog.table.addData(set);
					set[0]=PropertyList.DBEndDate;
					// The last date is the date of sample count-1 at layer 0.
					str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(SD.LDI.DataNumberOfLayer[0]-1);
					set[1]=str[0]+" "+str[1]+" "+str[2];
					dbinfoDialog.table.addData(set);
				}else{
					set[0]=PropertyList.DBStartDate;
					set[1]=gcanvas.dateToString(SD.InitialDate);
					dbinfoDialog.table.addData(set);
					set[0]=PropertyList.DBEndDate;
					if(SD.LDI.isMsec){
						// Millisecond databases: start + SamplingTime*(N-1) ms, so 100 ms and 1000
						// samples give 99900 ms after start.
						dt1.setTime((long)(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*((long)(SD.LDI.DataNumberOfLayer[0])-1)));
						set[1]=gcanvas.dateToString(dt1);
						dbinfoDialog.table.addData(set);
					}else{
						// Second databases: start + SamplingTime*(N*1000-1) ms, so 10 s and 1000
						// samples give 9999990 ms after start.
						dt1.setTime(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*((long)(SD.LDI.DataNumberOfLayer[0])*1000-1));
						set[1]=gcanvas.dateToString(dt1);
						dbinfoDialog.table.addData(set);
					}
				}
				set[0]=PropertyList.LastWriteDate;
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					// Sample index of the last written date, which dbprop turns into display
					// strings.
					long rawTimeDiff = (SD.LastDate.getTime()-SD.InitialDate.getTime())/((long)(SD.SamplingTime[0])*1000);
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB((int)rawTimeDiff);
					set[1]=str[0]+" "+str[1]+" "+str[2];
				}else if(SD.LDI.isMsec){
					long rawTimeDiff = (SD.LastDate.getTime()-SD.InitialDate.getTime())/(SD.SamplingTime[0]*1000);
					dt1.setTime((long)(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*rawTimeDiff));
					set[1]=new SimpleDateFormat( PropertyList.msecDBDateFormat ).format( dt1 );
				}else{
					// Second databases format LastDate directly.
					set[1]=new SimpleDateFormat( PropertyList.secDBDateFormat ).format( SD.LastDate );
				}
				

				dbinfoDialog.table.addData(set);

				// Total channel count from SD.
				set[0]=PropertyList.channelNumberString;set[1]=SD.getAllDataNum()+"";dbinfoDialog.table.addData(set);
				
				// The location file name comes from the parent.
				set[0]=PropertyList.plslocString;set[1]=parent.getLocationFileName();dbinfoDialog.table.addData(set);
				int w = (getSize().width - dbinfoDialog.getSize().width)/2;
				int h = (getSize().height - dbinfoDialog.getSize().height)/2;
				dbinfoDialog.setLocation(getLocation().x+w,  getLocation().y+h);
				dbinfoDialog.setVisible(true);
			}
			if(obj==AutoDriveEnv){
				// An unset interval takes the sampling time of the last button's layer.
				if(parent.upDateInterval == 0){
					parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
				}
				// Millisecond databases show 1 + interval/1000 seconds: 2500 gives 3.
				if(SD.LDI.isMsec){//自動更新インターバルは、ミリ秒を秒単位へ
					au.textField1.setText( 1+(parent.upDateInterval)/1000 +""); 
				}else{
					au.textField1.setText( parent.upDateInterval +""); 
				}
				
				int w = (getSize().width - au.getSize().width)/2;
				int h = (getSize().height - au.getSize().height)/2;
				au.setLocation(getLocation().x+w,  getLocation().y+h);
				// The frame shows current PropertyList values before opening.
				au.setPropertyListValueToFrame();
				au.setVisible(true);
			}
			if(obj==commentList){//コメントを表示する
				commentListDrawEvent();
			}
			if(obj==commentAdd){//現在時刻みのコメントを追加する event
				commentAddEvent();
			}
			if(obj==commentNew){//コメントファイルを読み込む
				updateComment();
			}
			// Color chooser with fixed size.
			if(obj == ColorSetting){
				CC.setSize(400,570);
				CC.setVisible(true);
			}
			// Property dialog centred over this window.
			if(obj==PropertySetting){
				int w = (getSize().width - TPD.getSize().width)/2;
				int h = (getSize().height - TPD.getSize().height)/2;
				TPD.setLocation(getLocation().x+w,  getLocation().y+h);
				TPD.setVisible(true);
			}
			// These items act on all trend windows through the parent.
			if(obj == allToolBarDoDraw){
				parent.allTrendGraphToolBarDoDraw();
			}
			if(obj == allToolBarNotDraw){
				parent.allTrendGraphToolBarNotDraw();
			}
			if(obj == allScaleButtonPanelDoDraw){
				parent.allTrendGraphScaleButtonDoDraw();
			}
			if(obj == allScaleButtonPanelNotDraw){
				parent.allTrendGraphScaleButtonNotDraw();
			}
			if(obj == allKoumokuPanelDoDraw){
				parent.allKoumokuPanelDoDraw();
			}
			if(obj == allKoumokuPanelNotDraw){
				parent.allKoumokuPanelNotDraw();
			}
			// The "do draw" item calls the parent's NotDraw method and the "not draw" item the
			// DoDraw method.
			if(obj == allSimpleKoumokuPanelDoDraw){
				parent.allSimpleKoumokuPanelNotDraw();
			}
			if(obj == allSimpleKoumokuPanelNotDraw){
				parent.allSimpleKoumokuPanelDoDraw();
			}
		}
		}
	}
	
	/**<b>DB情報表示ダイアログ</b>*/
	agc.pleasure.TrendGraph.DBInfo.DBInfoDialog dbinfoDialog = null;
	/**
	 * Version window built once with this frame as owner.
	 */
	VersionInfo VF = new VersionInfo(this,"PLEASURE",true);
	
	/**
	 * Erases every slot, clears the common-range state and puts the axis back to 0..100%.
	 */
	public void allDataErase(){
		//全データを消去
		for(int i=0;i<NumOfMaxDataSet;i++){eraseData(i);}
		// Resets the common-range state, so undo does nothing afterwards.
		equalizaitionFlag=0;
		gcanvas.setYaxisDrawStyle_0_100Percent();
	}
	
	
	/**<b>比較用クラス</b>*/
	CheckIdentificationBetween2Files comparison = new CheckIdentificationBetween2Files();
	
	/**PLSのトレンドファイル名*/
	public String plsTrendFileName="";
	/**<b>イベント編集用エディタ</b>*/
	AbstractEventEditor eventeditor;
	/**
	 * Loads a trend-definition file: slot tags, ranges, scale button and layout flags. It returns
	 * false only when the user declines a location-file mismatch, before anything changes.
	 */
	public boolean openPlstrndFile(String filename) {
		// Recorded before reading, even if the load is later declined.
		plsTrendFileName = filename;
	
		// ReadTagInfoFile parses the header and one line per slot.
		RTIF = new ReadTagInfoFile(filename, NumOfMaxDataSet);
		
		// Compared only when both names are known and differ as strings.
		if (RTIF.plslocfilename != null && 
			getPlsLocFileName() != null && 
			!RTIF.plslocfilename.equals(getPlsLocFileName()) ) {
			// Differently named files with identical content are accepted silently.
			if (comparison.compare(RTIF.plslocfilename,getPlsLocFileName())) {
				System.out.println("Identified of 2 plsloc files.");
			} else {
				Toolkit.getDefaultToolkit().beep();
				// A mismatch asks the user; No returns false with the view untouched.
				int ans = JOptionPane.showConfirmDialog(null,PropertyList.notIdentifyPlslocFileNameError,"Warning",JOptionPane.YES_NO_OPTION);
				if (ans == JOptionPane.NO_OPTION) {
					return false;
				}	
				
			}
		}
		
	
		
		// Cache and slots are cleared before the new tags load.
		SD.ClearCashData();
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			eraseData(i);
		}
		
		// The read counter in SD restarts for this file.
		SD.readDataCount=0;
		
		// A scale index beyond the buttons clamps to the last one: 7 with 5 buttons gives 4.
		if (RTIF.ButtonNo >= RSBI.ButtonNumber) RTIF.ButtonNo = RSBI.ButtonNumber -1;
		// The buffer is rebuilt around the current centre with the file's scale.
		TrendRangeSetting(RTIF.ButtonNo);

		for (int t1 = 0 ; t1 < RSBI.ButtonNumber ; t1++) 
			scaleButton[t1].setBackground(PropertyList.ScaleButtonUnPushColor);	

		scaleButton[RTIF.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);	


		// Min and max are set before loading, so the file's ranges are kept.
		for (int j = 0 ; j < NumOfMaxDataSet ; j++) {
			TIP[j].SetTag(RTIF.Tag[j]);
			TIP[j].SetMin(RTIF.Min[j]);
			TIP[j].SetMax(RTIF.Max[j]);
			dataRequestFromTag(j);
		}

		// The title shows the file name plus the default title.
		setPlsTrndNameToFrameTitle(filename);
		

		//Scale button draw
		isScaleButtonPanelDrawing.setSelected(RTIF.isScaleButtonPanelSlected);
		// The selection is set first, then the handler applies it, as for a toolbar click.
		isScaleButtonPanelDrawing_ActionPerformed();		
		
		
		//Tag panel draw
		isKoumokuPanelDrawing.setSelected(RTIF.isTagPanelSelected);
		// Same for the tag panel.
		isKoumokuPanelDrawing_ActionPerformed();
		
		//Tag make simple layout
		SimpleLayoutButton.setSelected(RTIF.isTagSimpleLayoutSelected);
		// Same for the compact slot layout.
		SimpleLayoutButton_ActionPerformed();

		//Toolbar draw
		ToolBarDraw.setState(RTIF.isToolBarDraw);	
		// The toolbar is re-added or removed to match the file.
		if (ToolBarDraw.getState()) {
			this.getContentPane().remove(toolBar);
			this.getContentPane().add(toolBar,BorderLayout.NORTH);
		} else
			this.getContentPane().remove(toolBar);

		
		
		// Detail mode follows the file, and simple mode is its opposite.
		minMaxDetailDrawButton.setSelected(RTIF.minMaxDetailDrawSelected);
		isSimpleDisplayMode = !RTIF.minMaxDetailDrawSelected;		
		
		
		// One revalidation after all layout changes.
		invalidate();
		validate();	
		
		return true;
	}
	
	/**
	 * "/d/a.plstrnd" with default title "Trend" gives "a.plstrnd (Trend)"; without a default only
	 * "a.plstrnd".
	 */
	private void setPlsTrndNameToFrameTitle(String plstrndFileName) {
		if (defaultFrameTitle != null) {
			this.setTitle((new File(plstrndFileName)).getName() + " (" + defaultFrameTitle + ")");
		} else {
			this.setTitle((new File(plstrndFileName)).getName());	
		}
	}
	
	/**
	 * Opens a definition file by path and refreshes data when the load goes through.
	 */
	public void openPlsTrnd(String filename) {
		// Loading is followed by the 0..100% axis and a data refresh.
		if (openPlstrndFile(filename)) {
			gcanvas.setYaxisDrawStyle_0_100Percent();				
			dataRenewer();
		}
	}


	//Today info loading
	void open_ActionPerformed(){
		// The dialog starts in the database's tag-info directory.
		sFD.setDirectory(SD.TagInfoDirectory);
		filename = sFD.OpenLoadDialog(this);
		// A cancelled dialog returns null and nothing is loaded.
		if (filename == null) return;
		// Same follow-up as openPlsTrnd.
		if (openPlstrndFile(filename)) {
			gcanvas.setYaxisDrawStyle_0_100Percent();				
			dataRenewer();
		}
	}

	
	//Saving today info
	void out_ActionPerformed(boolean addExtensionFlag){
		// Writes the current state as a trend-definition file: a header line with scale and layout
		// flags, then one line per slot.
		String fname = null;
		File nameOfSelectedFile = null;
		String defFileName = null;
		String no="";
		
		// Save-as path: always asks for a name.
		if (addExtensionFlag == true) {
				sFD.setDirectory(SD.TagInfoDirectory);
				defFileName = sFD.OpenSaveDialog(this);
				if (defFileName == null) return;
				nameOfSelectedFile = new File(defFileName);
				// The base name up to the first dot gets the trend suffix: "day.v2.txt" becomes
				// "day." plus PropertyList.TaginfoSuffix.
				StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
				File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
				filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
		} 	else {
				// Plain save without a known file behaves like save-as.
				if (filename == null) {
					sFD.setDirectory(SD.TagInfoDirectory);
					defFileName = sFD.OpenSaveDialog(this);
					if (defFileName == null) return;
					nameOfSelectedFile = new File(defFileName);
					StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
					File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
					filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
				} else {
					// A known file is normalised the same way, and overwriting an existing file
					// needs confirmation.
					nameOfSelectedFile = new File(filename);
					StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
					File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
					filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
				
					if ( (new File(filename)).exists() ) {
						int ans = JOptionPane.showConfirmDialog(this, 
									filename + PropertyList.OverWriteMessage,
									"確認",
		        						JOptionPane.YES_NO_OPTION);
						if (ans == JOptionPane.NO_OPTION) return;
					}
				}
		}
		
		// The header order matches what openPlstrndFile reads: scale, scale panel, tag panel,
		// layout, toolbar, location file, detail.
		System.out.println("filename=" + filename);
		fname = no + nowPushNo + ",";
		fname = fname + isScaleButtonPanelDrawing.isSelected() + ","; //Scale button draw
		fname = fname + isKoumokuPanelDrawing.isSelected() + "," ;//Tag panel draw
		fname = fname + SimpleLayoutButton.isSelected() + "," ;//Tag make simple layout
		fname = fname + ToolBarDraw.getState() + ",";//ToolBarDraw
		fname = fname + plslocfilename + ",";//Plant Location file name
		fname = fname + minMaxDetailDrawButton.isSelected();
		fname = fname + "\n";
		
		// A slot without a tag or with a min or max not at or above -9999999 (NaN included)
		// becomes an empty line, so line k still belongs to slot k.
		for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
			if ( (TIP[t1].getTag() == "") || !(TIP[t1].getMin() >= -9999999) || !(TIP[t1].getMax() >= -9999999) ) {
				fname = fname + "\n" ;
			} else {
				fname = fname + "\"" + TIP[t1].getTag() +
							"\",\"" + TIP[t1].getMin() + 
							"\",\"" + TIP[t1].getMax() + "\"\n";			
			}
		}
		
		plsTrendFileName = filename;
		// The file is written in one add call and then closed.
		WSTF.OpenFile(filename);
		WSTF.add(fname);

		WSTF.close();

		fname = no = "";
		// The title shows the saved file name.
		setPlsTrndNameToFrameTitle(filename);
	}

	
	
	/**
	 * Stacks the ranges so each curve with a tag gets its own band. With n tags, slot k (0-based)
	 * gets min a-(n-1-k)*w and max b+k*w, where w=b-a; n=3 and 0..10 give [-20,10], [-10,20] and
	 * [0,30], so the first curve draws in the top third and the last in the bottom third.
	 */
	private void equlaPitchAllMinMaxRange() {
		// Counts slots whose tag field is not blank.
		int eraseDisp=0;		
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) 
			if (!TIP[i].Tag.getText().trim().equals("")) eraseDisp++;
		System.out.println("Display count=" + eraseDisp);
		int pichCounter = 0;
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			if (!TIP[i].Tag.getText().trim().equals("")) {


				// Parses the text fields directly; non-numeric text throws NumberFormatException
				// out of the menu handler.
				float eachDistance = Float.parseFloat(TIP[i].MinValue.getText());
				float eachDistance2 = Float.parseFloat(TIP[i].MaxValue.getText());
				float eachDistance3 = pichCounter * (eachDistance2 - eachDistance) +  eachDistance2;
				TIP[i].SetMin(eachDistance - (eachDistance2 - eachDistance) * (eraseDisp - 1 - pichCounter));
				TIP[i].SetMax(eachDistance3);	
				minMaxChange(i);
				pichCounter++;
			}
		}
		// Stacking ends any common-range state, so undo does nothing afterwards.
		equalizaitionFlag = 0;//also no pitch mode.
		gcanvas.setYaxisDrawStyle_0_100Percent();				
	}//for equalization reset. save based on Tag panel
	
	/**
	 * Collects the lowest min and highest max over slots with filled fields and opens
	 * RangeSetFrame with them; the current values are saved for undo.
	 */
	void equalizeAllMinMaxRange() {
		float fnametmp;
		boolean isMultiTag = false;
		
		// Start values ±99999: if every min lies above 99999, minTmp stays 99999.
		float maxTmp = -99999;
		float minTmp = 99999;
		float tmpf = 0;
		float tmpf2 = 0;
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			if (!TIP[i].MinValue.getText().equals("")) {
				fnametmp = Float.valueOf(TIP[i].MinValue.getText()).floatValue();
				// Saved per slot for undoEqualizeAllMinMaxRange.
				oldMin[i] = fnametmp;//for Equalization Reset mode
				if (fnametmp < minTmp) minTmp = fnametmp;
				isMultiTag = true;
			}
	
			if (!TIP[i].MaxValue.getText().equals("")) {
				fnametmp = Float.valueOf(TIP[i].MaxValue.getText()).floatValue();
				oldMax[i] = fnametmp;//for Equalization Reset mode
				if (fnametmp > maxTmp) maxTmp = fnametmp;
				isMultiTag = true;
			}
		}
		
		if (isMultiTag == true) {
			// The frame is opened only when at least one field is filled.
			RSF = new RangeSetFrame(this, minTmp, maxTmp);
		}
	}
	/**
	 * Comment file in use; set by commentDrawEvent and read by the add, list and reload paths.
	 */
	public File eventFile = null;
	
	/**
	 * Last known modification time of the comment file, refreshed after each comment action.
	 */
	long modTime;
	//Comment display event
	public void commentDrawEvent() {

		// Turning on without a file picks or creates one and loads it; turning off clears the
		// comments and disables the comment menus.
		if (commentDraw.getState()) {
					
			//For comment add event
			if (!commentAdd.isEnabled()) {			
				// A file is chosen only while the add item is disabled, which means no file has
				// been loaded yet.
				FileDialog FD = new FileDialog(this,PropertyList.commentFileSelection,FileDialog.LOAD);
				eventFile = new File(SD.EventInfoFileName);
				File eventDir1 = new File(path);
				File eventDir2 = new File(path,"layerdata");
				// A database directory without layerdata uses path/eventInfo, created when
				// missing; otherwise SD's event directory.
				if (eventDir1.exists() && (!eventDir2.exists())) {
						eventFile = new File(path,"eventInfo" + File.separator);
						eventFile.mkdir();
						FD.setDirectory(eventFile.toString());
				} 	else {					
						if (!eventFile.exists()) eventFile.mkdir();
						if (eventFile.exists()) FD.setDirectory(SD.EventInfoFileName);
				}
					
				FD.setVisible(true);
				
				// A cancelled dialog turns comment display off again.
				if (FD.getFile() == null) {
					commentAdd.setEnabled(false);
					commentList.setEnabled(false);
					commentDraw.setState(false);
					informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
					return;
				}
	
				// The chosen name is cut at the first dot and forced to .csv: "events.old.txt"
				// becomes "events.csv".
				StringTokenizer st = new StringTokenizer(FD.getFile(),".");
				eventFile = new File(FD.getDirectory(),st.nextToken() + ".csv");
				modTime = eventFile.lastModified();
				commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + eventFile.getName() + ")");
			}
			
			// A missing file is created after confirmation, holding a single "0"; No turns display
			// off.
			if (!eventFile.exists()) {
				int ans = JOptionPane.showConfirmDialog(this, 
									 eventFile.toString() + PropertyList.EventGroupFileNewMakeMessage, 
		        						"PropertyList.EventWindowConfirmMessage",
		        						JOptionPane.YES_NO_OPTION);
				if (ans == JOptionPane.NO_OPTION) {
					commentDraw.setState(false);
					return ;
				}			
				commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + eventFile.getName() + ")");
				WriteStringToFile WSTF = new WriteStringToFile();
				WSTF.OpenFile(eventFile.toString());
				WSTF.add("0");
				WSTF.close();
				modTime = eventFile.lastModified();
			}
				// Reads the comments and enables the comment menus.
				commentFileLoader(); //Read event file
		} else {

			// Display off resets the label, disables menus and empties the vector.
			commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);					
			commentAdd.setEnabled(false);
			commentList.setEnabled(false);
			commentNew.setEnabled(false);

			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
			
			gcanvas.isCommentDraw = false;
			commentVector.removeAllElements();
			gcanvas.repaint();
		}
	}


		//Comment display event
	public void commentDrawEvent(String filePath) {

		// Variant for a given path: no dialog, and a missing file is reported and loading skipped.
		eventFile = new File(filePath);

		// Turning off behaves as in the dialog variant.
		if (commentDraw.getState()) {
					
			if (!eventFile.exists()) {			
				JOptionPane.showMessageDialog(null,filePath + " not exist.","Error",JOptionPane.ERROR_MESSAGE);
				return ;
			}
			commentFileLoader(); //Read event file
		} else {

			commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);					
			commentAdd.setEnabled(false);
			commentList.setEnabled(false);
			commentNew.setEnabled(false);
			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
			
			gcanvas.isCommentDraw = false;
			commentVector.removeAllElements();
			gcanvas.repaint();
		}
	}


	
	//Comment file reading
	private void commentFileLoader() {
			// The info field shows the comment file name while loaded.
			informationTextField.setText(eventFile.getName());
			ReadEventFile REF = new ReadEventFile();
			REF.setFileName(eventFile.toString());
			// The vector is rebuilt from the file each time.
			commentVector.removeAllElements();
			// Each entry becomes the String[4] shape: date with its additional text trimmed, a
			// comma, the comment, then red, green and blue as text.
			for (int j = 0 ; j < REF.commentNo ; j++) {
				String s[] = {    (gcanvas.dateToString(REF.date[j]) + " " + REF.dateAdditionalString[j]).trim() + "," +
								REF.comment[j],
								"" + REF.color[j].getRed(),
								"" + REF.color[j].getGreen(),
								"" + REF.color[j].getBlue()};
				commentVector.addElement(s);
			}
			// The canvas draws markers once this flag is set.
			gcanvas.isCommentDraw = true;
			gcanvas.repaint();

			modTime = eventFile.lastModified();
			// The comment menus turn on only after a file loaded, so eventFile is set for the add
			// and list paths.
			commentAdd.setEnabled(true);
			commentList.setEnabled(true);
			commentNew.setEnabled(true);
	}
	
	//Menu operation event of Comment add
	void commentAddEvent() {
		
		// The editor type follows the database: custom time type, milliseconds or plain seconds.
		if (SD != null && 
		    SD.dbprop != null && 
		    SD.dbprop.isCustmizeTimeType) {
			eventeditor = new EventEditorForCustmizeTimeTypeDB(this);
			System.out.println("*****commentAddEvent");
			
			System.out.println(GraphCanvas2.centerDate);
			// The canvas centre date is converted into the custom type's three display strings.
			String[] date = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(gcanvas.stringToDate(GraphCanvas2.centerDate));
			System.out.println(
				"TrendGraph:" +
				 date[0] + " " + date[1] + " " + date[2]);
			SimpleDateFormat fmt = new SimpleDateFormat(PropertyList.secDBDateFormat);
			// The first two strings are parsed as a date and the third is passed as extra text; a
			// parse error is shown and no editor opens.
			try {
				eventeditor.setDate(fmt.parse(date[0] + 
				                              " " + 
				                              date[1]),
				                    date[2] );
			} catch (ParseException e) {
				JOptionPane.showMessageDialog(null,e.toString(),"Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			eventeditor.dialog.setSize(210,160);
			
		} else {
			
			if (SD.LDI.isMsec) {
				// Millisecond databases get the centre date through checkNormalToMsec.
				eventeditor = new EventEditorForMsec(this);
				eventeditor.setDate(SD.checkNormalToMsec(gcanvas.stringToDate(GraphCanvas2.centerDate)));
				eventeditor.dialog.setSize(270,150);

			} else {
				eventeditor = new EventEditor(this);
				eventeditor.setDate(gcanvas.stringToDate(GraphCanvas2.centerDate));
				eventeditor.dialog.setSize(250,170);
			}
		}
		
		// The editor dialog is centred over this window.
		int LocX = this.getLocation().x + (this.getSize().width - eventeditor.dialog.getSize().width)/2;
		int LocY = this.getLocation().y + (this.getSize().height - eventeditor.dialog.getSize().height)/2;
		eventeditor.dialog.setLocation(LocX,LocY);

		File f = new File(path,"EventRegister.csv");
		// Shortcut entries are read from EventRegister.csv in the database directory.
		eventeditor.makeShortCutMenu(f.getAbsolutePath());
		eventeditor.dialog.setVisible(true);
		// Runs right after the dialog is shown, refreshing the stored modification time.
		modTime = eventFile.lastModified();
	}

	
	CommentListTable commentlisttable;
	//Menu operation Event of "Comment list"
	void commentListDrawEvent() {
		
		// A new list window each time, closed by disposal, filled from the current vector.
		commentlisttable = new CommentListTable(this,PropertyList.commentListTableTitle);
		commentlisttable.buildTableModel(PropertyList.commentListTableColumnTitle,0);
		commentlisttable.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		commentlisttable.setDataOfCommentVector(commentVector);
		commentlisttable.setVisible(true);

		modTime = eventFile.lastModified();

	}


	//Add event data to Vector
	public void commentAddToVector(String[] eventData) {
		// Adds to the in-memory list and repaints; the file is not written here.
		commentVector.addElement(eventData);
		gcanvas.repaint();
	}

	//Renewal operation of comment communication
	public void updateComment() {
		// Rereads the comment file only while display is on; unlike commentFileLoader, the date's
		// additional text is not included.
		if (commentDraw.getState()) {
			ReadEventFile REF = new ReadEventFile();
			REF.setFileName(eventFile.toString());
			
			commentVector.removeAllElements();
			for (int j = 0 ; j < REF.commentNo ; j++) {
				String s[] = {gcanvas.dateToString(REF.date[j]) + "," + REF.comment[j] ,
								 "" + REF.color[j].getRed(),
								 "" + REF.color[j].getGreen(),
								 "" + REF.color[j].getBlue()};
				commentVector.addElement(s);
			}
			gcanvas.isCommentDraw = true;
			gcanvas.repaint();
		}
	}//Relative axis maximum value
		
	void doEqualizationAllRange() {
				
				// Reads the range chosen in RangeSetFrame.
				allYmin = RSF.getMinValue();
				allYmax = RSF.getMaxValue();
			
				System.out.println("min=" + allYmin + "    max=" + allYmax);
				for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
					// Applied to slots with a tag still in SD's cache.
					if (!TIP[i].getTag().equals("") && (SD.searchCashData(TIP[i].getTag()) != 99999) ) {//When dataset exist
						TIP[i].SetMin(allYmin);
						TIP[i].SetMax(allYmax);
						gcanvas.YaxisDrawMin = TIP[i].getMin();
						gcanvas.YaxisDrawMax = TIP[i].getMax();
						// Each applied slot's curve is rescaled at the current scroll position and
						// window width.
						gcanvas.setTrendData(i,
													  gcanvas.dataLocationSD[i],
												       1.0*TIP[i].getMin(),
													   1.0*TIP[i].getMax(),
													   scrollbar.getValue(),
													   DrawDataSize);
					}
				}	
				// The Y axis labels show the common range as numbers.
				gcanvas.setYaxisDrawStyle_Number(allYmin , allYmax);
				gcanvas.repaint();
				// Flag 1 lets undo restore the saved ranges.
				equalizaitionFlag = 1;
	}
	void undoEqualizeAllMinMaxRange() {
		// Undo works only after a common range was applied.
		if (equalizaitionFlag == 1) {
				equalizaitionFlag = 1;
				// Loaded slots get back the min and max saved by equalizeAllMinMaxRange.
				for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
					if (gcanvas.DataReadFlag[i] == 1) {
						TIP[i].SetMin(oldMin[i]);
						TIP[i].SetMax(oldMax[i]);
						minMaxChange(i);
					} 
				}
			// The axis returns to 0..100%.
			gcanvas.setYaxisDrawStyle_0_100Percent();
		}
	}

	/**
	 * Static, so it holds the slot last requested in any window.
	 */
	public static int tagPushNumber;
	
	//Scale change operation
	void scaleChangeEvent(int buttonNumber) {
			// Keeps the slot tags and ranges across a scale change: saves them, clears the slots
			// without touching SD rows, rebuilds the range and reloads every slot.
			SD.ClearCashData();
			String FnameTmp[] = new String[NumOfMaxDataSet];
			float fnameTmp[] =new float[NumOfMaxDataSet];
			float fnameTmp2[] =new float[NumOfMaxDataSet];
			// Tag, min and max are saved before the fields are cleared.
			for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
				FnameTmp[t1] = TIP[t1].getTag(); //回避
				fnameTmp[t1] = TIP[t1].getMin(); //回避
				fnameTmp2[t1] = TIP[t1].getMax(); //回避
				// Flags and fields are cleared directly; SD rows stay because the cache was just
				// cleared.
				gcanvas.DispFlag[t1] = 0;
				gcanvas.DataReadFlag[t1] = 0;
				TIP[t1].SetMin();
				TIP[t1].SetMax();
				TIP[t1].SetKoumoku();
				TIP[t1].SetTag();
				TIP[t1].SetNowValue();
				gcanvas.repaint();
			}

			// The new scale is applied around the current centre date.
			TrendRangeSetting(buttonNumber);

			for (int t1 = 0 ; t1 < RSBI.ButtonNumber ; t1++) 
				scaleButton[t1].setBackground(PropertyList.ScaleButtonUnPushColor);	

			scaleButton[buttonNumber].setBackground(PropertyList.ScaleButtonPushColor);	

			// Restoring min and max before loading keeps the user's ranges instead of data limits.
			for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
				TIP[t1].SetTag(FnameTmp[t1]); //回避
				TIP[t1].SetMin(fnameTmp[t1]); //回避
				TIP[t1].SetMax(fnameTmp2[t1]); //回避
				dataRequestFromTag(t1);			
			}
	}

	/**
	 * Applies a slot's min/max fields to its curve; a field at or below -9999999 beeps and is
	 * refilled from SD's data limits.
	 */
	void minMaxChange(int tagPushNumber) {
		// Row of the slot's tag in SD, used for the data limits.
		int index = SD.searchCashData(TIP[tagPushNumber].getTag());
		if (((TIP[tagPushNumber].getMin() <= -9999999.000f)) || ((TIP[tagPushNumber].getMax() <= -9999999.000f))) {
			Toolkit.getDefaultToolkit().beep();
			if (TIP[tagPushNumber].getMin() < -9999999.000f)
				TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			if (TIP[tagPushNumber].getMax() < -9999999.000f)
				TIP[tagPushNumber].SetMax((float) SD.Max[index]);
		}
		// The Y axis labels show this slot's range.
		gcanvas.YaxisDrawMin = TIP[tagPushNumber].getMin();
		gcanvas.YaxisDrawMax = TIP[tagPushNumber].getMax();
		// Rescales the curve at the current scroll position and window width.
		gcanvas.setTrendData(tagPushNumber, gcanvas.dataLocationSD[tagPushNumber], TIP[tagPushNumber].getMin() * 1.0,
				TIP[tagPushNumber].getMax() * 1.0, scrollbar.getValue(), DrawDataSize);
		gcanvas.repaint();
		return;
	}

	/**
	 * Loads the slot's tag into SD at the buffer start and shows it. It returns false for an empty
	 * or unknown tag, leaving the slot erased and the info field showing the not-found message.
	 */
	boolean dataRequestFromTag(int tagPushNumber) {
		// Written through this to the static field.
		this.tagPushNumber = tagPushNumber;

		// An empty tag only clears the slot.
		if (TIP[tagPushNumber].getTag().equals("")) {
			eraseData(tagPushNumber);
			return false;
		}
		// 99999 marks a tag that was not found
		int index = 99999;
		try {
			// An IOException is printed and index stays 99999, so the tag counts as not found.
			index = SD.SearchDataToStartDate(TIP[tagPushNumber].getTag(), SD.InitialDateInBuffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (index != 99999) {
			// The item name comes from SD's row.
			TIP[tagPushNumber].SetKoumoku(SD.Koumoku[index]);

			// Only a min below -9999999, an unset field, is filled: from the fixed range when
			// configured, otherwise from the data minimum.
			if (TIP[tagPushNumber].getMin() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMin((float) SD.RMF.getFixedMin(TIP[tagPushNumber].getTag()));
				else
					TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			}
			// Same rule for max.
			if (TIP[tagPushNumber].getMax() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMax((float) SD.RMF.getFixedMax(TIP[tagPushNumber].getTag()));
				else {
					TIP[tagPushNumber].SetMax((float) SD.Max[index]);
					// Nearly equal limits are widened by one: 5 and 5 become 4..6.
					if (Math.abs(((float) SD.Min[index] - (float) SD.Max[index])) < 0.0001) {
						TIP[tagPushNumber].SetMin((float) (SD.Min[index] - 1.0));
						TIP[tagPushNumber].SetMax((float) (SD.Max[index] + 1.0));
					} else if (SD.Min[index] > SD.Max[index]) {
						// A data min above the data max is replaced by -1..1.
						TIP[tagPushNumber].SetMin(-1.0f);
						TIP[tagPushNumber].SetMax(1.0f);
					}
				}
			}

			// Flags are set and the curve built with the final range at the current scroll
			// position.
			setData(tagPushNumber, index, TIP[tagPushNumber].getMin() * 1.0, TIP[tagPushNumber].getMax() * 1.0,
					scrollbar.getValue(), SD.Koumoku[index]);
			// The centre value is updated immediately.
			setCenterLineValue(tagPushNumber);
			// Visibility follows the slot's check box.
			if (TIP[tagPushNumber].Disp.isSelected()) {
				gcanvas.SetDisp(tagPushNumber);
			} else {
				gcanvas.SetNonDisp(tagPushNumber);
			}
			// While SD is in batch mode, repaint waits for the caller.
			if (!SD.mode)
				gcanvas.repaint();

			// Focus moves only outside auto drive.
			if (!AutoDrive.isSelected())
				gcanvas.requestFocus();
			return true;
		} else {
			System.out.println("TagName is mistaked!");
			eraseData(tagPushNumber);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			return false;
		}
	}

	/**
	 * Same as dataRequestFromTag, but an exception from the search is passed on to the caller
	 * instead of being printed.
	 */
	boolean dataRequestFromTag2(int tagPushNumber) throws Exception {
		this.tagPushNumber = tagPushNumber;
		if (TIP[tagPushNumber].getTag().equals("")) {
			eraseData(tagPushNumber);
			return false;
		}
		int index = 99999;
		// Throws directly, so dataRenewer can stop at the first failing slot.
		index = SD.SearchDataToStartDate(TIP[tagPushNumber].getTag(), SD.InitialDateInBuffer);

		if (index != 99999) {
			TIP[tagPushNumber].SetKoumoku(SD.Koumoku[index]);
			if (TIP[tagPushNumber].getMin() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMin((float) SD.RMF.getFixedMin(TIP[tagPushNumber].getTag()));
				else
					TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			}
			if (TIP[tagPushNumber].getMax() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMax((float) SD.RMF.getFixedMax(TIP[tagPushNumber].getTag()));
				else {
					TIP[tagPushNumber].SetMax((float) SD.Max[index]);
					if (Math.abs(((float) SD.Min[index] - (float) SD.Max[index])) < 0.0001) {
						TIP[tagPushNumber].SetMin((float) (SD.Min[index] - 1.0));
						TIP[tagPushNumber].SetMax((float) (SD.Max[index] + 1.0));
					} else if (SD.Min[index] > SD.Max[index]) {
						TIP[tagPushNumber].SetMin(-1.0f);
						TIP[tagPushNumber].SetMax(1.0f);
					}
				}
			}

			setData(tagPushNumber, index, TIP[tagPushNumber].getMin() * 1.0, TIP[tagPushNumber].getMax() * 1.0,
					scrollbar.getValue(), SD.Koumoku[index]);
			setCenterLineValue(tagPushNumber);
			if (TIP[tagPushNumber].Disp.isSelected()) {
				gcanvas.SetDisp(tagPushNumber);
			} else {
				gcanvas.SetNonDisp(tagPushNumber);
			}
			if (!SD.mode)
				gcanvas.repaint();

			if (!AutoDrive.isSelected())
				gcanvas.requestFocus();
			return true;
		} else {
			System.out.println("TagName is mistaked!");
			eraseData(tagPushNumber);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			return false;
		}
	}

	void setData(int index, int dataLocation, double min, double max, int scrollPosition, String koumokuInfo) {
		// Marks the slot shown and loaded and hands its SD row and range to the canvas.
		gcanvas.DispFlag[index] = 1;
		gcanvas.DataReadFlag[index] = 1;
		gcanvas.setTrendData(index, dataLocation, min, max, scrollPosition, DrawDataSize);
	}

	public void eraseData(int index) {
		// Clears the slot flags, panel fields and SD row, then repaints.
		gcanvas.DispFlag[index] = 0;
		gcanvas.DataReadFlag[index] = 0;
		TIP[index].SetMin();
		TIP[index].SetMax();
		TIP[index].SetKoumoku();
		TIP[index].SetTag();
		TIP[index].SetNowValue();

		// Releases the slot's data in SD.
		SD.remove(index);
		gcanvas.repaint();
	}

	/**
	 * Background currently used by the panels; setColor switches it.
	 */
	public Color trendBackgroundColor = PropertyList.TrendGraphBackGround;

	/**
	 * Last centre-line value read, shared by the display code.
	 */
	float centerValue;

	/**
	 * State 0 applies the normal palette and any other value the reverse palette to title row,
	 * slot panels, side and top panels and canvas.
	 */
	void setColor(int state) {
		if (state == 0) {
			trendBackgroundColor = PropertyList.TrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.GraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);

			gcanvas.GraphBackColor = PropertyList.GraphDrawArea;
			gcanvas.FrameColor = PropertyList.TrendGraphBackGround;
			gcanvas.XaxisMeasureColor = PropertyList.StringColor;
			gcanvas.YaxisMeasureColor = PropertyList.StringColor;
			gcanvas.TopDateDisplayColor = PropertyList.TopDateDisplayColor;
			gcanvas.repaint();
		} else {
			// Reverse colors for panels and canvas.
			trendBackgroundColor = PropertyList.reverseTrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleUnNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.reverseGraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor = PropertyList.reverseGraphDrawArea;
			gcanvas.FrameColor = PropertyList.reverseTrendGraphBackGround;
			gcanvas.XaxisMeasureColor = PropertyList.reverseGraphXStrigColor;
			gcanvas.YaxisMeasureColor = PropertyList.reverseGraphXStrigColor;
			gcanvas.TopDateDisplayColor = PropertyList.reverseTopDateDisplayColor;
			gcanvas.repaint();
		}
	}

	private int oldScrollbarPosition;

	/**
	 * Switches title row and slot panels between compact and default layout, resetting title
	 * colors in both.
	 */
	void SimpleLayoutButton_ActionPerformed() {
		if (SimpleLayoutButton.isSelected()) {
			TitleLabel.setSimpleLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setSimpleLayout();
			}
		} else {
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].defaultLayout();
			}

		}
	}

	void isScaleButtonPanelDrawing_ActionPerformed() {
		// Selected means hidden: the scale panel is removed and the menu check cleared.
		if (isScaleButtonPanelDrawing.isSelected()) {
			GraphPanel.remove(toppanel);
			ScaleButtonPanelDraw.setState(false);
		} else {
			GraphPanel.add(toppanel, BorderLayout.NORTH);
			ScaleButtonPanelDraw.setState(true);

		}
	}

	/**
	 * Selected means hidden for the tag panel too.
	 */
	void isKoumokuPanelDrawing_ActionPerformed() {
		if (isKoumokuPanelDrawing.isSelected()) {
			parentPanel.remove(rightpanel);
			GraphKoumokuPanelDraw.setState(false);
		} else {
			parentPanel.add(rightpanel, BorderLayout.EAST);
			GraphKoumokuPanelDraw.setState(true);

		}
	}


	public void exit_ActionPerformed() {
		// Stand-alone ends the JVM with status 1.
		if (isStandAlone) {
			System.exit(1);
		} else {
			// Otherwise the window is hidden and removed from the open-window list; it is not
			// disposed.
			setVisible(false);
			CommandController.nowOpenTrendWindowVector.removeElement(this);
			System.out.println("now Open Window is " + CommandController.nowOpenTrendWindowVector.size());
		}
	}

	void ScaleButtonEnv_ActionPerformed(ActionEvent e) {
		// The editor needs a layerdata directory below the database path.
		String realPath = path;
		if (!realPath.endsWith(File.separator))
			realPath = realPath + File.separator;
		File pathFile = new File(realPath);
		File layerfile = new File(realPath + "layerdata");
		// With layerdata present, a fresh editor is built from the current definitions.
		if (pathFile.exists() && layerfile.exists()) {
			SBEF = null;
			SBEF = new ScaleButtonEnvironmentFrame(RSBI, this);
			SBEF.setVisible(true);

		} else if (pathFile.exists() && !layerfile.exists()) {
			// Without layerdata a warning is shown; a missing path does nothing.
			JOptionPane.showMessageDialog(this, PropertyList.scaleButtonEnvMessage,
					PropertyList.scaleButtonEnvTitle, JOptionPane.WARNING_MESSAGE);
			return;
		}
		return;
	}

	/**
	 * Writes the centre-line value of a slot into its panel. With filter type 2 on, values outside
	 * the thresholds show in parentheses: thresholds 0..100 and 120 give "(120.0)"; -9999.0 shows
	 * "-".
	 */
	private void setCenterLineValue(int DispNum) {

		// Value of the curve under the centre line, read from the canvas.
		centerValue = gcanvas.getValueAtCenterLine(DispNum);
		if ((TIP[DispNum].getDrawFilterParameterClass().isDrawFilterOn)
				&& (TIP[DispNum].getDrawFilterParameterClass().drawFilterType == 2)) {
			if ((TIP[DispNum].getDrawFilterParameterClass().minThreashhold <= centerValue)
					&& (TIP[DispNum].getDrawFilterParameterClass().maxThreashhold >= centerValue)) {
				TIP[DispNum].SetNowValue(centerValue);
			} else {
				if (centerValue == -9999.0f)
					TIP[DispNum].SetNowValue("-");
				else
					TIP[DispNum].SetNowValue("(" + centerValue + ")");
			}
		} else {
			// Without that filter the raw value is shown.
			TIP[DispNum].SetNowValue(centerValue);
		}

	}

	void scrollbar_ValueChange() {
		// Window start = buffer start + value*SamplingTime seconds: value 50 at 10 gives 500 s.
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) scrollbar.getValue()) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		gcanvas.repaint();
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			if (gcanvas.DataReadFlag[i] == 1) {
				setCenterLineValue(i);
			}
		}
	}

	/**
	 * Moves the scrollbar and canvas start to a sample index; no repaint.
	 */
	public void setScrollPosition(int scrollVal) {
		scrollbar.setValue(scrollVal);
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) scrollVal) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		return;
	}

	/**
	 * Places a time at the left edge ("LEFT"), middle ("CENTER"), 80% ("UPDATE") or, for anything
	 * else, the right edge of the window, and sets the scrollbar and canvas start.
	 */
	public void setScrollPosition(String pinchPosition, Date pinchPosTime) {
		int index = 0;
		long initDateInBuffer = SD.InitialDateInBuffer.getTime();
		// Both times are cut to multiples of SD.baseScale: with 1000, 12345 becomes 12000.
		initDateInBuffer = initDateInBuffer / SD.baseScale * SD.baseScale;
		long nowPositionDate = pinchPosTime.getTime();
		nowPositionDate = nowPositionDate / SD.baseScale * SD.baseScale;
		double currentPointDouble;
		// CENTER subtracts half the window span: pinch 1000000 ms after start, SamplingTime 10 and
		// DrawDataSize 101 subtract 500000 ms, giving 500 s and index 50.
		if (pinchPosition.equals("LEFT"))
			currentPointDouble = (double) (nowPositionDate - initDateInBuffer) / 1000.0;
		else if (pinchPosition.equals("CENTER"))
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 500
					- initDateInBuffer) / 1000.0;
		else if (pinchPosition.equals("UPDATE")) {
			// UPDATE subtracts 80% of the window span.
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 800 - initDateInBuffer)
					/ 1000.0;
			// Centre line at round(0.8*(D-1))/(D-1): D=101 gives 80/100 = 0.8.
			int ircenterLineLocation = (int) Math.round((double) SamplingTime * (DrawDataSize - 1.0) * 0.8
					/ (double) SamplingTime);
			gcanvas.centerLineLocation = (double) ircenterLineLocation / (double) (DrawDataSize - 1.0);

		}

		else
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 1000 - initDateInBuffer)
					/ 1000.0;

		// Seconds over SamplingTime give a sample index, clamped to 0..bufferSize-DrawDataSize.
		if ((currentPointDouble / (double) SamplingTime) < 0.0) {
			index = 0;
		} else if ((currentPointDouble / (double) SamplingTime) > (SD.getDataBufferSize() - DrawDataSize)) {
			index = SD.getDataBufferSize() - DrawDataSize;
		} else {
			// Inside the range it is rounded to the nearest sample.
			index = (int) Math.round(currentPointDouble / (double) SamplingTime);
		}

		long tempTime = (index * SamplingTime * 1000 + SD.InitialDateInBuffer.getTime() / SD.baseScale
				* SD.baseScale);
		Date tempTime2 = new Date(tempTime + (long) SamplingTime * (DrawDataSize - 1L) * 800L);

		// Scrollbar and canvas start are set together so they agree.
		scrollbar.setValue(index);
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) index) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		return;
	}

	/**
	 * Turns two dates into sample offsets in the visible window and shows the count at the given
	 * thinning pitch.
	 */
	void CaptureRangeSet(Date x1, Date x2, int CapturePitch1) {
		// The pitch is raised by one, so 0 means every sample.
		CapturePitch1++;
		double x1Capture1 = (double) x1.getTime() * 1.0;
		double x2Capture1 = (double) x2.getTime() * 1.0;
		// Start and end of the visible window in ms.
		long scrollpause = scrollbar.getValue() * SamplingTime * 1000L;
		double datexx1 = (new Date(SD.InitialDateInBuffer.getTime() + scrollpause)).getTime() * 1.0;

		scrollpause = (scrollbar.getValue() + DrawDataSize) * SamplingTime * 1000L;
		double datexx2 = (new Date(SD.InitialDateInBuffer.getTime() + scrollpause)).getTime() * 1.0;
		// Proportional position: a date 25% into a 200-sample window gives 50.
		x1Capture = (int) (DrawDataSize * (x1Capture1 - datexx1) / (datexx2 - datexx1));
		x2Capture = (int) (DrawDataSize * (x2Capture1 - datexx1) / (datexx2 - datexx1));
		CapturePitch = CapturePitch1;
		// 100 samples at pitch 2 give 50.
		CaptureDataNo = (x2Capture - x1Capture) / CapturePitch;
		DRSF.setDataNumber("" + CaptureDataNo);
	}

	/**
	 * A null value only hides the dialog; its initial "" lets the table be built.
	 */
	String filenamec = "";
	int CapturePitch = 0;
	int CaptureDataNo = 0;

    /**
     * Builds a table of every pitch-th sample from offset kojiCount up to saisyuuCount for loaded,
     * cached slots, then adds sum, average, max, min, variance and valid-count rows.
     */
    public void arrayValueCapture(int kojiCount, int saisyuuCount, int pitch) {
        int i, k;
        int n = 0, l = 0;
        long dataNum = 0;

        // Date of the first row.
        dataNum = (scrollbar.getValue() + kojiCount) * SamplingTime * 1000L;
        Date dDate = new Date(SD.InitialDateInBuffer.getTime() + dataNum);

        if (filenamec == null) {
            DRSF.setVisible(false);
        }
        else {
            DRSF.setVisible(true);

            // Counts loaded slots whose tag is in SD's cache; these become columns.
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    if(SD.searchCashData(TIP[k].getTag()) != 99999)
                    n++;
                }
            }
            // Two leading columns, number and date, plus one per counted slot.
            String tagNames[] = new String[n + 2];
            String hins[] = new String[n + 2];

            int x = 0;
            tagNames[x] = "Number";
            hins[x] = "";
            x++;

            tagNames[x] = "Date&Time";
            hins[x] = "";
            x++;

            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    if(SD.searchCashData(TIP[k].getTag()) != 99999){
                        tagNames[x] = TIP[k].getTag();
                        hins[x] = TIP[k].getKoumoku();
                        x++;
                    }
                }
            }
            // (end-start)/pitch+1 entries: 100 at pitch 3 gives 34, matching the 34 rows the loop
            // makes.
            String dataRows[] = new String[(saisyuuCount - kojiCount) /
                                           pitch + 1];
            int cnt = 0;
            // Time step between rows.
            long mileSecondsPitch = SamplingTime * pitch * 1000L;

            String sTagsTheMap = "";
            x = 0;
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    sTagsTheMap += tagNames[x] + ",";
                    x++;
                }
            }
            String sHinsTheMap = "";
            x = 0;
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    sHinsTheMap += hins[x] + ",";
                    x++;
                }
            }

            // Per-column counts and sums for the summary rows.
            int readDataCount[] = new int[n];
            double sum[] = new double[n];
            double squareSum[] = new double[n];
            double max[] = new double[n];
            double min[] = new double[n];
            x = 0;
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    readDataCount[x] = 0;
                    sum[x] = (double) 0.0;
                    squareSum[x] = (double) 0.0;
                    // Max starts at -MAX_VALUE and min at MAX_VALUE, so a column without valid
                    // samples shows those starts.
                    max[x] = -Double.MAX_VALUE;
                    min[x] = Double.MAX_VALUE;
                    x++;
                }
            }

            // Offsets are relative to the current scroll value.
            int start = scrollbar.getValue();
            DRSF.setDataNumber("   Please Wait!!");
            for (n = start + kojiCount; n < start + saisyuuCount; n += pitch) {
                dataRows[cnt] = "" + cnt;
                // Time since the first row, added to its date.
                long ot = SamplingTime * (n - (start + kojiCount)) * 1000L;
                dataRows[cnt] = dataRows[cnt] + "," +
                                        datetostring(SD.checkNormalToMsec(new java.util.
                        Date(dDate.getTime() + ot)));

                if ((n - (start + kojiCount)) % 1 == 0) {
                    float a = ((n - (start + kojiCount)) * 100.0F /
                                        CapturePitch + 1.0F)
                              / CaptureDataNo;
                }
                // Column x advances only for cached slots, matching the header.
                x = 0;
                for (k = 0; k < NumOfMaxDataSet; k++) {
                    if (gcanvas.DataReadFlag[k] == 1) {
                        int ind = SD.searchCashData(TIP[k].getTag());
                        if(ind != 99999){
                            // values at or below -9998 mark missing samples
	                        if (SD.data[ind][n] > -9998.0F) {
	                          dataRows[cnt] += "," +
								  Float.toString( (SD.data[ind][n])) + "";
                              sum[x] += (double) SD.data[ind][n];
                              squareSum[x] += (double) (SD.data[ind][n] * SD.data[ind][n]);
	                          readDataCount[x]++;
	                          if (max[x] < SD.data[ind][n]) {
	                              max[x] = (double) SD.data[ind][n];
	                          }
	                          if (min[x] > SD.data[ind][n]) {
	                              min[x] = (double) SD.data[ind][n];
	                          }
	                      }else{
                            // Missing samples leave an empty cell.
                            dataRows[cnt] += ",";
	                      }
                        }
                        x++;
                    }
                }

                cnt++;
            }

            // Capture mode ends and the dialog closes before the table opens.
            gcanvas.ValueCaptureOn = 0;
            DRSF.setVisible(false);

            CaptureTable ct = new CaptureTable(PropertyList.captureTableWindowTitle);

            ct.buildTableModel(tagNames, 0);
            String[] sarray1 = new String[tagNames.length];

            // The first row after the header holds the item names.
            ct.setDataRowNumber(cnt);

            for(k = 0; k < tagNames.length; k++){
                sarray1[k] = (String)hins[k];
            }
            ct.addRow(sarray1);

            int ycomma;
            int ii;
            for (i = 0; i < cnt; i++) {
                ii = 0;
                ycomma = 0;
                // Each row string is split on commas into the reused array; the rest after the
                // last comma fills the last cell.
                while ( (ycomma = dataRows[i].indexOf(",")) != -1) {
                    sarray1[ii] = dataRows[i].substring(0, ycomma);
                    dataRows[i] = dataRows[i].substring(ycomma + 1);
                    ii++;
                }
                if (!dataRows[i].equals("")) {
                    sarray1[ii] = dataRows[i];
                }
                else {
                	sarray1[ii] = "";
                }
                ct.addRow(sarray1);
            }

            for (i = 0; i < tagNames.length; i++) {
                sarray1[i] = "";
            }
            // An empty row separates data from the summary.
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureTableTotalValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) sum[i - 2];
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureAverageValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    // Average = sum/count; a column with no valid samples gives NaN (0/0 in
                    // double).
                    sarray1[i] = "" + (float) (sum[i - 2] / readDataCount[i - 2]);
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureMaxValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) max[i - 2];
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureMinValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) min[i - 2];
                }
            }
            ct.addRow(sarray1);

            double ave;
            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureDispersionValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    ave = (double) sum[i - 2] / readDataCount[i - 2];

                    // (Σx² - 2μΣx + nμ²)/n, the population variance: values 2 and 4 give
                    // (20-24+2*9)/2... precisely (20-2*3*6+2*9)/2 = 1.
                    sarray1[i] =
                            "" +
                            (float) ( (squareSum[i - 2] -
                                       2 * ave * sum[i - 2] +
                                       (double) (readDataCount[i - 2]) * ave * ave) /
                                     readDataCount[i - 2]);
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureEffectiveValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + readDataCount[i - 2] + "";
                }
            }
            ct.addRow(sarray1);

            // Fixed window size.
            ct.setSize(600, 450);
            ct.setVisible(true);
        }
    }

    /**
     * Printable area minus one pixel, shared by the print paths and printString.
     */
    Dimension pageSize = new Dimension();
    /**
     * Direct print: optional dialogs, the graph rendered into an image, then comment pages when
     * enabled.
     */
    public void PrintOut(){
    	try {
            PrinterJob pj = PrinterJob.getPrinterJob();
            // printMsg false skips both dialogs.
            if (printMsg) {
                pj.setCopies(copies);
                if (!pj.printDialog()) {
                    return;
                }
            }
            else {
                pj.setCopies(copies);
            }

            PageFormat defaultFormat = pj.defaultPage();
            PageFormat pageFormat = defaultFormat;
            if (printMsg) {
                pageFormat = pj.pageDialog(defaultFormat);
                // pageDialog returns the same object when cancelled, which ends the print.
                if (pageFormat == defaultFormat) {
                    return;
                }
            }

            pageSize.width = (int) pageFormat.getImageableWidth() -1;
            pageSize.height = (int) pageFormat.getImageableHeight() -1;

    		// The image matches the printable area and starts white.
    		BufferedImage bufImg = new BufferedImage(pageSize.width, pageSize.height,BufferedImage.TYPE_3BYTE_BGR );
    		Graphics2D g2 = bufImg.createGraphics();

    		g2.setColor(Color.white);
    		g2.fillRect(0,0,pageSize.width+1,pageSize.height+1);

    		// Draws the canvas into the image at the print offsets.
    		printGraphicsDrawer(g2);
            TrendGraphBufferedImagePrintable bufImgPrintAble = new TrendGraphBufferedImagePrintable(bufImg);
            bufImgPrintAble.setParent(this);

            // Page 1 is the graph; comment pages follow.
            Book book = new Book();
	        book.append(bufImgPrintAble, pageFormat);
	        if(PropertyList.isCommentTextPrint){
	            pageSize.width = (int) pageFormat.getImageableWidth() -1;
	            pageSize.height = (int) pageFormat.getImageableHeight() -1;
		        // Lines per page = height / line height: 500/12 gives 41, so 100 comments need
		        // pages of 41, 41 and 18.
		        int commentLineHeight = g2.getFontMetrics().getHeight();
		        int pageCounter = 0;
		        Vector cV = getPrintableComments();
		        int cVsize = cV.size();
		        int linePerPage = pageSize.height / commentLineHeight;
		        System.out.println("トータル行数="+cVsize);
		        System.out.println("1ページあたりの行数="+linePerPage);
		        int cVpageLeng = cVsize;
		        int thisPageLinePrint = linePerPage;
		        Font prtCmntFont = new Font("SansSerif", Font.PLAIN, fontSizeInPrinting);
				while(cVpageLeng > 0){
					System.out.println("***********Page"+pageCounter+"********************");
					Vector pageContents = new Vector();
					pageContents.removeAllElements();
					// The last page takes only the remaining lines.
					if(linePerPage > cVpageLeng)thisPageLinePrint = cVpageLeng;
					for(int ii=0;ii<thisPageLinePrint;ii++){
						pageContents.addElement(cV.elementAt(linePerPage*pageCounter + ii));
					}
					pageCounter++;
					cVpageLeng -= linePerPage;
					Printable pb = new CommentListBufferedImagePrintable(pageContents, prtCmntFont);
		            book.append(pb, pageFormat);
		        }
				System.out.println("ページ数は"+pageCounter);
	        }

	        pj.setPageable(book);
	        pj.print();
        }
        catch (Exception e) {
            // Any error is shown in a dialog and printed.
            javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
         }
    }

    /**
     * Remembers page setup: the first call starts from the landscape default, later calls from the
     * last result.
     */
    private void PrintPageFormatDialog(){
	    if(pf == null){
	    	pf = pj.pageDialog(pageformat);
    	}
    	else {
    		pf = pj.pageDialog(pf);
    	}
    }

    /**
     * Menu print: fills the preview panel with the visible curves and comment marks, and prints
     * only when the preview returns 0.
     */
    public void PrintOut2() {
        Dimension appFrameSize = this.getSize();
	    Dimension dlgSize = ppd.getSize();

	    Point panel = this.getLocation();
        ppd.setLocation(panel.x + (appFrameSize.width-dlgSize.width)/2,
                      panel.y + (appFrameSize.height - dlgSize.height)/2);

    	int i, j;
        String ObjName = "";
        String gouki = "";
        Color plotCol1 = Color.red;
        float yaxismin1 = -100;
        float yaxismax1 = 100;

        // Only slots shown and loaded are added.
        for (j = 0; j < NumOfMaxDataSet; j++) {
            if (gcanvas.DispFlag[j] == 1) {
                if (gcanvas.DataReadFlag[j] == 1) {

                    float[] ySET = new float[DrawDataSize];
                    float[] ySETmin = new float[DrawDataSize];
                    float[] ySETmax = new float[DrawDataSize];
                    String tag1 = TIP[j].getTag();
                    ObjName = (String) TIP[j].getKoumoku();
                    yaxismin1 = TIP[j].getMin();
                    yaxismax1 = TIP[j].getMax();

                    java.awt.Color plotCol = PropertyList.TrendLineColor[j];
                    if(plotCol.equals(Color.white)){
                        plotCol = Color.black;
                    }
                    // Samples from the slot's SD row at the current scroll position.
                    for (i = 0; i < DrawDataSize; i++) {
                        ySET[i] = SD.data[gcanvas.dataLocationSD[j]][i +
                                scrollbar.getValue()];
                    }

					// Detail mode also gets per-sample min and max.
					if(isSimpleDisplayMode){
	                    DataSetHolder plotObjects =
                            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                            TIP[j].getDrawFilterParameterClass());
                        ppd.gpanel.addDataSet(plotObjects);
					}else{
                        float[] ySETmin1 = SD.getMinData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                        float[] ySETmax1 = SD.getMaxData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                        DataSetHolder plotObjects =
                            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1, true, ySETmin1, ySETmax1,
                            TIP[j].getDrawFilterParameterClass());
                        ppd.gpanel.addDataSet(plotObjects);
					}
                }
            }
        }

        // Axis end labels are copied when both exist.
        if(gcanvas.getXaxisValue1() != null && gcanvas.getXaxisValue2() != null){
            ppd.gpanel.setXaxisValue(gcanvas.getXaxisValue1(), gcanvas.getXaxisValue2());
        }

        // With comments off, comment marks are switched off in the static print setting.
        ppd.setCommentPrintOut(commentDraw.getState());
        if(commentDraw.getState()) ppd.setCommentDrawData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        else PropertyList.isCommentMarkPrint = false;


        ppd.setVisible(true);
        // A non-zero result clears the preview data and cancels.
        if (ppd.getReturnValue() != 0) {
            ppd.gpanel.removeAllDataSet();
            return;
        }

        try {
            if (printMsg) {
                pj.setCopies(copies);
                if (!pj.printDialog()) {
                    return;
                }
            }
            else {
                pj.setCopies(copies);
            }

            // Without page setup, the landscape default is used.
            if(pf == null) pf = pageformat;

            pageSize.width = (int) pf.getImageableWidth() -1;
            pageSize.height = (int) pf.getImageableHeight() -1;
            // The preview's image is the first page.
            TrendGraphImagePrintable2 trnImgPrintAble = new TrendGraphImagePrintable2();
            trnImgPrintAble.setParent(this);

            Book book = new Book();
            book.append(trnImgPrintAble, pf);

            if(PropertyList.isCommentTextPrint){
	            pageSize.width = (int) pf.getImageableWidth() -1;
	            pageSize.height = (int) pf.getImageableHeight() -1;
                // Comment pages here use a fixed 10-pixel line height.
                int commentLineHeight = 10;
                int pageCounter = 0;
                Vector cV = getPrintableComments();
                int cVsize = cV.size();
                int linePerPage = pageSize.height / commentLineHeight;
                System.out.println("トータル行数="+cVsize);
                System.out.println("1ページあたりの行数="+linePerPage);
                int cVpageLeng = cVsize;
                int thisPageLinePrint = linePerPage;
                Font prtCmntFont = new Font("SansSerif", Font.PLAIN, fontSizeInPrinting);
                while(cVpageLeng > 0){
                    System.out.println("***********Page"+pageCounter+"********************");
                    Vector pageContents = new Vector();
                    pageContents.removeAllElements();
                    if(linePerPage > cVpageLeng)thisPageLinePrint = cVpageLeng;
                    for(int ii=0;ii<thisPageLinePrint;ii++){
                        pageContents.addElement(cV.elementAt(linePerPage*pageCounter + ii));
                    }
                    pageCounter++;
                    cVpageLeng -= linePerPage;
                    Printable pb = new CommentListBufferedImagePrintable(pageContents, prtCmntFont);
                    book.append(pb, pf);
                }
                System.out.println("ページ数は"+pageCounter);
            }

            pj.setPageable(book);

            pj.print();

         }
         catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
         }
    }

    /**
     * Left margin of printed output.
     */
    int printXoffset = 5;
    /**
     * Top of the graph area.
     */
    int printYoffset = 20;
    /**
     * Baseline of the title line.
     */
    int printTitleYloc = 10;
    /**
     * Portrait pages get a graph 0.7 times the printable width high, landscape 0.35: width 500
     * gives 490 px wide and 343 or 171 px high.
     */
    public void printGraphicsDrawer(Graphics2D g2){

	    if(pageSize.height >= pageSize.width){

            gcanvas.ImagePaint(printXoffset, printYoffset,
            	pageSize.width - 2*printXoffset,
            	(int) ((pageSize.width - 2*printXoffset)*0.7), g2);
   		}else{

            gcanvas.ImagePaint(printXoffset, printYoffset,
                pageSize.width - 2*printXoffset, (int)( (pageSize.width - 2*printXoffset)*0.35), g2);

        }
    }

    /**
     * Draws the visible curves, with min/max in detail mode, into the given graphics through
     * GraphBufferedImageCreater; legend, tag, range, marker and comment marks follow the print
     * settings.
     */
    public void printGraphicsDrawer2(Graphics2D g2, int imgWidth, int imgHeight) {

        GraphBufferedImageCreater gbic = new GraphBufferedImageCreater();
        gbic.setHanreiDraw(PropertyList.isHanreiPrint);
        gbic.setHanreiTagDraw(PropertyList.isTagPrint);
        gbic.setHanreiMinMaxDraw(PropertyList.isYValuePrint);
        gbic.setMarkerDraw(PropertyList.isTrendMarkPrint);
        // Comment marks only when display and mark printing are both on.
        if(commentDraw.getState() && PropertyList.isCommentMarkPrint){
            gbic.setCommentDrawData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        }

        int i, j;
    String ObjName = "";
    String gouki = "";
    Color plotCol1 = Color.red;
    float yaxismin1 = -100;
    float yaxismax1 = 100;

    for (j = 0; j < NumOfMaxDataSet; j++) {
    	if (gcanvas.DispFlag[j]==1) {
        	if(gcanvas.DataReadFlag[j] == 1){

        		float[] ySET = new float[DrawDataSize];
	            float[] ySETmin = new float[DrawDataSize];
	            float[] ySETmax = new float[DrawDataSize];
	            String tag1 = TIP[j].getTag();
	            ObjName = (String)TIP[j].getKoumoku();
	            yaxismin1 = TIP[j].getMin();
	            yaxismax1 = TIP[j].getMax();

	    	    // White trend colors are drawn black.
	    	    java.awt.Color plotCol = PropertyList.TrendLineColor[j];
	    	    if(plotCol.equals(Color.white)){
	    		    plotCol = Color.black;
	    	    }
	            for (i = 0; i < DrawDataSize; i++) {
	                ySET[i] = SD.data[gcanvas.dataLocationSD[j]][i +
	                        scrollbar.getValue()];
	            }

				if(isSimpleDisplayMode){
            	DataSetHolder plotObjects =
    	            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                    TIP[j].getDrawFilterParameterClass());
                gbic.addDataSet(plotObjects);
				}else{
                float[] ySETmin1 = SD.getMinData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                float[] ySETmax1 = SD.getMaxData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                DataSetHolder plotObjects =
    	            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                    true, ySETmin1, ySETmax1, TIP[j].getDrawFilterParameterClass());
                gbic.addDataSet(plotObjects);
				}
    		}
    	}
    }

    if(gcanvas.getXaxisValue1() != null && gcanvas.getXaxisValue2() != null){
        gbic.setXaxisValue(gcanvas.getXaxisValue1(), gcanvas.getXaxisValue2());
    }

    // Portrait (width below height) gets 0.7 times the width in height; otherwise the full size.
    if(imgWidth < imgHeight){
        gbic.drawImageOnGraphics(g2, imgWidth, (int)(imgWidth*0.7),
						2);
    }else{
        gbic.drawImageOnGraphics(g2, imgWidth, imgHeight,
                                        2);
    }

    }


	/**
	 * Returns the comments strictly between the canvas start and end dates, keeping their
	 * String[4] form.
	 */
	public Vector getPrintableComments(){
        System.out.println("************getPrintableComments begin******************");
        Vector result = new Vector();
        result.removeAllElements();
        for(int i=0;i<commentVector.size();i++){
            String[] elem = (String[]) commentVector.elementAt(i);
			StringTokenizer stk = new StringTokenizer(elem[0], ",");
			Date d = null;
			if(stk.hasMoreTokens()){
				// Dates are read as the database stores them, as in the double-click handler.
				if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
					d = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(stk.nextToken());
				}else{
					if(SD.LDI.isMsec){
                        d = SD.checkMsecToNormal(gcanvas.stringToDate(stk.nextToken()));
                    }else d = gcanvas.stringToDate(stk.nextToken());
				}
			}
            System.out.println(i+":"+d+":"+elem[0]);
            // Dates equal to either end are excluded.
            if (d.after(gcanvas.iniDate) && d.before(gcanvas.getLastDate())){
				result.addElement(elem);
            }
        }
		System.out.println("************getPrintableComments end******************");
        return result;
	}
	/**
	 * Point size of printed text.
	 */
	int fontSizeInPrinting = 8;

    /**
     * Marker shapes for the legend; sizes reset at each print.
     */
    Marker marker = new Marker(PropertyList.trendPrintMarkSize_small, PropertyList.trendPrintMarkSize_big);

    /**
     * Draws the title, print time, scale name and a table of visible slots below the graph area,
     * then the canvas axis labels and top date.
     */
    public void printString(Graphics2D g2) {
        // reset the maker size
        marker.setDefaultMarkSize(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);
        // timing and set the print date
        TimeZone tz = TimeZone.getDefault();
        // The print time is the current time in the default zone.
        GregorianCalendar currentTime = new GregorianCalendar(tz);
        Date PrintDate = currentTime.getTime();
        // prepare data
        if (pageSize.height >= pageSize.width){
            // --- vertical printing ---
            g2.setFont(new Font("SansSerif", Font.PLAIN, fontSizeInPrinting));
            // Width of the print-time text, used to right-align it.
            int messageLength = g2.getFontMetrics().stringWidth("Printed date:" + gcanvas.toDateFormat(PrintDate));
            int Xoffset = printXoffset;
            int Yoffset = printYoffset;
            int Ytitle = printTitleYloc;
            g2.setColor(Color.black);
            g2.drawString(this.getTitle(),Xoffset,Ytitle);
            g2.drawString("Printed date:"+gcanvas.toDateFormat(PrintDate), pageSize.width-messageLength-Xoffset-10,Ytitle);
            g2.setColor(Color.black);
            int fontheight = g2.getFontMetrics().getHeight();
            // start y position
            int TextY = Yoffset + (int)((pageSize.width-2*Xoffset)*0.7)+ 3*fontheight;
            // The table starts three lines below the graph, whose height uses the same 0.7 ratio
            // as printGraphicsDrawer.
            int TextX = Xoffset;
            // print tables
            g2.drawString(PropertyList.printXScale + scaleButton[nowPushNo].getLabel() + "      ",TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagInfo,TextX,TextY);
            TextY += fontheight;
            // Columns sit at fixed offsets: tag 15, item 80, cursor 250, min 320, max 380.
            g2.drawString(PropertyList.printTagName,Xoffset+15,TextY);
            g2.drawString(PropertyList.printKoumokuName,Xoffset+80,TextY);
            if (PropertyList.isCenterLinePrint)
                g2.drawString(PropertyList.printCursorVal,Xoffset+250,TextY);
            g2.drawString(PropertyList.printMinVal,Xoffset+320,TextY);
            g2.drawString(PropertyList.printMaxVal,Xoffset+380,TextY);
            TextY += fontheight;
            Point OrgPoint = new Point();
            // Only shown slots with a tag get a row.
            for (int i = 0;i<NumOfMaxDataSet;i++){
                if (gcanvas.DispFlag[i] == 1){
                    if (!TIP[i].getTag().trim().equals("")){
                        g2.setColor(Color.black);
                        // TAGNAME
                        g2.drawString(""+TIP[i].getTag(),Xoffset+15,TextY);
                        // Koumoku
                        g2.drawString(""+TIP[i].getKoumoku(),Xoffset+80,TextY);
                        if (PropertyList.isCenterLinePrint)
                            g2.drawString(""+TIP[i].getNowValue(),Xoffset+250,TextY);
                        // MIN
                        g2.drawString(""+ TIP[i].getMin(),Xoffset+320,TextY);
                        // MAX
                        g2.drawString(""+ TIP[i].getMax(),Xoffset+380,TextY);
                        // line info
                        g2.setColor(TIP[i].color);
                        // White legend lines are drawn black.
                        if (g2.getColor().equals(Color.white)){
                            g2.setColor(Color.black);
                        }
                        g2.drawLine(Xoffset,TextY-g2.getFontMetrics().getDescent(),Xoffset+10,TextY-g2.getFontMetrics().getDescent());
                        // Portrait prints draw a marker on each legend line; the landscape branch
                        // does not.
                        if (PropertyList.isTrendMarkPrint){
                            OrgPoint.x = Xoffset + 5;
                            OrgPoint.y = TextY-g2.getFontMetrics().getDescent();
                            marker.darw(g2,i,OrgPoint,g2.getColor() ) ;
                        }
                        TextY += fontheight;
                    }
                }
            }
            // date and axis measures
            gcanvas.topDateDisplayer(g2,gcanvas.topDateX,gcanvas.topDateY);
            // Axis labels and top date reuse the canvas drawing code and its stored layout.
            gcanvas.DrawXaxisMeasure(g2,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
            gcanvas.DrawYaxisMeasure(g2,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
        }
        else{
            // draw Title
            g2.setFont(new Font("SansSerif", Font.PLAIN, fontSizeInPrinting));
            int messageLength = g2.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(PrintDate));
            int Xoffset = printXoffset;
            int Yoffset = printYoffset;
            int Ytitle = printTitleYloc;
            g2.setColor(Color.black);
            g2.drawString(this.getTitle(),Xoffset,Ytitle);
            // Landscape: the print time is right-aligned without the extra 10 px.
            g2.drawString("Printed date:"+gcanvas.toDateFormat(PrintDate),pageSize.width-messageLength-Xoffset,Ytitle);
            int fontheight = g2.getFontMetrics().getHeight();
            // The table starts below a graph 0.35 times the width high.
            int TextY = Yoffset + (int)((pageSize.width-2*Xoffset)*0.35) + 3*fontheight;
            int TextX = Xoffset;
            g2.drawString(PropertyList.printXScale + scaleButton[nowPushNo].getLabel() + "      ",TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagInfo,TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagName,Xoffset+15,TextY);
            g2.drawString(PropertyList.printKoumokuName,Xoffset+80,TextY);
            if (PropertyList.isCenterLinePrint)
                g2.drawString(PropertyList.printCursorVal,Xoffset+250,TextY);
            // Landscape columns: min at 330, max at 410.
            g2.drawString(PropertyList.printMinVal,Xoffset+330,TextY);
            g2.drawString(PropertyList.printMaxVal,Xoffset+410,TextY);
            TextY += fontheight;
            for (int i = 0;i<NumOfMaxDataSet;i++){
                if (gcanvas.DispFlag[i] == 1){
                    if (!TIP[i].getTag().trim().equals("")){
                        g2.setColor(Color.black);
                        // TAGNAME
                        g2.drawString(""+TIP[i].getTag(),Xoffset+15,TextY);
                        // Koumoku
                        g2.drawString(""+TIP[i].getKoumoku(),Xoffset+80,TextY);
                        if (PropertyList.isCenterLinePrint)
                            g2.drawString(""+TIP[i].getNowValue(),Xoffset+250,TextY);
                        // MIN
                        g2.drawString(""+TIP[i].getMin(),Xoffset+330,TextY);
                        // MAX
                        g2.drawString(""+TIP[i].getMax(),Xoffset+410,TextY);
                        // line info
                        g2.setColor(TIP[i].color);
                        if (g2.getColor().equals(Color.white)){
                            g2.setColor(Color.black);
                        }
                        g2.drawLine(Xoffset,TextY-g2.getFontMetrics().getDescent(),Xoffset+10,TextY-g2.getFontMetrics().getDescent());
                        TextY += fontheight;
                    }
                }
            }
            // date and axis measures
            gcanvas.topDateDisplayer(g2,gcanvas.topDateX,gcanvas.topDateY);
            gcanvas.DrawXaxisMeasure(g2,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
            gcanvas.DrawYaxisMeasure(g2,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
        }
    }
    public void setParent(CommandController ctrl){
        parent = ctrl;
    }
    public void setLocationName(String name){
    }

    /**
     * Adds whole seconds: 500 gives 500000 ms.
     */
    Date calcDate(Date Now,long sec){
        return new Date(Now.getTime()+sec*1000);
    }

    /**
     * Picks a look by number (0 to 3) and refreshes this frame; other numbers keep the current
     * look.
     */
    @Override
    void setLookAndFeel(int LaF_num){
        // The Mac and Windows looks overwrite os.name in the JVM-wide system properties once
        // loaded, so this change stays in effect for the rest of the process.
        Properties properties = System.getProperties();
        // A failing look is printed and the previous one stays.
        try {
            switch (LaF_num) {
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                    properties.put("os.name","Mac");
                    System.setProperties(properties);
                    break;
                case 3:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    properties.put("os.name","Windows");
                    System.setProperties(properties);
                    break;
                default:
                    break;
            }
            // Re-renders every component already in this frame.
            SwingUtilities.updateComponentTreeUI(this);
        }
        catch (UnsupportedLookAndFeelException ex) { System.out.println(ex); }
        catch (ClassNotFoundException ex) { System.out.println(ex); }
        catch (InstantiationException ex) { System.out.println(ex); }
        catch (IllegalAccessException ex) { System.out.println(ex); }
    }

    /**
     * Modifier state shared by every keyaction instance.
     */
    boolean shift = false;
    boolean ctrl = false;
    int key;
    /**
     * Samples moved per arrow press.
     */
    int scrollpitch = 1;
    /**
     * Keyboard control: escape ends capture mode, arrows scroll, up/down change scale, Shift+Q
     * ends the program.
     */
    class keyaction implements KeyListener {
        public void keyPressed(KeyEvent evt) {
            key = evt.getKeyCode();
            // Focus returns to the canvas on every key.
            gcanvas.requestFocus();
            if (key == 27) { // escape
                System.out.println("esc");
                // value capture off
                gcanvas.ValueCaptureOn = 0;
                informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
                gcanvas.repaint();
            }
            if (key == 16) { // shift key
                shift = true;
            }
            if (key == 17) { // control key
                ctrl = true;
            }
            if (key == 32) { // space bar
            }
            // The right arrow lowers the scroll value; Ctrl moves half a window (200 gives 100),
            // Shift 10, otherwise 1. The scrollbar clamps to its range.
            if (key == 39) { // ->
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = true;
                scrollpitch = 1;
                if (ctrl) {
                    scrollpitch = DrawDataSize/2;
                } else if (shift) {
                    scrollpitch = 10;
                } else {
                    scrollpitch = 1;
                }
                scrollbar.setValue(scrollbar.getValue() - scrollpitch);
                scrollbar_ValueChange();
            }
            // The left arrow raises the scroll value with the same step sizes.
            if (key == 37) { // <-
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = true;
                scrollpitch = 1;
                if (ctrl) {
                    scrollpitch = DrawDataSize/2;
                } else if (shift) {
                    scrollpitch = 10;
                } else {
                    scrollpitch = 1;
                }
                scrollbar.setValue(scrollbar.getValue() + scrollpitch);
                scrollbar_ValueChange();
            }
            // Up moves to the previous scale button; blocked during auto drive and at the first
            // button.
            if (key == 38) { // scale -
                if (AutoDrive.isSelected()) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                if (nowPushNo-1 >= 0) {
                    gcanvas.centerLineLocation = 0.5;
                    scaleChangeEvent(nowPushNo-1);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            // Down moves to the next button, up to the last one.
            if (key == 40) { // scale +
                if (AutoDrive.isSelected()) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                if (nowPushNo < scaleButton.length-1) {
                    gcanvas.centerLineLocation = 0.5;
                    scaleChangeEvent(nowPushNo+1);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            // Shift+Q ends the JVM with status 0.
            if (key == 81) { // Q
                System.out.println("Q");
                if (shift) {
                    System.exit(0);
                }
            }
        }
        public void keyReleased(KeyEvent evt) {
            key = evt.getKeyCode();
            key = evt.getKeyCode();
            // Releasing a modifier brings back detail mode if it is on.
            if (key == 16) { // shift
                shift = false;
                // 非シンプルロジックの場合のみ
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = false;
                gcanvas.repaint();
            }
            if (key == 17) { // control
                ctrl = false;
                // 非シンプルロジックの場合のみ
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = false;
                gcanvas.repaint();
            }
            // A plain arrow release also brings back detail mode.
            if (key == 39) { // ->
                if (!shift && !ctrl) {
                    // 非シンプルロジックの場合のみ
                    if (minMaxDetailDrawButton.isSelected())
                        isSimpleDisplayMode = false;
                    gcanvas.repaint();
                }
            }
            if (key == 37) { // <-
                if (!shift && !ctrl) {
                    // 非シンプルロジックの場合のみ
                    if (minMaxDetailDrawButton.isSelected())
                        isSimpleDisplayMode = false;
                    gcanvas.repaint();
                }
            }
        }
        /**
         * For key-typed events getKeyCode is VK_UNDEFINED, so this prints 0.
         */
        public void keyTyped(KeyEvent evt) {
            key = evt.getKeyCode();
            System.out.println(key);
        }
    }


    /**
     * false skips the print and page dialogs in both print paths.
     */
    public void showPrinterSettings(boolean msg) {
        printMsg = msg;
    }

    public void setCopies(int b) {
        copies = b;
    }

    /**
     * Jumps to a typed date: it parses it, clamps it to the database span after confirmation,
     * saves the current state to tmp.plstrnd, sets the centre date and reloads that file so the
     * buffer is built around the jump date.
     */
    public void setJumpDate(String targetDate) throws ParseException, IOException {
        Date currentDate = new Date();
        Date jumpDate = currentDate;
        // Without custom time type, millisecond databases try the msec format, then the second
        // format, then yyyy/MM/dd; a third failure throws ParseException to the caller.
        if (SD==null || SD.dbprop==null || !SD.dbprop.isCustmizeTimeType) {
            if (SD.LDI.isMsec) {
                SimpleDateFormat sdf1 = new SimpleDateFormat(PropertyList.msecDBDateFormat);
                SimpleDateFormat sdf2 = new SimpleDateFormat(PropertyList.secDBDateFormat);
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    jumpDate = sdf1.parse(targetDate);
                    jumpDate = SD.checkMsecToNormal(jumpDate);
                    System.out.println("****"+targetDate);
                } catch (ParseException e) {
                    try {
                        jumpDate = sdf2.parse(targetDate);
                        jumpDate = SD.checkMsecToNormal(jumpDate);
                        System.out.println("****"+targetDate);
                    } catch (ParseException ex) {
                        jumpDate = sdf3.parse(targetDate);
                        jumpDate = SD.checkMsecToNormal(jumpDate);
                    }
                }
            } else {
                // Second databases try the second format, then yyyy/MM/dd.
                SimpleDateFormat sdf1 = new SimpleDateFormat(PropertyList.secDBDateFormat);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    jumpDate = sdf1.parse(targetDate);
                    System.out.println("****"+targetDate);
                } catch (ParseException ex) {
                    jumpDate = sdf2.parse(targetDate);
                }
            }
        } else {
            // Custom time types are parsed by dbprop.
            jumpDate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(targetDate);
        }
        // 範囲の判定
        if (jumpDate.before(SD.InitialDate)) {
            // Dates before the first sample jump to the first one after confirmation; No ends the
            // method.
            String message = PropertyList.jumpDateBeforeWarningMsg+PropertyList.jumpDateConfirmationMsg;
            if (JOptionPane.showConfirmDialog(this,message,"Message",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                return;
            jumpDate = SD.InitialDate;
        } else if (jumpDate.after(SD.LastDate)) {
            String message = PropertyList.jumpDateAfterWarningMsg+PropertyList.jumpDateConfirmationMsg;
            if (JOptionPane.showConfirmDialog(this,message,"Message",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                return;
            // Dates after the last sample jump to the last one after confirmation.
            jumpDate = SD.LastDate;
        }
        // Same header and slot-line format as out_ActionPerformed, so openPlstrndFile can read it
        // back.
        String preconditionconfig="";
        // scale no, timetable, kamokulist, showParth, toolbar, filename, minmax
        preconditionconfig += "" + nowPushNo + ",";
        preconditionconfig += isScaleButtonPanelDrawing.isSelected();
        preconditionconfig += ","+isKoumokuPanelDrawing.isSelected();
        preconditionconfig += "," + SimpleLayoutButton.isSelected();
        preconditionconfig += "," + ToolBarDraw.getState();
        preconditionconfig += "," + this.plslocfilename;
        preconditionconfig += "," + minMaxDetailDrawButton.isSelected();
        preconditionconfig += "\n";
        // preprocessing main data
        for (int i=0;i<NumOfMaxDataSet;i++) {
            if (TIP[i].getTag() != "" && TIP[i].getMin()>=-9999999 && TIP[i].getMax() >= -9999999) {
                preconditionconfig += "\""+TIP[i].getTag()+"\",\""+TIP[i].getMin()+"\",\""+TIP[i].getMax()+"\"\n";
            }
            else {
                preconditionconfig+="\n";
            }
        }
        // Written to tmp.plstrnd in the working directory.
        WSTF.OpenFile("tmp.plstrnd");
        WSTF.add(preconditionconfig);
        WSTF.close();
        // release previous pls.trnd opening
        String filename = "";
        // All slots are erased before the reload.
        allDataErase();
        // TrendRangeSetting reads this static string when openPlstrndFile runs, so the buffer
        // centres on the jump date.
        GraphCanvas2.centerDate = gcanvas.toDateFormat(jumpDate);
        gcanvas.centerLineLocation = 0.5;
        // open file
        openPlstrndFile("tmp.plstrnd");
        // Centres the view on the jump date after loading.
        setScrollPosition("CENTER",jumpDate);
    }

    //Main method
    public static void main(String[] args) {
        // Prints the argument count and each argument.
        System.out.println(args.length);
        for(int i=0;i<args.length;i++) {
            System.out.println(args[i]);
        }
        // Exactly two arguments, path and database name, start a window; other counts only print.
        if (args.length == 2) {
            TrendGraph trend = new TrendGraph(args[0],args[1]);
            trend.setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
            trend.setVisible(true);
        }
    }
} // end of TrendGraph class
