/*
 * A time-table view that places a YearGraphPanel inside a 10-pixel empty border and starts with a
 * TrendDataPlotModel. updateView passes the base time's year and the current model to the graph,
 * which splits the model into monthly rows. main shows the panel alone in a 640x480 frame.
 */
package com.lanlaren.pleasure.app.timetable.yearly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.app.timetable.AbstractTimeTable;
import com.lanlaren.pleasure.app.timetable.TimeTableView;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

public class YearlyRecordPanel extends AbstractTimeTable implements TimeTableView{
  //  Annual Panel
  public YearlyRecordPanel(){
    super(new BorderLayout());
    setModel(new TrendDataPlotModel());
  }
  public String getToolTip(){
    return "Record sheet for the learly view";
  }
  public Icon getIcon(){
    return IconFactory.createCircleIcon(Color.blue);
  }
  protected void initGUI(){
    setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    yearGraphPanel=new YearGraphPanel();
    // The graph is added before super.initGUI() runs.
    add(yearGraphPanel);
    super.initGUI();
  }
  YearGraphPanel yearGraphPanel;
  public void updateView(){
    Time baseTime=getBaseTime();
    // Without a base time the graph keeps its current year, but the model is still passed on.
    if(baseTime!=null){
      yearGraphPanel.setYear(baseTime.year);
    }
    yearGraphPanel.setPlotModel(getModel());
  }
  public static void main(String args[]){
    JFrame frame=new JFrame();
    YearlyRecordPanel yearlyRecordPanel=new YearlyRecordPanel();
    frame.getContentPane().add("Center",yearlyRecordPanel);
    frame.setSize(640,480);
    frame.setVisible(true);
  }
}
