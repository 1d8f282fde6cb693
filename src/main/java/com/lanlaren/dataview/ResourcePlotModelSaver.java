package com.lanlaren.dataview;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.awt.Component;
import java.io.IOException;

/**
 * A Plot Model Saver plugin to be used with the resources 
 * (see ResourceManager).
 */
public class ResourcePlotModelSaver extends PluginModule
                                     implements PlotModelSaver
{
     
  public ResourcePlotModelSaver()
  {
    setName("ResourcePlotModelSaver");
    setDescription("Saves Item List to resource");
  }
  

  /**
   * The resource serializer plugin is generic, therefore this method 
   * always returns null.
   * @return null
   */
  public FileFormat getExplicitFormat(){ return null; }

  
  /**
   * Tests if a given URL is a valid address
   * @return true if url is a valid address for this plugin
   */
  public boolean accept( String url )
  {
    // Only the exact address "object:*" is accepted; the real resource address comes from
    // register.
    return url.equals("object:*");  
  }
  
  /**
   * No preparation is needed before saving to a resource.
   * @return always true
   */
  public boolean prepareSave(String url, PlotModel pmodel, Component parent )
  {
		return true;  
  }
  
  /**
   * Saves the plot model to the given url
   * @param url the url to be saved
   */
  public String savePlotModel( String url, PlotModel pmodel)  throws IOException
  {
     D.b("ResourcePlotModelSaver.saving item list: "+url);
     // The model must implement CloneableObject or this cast fails; the returned address is the
     // registered resource, not the url argument.
     return ResourceManager.register( new CopyPasteResource((CloneableObject)pmodel) );
  }
  
}
