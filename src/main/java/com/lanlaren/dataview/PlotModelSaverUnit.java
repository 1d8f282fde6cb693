package com.lanlaren.dataview;

import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.generic.AbstractSaverUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DataFlowException;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

/**
 * The PlotModelSaverUnit resolves the output file link using a specific PlotModelSaver that accomplishes the 
 * required task. This is done by scanning over the available plugin modules registered under 
 * the group named "PLOT_MODEL_SAVER", possibly a specific format is requested to interlock over
 * other modules which can handle the same address.
 */
public class PlotModelSaverUnit extends AbstractSaverUnit
{
   public static final String SAVER_PLUGIN= "PLOT_MODEL_SAVER";
  
   /**
    * Suffix forced by toPreferredFileName when no format is selected.
    */
   static String defaultSuffix=".pmf";
   DataFlow   object;
   String     lastSavedURL;
   
   public PlotModelSaverUnit ()
   {}   

   /**
    * Gets the class of this unit's input type. For <code>PlotModelSaverUnit</code>
    * this is <code>com.lanlaren.dataview.PlotModel.class</code>.
    * @return the class of this unit's input type
    */
   public Class getInputType()
   {
     // The PlotModel class is looked up by name once and cached in a static field, so later calls
     // skip the reflective lookup; a missing class surfaces as NoClassDefFoundError.
     return (plotModelClass==null)?(plotModelClass=lookupClass("com.lanlaren.dataview.PlotModel")):plotModelClass;
   }


   /**
    * Gets the name of this unit. For <code>PlotModelSaverUnit</code> 
    * this is "PlotModelSaverUnit"
    * @return the name of this unit
    */
   public String getName()
   {
     return "PlotModelSaverUnit";
   }

   
   /**
    * Gets a brief description of this unit. For <code>PlotModelSaverUnit</code> 
    * this is "Saves an item list file."
    * @return a brief description of this unit
    */
   public String getDescription()
   {
     return "Saves an item list file.";
   }

   
   /**
    * Sets the input object of this unit.
    */
   public void setInputObject( DataFlow object )
   {
     this.object= object;
   }
   
   
   /** 
    * Gets the output object of this unit.
    * @return the output object of this unit containing the saved file via the 
    * address that was used to save it 
    */
   public DataFlow getOutputObject()
   {
     // Holds null until saveFile has succeeded, because lastSavedURL is only set there.
     return new DataFlow(this,lastSavedURL);
   }
   
   
   /**
    * Gets the actual input plot model
    */
   public PlotModel getModel()
   {  
     // A null input fails here with DataFlowException rather than later inside a plugin as a
     // NullPointerException.
     if(object==null) 
       throw new DataFlowException("The data flow has not been supplied to this saver unit!");
     // The data must be a PlotModel; any other type fails here with ClassCastException.
     return (PlotModel)object.getData(); 
   }

   
   /**
    * Gets the plugin group for the PlotModelSavers
    */
   protected PluginGroup getPluginGroup()
   {
     // Every saver lookup goes through this group, so an unregistered group makes all format
     // queries and saves fail with a RuntimeException.
     PluginGroup group=PluginManager.getPluginGroup(SAVER_PLUGIN);
     if(group==null) 
       throw new RuntimeException("Plugin group "+SAVER_PLUGIN+": not registered!");
     return group;
   }
   
   
   /**
    * Gets an array of supported file formats
    */
   public FileFormat[] getSupportedFormats()
   {
     PluginGroup group=getPluginGroup();      
     int size= group.size();     
     Vector fmtvec=new Vector();
     for(int i=0; i<size; i++)
     {
       // Every plugin in the group must implement PlotModelSaver, or this cast fails.
       PlotModelSaver  mloader=(PlotModelSaver)group.getPluginAt(i);
       FileFormat fmt=mloader.getExplicitFormat();
       // Generic plugins report no explicit format and are left out of the list, so the array can
       // be shorter than the group, or empty.
       if(fmt!=null) fmtvec.addElement(fmt);
     }
     FileFormat[] fmtarray= new FileFormat[fmtvec.size()];
     fmtvec.copyInto(fmtarray);
     return fmtarray;
   }   

   /** 
    * Determines whether the specified url address represents a target file address 
    * which is acceptable by the saver plugins. The selection algorithm will attempt 
    * to match a plugin that is associated with the selected file format and if the 
    * latter is <code>null</code> will scan over all available plugins in the group 
    * for a match.
    * @param url address to be tested 
    * @return true if the address has been matched
    */
   public boolean isSavePossible( String url )
   {
     return isAcceptable(url);
   }
   
   
   /** 
    * Determines whether the specified url address represents a target file address 
    * which is acceptable by the saver plugins. The selection algorithm will attempt 
    * to match a plugin that is associated with the selected file format and if the 
    * latter is <code>null</code> will scan over all available plugins in the group 
    * for a match.
    * @param url address to be tested 
    * @return true if the address has been matched
    */
   public boolean isAcceptable( String url )
   {
     PluginGroup     group=getPluginGroup();      
     int             size= group.size();     
     FileFormat      fmt=getSelectedFormat();
     
     for(int i=0; i<size; i++)
     {
       PlotModelSaver pmloader=(PlotModelSaver )group.getPluginAt(i);
       // With no selected format every plugin is a candidate; with one selected, only plugins
       // whose explicit format equals it, so generic plugins are skipped.
       if(fmt==null || fmt.equals(pmloader.getExplicitFormat()))
         if(pmloader.accept(url)) return true;
     }
     // no matching plugin accepts the address
     return false;
   } 

   
   /**
    * Resolves a given url address against the default plugin selection policy
    * and forces the address to be adjusted as to match the preferred plugin 
    * address syntax, if such is required. 
    * @param url address to be converted.
    */
   public String toPreferredFileName( String url )
   {
     UFile file= new UFile(url);
     FileFormat fmt=getSelectedFormat();
     // The selected format's preferred suffix wins; otherwise the default ".pmf" is used.
     String suffix=(fmt!=null)?fmt.getPreferredSuffix():defaultSuffix;     
     // An address that already ends in the suffix is returned unchanged, so the suffix is never
     // appended twice.
     return (file.suffixMatches(suffix))?url:file.appendSuffix(suffix).getPath();
   }
     
   
   /**
    * Offers the matching plot model saver plugin an opportunity to 
    * prepare/process the savable model immediately before saving the file.
    * @return the result of the matching plugin's prepareSave, or 
    * <code>true</code> if no plugin matches the address.
    */
   public boolean prepareSave( String url, Component parent )
   {
     PluginGroup  group=getPluginGroup();      
     int          size= group.size();     
     FileFormat   fmt=getSelectedFormat();
     
     // Selection matches isAcceptable and saveFile, so the same first matching plugin prepares and
     // saves.
     for(int i=0; i<size; i++)
     {
       PlotModelSaver  mloader=(PlotModelSaver)group.getPluginAt(i);
       if(fmt==null || fmt.equals(mloader.getExplicitFormat()))
         if(mloader.accept(url)) 
           return mloader.prepareSave(url,getModel(),parent);
     }
     // With no matching plugin, saving is not vetoed here; saveFile then throws
     // UnsupportedFileException.
     return true;
   }

     
   
   /**
    * Saves the plot model in the given url
    * @param url the url to be saved
    * @see #isAcceptable
    */
   public String saveFile( String url ) throws IOException
   {
     PluginGroup  group=getPluginGroup();      
     int          size= group.size();     
     FileFormat   fmt=getSelectedFormat();
     
     // Plugins are tried in group order and the first one that accepts the address wins, so
     // registration order decides between plugins that overlap.
     for(int i=0; i<size; i++)
     {
       PlotModelSaver  mloader=(PlotModelSaver)group.getPluginAt(i);
       if(fmt==null || fmt.equals(mloader.getExplicitFormat()))
         if(mloader.accept(url))
         {
           // The plugin may return an address different from the one requested; that result is
           // what getOutputObject reports.
           lastSavedURL=mloader.savePlotModel(url,getModel());
           return lastSavedURL;
         }   
     }
     throw new UnsupportedFileException(url);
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
