/*
 * Base for parameter lists that keep ParamItem objects in a Vector behind iterator, size and clear
 * methods, leaving the header text to subclasses.
 */
package branodex.pleasure.database;

import java.util.Iterator;
import java.util.Vector;

public abstract class DBParameter {

	protected Vector item = new Vector();

	public DBParameter() {
	}

	/**
	 * Copies another list item by item through createClone, so the two lists do not share one
	 * Vector.
	 */
	public DBParameter(DBParameter dbp) {
		Iterator iter = dbp.item.iterator();
		while (iter.hasNext()) {
			ParamItem paramItem = (ParamItem)iter.next();
			item.add(paramItem.createClone());
		}
	}

	/**
	 * Iteratorを取得します.<BR>
	 * @return Iterator
	 */
	public Iterator getIterator(){
		return item.iterator();
	}

	/**
	 * 項目の個数を取得します
	 * @return 項目の個数
	 */
	public int getItemSize(){
		return item.size();
	}

	/**
	 * すべての項目を破棄します.
	 */
	public void clearItem(){
		item.clear();
	}

	/**
	 * 出力情報に必要なヘッダー文字列を取得します.
	 *
	 * @return ヘッダー文字列
	 */
	public abstract String getHeaderString();
}
