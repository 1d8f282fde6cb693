/*
 * Holds the tool's user-facing texts and table column headings as public static fields, which
 * start out in Japanese. Constructing a PropertyList reads the default locale and prints it to
 * standard output. When the language is not "ja", it rewrites every text field with English
 * through getEnglish and then constructs agc.pleasure.TrendGraph.PropertyList. Other classes, such
 * as TagRemoveConfirmDialog, read these fields directly when they build their components. The
 * constructor must therefore run before those components are created, or they keep the Japanese
 * text.
 */
package agc.tool.channelController;

import java.util.Locale;

public class PropertyList {
	/**
	 * Each text field is static and mutable, so the English values from getEnglish replace the
	 * Japanese ones for the whole program; nothing here switches them back.
	 */
	public static String networkDBError = "ネットワーク上のデータベースです。このPC上では編集できません。\n";

	/**
	 * The nine headings are overwritten in place by index 0 to 8 in getEnglish, so the array
	 * object and its length stay the same; a new column needs a matching assignment there or its
	 * heading stays Japanese.
	 */
	public static String[] columnNames = { "行番号", "タグ名", "チャンネル名称[単位]", "Y軸レンジ固定設定", "Y軸固定0%値", "Y軸固定100%値", "レンジフィルタ設定", "レンジフィルタ下限値", "レンジフィルタ上限値" };
	public static String settingSaveMenuTitle = "設定を上書保存";

	public static String shutdownMessage = "Channel Managerは、PLEASUREデータベースの設定情報の編集を行います。\n" 
		+ "DBBuilder, PLEASURE , DBServerを起動している場合は、終了させてから設定情報の編集を行ってください。\n" ;

	/**
	 * Several English texts start with a space or comma because they read as suffixes after a name
	 * or count, for example a count of 3 before the English countDataUpdateMessage gives "3 data
	 * is updated.".
	 */
	public static String rangeFilterSettedMessage = "のレンジフィルタ設定が変更されています。";
	public static String editRestrictMessage = "設定ファイルが編集禁止のため、設定を保存できません。"; 
	public static String cantDeleteMessage = "削除できません。"; 
	public static String saveSettingMessage = "設定を保存しました。"; 
	public static String countDataUpdateMessage = "個のデータ項目を再構築しました。"; 
	public static String errorAndCantSaveMessage = "エラーが発生したため設定を設定が保存できませんでした。"; 
	public static String notFoundMessage = "が見つかりません。"; 

	public static String tagnameEmptyMessage = "タグ名が空白です。"; 
	public static String channelNameEmptyMessage = "項目名が空白です。"; 
	public static String cantTranslateBooleanMessage = "Booleanに変換できません。"; 
	public static String minmaxErrorMessage1 = "y軸Min値がMax値以上に設定されています。"; 
	public static String minmaxErrorMessage2 = "y軸表示カットのMin値がMax値以上に設定されています。"; 

	public static String countTagExistMessage = "個のタグが存在します。"; 
	public static String databaseNotSelectMessage = "データベースが選択されていません。"; 
	public static String existAndIsOverWriteMessage = "が存在しますが上書きしますか？"; 
	public static String toExportedMessage = "にエクスポートしました。"; 
	public static String cantExportedMessage = "エクスポートできません。"; 
	public static String tagCountNotEqualMessage = "タグ数が一致しません。" ;
	public static String tableString = "テーブル";
	public static String importFileString = "インポートファイル";
	public static String tagNameNotEqualMessage = "タグ名が一致しません。";

	public static String formatErrorString = "フォーマットエラー";

	public static String editMenuString = "編集";
	public static String tagRemoveMenuString = "タグ削除";
	public static String tagNotSelectedErrorMessage = "削除対象のタグ行が選択されていません。"; 
	public static String selectedNumberMessage = "個のタグが削除対象として選択されています。"; 
	/**
	 * Wrapped in html tags so that a Swing JLabel renders each p as a paragraph break;
	 * TagRemoveConfirmDialog puts this text in its message label.
	 */
	public static String removeTagWarningMessage = "<html>削除したタグデータは、復旧することができません。<p>また計測器との通信している場合、計測器通信設定との整合性をご確認ください？<p>本当にタグ削除処理を実行しますか?</html>";
	public static String reconfirmMessage = "削除処理を実行します。削除したデータは復元できません。";

    /**
     * Starts as null, and neither the constructor nor getEnglish assigns it.
     */
    public static String selectedLocationFileName;

	public PropertyList() 
	{
		// The locale details are printed on every construction, before the language test, whatever
		// language is found.
		Locale locale = Locale.getDefault();
		System.out.println("Locale\t=" + locale.toString());
		System.out.println("Country     =" + locale.getCountry());
		System.out.println("Language    =" + locale.getLanguage());
		// Non-Japanese locales switch all messages to English
		if (locale.getLanguage().toLowerCase().equals("ja") == false) {
			getEnglish();
			// Reached only on the non-Japanese path, after this class's fields already hold
			// English.
			new agc.pleasure.TrendGraph.PropertyList();
		}
	}
	
	/**
	 * Builds one instance, which only prints the locale and may switch the texts; no window is
	 * opened.
	 */
	public static void main(String[] argv) 
	{
		new PropertyList();
	}

	/**
	 * Public, so it can force English whatever the locale; calling it again writes the same
	 * values, and it touches every text field except selectedLocationFileName.
	 */
	public void getEnglish()
	{
		networkDBError = "This is a database on the network.\nIt isn't possible to edit on this PC.";

		columnNames[0] = "Row";
		columnNames[1] = "Tag name";
		columnNames[2] = "Channel name[Unit]";
		columnNames[3] = "Fix Y-ax range";
		columnNames[4] = "Y-ax 0%value";
		columnNames[5] = "Y-ax 100%value";
		columnNames[6] = "Range filter setting";
		columnNames[7] = "Range filter lower limit";
		columnNames[8] = "Range filter upper limit";

		settingSaveMenuTitle = "Save setting";

		shutdownMessage = "Channel Manager edits the setting information of the PLEASURE database.\n" 
		+ "When starting up DBBuilder, PLEASURE, DBServer, edit setting information after stopping these applications.\n" ;

		rangeFilterSettedMessage = ", Range filter setting has been changed.";
		editRestrictMessage = "The setting can not be save, because the setting file is not editable."; 
		cantDeleteMessage = "It isn't possible to delete."; 
		saveSettingMessage = "Setting data is saved."; 
		countDataUpdateMessage = " data is updated."; 
		errorAndCantSaveMessage = "The setting data could not save because the error occurred."; 
		notFoundMessage = " is not found."; 

		tagnameEmptyMessage = "Tag name is blank."; 
		channelNameEmptyMessage = "Channel name is blank."; 
		cantTranslateBooleanMessage = "It could not be translated to boolean."; 
		minmaxErrorMessage1 = "Y axis Min value is set above the Max value."; 
		minmaxErrorMessage2 = "The Min value of the y axis draw filter is set above the Max value."; 

		countTagExistMessage = " tag exist."; 
		databaseNotSelectMessage = "Database is not selected."; 
		existAndIsOverWriteMessage = " exist. Overwrite？"; 
		toExportedMessage = "is exported."; 
		cantExportedMessage = "Can not be exported."; 
		tagCountNotEqualMessage = "The number of the tags doesn't agree.タグ数が一致しません。" ;
		tableString = "Table";
		importFileString = "Import file";
		tagNameNotEqualMessage = "Tag name doesn't agree";

		formatErrorString = "Format error";

		editMenuString = "Edit";
		tagRemoveMenuString = "Tag remove";
		tagNotSelectedErrorMessage = "Remove tag row is not selected."; 
		selectedNumberMessage = " tags selected for delete."; 
		removeTagWarningMessage = "<html>Removed tag would not be recovered after this operation.<p>Continue OK?</html>";
		reconfirmMessage = "Tag remove would be executed. Removed tag would not be recovered.";
	}
}
