package com.lanlaren.dataview.report;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;

/**
 * Passes data through unchanged, except that a new-model message becomes a new empty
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
	 * A structure change is sent as a new-model message, resetting downstream to an empty
	 * model.
	 */
	public void notifyStructureChange(){
		setInputObject(DataFlow.getNewModelMessage(this));	
	}
	
	
	/**
	 * set input object to be processed.
	 * A new-model message is replaced by an empty ReportSheetModel.
	 */
	public void setInputObject(DataFlow dpkt){
	
		if(dpkt.isNewModelMessage()){
			D.b("NullReportSheetModelPreProcessor: NEWMODEL_MESSAGE -> ReportSheetModel");
			// The new packet has this unit as its source and a model whose base time is the
			// current time.
			data = new DataFlow(this, new ReportSheetModel());
		}else
			data = dpkt;
		// Runs on both branches, so destinations are notified even after a new-model message.
		activateDestination();
	}

	/**
	 * get result of the manipulation.
	 */
	public DataFlow getOutputObject(){
		return data;
	}

}
