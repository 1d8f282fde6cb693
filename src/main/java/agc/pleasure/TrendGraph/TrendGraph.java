package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Environment.AutoUpdateFrame;
import agc.pleasure.TrendGraph.PrintSetting.PrintPreviewDialog;
import agc.pleasure.alarm.AlarmInfoLoader;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;

import com.lanlaren.pub.appl.Launchable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import brivolor.File.WriteStringToFile;

/**
 * TrendGraphFrameを継承したトレンドグラフ画面
 */
public class TrendGraph extends TrendGraphFrame implements Launchable{
    /** 親となるCommandControllerクラスへの参照 */
    public CommandController parent=null;
    public String databaseName 	= null;

    public ReadScaleButtonInfo RSBI;	// 読みこまれたScaleButtonInfoをセットするためのクラスの宣言
    /** ScaleButtonのためのbutton配列 */
    JButton	[]	scaleButton;				// ScaleButtonのためのbutton配列を生成
    /** ScaleButton情報ファイル名 */
    String	ScaleButtonInfoFileName;
    /** ScaleButtonEnvironmentFrameクラスの宣言 */
    ScaleButtonEnvironmentFrame	SBEF;

    public int SamplingTime=0;
    /** 画面に描くための（スクロールバーの幅）配列のサイズ */
    int	DrawDataSize=0;
    /** 現在押されているスケールボタン続き番号 */
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;
    JMenuItem []	scaleChangeMenu;

    /** 以前のYの最小値を保管する配列 */
    float	[]	oldMin=new float[PropertyList.NumOfMaxDataSet];
    /** 以前のYの最大値を保管する配列 */
    float	[]	oldMax=new float[PropertyList.NumOfMaxDataSet];
    /** 全データの(N/A以外の）Ymin値 */
    float	allYmin=0;
    /** 全データの(N/A以外の）Ymax値 */
    float	allYmax=100;

    RangeSetFrame		RSF;
    /**データ読み込み用クラスの宣言　*/
    public	DataReaderBuffer	SD;
    /** アラームデータ読み込み用クラスの宣言 */
    public AlarmInfoLoader ai = new AlarmInfoLoader();

    /** Printer on/off */
    boolean	printMsg = true;
    int copies	= 1;

    /** seFileDialogクラスのインスタンス */
    brivolor.File.setFileDialog sFD = new brivolor.File.setFileDialog();
    /** ReadTagInfoFileクラスのインスタンス */
    ReadTagInfoFile	RTIF;
    String filename;
    /** WriteStringToFileクラスのインスタンス */
    WriteStringToFile WSTF = new WriteStringToFile();
    public DateRangeSetFrame2 DRSF= new DateRangeSetFrame2(this);
    fftSettingFrame fftSetFrame = new fftSettingFrame(this);

    int x1Capture=0;	// 範囲指定するときのクリックのx座標
    int x2Capture=0;	// 範囲指定するときのドラッグのx座標
    brivolor.Date.DateCalculator DC = new brivolor.Date.DateCalculator();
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
    public boolean isSimpleDisplayMode=true;
    /** 最後に生成されたTrendGraphのインスタンス */
    public static TrendGraph lastinst;
    public String defaultFrameTitle;
    TrendPropertyDialog	TPD;
    /**印刷プレビュー */
    PrintPreviewDialog ppd = new PrintPreviewDialog( this, "", true);
    PrinterJob pj = PrinterJob.getPrinterJob();							//プリンタの標準設定データを取得
    PageFormat pageformat = pj.defaultPage();							//ページ標準設定
    PageFormat pf = null;												//設定したページフォーマット

    /** 通常起動ならfalse、単独起動ならtrue */
    public boolean isStandAlone = false;

    String	plslocfilename;

    /**
     * 単独起動のコンストラクタ
     *
     * @param path アプリケーションのパス
     * @param databaseName データベース名称が書かれたファイルの名称
     */
    public TrendGraph(String path,String databaseName,boolean isStandAlone) {
		pageformat.setOrientation(PageFormat.LANDSCAPE);	// Printerのためのデータを設定
		// This constructor only serves stand-alone start; passing false prints a message and ends
		// the JVM.
		if( isStandAlone == false ){
			System.out.println("Please use another Constructor in TrendGraph.");
			System.exit(1);
		}else{
			setLookAndFeel(3);
			this.isStandAlone = isStandAlone;
			final long setLookAndFeel_time = new Date().getTime();
			this.path = path;
			au.setTrendGraphClass( this );
			final long AutoUpdateFrame_time = new Date().getTime();
			final long DataReaderBuffer_time = new Date().getTime();
			SD = new DataReaderBuffer( this, PropertyList.NumOfMaxDataSet, databaseName, path );
			final long DataReaderBuffer_time2 = new Date().getTime();
			gcanvas.setDataReaderBufferClass(SD);
			gcanvas.setTrendGraphClass(this);
			final long gcanvas_time = new Date().getTime();
			ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
			// setScaleButton must run before defaultTrendRangeSetting and before SBEF is built,
			// because it creates RSBI and scaleButton, which both read.
			setScaleButton();
			// The scrollbar goes below the graph; the same call is repeated in changeDataBase and
			// setup.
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
			// SBEF is created after RSBI exists, since it receives RSBI.
			SBEF = new ScaleButtonEnvironmentFrame(RSBI,this);
			final long ScaleButtonEnvironmentFrame_time = new Date().getTime();
			for(int i=0;i<DataNum;i++){
				allTag[i] = SD.RMF.Tag[i]+"  "+SD.RMF.Koumoku[i];
				allTagList.addItem(allTag[i]);
			}
			// lastinst is set only after construction completes, so code reading it during
			// construction sees the previous instance.
			lastinst					= this;
			final long subMenuRelocation_time = new Date().getTime();
			// In stand-alone start, relocation and the all-trend control menu have no
			// CommandController to act on, so they are disabled.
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
		pageformat.setOrientation(PageFormat.LANDSCAPE);	// Printerのためのデータを設定
		final long start_time = new Date().getTime();
		this.path = path;
		au.setTrendGraphClass( this );
		CC.setParent(this);	// ColorChooserのparent設定
		final long AutoUpdateFrame_time = new Date().getTime();
		final long DataReaderBuffer_time = new Date().getTime();
		// This overload builds the buffer without a parent and attaches it by setParent
		// afterwards, unlike the ones passing this.
		SD = new DataReaderBuffer( PropertyList.NumOfMaxDataSet, databaseName, path );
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
    	super();
		setTitle(PropertyList.defaultFrameTitle);
		pageformat.setOrientation(PageFormat.LANDSCAPE);		// Printerのためのデータを設定
    }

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
		this.path = path;
		au.setTrendGraphClass( this );
		CC.setParent(this);	// ColorChooserのparent設定
		// Old buffered arrays are flushed before switching database so no data from the previous
		// source stays visible.
		SD.ArrayFlush();
		SD.setDatabase(PropertyList.NumOfMaxDataSet, databaseName, path );

		SD.setParent(this);
		gcanvas.setDataReaderBufferClass(SD);
		gcanvas.setTrendGraphClass(this);
		ScaleButtonInfoFileName=SD.getScaleButtonInfoFileName();
		// setScaleButton adds new buttons and menu items each time without removing old ones, so
		// repeated database changes accumulate entries; allTagList is likewise only appended to.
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
    	// Returns the window to its default state: data cleared, default scale, default size, auto
    	// update off.
    	allDataErase();
    	defaultTrendRangeSetting(PropertyList.DefaultScaleButtonNumber);	// default graph reloaded
    	this.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
    	minMaxDetailDrawButton.setSelected(false);
    	AutoDrive.setSelected(false);
    	this.setAutoDriveStart(false);
		// Each panel is re-added only if it was hidden, so nothing is added twice.
		if(ToolBarDraw.getState()==false){
			getContentPane().add(toolBar,BorderLayout.NORTH);
			ToolBarDraw.setState(true);
		}
		if(isScaleButtonPanelDrawing.isSelected()){
			GraphPanel.add(toppanel,BorderLayout.NORTH);
			ScaleButtonPanelDraw.setState(true);
			isScaleButtonPanelDrawing.setSelected(false);
		}
		if(SimpleLayoutButton.isSelected()){
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for(int i=0;i<NumOfMaxDataSet;i++) TIP[i].defaultLayout();
			SimpleLayoutButton.setSelected(false);
		}
		if(isKoumokuPanelDrawing.isSelected()){
			parentPanel.add(rightpanel,BorderLayout.EAST);
			GraphKoumokuPanelDraw.setState(true);
			isKoumokuPanelDrawing.setSelected(false);
		}
    	filename=null;
		gcanvas.requestFocus();
    }

	/**
	 * トレンド線の色を設定する。
	 */
	public void setTrendItemColor(Color []	color){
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
		defaultFrameTitle = s;
		setTitle(defaultFrameTitle);
	}


	/**
	 * CommandControllerの設定を元に初期化する
	 */
	public void setup(){
		/* 初期の各パラメータ取得 */
		String databaseName = CommandController.lastinst.TrendInfoFileName;
		String path = CommandController.lastinst.RoutePath;
		this.path = path;
		/* DataReaderBufferのインスタンス化 */
		SD = new DataReaderBuffer( PropertyList.NumOfMaxDataSet, databaseName, path );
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

	public boolean launch(Object[] inobjArray) {
		final int N_MANDATORY_ARGS = 3;
		// launch expects at least four entries: [0] File (unused here), [1] start Date, [2] end
		// Date, [3] String[] of tag numbers. With fewer than four it returns false before any
		// setup; wrong element types throw ClassCastException.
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
			// Each tag goes into slot i of TIP, so name must have no more entries than there are
			// TIP panels. A null entry only beeps and leaves that slot unchanged.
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
		// Size is copied from lastinst, which setup() does not reassign; it is the last instance
		// built by a constructor that sets it, not necessarily this one.
		Rectangle bounds1 = lastinst.getBounds();
		this.setBounds( 0, 0, bounds1.width, bounds1.height );
		// The scroll is centered before showing, then showupRange narrows the view to exactly the
		// given dates.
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
		SD.ClearCashData();
		TrendRangeSetting(lastinst.nowPushNo,getCentralDate(syear,eyear));
		// Only the button of lastinst's current scale is highlighted; the index comes from
		// lastinst, not this instance.
		for(int i=0;i<RSBI.ButtonNumber;i++)scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
		scaleButton[lastinst.nowPushNo].setBackground(PropertyList.ScaleButtonPushColor);
	}

	public void showupRange( Date syear, Date eyear ){
		int screenWidth = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
		Date res_syear = gcanvas.getInitialDate();
		Date res_eyear = gcanvas.getLastDate();
		// The flag is raised before the canvas call so the canvas treats the next drawing as a
		// range display.
		gcanvas.isShowupRange = true;
		gcanvas.showupRange( syear, eyear );
	}

	/**
	 * 受け取った二つの日付データを元にしてその中央に位置する日付データを返す(java.util.Date形式)。<br>
	 *
	 */
	public Date getCentralDate(Date syear,Date eyear){
		// Midpoint of the two dates, e.g. start 1000 ms and end 5000 ms gives 1000 + (5000-1000)/2
		// = 3000 ms. If end precedes start the result still lies between them.
		long centralTime	= syear.getTime();
		long halfYearRange	= (eyear.getTime()-centralTime)/2;
		Date result = new Date(centralTime+halfYearRange);
		return result;
	}

    /**
     * 指定したスケールボタンの既定の表示範囲を設定する
     */
    public void defaultTrendRangeSetting(int num) {
    	// Resets the center line to the middle of the canvas before the range for the chosen
    	// button is applied.
    	gcanvas.centerLineLocation = 0.5d;
    	SD.setLayerNumber(RSBI.LayerNumber[num]);
    	informationTextField.setText(RSBI.ButtonTitle[num]);  // 情報表示のテキストエリアに表示
    	// The layer selected by button num decides the sampling interval; num must be a valid
    	// index into RSBI's arrays.
    	SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
    	Date newinitdate = SD.getInitialDateInBufferData();
    	SD.setInitialDateInBuffer(newinitdate);
    	DrawDataSize = RSBI.DrawSize[num];
    	setBufferSize(SD.getDataBufferSize(),DrawDataSize);
		for(int i=0;i<RSBI.ButtonNumber;i++) scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
		scaleButton[num].setBackground(PropertyList.ScaleButtonPushColor);
		// The default view is anchored at the newest data, so the scrollbar is placed at the right
		// end.
		setScrollPosition("RIGHT",SD.LastDate);
	}

   /**
	* GraphCanvasとスクロールバーにバッファサイズと描画範囲をセットする
	*/
    void setBufferSize(int bufferNum, int drawRange){
		gcanvas.setInitialDate(SD.getInitialDateInBufferData());
		gcanvas.setSamplingTime(SamplingTime);
		gcanvas.setArraySize(drawRange);

		// Scrollbar runs from 0 to bufferNum with a visible extent of drawRange and starts at 0;
		// drawRange larger than bufferNum is clamped by the scrollbar model.
		scrollbar.setValues(0,drawRange,0,bufferNum);
    }

    /**
     * ScaleButton用のTrendRangeSetting()
     */
    public void TrendRangeSetting(int num) {
    	informationTextField.setText(RSBI.ButtonTitle[num]);
	    	SD.setLayerNumber(RSBI.LayerNumber[num]);
	    	SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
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
	    	// The buffer start date is derived from the current center so the view stays centered
	    	// on the same moment after the scale changes.
	    	Date newinitdate = SD.getInitialDateInBufferData(gcanvas.stringToDate(GraphCanvas2.centerDate));
	    	SD.setInitialDateInBuffer(newinitdate);
	    	DrawDataSize = RSBI.DrawSize[num];
		setBufferSize(SD.getDataBufferSize(),DrawDataSize);
    	setScrollPosition("CENTER",gcanvas.stringToDate(GraphCanvas2.centerDate));
    	nowPushNo = num;
	}

	/**
	 * Unlike the public overload this does not wait for GraphCanvas2.centerDate; the scroll
	 * position uses it, so it must already be non-null here or stringToDate receives null.
	 */
	private void TrendRangeSetting(int num, Date newCenterDate) {
		informationTextField.setText(RSBI.ButtonTitle[num]);
			SD.setLayerNumber(RSBI.LayerNumber[num]);
			SamplingTime = SD.SamplingTime[(RSBI.LayerNumber[num])];
			Date newinitdate = SD.getInitialDateInBufferData(newCenterDate);
			SD.setInitialDateInBuffer(newinitdate);
			DrawDataSize = RSBI.DrawSize[num];
			setBufferSize(SD.getDataBufferSize(),DrawDataSize);
		// Scrolls to the canvas's stored center, not to newCenterDate; the buffer start was
		// computed from newCenterDate above.
		setScrollPosition("CENTER",gcanvas.stringToDate(GraphCanvas2.centerDate));
		nowPushNo = num;
	}

    public void setInfomationTextField() {
	informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
    }

    void setScaleButton(){

	RSBI = new ReadScaleButtonInfo(ScaleButtonInfoFileName);
	scaleButton = new JButton[RSBI.ButtonNumber];

	// Clamps the default button index to the last valid one when the file defines too few buttons,
	// e.g. 3 buttons and a default of 5 gives index 2. This changes the shared static default for
	// every later TrendGraph. Zero buttons gives -1, and later indexing with it fails.
	if( RSBI.ButtonNumber <= PropertyList.DefaultScaleButtonNumber ){
	    PropertyList.DefaultScaleButtonNumber = RSBI.ButtonNumber - 1;
	    nowPushNo = RSBI.ButtonNumber - 1;
	}
	
	// Row count is the ceiling of buttons per line, e.g. 13 buttons with 6 per line: 13/6 = 2,
	// remainder 1, so 3 rows.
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
	TPD = new TrendPropertyDialog(this,true);
    }

} // end of TrendGraph class
