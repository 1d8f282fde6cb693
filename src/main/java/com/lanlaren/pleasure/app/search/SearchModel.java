/*
 * Plain holder for one search: a Properties set, a source item list, and two trend plot models for
 * the time domain and the sample data. Getters return the stored references, and setters replace
 * them without copying or null checks. props starts as an empty Properties object and the other
 * fields start null.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.util.Properties;

public class SearchModel {
	
	Properties props = new Properties();
	ItemList sourceDomain;
	TrendDataPlotModel timeDomain;
	TrendDataPlotModel sampleData;
	
	public Properties getProps() {
		return props;
	}
	
	public void setProps(Properties p) {
		props = p;
	}
	
	public ItemList getSourceDomain() {
		return sourceDomain;
	}
	
	public void setSourceDomain(ItemList s) {
		sourceDomain = s;
	}
	
	public TrendDataPlotModel getTimeDomain() {
		return timeDomain;
	}
	
	public void setTimeDomain(TrendDataPlotModel s) {
		timeDomain = s;
	}
	
	public TrendDataPlotModel getSampleData() {
		return sampleData;
	}
	
	public void setSampleData(TrendDataPlotModel s) {
		sampleData = s;
	}
}
