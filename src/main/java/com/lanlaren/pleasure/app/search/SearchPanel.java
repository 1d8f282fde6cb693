/*
 * Swing editor for a search model, made of a tab pane of database, time and sample selection
 * panels. A task control sits on the east edge and a task monitor at the bottom, and both share
 * one RunModel. setInputObject spreads a SearchModel's parts over the panels, and getOutputObject
 * gathers them back into a new SearchModel wrapped in a DataFlow. Commands reach the panel through
 * execute, which passes them to an inner control whose accept handles the five SEARCHPANEL_*
 * strings. Every other Control method delegates to that same inner control.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.AbstractControl;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.EditorUnit;
import com.lanlaren.apputil.task.TaskView;
import com.lanlaren.apputil.task.TaskViewFactory;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

public class SearchPanel extends AbstractVisualComponent 
	implements EditorUnit, Control, SearchCommands {

    Dimension preferredSize = new Dimension(500, 380);
    
	JTabbedPane tabbedPane;    
	/**
	 * Tab titles, read in order by the counter in initGUI; the third title labels the sample
	 * panel.
	 */
	String indexTitle [] = {
    		"Database",
    		"Time",
    		"Samples",
    };
	DBSelectionPanel dbSelectionPanel;
	TimeSelectionPanel timeSelectionPanel;
	LabelSelectionPanel labelSelectionPanel;
	FeatureSelectionPanel featureSelectionPanel;
	SampleSelectionPanel sampleSelectionPanel;
		
	TaskView runControlPanel;    
	TaskView runMonitorPanel;
    
	/**
	 * Inner chain node; the execute and chain methods of this panel all delegate to it.
	 */
	Control control;
	/**
	 * Shared by the control and monitor task views so both show the same run; start and stop
	 * commands are routed to it.
	 */
	RunModel runModel;
	
	Action [] actions;
	
	public SearchPanel() {
		super(new BorderLayout(10,10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		initGUI();
	}
	
	public Action [] getActions() {
		return actions;
	}
		
    public Dimension getPreferredSize() {
        return preferredSize;
    }	
	
	void initGUI() {
		control = new AbstractControl() {
			public boolean accept (String command) {
				// Returning true marks a command as handled; strings are matched exactly, and
				// accept returns false for any other string.
				if (command.equals("SEARCHPANEL_EXPRESS")) {
					executeExpress();
				} else if (command.equals("SEARCHPANEL_COND")) {
					executeCond();
				} else if (command.equals("SEARCHPANEL_BATCH")) {
					executeBatch();
				} else if (command.equals("SEARCHPANEL_RUN_START")) {
					runModel.startRun();
				} else if (command.equals("SEARCHPANEL_RUN_STOP")) {
					runModel.stopRun();
				} else {
					return false;
				}
				return true;				
			}
		};
		
		tabbedPane = new JTabbedPane();
		dbSelectionPanel = new DBSelectionPanel();
		timeSelectionPanel = new TimeSelectionPanel();
		labelSelectionPanel = new LabelSelectionPanel();
		featureSelectionPanel = new FeatureSelectionPanel();
		sampleSelectionPanel = new SampleSelectionPanel();
		
		// The counter pairs each added tab with the next title, so a new tab needs a matching
		// entry in indexTitle or the index runs past the array.
		int i = 0;
		tabbedPane.addTab(indexTitle[i++], dbSelectionPanel);
		tabbedPane.addTab(indexTitle[i++], timeSelectionPanel);
		tabbedPane.addTab(indexTitle[i++], sampleSelectionPanel);

		runControlPanel = TaskViewFactory.createControlComponent();
		runMonitorPanel = TaskViewFactory.createMonitorComponent();
		
		// RunModel receives this panel, and the same model is set on both task views so they share
		// run state.
		runModel = new RunModel(this);
		runControlPanel.setModel(runModel);
		runMonitorPanel.setModel(runModel);
		
		add (tabbedPane);
		// Each task view is cast to an AWT Component before it is placed in the layout.
		add ((Component) runControlPanel, BorderLayout.EAST);
		add ((Component) runMonitorPanel, BorderLayout.SOUTH);
	}

	public void execute(String command) {					
		control.execute(command);
	}
	public void setNextChain(Control ctl) {
		control.setNextChain(ctl);
	}
	public Control getNextChain() {
		return control.getNextChain();
	}
	public Control getTailControl() {
		return control.getTailControl();
	}
	public Control appendControl(Control ctl) {
		return control.appendControl(ctl);
	}
	public Control createControlClone() {
		return control.createControlClone();
	}

	void executeExpress() {
		// Express, condition and batch commands only write a debug trace here.
		D.b("executeExpress");
	}

	void executeCond() {
		D.b("executeCond");
	}

	void executeBatch() {
		D.b("executeBatch");
	}

	static Class searchModelClass;

	/** {@inheritDoc} */
	public Class getInputType() {
		// Input and output types are the same SearchModel class, cached in one static field shared
		// by both getters.
		return (searchModelClass == null)
			? (searchModelClass = classForName("com.lanlaren.pleasure.app.search.SearchModel"))
			: searchModelClass;
	}

	/** {@inheritDoc} */
	public Class getOutputType() {
		return (searchModelClass == null)
			? (searchModelClass = classForName("com.lanlaren.pleasure.app.search.SearchModel"))
			: searchModelClass;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInputObject(DataFlow dt) {
		//--- debug
		D.b("SearchPanel.setInputObject d=" + dt);
		
		SearchModel sm;
		// Super messages other than new-model return early and leave the panels unchanged; a
		// new-model message fills the panels from a freshly constructed SearchModel.
		if (dt.isSuperMessage()) {
			// only a new-model message is handled among the super messages
			if (!dt.isNewModelMessage()) {
				return;
			}
			sm = new SearchModel();
		} else {
			// A flow that is not a super message must carry a SearchModel, or this cast throws
			// ClassCastException.
			sm = (SearchModel) dt.getData();
		}
		
		ItemList il = sm.getSourceDomain();
		dbSelectionPanel.setItemList(il);
		
		TrendDataPlotModel tp = sm.getTimeDomain();
		timeSelectionPanel.setTimeDomain(tp);
		// Time and sample panels read their settings from the model's props after their data has
		// been set.
		timeSelectionPanel.setFrom(sm.getProps());
		
		TrendDataPlotModel sp = sm.getSampleData();
		sampleSelectionPanel.setPlotModel(sp);
		sampleSelectionPanel.setFrom(sm.getProps());		
	}

	/**
	 * {@inheritDoc}
	 */
	public DataFlow getOutputObject(){
		
		ItemList il = dbSelectionPanel.getItemList();
		TrendDataPlotModel tp = (TrendDataPlotModel) timeSelectionPanel.getTimeDomain();
		TrendDataPlotModel sp = (TrendDataPlotModel) sampleSelectionPanel.getPlotModel();
		// A new model is built on each call, so the returned flow does not share the model passed
		// to setInputObject; the panels write their settings into its props before the domains are
		// attached.
		SearchModel sm = new SearchModel();		
		
		timeSelectionPanel.setTo(sm.getProps());
		sampleSelectionPanel.setTo(sm.getProps());
				
		sm.setSourceDomain(il);
		sm.setTimeDomain(tp);
		sm.setSampleData(sp);
		return new DataFlow(this, sm);
	}
	
	static Class classForName(String name) {
		try {
			return  Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
