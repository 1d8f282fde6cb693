/*
 * Shows a plug-in manager's plug-ins one per row, with name, type and a chooser for the
 * implementing class, and writes the chosen classes back. showValues reads the model into reused
 * PlugInItem rows in sorted order, and parseValues walks those rows calling customize. Loading,
 * saving, control actions and getPlugInManager run these two steps in the order each needs. A
 * model must be set before any call that reads it.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.PlugInManager;
import com.lanlaren.pub.controlpanel.ControlPanel;
import com.lanlaren.pub.controlpanel.PlugInEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import std.math.gen.StringSorter;

/**
 * PlugInManager のプラグインとクラスの対応を表示・編集する PlugInEditor
 * です。
 */
public class BasePlugInEditor extends Panel
    implements PlugInEditor,ControlPanel
{
    String title = I18N.get("Plug-ins");
    ScrollPane scrollPane;
    Panel sheetPanel;
    Panel mainPanel;
    PlugInItem[] buf;
    PlugInManager model;

    public BasePlugInEditor() {
	super (new BorderLayout());
	// Header row sits outside the scroll pane, so it stays visible while the rows scroll.
	add(new PlugInItem(new Color(200,200,200)),"North");
	mainPanel = new Panel();
	scrollPane = new ScrollPane();
	scrollPane.setSize(PlugInItem.getStdWidth()+25,300);
	scrollPane.add(mainPanel);
	add(scrollPane,"Center");
    }
    public void loadSettingsFrom(Properties properties) {
	if (model != null) {
	    model.loadSettingsFrom(properties);
	    showValues();
	}
    }
    public void saveSettingsTo(Properties properties) {
	if (model != null) {
	    // Edits in the rows are pushed into the model first so that they are saved.
	    parseValues();
	    model.saveSettingsTo(properties);
	}
    }

    /**
     * ControlPanel interface
     */
    public String getTitle() {
	return title;
    }
    public int getControlPanelType() {
	return 15;
    }
    public void controlPerformed(int id) {
	// Id 0 reloads the rows, 4 clears all customizations and reloads, and 1 and 8 store the rows
	// into the model; every id, listed or not, then fires the action event.
	switch (id) {
	case 0:
	    showValues();
	    break;
	case 4:
	    model.uncustomizeAll();
	    showValues();
	    break;
	case 1:
	case 8:
	    parseValues();
	    break;
	}
	fireActionEvent();
    }

    /**
     * PlugInEditor interface
     */
    public PlugInManager getPlugInManager() {
	parseValues();
	return model;
    }
    public void setPlugInManager(PlugInManager model) {
	this.model = model;
	showValues();
    }

    void showValues() {
	String[] names = sortStrings(model.getPlugInNames());
	int n = names.length;
	// buf only grows: existing rows are kept and new ones are created for the extra slots.
	if (buf == null || buf.length < n) {
	    PlugInItem[] p = new PlugInItem[n];
	    if (buf != null) {
		for (int i=0; i<buf.length; i++) p[i] = buf[i];
	    }
	    buf = p;
	    for (int i=0; i<buf.length; i++) {
		if (buf[i] == null) buf[i] = new PlugInItem();
	    }
	}
	mainPanel.removeAll();
	// Uses at least 15 grid rows, so with 3 plug-ins each row takes a fifteenth of the height
	// instead of stretching to fill it.
	mainPanel.setLayout(new GridLayout(Math.max(n,15),1,2,2));

	for (int i=0; i<n; i++) mainPanel.add(buf[i]);
	for (int i=0; i<n; i++) {
	    String key = names[i];
	    String[] classNames = model.getClassNames(key);
	    String selected = model.getCustomized(key);
	    String name,type;
	    // "名前-型" の形式なら分ける
	    int index = key.indexOf('-');
	    if (index == -1) {
		name = key; 
		type = "";
	    } else {
		name = key.substring(0,index);
		type = key.substring(index+1);
	    }
	    buf[i].setItem(name,type,selected,classNames);
	}
	scrollPane.doLayout();
    }
    void parseValues() {
	// The panel holds exactly the rows from the last showValues, and none before the first call.
	// Rows without a selection are skipped, and an empty type uses the two-argument customize.
	int n = mainPanel.getComponentCount();
	for (int i=0; i<n; i++) {
	    String name = buf[i].getName();
	    String type = buf[i].getType();
	    String selected = buf[i].getSelection();
	    if (selected != null) {
		if (type == null || type.length() == 0) {
		    model.customize(name,selected);
		} else {
		    model.customize(name,type,selected);
		}
	    }
	}
    }

    static class PlugInItem extends Container {
	static final int W1 = 150;
	static final int W2 = 100;
	static final int W3 = 300;
	static final int H  = 20;
	static final int B  = 2;
	BaseLabel name,type;
	TextChooserButton selection;

	static int getStdWidth() {
	    return 564;
	}

	Dimension preferredSize = new Dimension(getStdWidth(),H);
	// 見出し行
	PlugInItem(Color color) {
	    int x = B;
	    int y = 0;
	    setLayout(null);
	    name = new BaseLabel("PLUG-IN",BaseLabel.CENTER);
	    type = new BaseLabel("TYPE",BaseLabel.CENTER);
	    // The CLASS heading is a local variable, so the selection field stays null in the header
	    // row.
	    BaseLabel selection = new BaseLabel("CLASS",BaseLabel.CENTER);
	    name.setBackground(color);
	    type.setBackground(color);
	    selection.setBackground(color);
	    add(name); add(type); add(selection);
	    name.setBounds(x+0,y,W1,H);
	    type.setBounds(x+W1+B,y,W2,H);
	    selection.setBounds(x+W1+W2+B*2,y,W3,H);
	}
	PlugInItem() {
	    setLayout(null);
	    add(name=new BaseLabel());
	    add(type=new BaseLabel());
	    add(selection=new TextChooserButton());
	    name.setBounds(0,0,W1,H);
	    type.setBounds(W1+B,0,W2,H);
	    selection.setBounds(W1+W2+B*2,0,W3,H);
	    setBackground(Color.lightGray);
	}
	public Dimension getPreferredSize() {
	    return preferredSize;
	}
	public void setItem(String name,String type
			    ,String select,String[] choices) {
	    this.name.setText(name);
	    this.type.setText(type);
	    this.selection.setSelections(choices);
	    // The given selection is used when present or when there are no choices; otherwise the
	    // first choice is shown, so select null with choices {"A","B"} shows "A".
	    if (select != null || choices == null || choices.length < 1) {
		this.selection.setText(select);
	    } else {
		this.selection.setText(choices[0]);
	    }
	}
	/**
	 * Overrides Component.getName and returns the label text instead of the component's AWT name.
	 */
	public String getName() {
	    return name.getText();
	}
	public String getType() {
	    return type.getText();
	}
	public String getSelection() {
	    return selection.getText();
	}
    }

    Vector actionListeners = new Vector();
    /**
     * One event instance is reused for every notification.
     */
    ActionEvent action = new ActionEvent(this,0,"Plug-in-customized");
    public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
    }
    public void setActionListener(ActionListener l) {
	actionListeners.removeAllElements();
	if (l != null) addActionListener(l);
    }
    public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
    }
    void fireActionEvent() {
	for (int i=0; i<actionListeners.size(); i++) {
	    ActionListener l = (ActionListener) actionListeners.elementAt(i);
	    l.actionPerformed(action);
	}
    }


    static StringSorter sorter = new StringSorter();
    /**
     * Sorts an index array against names using the shared sorter, then builds a new array in that
     * order.
     */
    static String[] sortStrings(String[] names) {
	int[] indices = new int[names.length];
	for (int i=0; i<indices.length; i++) indices[i] = i;
	sorter.apply(indices,0,indices.length,names);
	String[] r = new String[names.length];
	for (int i=0; i<names.length; i++) r[i] = names[indices[i]];
	return r;
    }

    public static void main(String[] args) {
	Frame f = new Frame();
	BasePlugInEditor e = new BasePlugInEditor();
	e.setPlugInManager(ClassInstanceGenerator.getPlugInManager());
	f.add(e);
	f.pack();
	f.setVisible(true);
    }

}
