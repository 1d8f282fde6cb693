/*
 * Report sheet that hosts a DecadeGraphPanel and drives it from its ReportSheetModel. updateView
 * reads the model's base time and data source, sets the first year of the decade and passes the
 * items on to the graph. The graph exists only once initGUI has run, so updateView depends on that
 * order.
 */
package com.lanlaren.pleasure.app.report.decadelong;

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

public class DecadeLongRecordPanel extends AbstractReportSheet implements ReportSheetView {
	DecadeGraphPanel	yearGraphPanel;

public DecadeLongRecordPanel(){
	super(new BorderLayout());
	setModel(new ReportSheetModel());
	}

public String getToolTip(){
	return "Record sheet for the learly view";
	}
	
public Icon getIcon(){
	return IconFactory.createCircleIcon(Color.cyan);
	}


protected void initGUI(){
	setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	// The graph is added to the layout before the parent's initGUI runs, and drop support is
	// attached to it only after that.
	yearGraphPanel = new DecadeGraphPanel();
	add(yearGraphPanel);
	
	super.initGUI();

	new DropEnabler(this).makeDropEnabled(yearGraphPanel);
	}

public void updateView(){
	ReportSheetModel reportSheetModel = getModel();
	if (reportSheetModel==null)	return;
	
	Date baseTime = reportSheetModel.getBaseTime();
	Time t = new Time(baseTime);
	
	// Starting five years back puts the base year in the sixth of ten rows, so base year Y shows
	// Y-5 through Y+4; the year must be set before setItemList, which reads it to place each row's
	// viewport.
	yearGraphPanel.setYear(t.year-5);
	
	yearGraphPanel.setItemList(reportSheetModel.getDataSource());
	}

/**
 * Opens the sheet alone in a 640x480 frame.
 */
public static void main(String args[]){
	JFrame frame = new JFrame();
	DecadeLongRecordPanel yp = new DecadeLongRecordPanel();
	frame.getContentPane().add("Center",yp);
	frame.setSize(640, 480);
	frame.setVisible(true);
	}


}
