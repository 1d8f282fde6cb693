/*
 * Shows an ActiveColorbar with a Choice above it that lists named colour bar data sets and
 * switches between them. Names and data are kept in step between dataChoice items and datalist
 * keys by resetValues, addColorbarData and removeAllColorbarData. A selection, made by the user
 * through itemStateChanged or by code through selectData, looks up the chosen data, pushes it into
 * the colorbar and notifies the registered ActionListeners. lastSelectedIndex and lastSelectedItem
 * remember the selection, so a reload can restore it and repeated selections of the same index do
 * nothing.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.OrderedHashtable;

/**
		ColorbarBox は「カラーバーデータ(ColorbarData)」と、
		それらを扱うアクティブ・カラーバーを備えたコンポーネントです。
		複数のカラーバーデータを保持し、Choice で選択することができます。
		外観は中心にアクティブ・カラーバー、上端に Choice を持ちます。
 * @see	ColorbarData
*/

public class ColorbarBox extends Panel implements ItemListener
{
	/**
	 * Created as a KeyedChoice; each item string is a key into datalist.
	 */
	protected Choice	dataChoice;		// 選択されたカラーバーデータをアクティブ・カラーバーに表示します。
	protected ActiveColorbar colorbar;

	/**
	 * Maps each choice name to its colour bar data; contains() treats a name with a null value as
	 * absent.
	 */
	protected OrderedHashtable	datalist = new OrderedHashtable();
	protected Vector	actionListeners = new Vector();

	/**
	 * -1 means nothing has been selected yet, so the first selectData call with any valid index
	 * counts as a change.
	 */
	int lastSelectedIndex = -1;
	/**
	 * Starts as "Temperature", so the first resetValues tries to select that entry.
	 */
	String lastSelectedItem = "Temperature";
	/**
	 * Fallback order for selectDefaultData; the first name found in datalist is selected.
	 */
	private static String[] deflList = { "Temperature", "Value","Vcolor", "Layer", "Segment", "Index" };
	boolean			dataChoiceAdded;
	String			defaultData;	// 自動選択用データ名

	/**
		コンストラクタ。
	*/
	public ColorbarBox()
	{
		super(new BorderLayout());

		dataChoice = new KeyedChoice();
		colorbar = new ActiveColorbar();
		
		add("Center", colorbar);
		add("North", dataChoice);
		dataChoiceAdded = true;

		// User selections arrive in itemStateChanged.
		dataChoice.addItemListener(this);

		// Events from the colorbar itself are forwarded, so listeners hear both selection changes
		// and changes made in the colorbar.
		colorbar.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){ fireActionEvent(); }
			});
	}
	/** 最後に選択された項目などの情報を取得します。 */
	public String getLastSelectedItem()
	{
		return lastSelectedItem;
	}
	/** アクティブ・カラーバーの色数を設定します。
	 * @param n	色数。
	 * @see	ActiveColorbar#setNumColors 
	*/
	public void setNumColors(int n)
	{
		colorbar.setNumColors(n);
	}
	/** 名前をキーとするカラーバーデータを取得します。 */
	public Object getData(String name)
	{
		return datalist.get(name);
	}

	/** カラーバーデータのデータリストを変更します。
		カラーバーのリストが変更されるため、選択肢が失われます。
	*/
	public void resetValues(Hashtable v)
	{
		// Clearing first drops names left over from earlier data; a null table leaves the box
		// empty.
		removeAllColorbarData();
		if( v == null ) return;
		// Copied into an OrderedHashtable so the entries can be walked by index.
		OrderedHashtable ht = new OrderedHashtable(v);

		for( int i = 0; i < ht.size(); ++i ) {
			String name = (String)ht.keyAt(i);
			// Every value must be a std.awt ColorbarData, or the cast throws ClassCastException.
			ColorbarData cb = (ColorbarData)ht.get(name);
			dataChoice.addItem(name);
			datalist.put(name, cb);
		}

		// Restores the earlier selection by name; unlike selectData, this path fires no action
		// event.
		if( lastSelectedItem != null ) {
			dataChoice.select(lastSelectedItem);
			lastSelectedIndex = dataChoice.getSelectedIndex();
			com.lanlaren.pub.visualizer.ColorbarData d = getColorbarData();
			if( d !=null ) {
				colorbar.setVisibility(d.isValid());
				colorbar.setColorbarData( getColorbarData() );
			}
		}

		// Lays the panel out again after the items have changed.
		invalidate();
		validate();
	}

	/** カラーバーデータ、カラーバーデータ選択肢をリセットして削除します。 */
	public void removeAllColorbarData()
	{
		dataChoice.removeAll();
		datalist.clear();
	}
	/** カラーバーデータを登録、追加します。
	 *	@param s	選択肢名
	 *	@param cb	追加するカラーバーデータ。
	*/
	public void addColorbarData(String s, com.lanlaren.pub.visualizer.ColorbarData cb) {
		// A name that is already registered is ignored, and the existing data is kept.
		if( !contains(s) ) {
			dataChoice.addItem(s);
			// Removes the choice and adds it back at North, so it is placed in the layout again.
			if( dataChoiceAdded ) remove(dataChoice);
			add("North", dataChoice);
			dataChoiceAdded = true;
			datalist.put(s, cb);
		}
	}

	/** カラーバーデータを含むかどうかをチェックします。
	 * @param s	チェックするカラーバーデータの名前。
	*/
	public boolean contains(String s)
	{
		return datalist.get(s) != null;
	}

	public void setColorset(String colorset)
	{
		// Changes the colour set of every registered entry.
		com.lanlaren.pub.visualizer.ColorbarData[] dlist = getAllColorbarData();
		for( int i = 0; i < dlist.length; ++i ) 
			dlist[i].setColorset(colorset);
	}

	/** 現在の選択肢の項目数を取得します。
		addColorbarData, resetValues でカラーバーデータを登録すると増えます。
	*/
	public int getItemCount() 
	{
		return dataChoice.countItems();
	}

	public void setDefaultSelection(String name)
	{
		defaultData = name;
	}
	public void selectDefaultData()
	{
		// An explicit default comes first, then the first match in deflList; if neither is
		// registered, the selection is left unchanged.
		if( defaultData != null && contains(defaultData) ) {
			selectData(defaultData);
			return;
		}
		for( int i = 0; i < deflList.length; ++i ) {
			if( contains(deflList[i]) ) {
				selectData(deflList[i]);
				break;
			}
		}
	}

	/** 指定した名前のカラーバーデータを選択して表示させます。
	 *	@param	s	選択するカラーバーデータの名前。
	*/
	public void selectData(String s)
	{
		dataChoice.select(s);
		int newIndex = dataChoice.getSelectedIndex();
		// The colorbar is refreshed and listeners are notified only when the index changes, but
		// lastSelectedItem is updated every time.
		if( newIndex != lastSelectedIndex ) {
			lastSelectedIndex = newIndex;
			updateColorbarData();
		}
		lastSelectedItem = dataChoice.getSelectedItem();
	}

	/** 指定した番号のカラーバーデータを選択して表示させます。
	 *	@param	id	カラーバーデータの番号。
		現在の選択肢の数(getItemCount)以上を指定した場合、選択肢が 2 より多ければ最後の項目を、
		そうでなければ先頭を選択します。
	 * @see    #getItemCount
	*/
	public void selectData(int id)
	{
		// An id below the item count is used as it is; for example n=5, id=7 selects 4, and n=2,
		// id=5 selects 0.
		int n = getItemCount();
		if( n > id )
			id = id;
		else if( n > 2 )
			id = n-1;
		else
			id = 0;

		if( id != lastSelectedIndex ) {
			dataChoice.select(id);
			lastSelectedIndex = id;
			updateColorbarData();
		}
		lastSelectedItem = dataChoice.getSelectedItem();
	}

	/** 登録されたすべてのカラーバーデータ (ColorbarData) を取得します。
	*/
	public com.lanlaren.pub.visualizer.ColorbarData[] getAllColorbarData()
	{
		// The array is sized to the number of entries in datalist.
		com.lanlaren.pub.visualizer.ColorbarData[] d = new com.lanlaren.pub.visualizer.ColorbarData[datalist.size()];
		datalist.copyDataInto(d);
		return d;
	}

	/** 選択されたカラーバーの名前を取得します。 */
	public String getSelectedItem() 
	{
		return dataChoice.getSelectedItem();
	}

	/** 現在選択されているカラーバーデータをを取得します。*/
	public com.lanlaren.pub.visualizer.ColorbarData getColorbarData()
	{
		String name = dataChoice.getSelectedItem();
		// Returns null when nothing is selected.
		if( name != null )
			return (com.lanlaren.pub.visualizer.ColorbarData)datalist.get(name);
		else
			return null;
	}

	void updateColorbarData()
	{
		com.lanlaren.pub.visualizer.ColorbarData cb = getColorbarData();
		if( cb != null ) {
			colorbar.setVisibility(cb.isValid());
			colorbar.setColorbarData( getColorbarData() );
			// The event fires only when the selected name maps to data.
			fireActionEvent();
		}
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.addElement(l);
	}

	void fireActionEvent()
	{
		int n = actionListeners.size();
		// No event is built when there are no listeners.
		if( n == 0 ) return;

		// The same event, with id 0, is passed to each listener in the order they were registered.
		ActionEvent ev = new ActionEvent(this,0, "COLORBAR-UPDATED");
		for( int i=0; i<n ; ++i ) {
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(ev);
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// Deselect events are ignored; a user selection always refreshes, even when the index is
		// the same.
		if( e.getStateChange() == ItemEvent.SELECTED ) { 
			lastSelectedIndex = dataChoice.getSelectedIndex();
			lastSelectedItem = dataChoice.getSelectedItem();
			updateColorbarData();
		}
	}
}
