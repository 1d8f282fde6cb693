/*
 * Lists one row per loaded model, each with a visibility checkbox and a button that opens that
 * model's own control panel in a popup window. Rows are stacked in an inner panel whose grid
 * layout is reset to n rows by 1 column on every addition. Row i belongs to the i-th model added.
 * Any checkbox change notifies the registered action listeners with an event whose source is this
 * panel.
 */
package agc.view3d;

import com.lanlaren.pub.controlpanel.ControlPanel;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

public class MultiModelControlPanel extends Panel implements ControlPanel{
    Panel layPanel;

    public MultiModelControlPanel(){
	// Rows live in an inner panel, so removeAllElements clears only the rows.
	layPanel=new Panel(new GridLayout(1,1));
	add(layPanel);
    }

    public void controlPerformed(int type){
    }

    public int getControlPanelType(){
	return 16;
    }

    public String getTitle(){
	return "Objects";	
    }

    public void removeAllElements(){
	layPanel.removeAll();
    }

    public void addElement(String fname,GeomModelData modelData){
	Object controlPanel=modelData.getControlPanel();
	DataUnit dataUnit=new DataUnit(this,fname,controlPanel);
	layPanel.add(dataUnit);
	int n=layPanel.getComponentCount();
	// For example, the third addition sets a 3-by-1 grid so each row gets equal height.
	layPanel.setLayout(new GridLayout(n,1));
    }

    public boolean isModelVisible(int i){
	// i must be below the current row count; otherwise getComponent throws an index exception.
	DataUnit dataUnit=(DataUnit)layPanel.getComponent(i);
	return dataUnit.visibility.getState();
    }

    static class DataUnit extends Panel{
	String nameString;
	Checkbox visibility;
	Button button;
	PopperWindow win;
	Object controlPanel;
	Insets insets;
	Component frameBase;
	final MultiModelControlPanel owner;

	DataUnit(MultiModelControlPanel owner,String nameString,Object controlPanel){
	    super(new BorderLayout());
	    this.owner=owner;
	    insets=new Insets(2,2,2,2);
	    frameBase=this;
	    this.nameString=nameString;
	    // New rows start checked, so a newly loaded model is shown at once.
	    visibility=new Checkbox("ON  "+nameString,true);
	    add(visibility,"Center");
	    visibility.addItemListener(
	      new ItemListener(){
		  public void itemStateChanged(ItemEvent ev){
		      // Fires on both checking and unchecking; listeners read the states themselves.
		      DataUnit.this.owner.fireActionEvent();
		  }
	      }
	    );
	    button=new Button("Win");
	    add(button,"East");

	    this.controlPanel=controlPanel;
	    button.addActionListener(
		new ActionListener(){
		    public void actionPerformed(ActionEvent ev){
			// The popup is created on the first click and reused afterwards, while its content is
			// set again on every click.
			if(win==null){
			    win=PopperWindowLoader.newInstance(frameBase);
			    win.setTitle(DataUnit.this.nameString);
			}
			win.setContent(DataUnit.this.controlPanel);
			win.setVisible(true,button);
		    }
	    }
	    );
	}

	public Insets getInsets(){
	    // The 2-pixel margin on each side keeps child components clear of the border drawn in
	    // paint.
	    return insets;
	}

	public void paint(Graphics g){
	    g.setColor(getForeground());
	    Dimension size=getSize();
	    // Drawing from (1,1) with width and height reduced by 2 keeps the border inside the
	    // component's bounds.
	    g.drawRect(1,1,size.width-2,size.height-2);
	}
    }

    Vector actionListeners=new Vector();
    public void addActionListener(ActionListener listener){
	actionListeners.addElement(listener);
    }

    public void removeActionListener(ActionListener listener){
	actionListeners.removeElement(listener);
    }

    public void setActionListener(ActionListener listener){
	// Replaces every registered listener with the single one given.
	actionListeners.removeAllElements();
	addActionListener(listener);
    }

    void fireActionEvent(){
	// Event id 0 with no command string, so listeners can rely only on the source.
	ActionEvent ev=new ActionEvent(this,0,null);
	// Listeners are called synchronously in the order they were registered.
	for(int i=0;i<actionListeners.size();i++){
	    ActionListener listener=(ActionListener)actionListeners.elementAt(i);
	    listener.actionPerformed(ev);
	}
    }

    public void loadSettingsFrom(Properties props){
    }

    public void saveSettingsTo(Properties props){
    }
}
