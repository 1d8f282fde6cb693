/*
 * Builds a sampling settings panel that stacks a start/end time range picker, an interval panel
 * titled Sampling and a method panel titled Value, from top to bottom. The inner Control object
 * wires them together. Editing the range pushes the new TimeRange into the interval panel, and
 * choosing raw data in the interval panel limits the method panel to direct values. Callers read
 * back the chosen range, and the interval in seconds, through the getters.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.dataview.time.StartEndPanel;
import com.lanlaren.dataview.time.TimeRange;
import com.lanlaren.pleasure.gui.time.STARTimeDialogPlugin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SamplingPanel extends JPanel{
	final static boolean debug = true;
	/**
	 * Loads the localized strings for this class; classForName fills the cached samplingPanelClass
	 * reference on first use.
	 */
	static I18NSupport i18n = I18NSupport.get( SamplingPanel.samplingPanelClass != null ? SamplingPanel.samplingPanelClass : (samplingPanelClass = classForName( "com.lanlaren.dataview.advanced.SamplingPanel" )));
	StartEndPanel rangePanel;
	SamplingIntervalPanel intPanel;
	SamplingMethodPanel methodPanel;

	public SamplingPanel(){
		super(new BorderLayout(10, 10));
		initGUI();
	}

	void initGUI(){
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Container panel1;
		JPanel panel2, panel3;
		panel1 = new JPanel(new BorderLayout());
		panel2 = new JPanel(new BorderLayout());
		panel3 = new JPanel(new BorderLayout());
		panel2.setBorder(BorderFactory.createTitledBorder(i18n.s("Sampling")));
		panel3.setBorder(BorderFactory.createTitledBorder(i18n.s("Value")));
		rangePanel = new StartEndPanel();
		intPanel = new SamplingIntervalPanel();
		methodPanel = new SamplingMethodPanel();

		Border ep = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		rangePanel.setBorder(ep);
		intPanel.setBorder(ep);
		methodPanel.setBorder(ep);
		
		panel1.add(rangePanel);
		panel2.add(intPanel);
		panel3.add(methodPanel);

		this.add(panel1, BorderLayout.NORTH);
		this.add(panel2, BorderLayout.CENTER);
		this.add(panel3, BorderLayout.SOUTH);
		
		// Must run after the three sub-panels are created, because Control registers listeners on
		// them in its constructor; the listeners are what keep the Control instance reachable.
		new Control();
	}

	/**
	 * Updates the interval panel as well as the range panel, so both start from the same range.
	 */
	public void setTimeRange(TimeRange range) {
		rangePanel.setTimeRange(range);
		intPanel.setTimeRange(range);
	}

	public TimeRange getTimeRange() {
		return rangePanel.getTimeRange();
	}

	public float getIntervalSec() {
		return intPanel.getIntervalSec();
	}
	public static void main(String[] args) {
		PluginManager.registerPlugin(new STARTimeDialogPlugin());
		JFrame frame = new JFrame();
		SamplingPanel sp = new SamplingPanel();
		frame.getContentPane().add(sp);
		frame.pack();
		frame.setVisible(true);
	}
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so it can be called from a
	 * static field initializer.
	 */
	static Class classForName( String name ) {
		try {
			return Class.forName( name );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	class Control{
		Control(){
			rangePanel.addActionListener( new ActionListener(){
				@Override
				public void actionPerformed( ActionEvent event ) {
					TimeRange timeRange = rangePanel.getTimeRange();
					intPanel.setTimeRange( timeRange );
				}
			});
			intPanel.addActionListener( new ActionListener(){
				@Override
				public void actionPerformed( ActionEvent event ) {
					boolean raw = intPanel.isRaw();
					methodPanel.setDirectOnly( raw );
				}
			});
		}
	}
	static Class samplingPanelClass;
}
