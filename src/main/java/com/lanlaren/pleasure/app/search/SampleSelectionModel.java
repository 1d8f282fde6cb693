/*
 * Holds the state of a pattern-search sample selection: an enable flag, the sample plot, the
 * evaluation logic builders read from the "evaluation-logic" plugin group by init() at
 * construction, the selected logic and channel indexes, and a preferred sample count. The setters
 * for the flag, the pattern and the indexes call fireModelEvent so that attached views refresh;
 * setPreferredSampleCount does not. setSamplePattern derives the sample count from the plot's
 * selected x range. showLogicControlPanel passes that count into the chosen builder and reads it
 * back once the panel returns.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.dataset.EvaluationLogicBuilder;
import com.lanlaren.pleasure.PleasureConstants;

import java.awt.Component;

/**
 * This 'MVC' model object represents an active state
 * of an arbitrary sample selection with an evaluation
 * logic builder.
 */
public class SampleSelectionModel extends AbstractMVCModel
implements PleasureConstants
{
	/**
	 * Base sample count, shared by all instances; it is used as is when no x range is selected and
	 * scaled by the range width otherwise.
	 */
	static int defaultSampleCount = 512;
	boolean enabled;
	PlotModel samplePattern;
	EvaluationLogicBuilder logic[];
	int selectedLogicIndex; 
	String channel[];
	int selectedChannelIndex;
	int preferredSampleCount;
	
	public SampleSelectionModel() {
		init();
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
		fireModelEvent();
	}
	
	public PlotModel getSamplePattern() {
		return samplePattern;
	}
	
	public void setSamplePattern(PlotModel p) {
		samplePattern = p;
		if(p!=null) {
			p.getViewport();
			// With no selected range the count becomes 512, and a range width of 0.25 gives
			// round(512 * 0.25) = 128. A null plot leaves the count unchanged, but listeners are
			// still notified.
			AlphaRange ar = AlphaRange.xSelectedRangeOf(p);
			if(ar==null) {
				preferredSampleCount = defaultSampleCount;
			} else {
				// scale the sample count by the selected x range width
				preferredSampleCount = (int)Math.round(
					(double)defaultSampleCount * ar.width );
			}
		}
		fireModelEvent();
	}
	
	public int getLogicCount() {
		return logic.length;
	}
	
	public EvaluationLogicBuilder getLogicAt(int idx) {
		return logic[idx];
	}
	
	public int getSelectedLogicIndex() { return selectedLogicIndex; }
	public void setSelectedLogicIndex(int idx) {
		selectedLogicIndex = idx;
		fireModelEvent();
	}
	
	public int getChannelCount() { return channel.length; }
	public String getChannelAt(int idx) { return channel[idx]; }
	public int getSelectedChannelIndex() { return selectedChannelIndex; }
	public void setSelectedChannelIndex(int idx) {
		selectedChannelIndex = idx;
		fireModelEvent();
	}
	
	public void showSampleDialog(Component parent) {
	}
	
	/**
	 * Returns false instead of throwing when the selected index falls outside the builder array,
	 * for example index 0 when no plugins were registered.
	 */
	public boolean isLogicControlPanelAvailable() {
		if(logic==null) return false;
		int idx = selectedLogicIndex;
		if(idx < 0 || idx >= logic.length ) return false;
		EvaluationLogicBuilder b = logic[idx];
		boolean avail = b.isControlPanelAvailable();
		return avail;
	}
	
	public int getPreferredSampleCount() {
		return preferredSampleCount;
	}
	
	public void setPreferredSampleCount(int v) {
		preferredSampleCount = v;
	}
	
	/**
	 * Does nothing for an invalid index. Otherwise the builder may change the count while its
	 * panel is shown, and that value is copied back here without firing a model event.
	 */
	public void showLogicControlPanel(Component parent) {
		if(logic==null) return;
		int idx = selectedLogicIndex;
		if(idx < 0 || idx >= logic.length ) return;
		EvaluationLogicBuilder b = logic[idx];
		b.setPreferredSampleCount(preferredSampleCount);
		b.showControlPanel(parent);
		preferredSampleCount = b.getPreferredSampleCount();
	}
	
	/**
	 * A missing plugin group yields an empty logic array, so getLogicCount returns 0 while
	 * selectedLogicIndex is still 0. Every module is cast to EvaluationLogicBuilder, so a module
	 * of another type throws ClassCastException. The channel list holds a single placeholder
	 * entry.
	 */
	protected void init() {
		PluginGroup g = PluginManager.getPluginGroup(
			"evaluation-logic");
		int n = 0;
		if(g!=null) n = g.size();
		logic = new EvaluationLogicBuilder[n];
		for(int i=0; i<n; i++) {
			PluginModule m = g.getPluginAt(i);
			logic[i] = (EvaluationLogicBuilder)m;
		}
		selectedLogicIndex = 0;
		channel = new String[]{ "<Undefined>" };
		selectedChannelIndex = 0;
	}
}
