/*
 * Report sheet that hosts a MonthGraphPanel and drives it from its ReportSheetModel. updateView
 * reads the model's base time and data source, sets the graph's year and month and passes the
 * items on. The graph exists only once initGUI has run, so updateView depends on that order.
 */
package com.lanlaren.pleasure.app.report.monthly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.report.AbstractReportSheet;
import com.lanlaren.dataview.report.ReportSheetModel;
import com.lanlaren.dataview.report.ReportSheetView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

public class MonthlyRecordPanel extends AbstractReportSheet implements ReportSheetView {
	MonthGraphPanel	monthGraphPanel;

public MonthlyRecordPanel(){
	super(new BorderLayout());
	setModel(new ReportSheetModel());
	}

public String getToolTip(){
	return "Record sheet for the monthly view";
	}
	
public Icon getIcon(){
	return IconFactory.createCircleIcon(Color.magenta);
	}


protected void initGUI(){
	setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	// The graph is added to the layout before the parent's initGUI runs, and drop support is
	// attached to it only after that.
	monthGraphPanel = new MonthGraphPanel();
	add(monthGraphPanel);
	
	super.initGUI();

	new DropEnabler(this).makeDropEnabled(monthGraphPanel);
	}

public void updateView(){
	ReportSheetModel reportSheetModel = getModel();
	if (reportSheetModel==null)	return;
	
	Date baseTime = reportSheetModel.getBaseTime();
	Time t = new Time(baseTime);
	
	// Year and month must be set before the items, because setItemList reads them to place each
	// day's viewport.
	monthGraphPanel.setYearAndMonth(t.year, t.month);
	
	monthGraphPanel.setItemList(reportSheetModel.getDataSource());
	}

/**
 * Opens the sheet alone in a 640x480 frame.
 */
public static void main(String args[]){
	JFrame frame = new JFrame();
	MonthlyRecordPanel yp = new MonthlyRecordPanel();
	frame.getContentPane().add("Center",yp);
	frame.setSize(640, 480);
	frame.setVisible(true);
	}


}
