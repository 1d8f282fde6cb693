/*
 * Page view that shows a PlotModel in a BasePlotView drawn by LGraph3DRenderer and accepts drops
 * on the plot. setInputObject feeds setModel, which updates both the plot and the stored
 * dataModel. getURLRepresentation wraps that stored dataModel for copy and paste.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.BasePlotView;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class LGraph3DView extends DNDEnabledVisualComponent implements Graph3DView{
	BasePlotView trendView;
	PlotModel dataModel;

	Icon icon;
	public LGraph3DView(){
		super(new BorderLayout(5,5));

		icon = IconFactory.createLGraph3DIcon();
		initGUI();
	}

	private void initGUI(){
		setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		trendView = new BasePlotView(new LGraph3DRenderer());
		trendView.setPreferredSize(new Dimension(300, 250));
		add(trendView);
		new DropEnabler(this).makeDropEnabled(trendView);
	}

	public Icon getIcon(){
		return icon;
	}

	public String getToolTip(){
		return getDescription();
	}

	public Component getVisualComponent(){
		return this;
	}

	/**
	 * Keeps the plot view and dataModel in step, then repaints.
	 */
	public void setModel(PlotModel model){
		trendView.setModel(model);
		dataModel = model;
		repaint();
	}

	static Class plotModelClass;
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	//DestinationUnit
	public Class getInputType(){
		// The PlotModel class is resolved by name once and cached in the static field.
		return (plotModelClass == null) ? plotModelClass = classForName("com.lanlaren.dataview.PlotModel") : plotModelClass;
	}

	public void setInputObject(DataFlow obj){
		// A null input only logs and returns, leaving the current model in place. A super message
		// sets the model to null. Any other data must be a PlotModel or the cast fails.
		if(obj == null){
			D.b("LGraph3DView.setInputObject(). waring input is null");
			return;
		}
		if(obj.isSuperMessage()){
			setModel(null);
		}else{
			setModel((PlotModel)obj.getData());
		}
	}

	public void pageActivated(){
		// Calls activateSource on the inherited source with this view when its page becomes
		// active.
		source.activateSource(this);
	}

	public void pageDeactivated(){
		// Passes null, which setInputObject only logs, so the shown model is kept.
		setInputObject(null);
	}

	public URLRepresentation getURLRepresentation(){
		// The stored model must be a CloneableObject for this cast. A ResourceException is printed
		// and yields null.
		CopyPasteResource pasteObject = new CopyPasteResource((CloneableObject)dataModel);
		try{
			URLRepresentation urlRep = new URLRepresentation(pasteObject);
			return urlRep;
		}catch(ResourceException e){
			e.printStackTrace();
			return null;
		}
	}
}
