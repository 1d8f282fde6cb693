package com.lanlaren.dataview.report;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;

/**
 * Passes data through unchanged, except that a clean-up message becomes a new empty
 * ReportSheetModel, so later units always receive a model.
 */
public class NullReportSheetModelPreProcessor
	extends AbstractProcessor{

	DataFlow data;

	public NullReportSheetModelPreProcessor(){
		setDescription("Converts null data to emptry ReportSheetModel");
	}
	
	/**
	 * returns ReportSheetModel type.
	 */
	public Class getInputType(){
		return ReportSheetModel.class;
	}

	/**
	 * returns ReportSheetModel type.
	 */
	public Class getOutputType(){
		return ReportSheetModel.class;
	}

	/**
	 * A structure change is treated like a clean-up message, resetting downstream to an empty
	 * model.
	 */
	public void notifyStructureChange(){
		setInputObject(DataFlow.getClearMessage(this));	
	}
	
	
	/**
	 * set input object to be processed.
	 * A clean-up message is replaced by an empty ReportSheetModel.
	 */
	public void setInputObject(DataFlow dpkt){
	
		if(dpkt.isCleanUpMessage()){
			D.b("NullReportSheetModelPreProcessor: CLEAN_UP_MESSAGE -> ReportSheetModel");
			// The new packet has this unit as its source and a model whose base time is the
			// current time.
			data = new DataFlow(this, new ReportSheetModel());
		}else
			data = dpkt;
		// Runs on both branches, so destinations are notified even after a clean-up.
		activateDestination();
	}

	/**
	 * get result of the manipulation.
	 */
	public DataFlow getOutputObject(){
		return data;
	}

}
