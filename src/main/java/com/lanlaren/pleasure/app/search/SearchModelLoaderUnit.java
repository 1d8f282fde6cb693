/*
 * Loader stage of the data flow that turns a path string into a SearchModel using plugins
 * registered under LOADER_PLUGIN. setInputObject loads the path carried by an ordinary data flow,
 * or stores a super message or null as is, then activates the destination. IOExceptions are
 * reported rather than thrown. loadFile tries the plugins in group order, uses the first whose
 * accept returns true, and wraps the result in a DataFlow that becomes the output object.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class SearchModelLoaderUnit extends AbstractLoaderUnit
{
	static final boolean debug = false;
	/**
	 * Every module in this group is cast to SearchModelLoader, so only loaders may be registered
	 * under it.
	 */
	public static final String LOADER_PLUGIN = "SEARCH_MODEL_LOADER";
	
	DataFlow object;
	String filePath;
	
	public SearchModelLoaderUnit() {
		setDescription("Loads an search model file.");
	}

	/**
	 * Returns the path only when an output object exists and the loaded path was local; otherwise
	 * it returns null.
	 */
	public String getTitleName() {
		String s = null;
		if(object!=null) {
			if(filePath!=null) s = filePath;
		}
		return s;
	}
		
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String f) {
		filePath = f;
	}
	
	public Class getInputType() {
		return String.class;
	}

	public Class getOutputType() {
		return SearchModel.class;
	}

	public void setInputObject(DataFlow f) {
		try {
			if(f != null && !f.isSuperMessage()) {
				String path = (String)f.getData();
				loadFile(path);
			} else {
				object = f;
			}
			activateDestination();
		} catch(IOException ex) {
			reportException(ex);
		}
	}

	public DataFlow getOutputObject() {
		return object;
	}
	
	protected void setModel(SearchModel m) {
		object = new DataFlow(this, m);
	}
	
	/**
	 * A missing plugin group raises RuntimeException. The method returns true at the first loader
	 * that accepts the path.
	 */
	public boolean isAcceptable(String path)
	{
		PluginGroup g = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if(g==null) throw new RuntimeException
		 ("Plugin group "+LOADER_PLUGIN+": not registered!");
		int n = g.size();
		D.b("SearchModelLoaderUnit.isAcceptable? "+path);
		for(int i=0; i<n; i++) {
			PluginModule m = g.getPluginAt(i);
			SearchModelLoader l = (SearchModelLoader)m;
			D.b("  chk No."+i+" loader="+m);
			if(l.accept(path)) return true;
		}
		return false;
	}
	
	/**
	 * The file path is cleared first and set again only for a local path, so a remote load does
	 * not leave an earlier path behind. A null model is passed to D.bug but still stored. If no
	 * loader accepts the path, UnsupportedFileException is thrown.
	 */
	protected void loadFile(String path) throws IOException {
		PluginGroup g = PluginManager.getPluginGroup(LOADER_PLUGIN);
		if(g==null) throw new RuntimeException
		 ("Plugin group "+LOADER_PLUGIN+": not registered!");
		int n = g.size();
		D.b("SearchModelLoaderUnit: loading for "+path);
		D.b("Start trying for search model loaders.."); 
		for(int i=0; i<n; i++) {
			PluginModule m = g.getPluginAt(i);
			D.b("No."+i+" loader="+m);
			SearchModelLoader l = (SearchModelLoader)m;
			if(l.accept(path)) {
				D.b("   accepts!!"); 
				SearchModel model = l.loadSearchModel(path);
				if(model==null) D.bug("loader="+l); 
				D.b("  Model loading successful!"); 
				setModel(model);
				setFilePath(null);
				if(Filename.isLocalPath(path)) setFilePath(path);
				return;
			}
		}
		throw new UnsupportedFileException(path);
	}
}
