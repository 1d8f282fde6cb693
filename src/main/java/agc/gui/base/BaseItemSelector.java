/*
 * AWT List acting as an ItemSelector: it selects by index through List.select and reselects the
 * first item whenever one is added.
 */
package agc.gui.base;

import com.lanlaren.pub.components.ItemSelector;

import java.awt.List;

/**
 *  List を使った ItemSelector の実装。
 */

public class BaseItemSelector extends List implements ItemSelector {

    public int getComponentStyle () {return 1;}

    /**
     *  ItemSelector interface
     */
    public void setSelectedItem (String selectedItem) {
	getIndexOf (selectedItem);
    }
    public void setSelectedIndex (int n) {
	select (n);
    }
    public void addItem (String item) {
	// Index 0 is selected again after every add, so the first item stays the default however many
	// items follow.
	super.addItem (item);
	// 先頭をデフォルトにする
	setSelectedIndex(0);
    }

    /* ローカルなメソッド */

    /**
     * text と一致する項目の位置を返す。なければ -1。
     */
    protected int getIndexOf (String text) {
	// Scans linearly and returns the first match; a null text never matches and gives -1.
	int n = getItemCount();
	for (int i=0; i<n; i++) {
	    if (getItem(i).equals(text)) return i;
	}
	return -1;
    }

}
