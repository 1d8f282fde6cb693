/*
 * Runs a database update on its own thread: writeConfig first, then layer files for each tag
 * flagged for creation. A DBException from either step stops the sequence and is stored for
 * isError and getErrorStr. db.exitWait is called at the end in every case.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.TagMinMaxItem;

import java.util.Iterator;

/**
 * データベースの更新を行うクラス
 *
 */
public class DBUpdater extends AbstractDBWriter{
	private boolean errorFlg = false;
	private String errorStr = "";

	public DBUpdater(EXPleasureDB db) {
		super(db);
	}
	
	/**
	 * Always returns true. The real outcome is read from isError and getErrorStr once the thread
	 * has finished.
	 */
	public boolean write(EXPleasureDB db){
		this.db = db;
		boolean res = true;

		this.start();

		return res;
	}

	public synchronized boolean isError(){
		return errorFlg;
	}

	public synchronized String getErrorStr(){
		return errorStr;
	}

	public void run(){
		try{
		// 設定ファイルを書き込む
		writeConfig();

		// レイヤファイルを生成する
		updateLayers();
		}
		catch(DBException e){
			errorFlg = true;
			errorStr = e.getMessage();
		}
		db.exitWait();
	}

	public void updateLayers() throws DBException{
		if(db == null){
			throw new DBException("\u4e0d\u6b63\u306aDB\u3067\u3059\u3002");
		}

		// タグの数だけ処理
		Iterator i = db.tagMinMax.getIterator();
		TagMinMaxItem tmmi = null;
		while(i.hasNext()){
			tmmi = (TagMinMaxItem)i.next();
			// Only flagged tags get layer files. The flag is cleared after creation so later
			// updates skip them, and it stays set if createTagLayerFiles throws.
			if(tmmi.isCreate() == false)
				continue;
			else{
				createTagLayerFiles(tmmi.getTagName());
				tmmi.setCreateFlag(false);
			}
		}
	}


}
