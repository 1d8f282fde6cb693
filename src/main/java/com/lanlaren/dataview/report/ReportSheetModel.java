/*
 * Holds the items of a report and the time the report is based on; a model created without an
 * explicit base time takes the time of its construction.
 */
package com.lanlaren.dataview.report;

import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.dataview.dataset.ItemList;

import java.util.Date;

public class ReportSheetModel extends AbstractMVCModel {
	
	/*
	 * data for each item.
	 */
	ItemList dataSource;
	
	/*
	 * base time of the report
	 */
	Date baseTime;

	/**
	 * Leaves the data source null until setDataSource is called.
	 */
	public ReportSheetModel(){
		baseTime = new Date();
	}

	public ReportSheetModel(ItemList dataSource){
		baseTime = new Date();
		this.dataSource = dataSource;
	}

	public ReportSheetModel(ItemList dataSource, Date base){
		this.dataSource = dataSource;
		this.baseTime = base;
	}

	public ItemList getDataSource(){
		return dataSource;
	}

	public void setDataSource(ItemList src){
		this.dataSource = src;
	}
	
	public Date getBaseTime(){
		return baseTime;
	}
	
	public void setBaseTime(Date base){
		this.baseTime = base;
	}
}
