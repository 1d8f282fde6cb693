package com.lanlaren.dataview;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceInfo;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

/**
 * A Plot Model Loader plugin to be used with the resources 
 * (see ResourceManager).
 */
public class ResourcePlotModelLoader extends PluginModule
                                     implements PlotModelLoader
{
     
  public ResourcePlotModelLoader()
  {
    setName("ResourcePlotModelLoader");
    setDescription("Loads Plot Model from resource");
  }
  

  /**
   * The resource serializer plugin is generic, therefore this method 
   * always returns null.
   * @return null
   */
  public FileFormat getExplicitFormat(){ return null; }
  
  /**
   * Tests if a given url denotes a resource.
   * @return true if the url represents a resource and that resource
   * is a plot model or null
   */
  public boolean accept( String url )
  {
    // Non-resource addresses are rejected without a fetch; a fetch failure is printed and also
    // rejected.
    if(ResourceManager.isResourceURL(url))
      try
      {
        ResourceInfo info= ResourceManager.prefetch(url);
        boolean ret= info.isInstanceOf( 
                       (plotModelClass==null)?(plotModelClass=lookupClass("com.lanlaren.dataview.PlotModel")):plotModelClass )
                     ;
        D.b("     ResourcePlotModelLoader: accept? "+ret);
        D.b("     info="+info);
        // A null resource is also accepted, so loadPlotModel can return null.
        return ret || info.isNull();
      }
      catch(ResourceException ex) { ex.printStackTrace(); }        
    return false;  
  }
  
  
  
  /** 
   * Loads from the given URL address the requested PlotModel object.
   * @param url the url address 
   * @return the loaded PlotModel object
   * @throws IOException if reading from the resource failed
   */
  public PlotModel loadPlotModel( String url ) throws IOException
  {
     D.b("ResourcePlotModelLoader.loading plot model: "+url);
     // The cast fails if the resource holds some other type.
     return (PlotModel)ResourceManager.retrieve(url).getData();
  }
  
  /****************************************************************************
   * INTERNALS  ===============================================================
   ****************************************************************************/
  static Class plotModelClass;
   
  static Class lookupClass( String clsname )
  {
     try
     {
       return Class.forName(clsname);
     }
     catch(ClassNotFoundException ex)
     {
       throw new NoClassDefFoundError(ex.getMessage()); 
     }  
  }   

}
