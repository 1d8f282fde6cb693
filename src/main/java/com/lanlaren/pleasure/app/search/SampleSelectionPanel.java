/*
 * Swing view for the sample selection: an enable check box, a captured trend plot for the search
 * pattern with a Select button, and a combo box of evaluation logics with a Detail button. The
 * constructor builds the widgets and an MVCManager bound to a SampleSelectionControl, then
 * attaches a new SampleSelectionModel. From then on, updateView rebuilds the widget state from
 * that model. Dropping a URL representation onto the plot loads it as the pattern, which updates
 * both the plot and the model. The selected logic and the plot produce the EvaluationLogic and
 * Evaluator, and setTo/setFrom copy settings to and from Properties.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.layouts.VerticalFlowLayout;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoaderUnit;
import com.lanlaren.dataview.dataset.DefaultEvaluator;
import com.lanlaren.dataview.dataset.EvaluationLogic;
import com.lanlaren.dataview.dataset.EvaluationLogicBuilder;
import com.lanlaren.dataview.dataset.Evaluator;
import com.lanlaren.pleasure.app.trendgraph.CapturedTrendPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This is a generic evaluation logic selection view component
 * for the pluggable arbitrary logic modules.
 */
public class SampleSelectionPanel extends JPanel
implements MVCView
{
	MVCManager mvc;
	SampleSelectionControl control;
	I18NSupport i18n = I18NSupport.get(this);
	JPanel mainPane;
	JCheckBox enableCheck;
	JLabel patTitle;
	JLabel logicLabel;
	JButton currentButton, selectButton;
	CapturedTrendPanel samplePanel;
	JButton detailButton;
	JComboBox logicSelection;
	
	public SampleSelectionPanel()
	{
		// initGUI must run before setModel, because setModel goes through the mvc manager that
		// initGUI creates.
		super(new BorderLayout(5,5));
		initGUI();
		setModel(new SampleSelectionModel());
	}
	
	void initGUI()
	{
		Border emptyBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		this.setBorder(emptyBorder);
		
		JPanel outerPanel = new JPanel(new BorderLayout(10,10));
		Border etchedBorder = BorderFactory.createEtchedBorder();
		outerPanel.setBorder(etchedBorder);
		
		mainPane = new JPanel(new BorderLayout(10,10));
		Border trendBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		mainPane.setBorder(trendBorder);
		
		
		// Declaration of Components
		enableCheck = new JCheckBox("Enable patten search",true);
				
		JPanel searchPane = new JPanel(new BorderLayout(5,5));
		JPanel searchTitlePane = new JPanel(new BorderLayout(5,5));
		patTitle = new JLabel(i18n.s("Search Pattern"));
		selectButton = new JButton(i18n.s("Select"));
		samplePanel = new CapturedTrendPanel();
		
		JPanel channelPane = new JPanel(new GridLayout(3,1,5,5));
		JPanel dataSetPane = new JPanel(new BorderLayout(10,10));
		JPanel listPane = new JPanel();
		
		JPanel logicPane = new JPanel(new VerticalFlowLayout());
		logicLabel = new JLabel(i18n.s("Search Logic"));
		logicSelection = new JComboBox();
		Dimension gap2 = new Dimension(30,30);
		Component padding3 = Box.createRigidArea(gap2);
		detailButton = new JButton(i18n.s("Detail"));
		detailButton.setEnabled(false);
		
		// ***** Layout of components	
		searchTitlePane.add(patTitle, BorderLayout.CENTER);
		searchTitlePane.add(selectButton, BorderLayout.EAST);
		searchPane.add(searchTitlePane, BorderLayout.NORTH);
		searchPane.add(samplePanel, BorderLayout.CENTER);
		
		channelPane.add(dataSetPane);
		channelPane.add(listPane);
		
		logicPane.add(logicLabel);
		logicPane.add(logicSelection);
		logicPane.add(padding3);
		logicPane.add(detailButton);
		
		mainPane.add(searchPane, BorderLayout.CENTER);
		mainPane.add(logicPane, BorderLayout.EAST);
		
		outerPanel.add(mainPane);
		this.add(enableCheck, BorderLayout.NORTH);
		this.add(outerPanel, BorderLayout.CENTER);
		
		// The manager pairs this view with a fresh control; the model is attached afterwards by
		// the constructor.
		SampleSelectionControl control = new SampleSelectionControl();
		mvc = new MVCManager(this,control); 
		// Only URLRepresentation objects are accepted. A load failure prints the stack trace and
		// reports the drop as not taken.
		samplePanel.getPlotView().setDropAccepter(new DropAccepter(){
			public boolean isDropAcceptable(Object obj, Point p)
			{
				return (obj instanceof URLRepresentation);
			}
			public boolean setDropObject(Object obj, Point p)
			{
				URLRepresentation urlR = (URLRepresentation)obj;
				String urlS = urlR.toURLString();
				try {
					showSampleFile(urlS);
					return true;
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return false;
			}
		});
	}

	public void updateView() {
		SampleSelectionModel m = (SampleSelectionModel)mvc.getModel();
		// The combo box is emptied and refilled from the model's builders on each update, so its
		// item positions match the model's logic indexes.
		logicSelection.removeAllItems();
		if(m!=null) {
			boolean b = m.isEnabled();
			enableCheck.setSelected(b);
			mainPane.setEnabled(b);
			samplePanel.setEnabled(b);
			selectButton.setEnabled(b);
			logicSelection.setEnabled(b);
			patTitle.setEnabled(b);
			logicLabel.setEnabled(b);

			int n = m.getLogicCount();
			for(int i=0; i<n; i++) {
				EvaluationLogicBuilder sl
				 = m.getLogicAt(i);
				String desc = sl.getDescription();
				logicSelection.addItem(desc);
			}
			logicSelection.setSelectedIndex(m.getSelectedLogicIndex());
			
			// Detail is enabled only when searching is enabled and the selected builder offers a
			// control panel.
			if(b) {
				boolean d = m.isLogicControlPanelAvailable();
				detailButton.setEnabled(d);
			} else {
				detailButton.setEnabled(false);
			}
		} else {
			mainPane.setEnabled(false);
			detailButton.setEnabled(false);
		}
	}
	
	public SampleSelectionModel getModel() {
		return (SampleSelectionModel)mvc.getModel();
	}
	
	public void modelUpdated(ModelEvent ev) {
		mvc.modelUpdated(ev);
	}
	
	/**
	 * Action commands are assigned only when there is no previous control. When a control is
	 * swapped, the old control's listeners are removed from three widgets before the new control
	 * is added to all four.
	 */
	public void setControl(MVCControl con) {
		SampleSelectionControl oldcon = control;
		SampleSelectionControl s = (SampleSelectionControl)con;
		s.setReportTarget(this);
		if(oldcon!=null) {
			//disconnect listener
			selectButton.removeActionListener(oldcon);
			logicSelection.removeActionListener(oldcon);
			detailButton.removeActionListener(oldcon);
		}
		if(s!=null) {
			if(oldcon==null) {
				enableCheck.setActionCommand(
					"FLIP_ENABLED");
				selectButton.setActionCommand(
					"SELECT_SAMPLE");
				logicSelection.setActionCommand(
					"SELECT_LOGIC");
				detailButton.setActionCommand(
					"OPEN_LOGIC_CONTROL_PANEL");
			}
			enableCheck.addActionListener(s);
			selectButton.addActionListener(s);
			logicSelection.addActionListener(s);
			detailButton.addActionListener(s);
		}
	}
	
	public void setModel(SampleSelectionModel m) {
		mvc.setModel(m);
	}
	
	public PlotModel getPlotModel() {
		return samplePanel.getModel();
	}
	
	/**
	 * Also hands the plot to the model, which recomputes the preferred sample count from its
	 * selected x range and fires a model event.
	 */
	public void setPlotModel(PlotModel m) {
		samplePanel.setModel(m);
		SampleSelectionModel sslm = getModel();
		sslm.setSamplePattern(m);
	}
	
	/**
	 * An IOException from the loader propagates to the caller; the drop handler catches it.
	 */
	public void showSampleFile(String path) throws IOException {
		PlotModelLoaderUnit ld = new PlotModelLoaderUnit();
		ld.loadFile(path);
		PlotModel m = ld.getModel();
		setPlotModel(m);
	}
	
	/**
	 * Each call creates a new logic from the selected builder and gives it the current plot as
	 * sample data. A selected index outside the builder list throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public EvaluationLogic getEvaluationLogic() {
		SampleSelectionModel ssm = getModel();
		EvaluationLogicBuilder b =
			ssm.getLogicAt(ssm.getSelectedLogicIndex());
		EvaluationLogic l = b.createEvaluationLogic();
		l.setSampleData(getPlotModel());
		return l;
	}
	
	public Evaluator getEvaluator() {
		EvaluationLogic l = getEvaluationLogic();
		Evaluator e = new DefaultEvaluator(l);
		return e;
	}
	
	/**
	 * The flag is written as "1" or "0" and the numbers as decimal strings, in the form setFrom
	 * reads back.
	 */
	public void setTo(Properties p) {
		SampleSelectionModel ssm = getModel();
		p.put("sample.enabled", ssm.isEnabled() ? "1" : "0");
		p.put("sample.selectedLogicIndex",
		 String.valueOf(ssm.getSelectedLogicIndex()));
		p.put("sample.preferredSampleCount",
		 String.valueOf(ssm.getPreferredSampleCount()));
	}
	
	public void setFrom(Properties p) {
		D.b("SampleSelectionPanel.setFrom p="+p);
		SampleSelectionModel ssm = getModel();
		// A value starting with "1" enables the model. Missing keys give disabled, logic index 0
		// and count 512, and a non-numeric value makes parseInt throw NumberFormatException.
		String b = p.getProperty("sample.enabled", "0");
		ssm.setEnabled( b.startsWith("1") );
		b = p.getProperty("sample.selectedLogicIndex", "0");
		int idx = Integer.parseInt(b);
		ssm.setSelectedLogicIndex(idx);
		b = p.getProperty("sample.preferredSampleCount", "512");
		int sc = Integer.parseInt(b);
		ssm.setPreferredSampleCount(sc);
		
	}
}
