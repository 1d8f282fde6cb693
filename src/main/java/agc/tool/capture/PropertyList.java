/*
 * Keeps every user-facing label, menu caption and message as a mutable public static String, with
 * Japanese text as the starting values. Constructing a PropertyList reads the JVM default locale
 * and prints it to standard output. When the locale's language is not "ja", it calls getEnglish,
 * which overwrites the same static fields and array slots with English text and sets
 * WhatLanguageIsUsed to 1. All readers share these statics, so the constructor must run before any
 * code copies a string out of them, or that copy keeps the Japanese text. Nothing here switches
 * back to Japanese once English has been written.
 */
package agc.tool.capture;

import java.util.Locale;

/**
 * Instances hold no state of their own. Creating one only runs the locale check, which rewrites
 * the class-wide fields.
 */
public class PropertyList {
	/**
	 * Each value built with new String is a separate object from the equal literal, so a reference
	 * comparison against a literal fails and only equals() matches by content. The fields are not
	 * final because getEnglish reassigns them.
	 */
	static public String save = new String("保存");
	static public String cancel = new String("キャンセル");
	static public String next = new String("次へ");
	
	//   メニュー文字列
	static public String 	fileMenuString = new String("ファイル");
	/**
	 * getEnglish replaces each menu caption one for one. A field added here without a matching
	 * assignment there stays Japanese under an English locale.
	 */
	static public String 	selectDBMenuString = new String("データベース選択");
	static public String 	openFileMenuString = new String("設定を開く");
	static public String	saveFileMenuString = new String("設定を保存する");
	static public String 	importMenuString = new String("インポート");
	static public String    csvImportMenuString = new String("csvファイルよりインポート");
	static public String    exitMenuString = new String("終了");
	
	// 言語の設定
	//      English is 1
	static public int WhatLanguageIsUsed = 0;
	
	// メインパネルの文字列
	static public String startButtonTitle = new String("取り込み開始");
	static public String exitButtonTitle = new String("終了");
	
	static public String opportunityTabTitle = new String("期間の設定");
	static public String channelTabTitle = new String("チャンネルの選択");
	
	/**
	 * Under an English locale, period and opportunityTabTitle both become "Period", so the two can
	 * no longer be told apart by their text.
	 */
	static public String period = new String("期間");
	static public String startCaptureDate = new String("取り出し開始日時");
	static public String endCaptureDate = new String("取り出し終了日時");
	static public String dataType = new String("データタイプの設定");
	static public String originaldata = new String("オリジナル値");
	static public String meandata = new String("平均値");
	static public String interval = new String("間引き");
	static public String intervalSetting = new String("間引きの設定");
	/**
	 * count, sec and msec include their square brackets in both languages.
	 */
	static public String count = new String("[個]");
	static public String samplingDataNumber = new String("サンプリング個数");
	
	static public String selectedString = new String("選択済みチャンネル");
	static public String unSelectedString = new String("未選択チャンネル");
	
	/**
	 * In Japanese, each of the three capture-date errors has a second line after \n. The English
	 * replacements keep that line break for errorMessage1 and errorMessage2 but not for
	 * errorMessage3.
	 */
	static public String errorMessage1 = new String("キャプチャー開始日時が不適切です。\n(データベース先頭日時より前です。)");
	static public String errorMessage2 = new String("キャプチャー終了日時が不適切です。\n(データベース最終日時より後です。)");
	static public String errorMessage3 = new String("キャプチャー終了日時が不適切です。\n(キャプチャー開始日時が終了日時より後です。)");
	static public String channelunSelectedErrorMessage = new String("チャンネルが選択されていません。");
	static public String tooLongPeriodErrorMessage = new String("キャプチャー期間が長すぎます。");
	static public String temporaryFileReadErrorMessage = new String("テンポラリファイルの読み込みに失敗しました。");
	static public String temporaryFileOpenErrorMessage = new String("テンポラリファイルのオープンに失敗しました");
	static public String noRegisterDBErrorMessage = new String("データベースが登録されていません。");
	static public String fileNotFound = new String("ファイルが見つかりません。");
	static public String readError = new String("読み込みに失敗しました。");
	static public String reachFileEnd = new String("予期せず、ファイルの終わりに到達しました。");

	static public String makeTemporaryFileMessage = new String("データベースからデータを取得中です。");
	static public String makeCSVFileMessage = new String("csvファイルを作成しています。");
	/**
	 * The English value begins with a space and has no subject, so it only forms a sentence when
	 * it follows other text.
	 */
	static public String saveCSVFileFinishMessage = new String("が作成されました。");
	
	static public String endDate = new String("末日");
	
	static public String csvDataCaptureTitle = new String("データ取り込みの詳細設定を行います。");
	
	static public String uncoutinuousError = new String("不連続な期間データが含まれます。");
	
	static public String captureResult = new String("キャプチャー結果");
	static public String edit = new String("編集");
	static public String data = new String("データ");
	static public String xyplot = new String("XY-Plot");
	
	static public String total = new String("積算値");
	static public String average = new String("平均値");
	static public String maximum = new String("最大値");
	static public String minimum = new String("最小値");
	static public String deviation = new String("分散");
	
	static public String numberEffectData = new String("有効データ数");
	
	
	static public String nodatasetError = new String("指定した番号のデータセットがテンポラリーファイル中に存在しません。(TemporaryBinToCSV.saveCSV)");
	static public String makingCSVFile = new String("CSV ファイルを作成しています。");
	static public String calculationResult = new String("[計算結果]");
	/**
	 * tagname and channelname start as English text, and getEnglish assigns the same text again,
	 * so they read the same under every locale. xyplot, defaultDateFormat and
	 * csvCaptureTemporaryDirectory behave the same way.
	 */
	static public String tagname = new String("Tag name");
	static public String channelname = new String("Channel name");
	static public String inputdataInadequacy = new String("入力条件が不適切です。");
	static public String getDataFromDB = new String("データベースからデータを取得しています。");
	static public String progressStopString = new String("中止");
	
	//SearchCondition Tab
	// 0     1     2     3          4              5
	static public String [] judgeFunctionValueString = {"設定なし","等しい","以上","より大きい","以下","より小さい"};
	/**
	 * Index 0 means no condition, 1 equal, 2 before and 3 after; the English texts are "No
	 * setting", "Equal", "Before" and "After". getEnglish writes slots 0 to 3 by index, so the
	 * array must keep at least four entries or that call throws ArrayIndexOutOfBoundsException.
	 */
	static public String [] judgeFunctionDateString = {"設定なし","等しい","以前","以後"};
	
	static public String inputValueLabel = new String("数値を入力してください");
	static public String inputDateLabel = new String("日時(yyyy/mm/dd HH:mm:ss)を入力してください");
	static public String startSearchingButtonTitle = new String("検索開始");
	
	static public String searchTitleLabel = new String("データの条件検索の設定を行います。");
	static public String searchDate = new String("日時");
	static public String searchConditionTabTitle = new String("検索条件設定");
	
	
	static public String notSetConditionErrorMessage = new String("条件が全く設定されていません。");
	static public String notDateDesignateError = new String("日時が選択されていないのに、日時comboBoxイベントが発生しました。");
	static public String inputDateErrorMessage = new String("日時を入力してください。");
	
	
	static public String samplingTimeString = new String("サンプリング周期");
	static public String totalSamplingNumber = new String("総サンプリング数(1chあたり)");
	static public String agreementDataNumber = new String("条件に合致するデータ数(1chあたり)");
	static public String agreementDataProportion = new String("条件に合致する割合(検索範囲に対しての%)");
	static public String sec = new String("[秒]");
	static public String msec = new String("[ミリ秒]");
	
	// サーチ文字列を連結する時に、間に入れる[＋]　は、ここでは定義しないことにする
	static public String andString = new String("かつ");
	static public String orString = new String("または");
	
	static public String onlySearchResultInfoSave = new String("検索結果情報のみを保存");
	static public String allConnectedDataSave = new String("検索結果のデータを連結してcsvファイルで保存");
	static public String selectedPartDataSave = new String("検索結果の一部を選択してcsvファイルへ保存");

	static public String searchResult = new String("検索結果");
	static public String searchCondition = new String("検索条件");
	
	static public String searchPeriod = new String("検索期間");
	/**
	 * The Japanese text begins with a counter word and the English one with a space, so both
	 * follow a number. For example, 3 placed before the English value gives "3 piece of
	 * continuation period exists."
	 */
	static public String continuousPeriodExistMessage = new String("個の連続した期間が存在します。");
	static public String selectPeriod = new String("期間を選択してください。");
	
	static public String inputFileName = new String("ファイル名を入力してください。");
	static public String fromDateString = new String("検索開始日時");
	static public String toDateString = new String("検索終了日時");
	
	static public String fourieTitle = new String("フーリエ変換ユーティリティー");
	/**
	 * In Japanese this message and twomoreChannelSelectErrorMessage each hold two sentences split
	 * by \n. The English twomoreChannelSelectErrorMessage keeps only the first sentence, while
	 * fourierWarningMsg and fourierConfirmMsg hold a similar pair as two separate fields.
	 */
	static public String notConstantSamplingTimeErrorMessage = new String("データのサンプリング周期が等間隔ではありません。\nフーリエ解析は等サンプリング周期のデータ配列に対してのみ行えます。");
	static public String readfailErrorMessage = new String("読み込みに失敗しました。");
	static public String twomoreChannelSelectErrorMessage = new String("2つ以上のチャンネルが選択されています。\nフーリエ解析を行うチャンネルを1つだけ選択してください。");
	static public String calculationExecute = new String("計算を行う");
	static public String fourieToolSelect = new String("アルゴリズムの選択");
	static public String windowFunctionSelect = new String("窓関数の選択");
	
	static public String squareWindow = new String("方形窓");
	static public String triangleWindow = new String("三角窓");
	static public String hanningWindow = new String("ハニング窓");
	/**
	 * The four window-function names are replaced field by field in getEnglish, so their order
	 * here carries no meaning in code.
	 */
	static public String hammingWindow = new String("ハミング窓");

	static public String amplitude = new String("振幅");
	static public String powerspectrum = new String("パワースペクトル");
	
	static public String range = new String("レンジ");
	static public String xaxisUnit = new String("X軸単位");
	static public String yaxisUnit = new String("Y軸単位");
	static public String graphType = new String("グラフタイプ");
	
	static public String csvscheduleTitle = new String("CSV スケジュール出力");
	static public String csvscheduleTitle2 = new String("CSV スケジュール出力(自動運転中)");
	static public String tempDirectoryNotMakeError = new String("テンポラリーディレクトリーが作成できません。\nディスク状況を確認してください。");
	static public String scheduleSetting = new String("スケジュール設定");
	static public String setting = new String("設定");
	static public String command = new String("コマンド");
	static public String allRock = new String("全操作ロック");
	static public String autoStart = new String("オートスタート");
	static public String csvSetting = new String("出力CSVファイル設定");
	static public String NoDesignateFileNameError = new String("出力ファイル名を指定してください。");
	
	/**
	 * The Japanese text adds a note in parentheses after the question. The English replacement
	 * ends with two line breaks and has no such note.
	 */
	static public String autoStartSetMessage = new String("次回起動時に、現在の設定でオートスタートするように設定します。\nよろしいですか?\n\n(この設定後、変更した項目については、オートスタート時に反映されません。\n再度オートスタートを設定しなおして下さい。)\n");
	static public String autoStartSetting = new String("オートスタート設定");
	static public String autoStartSetFinishMessage = new String("現在の設定でオートスタートが設定されました。\n次回起動時には、自動的にデータ保存をスタートします。\n");
	static public String autoStartOffMessage = new String("オートスタートを解除しました。");
	
	static public String dayOfWeekNotSelectedError = new String("曜日が選択されていません。");
	
	static public String everyWeek = new String("毎週");
	static public String endOfMonth = new String("月末");
	
	/**
	 * This confirmation pairs with the monthly schedule labels around it and asks whether a chosen
	 * day may be missing in some months.
	 */
	static public String noExistDatePossibilityMessage = new String("この日が存在しない月がありますがよろしいですか?");
	
	static public String everyMonth = new String("毎月");
	
	static public String intervalError1 = new String("変換のタイミングがデータのサンプリング周期より短いです。\n変換のタイミングをデータのサンプリング周期より長く設定してください。");
	static public String inputInterval = new String("間隔を入力してください。");
	static public String dateNotCorrect = new String("日時が正確ではありません。");
	
	/**
	 * TempDiskAreaErrorMessage and tempDirectoryNotMakeError share the same Japanese text but get
	 * different English texts, so the two fields diverge only under an English locale.
	 */
	static public String TempDiskAreaErrorMessage = new String("テンポラリーディレクトリーが作成できません。\nディスク状況を確認してください。");
	
	static public String soonTransformation = new String("即時変換");
	static public String everyDayTransformation = new String("毎日変換");
	static public String everyWeekTransformation = new String("毎週変換");
	static public String everyMonthTransformation = new String("毎月変換");
	static public String everyConstantTimeTransformation = new String("一定間隔変換");
	/**
	 * date is a suffix placed after a day number: "日" in Japanese and "th" in English, so 15
	 * followed by date gives "15th". In Japanese it holds the same character as sunday, but the
	 * two are separate fields and can change independently.
	 */
	static public String date = new String("日");
	static public String noNewDataMessage = new String("新規データがありません。\n");
	static public String notExecuteCommand = new String("指定された自動実行コマンドが実行できません。");
	static public String correctExit = new String("正常終了");
	static public String outputfile = new String("出力ファイル");
	static public String ref = new String("参照");
	static public String schedule = new String("スケジュール");
	static public String dayoftheweek = new String("曜日");
	
	/**
	 * The seven weekday fields run Monday to Sunday. Their English abbreviations differ in length,
	 * for example "Thur" has four letters while the others have three.
	 */
	static public String	monday = new String("月");
	static public String	tuesday = new String("火");
	static public String	wednesday = new String("水");
	static public String	thursday = new String("木");
	static public String	friday = new String("金");
	static public String	saturday = new String("土");
	static public String	sunday = new String("日");
	static public String	time = new String("時間");
	static public String	hr = new String("時");
	static public String	mn = new String("分");
	static public String	result = new String("結果");
	
	static public String autoExecuteAfterCommandTitle = new String("CSVファイル保存後のコマンド自動実行を設定します。");
	static public String autoExecuteAfterCommand = new String("CSVファイル保存後、コマンドを実行する。");
	static public String startDateSelectPanalTitle = new String("初回データ取り込み開始日時の設定");
	static public String fromeventstart = new String("自動変換をスタートした日時から開始する。");
	static public String designatedatestart = new String("指定日時から開始する。");
	
	/**
	 * Both language variants are HTML fragments with a small font size, so whatever shows them has
	 * to render markup rather than plain text.
	 */
	static public String aboutEndDateMessage = new String("<html><body><font size=\"1\">最新データまでを取得してCSVに保存します。<p>2回目以降のCSV取得は、前回取得最終日時の次のデータから取り込みます。</font></body>");
	static public String noDesignated = new String("指定しない");
	static public String absenceLetter = new String("欠落文字");
	static public String filenameHeaderFooder = new String("ファイル名 (ヘッダー,フッター)");
	static public String header = new String("ヘッダー");
	static public String fooder = new String("フッター");
	
	static public String noSelectDataBaseError = new String("データベースが選択されていません。");
	
	// 相関係数算出
	static public String correlationResult = new String("相関計算結果");
	static public String xaxis = new String("X軸");
	static public String yaxis = new String("Y軸");
	static public String coefficientOfCorrelation = new String("相関係数");
	
	static public String fourieCSVDataName = new String("フーリエ解析対象データ");
	static public String fourieAlgorithm = new String("解析アルゴリズム");

	// DBBuilder 形式でのCSV保存
    static public String	forDBBuilder = new String("DBBuilder形式で保存");
    /**
     * The pattern is a plain literal rather than a new String and is identical in both languages.
     * Dates formatted or parsed with it therefore do not change with the locale: four-digit year,
     * month, day, 24-hour hour, minutes, seconds.
     */
    static public String	defaultDateFormat = "yyyy/MM/dd HH:mm:ss";
    
    // csv -> data base import の為の一時変換ディレクトリ名
	static public String	csvCaptureTemporaryDirectory = "temp_capture";
	
    static public String	averageShortString = new String("平均値");
    static public String	maximumShortString = new String("最大値");
    /**
     * averageShortString, maximumShortString and minimumShortString share their Japanese text with
     * average, maximum and minimum. They differ only in English, where maximum and minimum shorten
     * to "Max" and "Min".
     */
    static public String	minimumShortString = new String("最小値");
    
    /**
     * fourierWarningMsg ends with a line break, so when fourierConfirmMsg is concatenated after
     * it, the confirmation starts on its own line.
     */
    static public String    fourierWarningMsg = new String("チャンネルが2つ以上選択されています。\n");
    static public String    fourierConfirmMsg = new String("フーリエ解析を行うチャンネルを1つだけ選択して実行してください。");
    
    /**
     * Every construction prints the locale lines and may rewrite all the statics, so extra
     * instances repeat that work. Since getEnglish writes fixed values, repeating it leaves the
     * same result.
     */
    public PropertyList(){
		// Locale.getDefault() returns the JVM-wide default locale. Its language code is lowercased
		// and compared with "ja", so any other language, including an empty language code, takes
		// the English branch.
		Locale	localeJava = Locale.getDefault();
		System.out.println("Locale\t=" +localeJava.toString());
		System.out.println("Country     =" +localeJava.getCountry());
		System.out.println("Language    =" +localeJava.getLanguage());
		
		// 日本語以外の環境では英語の文字列に切り替える
		if(!localeJava.getLanguage().toLowerCase().equals("ja"))
			getEnglish();
				
	}
    /**
     * Runs only the locale detection: it prints the three locale lines, possibly switches the
     * strings to English, and discards the instance.
     */
    public static void main(String [] arg){
    	new PropertyList();
    }
    
    /**
     * Public and unconditional, so calling it directly forces English whatever the locale. Fields
     * that have no assignment here keep their Japanese values, and no counterpart exists to
     * restore Japanese.
     */
    public void getEnglish(){
    	save = "Save";
    	cancel = "Cancel";
    	next = "Next";
    	fileMenuString = "File";
    	selectDBMenuString = "Select database";
    	openFileMenuString = "Open setting";
    	saveFileMenuString = "Save setting";
    	importMenuString = "Import";
    	csvImportMenuString = "Csv file";
    	exitMenuString = "Exit";
    	// This is the only assignment to WhatLanguageIsUsed. It stays 0 under a Japanese locale or
    	// when no PropertyList has been constructed, and becomes 1 here.
    	WhatLanguageIsUsed = 1;
    	startButtonTitle = "Start";
    	exitButtonTitle = "Exit";
    	opportunityTabTitle = "Period";
    	channelTabTitle = "Channel";
    	period = "Period";
    	startCaptureDate = "Capture start date";
    	endCaptureDate = "Capture end date";
    	dataType = "Setting of data type";
    	originaldata = "Original value";
    	meandata = "Mean value";
    	interval = "Interval";
    	intervalSetting = "Setting of interval";
    	count = "[count]";
    	samplingDataNumber = "Number of data";
    	
    	selectedString = "Selected channel";
    	unSelectedString = "Not selected channel";
    	
    	// Each assignment swaps the static reference, so a String a caller has already copied into
    	// its own variable still holds the earlier Japanese text.
    	errorMessage1 = "The backup start date is inadequacy.\n(That is before the database start date.)";
    	errorMessage2 = "The backup end date is inadequacy.\n(That is before the database start date.)";
    	errorMessage3 = "The backup end date is inadequacy.";
    	channelunSelectedErrorMessage = "The channel is not selected.";
    	tooLongPeriodErrorMessage = "Backup period too long.";
    	temporaryFileReadErrorMessage = "Temporary file read error.";
    	temporaryFileOpenErrorMessage = "Temporary file can not open.";
    	noRegisterDBErrorMessage = "Database is not registered.";
    	fileNotFound = "File not found.";
    	readError = "Read error.";
    	reachFileEnd = "Reach file end.";

    	makeTemporaryFileMessage = "Getting the data from database.";
    	makeCSVFileMessage = "Making csv file.";
    	saveCSVFileFinishMessage = " is saved.";
    	
    	csvDataCaptureTitle = "Data CSV Capture Utility";
    	uncoutinuousError = "Uncontinuous period is included.";
    	
    	captureResult = "Capture result";
    	edit = "Edit";
    	data = "Data";
    	xyplot = "XY-Plot";
    	
    	total = "Total";
    	average = "Average";
    	maximum = "Maximum";
    	minimum = "Minimum";
    	deviation = "Deviation";
    	
    	numberEffectData = "Number of effective data";
    	
    	
    	nodatasetError = "Designated data set number is not found in temporary file.(TemporaryBinToCSV)";
    	makingCSVFile = "Making csv file.";
    	calculationResult = "[Calculation result]";
    	tagname = "Tag name";
    	channelname = "Channel name";
    	inputdataInadequacy = "Input data is inadequacy.";
    	getDataFromDB = "Getting data from database.";
    	progressStopString = "Stop";
    	
    	//SearchCondition Tab
    	// 0     1     2     3          4              5
    	judgeFunctionValueString[0] = "No setting";
    	// The arrays are changed slot by slot rather than replaced, so code that already holds a
    	// reference to judgeFunctionValueString sees the English text, unlike the plain String
    	// fields. For example, index 3 turns from "より大きい" into "Bigger(>)". This needs the array
    	// to keep at least six entries.
    	judgeFunctionValueString[1] = "Equal(=)";
    	judgeFunctionValueString[2] = "Bigger equal(>=)";
    	judgeFunctionValueString[3] = "Bigger(>)";
    	judgeFunctionValueString[4] = "Smaller equal(<=)";                                   
    	judgeFunctionValueString[5] = "Smaller(<)";                                       
    	
    	// These four slot writes match the index order set on judgeFunctionDateString.
    	judgeFunctionDateString[0] = "No setting";
    	judgeFunctionDateString[1] = "Equal";
    	judgeFunctionDateString[2] = "Before";
    	judgeFunctionDateString[3] = "After";
    	
    	inputValueLabel = "Please input value.";
    	inputDateLabel = "Please input date(yyyy/mm/dd HH:mm:ss).";
    	startSearchingButtonTitle = "Start searching";
    	
    	searchTitleLabel = "Setting of condition searching";
    	searchDate = "Date";
    	searchConditionTabTitle = "Setting of condition";
    	
    	
    	notSetConditionErrorMessage = "No condition is setted.";
    	notDateDesignateError = "Date is not designated.";
    	inputDateErrorMessage = "Please input date";
    	
    	
    	samplingTimeString = "Sampling time";
    	totalSamplingNumber = "Total sampling number(/1ch)";
    	agreementDataNumber = "Agreement data number(/1ch)";
    	agreementDataProportion = "Agreement proportion(percent)";
    	sec = "[sec]";
    	msec = "[msec]";
    	
    	// サーチ文字列を連結する時に、間に入れる[＋]　は、ここでは定義しないことにする
    	andString = "and";
    	orString = "or";
    	
    	onlySearchResultInfoSave = "Save (Information only)";
    	allConnectedDataSave = "Save CSV(All search result is connected)";
    	selectedPartDataSave = "Save CSV(Part of search result)";

    	searchResult = "Search result";
    	searchCondition = "Search condition";
    	
    	searchPeriod = "Search period";
    	// The leading space is kept so the text can be joined directly after a count, as with the
    	// Japanese counter word.
    	continuousPeriodExistMessage = " piece of continuation period exists.";
    	selectPeriod = "Please select period.";
    	
    	inputFileName = "Input file name.";
    	fromDateString = "from";
    	toDateString = "to";
    	
    	fourieTitle = "Fourie transform utility";
    	notConstantSamplingTimeErrorMessage = "Sampling time is not constant.\nFourie transform utility can't use this csv file.";
    	readfailErrorMessage = "Read error";
    	twomoreChannelSelectErrorMessage = "Two or more channels are selected.";
    	calculationExecute = "Calculation";
    	fourieToolSelect = "Algorithym selection";
    	windowFunctionSelect = "Window function selection";
    	
    	squareWindow = "Square window";
    	triangleWindow = "Triangular window";
    	hanningWindow = "Hanning window";
    	hammingWindow = "Hamming window";

    	amplitude = "Amplitude";
    	powerspectrum = "Power spectrum";
    	
    	range = "Range";
    	xaxisUnit = "X-axis unit";
    	yaxisUnit = "Y-axis unit";
    	graphType = "Graph type";
    	
    	csvscheduleTitle = "CSV schedule output";
    	csvscheduleTitle2 = "CSV schedule output(auto drive mode)";
    	tempDirectoryNotMakeError = "Temporary directory could not be made.";
    	scheduleSetting = "Schedule setting";
    	setting = "Setting";
    	command = "Command";
    	allRock = "All operation lock";
    	autoStart = "Auto start";
    	csvSetting = "Output csv file setting";
    	NoDesignateFileNameError = "Please designate output file name.";

    	// The English text ends with two line breaks, so anything appended after it is separated
    	// by a blank line.
    	autoStartSetMessage = "At the time of next start,\nIt will start with the present setting.\nIs it OK?\n\n";
    	autoStartSetting = "Auto start setting";
    	autoStartSetFinishMessage = "Auto start is already setted.\nAt the time of next start, schedule CSV output starts automatically\n";
    	autoStartOffMessage = "Auto start off.";

    	dayOfWeekNotSelectedError = "The day of the week is not Selected.";

    	everyWeek = "Every week";
    	endOfMonth = "End of month";

    	noExistDatePossibilityMessage = "There is the month when this day does not exist.\nIs it OK?";

    	everyMonth = "Every month";

    	// The English text keeps only the instruction that the transformation interval must be
    	// longer than the sampling time, split over two lines by \n.
    	intervalError1 = "Set up the interval of transformation\nto a longer value than the sampling time of data.";
    	inputInterval = "Input interval time.";
    	dateNotCorrect = "Date is not correct.";

    	TempDiskAreaErrorMessage = "Can not make temporary file.\nPlease check disk condition.";

    	soonTransformation = "Soon trans";
    	everyDayTransformation = "Every day";
    	everyWeekTransformation = "Every week";
    	everyMonthTransformation = "Every month";
    	everyConstantTimeTransformation = "Const interval";
    	// With this suffix, a day number such as 20 followed by date reads "20th".
    	date = "th";
    	noNewDataMessage = "There is no new data.\n";
    	notExecuteCommand = "Can not execute designated command.";
    	correctExit = "The Normal ending";
    	outputfile = "Output file";
    	ref = "Ref";
    	schedule = "Schedule";
    	// endDate is assigned here rather than beside its declaration; the order of assignments in
    	// getEnglish has no effect because each one is independent.
    	endDate = "Last";
    	dayoftheweek = "Day of the week";
    	
    	monday = "Mon";
    	tuesday = "Tue";
    	wednesday = "Wed";
    	thursday = "Thur";
    	friday = "Fri";
    	saturday = "Sat";
    	sunday = "Sun";
    	time = "Time";
    	hr = "hr";
    	mn = "min";
    	result = "Result";
    	
    	autoExecuteAfterCommandTitle = "Setting of command that is executed after csv file save.";
    	autoExecuteAfterCommand = "Execute command after csv file save";
    	startDateSelectPanalTitle = "Setting of start date at first time";
    	fromeventstart = "From driving start time.";
    	designatedatestart = "From designated time";
    	
    	// The English variant keeps only the first sentence, and its paragraph tag is followed
    	// directly by the closing font tag.
    	aboutEndDateMessage = "<html><body><font size=\"1\">From selected date to latest data is saved to csv.<p></font></body>";

    	noDesignated = "Nothing";
    	absenceLetter = "Absence letter";
    	filenameHeaderFooder = "File name. (Header and fooder)";
    	header = "Header";
    	fooder = "Fooder";
    	
    	noSelectDataBaseError = "Database is not selected.";

    	// 相関係数算出
    	correlationResult = "Result of correlation calculation";
    	xaxis = "X-axis";
    	yaxis = "Y-axis";
    	coefficientOfCorrelation = "Coefficient of correlation";

    	fourieCSVDataName = "Data name";
    	fourieAlgorithm = "Algorithm";

    	// DBBuilder 形式でのCSV保存
        forDBBuilder = "For DBBuilder";
    	// This reassigns the same pattern, so the date format stays the same after switching to
    	// English.
    	defaultDateFormat = "yyyy/MM/dd HH:mm:ss";
    	
        // csv -> data base import の為の一時変換ディレクトリ名
    	csvCaptureTemporaryDirectory = "temp_capture";
    	
        averageShortString = "Average";
        maximumShortString = "Max";
        // These short labels are the only place where the English average, maximum and minimum
        // labels differ from the longer fields above.
        minimumShortString = "Min";
        
        // Along with fourierConfirmMsg, this replaces the Japanese pair with English text. The
        // trailing line break is kept, so joined output still breaks between the two parts.
        fourierWarningMsg = "2 or more channels are selected.\n";
        fourierConfirmMsg = "Fourier Transform can be performed for a single channel only.";
    }
}
