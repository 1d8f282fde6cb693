/*
 * Writes or copies the database's configuration files into its folder, and throws DBException when
 * no database is set.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfo;

public class AUXWriter extends DBUpdater{

	public AUXWriter(EXPleasureDB db) {
		super(db);
	}
	/**
	 * Sets the progress text, then handles each configuration file in a fixed sequence; if one
	 * step throws, the steps after it do not run.
	 */
	public void writeConfig() throws DBException{
		if(db == null){
			throw new DBException("不正なDBのためフォルダを作成できません。");
		}
		dlgProc.setText("コンフィグレーションファイルをコピーしています。");
		writeSetupInf();//対応する設定ファイルをデータベースに書き込みます。
		writeTrendGraphInf();
		copyTrendGraphCon();
		writeScaleButtonInf();
		writeLayerDataInf();
		writeGuiInf();
		writeTagMinMax();
		copyTagInfo();
		copyGui();
		copyEventInfo();
	}

	/**
	 * Saves layerDataInfo to the database folder under the file name given by the
	 * layerdatainfofile setting, and throws when writeDBParam reports failure.
	 */
	void writeLayerDataInf() throws DBException{
		LayerDataInfo layerDataInfo = db.layerDataInfo;
		if(writeDBParam(layerDataInfo,  db.getDBFolder() + db.Config.get("layerdatainfofile")) == false){
			throw new DBException("設定ファイルの書き込みに失敗しました。(layerdata.inf)");
		}
	}
}
