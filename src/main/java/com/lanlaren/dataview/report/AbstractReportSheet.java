package com.lanlaren.dataview.report;

import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;

import java.awt.Component;
import java.awt.LayoutManager;

/**
 * Base for report sheets that receive a ReportSheetModel through the data flow and show it through
 * the MVC manager; subclasses supply updateView.
 */
public abstract class AbstractReportSheet extends DNDEnabledVisualComponent implements MVCView, DestinationUnit {
	MVCManager mvc;
	
	public AbstractReportSheet() {
		super();
		initGUI();
	}

	public AbstractReportSheet(LayoutManager layout) {
		super(layout);
		initGUI();
	}

	public Component getVisualComponent(){
		return this;
	}

	public void pageActivated(){
	}
	public void pageDeactivated(){
	}
	
	/**
	 * Both constructors call this after super, so mvc exists before any model can be set; an
	 * override must call super.initGUI or getModel and setModel fail.
	 */
	protected void initGUI(){
		mvc = new MVCManager(this);
	}

	/**
	 * The cast assumes only ReportSheetModel instances are ever set, which setModel and
	 * setInputObject ensure.
	 */
	public ReportSheetModel getModel() {
		return (ReportSheetModel)mvc.getModel();
	}
	
	public void setModel(ReportSheetModel model){
		mvc.setModel(model);
	}
	
	/**
	 * react to the model update. This method implementation is a handler for mvc system's demand, 
	 * not intended to be directly accessed by user of the objects.
	 */
	public void modelUpdated(ModelEvent evt){
		mvc.modelUpdated(evt);
	}
	
	/**
	 * for mvc mananger's use. This method is implemented just to meet the interface demand
	 * and do nothing.
	 */
	public void setControl(MVCControl ctrl){}

	/**
	 * The packet's data must be a ReportSheetModel, matching getInputType; other data fails the
	 * cast.
	 */
	public void setInputObject(DataFlow dpkt){
		setModel((ReportSheetModel)dpkt.getData());
	}
		
	public Class getInputType(){
		return ReportSheetModel.class;
	}
	
	public abstract void updateView();
}
