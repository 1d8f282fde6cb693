/*
 * Turns a file name arriving in a data flow into a report model by asking each loader registered
 * in a plugin group, then notifies downstream units. Control messages pass through unchanged; a
 * load failure is reported and downstream is not notified.
 */
package com.lanlaren.dataview.report;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.io.IOException;

public class ReportSheetModelLoaderUnit extends AbstractLoaderUnit {
	static final boolean debug = true;
	
	/**
	 * Name of the plugin group whose members must implement ReportSheetModelLoader.
	 */
	public static final String LOADER_PLUGIN = "REPORT_SHEET_MODEL_LOADER";

	DataFlow object;
	
	public ReportSheetModelLoaderUnit(){
		setDescription("Loads an report sheet model file.");
	}
	
	public Class getInputType(){
		return String.class;
	}
	
	public Class getOutputType(){
		return ReportSheetModel.class;
	}
	
	public void setInputObject(DataFlow obj){
		D.b("ReportSheetModelLoaderUnit.setInputObject: obj=" + obj);
		try {
			// A null flow or a super message is forwarded as is; anything else must carry a String
			// file name, or the cast fails.
			if(obj == null || obj.isSuperMessage())
				object = obj;
			else
				loadFile((String)obj.getData());
			activateDestination();
		}catch(IOException e){
			// On an IOException the previous output object stays in place and activateDestination
			// is skipped.
			reportException(e);
		}
	}
	
	public DataFlow getOutputObject(){
		return object;
	}
	
	protected void setModel(ReportSheetModel model){
		object = new DataFlow(this, model);
	}

	protected void loadFile(String fname) throws IOException {
		PluginGroup grp = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if(grp == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		int nloaders = grp.size();
		// Loaders are tried in group order and the first whose accept returns true does the
		// loading; later ones are ignored.
		for(int i = 0; i < nloaders; i++){
			ReportSheetModelLoader loader = (ReportSheetModelLoader)grp.getPluginAt(i);
			if(loader.accept(fname)){
				ReportSheetModel model = loader.loadReportSheetModel(fname);
				if(model == null)
					D.b("loader=" + loader);
					
				setModel(model);
				return;
			}
		}
		throw new UnsupportedFileException(fname);
	}

	public boolean isAcceptable(String fname){
		PluginGroup grp = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if(grp == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		int nloaders = grp.size();
		for(int i = 0; i < nloaders; i++){
			ReportSheetModelLoader loader = (ReportSheetModelLoader)grp.getPluginAt(i);
			if(loader.accept(fname)){
				return true;
			}
		}
		return false;
	}
	
}
