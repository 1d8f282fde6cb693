/*
 * Holds the trend graph program's settings as public static fields that any class can read or
 * change: user-interface text (Japanese by default), image and configuration file paths, colours,
 * sizes, print flags and auto-update modes. Constructing an instance reads the JVM default locale
 * and, for any language other than Japanese, calls getEnglish, which overwrites the text fields
 * with English. readColorFile, readTrendPropertyFile and readCommandFile build reader objects from
 * the configured file paths, and readColorFile and readCommandFile copy the values they read into
 * these same statics. The order of calls matters: getEnglish resets the utility command names and
 * versionMessage to literals, so it replaces values that readCommandFile loaded earlier.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.version.VersionCopyrightList;

import java.awt.Color;
import java.util.Locale;

/**
 * PropertyListクラス。
 * トレンドグラフのプロパティ類をまとめて置く。
 */

public class PropertyList {

    /**
     * 最大データセット数を設定する。
     */
    static public int NumOfMaxDataSet = 7;

    /**
     * 位置情報ファイルの初期値。
     */
    static public String defaultLocationFileName = "default.inf";

    /**
     * 位置情報ファイルの拡張子。
     */
    static public String locationSuffix = "plsloc";

    /**
     * タグ情報ファイルの拡張子。
     */
    static public String TaginfoSuffix = "plstrnd";

    /**
     * 位置情報のディレクトリ。
     */
    static public String locationDirectoryName = "location";

    /**
     * トレンドグラフ画面のNoImageIcon表示用ファイルの位置。
     */
    static public String noImageIconFileName = "image/noimageicon.gif";

    /**
     * 表示色情報ファイルの位置。
     */
    static public String ColorInfFileName = "image/color.inf";

    /**
     * トレンドグラフプロパティーの構成情報ファイル。
     */
    static public String TrendPropertyFileName = "image/TrendProperty.inf";

    /**
     * プレビューアイコンの大きさを設定する。
     */
    int PreviewIconSize = 250;

    /**
     * フレームのタイトル。
     */
    public static String defaultFrameTitle = "";

    /**
     * トレンドグラフのデフォルトの幅の初期値。
     */
    public static int initialDefaultTrendGraphWidth = 700;

    /**
     * トレンドグラフのデフォルトの高さの初期値。
     */
    public static int initialDefaultTrendGraphHeight = 480;

    /**
     * スケールボタンの1列最大表示個数の初期値。
     */
    public static int initialButton1LineMaxNumber = 8;

    /**
     * スケールボタンのフォントサイズの初期値。
     */
    public static int initialScaleButtonFontSize = 11;

    /**
     * TagInfoPanelのフォントサイズの初期値。
     */
    public static int initialTagInfoPanelFontSize = 11;

    /**
     * 中心線の値表示のデフォルトの値。
     */
    public static int initialNowValueUnderPointDisplay = 2;

    /**
     * 現在の設定値。初期値で初期化される。
     */
    public static int defaultTrendGraphWidth = PropertyList.initialDefaultTrendGraphWidth;
    /**
     * Each current value starts as a copy of its initial counterpart when the class is
     * initialized, so the pair begins equal. Code that changes the current value leaves the
     * initial one as the default to return to. Here the window starts at 700 by 480 pixels.
     */
    public static int defaultTrendGraphHeight = PropertyList.initialDefaultTrendGraphHeight;
    /**
     * Starts at 8, the largest number of scale buttons placed on one row.
     */
    public static int Button1LineMaxNumber = PropertyList.initialButton1LineMaxNumber;
    /**
     * Starts at 11; the scale button title font size in points.
     */
    public static int ScaleButtonFontSize = PropertyList.initialScaleButtonFontSize;
    /**
     * Starts at 11; the font size used in the tag information panel.
     */
    public static int TagInfoPanelFontSize = PropertyList.initialTagInfoPanelFontSize;
    /**
     * Starts at 2. The nowValueUnderPointLabel text describes this as the number of digits shown
     * after the decimal point for the centre-line value.
     */
    public static int nowValueUnderPointDisplay = PropertyList.initialNowValueUnderPointDisplay;

    /**
     * trendPropertyのタイトルを決める。
     */
    public static String trendPropertyWindowTitle = "トレンドグラフプロパティー設定";

    /**
     * Border titles for the three groups of the trend property dialog; getEnglish replaces all
     * three.
     */
    public static String trendSizePropertyBorderTitle = "トレンドグラフ設定";
    public static String koumokuPropertyBorderTitle = "データ情報エリア設定";
    public static String scaleButtonPropertyBorderTitle = "スケールボタン設定";

    /**
     * Labels for the size, font and digit inputs in the property dialog. Their wording matches the
     * current-value fields defined above.
     */
    public static String trendDefaultSizeLabel = "トレンド画面Windowのデフォルトサイズ(pixel)";
    public static String koumokuAreaStringFontSizeLabel = "データ情報エリアのテキストフォントサイズ";
    public static String nowValueUnderPointLabel = "中心線の値表示の小数点以下表示桁数";
    public static String scaleButtonFontSizeLabel = "スケールボタンタイトル文字のフォントサイズ";
    public static String scaleButtonMaxNumberOfLine = "スケールボタンの1列最大表示個数";

    /**
     * Button captions for the property dialog. defaultSetButtonTitle labels the action that
     * returns to the initial settings.
     */
    public static String setButtonTitle = "保存";
    public static String cancelButtonTitle = "キャンセル";
    public static String defaultSetButtonTitle = "初期の設定に戻す";

    /**
     * Border titles for the line-colour and background-colour groups in the colour settings.
     */
    public static String trendLineColorTitleBorderString = "トレンドグラフ ライン色";
    /**
     * Background colour group title; getEnglish gives it an English caption.
     */
    public static String trendBuckColorTitleBorderString = "トレンドグラフ 背景色";

    /**
     * Captions for the colour edit button and the button that restores default colours.
     */
    public static String colorCustumButtonTitle = "編集";
    /**
     * The Japanese caption ends with a full stop, and the English replacement has none.
     */
    public static String defaultColorSetButtonTitle = "デフォルトの色設定に戻す。";


    /**
     * トレンドグラフプロパティーで変更する色の名前。
     */
    public static String[] backColorListString = {"トレンドグラフ背景色",
            "トレンドWindow色",
            "中心線色",
            "中心線日時文字色",
            "軸文字色",
            "横軸グリッド色"};


    /**
     * デフォルトのTrendLineColor
     */
    public static Color[] defaultTrendLineColor = {Color.red, new Color(100, 150,
            255), Color.orange,
            Color.magenta, Color.green, Color.pink, Color.cyan, Color.blue,
            Color.white, Color.yellow};


    /**
     * This field is assigned the same array object as defaultTrendLineColor, not a copy. Writing
     * an element through either name, as readColorFile does, changes what the other name sees.
     * Reassigning this field to a new array would separate the two names.
     */
    public static Color[] TrendLineColor = defaultTrendLineColor;

    /**
     * ScaleButtonPanelの色。
     */
    public static Color ScaleButtonPushColor = Color.green;
    /**
     * A pushed scale button is drawn green and an unpushed one light gray. Neither colour is
     * loaded by readColorFile.
     */
    public static Color ScaleButtonUnPushColor = Color.lightGray;

    /**
     * デフォルトの文字色。
     */
    public static Color defaultStringColor = Color.white;
    /**
     * デフォルトのX軸目盛り(目盛り線)の色。
     */
    public static Color defaultXaxisMeasureColor = Color.gray;
    /**
     * デフォルトのY軸目盛り(目盛り線)の色。
     */
    public static Color defaultYaxisMeasureColor = Color.gray;
    /**
     * デフォルトの中心線の色。
     */
    public static Color defaultCenterLineColor = Color.red;

    /**
     * デフォルトの中心線日時表示色。
     */
    public static Color defaultTopDateDisplayColor = Color.orange;

    /**
     * デフォルトのグラフ背景色(周りの灰色)。
     */
    public static Color defaultTrendGraphBackGround = new Color(70, 70, 70);

    /**
     * デフォルトのグラフ表示エリア色(真っ黒)。
     */
    public static Color defaultGraphDrawArea = Color.black;

    // 背景色
    public static Color TrendGraphBackGround = defaultTrendGraphBackGround;
    // グラフの描画エリア
    public static Color GraphDrawArea = defaultGraphDrawArea;
    // 文字色
    public static Color StringColor = defaultStringColor;
    // X軸目盛り(目盛り線)色
    public static Color XaxisMeasureColor = defaultXaxisMeasureColor;
    // Y軸目盛り(目盛り線)色
    public static Color YaxisMeasureColor = defaultYaxisMeasureColor;
    // 中心線の色
    public static Color CenterLineColor = defaultCenterLineColor;
    // 中心線日時表示色
    public static Color TopDateDisplayColor = defaultTopDateDisplayColor;

    /**
     * 背景色を白色基調にした時の表示色を設定する。
     */
    public static Color reverseGraphXStrigColor = Color.black;
    /**
     * This colour set applies when the graph uses a white-based background. None of these fields
     * is touched by readColorFile or getEnglish.
     */
    public static Color reverseTrendGraphBackGround = Color.lightGray;
    /**
     * White drawing area for the reversed scheme, in place of the default black.
     */
    public static Color reverseGraphDrawArea = Color.white;
    /**
     * Centre-line date text turns red in the reversed scheme, instead of the default orange.
     */
    public static Color reverseTopDateDisplayColor = Color.red;

    //グラフ描画範囲を指し示す枠の第1ライン。
    public static Color RectFrameColor1 = new Color(120, 120, 120);
    //グラフ描画範囲を指し示す枠の第2ライン。
    public static Color RectFrameColor2 = new Color(130, 130, 130);
    //データ情報エリアの上の線
    public static Color TopEdgeLineColor = Color.black;
    //データ情報エリアの右の線
    public static Color RightEdgeLineColor = new Color(120, 120, 120);

    /**
     * トレンドグラフ本体の線の太さ
     */
    public static int GraphLineWidth = 2;
    /**
     * x軸の目盛りの分割数
     */
    public static int xAxisDivision = 3;

    /**
     * 編集可能なJTextFieldPanelの背景色(濃い灰色)。
     */
    public static Color TagInfoPanelEditableTextFieldBackgroundColor =
            new Color(70, 70, 70);
    /**
     * 編集不可能なJTextFieldPanelの背景色。
     */
    public static Color TagInfoPanelUnEditableTextFieldBackgroundColor =
            Color.black;
    /**
     * 編集可能で、正常でない状態のJTextFieldPanelの背景色。
     */
    public static Color TagInfoPanelEditableTextFieldUnNormalBackgroundColor =
            Color.white;
    /**
     * 編集不可能で、正常でない状態のJTextFieldPanelの背景色。
     */
    public static Color TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor =
            Color.lightGray;

    /**
     * タイトルの正常色。
     */
    public static Color TagInfoTitleNormalTextColor = Color.white;
    /**
     * タイトルの正常でない時の色。
     */
    public static Color TagInfoTitleUnNormalTextColor = Color.black;

    // タイトル名設定
    public static String TagNameTitle = "タグ";
    /**
     * Column titles for the tag information panel: tag, item name, centre-line value, and the 0%
     * and 100% axis values.
     */
    public static String KoumokuNameTitle = "項目名";
    public static String CenterLineValueTitle = "中心線";
    public static String Zero_PercentValueTitle = "0%値";
    public static String OneHundred_PercentValueTitle = "100%値";

    /**
     * Captions for the per-row set button and the Y-axis button; getEnglish changes only the
     * Y-axis caption.
     */
    public static String TagSetButtonTitle = "set";
    public static String YaxisDisplayButtonTitle = "y軸";

    // ボタン画像ファイルとToolTip
    public static String detailMinMaxDraw = "image/detailMinMax.gif";
    /**
     * Each toolbar toggle has a normal image, a "_push" image for its pressed state, and a
     * tooltip. All paths are relative to the program's image directory.
     */
    public static String detailMinMaxDraw_push = "image/detailMinMax_push.gif";
    public static String detailMinMaxDrawToolTip = "詳細表示[on,off]";
    public static String AutoDrive = "image/Auto.gif";
    public static String AutoDrive_push = "image/Auto_push.gif";
    public static String AutoDriveToolTip = "定期的に最新のデータに更新 [on,off]";
    public static String reNew = "image/renew.gif";
    public static String reNew_push = "image/renew_push.gif";
    public static String reNewToolTip = "データを更新";
    public static String ScalePanelDraw = "image/scale.gif";
    public static String ScalePanelDraw_push = "image/scale_push.gif";
    public static String ScalePanelDrawToolTip = "スケールボタンパネルの表示切替";
    public static String KoumokuPanelDraw = "image/tag.gif";
    public static String KoumokuPanelDraw_push = "image/tag_push.gif";
    public static String KoumokuPanelToolTip = "項目情報パネルの表示切替";
    public static String KoumokuKani = "image/simpleTag.gif";
    public static String KoumokuKani_push = "image/simpleTag_push.gif";
    public static String KoumokuKaniToolTip = "項目情報パネル簡易表示";

    /**
     * ツールバーに表示されるアイコン。
     */

    public static String ToolbarOpenFileIcon = "image/open.gif";
    /**
     * Toolbar icon paths. getEnglish assigns them the same values, so the language choice does not
     * change them.
     */
    public static String ToolbarSaveFileIcon = "image/save.gif";
    public static String ToolbarPrintIcon = "image/print.gif";
    public static String ToolbarTableIcon = "image/Table.gif";
    public static String ToolbarSearchIcon = "image/search.gif";
    public static String ToolbarViewer3DIcon = "image/viewer3D.gif";

    /**
     * DataCaptureをかけるときのメッセージ。
     */
    public static String valueCaptureInformation =
            "取り出し範囲をマウスで指定してください。";

    /**
     * PowerSearchをかけるときのメッセージ。
     */
    public static String powerSearchInformation =
            "検索範囲をマウスで指定してください";

    /**
     * 3次元表示をするときのメッセージ。
     */
    public static String viewer3DInformation =
            "トレンドグラフの３次元表示";

    /**
     * 自動更新中であることを示すメッセージ。
     */
    public static String autoDriveMessage =
            "自動更新中です。";

    /**
     * ファイルメニュー
     **/
    public static String FileMenuString = "  ファイル  ";
    /**
     * Item captions for the File menu.
     */
    public static String OpenFileMenuItemString = "開く";
    public static String SaveMenuItemString = "上書き保存";
    public static String SaveAsMenuItemString = "名前をつけて保存";
    public static String PrintMenuItemString = "印刷";
    public static String ExitMenuItemString = "終了";

    /**
     * 編集メニュー
     **/
    public static String editMenuString = "  編集  ";
    /**
     * Edit menu items for value capture, self-correlation search, FFT, condition search and the 3D
     * view.
     */
    public static String ValueCaptureMenuItemString = "数値データとして取り出し";
    public static String powerSearchMenuItemString = "自己相関検索[P.P.S Engine]";
    public static String fftMenuItemString = "FFT";
    public static String conditionSearchMenuItemString = "条件検索";
    public static String viewer3DItemString = "３次元表示";

    /**
     *　表示メニュー
     **/
    public static String DrawMenuString = "  表示  ";
    /**
     * View menu items that switch the toolbar, the scale button panel and the item panel on or
     * off, plus the clear-all action.
     */
    public static String ToolBarDrawMenuString = "ツールバーを表示";
    public static String ScaleButtonDrawMenuString = "スケールボタンパネルを表示";
    public static String KoumokuPanelDrawMenuString = "グラフ項目パネルを表示";
    public static String AllClearMenuString = "全消去";

    /**
     * Captions for the window arrangement submenu: cascade, top-and-bottom, side-by-side, and
     * four-way split.
     */
    public static String WindowReLocationMenuString = "Windowの配置";
    public static String cascade = "カスケード表示";
    public static String horizontal = "上下に表示";
    public static String vertical = "左右に表示";
    public static String div4 = "4分割表示";

    /**
     * Captions for scale change, range unification and its undo, and background colour reversal.
     */
    public static String scaleChangeMenuString = "スケール変更";
    public static String RangeTouituMenuString = "レンジ統一";
    public static String RangeUndoMenuString = "レンジ統一取り消し";
    public static String ColorReverseMenuString = "背景色反転";
    public static String AllTrendControlMenuString = "全てのトレンドグラフについて";
    public static String doDraw = "表示する";
    public static String notDraw = "表示しない。";
    public static String SimpleKoumokuPanelDrawMenuString =
            "項目情報パネルを簡易表示";
    public static String koumokuMenuString = "項目選択画面を開く";

    /**
     * Captions for the comment menu and its show, add and list items.
     */
    public static String CommentMenuString = " コメント情報 ";
    public static String CommentDrawMenuItemString = "トレンドグラフ上にコメントを表示";
    public static String CommentAddMenuItemString = "新規コメントを追加";
    public static String CommentListMenuItemString =
            "コメント一覧をリスト表示";

    /** 環境設定MenuItem **/
    public static String EnviromentSettingMenuString = " 環境設定 ";
    /**
     * Items under the environment settings menu.
     */
    public static String AutoDriveInterval = "自動更新設定";
    public static String ScaleButtonEnv = "スケールボタン設定";
    public static String ColorSettingMenuItemString = "トレンドグラフの色の設定";
    public static String TrendPropertyMenuItemString = "トレンドグラフの設定";

    /** その他MenuItem **/
    public static String infoMenuString = "  その他  ";
    /**
     * Captions for the version and database information items under the "other" menu.
     */
    public static String versionMenuItemString = "Version情報";
    public static String dbinfoMenuItemString = "データベース情報";

    /**
     * Message shown when a file cannot be found.
     */
    public static String fileNotFoundMessage = "ファイルが見つかりません。";

    /**
     * Captions for the range-unify button and its cancel button.
     */
    public static String equalizeAllRangeButtonTitle = "レンジを統一";
    public static String equalizeCancel = "中止";

    /**
     * データベース情報のメッセージ。
     **/
    public static String dbnamelabel = "データベース名";
    /**
     * Field labels for the database information display: name, directory, start and end date,
     * sampling period and sample count.
     */
    public static String dbdirectorylabel = "ディレクトリー";
    public static String startdatelabel = "データベース開始日時";
    public static String enddatelabel = "データベース終了日時";
    public static String samplingtimelabel = "サンプリング周期";
    public static String numberdatalabel = "データサンプリング数";

    /**
     * Image shown with the version information.
     */
    public static String versionImageFileName = "image/versionImage.jpg";
    /**
     * Initial version text in HTML, so it renders in a Swing label. getEnglish and readCommandFile
     * each replace it.
     */
    public static String versionMessage =
            "<html>Pleasure Version4.2<p>" +
            " Copyright(C) 2008 Example Works and Example Works Labs<p>";

    /**
     * Uses an embedded newline so the question appears on a second line of the dialog.
     */
    public static String pleasureRestartMessage =
            "設定を有効にするため、PLEASUREを起動しなおす必要があります。\nPLEASUREを終了しますか?";

    /**
     * Stays null until readColorFile runs and is then kept for later access to the loaded colours.
     */
    public static ReadColorFile RCF;
    /**
     * Loads colours from ColorInfFileName and copies them into the current colour fields. Call it
     * after any change to that path or to NumOfMaxDataSet, because both are read at call time.
     */
    public static void readColorFile() {
        // Passes the maximum number of data sets so the reader knows how many line colours to
        // provide.
        RCF = new ReadColorFile(ColorInfFileName, NumOfMaxDataSet);

        // Copies one line colour per data set, 7 by default. TrendLineColor holds ten entries, so
        // the loop stays inside that array only while NumOfMaxDataSet is 10 or less. Each write
        // also changes defaultTrendLineColor, which refers to the same array.
        for(int i=0;i<NumOfMaxDataSet;i++){
            // Element i takes the reader's colour for data set i; for example, index 0 replaces
            // the red default.
            TrendLineColor[i] = RCF.trendColor[i];
        }
        // Six colours are copied from the file. XaxisMeasureColor is not among them and keeps its
        // default gray.
        GraphDrawArea = RCF.GraphDrawArea;
        TrendGraphBackGround = RCF.TrendGraphBackGround;
        CenterLineColor = RCF.CenterLineColor;
        TopDateDisplayColor = RCF.TopDateDisplayColor;
        StringColor = RCF.StringColor;
        // Only the Y-axis grid colour comes from the file. Line colours beyond NumOfMaxDataSet
        // keep their previous values.
        YaxisMeasureColor = RCF.YaxisMeasureColor;
    }

    /**
     * Holds the last reader built by readTrendPropertyFile; it is null before the first call.
     */
    public static ReadTrendPropertyFile RTPF;
    /**
     * Builds the reader from TrendPropertyFileName and keeps it in RTPF. No field of this class is
     * updated from it here.
     */
    public static void readTrendPropertyFile() {
        // Each call builds a new reader, which replaces the one held before.
        RTPF = new ReadTrendPropertyFile(TrendPropertyFileName);
    }

    /**
     * Labels for the FFT dialog: start and end time, data choice, selected-range count, and the
     * apply, run and cancel buttons.
     */
    public static String fftFromLabelString = "FFT開始日時";
    public static String fftToLabelString = "FFT終了日時";
    public static String choiceLabelString = "どのデータをFFT処理しますか？";
    public static String dataNumberLabelString = "選択範囲のデータ数";
    public static String fftApplyButtonString = "適用";
    public static String fftButtonString = "FFTを実行";
    public static String cancelButtonString = "キャンセル";

    /**
     * Label for the analysis period.
     */
    public static String analysisPeriod = "解析期間";


    /**
     * 自動更新設定関連
     */
    public static String autoUpdateFrameTitle = "自動更新設定";
    /**
     * Texts for the auto-update interval dialog: interval label, set-only choice, set-and-start
     * choice and buttons.
     */
    public static String autoUpdateIntervalLabel = "データ自動更新の間隔";
    public static String onlySetIntervalLabel = "時間を設定するのみ";
    public static String SetIntervalAndStartLabel = "時間を設定し、データの自動更新を開始";
    public static String autoUpdateSetButton = "設定";
    public static String autoUpdateCancelButton = "キャンセル";
    /**
     * Unit shown after the interval value: "per second" in Japanese and "sec" in English.
     */
    public static String autoUpdateUnit = "秒毎";

    /**
     * スケール設定関連
     */
    public static String scaleSettingWindowTitle =
            "表示スケールのカスタマイズ";
    /**
     * Buttons and labels for customising scale buttons, with separate second and millisecond
     * duration labels.
     */
    public static String scaleSettingSaveButton = "保存";
    public static String scaleSettingCancelButton = "キャンセル";
    public static String scaleSettingDetailButton = "詳細";
    public static String scaleSettingButtonTitleLabel = "ボタンタイトル";
    public static String scaleSettingSecondLabel = "表示秒数";
    public static String scaleSettingMsecondLabel = "表示ミリ秒数";



    /**
     * 詳細スケール設定関連
     */
    public static String detailScaleSettingSecondLabel =
            "読み出しデータ階層を自動設定する。";
    /**
     * Labels for the detailed scale dialog, which can pick the data layer automatically or let the
     * user choose one.
     */
    public static String detailScaleSettingSelectLayerLabel =
            "表示に使用するデータ階層の選択";
    /**
     * Set and cancel buttons of the detailed scale dialog.
     */
    public static String detailScaleSettingSetButton = "セット";
    public static String detailScaleSettingCancelButton = "キャンセル";
    public static String detailScaleSettingNumberOfDrawingData =
            "データの表示個数 ";
    public static String detailScaleSettingPeriodOfDrawingData =
            "表示期間 ";
    /**
     * The header and the two footers hold the text around a layer entry: one footer for
     * second-based layers and one for millisecond-based ones.
     */
    public static String detailScaleSettingLayerChoiceHeader =
            "階層";
    public static String detailScaleSettingLayerChoiceFooder = "[秒]毎";
    public static String detailScaleSettingLayerChoicemsecFooder = "[msec]毎";

    /**
     * Confirmation asked before scale settings are changed.
     */
    public static String MayIChangeScaleSetting = "設定を変更しますか?";



    /**
     * コメントファイル関連
     */

    public static String commentFileSelection = "コメントファイル選択。(新規ファイル作成の場合はファイル名を入力してください。)";

    /**
     * CaptureData関連
     */
    public static String captureStartDateLabe = "取り込み開始日時";
    /**
     * Labels of the capture dialog: start and end time, data count, thinning count and the start,
     * apply and cancel buttons.
     */
    public static String captureFinishDateLabe = "取り込み終了日時";
    public static String captureDataNumberLabel = "取り込みデータ数";
    public static String captureDataThinningNumberLabel = "間引き個数";
    public static String captureDataStartButton = "取り込み開始";
    public static String captureDataApplyButton = "適用";
    public static String captureDataCancelButton = "キャンセル";

    /**
     * Texts for the captured-value table window: its menu, with CSV save, and the statistics
     * shown.
     */
    public static String captureTableWindowTitle = "数値データ";
    public static String captureTableFileMenu = "ファイル";
    public static String captureTableSaveMenu = "保存(CSVファイル)";
    public static String captureTableCloseMenu = "閉じる";
    public static String captureTableTotalValue = "積算値";
    public static String captureAverageValue = "平均値";
    public static String captureMaxValue = "最大値";
    public static String captureMinValue = "最小値";
    public static String captureDispersionValue = "分散";
    /**
     * Label for the count of effective data, shown with the other statistics.
     */
    public static String captureEffectiveValue = "有効データ数";

    /**
     * XYIndex関連
     */
    public static String xyindexSetIndexLabel =
            "次数を設定してください。(Max=3)";
    /**
     * Buttons for the XY view: degree setting, axis range setting and approximation curve. The
     * label above gives 3 as the largest degree.
     */
    public static String xyindexSetButton = "設定";
    public static String xyindexCancelButton = "キャンセル";
    public static String xyRangeButton = "XY軸レンジ設定";
    public static String xyApproximateCureveButton = "近似曲線";


    /**
     * データベースメニュー関連
     */
    public static String menuButtonDataBaseMenu = "データベース";
    /**
     * Texts for the database menu and the messages shown when registering a database succeeds or
     * fails.
     */
    public static String menuButtonAddDataBaseMenu = "データベースを登録";
    public static String menuButtonDeleteDataBaseMenu = "データベースを削除";
    public static String menuButtonExitMenu = "終了";
    public static String menuButtonAddDataBaseMessageSelectDirectory =
            "データベースの選択";
    public static String menuButtonAddDataBaseMessageFailed =
            "データベースの登録に失敗しました。";
    public static String menuButtonAddDataBaseMessageSuccess =
            "データベースの登録に成功しました。";
    /**
     * Title of the file chooser used to select a database.
     */
    public static String dataBaseSelectFileChooserTitle =
            "データベースを選択";





    /**
     * 使用言語
     */
    public static int WhatLanguageIsUsed = 0;
    // 0:Japanese 1:English

    /**
     * データバッファーサイズの初期値。
     */
    public static int initialDataBufferSize = 20000;

    /**
     * 現在のデータバッファーサイズ。
     */
    public static int DataBufferSize = PropertyList.initialDataBufferSize;

    /**
     * スケール設定用の文字列
     */
    public static String scaleSettingDefaultScaleNumberLabel = "デフォルトのスケールボタン番号";
    /**
     * Labels for the default scale button number and the data buffer size in the scale settings.
     */
    public static String scaleSettingdataBufferLabel = "トレンドデータ読み出しデータバッファー数";

    /**
     * デフォルトのスケールボタン番号の初期値。
     */
    public static int initialDefaultScaleButtonNumber = 3;

    /**
     * デフォルトのスケールボタンの番号。
     */
    public static int DefaultScaleButtonNumber = PropertyList.initialDefaultScaleButtonNumber;

    /**
     * Confirmation texts for comment deletion. EventGroupFileNewMakeMessage begins mid-sentence,
     * so it reads correctly only after a file name.
     */
    public static String EventWindowIsDeleteMessage = "本当に消去しますか?";
    public static String EventWindowConfirmMessage = "確認";
    public static String EventGroupFileNewMakeMessage =
            "を新規作成しますか？";
    public static Color defaultEventColor = Color.red;

    /**
     * Short captions for colour, menu, shortcut handling and adding. deleteConfirm and
     * OverWriteMessage also follow another text.
     */
    public static String colorString = "色";
    public static String EEMemu = "メニュー";
    public static String ShortCutMenu = "ショートカット";
    public static String RegisterShortCutMenu = "新規ショートカット追加";
    public static String deleteShortCutMenu = "ショートカット削除";
    public static String add = "追加";
    public static String deleteConfirm = "を削除しますか?";
    public static String OverWriteMessage = " 上書きしてもよいですか?";
    /**
     * Shown when the database file is missing or cannot be read. The newline splits the advice to
     * register again onto its own line.
     */
    public static String dataBaseFileNotFoundMessage =
            "データベースファイルがない。または異常です。\n再登録してください。";
    public static String dataBaseNotSelectedMessage =
            "データベースが選択されていません。選択してから実行してください。";

    /**
     * Error texts and titles for a reversed search period, missing data, and an auto-renew
     * interval below one second.
     */
    public static String opportunityReverseError = "検索期間が逆に指定されました";
    public static String opportunityReverseErrorTitle = "期間指定エラー";
    public static String noDataError = "データが読み込まれていません";
    public static String autoRenewSettingError = "1秒以上を設定してください。";
    public static String autoRenewSettingErrorTitle = "自動更新設定エラー";

    /**
     * Name of the temporary directory and file used for capture data. getEnglish assigns the same
     * names.
     */
    public static String temporaryDirectoryName = "temp";
    public static String captureTemporaryFileName = "temp.plscapt";

    /**
     * Command line for the capture utility, with its "-nomenu" argument included in the string.
     * readCommandFile replaces this and the two commands below with the values from
     * CommandInfoFileName.
     */
    public static String captureUtilityCommandName =
            "csvCaptureUtility.bat -nomenu";
    public static String fftUtilityCommandName = "fft.bat";
    public static String conditionSearchUtilityCommandName = "search.bat";

    /**
     * Read at the moment readCommandFile runs, so a change made before that call points it at a
     * different file.
     */
    public static String CommandInfoFileName = "image/Command.inf";

    /**
     * ReadCommandFileクラス
     */
    public static ReadCommandFile rcmdf;
    public static boolean isPleasureViewer = false;
    /**
     * Loads the three utility command names from the command file and rebuilds versionMessage for
     * the product chosen by isPleasureViewer.
     */
    public static void readCommandFile() {
        // Keeps the reader in rcmdf and copies its command strings into the static command fields
        // used elsewhere.
        rcmdf = new ReadCommandFile(CommandInfoFileName);
        captureUtilityCommandName = rcmdf.captureUtilityCommandName;
        fftUtilityCommandName = rcmdf.fftUtilityCommandName;
        conditionSearchUtilityCommandName = rcmdf.conditionSearchUtilityCommandName ;

        // The branch chooses only the source fields in VersionCopyrightList; both branches build
        // the same HTML layout.
        if(isPleasureViewer)
        {
           versionMessage =
                   new StringBuilder()
                   .append ( "<html>" )
                   .append(VersionCopyrightList.pleasureViewerProductName )
                   .append(" ")
                   .append("Version")
                   .append(VersionCopyrightList.pleasureViewerVersion)
                   .append("<p>")
                   .append(VersionCopyrightList.pleasureViewerCopyright)
                   .append("<p>All rights reserved.</html>")
                   .toString();
        }
        else
        {
           versionMessage =
                   new StringBuilder()
                   .append ( "<html>" )
                   .append(VersionCopyrightList.pleasureProductName )
                   .append(" ")
                   .append("Version")
                   .append(VersionCopyrightList.pleasureVersion)
                   .append("<p>")
                   .append(VersionCopyrightList.pleasureCopyright)
                   .append("<p>All rights reserved.</html>")
                   .toString();
        }

    }

    /**
     * Status text shown during range selection. It tells the user that the Escape key ends the
     * mode.
     */
    public static String rangeSelectionModeString =
            "レンジ選択モード(ESCで終了)";

    /**
     * Warning shown when a location file may belong to a different database, followed by a
     * continue question.
     */
    public static String notIdentifyPlslocFileNameError =
            "異なるデータベースのファイルである可能性があります。続けますか？";

    /**
     * Caption for an option that stops a message from being shown again.
     */
    public static String afterThisMessageNotDisplay = "今後このメッセージを表示しない。";

    /**
     * 印刷用の文字列
     */
    public static String printXScale = "横軸スケール: ";
    /**
     * Labels printed with the item information block: tag, name, centre-line value, and the Y-axis
     * 0% and 100% values.
     */
    public static String printTagInfo = "[測定項目情報]";
    public static String printTagName = "タグ";
    public static String printKoumokuName = "項目名";
    public static String printCursorVal = "中心線値";
    public static String printMinVal = "y軸0%値";
    public static String printMaxVal = "y軸100%値";

    /**
     * バッファーサイズ不足時の文字列。
     */
    public static String bufferOverTrendPropertyDialog1 =
            "現在の設定では、バッファーサイズを";
    /**
     * bufferOverTrendPropertyDialog1 ends mid-sentence and this one starts mid-sentence, so they
     * read as one warning only with a buffer size placed between them.
     */
    public static String bufferOverTrendPropertyDialog2 =
            "以上に設定する必要があります。";

    /**
     * ScaleButton用の文字列。
     */
    public static String scaleButtonEnvMessage =
            "ネットワーク上のデータベースです。\n設定変更できません。";
    /**
     * Title of the warning shown when scale buttons cannot be changed for a database on the
     * network.
     */
    public static String scaleButtonEnvTitle = "警告";

    /**
     * レンジ等分割用のメッセージ
     */
    public static String RangeEqualPitchString = "各項目y軸レンジを等間隔に分割設定";
    /**
     * Label for choosing the largest number of channels shown.
     */
    public static String koumokuNumberSettingLabel = "最大表示チャンネル数の設定";
    /**
     * Choices offered for the channel count, from 5 to 10, as strings. getEnglish writes the same
     * six values back into this array.
     */
    public static String[] koumokuNumberSetting = {"5", "6", "7", "8", "9",
            "10"};

    /**
     * Caption for the jump-to-date menu item.
     */
    public static String jumpToAppointedDateMenuItemString =
            "指定日時へジャンプ";

    /**
     * 時間スケール関連の設定。
     */
    public static String timescalCustmizerClassName =
            "agc.pleasure.TimeScaleCustmize.SimpleMicroSecScaleCustmizer";

    /**
     * コメントリスト関連
     */
    public static String[] commentListTableColumnTitle = {"行番号", "日時",
            "コメント内容", "色"};
    public static String commentListTableExportMenuTitle =
            "エクスポート(CSVファイル)";
    public static String commentListTableImportMenuTitle =
            "インポート(CSVファイル)";
    public static String commentListTableTitle = "コメントリスト";
    public static String commentListSaveMenuTitle = "保存";
    /**
     * Pattern for second-resolution timestamps. msecDBDateFormat adds only the trailing ".SSS"
     * millisecond part.
     */
    public static String secDBDateFormat = "yyyy/MM/dd HH:mm:ss";
    public static String msecDBDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";


    /**
     * Question asked before saving changes.
     */
    public static String chageSaveConfirmString = "変更を保存しますか?";

    /**
     * Hint that a double click changes a colour.
     */
    public static String doubleClickColorEditoAnnounce =
            "ダブルクリックで色を変更できます。";

    /**
     * Error shown when text cannot be turned into a date.
     */
    public static String cannotTranslateDate = "日時データに変換できません。";

    /**
     * CSVインポート関連
     */
    public static String addModeSelectionMessage = "追加モード選択";
    /**
     * Texts for importing comments from CSV: file choice, append or replace mode, and the
     * start-row check. The start row must be an integer of 1 or more.
     */
    public static String importCSVFileSelectionMessage = "インポートCSVファイルの選択";
    public static String addModeMessage = "インポートしたデータを既存のデータに追加する。";
    public static String overWriteModeMessage = "既存のデータを完全に置き換える。";
    public static String importModeSelectionMessage = "インポートモードの選択";
    public static String valueErrorMessage = "開始行に1以上の整数を指定して下さい。";

    public static String importCSVFileMessage = "インポートCSVファイル";
    public static String readStartRowMessage = "取込開始行";
    public static String importMessage = "インポート";
    /**
     * HTML help text for the CSV layout: date, comment, then optional red, green and blue values
     * from 0 to 255.
     */
    public static String formatInfoLabelMessag = "<html>読み込みCSVファイルのフォーマット"
                          +"<p>1列目:日時"
                          +"<p>2列目:コメント内容"
                          +"<p>3\uff5e5列目は色情報[0\uff5e255]:Red値,Green値,Blue値"
                          +"<p>色情報は省略可"
                          +"</html>";
    /**
     * Prompt used when no comment text has been entered.
     */
    public static String pleaseInputCommentMessage = "コメントを入力して下さい。";

    /**
     * 画像保存関連
     */
    public static String trendImageExportMenuTitle = "トレンドグラフを画像に保存";
    /**
     * Captions for saving the graph as a JPG or PNG image. formatSaveMessage follows a format
     * name.
     */
    public static String trendImageExportJpegMenuTitle = "JPG形式で保存";
    public static String trendImageExportPngMenuTitle = "PNG形式で保存";
    public static String formatSaveMessage = "形式で保存";

    /**
     * 日時ジャンプ関連
     */
    public static String jumpDateDialogTitle = "ジャンプ先日時(yyyy/MM/dd HH:mm:ss)";
    /**
     * Titles of the jump dialog. They state the expected date format for second and millisecond
     * databases.
     */
    public static String jumpDateDialogTitleForMsec = "ジャンプ先日時(yyyy/MM/dd HH:mm:ss.SSS)";
    public static String jumpDateDialogJumpButtonTitle = "ジャンプ";

    /**
     * 印刷設定
     */
    public static boolean isCenterLinePrint = true;
    /**
     * Print options. The centre line, legend, tag names and Y values are printed by default;
     * comment marks, comment text and trend marks are not.
     */
    public static boolean isCommentMarkPrint = false;
    public static boolean isCommentTextPrint = false;
    public static boolean isTrendMarkPrint = false;
    public static boolean isHanreiPrint = true;
    public static boolean isTagPrint = true;
    public static boolean isYValuePrint = true;

    /**
     * Caption for the print page settings menu item.
     */
    public static String printSettingMenuString = "印刷ページ設定";

    /**
     * 印刷マークの大きさ
     */
    public static int trendPrintMarkSize_small = 6;
    /**
     * Two print mark sizes, 6 for small and 8 for big.
     */
    public static int trendPrintMarkSize_big = 8;
    /**
     * Date pattern without seconds, for cases where minute resolution is enough.
     */
    public static String secDBDateFormatNoSec = "yyyy/MM/dd HH:mm";
    /**
     * Prompt for choosing the kind of graph when saving an image.
     */
    public static String graphSavingImageSelectionLabel = "グラフの種類を選択してください。";

    /**
     * Wizardのボタン
     */
    public static String goString = "進む";
    /**
     * Forward and back captions for the wizard.
     */
    public static String buckString = "戻る";

    /**
     * グラフ画像ファイル保存
     */
    public static String fileExistString = "は存在します。";
    /**
     * fileExistString is placed after a file name, and this question follows it.
     */
    public static String fileOverWriteQuestionString = "上書きしてよろしいですか?";
    public static String finishSaveString =
            "保存しました。";
    /**
     * Shown when the user goes on without choosing any option button.
     */
    public static String buttonSelectMessage =
            "いずれかのボタンを選択する必要があります。";


    /**
     * グラフ画像のWizard部分
     */
    public static String kindOfGraphString = "グラフの種類";
    /**
     * Step titles and checkbox texts for the graph image wizard: legend, markers, image size and
     * comment marks.
     */
    public static String hanreiDrawSettingString = "凡例表示設定";
    public static String markerDrawSettingString = "マーカー表示設定";
    public static String imageSizeSettingString = "画像サイズ設定";
    public static String commentMarkSettingString = "コメントマーク表示設定";
    public static String pleaseGraphDrawSetting = "グラフ表示の設定を行ってください。";
    public static String hanreiDrawMessage = "凡例を表示する";
    public static String yValueDrawMessage = "y軸0-100%値を表示";
    public static String tagDrawMessage = "タグ名を表示";
    public static String markerDrawMessage = "マーカーを表示";
    public static String commentMarkerDrawMessage = "コメントマークを表示";

    /**
     * グラフ画像のWizard部分。プリント系
     */
    public static String hanreiPrintSettingString = "凡例印刷設定";
    /**
     * Print-related wizard titles and captions. after2PageString notes settings that apply from
     * the second page on.
     */
    public static String markerPrintSettingString = "マーカー印刷設定";

    public static String commentPrintMessage = "コメント情報の印刷";
    public static String commentMarkerPrintMessage = "コメントマークを印刷";
    public static String commentTextPrintMessage = "コメントマークを印刷";
    public static String after2PageString = "(2ページ目以降)";

    /**
     * Erase & Filter
     */
    public static String deleteDrawDataString = "表示データを消去";
    /**
     * Texts for erasing displayed data and for the draw filter dialog: min or max drawing and
     * hiding values outside a threshold.
     */
    public static String drawFilterString = "表示フィルタ";
    public static String closeString = "閉じる";
    public static String drawFilterSetting = "表示フィルタ設定";
    public static String setDrawFilterString = "表示フィルタを設定する";
    public static String unSetDrawFilterString = "表示フィルタを設定しない";
    public static String drawMinTrendGraphString =
            "Min値でトレンドグラフを表示";
    public static String drawMaxTrendGraphString =
            "Max値でトレンドグラフを表示";
    public static String threshholdOutUndrawString =
            "閾値範囲外を非表示";
    public static String smallerUndrawString =
            "より小さい値を非表示にする。";
    public static String largerUndrawString =
            "より大きい値を非表示にする。";
    /**
     * Draw filter messages that compare its limits with a range filter set in the channel manager.
     * The last two say the value is clamped to the range filter's limit.
     */
    public static String rangeFilterSettedMessage = "Channel Managerでレンジフィルタが設定されています。";
    public static String minimumString = "最小値";
    public static String maximumString = "最大値";
    public static String drawFilterErrorMessage1 = "表示フィルタ最小値がレンジフィルタ最大値よりも大きいです。";
    public static String drawFilterErrorMessage2 = "表示フィルタ最大値がレンジフィルタ最小値よりも小さいです。";
    public static String drawFilterErrorMessage3 = "表示フィルタ最小値がレンジフィルタ最小値よりも小さいです。\nレンジフィルタの最小値に設定します。";
    public static String drawFilterErrorMessage4 = "表示フィルタ最大値がレンジフィルタ最大値よりも大きいです。\nレンジフィルタの最大値に設定します。";

    /**
     * Message shown when no data has been set.
     */
    public static String nodataSetMesseage = "データが設定されていません。";


    /**
     * 項目情報のToolTip
     */
    public static String TIPToolTipTitle1 = "[表示情報]";
    /**
     * Tooltip rows under the display-information heading: centre-line value and the Y-axis 0% and
     * 100% values.
     */
    public static String centerLineValueTitle = "中心線値";
    public static String yax0PercentValueTitle = "Y軸0%値";
    public static String yax100PercentValueTitle = "Y軸100%値";

    /**
     * Tooltip rows under the settings heading: axis range mode (fixed or auto), range filter
     * limits, and item and value headers.
     */
    public static String TIPToolTipTitle2 = "[設定情報]";
    public static String yaxRangeString = "Y軸レンジ";
    public static String fix = "固定";
    public static String auto = "自動";
    public static String rangeFilterString = "レンジフィルタ";
    public static String lowerLimitString = "下限値";
    public static String upperLimitString = "上限値";
    public static String item = "項目";
    public static String value = "値";



    /**
     * DB日時のToolTip
     */
    public static String DBStartDate = "DB開始日時";
    /**
     * Tooltip labels for the database start date, end date and last write date.
     */
    public static String DBEndDate = "DB最終日時";
    public static String LastWriteDate = "最新書込日時";

    /**
     * DB情報のToolTip
     */
    public static String channelNumberString = "チャンネル数";

    /**
     * DB選択
     */

    public static String plslocString = "DB選択(plsloc)";
    /**
     * Column titles for the database selection list: name, folder and sampling count.
     */
    public static String DBnameTitle = "データベース名";
    public static String DirectoryTitle = "フォルダー名";
    public static String samplingNumberTitle = "サンプリング数";


    /**
     * Flags for drawing all data when renewing and for allowing auto update; both start true.
     */
    public static boolean isAllDataDrawAtRenew = true;
    public static boolean isAutoupdateEnabled = true;
    /**
     * The before and after warnings each end with a newline, so the confirmation question appears
     * on the next line.
     */
    public static String jumpDateBeforeWarningMsg = "DB開始日時以前の日時が指定されています。\n";
    public static String jumpDateAfterWarningMsg = "DB最終日時以降の日時が指定されています。\n";
    public static String jumpDateConfirmationMsg = "DB開始日時にジャンプしますか?";

    /**
     * 自動更新時のデータ読み込みモード。
     */
    //定期的に全バッファー読み込み
    public static short SomeTimeAllBufferDataLoadMode = 0;
    //毎回全バッファー読み込み
    public static short AlwaysAllBufferDataLoadMode = 1;
    //差分データのみ読み込み
    public static short DiffOnlyDataLoadMode = 2;
    //自動更新モードセレクター
    public static short  AutoUpdateMode = SomeTimeAllBufferDataLoadMode;
    //定期的な全バッファー読み込みの間隔。
    public static int AllDataLoadInterval = 1000;

    /**
     * 自動更新設定のメッセージ
     */

    public static String autoupdateString1 = "自動更新データ読込モードの設定";
    /**
     * Texts for the auto-update mode dialog. Strings 6 to 8 describe the three load modes in the
     * order of their short codes 0, 1 and 2.
     */
    public static String autoupdateString2 = "データ自動更新間隔の設定";
    public static String autoupdateString3 = "秒毎";
    public static String autoupdateString4 = "更新間隔を設定するのみ";
    public static String autoupdateString5 = "更新間隔を設定し、データの自動更新を開始する。";
    public static String autoupdateString6 = "定期的に全バッファーサイズのデータを再ロード(推奨)";
    public static String autoupdateString7 = "毎回、全バッファーサイズのデータを再ロード";
    public static String autoupdateString8 = "前回書込時間との差分データのみをロード。";
    public static String autoupdateString9 = "回毎";
    public static String autoupdateString10 = "1以上の値を設定してください。";
    public static String autoupdateString11 = "20000より大きい値は設定できません。";
    /**
     * States the valid interval range, 1 to 20000. Strings 10 and 11 are the separate low and high
     * bound errors.
     */
    public static String autoupdateString12 = "自動更新インターバルは、1\uff5e20000の値を設定してください。";

    /**
     *コンストラクター
     *JVMがJapaneseを設定しているなら、何もしないけど、違う場合はEnglishを読み込む。
     */
    public PropertyList() {

        // The language comes from the JVM default locale, so the choice is made again each time an
        // instance is constructed.
        Locale loc = Locale.getDefault();
        // Prints the locale, country and language to standard output on every construction,
        // including through main.
        System.out.println("Locale\t=" + loc.toString());
        System.out.println("Country     =" + loc.getCountry());
        System.out.println("Language    =" + loc.getLanguage());
        // Only the language "ja" keeps the Japanese texts. A missing language (empty string) and
        // any other language switch to English.
        if (!loc.getLanguage().toLowerCase().equals("ja")) {
            // Although called on an instance, getEnglish writes only static fields, so the change
            // applies program-wide.
            getEnglish();
        }
    }

    /**
     * Running the class alone only constructs an instance, which prints the locale details and may
     * switch the static texts to English.
     */
    public static void main(String[] args) {
        new PropertyList();
    }

    /**
     * プロパティリストを英語に変更する。
     */
    public void getEnglish() {

        // Every assignment below is a fixed literal, so repeated calls give the same result.
        // Fields it does not assign keep whatever value they hold, including values loaded from
        // files.
        trendPropertyWindowTitle = "Property";

        trendSizePropertyBorderTitle = "Window";
        koumokuPropertyBorderTitle = "Channel Info panel";
        scaleButtonPropertyBorderTitle = "Scale button";
        trendDefaultSizeLabel = "Default size of the window[pixel]";
        koumokuAreaStringFontSizeLabel = "Font size of channel info text";
        nowValueUnderPointLabel
                = "Display cipher below the decimal point (Value)";
        scaleButtonFontSizeLabel
                = "Font size of scale button title";
        scaleButtonMaxNumberOfLine
                = "The 1 line of biggest display number";

        setButtonTitle = "Save";
        cancelButtonTitle = "Cancel";
        defaultSetButtonTitle = "Default setting";

        trendLineColorTitleBorderString
                = "Color of the graph line";
        trendBuckColorTitleBorderString
                = "Background color of the trend graph";

        colorCustumButtonTitle = "Editing";
        defaultColorSetButtonTitle
                = "Color setting of default";

        // Changes the six elements of the colour-name array in place, keeping the same order as
        // the Japanese entries.
        backColorListString[0]
                = "Background of graph area";
        backColorListString[1]
                = "Background of window";
        backColorListString[2] = "Centerline";
        backColorListString[3]
                = "Date of Centerline";
        backColorListString[4] = "String at axis";
        backColorListString[5] = "Horizontal line";

        TagNameTitle = "Tag";
        KoumokuNameTitle = "Name";
        CenterLineValueTitle = "Value";
        Zero_PercentValueTitle = "0%";
        OneHundred_PercentValueTitle = "100%";

        TagSetButtonTitle = "set";
        YaxisDisplayButtonTitle = "Y-ax";

        // The image paths get the same values as their initial ones. Only the tooltips change with
        // the language.
        detailMinMaxDraw = "image/detailMinMax.gif";
        detailMinMaxDraw_push = "image/detailMinMax_push.gif";
        detailMinMaxDrawToolTip = "Detail draw[on,off]";
        AutoDrive = "image/Auto.gif";
        AutoDrive_push = "image/Auto_push.gif";
        AutoDriveToolTip =
                "Automatic operation of a data renewal [on,off]";
        reNew = "image/renew.gif";
        reNew_push = "image/renew_push.gif";
        reNewToolTip = "Data renewal";
        ScalePanelDraw = "image/scale.gif";
        ScalePanelDraw_push = "image/scale_push.gif";
        ScalePanelDrawToolTip
                = "Display switching of a scale button";
        KoumokuPanelDraw = "image/tag.gif";
        KoumokuPanelDraw_push = "image/tag_push.gif";
        KoumokuPanelToolTip
                = "Display switching of a channel info panel";
        KoumokuKani = "image/simpleTag.gif";
        KoumokuKani_push = "image/simpleTag_push.gif";
        KoumokuKaniToolTip
                = "Simple display of a channel info panel";

        ToolbarOpenFileIcon = "image/open.gif";
        ToolbarSaveFileIcon = "image/save.gif";
        ToolbarPrintIcon = "image/print.gif";
        ToolbarTableIcon = "image/Table.gif";
        ToolbarSearchIcon = "image/search.gif";
        ToolbarViewer3DIcon = "image/viewer3D.gif";

        valueCaptureInformation
                = "Please designate a range with a mouse";
        powerSearchInformation
                = "Please designate a range with a mouse";
        viewer3DInformation
                = "3d Viewer";

        autoDriveMessage
                = "Automatic operation of data renewal";

        FileMenuString = "  File  ";
        OpenFileMenuItemString = "Open";
        SaveMenuItemString = "Save";
        SaveAsMenuItemString = "Save as";
        PrintMenuItemString = "Print";
        ExitMenuItemString = "Exit";

        editMenuString = "  Edit  ";
        ValueCaptureMenuItemString = "Value capture";
        powerSearchMenuItemString
                = "Self correlation searching[P.P.S Engine]";
        fftMenuItemString = "FFT";
        conditionSearchMenuItemString = "Condition searching";
        viewer3DItemString = "3D viewer";

        DrawMenuString = "  View  ";
        ToolBarDrawMenuString = "Toolbar";
        ScaleButtonDrawMenuString = "Scale button";
        KoumokuPanelDrawMenuString = "Channel info panel";
        AllClearMenuString = "All data erase";
        WindowReLocationMenuString = "Window location";

        cascade = "Cascade";
        horizontal = "Tile horizontally";
        vertical = "Tile vertically";
        div4 = "4 division";
        scaleChangeMenuString = "Scale change";
        RangeTouituMenuString = "Unity of range";
        RangeUndoMenuString = "Undo unity of range";
        ColorReverseMenuString = "Reverse color";
        AllTrendControlMenuString = "About all trend window";
        doDraw = "Draw";
        notDraw = "Not draw";
        SimpleKoumokuPanelDrawMenuString
                = "Simple channel info panel";
        koumokuMenuString = "Open the channel select window";

        CommentMenuString = " Comment ";
        CommentDrawMenuItemString = "Draw comment on the trend screen";
        CommentAddMenuItemString = "Add new comment";
        CommentListMenuItemString
                = "List of all comment";

        EnviromentSettingMenuString = " Environment ";
        AutoDriveInterval = "Auto drive";
        ScaleButtonEnv = "Scale";
        ColorSettingMenuItemString = "Color";
        TrendPropertyMenuItemString = "Window property";

        infoMenuString = "  Information  ";
        versionMenuItemString = "Version";
        dbinfoMenuItemString = "Database information";
        fileNotFoundMessage = "File not found";

        equalizeAllRangeButtonTitle = "Unity range";
        equalizeCancel = "Cancel";

        /**
         * データベース情報のメッセージ。
         **/
        dbnamelabel = "Database Name";
        dbdirectorylabel = "Directory";
        startdatelabel = "Start Date";
        enddatelabel = "End Date";
        samplingtimelabel = "Sampling Time";
        numberdatalabel = "Number Of Sampling Data";

        versionImageFileName = "image/versionImage.jpg";
        // Replaces the version text with a fixed English string. This discards any text built
        // earlier by readCommandFile.
        versionMessage =
                "<html>Pleasure Version2.1<p>"
                + " Copyright (C) 2000 Example Works";

        pleasureRestartMessage =
                "PLEASURE needs to be restarted, to do setting effectively.\nDo you end PLEASURE?";

        fftFromLabelString = "The date when starts FFT";
        fftToLabelString = "The date when finishes FFT";
        choiceLabelString
                = "Which data does it process FFT";
        dataNumberLabelString
                = "The number of data of the selection range.";
        fftApplyButtonString = "Apply";
        fftButtonString = "FFT";
        cancelButtonString = "Cancel";

        analysisPeriod = "Analysis period";

        /**
         * 自動更新設定関連
         */
        autoUpdateFrameTitle = "Auto update setting";
        autoUpdateIntervalLabel = "Interval of the automatic renewal";
        onlySetIntervalLabel = "Only set up interval time";
        SetIntervalAndStartLabel
                = "Set up interval time, and start opearation";
        autoUpdateSetButton = "Set";
        autoUpdateCancelButton = "Cancel";
        autoUpdateUnit = "sec";

        /**
         * スケール設定関連
         */
        scaleSettingWindowTitle
                = "ScaleButton customize";
        scaleSettingSaveButton = "Save";
        scaleSettingCancelButton = "Cancel";
        scaleSettingDetailButton = "Detail";
        scaleSettingButtonTitleLabel = "Button title";
        scaleSettingSecondLabel = "Second";
        scaleSettingMsecondLabel = "mSec";

        /**
         * 詳細スケール設定関連
         */
        detailScaleSettingSecondLabel
                = "Automatic set up the layer of data";
        detailScaleSettingSelectLayerLabel
                = "Selection of the layer of data";
        detailScaleSettingSetButton = "Set";
        detailScaleSettingCancelButton = "Cancel";
        detailScaleSettingNumberOfDrawingData
                = "The number of the displaying data ";
        detailScaleSettingPeriodOfDrawingData
                = "Period when it displays ";
        detailScaleSettingLayerChoiceHeader
                = "Layer";
        detailScaleSettingLayerChoiceFooder
                = "[sec]Samp";
        detailScaleSettingLayerChoicemsecFooder
                = "[msec]Samp";
        MayIChangeScaleSetting = "Do you change setting?";

        commentFileSelection
                = "Selection of comment file.  If you make a file newly, please input the name.";


        /**
         * CaptureData関連
         */

        captureStartDateLabe = "The date when starts capture.";
        captureFinishDateLabe = "The date when finishes capture.";
        captureDataNumberLabel = "The number of data.";
        captureDataThinningNumberLabel = "Number of thinning.";
        captureDataStartButton = "Start capture";
        captureDataApplyButton = "Apply";
        captureDataCancelButton = "Cancel";

        captureTableWindowTitle = "Capture data";
        captureTableFileMenu = "File";
        captureTableSaveMenu = "Save to csv file";
        captureTableCloseMenu = "Close";
        captureTableTotalValue = "Total";
        captureAverageValue = "Average";
        captureMaxValue = "Maximum";
        captureMinValue = "Minimum";
        captureDispersionValue = "Dispersion value";
        captureEffectiveValue = "The number of effective data";

        xyindexSetIndexLabel
                = "f(X)=X^n. Please set n.(Max=3)";
        xyindexSetButton = "Set";
        xyindexCancelButton = "Cancel";
        xyRangeButton = "Range setting of x and y-axis";
        xyApproximateCureveButton = "Approximation curve";

        menuButtonDataBaseMenu = "Database";
        menuButtonAddDataBaseMenu = "Add database";
        menuButtonDeleteDataBaseMenu = "Delete database";
        menuButtonExitMenu = "Exit";
        menuButtonAddDataBaseMessageSelectDirectory
                = "Please designate the directory of database.";
        menuButtonAddDataBaseMessageFailed
                = "It failed to the registration of database";
        menuButtonAddDataBaseMessageSuccess
                = "It succeeded in the registration of database.";
        dataBaseSelectFileChooserTitle
                = "Select database";

        // Records English as the active language, matching the code list next to the field.
        WhatLanguageIsUsed = 1;      // 0:Japanese 1:English

        scaleSettingDefaultScaleNumberLabel
                = "Scale button at window open";
        scaleSettingdataBufferLabel
                = "Size of data buffer for scrolling";

        EventWindowIsDeleteMessage
                = "Do you delete this comment really?";
        EventWindowConfirmMessage = "Confirmation";
        EventGroupFileNewMakeMessage
                = ": Do you make it newly?";

        colorString = "Color";
        EEMemu = "Menu";
        ShortCutMenu = "Shortcut";
        RegisterShortCutMenu
                = "Register new shortcut";
        deleteShortCutMenu = "Delete shortcut";
        add = "Add";
        deleteConfirm = "Delete OK?";
        OverWriteMessage = " Over write OK?";
        dataBaseFileNotFoundMessage
                = "Database file is not found, or something error occured.\n Please register again.";
        dataBaseNotSelectedMessage
                = "Database is not selected.";

        opportunityReverseError
                = "The searching period was designated conversely.";
        opportunityReverseErrorTitle = "Period designated error";
        noDataError = "Data is not read.";
        autoRenewSettingError = "Please set up one or more.";
        autoRenewSettingErrorTitle
                = "Automatic renewal setting error";

        temporaryDirectoryName = "temp";
        captureTemporaryFileName = "temp.plscapt";
        // Sets the utility commands and CommandInfoFileName back to their literal defaults.
        // Command names loaded by an earlier readCommandFile call are lost, so that call must come
        // after construction to keep file values.
        captureUtilityCommandName
                = "csvCaptureUtility.bat -nomenu";
        fftUtilityCommandName = "fft.bat";
        conditionSearchUtilityCommandName
                = "search.bat";
        CommandInfoFileName = "image/Command.inf";

        rangeSelectionModeString
                = "Range selection mode(ESC->exit)";

        notIdentifyPlslocFileNameError
                = "DB name of this file may be different from selected DB. Continue?";
        afterThisMessageNotDisplay
                = "After now, this message is not displayed.";

        printXScale = "X axis range: ";
        printTagInfo = "[Information]";
        printTagName = "Tag";
        printKoumokuName = "Name";
        printCursorVal = "Y val:Cursor";
        printMinVal = "Y val:0%";
        printMaxVal = "Y val:100%";

        bufferOverTrendPropertyDialog1 =
                "You must set more than ";
        bufferOverTrendPropertyDialog2 =
                ", for the size of data buffering!";

        scaleButtonEnvMessage = "Selected DB is on network.\nYou cannot change this setting.";
        scaleButtonEnvTitle = "WARNING";

        RangeEqualPitchString = "Equal pitch setts to each item.";
        koumokuNumberSettingLabel
                = "Max drawable number of item";
        // Writes back the same "5" to "10" choices into the shared array, leaving the offered
        // counts unchanged.
        koumokuNumberSetting[0] = "5";
        koumokuNumberSetting[1] = "6";
        koumokuNumberSetting[2] = "7";
        koumokuNumberSetting[3] = "8";
        koumokuNumberSetting[4] = "9";
        koumokuNumberSetting[5] = "10";

        jumpToAppointedDateMenuItemString
                = "Go to the appointed time";

        // The customiser class name does not depend on the language and is set to the same value
        // as before.
        timescalCustmizerClassName
                = "agc.pleasure.TimeScaleCustmize.SimpleMicroSecScaleCustmizer";
        commentListTableColumnTitle[0]
                = "Row";
        commentListTableColumnTitle[1]
                = "Date";
        commentListTableColumnTitle[2]
                = "Comment";
        commentListTableColumnTitle[3]
                = "Color";
        commentListTableExportMenuTitle
                = "Export(CSV)";
        commentListTableImportMenuTitle
                = "Import(CSV)";
        commentListTableTitle
                = "Comment list";
        commentListSaveMenuTitle = "Save";
        // The date patterns are the same in both languages, so parsing and formatting do not
        // change with the locale choice.
        secDBDateFormat
                = "yyyy/MM/dd HH:mm:ss";
        msecDBDateFormat
                = "yyyy/MM/dd HH:mm:ss.SSS";
        chageSaveConfirmString
                = "save change?";

        doubleClickColorEditoAnnounce
                = "Change color with double click.";

        cannotTranslateDate
                = "It can not be translated into date.";

        addModeSelectionMessage
                = "The choice of the addition mode.";
        importCSVFileSelectionMessage
                = "The choice of import CSV file.";
        addModeMessage
                = "It adds imported data to existing data.";
        overWriteModeMessage
                = "It replaces existing data fully.";
        importModeSelectionMessage
                = "The choice of import mode.";
        valueErrorMessage
                = "Specify equal to or more than 1 integer in the beginning line.";

        importCSVFileMessage
                = "Import CSV file";
        readStartRowMessage
                = "Beginning line";
        importMessage = "Import";
        // English version of the CSV layout help, in HTML so line breaks appear in a Swing label.
        formatInfoLabelMessag
                = "<html>The format of the reading CSV file"
                  + "<p>The 1st line: The date and time"
                  + "<p>The 2nd line: The comment contents"
                  + "<p>The 3-5 line:Color data[0-255]:Red value,Green value,Blue value"
                  + "<p>It is possible to omit color data."
                  + "</html>";
        pleaseInputCommentMessage
                = "Please input comment!";

        trendImageExportMenuTitle
                = "Save trendgraph as image";
        trendImageExportJpegMenuTitle = "JPG format";
        trendImageExportPngMenuTitle = "PNG format";
        formatSaveMessage = " format save";

        jumpDateDialogTitle
                = "Jump date(yyyy/MM/dd HH:mm:ss)";
        jumpDateDialogTitleForMsec
                = "Jump date(yyyy/MM/dd HH:mm:ss.SSS)";
        jumpDateDialogJumpButtonTitle
                = "Jump";

        printSettingMenuString
                = "Print setting";

        secDBDateFormatNoSec
                = "yyyy/MM/dd HH:mm";
        graphSavingImageSelectionLabel
                = "Choose the kind of the graph.";

        /**
         * Wizardのボタン
         */
        goString = "Go";
        // English wizard navigation captions.
        buckString = "Back";

        fileExistString
                = " exists.";
        fileOverWriteQuestionString
                = "Overwrite OK?";
        finishSaveString
                = " is saved.";
        buttonSelectMessage
                = "Either button must be chosen.";

        kindOfGraphString
                = "The kind of the graph";
        hanreiDrawSettingString = "Remark display";
        markerDrawSettingString = "Marker display";
        imageSizeSettingString
                = "Image size";
        commentMarkSettingString
                = "The comment mark";
        pleaseGraphDrawSetting
                = "Set graphical representation.";
        hanreiDrawMessage
                = "Display remark.";
        yValueDrawMessage
                = "Display 0-100% value";
        tagDrawMessage = "Display tag name.";
        markerDrawMessage
                = "Display marker.";
        commentMarkerDrawMessage
                = "Displays comment mark.";

        hanreiPrintSettingString
                = "Remark print";
        markerPrintSettingString
                = "Marker print";

        commentPrintMessage = "Comment print";
        commentMarkerPrintMessage
                = "Print comment mark.";
        commentTextPrintMessage
                = "Print comment text.";
        after2PageString = "(After 2 page)";

        deleteDrawDataString
                = "Erase display data.";
        drawFilterString = "Draw filter";
        closeString = "Close";
        drawFilterSetting = "Draw filter setting";
        setDrawFilterString
                = "Set draw filter";
        unSetDrawFilterString
                = "Not set draw filter";
        drawMinTrendGraphString
                = "Graph is diaplayed with min value.";
        drawMaxTrendGraphString
                = "Graph is diaplayed with max value.";
        threshholdOutUndrawString
                = "Not display outside threshold range.";
        smallerUndrawString
                = "Not display when data is smaller than this value.";
        largerUndrawString
                = "Not display when data is bigger than this value.";
        rangeFilterSettedMessage
                = "Range filter have already setted at Channel Manager";
        minimumString = "Minimum";
        maximumString = "Maximum";
        // The four draw filter errors follow the same order and meaning as the Japanese ones. The
        // last two keep the newline before the clamping note.
        drawFilterErrorMessage1
                = "The minimum value of the draw filter is bigger than the maximum of the range filter.";
        drawFilterErrorMessage2
                = "The maximum value of the draw filter is smaller than the minimum of the range filter.";
        drawFilterErrorMessage3
                = "The minimum value of the draw filter is smaller than the minimum of the range filter.\nThe minimum value of the range filter is set.";
        drawFilterErrorMessage4
                = "The maximum value of the draw filter is bigger than the maximum of the range filter.\nThe maximum value of the range filter is set.";

        nodataSetMesseage = "Data isn't set.";

        /**
         * 項目情報のToolTip
         */
        TIPToolTipTitle1 = "[Display information]";
        centerLineValueTitle = "Center line value";
        yax0PercentValueTitle = "Yax 0%Value";
        yax100PercentValueTitle = "Yax 100%Value";

        TIPToolTipTitle2 = "[Setting information]";
        yaxRangeString = "Yax range";
        fix = "Fix";
        auto = "Auto";
        rangeFilterString = "Range filter";
        lowerLimitString = "Lower limit";
        upperLimitString = "Upper limit";
        item = "Item";
        value = "Value";

        /**
         * DB日時のToolTip
         */
        DBStartDate = "DB start date";
        DBEndDate = "DB end date";
        LastWriteDate = "Last write date";

        /**
         * DB情報のToolTip
         */
        channelNumberString = "Channel number";

        /**
         * DB選択
         */
        plslocString = "Selected DB(plsloc)";
        DBnameTitle = "Database name";
        DirectoryTitle = "Folder name";
        samplingNumberTitle = "Sampling number";

        // English versions of the jump warnings. Each warning still ends with a newline before the
        // confirmation.
        jumpDateBeforeWarningMsg = "This date is before the DB start date.\n";
        jumpDateAfterWarningMsg = "This date is after the DB end date.\n";
        jumpDateConfirmationMsg = "Do you want to jump to this date?";

        /**
         * 自動更新時のデータ読み込みモード
         */
        autoupdateString1 = "Auto data load mode setting";
        autoupdateString2 = "Interval of data auto update";
        autoupdateString3 = "every sec";
        autoupdateString4 = "Only set update interval";
        autoupdateString5 = "Set update interval and start auto updata";
        autoupdateString6 = "Periodically all buffer data is loaded(recommend)";
        autoupdateString7 = "Every time all buffer data is loaded";
        autoupdateString8 = "Every time only difference data is loaded";
        autoupdateString9 = "each time";
        autoupdateString10 = "Please set the value over 1";
        autoupdateString11 = "Can't set the value over 20000";
        // Last assignment of the English switch. It states the same 1 to 20000 interval range as
        // the Japanese text.
        autoupdateString12 = "Interval of auto update should be 1-20000.";
    }
}
