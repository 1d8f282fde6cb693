package com.lanlaren.dataview;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.units.AbstractDecorator;

import java.awt.Component;
import java.awt.LayoutManager;

/**
 * ViewportDecorator
 *		
 * ViewportDecorator takes a PlotModel, decorate to a view
 * which contain view, maybe viewmodel, encode information from 
 * PlotModel.
 *		
 * Some ViewportDecorator may required init before it can be setInput,
 * since they may be running in a thread, whereas non-graphical components
 * they are not.
 *
 * Some ViewportDecorator would have a shutdown, to be able to shutdown their
 * thread when the window is closed.
 */
public abstract class ViewportDecorator extends AbstractDecorator{

	protected PlotModel dataModel;
	
	public ViewportDecorator(LayoutManager layout){
		super(layout);
	}
	
	/**
	 * Input and output types are both PlotModel, so these decorators can be chained one after
	 * another.
	 */
	public Class getInputType(){
		if(plotModelClass == null)
			plotModelClass = loadClass("com.lanlaren.dataview.PlotModel");
		return plotModelClass;
	}
	
	/**
	 * Lazily filled cache. An unsynchronised race can only load the same class twice, which is
	 * harmless.
	 */
	static Class plotModelClass;
	
	public Class getOutputType(){
		if(plotModelClass == null)
			plotModelClass = loadClass("com.lanlaren.dataview.PlotModel");
		return plotModelClass;
	}
	
	/**
	 * The superclass records the flow first, then the payload is cast to PlotModel. Any other
	 * payload throws ClassCastException.
	 */
	public void setInputObject(DataFlow inData){
		super.setInputObject(inData);
		
		setModel((PlotModel)inData.getData());
	}
	
	public void setModel(PlotModel model){
		this.dataModel = model;
	}
     
    public abstract void setContent(Component c);
    
	 /**
	  * A missing class becomes an Error rather than a checked exception, so getInputType and
	  * getOutputType can keep their plain signatures.
	  */
	 static Class loadClass(String name){
	 	try {
			return Class.forName (name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
