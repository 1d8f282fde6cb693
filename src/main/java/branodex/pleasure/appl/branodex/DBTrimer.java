/*
 * Extends or shortens the stored period by writing a clone of the source database back into the
 * source's own folder. The caller sets the temp folder, the title and the dates first. execute
 * then configures the clone, asks for confirmation, and hands the clone to DBTrimWriter under a
 * dialog that is modal to the main frame.
 */
package branodex.pleasure.appl.branodex;

import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBTrimWriter;

/**
 * データベースの保存期間を延長・短縮する(延長短縮タブ)。<br>
 * DBExtractorと同じく期間を設定した複製DBを作り、DBTrimWriterが元のフォルダのデータファイルを
 * テンポラリフォルダ経由で書き直す。開始側は短縮のみ、終了側は延長も短縮もできる。
 */
public class DBTrimer extends DBExtractor {

	private boolean selectStartDate;	// true:開始日時を変更 false:終了日時を変更
	private String tempFolder;			// テンポラリフォルダ
	private String trimTitle;

	public void setApplicationTitile(String val) {
		super.setApplicationTitile(val);
		// Also kept here so the writer's progress dialog carries the same title.
		trimTitle = val;
	}

	public void setSelectStartDate(boolean val) {
		selectStartDate = val;
	}

	public void setTempFolder(String f) {
		tempFolder = f;
	}

	// 開始日時は元のＤＢの開始日時のまま
	public void setInputStartDateFromSource() {
		setInputStartDate(getStartDate());
	}

	// 終了日時は元のＤＢの終了日時のまま
	public void setInputEndDateFromSource() {
		setInputEndDate(getEndDate());
	}

	// ----------------------------------------——-------
	// 延長・短縮を実行する
	// 元のＤＢフォルダへ書き戻す
	// ----------------------------------------——-------
	public void execute() {
		// Nothing happens unless a source database and both dates are set.
		if (sourceDB == null || inputStartDate == null || inputEndDate == null) return;

		extoutDB = (EXPleasureDB)sourceDB.createClone();
		if (extoutDB == null) return;

		// The clone keeps the source's name so the result replaces the original database.
		setExtoutDBName(sourceDB.getName());
		setExtParam();
		// The source folder is read, and the temp folder from setTempFolder serves as the scratch
		// area.
		extoutDB.setInputDataFolder(sourceDB.getDBFolder());
		extoutDB.setTempFolder(tempFolder);

		// Declining the confirmation stops before any file is touched.
		if (!lastConfirm()) return;

		DBTrimWriter dbWriter = new DBTrimWriter();
		dbWriter.setDlgTitle(trimTitle);
		dbWriter.setModalFrame(FMMain.getFMmain());
		dbWriter.write(extoutDB);
	}
}
