/*
 * Loader plugin that reads report models from resource URLs, accepting resources that are item
 * lists or trend plot models. An item list becomes the model's data source directly; a plot model
 * has its trend columns gathered into a new item list.
 */
package com.lanlaren.dataview.report;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceInfo;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;

import java.io.IOException;
import java.util.Date;

public class ResourceReportSheetModelLoader extends PluginModule implements ReportSheetModelLoader {
	static final boolean debug = true;
	
	public ResourceReportSheetModelLoader(){
		setName("ResourceReportSheetModelLoader");
		setDescription("Loads Item List from resource");
	}
	
	public boolean accept(String url){
		if(ResourceManager.isResourceURL(url)){
			try {
				// A ResourceException from the prefetch is printed and the URL is treated as not
				// accepted.
				ResourceInfo info = ResourceManager.prefetch(url);
				D.b("prefetched info=" + info);
				return info.isInstanceOf(ItemList.class) || info.isInstanceOf(TrendDataPlotModel.class);
			}catch(ResourceException e){
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public ReportSheetModel loadReportSheetModel(String url) throws IOException {
		D.b("ResourceReportSheetModelLoader.loading item list: " +url);
		Object obj = ResourceManager.retrieve(url).getData();
		if(obj instanceof ItemList){
			ItemList list = (ItemList)obj;
			return new ReportSheetModel(list);
		}else if(obj instanceof TrendDataPlotModel){
			TrendDataPlotModel model = (TrendDataPlotModel)obj;
			ItemList list = new ItemList();
			int count = model.getColumnCount();
			// Columns whose trend is null are skipped, so the list may hold fewer items than the
			// column count.
			for(int i = 0; i < count; i++){
				TrendData trend = model.getTrendDataAt(i);
				if(trend != null){
					list.addItem(trend);
				}
			}
			if(model == null)
				return new ReportSheetModel(list, new Date());
			else {
				// The base time is the plot's current accessing position mapped to milliseconds
				// through its time range; the indexing must be a TimeIndexing or the cast fails.
				double pos = model.getValueAccessingPosition();
				long millis = ((TimeIndexing)model.getIndexing()).getTimeRange().getTimeAt(pos);
				return new ReportSheetModel(list, new Date(millis));
			}
		}else
			throw D.bug();
	}
}
