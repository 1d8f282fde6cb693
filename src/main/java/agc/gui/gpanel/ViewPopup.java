/*
 * Popup titled "View" that holds a ViewEditBox, exposes that box as its ViewingControler, and
 * re-fires every action event it receives to its own listeners.
 */
package agc.gui.gpanel;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.visualizer.ViewingControler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

public class ViewPopup extends BaseContent{
	public ViewEditBox viewBox=new ViewEditBox();

	public ViewPopup(){
		super(I18N.get("View"));
		mainPanel.add(BorderLayout.CENTER,viewBox);
	}
	public ViewingControler getViewingControler(){
		return viewBox;
	}
	public void actionPerformed(ActionEvent e){
		fireActionEvent(e);
	}
	void sendActionToTarget(){
	}
}
