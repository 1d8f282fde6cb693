/*
 * Shows a Channel as a Swing component with an icon label and two text labels. The text labels are
 * filled from the channel's name and description. setModel refreshes the labels, and toString and
 * toHtml read back the label text rather than the model.
 */
package com.lanlaren.pleasure.DBBrawser;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.pleasure.gui.IconLibrary;

import java.awt.Dimension;

import javax.swing.JLabel;

/* This is the GUI representation of Channel data object.
 * 
 */
public class ChannelView extends DNDEnabledVisualComponent {
    Channel dataModel;
    JLabel icon;
    JLabel name;
    JLabel desc;
    Dimension preferredSize = new Dimension(300,25);
	
    public ChannelView(Channel model){
	super(new ProportionalGridLayout(new float[]{
	    0.f,0.f, 1.f,1.f, 0.f,0.f, 6.f,1.f, 1.f,0.f, 16.f,1.f
	}));
	// initGUI must run before setModel, because setModel writes into the name and desc labels that
	// initGUI creates.
	initGUI();
	setModel(model);
    }

    /**
     * Always returns the fixed 300 by 25 size, whatever the label text.
     */
    public Dimension getPreferredSize(){
	return preferredSize;
    }
	
    public void setModel(Channel model){
	this.dataModel = model;
	name.setText(model.getName());		
	desc.setText(model.getDescription());		
    }
		
    public Channel getModel(){
	return dataModel;
    }
		
    void initGUI(){
	icon = new JLabel(IconLibrary.getChannelIcon());
	name = new JLabel();
	desc = new JLabel();
    }

    // Interface implementation

    public URLRepresentation getURLRepresentation(){ return null; }

    public void setInputObject(Object obj){}
	
    /**
     * Reads the labels' current text, so it reflects the last setModel call.
     */
    public String toHtml(){
	String str="<html><body>";
	str += "PLEASURE CHANNEL";
	str += "Tag: "+name.getText()+"<BR>";
	str += "Spec: "+desc.getText()+"<BR>";	
	str += "</body></html>";
	return str;
    }

    public String toString(){
	return ""+name.getText()+"    "+desc.getText();
    }
}
