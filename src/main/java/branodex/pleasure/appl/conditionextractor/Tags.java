/*
 * Holds a list of TagItem objects and applies each step to every item in list order. set opens
 * each tag's file under the database folder, and append or ignore move every tag forward by one
 * sample. resetAppend restarts the accumulation, and getLineRaw or getLineAve join the text of
 * each tag. The list is filled through addTag before set is called.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;
import branodex.formula.dateconditions.Condition;
import branodex.pleasure.database.EXPleasureDB;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class Tags {
	// タグの対象リスト
	private Vector item;

	private boolean appending;			// データ積分中

	private Condition condition;

	private Date averageDate;			// 平均の結果を書き込む時刻

	private StaticMethod SM;

	public Tags() {
		appending = false;
		item = new Vector();		
		sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	}

	// データが存在しているか？
	public boolean isEmpty() {
		return item.isEmpty();
	}

	// --------------------------------------------------------
	// オフセット時間を算出しつつ、各タグ項目をセットする。
	// --------------------------------------------------------
	public void set(EXPleasureDB db, long samplingTime, long dataCount, long startPoint, long startDate, Condition condition) throws Exception {

		// データカウントが負？
		if (dataCount < 0) {
			// データポインタの不正を返す。
			throw new Exception("314");
		}	

		this.condition = condition;

		Iterator it = item.iterator();

		while(it.hasNext()) {

			TagItem ti = (TagItem)it.next();
			// The folder is stripped of a trailing separator before the fixed subfolders and the
			// tag name are added.
			String dataPath = SM.delLastDelim(db.getDBFolder(), File.separator) + File.separator + "layerdata" + File.separator + "1l" + File.separator + ti.getName();

			if (dataPath.equals("")) throw new Exception("312");

			// startPoint is passed as each tag's byte offset, and data is taken to start 8 bytes
			// (2 × 4) into the file.
			ti.set(dataPath, startPoint, samplingTime, 2 * 4);

		}
	}

	public void addTag(TagItem tag) {
		item.add(tag);
	}

	public Iterator iterator() {
		return item.iterator();
	}

	public void append() throws Exception{
		Iterator it = item.iterator();
		while(it.hasNext()) {
			TagItem ti = (TagItem)it.next();
			ti.append();
		}
	}

	public void ignore() throws Exception{
		Iterator it = item.iterator();
		while(it.hasNext()) {
			TagItem ti = (TagItem)it.next();
			ti.ignore();
		}
	}

	public String getLineRaw() throws Exception{
		Iterator it = item.iterator();
		String res = "";
		while(it.hasNext()) {
			TagItem ti = (TagItem)it.next();
			// Each tag's text is preceded by ", ", so a non-empty result starts with a separator
			// and an empty list gives "".
			res += ", " + ti.getLineRaw();
		}	
		return res;
	}

	public String getLineAve() throws Exception{
		Iterator it = item.iterator();
		String res = "";
		while(it.hasNext()) {
			TagItem ti = (TagItem)it.next();
			res += ", " + ti.getLineAve();
		}
		return res;		
	}

	SimpleDateFormat sdf;

	public void resetAppend() {
		Iterator it = item.iterator();
		while(it.hasNext()) {
			TagItem ti = (TagItem)it.next();
			ti.resetAppend();
		}		
	}
}
