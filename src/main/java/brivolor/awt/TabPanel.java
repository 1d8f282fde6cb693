/*
 * Places a TabStrip across the top and a TabPanePanel below it. Add, select, enable and disable
 * calls are forwarded to the strip, which keeps the tab list and switches the card panel.
 * ActionEvents delivered to this panel, including the one the strip dispatches to its parent when
 * a tab is clicked, are passed on to the registered listeners.
 */
package brivolor.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 一つの領域内に、タブ機能付きペインを表示する。<br>
 * タブペインをクリックすると実際内容が切り替わる<br>
 * 生成ペインはCardLayoutをつかう<br>
 */
public class TabPanel extends BorderPanel {
	protected ActionListener actionListener = null;
	
  /** タブペイン領域 **/
  protected TabPanePanel panePanel;
  
  /** タブ配置領域 **/
  protected TabStrip selector;

// 表示内容の領域
 /**クライアント領域全てを内容領域とする。
 */
  public TabPanel() {
    super(NONE);

		panePanel	= new TabPanePanel();

    // The strip receives the card panel so that adding or selecting a tab also updates the shown
    // card, which means the card panel must exist before the strip is built.
    selector = new TabStrip(panePanel);
    setSkipTop(true);
    setLayout(new BorderLayout());
    add("North", selector);
    add("Center", panePanel);
    // Without the action event mask, ActionEvents dispatched to this panel would not reach
    // processEvent or the listeners.
    enableEvents(AWTEvent.ACTION_EVENT_MASK);//コンポーネントの登録されたイベントの処理を可能にするもの
  }
  
// タブ関連
  /**
	* ペインを追加する。<br>
	* 表示順は、addした順で表示される
	* @param componentName		ペインのタブ表示名。
	* @param component			ペイン表示する部品
	*/
  public void addPane (String componentName, Component component) {
    selector.addPane(componentName, component);
  }

  /**
	 * ペインを選択状態にする.<br>	
	 * @param paneName 	ペインのタブ表示名。
	 */
  public void selectPane (String paneName) {
    selector.selectPane(paneName);
  }

  /**
	 * ペインを有効状態にする.<br>
	 * @param paneName 	ペインのタブ表示名
	 */
	public void enablePane(String paneName){
		selector.enablePane(paneName);
	}

  /**
	 * ペインを無効状態にする.<br>
	 * 無効状態のペインは表示できない。
	 * @param paneName 	ペインのタブ表示名。
	 */
	public void disablePane(String paneName){
		selector.disablePane(paneName);
	}

	 /**
		* ペインを選択状態にした時にメッセージを送信するアクションリスナに追加する。<br>	
		*/
  public void addActionListener( ActionListener listener ){
      actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

	 /**
		* ペインを選択状態にした時にメッセージを送信するアクションリスナから削除する。<br>	
		*/
  public void removeActionListener( ActionListener listener ){
      actionListener = AWTEventMulticaster.remove(actionListener, listener);
  }

  public void processEvent(AWTEvent e){
      if(e instanceof ActionEvent){
	// When no listener is registered, the event is dropped.
	if(actionListener != null)
	  actionListener.actionPerformed((ActionEvent) e);
      }else{
	super.processEvent(e);
      }
  }
}
